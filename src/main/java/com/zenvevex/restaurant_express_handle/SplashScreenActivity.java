/*
 * Runs at startup and decides where the app goes next: language selection, connection settings,
 * registration, licence settings, or loading menu data and then the lock screen. onCreate starts a
 * background SDK init, then runs init at once if ControlService is alive, or otherwise starts that
 * service. The registered receiver also calls init on a start broadcast. init checks the language
 * file, database address and company id, then calls dueDateCheck, which leads to continueApp or
 * goLicence. continueApp hands four queries to DBForResultService and opens LockAppActivity a
 * second later, unless a database-error broadcast has cleared errorFree.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.melmerio.trans.api.SystemApi;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;

import com.zenvevex.restaurant_express_handle.services.ControlService;
import com.zenvevex.restaurant_express_handle.services.DBForResultService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {

    public static final String TAG = "SplashScreenActivity";
    RequestQueue requestQueue;
    /**
     * Starts true and is set false only by the DbError broadcast. startLock checks it so that a
     * database error keeps the user on its dialog instead of moving to the lock screen.
     */
    private boolean errorFree = true;
    private static final String url_PostDueDateURL = "https://api.licensing.example/policy/api/checkLicenceDueDate";
    int counter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        TextView txtLoading = findViewById(R.id.txtLoading);
        txtLoading.setText(Messages.Loading);
        initSdk();
        if (ControlService.IsAlive) {
            init();
        } else {
            Intent intent = new Intent(this, ControlService.class);
            startService(intent);
        }
        // Android 13 (TIRAMISU) added the flag argument. RECEIVER_EXPORTED lets senders outside
        // this app deliver this action.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter("com.nesmin.common.ActivityBroadcast"), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("com.nesmin.common.ActivityBroadcast"));
        }
    }

    /**
     * Runs SystemInit_Api on a new thread with the app's files directory, then stores whether it
     * returned 0 as PrefSupportsA90PrintService in "GeneralPref". Nothing waits for this thread,
     * and apply writes asynchronously, so a reader may still see the old value.
     */
    public void initSdk() {
        String path = getApplicationContext().getFilesDir().getAbsolutePath();
        new Thread() {
            @Override
            public void run() {
                int ret = SystemApi.SystemInit_Api(0, path.getBytes(), getApplicationContext());
                getSharedPreferences("GeneralPref", MODE_PRIVATE).edit().putBoolean("PrefSupportsA90PrintService", ret == 0).apply();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiver);
    }

    private void startApp() {
        init();
    }

    private void startLock() {
        if (errorFree) {
            startActivity(new Intent(this, LockAppActivity.class));
            finish();
        }
    }

    private void endApp() {
        finish();
    }

    /**
     * Each step sends the user to the screen for the first thing missing. No language flag or name
     * goes to LanguageSelection. An unreadable asset or data rejected by Messages.setData shows a
     * Yes/No dialog. An empty DbIP goes to connection settings. A CompanyID of "" or "0" goes to
     * registration. Only with all of these present does the licence check run.
     */
    private void init() {
        boolean hasFile = Functions.loadBooleanPref("HasLangFile");
        String selectedLanguage = Functions.loadStringPref("SelectedLanguage");
        if ((hasFile) && (!selectedLanguage.equalsIgnoreCase(""))) {
            String jSonData = readDataFromAssets(selectedLanguage);
            if (jSonData != null) {
                if (Messages.setData(jSonData)) {
                    String currencySymbol = Functions.loadStringPref("SelectedCurrencySymbol");
                    if (currencySymbol.equalsIgnoreCase("")) {
                        // With no saved symbol, the first entry of currencySymbols is used as the
                        // default.
                        Messages.CurrencySymbol = Messages.currencySymbols.get(0);
                    } else {
                        Messages.CurrencySymbol = currencySymbol;
                    }
                    String dbIP = Functions.loadStringPref("DbIP");
                    if (dbIP.equalsIgnoreCase("")) {
                        startActivity(new Intent(this, ConnectionSettingsActivity.class));
                        finish();
                    } else {
                        String comId = Functions.loadStringPref("CompanyID");
                        if (!comId.equalsIgnoreCase("") && !comId.equalsIgnoreCase("0")) {
                            dueDateCheck();
                        } else {
                            Functions.shortToast(this, Messages.NoRecordFound + "\n" + Messages.NewRegisterRequired);
                            startActivity(new Intent(this, RegisterActivity.class));
                            finish();
                        }
                    }
                } else {
                    // The actions are static fields and are set before ShowDialog so its buttons
                    // use them. The same dialog is built when the asset cannot be read.
                    DialogActivity.RightAction = DialogActivity.ActionSelectTurkish;
                    DialogActivity.LeftAction = DialogActivity.ActionLanguageSelection;
                    DialogActivity.ShowDialog(this, false, false, Messages.NotFoundAnyLanguage, Messages.Yes, Messages.No);
                }
            } else {
                DialogActivity.RightAction = DialogActivity.ActionSelectTurkish;
                DialogActivity.LeftAction = DialogActivity.ActionLanguageSelection;
                DialogActivity.ShowDialog(this, false, false, Messages.NotFoundAnyLanguage, Messages.Yes, Messages.No);
            }
        } else {
            Intent intent = new Intent(this, LanguageSelection.class);
            startActivity(intent);
            finish();
        }
    }

    private void goLicence() {
        LicenceSettingsActivity.FromWhere = 1;
        startActivity(new Intent(this, LicenceSettingsActivity.class));
        finish();
    }
    /**
     * The two arrays are filled index by index, so each query has its method id at the same
     * position: PRODUCTGROUP with 51, PRODUCT with 52, notes with 53 and FLOOR with 54. QueryID 4
     * is sent with them.
     */
    private void continueApp(){
        String catTbl = "SELECT * FROM PRODUCTGROUP WHERE PUBLISH=1 ORDER BY SORTID";
        String proTbl = "select * from PRODUCT where PUBLISH=1 order by SORTID";
        String noteTbl = "Select* from PRODUCTNOTESGENERAL";
        String floorTbl = "Select * from FLOOR";
        int[] methodIds = new int[4];
        methodIds[0] = 51;
        methodIds[1] = 52;
        methodIds[2] = 53;
        methodIds[3] = 54;
        String[] queries = new String[4];
        queries[0] = catTbl;
        queries[1] = proTbl;
        queries[2] = noteTbl;
        queries[3] = floorTbl;
        Intent intent = new Intent(this, DBForResultService.class);
        intent.putExtra("QueryList", queries);
        intent.putExtra("QueryMethodList", methodIds);
        intent.putExtra("QueryID", 4);
        startService(intent);
        // After 1000 ms startLock runs, and it moves on only if no DbError broadcast arrived in
        // the meantime.
        new Handler().postDelayed(this::startLock, 1000);
    }

    /**
     * Unlike RegisterActivity's version, this one is lenient: no connection, JSON errors and
     * network errors all continue into the app with the stored data. Only a false result, or a
     * licence without rights or with negative remaining days, sends the user to licence settings.
     * For example, a timeout leads to continueApp.
     */
    private void dueDateCheck() {
        final String year = DateFormat.format("yyyy", new Date()).toString();
        final String monthAndDay = DateFormat.format("MMdd", new Date()).toString();
        // Request signature: MD5 over year, company, machine code, month/day and a shared salt
        final String apiKey = Functions.md5(year + Functions.loadStringPref("CompanyID") + Functions.loadStringPref("MachineCode") + monthAndDay + "API_SALT_PLACEHOLDER");
        if (!Functions.isConnectingToInternet(this)) {
            Functions.shortToast(this, Messages.CheckNetwork);
            continueApp();
            return;
        }
        try {
            JSONObject checkDueDateObject = new JSONObject();
            checkDueDateObject.put("ProductType", 93);
            checkDueDateObject.put("CompanyID", Functions.loadStringPref("CompanyID"));
            checkDueDateObject.put("MachineCode", Functions.loadStringPref("MachineCode"));
            checkDueDateObject.put("api_key", apiKey);
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url_PostDueDateURL, checkDueDateObject,
                    response -> {
                        Log.e(TAG, "checkDueDate: response : " + response.toString());
                        try {
                            if (response.has("result") && response.getBoolean("result")) {
                                Functions.saveStringPref("ModifiedDate", response.getString("duedate"));
                                Functions.saveStringPref("CompanyName", response.getString("CompanyName"));
                                Functions.saveStringPref("ContactName", response.getString("ContactName"));
                                Functions.saveBooleanPref("LicenceRights", response.getBoolean("licenceRights"));
                                Functions.saveIntPref("RemainingDays ", response.getInt("remainingDays"));
                                // The zero-day and positive-day branches both lead to continueApp.
                                if ((response.getBoolean("licenceRights")) && (response.getInt("remainingDays") == 0)) {
                                    continueApp();
                                } else if ((response.getBoolean("licenceRights")) && (response.getInt("remainingDays") > 0)) {
                                    continueApp();
                                } else {
                                    goLicence();
                                }
                            } else {
                                goLicence();
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "checkDueDate: exception e" + e.toString());
                            continueApp();
                        }
                    },
                    error -> {
                        Log.e(TAG, "checkDueDate: error e" + error);
                        continueApp();
                    });
            requestQueue.add(jsonObjReq);
        } catch (JSONException e) {
            Log.e(TAG, "checkDueDate: error e" + e.toString());
            continueApp();
        }
    }

    /**
     * The type extra is compared case-insensitively, and a missing or unknown type is ignored. On
     * FinishApp a dialog is shown and the activity finishes after 2000 ms. On DbError, errorFree
     * is cleared before the dialog so a pending startLock will not open the lock screen.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadCastType = intent.getStringExtra("com.nesmin.common.BroadCastType_");
            if ("com.nesmin.common.BroadCastType_StartApp_BC".equalsIgnoreCase(broadCastType)) {
                startApp();
            } else if ("com.nesmin.common.BroadCastType_FinishApp_BC".equalsIgnoreCase(broadCastType)) {
                DialogActivity.ShowDialog(SplashScreenActivity.this, false, false, Messages.AppWillClose, null, null);
                new Handler().postDelayed(() -> endApp(), 2000);
            } else if ("com.nesmin.common.BroadCastType_DbError_BC".equalsIgnoreCase(broadCastType)) {
                errorFree = false;
                DialogActivity.RightAction = DialogActivity.ActionConnectionSettings;
                DialogActivity.LeftAction = DialogActivity.ActionFinish;
                DialogActivity.ShowDialog(
                        SplashScreenActivity.this,
                        false, false,
                        Messages.ConnectionProblem + " " + Messages.GotoConnection, Messages.Yes, Messages.No);
            }
        }
    };

    //region Read Json From Local File
    public String readDataFromAssets(String fileName) {
        try {
            // Reads a language file from assets, named by the stored language selection.
            StringBuilder buf = new StringBuilder();
            InputStream json = getAssets().open(fileName);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(json, Charset.forName("UTF-8")));
            String str;

            // readLine drops line breaks, so lines are joined with no separator; JSON allows this
            // because raw newlines can only be whitespace between tokens.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
            json.close();
            return buf.toString();
        } catch (IOException e) {
            Log.e(TAG, "readDataFromAssets: error = " + e.toString());
            // A missing or unreadable asset returns null, which init handles the same way as
            // language data that setData rejects.
            return null;
        }
    }
    //endregion
}
