/*
 * Runs as a background Android service. On creation it prepares today's log file in the app's
 * internal "Logs" folder, clearing the previous day's file or the whole folder first, and decides
 * whether Logger may write. It then listens for control broadcasts. Each start request sends a
 * start-app broadcast to the activity side. IsAlive is true from onCreate until onDestroy.
 */
package com.zenvevex.restaurant_express_handle.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.zenvevex.restaurant_express_handle.common.Constants;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class ControlService extends Service {
    public static final String TAG = "ControlService";

    public static boolean IsAlive = false;

    @Override
    public void onCreate() {
        IsAlive = true;
        // The shared preferences are stored in Functions.pref before the preference reads further
        // down in this method.
        Functions.pref = getSharedPreferences(Constants.GeneralPref, Context.MODE_PRIVATE);

        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March gives 2, becomes 3 and is padded to "03".
        int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String monthText;
        if (nowMonth < 10) {
            monthText = "0" + nowMonth;
        } else {
            monthText = String.valueOf(nowMonth);
        }
        // On the first day of the month this gives 0, which falls into the branch that deletes the
        // whole folder instead of working out last month's final day.
        int yesterday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        File myFolder = new File(getFilesDir(), "Logs");
        if (yesterday <= 0) {
            Functions.deleteDir(myFolder);
        } else {
            String yesterdayText;
            if (yesterday < 10) {
                yesterdayText = "0" + yesterday;
            } else {
                yesterdayText = String.valueOf(yesterday);
            }
            String yesterdayFileName = nowYear + "-" + monthText + "-" + yesterdayText + ".log";
            Log.e(TAG, "onCreate: xname:" + yesterdayFileName);
            File yesterdayFile = new File(myFolder, yesterdayFileName);
            Functions.deleteDir(yesterdayFile);
        }

        // Writing counts as possible if the folder already exists or mkdirs creates it. On day 1
        // the folder was just deleted, so mkdirs recreates it here.
        boolean canWrite;
        if (myFolder.exists() && myFolder.isDirectory()) {
            canWrite = true;
        } else {
            canWrite = myFolder.mkdirs();
        }
        if (!canWrite) {
            Logger.LogOpen = false;
        }
        String todayText;
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (today < 10) {
            todayText = "0" + today;
        } else {
            todayText = String.valueOf(today);
        }
        String todayFileName = nowYear + "-" + monthText + "-" + todayText + ".log";
        Logger.LogFile = new File(myFolder, todayFileName);
        // If creation fails, the error is only logged and Logger.LogFile still points at the
        // missing file.
        if (!Logger.LogFile.exists()) {
            try {
                Logger.LogFile.createNewFile();
            } catch (IOException e) {
                Log.e("TAG", "Log: e 1 : " + e.toString());
            }
        }

        Log.e(TAG, "onCreate: ControlService Created");
        Log.e(TAG, "onCreate: ORDER LIST GROUPING : " + Functions.loadBooleanPrefTrue(Constants.PrefJoinOrderList));

        boolean logOpen = Functions.loadBooleanPref(Constants.PrefLogOpen);
        Log.e(TAG, "onCreate: LOGGING IS OPEN : " + logOpen);
        // Logging is on only when the preference enables it and the folder is usable.
        Logger.LogOpen = logOpen && canWrite;

        // From Android 13, a runtime receiver must declare an export flag. RECEIVER_EXPORTED lets
        // broadcasts sent from outside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter(Constants.ControlBroadCast), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(Constants.ControlBroadCast));
        }
    }


    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy:  ControlService Stopped");
        IsAlive = false;
        // This undoes the registration made in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request sends this broadcast, including repeated ones. START_NOT_STICKY
        // stops the system from recreating the service after killing it.
        sendBroadcast(new Intent(Constants.ActivityBroadcast)
                .putExtra(Constants.BroadCastType, Constants.StartApp_BC));
        return START_NOT_STICKY;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action;
            // A null intent or null action becomes an empty string, because contentEquals throws
            // on null.
            if (intent == null) {
                action = "";
            } else {
                action = intent.getAction();
            }
            if (Constants.ControlBroadCast.contentEquals(action == null ? "" : action)) {
                String BCType = intent == null ? "" : intent.getStringExtra(Constants.BroadCastType);
                Log.e(TAG, "onReceive: called type : " + BCType);
                // A missing type extra is ignored, so only a non-null type reaches
                // ReceiverChecker.
                if (BCType != null) {
                    ReceiverChecker(BCType);
                }
            }
        }
    };

    private void ReceiverChecker(String BCType) {

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }
}
