// STAND-IN: this class stands in for the payment terminal SDK's start-up and system calls
// (com.melmerio.trans.api.SystemApi on the real device). It is not that SDK's code: it has only
// the members SplashScreenActivity and the SDK demo screen (com.example.a90apiservicestest.
// MainActivity) call, written from those calls. The stand-in terminal starts with success
// (so it supports printing), reports its own version strings and keeps flash data in memory.
package com.melmerio.trans.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SystemApi {

    private static final String SDK_VERSION = "stand-in SDK 1.0";
    private static final String HARDWARE_VERSION = "stand-in terminal 1.0";

    // Flash data written by writeFlashData_Api, by index.
    private static final Map<Integer, byte[]> flash = new HashMap<>();

    /** Starts the SDK; the stand-in always answers 0 (success). */
    public static int SystemInit_Api(int mode, byte[] path, Context context) {
        return 0;
    }

    public static String GetAllVersion_Api() {
        return SDK_VERSION;
    }

    public static String getHardwareVersion() {
        return HARDWARE_VERSION;
    }

    /** Keeps a copy of the data under the index; answers 0 (success). */
    public static synchronized int writeFlashData_Api(int index, byte[] data) {
        flash.put(index, data.clone());
        return 0;
    }
}
