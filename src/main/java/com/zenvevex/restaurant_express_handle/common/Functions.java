/*
 * Static helpers grouped around one shared SharedPreferences field: the load methods return fixed
 * defaults and the save methods do nothing until that field is assigned. String helpers pad or
 * wrap text without ever shortening it, and Logger builds its zero-padded timestamps with leftPad.
 * Date helpers shift or reformat dates through Calendar and SimpleDateFormat, which use the
 * default locale and time zone. The rest hash text to hex, delete a file tree recursively, and
 * show toasts, dialogs or keyboard changes on a given Context or Activity.
 */
package com.zenvevex.restaurant_express_handle.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Functions {
    /**
     * Log tag used by dateFormat and deleteDir.
     */
    static String TAG = "Functions";
    /**
     * Stays null until assigned from outside; every load and save method checks it first.
     */
    public static SharedPreferences pref ;

    /**
     * Blocks the calling thread for time milliseconds. An interrupt ends the wait early instead of
     * throwing to the caller.
     */
    public static void Sleep(int time){
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Thread.sleep clears the interrupt flag when it throws, so setting it again lets code
            // further up the stack still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }
    public static void shortToast(Context context, String text){
        // Prefixing with an empty string turns a null text into the word null instead of passing
        // null to the toast.
        Toast.makeText(context, ""+text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false both when pref is unset and when the key is missing.
     */
    public static boolean loadBooleanPref(String key) {
        if(pref==null){
            return false;
        }else {
            return pref.getBoolean(key, false);
        }
    }

    /**
     * A missing key gives true, but an unset pref still gives false.
     */
    public static boolean loadBooleanPrefTrue(String key) {
        if(pref==null){
            return false;
        }else {
            return pref.getBoolean(key, true);
        }
    }

    public static void saveBooleanPref(String key, boolean value) {
        if(pref==null){
            return;
        }else {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            // apply writes to disk in the background, while later loads through the same pref see
            // the new value at once.
            editor.apply();
        }
    }



    /**
     * A stored 0, a missing key and an unset pref all return 0 and cannot be told apart.
     */
    public static int loadIntPref(String key) {
        if(pref==null){
            return 0;
        }else {
            return pref.getInt(key, 0);
        }
    }

    public static void saveIntPref(String key, int value) {
        if(pref==null){
            return;
        }else {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }
    public static String loadStringPref(String key) {
        if(pref==null){
            return "";
        }else {
            // The empty string is returned when the key is missing, the same as when pref is
            // unset.
            return pref.getString(key, "");
        }
    }

    public static void saveStringPref(String key, String value) {
        if(pref==null){
            return;
        }else {
              SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }






    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            // With no focused view the keyboard stays open.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true at the first network reporting CONNECTED. This checks link state only, not
     * whether any remote host can be reached.
     */
    public static boolean isConnectingToInternet(Context con) {
        ConnectivityManager connectivity = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
            }
        }
        return false;
    }

    /**
     * Prepends ch until the result reaches length, and returns longer input unchanged. For
     * example, leftPad("7", 2, '0') gives "07" and leftPad("123", 2, '0') gives "123".
     */
    public static String leftPad(String src, int length, char ch) {
        if(src.length()>=length){
            return src;
        }else {
            StringBuilder sb = new StringBuilder();
            while(sb.length() < length - src.length()){
                sb.append(ch);
            }
            sb.append(src);

            return sb.toString();
        }
    }


    public static int booleanToInt(boolean value){
        if(value){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Turns a space into a newline at least lineWidth characters after the previous break, for
     * example width 5 on "ab cd ef gh" gives "ab cd\nef gh".
     */
    public static String lineBreak(String text, int lineWidth) {
        // Edits a copy of text. A word that runs past the width stays whole, so a line can be
        // longer than lineWidth.
        StringBuilder sb = new StringBuilder(text);

        int i = 0;
        // Each pass turns one space into a newline, so the loop always ends. With lineWidth 0,
        // every space is replaced.
        while ((i = sb.indexOf(" ", i + lineWidth)) != -1) {
            sb.replace(i, i + 1, "\n");
        }
        return sb.toString();
    }

    /**
     * Appends ch until the result reaches length, and never truncates. For example, rightPad("ab",
     * 4, '.') gives "ab..".
     */
    public static String rightPad(String src, int length, char ch){
        if(src.length()>=length){
            return src;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(src);
        while(sb.length() <length){
            sb.append(ch);
        }

        return sb.toString();
    }

    /**
     * This is an instance method, unlike the rest, so it needs a Functions object. It prints to
     * standard output rather than the Android log, and a negative span gives negative parts.
     */
    public void printDifference(Date startDate, Date endDate){
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : "+ endDate);System.out.println("different : " + different);
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        // Successive division and remainder split the span. For example, 90061000 ms gives 1 day,
        // which leaves 3661000 ms, giving 1 hour, then 1 minute, then 1 second.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;
        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        long elapsedSeconds = different / secondsInMilli;

        System.out.printf( "%d days, %d hours, %d minutes, %d seconds%n", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
    }
    
    /**
     * A null val or sourceFormat, or an unparsable val, falls back to the current time, so some
     * date is always formatted. Only targetFormat must be a valid non-null pattern.
     */
    public static String dateFormat(String val, String sourceFormat, String targetFormat) {
        Date myDate = new Date();
        if(val!=null&& sourceFormat !=null) {
            SimpleDateFormat fmt = new SimpleDateFormat(sourceFormat);

            try {
                myDate = fmt.parse(val);

            } catch (Exception e) {
                Log.e(TAG, "dateFormat: date exception" + " desired_format : " + targetFormat + "  exception parse : " + e.toString());
                myDate = new Date();
            }
        }


        return new SimpleDateFormat(targetFormat).format(myDate);

    }

    /**
     * Returns 32 lowercase hex digits, or an empty string if MD5 is unavailable. getBytes uses the
     * platform default charset, so non-ASCII input hashes depend on it.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes ff instead
                // of a long negative hex string.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Single digits are zero-padded so every byte adds exactly two characters, for
                // example 0x0a becomes 0a.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }


    /**
     * Calendar.add carries across month and year ends, and a negative val moves backwards.
     */
    public static Date addDay(Date date, int val) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
         c.add(Calendar.DAY_OF_YEAR, val);
        return c.getTime();
    }

    /**
     * When the target month is shorter, Calendar clamps the day, so day 31 plus one month into a
     * 30-day month gives day 30.
     */
    public static Date addMonth(Date date, int val) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, val);
        return c.getTime();
    }

    public static Date addYear(Date date, int val) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.YEAR, val);
        return c.getTime();
    }

    /**
     * Input shaped as year-month-day, optionally followed by T and a time, becomes day/month/year
     * with the parts kept as written. Pattern.quote makes T and - literal. Fewer than three dash
     * parts throws ArrayIndexOutOfBoundsException.
     */
    public static String dateAsDMY(String val) {
        String[] parts = val.split(Pattern.quote("T"));
        String dayStr = parts[0];
        parts = dayStr.split(Pattern.quote("-"));
        String year = parts[0];
        String month = parts[1];
        return parts[2] + "/" + month + "/" + year;
    }


    /**
     * Deletes children depth-first before the directory itself. It stops at the first child that
     * fails and leaves the rest in place. A path that does not exist counts as success.
     */
    public static boolean deleteDir(File dir) {
        if (!dir.exists()) {
            return true;
        }

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                Log.e(TAG, "deleteDir: child name : "+children[i]);
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        Log.e(TAG, "deleteDir: deleted file ");
        return dir.delete();
    }

    public static void showAlertDialog(
            Context context,
            String message,
            DialogInterface.OnClickListener alertListener,
            DialogInterface.OnClickListener cancelListener
    ) {
        // The dialog cannot be dismissed by back or an outside touch, so the user must press one
        // of the two buttons. Either button closes it, even with a null listener.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(Messages.OK, alertListener)
                .setNegativeButton(Messages.Cancel, cancelListener)
                .setCancelable(false)
                .create()
                .show();
    }

}
