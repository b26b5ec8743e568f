package com.zenvevex.restaurant_express_handle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvevex.restaurant_express_handle.services.AppSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Not a test: the README's start command (left out of the test run). Starts the app under
 * Robolectric from its launcher activity, runs the services and screens it starts, and prints
 * the screen it reaches with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent intent = AppSteps.app().getPackageManager().getLaunchIntentForPackage(AppSteps.app().getPackageName());
        Activity screen = null;
        // Follows each newly started activity and ends only when a screen starts no further one.
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + screen.getClass().getName());
            // Services run before and after the 2 s idle, because work posted while idling may
            // start more services.
            AppSteps.runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppSteps.runServices();
            intent = shadowOf(AppSteps.app()).getNextStartedActivity();
        }
        System.out.println("Reached: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Empty or hidden text views print nothing. Only ViewGroups are descended into.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
