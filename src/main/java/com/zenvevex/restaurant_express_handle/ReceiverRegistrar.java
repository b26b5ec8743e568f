/*
 * Gives each caller type its own static register overload. Each overload forwards to that object's
 * three-argument registerReceiver, so a flag such as RECEIVER_NOT_EXPORTED is passed through. The
 * returned Intent is the matching sticky broadcast, or null when there is none. LockAppActivity
 * calls it on API 33 and newer in place of the two-argument call.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvevex.restaurant_express_handle.services.ControlService;

/**
 * Holds only static overloads, one per activity or service type, all with the same one-line body.
 */
public final class ReceiverRegistrar {

    public static Intent register(ConnectionSettingsActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent register(DialogActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent register(LockAppActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent register(MainOrderActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent register(OpenOrdersActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent register(SplashScreenActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    public static Intent register(TableSelectionActivity activity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }

    /**
     * The service overload forwards its flag argument the same way as the activity overloads.
     */
    public static Intent register(ControlService controlService, BroadcastReceiver notificationReceiver, IntentFilter intentFilter, int receiverExported) {
        return controlService.registerReceiver(notificationReceiver, intentFilter, receiverExported);

    }
}
