/*
 * Registers this device with a remote licensing service from a form, then asks the same service
 * for the licence due date and routes the user on from the answer. onClickRegister validates the
 * fields, shows a progress dialog and calls checkRegister, which posts the form with the Android
 * ID as machine code and a date-based MD5 key. On success, saveRegisterData stores the returned
 * company fields and calls dueDateCheck, which reads them back from preferences to sign a second
 * request. That response leads either to openApp or to lockApp. Both requests go through the one
 * RequestQueue built in onCreate, and every failure before the due-date step hides the dialog.
 */
package com.zenvevex.restaurant_express_handle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    String TAG = "RegisterActivity";
    TextView txtHeader;
    EditText edtCompanyName, edtContactPerson, edtPersonPosition, edtEmail, edtPhone;
    Button btnOk;
    RequestQueue requestQueue;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    private static final String url_PostCheckRegister = "https://api.licensing.example/policy/api/checkRegister";
    private static final String url_PostDueDateURL = "https://api.licensing.example/policy/api/checkLicenceDueDate";
    private int clickCounter = 1;

    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        txtHeader = findViewById(R.id.txtToolBarTitle);
        txtHeader.setText(Messages.RegistrationForm);
        edtCompanyName = findViewById(R.id.edt_company_name);
        edtContactPerson = findViewById(R.id.edt_contact_person);
        edtPersonPosition = findViewById(R.id.edt_contact_person_pos);
        edtEmail = findViewById(R.id.edt_reg_email);
        edtPhone = findViewById(R.id.edt_contact_number);
        btnOk = findViewById(R.id.btn_ok);
        edtCompanyName.setHint(Messages.CompanyName);
        edtPersonPosition.setHint(Messages.WriteContactJob);
        edtPhone.setHint(Messages.WriteContactPhone);
        edtEmail.setHint(Messages.WriteEmail);
        btnOk.setText(Messages.OK);
        // The queue is built once here, and both checkRegister and dueDateCheck add their requests
        // to it, so onCreate must have run before any register click.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    /**
     * Runs every check instead of stopping at the first one, so each bad field gets its own error
     * mark in one pass. A field holding only spaces passes these checks but is sent trimmed to ""
     * by checkRegister. The dialog and request happen only when all five checks pass; otherwise a
     * single FillForm toast is shown.
     */
    public void onClickRegister(View view) {

        boolean isDataTrue = true;

        if (edtCompanyName.getText().toString().equalsIgnoreCase("")) {
            isDataTrue = false;
            edtCompanyName.setError(Messages.CompanyNameError);
        }
        if (edtContactPerson.getText().toString().equalsIgnoreCase("")) {
            isDataTrue = false;
            edtContactPerson.setError(Messages.ContactNameError);
        }
        if (edtPersonPosition.getText().toString().equalsIgnoreCase("")) {
            isDataTrue = false;
            edtPersonPosition.setError(Messages.ContactJobError);
        }
        // An empty address and an address that fails the pattern both get the same EmailError.
        if ((edtEmail.getText().toString().length() == 0) || (!edtEmail.getText().toString().matches(emailPattern))) {
            isDataTrue = false;
            edtEmail.setError(Messages.EmailError);
        }
        if (edtPhone.getText().toString().equalsIgnoreCase("")) {
            isDataTrue = false;
            edtPhone.setError(Messages.ContactPhoneError);
        }
        if (isDataTrue) {
            // The dialog is opened before the asynchronous request so it stays up during the call.
            // Each failure branch in checkRegister and saveRegisterData closes it with
            // DialogActivity.Hide.
            DialogActivity.ShowDialog(RegisterActivity.this, true, true, null, null, null);
            checkRegister();
        } else {
            Functions.shortToast(this, Messages.FillForm);
        }
    }

    /**
     * Expects the "data" object of a successful register response, with string fields CompanyID,
     * CompanyName and ContactName. All three are read before any is saved, so a missing field
     * saves none of them; the catch then blanks the stored registration keys and closes the
     * dialog. The saved CompanyID, together with the MachineCode stored by checkRegister, is what
     * dueDateCheck reads to sign its request, so saving must come first.
     */
    public void saveRegisterData(Context context, JSONObject jsonObject) {
        try {
            final String companyId = jsonObject.getString("CompanyID");
            final String companyName = jsonObject.getString("CompanyName");
            final String contactName = jsonObject.getString("ContactName");
            Functions.saveStringPref("CompanyID", companyId);
            Functions.saveStringPref("CompanyName", companyName);
            Functions.saveStringPref("ContactName", contactName);
            dueDateCheck();
        } catch (JSONException e) {
            DialogActivity.Hide();
            clearRegData();
            Log.e(TAG, "saveRegisterData: failed to save data : " + e.toString());
        }
    }

    /**
     * Sends the registration request. For a first registration no CompanyID is stored yet, so "0"
     * is used; the key input is then year + "0" + machine code + month/day + the fixed suffix, all
     * hashed together.
     */
    private void checkRegister() {
        final String lMachineCode = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String companyId = Functions.loadStringPref("CompanyID");
        if (companyId.equalsIgnoreCase("")) {
            companyId = "0";
        }
        // The machine code is saved before the key is built because the key reads it back from
        // preferences, and dueDateCheck later signs with the same stored value.
        Functions.saveStringPref("MachineCode", lMachineCode);
        // Year and month/day come from the device's local clock at call time, so the key changes
        // from one day to the next.
        final String year = DateFormat.format("yyyy", new Date()).toString();
        final String monthAndDay = DateFormat.format("MMdd", new Date()).toString();
        // Request signature: MD5 over year, company, machine code, month/day and a shared salt
        final String apiKey = Functions.md5(year + companyId + Functions.loadStringPref("MachineCode") + monthAndDay + "API_SALT_PLACEHOLDER");
        // The request is sent only when the hash is non-empty and the device reports a connection.
        // Otherwise the dialog is closed and a combined registration-failed and check-network
        // toast is shown.
        if ((!apiKey.equals("")) && (Functions.isConnectingToInternet(this))) {
            try {
                JSONObject registerObject = new JSONObject();
                // ProductType 93, Version 1 and RegisterType 1 are fixed in every registration,
                // and dueDateCheck sends the same ProductType.
                registerObject.put("ProductType", 93);
                registerObject.put("CompanyID", companyId);
                registerObject.put("CompanyName", edtCompanyName.getText().toString().trim());
                registerObject.put("ContactName", edtContactPerson.getText().toString().trim());
                registerObject.put("ContactPosition", edtPersonPosition.getText().toString().trim());
                registerObject.put("ContactPhone", edtPhone.getText().toString().trim());
                registerObject.put("ContactEmail", edtEmail.getText().toString().trim());
                registerObject.put("Version", 1);
                registerObject.put("RegisterType", 1);
                registerObject.put("MachineCode", lMachineCode);
                registerObject.put("api_key", apiKey);
                // Volley runs these listener and error callbacks on the main thread, so the toasts
                // and dialog calls inside them touch the UI directly.
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url_PostCheckRegister, registerObject,
                        response -> {
                            Log.e(TAG, "checkRegister: response : " + response.toString());
                            try {
                                // Accepted only when "result" exists and is true; a missing or
                                // false result goes to the failure toast. A non-boolean result or
                                // a missing "data" object throws into the catch below.
                                if (response.has("result") && response.getBoolean("result")) {
                                    saveRegisterData(this, response.getJSONObject("data"));
                                } else {
                                    DialogActivity.Hide();
                                    Functions.shortToast(this, Messages.FailedToRegister);
                                }
                            } catch (JSONException e) {
                                DialogActivity.Hide();
                                Log.e(TAG, "checkRegister: ecveption e" + e.toString());
                                Functions.shortToast(this, Messages.UnexpectedError);
                            }
                        },
                        error -> {
                            DialogActivity.Hide();
                            Log.e(TAG, "checkRegister: error e" + error);
                            Functions.shortToast(this, Messages.UnexpectedError);
                        });
                requestQueue.add(jsonObjReq);
            } catch (Exception e) {
                DialogActivity.Hide();
                Log.e(TAG, "checkRegister: exception : " + e.toString());
                Functions.shortToast(this, Messages.UnexpectedError);
            }
        } else {
            DialogActivity.Hide();
            Functions.shortToast(this, Messages.RegistrationFailed + " " + Messages.CheckNetwork);
        }
    }

    /**
     * Builds the same daily key from the stored CompanyID and MachineCode, and at this point
     * CompanyID is the value the server just returned. With no connection it only shows a toast
     * and returns, so the user stays on this screen.
     */
    private void dueDateCheck() {
        final String year = DateFormat.format("yyyy", new Date()).toString();
        final String monthAndDay = DateFormat.format("MMdd", new Date()).toString();
        final String apiKey = Functions.md5(year + Functions.loadStringPref("CompanyID") + Functions.loadStringPref("MachineCode") + monthAndDay + "API_SALT_PLACEHOLDER");
        if (!Functions.isConnectingToInternet(this)) {
            Functions.shortToast(this, Messages.CheckNetwork);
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
                            // With a true result, the due date, names, licence flag and remaining
                            // days are stored before branching. For example, licenceRights true
                            // and remainingDays 5 shows "…: 5" and opens the app after 1000 ms.
                            // With 0 days a success dialog is shown instead. No rights, a negative
                            // day count, a false result, a parse error or a network error all lead
                            // to lockApp.
                            if (response.has("result") && response.getBoolean("result")) {
                                Functions.saveStringPref("ModifiedDate", response.getString("duedate"));
                                Functions.saveStringPref("CompanyName", response.getString("CompanyName"));
                                Functions.saveStringPref("ContactName", response.getString("ContactName"));
                                Functions.saveBooleanPref("LicenceRights", response.getBoolean("licenceRights"));
                                Functions.saveIntPref("RemainingDays ", response.getInt("remainingDays"));
                                if ((response.getBoolean("licenceRights")) && (response.getInt("remainingDays") == 0)) {
                                    // RightAction is a static field and must be set before
                                    // ShowDialog so the dialog's right button picks it up.
                                    DialogActivity.RightAction = 1;
                                    DialogActivity.ShowDialog(this, false, false, Messages.LicenceOperationSuccess, Messages.OK, null);
                                    // The no-argument Handler posts to this thread's looper, here
                                    // the main one. The one-second delay leaves the message on
                                    // screen before openApp finishes this activity.
                                    new Handler().postDelayed(this::openApp, 1000);
                                } else if ((response.getBoolean("licenceRights")) && (response.getInt("remainingDays") > 0)) {
                                    Functions.shortToast(this, Messages.RemainingDays + " : " + response.getInt("remainingDays"));
                                    new Handler().postDelayed(this::openApp, 1000);
                                } else {
                                    lockApp();
                                }
                            } else {
                                lockApp();
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "checkDueDate: ecveption e" + e.toString());
                            lockApp();
                        }
                    },
                    error -> {
                        Log.e(TAG, "checkDueDate: error e" + error);
                        lockApp();
                    });
            requestQueue.add(jsonObjReq);
        } catch (JSONException e) {
            e.printStackTrace();
            lockApp();
        }
    }

    /**
     * Starts SplashScreenActivity, which runs its startup checks again, and finishes this activity
     * so Back does not lead to the form.
     */
    public void openApp() {
        startActivity(new Intent(this, SplashScreenActivity.class));
        finish();
    }

    /**
     * FromWhere is static state on LicenceSettingsActivity and is assigned before the launch.
     * SplashScreenActivity's goLicence assigns the same value, 1.
     */
    public void lockApp() {
        LicenceSettingsActivity.FromWhere = 1;
        startActivity(new Intent(this, LicenceSettingsActivity.class));
        finish();
    }

    /**
     * Writes empty strings instead of removing the keys. An empty CompanyID makes checkRegister
     * send "0" and makes SplashScreenActivity route back to this screen.
     */
    private void clearRegData() {
        Functions.saveStringPref("CompanyID", "");
        Functions.saveStringPref("CompanyName", "");
        Functions.saveStringPref("ContactName", "");
        Functions.saveStringPref("ProductType", "");
    }
}
