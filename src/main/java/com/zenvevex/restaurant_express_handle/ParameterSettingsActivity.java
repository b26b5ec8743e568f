/*
 * Shows and edits the app settings: grid column counts for tables and products, interface
 * language, currency symbol, logging, the Android print service and order list joining. onCreate
 * binds the views and loads stored preferences with fallbacks. It then fills the language spinner
 * from an asset list and the currency spinner from the lists in Messages. Switches write their
 * preference as soon as they are toggled, but column counts, language and currency are stored only
 * by onClickSave. Picking a language reloads Messages at once and relabels the views, which is why
 * onClickBack reloads the language file that was stored when the screen opened. Log files under
 * the app's files directory can be zipped and uploaded as a multipart POST.
 */
package com.zenvevex.restaurant_express_handle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Logger;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.ZipUtility;
import com.zenvevex.restaurant_express_handle.json_data.Languages_Json;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ParameterSettingsActivity extends BaseActivity {

    /**
     * Tag used for every Log call in this activity except one in onClickSendLog.
     */
    public static String TAG = "SettingParameters";
    TextView txtTableColumnNumber,
            txtProductColumnNumber,
            txtLanguage,
            txtSelectCurrencyUnit,
            txtLogOpen,
            txtTextSize,
            txtJoinOrderList;
    TextView edtTableColumnNumber,
            edtProductColumnNumber;
    Button btnBack,
            btnSave,
            btnSendLog;
    SwitchCompat switchPrinter;
    SwitchCompat switchJoinOrderList;
    LinearLayout lnPrinterSwitch;
    /**
     * Endpoint that receives the zipped log upload in onClickSendLog.
     */
    private static final String url_PosURL = "https://ws-license.posvendor.example/policy/api/sendlogs";

    /**
     * selectedLang is the asset file name of the last language that fetchLangData applied, and it
     * stays empty until one succeeds. oldLangFile is the stored choice read in onCreate, which
     * onClickBack restores.
     */
    String selectedLang = "", oldLangFile = "";
    int productColumnNumber = 0, tableColumnNumber = 0;
    ArrayList<String> arrayListLanguages;
    private Gson gson;
    Spinner spinnerLanguage, spinnerCurrencies;
    SwitchMaterial switchLog;
    List<Languages_Json> languagesList;
    /**
     * Starts at 1 rather than 0, so the check for 7 in onClickHeader matches on the seventh tap.
     */
    private int clickCounter = 1;
    /**
     * Starts from the symbol in memory, changes only through the currency spinner listener, and is
     * persisted only by onClickSave.
     */
    String selectedCurrencySymbol = Messages.CurrencySymbol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameters);
        txtTableColumnNumber = findViewById(R.id.txtTableColumnNumber);
        edtTableColumnNumber = findViewById(R.id.edtTableColumnNumber);
        txtProductColumnNumber = findViewById(R.id.txtProductColumnNumber);
        edtProductColumnNumber = findViewById(R.id.edtProductColumnNumber);
        switchPrinter = findViewById(R.id.switch_printer);
        switchPrinter.setText(Messages.UseAndroidPrinter);
        lnPrinterSwitch = findViewById(R.id.ln_printer_switch);
        txtLanguage = findViewById(R.id.txtLanguage);
        txtSelectCurrencyUnit = findViewById(R.id.txt_select_currency_unit);
        txtLogOpen = findViewById(R.id.txt_log_open);
        switchLog = findViewById(R.id.switch_log);
        btnSendLog = findViewById(R.id.btnSendLog);
        btnBack = findViewById(R.id.btnBack);
        btnSave = findViewById(R.id.btnSave);
        txtJoinOrderList = findViewById(R.id.txt_join_order_list);
        switchJoinOrderList = findViewById(R.id.switch_join_order_list);
        // initViews sets the labels and attaches the switch listeners before the column values and
        // spinners below are filled.
        initViews();

        productColumnNumber = Functions.loadIntPref("ProductViewColumns");
        // A stored 0 is treated as "never saved", so the grid falls back to 3 columns. The same
        // rule applies to the table count below.
        if (productColumnNumber == 0)
            productColumnNumber = 3;
        edtProductColumnNumber.setText(productColumnNumber + "");
        tableColumnNumber = Functions.loadIntPref("TableViewColumns");
        if (tableColumnNumber == 0)
            tableColumnNumber = 3;
        edtTableColumnNumber.setText(tableColumnNumber + "");

        // Read before fetchLangList, because the spinner setup both needs this value and may load
        // a different language.
        oldLangFile = Functions.loadStringPref("SelectedLanguage");
        spinnerLanguage = findViewById(R.id.sp_langauge);

        final GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        // gson must exist before fetchLangList, which uses it to parse the language list.
        gson = builder.create();
        arrayListLanguages = new ArrayList<>();
        // Needs spinnerLanguage, gson, arrayListLanguages and oldLangFile to be set before it
        // runs.
        fetchLangList();

        spinnerCurrencies = findViewById(R.id.sp_currencies);
        setSelectCurrencySymbol();
        Functions.hideKeyboard(this);
    }

    /**
     * The local variable below shadows the field of the same name, so this method never changes
     * the field; only the listener does.
     */
    private void setSelectCurrencySymbol() {
        String selectedCurrencySymbol = Functions.loadStringPref("SelectedCurrencySymbol");
        String selectedOption = Messages.currencyOptions.get(0);
        // An empty stored value means no currency was ever saved, so the first option stays
        // selected.
        if (!selectedCurrencySymbol.equalsIgnoreCase("")) {
            // currencySymbols and currencyOptions are parallel lists. If the stored symbol sits at
            // index 2 of currencySymbols, the spinner shows currencyOptions.get(2).
            int index = Messages.currencySymbols.indexOf(selectedCurrencySymbol);
            selectedOption = Messages.currencyOptions.get(index);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, Messages.currencyOptions);
        spinnerCurrencies.setAdapter(dataAdapter);

        dataAdapter.setDropDownViewResource(R.layout.spinner_item);


        // The adapter wraps currencyOptions itself, so the position found here equals that
        // option's index in the list.
        int spinnerPosition = dataAdapter.getPosition(selectedOption);
        spinnerCurrencies.setSelection(spinnerPosition);

        spinnerCurrencies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                // The position maps back through the parallel list to a symbol, which is written
                // to preferences only when Save is pressed.
                ParameterSettingsActivity.this.selectedCurrencySymbol = Messages.currencySymbols.get(position);
                Log.e(TAG, "onItemSelected: se:" + ParameterSettingsActivity.this.selectedCurrencySymbol);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sets every label from Messages, so calling it again after a language loads relabels the
     * screen. On the first call the log switch state is restored before its listener exists, so
     * restoring it does not call startLogging.
     */
    private void initViews() {
        txtTableColumnNumber.setText(Messages.TableColumnNumber);
        txtProductColumnNumber.setText(Messages.ProductColumnNumber);
        txtLanguage.setText(Messages.SelectedLang);
        txtSelectCurrencyUnit.setText(Messages.SelectCurrencyUnit);
        if (Functions.loadBooleanPref("PrefLogOpen")) {
            txtLogOpen.setText(Messages.LogOpen);
            switchLog.setChecked(true);
        } else {
            txtLogOpen.setText(Messages.LogClosed);
            switchLog.setChecked(false);
        }
        btnSendLog.setText(Messages.SendLog);
        btnBack.setText(Messages.Back);
        btnSave.setText(Messages.Save);
        switchPrinter.setText(Messages.UseAndroidPrinter);

        // The Android print service switch is only offered on devices that support it
        if (Functions.loadBooleanPref("PrefSupportsA90PrintService")) {
            lnPrinterSwitch.setVisibility(View.VISIBLE);
            setPrinterSwitchListener();
        } else {
            // When the print service is not supported, the preference is forced off so the hidden
            // switch cannot leave it enabled.
            Functions.saveBooleanPref("PrefUseAndroidPrintService", false);
            switchPrinter.setChecked(false);
            lnPrinterSwitch.setVisibility(View.GONE);
        }

        txtJoinOrderList.setText(Messages.JoinOrderList);
        // Each call replaces the listeners set by the previous call, so repeat calls from
        // fetchLangData do not stack handlers.
        setJoinOrderListSwitchListener();
        setLogSwitchListener();
    }

    private void setLogSwitchListener() {
        // The preference is saved on every toggle. Switching off only relabels the text and leaves
        // Logger.LogFile as it is.
        switchLog.setOnCheckedChangeListener((compoundButton, checked) -> {
            Functions.saveBooleanPref("PrefLogOpen", checked);
            if (checked) {
                txtLogOpen.setText(Messages.LogOpen);
                startLogging();
            } else {
                txtLogOpen.setText(Messages.LogClosed);
                Log.e(TAG, "startLogging: LOGGING STOPPED!!! FROM PARAM SETTINGS");
            }
        });
    }

    /**
     * Log files are named year-MM-dd.log inside files/Logs. The month is Calendar.MONTH plus 1
     * because that field is zero-based, and month and day are padded to two digits, so month index
     * 2 and day 7 give "03" and "07".
     */
    private void startLogging() {
        Integer year = Calendar.getInstance().get(Calendar.YEAR);
        Integer month = (Calendar.getInstance().get(Calendar.MONTH) + 1);
        Integer date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        String monthText = null;
        if (month < 10) {
            monthText = "0" + month.toString();
        } else {
            monthText = month.toString();
        }
        File logDirectory = new File(getFilesDir(), "Logs");

        // On the first day of a month, date-1 is 0, so the whole Logs directory is deleted instead
        // of one file. Otherwise only the previous day's file in the same month is removed, so day
        // 12 deletes the "-11.log" file.
        if (date - 1 <= 0) {
            Functions.deleteDir(logDirectory);
        } else {
            String previousDayText = null;
            if (date - 1 < 10) {
                previousDayText = "0" + (date - 1);
            } else {
                previousDayText = (date - 1) + "";
            }

            String fileName = year + "-" + monthText + "-" + previousDayText + ".log";
            File oldFile = new File(logDirectory, fileName);
            Functions.deleteDir(oldFile);
        }

        // The directory may have just been deleted above, so it is recreated before today's file
        // is created in it.
        if (!logDirectory.exists() || !logDirectory.isDirectory()) {
            logDirectory.mkdirs();
        }

        String dayText = null;
        if (date < 10) {
            dayText = "0" + date.toString();
        } else {
            dayText = date.toString();
        }

        String fileName = year + "-" + monthText + "-" + dayText + ".log";
        // Logger.LogFile is shared static state; pointing it at today's file is what directs later
        // log output there.
        Logger.LogFile = new File(logDirectory, fileName);
        if (!Logger.LogFile.exists()) {
            try {
                Logger.LogFile.createNewFile();
            } catch (IOException e) {
            }
        }
        Log.e(TAG, "startLogging: LOGGING STARTED FROM PARAM SETTINGS");
    }

    private void setJoinOrderListSwitchListener() {
        // The stored state is applied before the listener is attached, so loading it does not
        // write the preference back.
        switchJoinOrderList.setChecked(Functions.loadBooleanPrefTrue("PrefJoinOrderList"));
        switchJoinOrderList.setOnCheckedChangeListener((compoundButton, checked) -> Functions.saveBooleanPref("PrefJoinOrderList", checked));
    }

    private void setPrinterSwitchListener() {
        // The stored state is set before the listener exists, so opening the screen does not save
        // the value or request permissions.
        switchPrinter.setChecked(Functions.loadBooleanPref("PrefUseAndroidPrintService"));
        switchPrinter.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later storage permission is asked for when still missing. The
                    // grant result in onRequestPermissionsResult does not change the preference.
                    if (!checkPermissions()) {
                        requestPermission();
                    }
                    Functions.saveBooleanPref("PrefUseAndroidPrintService", true);
                } else {
                    Functions.saveBooleanPref("PrefUseAndroidPrintService", true);
                }
            } else {
                Functions.saveBooleanPref("PrefUseAndroidPrintService", false);
            }
        });
    }

    /**
     * Returns true only when both read and write external storage are granted.
     */
    private boolean checkPermissions() {
        Log.e(TAG, "checkPermissions: called");
        int result1 = ActivityCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ActivityCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.e(TAG, "checkPermissions: result1: " + result1 + " result2: " + result2);
        return result1 == PackageManager.PERMISSION_GRANTED
                && result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 1 is the value onRequestPermissionsResult checks for.
     */
    private void requestPermission() {
        Log.e(TAG, "requestPermission: called");
        ActivityCompat.requestPermissions(ParameterSettingsActivity.this,
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: called");

        // Request code 1 matches the code used in requestPermission. A denial asks again with the
        // same code, unless the user chose not to be asked again.
        if (requestCode == 1 && grantResults.length > 0) {
            // The results come in the order requested, read first and then write.
            boolean readStorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (!readStorageAccepted || !writeStorageAccepted) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(ParameterSettingsActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                Log.e(TAG, "onRequestPermissionsResult: All permissions granted");
            }
        }
    }

    public void onClickHeader(View view) {
        // Seven taps on the header clear the stored logs
        if (clickCounter == 7) {
            File logDirectory = new File(getFilesDir(), "Logs");
            // The folder is deleted and then recreated empty, so later logging and zipping still
            // find a Logs directory.
            Functions.deleteDir(logDirectory);
            if (!logDirectory.exists() || !logDirectory.isDirectory()) {
                logDirectory.mkdirs();
            }
            Functions.shortToast(this, Messages.LogsDeleted);
            // The count resets, so clearing the logs again takes another seven taps.
            clickCounter = 1;
        } else {
            clickCounter += 1;
        }
    }

    public void onClickSave(View view) {
        // An empty field is replaced with "1" before parsing, so a blank entry saves a single
        // column.
        if (edtProductColumnNumber.getText().toString().trim().equalsIgnoreCase("")) {
            edtProductColumnNumber.setText("1");
        }
        if (edtTableColumnNumber.getText().toString().trim().equalsIgnoreCase("")) {
            edtTableColumnNumber.setText("1");
        }

        int tableColumn = Integer.parseInt(edtTableColumnNumber.getText().toString().trim());
        int productColumn = Integer.parseInt(edtProductColumnNumber.getText().toString().trim());

        // Both counts must be between 1 and 15. The table count is checked first, so with a table
        // count of 0 and a product count of 20 only the table message appears and nothing is
        // saved.
        if (tableColumn > 0 && tableColumn <= 15) {
            if (productColumn > 0 && productColumn <= 15) {

            } else {
                Functions.shortToast(this, Messages.ProductColumnNumber + " " + Messages.CantBeLessThan1 + " " + Messages.Or + " " + Messages.BiggerThan15);
                return;
            }
        } else {
            Functions.shortToast(this, Messages.TableColumnNumber + " " + Messages.CantBeLessThan1 + " " + Messages.Or + " " + Messages.BiggerThan15);
            return;
        }

        Functions.saveIntPref("TableViewColumns", tableColumn);
        Functions.saveIntPref("ProductViewColumns", productColumn);
        // The language saved is the last one fetchLangData applied, not necessarily the one the
        // spinner shows.
        Functions.saveBooleanPref("HasLangFile", true);
        Functions.saveStringPref("SelectedLanguage", selectedLang);
        Functions.saveStringPref("SelectedCurrencySymbol", selectedCurrencySymbol);

        // Updating the value in memory lets other screens use the new symbol without reading
        // preferences again.
        Messages.CurrencySymbol = selectedCurrencySymbol;

        DialogActivity.ShowDialog(this, false, true, Messages.Saving, null, null);
        // The saving dialog stays up for 1.5 seconds, then hideDialog returns to SettingsActivity.
        new Handler().postDelayed(this::hideDialog, 1500);
    }

    /**
     * Used by both Save and a successful log upload; it closes the dialog and replaces this screen
     * with SettingsActivity.
     */
    public void hideDialog() {
        DialogActivity.Hide();
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    public void onClickBack(View view) {
        // Reloads the language that was stored on entry, which undoes any language previewed
        // through the spinner. The other unsaved edits are simply dropped.
        fetchLangData(oldLangFile);
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    public void onClickSendLog(View view) {
        DialogActivity.ShowDialog(this, false, true, Messages.PleaseWait, null, null);

        // The archive is created in the app's files directory before zipping writes into it.
        File fileZip = new File(getFilesDir(), "logs.zip");
        if (!fileZip.exists()) {
            try {
                fileZip.createNewFile();
            } catch (IOException e) {
                Log.e("TAG", "Log: e 1 : " + e.toString());
            }
        }

        File logDirectory = new File(getFilesDir(), "Logs");
        // Makes sure the Logs folder exists so the zip always has an input, even when no logs were
        // written.
        if (!logDirectory.exists() || !logDirectory.isDirectory()) {
            logDirectory.mkdirs();
        }
        List<File> logFiles = new ArrayList<>();
        // The directory itself is the only entry in the list passed to ZipUtility.zip.
        logFiles.add(logDirectory);
        try {
            ZipUtility.zip(logFiles, fileZip);
        } catch (IOException e) {
            Log.e(TAG, "onClickSendLog: error " + e.toString());
            // On a zip failure the upload is skipped and a Failed dialog with a single OK button
            // is shown.
            DialogActivity.RightAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(ParameterSettingsActivity.this, false, false, Messages.Failed, Messages.OK, null);
            return;
        }

        // Multipart POST that carries the string fields added below plus the zip as the "file"
        // part. Volley calls both listeners on the main thread.
        SimpleMultiPartRequest logUploadRequest = new SimpleMultiPartRequest(Request.Method.POST, url_PosURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        DialogActivity.ShowDialog(ParameterSettingsActivity.this, false, false, Messages.SentLog, null, null);
                        new Handler().postDelayed(ParameterSettingsActivity.this::hideDialog, 1000);
                        // The zip is deleted only after a successful upload; after an error the
                        // file is kept.
                        Functions.deleteDir(fileZip);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: error" + error.toString());
                // RightAction tells DialogActivity what its right button does. Here ActionFinish is
                // used with a single OK button.
                DialogActivity.RightAction = DialogActivity.ActionFinish;
                DialogActivity.ShowDialog(ParameterSettingsActivity.this, false, false, Messages.Failed, Messages.OK, null);
            }
        });
        logUploadRequest.addStringParam("id", Functions.loadStringPref("CompanyID"));
        logUploadRequest.addStringParam("name", Functions.loadStringPref("CompanyName"));
        logUploadRequest.addStringParam("subject", "Android Handle Log, App VERSION : 16.8");
        logUploadRequest.addStringParam("email", "logs@posvendor.example");
        logUploadRequest.addFile("file", fileZip.getAbsolutePath());
        // A new request queue is created on each click, just to send this request.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(logUploadRequest);
    }

    private void fetchLangList() {
        // readDataFromAssets returns null on a read error and an empty string for an empty file;
        // both lead to the dialog in the else branch.
        String langData = readDataFromAssets("languages.json");
        if (langData != null && langData.length() > 0) {
            // Default label, used when no entry's file name matches the stored language.
            String lang = "Türkçe";
            languagesList = Arrays.asList(gson.fromJson(langData, Languages_Json[].class));
            for (Languages_Json langJson : languagesList) {

                arrayListLanguages.add(langJson.getLanguageName());

                // Each entry pairs a display name with an asset file name; matching the stored
                // file name decides which name is preselected.
                if (langJson.getLangFileName().equals(oldLangFile)) {
                    lang = langJson.getLanguageName();
                }
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, arrayListLanguages);
            spinnerLanguage.setAdapter(dataAdapter);

            dataAdapter.setDropDownViewResource(R.layout.spinner_item);

            int selectedLangPosition = dataAdapter.getPosition(lang);
            spinnerLanguage.setSelection(selectedLangPosition);

            spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                    // The list is indexed by spinner position, because arrayListLanguages was
                    // filled in the same order as languagesList.
                    fetchLangData(languagesList.get(position).getLangFileName());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            // With no language list available, a Yes/No dialog is shown using ActionSelectTurkish
            // and ActionFinish instead of the spinner.
            DialogActivity.RightAction = DialogActivity.ActionSelectTurkish;
            DialogActivity.LeftAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(this, false, false, Messages.NotFoundAnyLanguage, Messages.Yes, Messages.No);
        }
    }

    private void fetchLangData(String selectedLang) {
        // setData receives the raw asset text, which is null when the file cannot be read. On
        // failure selectedLang keeps its previous value, so Save does not store the failed choice.
        if (!Messages.setData(readDataFromAssets(selectedLang))) {
            DialogActivity.RightAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(this, false, false, Messages.NotFoundDataSelectDifferent, Messages.OK, null);
            return;
        }
        // Relabels the views with the newly loaded texts before the file name is recorded as the
        // current choice.
        initViews();
        this.selectedLang = selectedLang;
    }

    public String readDataFromAssets(String filePath) {
        StringBuilder buf;
        try {
            buf = new StringBuilder();
            InputStream data = getAssets().open(filePath);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(data, Charset.forName("UTF-8")));
            String str;
            // Lines are joined without newline characters, which suits the JSON assets read here
            // because JSON treats line breaks as optional whitespace.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
            data.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "readDataFromAssets: error = " + e.toString());
            // Any IOException, such as a missing asset, turns into a null result instead of an
            // exception.
            return null;
        }

        return buf.toString();
    }
}
