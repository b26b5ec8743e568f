/*
 * Lets the user choose a demo or a licensed database and enter the server IP, database path and
 * port, then tests the connection. onCreate and the radio-group listener run the same mode setup.
 * Demo mode fills fixed values and hides the fields. Licensed mode loads saved preferences, falls
 * back to defaults and limits the IP field to digits and dots. onClickOk checks the input, saves
 * preferences, shows a progress dialog through DialogActivity and starts DBForResultService with a
 * floor query. The service's broadcast reaches the receiver, and checkResult then either opens the
 * splash screen or shows a failure toast.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.DBForResultService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ConnectionSettingsActivity extends BaseActivity {

    String TAG = "ConnectionSettingsActivity";
    /**
     * Follows the checked radio button. While it is true, saveFile writes nothing and
     * onClickAddDot ignores taps.
     */
    boolean isDemo = false;
    /**
     * When false, path and port stay at their defaults and cannot be typed into, and onClickOk
     * saves false without storing path or port. Only the header gesture changes it on this screen.
     */
    boolean hasCustomDbPath = false;
    Button btnBack, btnOk, btnAddDot;
    TextView txtDBIP, txtDBPath, txtPortNo;
    EditText edtDBIP, edtDBPath, edtPortNo;

    private RadioButton radioBtnDemo, radioBtnLicence;
    private RadioGroup radioGroup;
    /**
     * Starts at 1, so taps one to six raise it to 7 and the seventh tap toggles; it then goes back
     * to 1, and the next toggle needs seven more taps.
     */
    private int clickCounter = 1;

    String dbIP= "";
    String dbPath = "";
    String dbPort = "";
    String dbPasswords = "masterkey";

    /**
     * When it equals 1, onClickBack opens SettingsActivity before finishing and resets it to 0.
     */
    public static int FromWhere = 0;



    /**
     * Every message on the shared app action arrives here; the type extra tells a connection-test
     * result apart from a database error.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadCastType = intent.getStringExtra("com.nesmin.common.BroadCastType_");

            if ("com.nesmin.common.BroadCastType_TestConnection_BC".equalsIgnoreCase(broadCastType)) {
                // The test counts as passed only when the shared floor list is non-null and holds
                // at least one entry; a null or empty list is a failure.
                checkResult(Variables.floorBeanArrayList != null && Variables.floorBeanArrayList.size() > 0);

            } else if ("com.nesmin.common.BroadCastType_DbError_BC".equalsIgnoreCase(broadCastType)) {
                // Actions must be set before ShowDialog, because DialogActivity.onDestroy resets
                // them. Yes reopens this screen in a new task, and No closes the dialog.
                DialogActivity.RightAction=DialogActivity.ActionConnectionSettings ;
                DialogActivity.LeftAction=DialogActivity.ActionFinish;
                DialogActivity.ShowDialog(ConnectionSettingsActivity.this,false,false,Messages.ConnectionProblem+ " " + Messages.GotoConnection, Messages.Yes,Messages.No);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connectionsettings);
        // From API 33 the receiver is registered as not exported, so it takes only this app's
        // broadcasts. It is unregistered in onDestroy.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            registerReceiver(receiver ,new IntentFilter("com.nesmin.common.ActivityBroadcast") , Context.RECEIVER_NOT_EXPORTED);

        }else{
            registerReceiver(receiver ,new IntentFilter("com.nesmin.common.ActivityBroadcast"));
        }
        ((TextView)findViewById(R.id.txtToolBarTitle)).setText(Messages.ConnectionSettings);

        radioBtnDemo = findViewById(R.id.radiodemo);
        radioBtnLicence=findViewById(R.id.radioregi);
        edtDBIP = findViewById(R.id.edt_database_ip);
        btnAddDot = findViewById(R.id.btnAddDot);
        edtDBPath=findViewById(R.id.edt_database_path);
        radioGroup = findViewById(R.id.myRadioGroup);
        btnBack = findViewById(R.id.btn_back);
        btnOk = findViewById(R.id.btn_ok);
        txtDBIP=findViewById(R.id.txt_database_ip);
        txtDBPath=findViewById(R.id.txt_database_path);
        btnAddDot.setText(Messages.AddDot);
        edtPortNo=findViewById(R.id.edt_port_no);
        txtPortNo=findViewById(R.id.txt_port_no);

        // The saved flag picks the starting radio button, and the block below reads the mode back
        // from that button.
        isDemo = Functions.loadBooleanPref("IsDemo");

        if (isDemo) {
            radioBtnDemo.setChecked(true);
        } else {
            radioBtnLicence.setChecked(true);
        }

        hasCustomDbPath=Functions.loadBooleanPref("HasCustomDbPath");

        // The setChecked calls above run before the listener is attached, so they do not fire it;
        // this block does the first setup itself.
        if (radioBtnDemo.isChecked()) {
            dbIP= "handle.demo-host.example";
            dbPath = "/var/lib/firebird/2.5/data/handledemo/POSAPP.FDB";
            dbPasswords= "DEMO_DB_PASSWORD";
            dbPort="3050";

            // TYPE_NULL keeps the keyboard away, and the hidden fields still hold the demo values,
            // so onClickOk reads and saves the demo IP.
            edtDBIP.setInputType(InputType.TYPE_NULL);
            edtDBPath.clearFocus();
            edtDBIP.clearFocus();
            edtPortNo.clearFocus();
            edtDBIP.setVisibility(View.INVISIBLE);
            edtDBPath.setVisibility(View.INVISIBLE);

            edtDBIP.setText(dbIP);
            edtDBPath.setText(dbPath);
            edtPortNo.setInputType(InputType.TYPE_NULL);
            edtPortNo.clearFocus();
            edtPortNo.setVisibility(View.INVISIBLE);
            edtPortNo.setText(dbPort);

            isDemo = true;
        } else {
            // Licensed mode. A stored empty path or port falls back to the default path and port
            // 3050, only when custom paths are enabled.
            dbIP = Functions.loadStringPref("DbIP");
            if(hasCustomDbPath){
                dbPath=Functions.loadStringPref("DbPath");
                if (dbPath.equalsIgnoreCase("")){
                    dbPath = "c:/posapp/db/posapp.fdb";
                }

                dbPort = Functions.loadStringPref("DbPort");
                if (dbPort.equalsIgnoreCase("")) {
                    dbPort = "3050";
                }
            }else{
                dbPath = "c:/posapp/db/posapp.fdb";
                dbPort="3050";

            }
            dbPasswords= "masterkey";


            // The IP field takes only digits and dots; onClickAddDot is a second way to add a dot.
            edtDBIP.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtDBIP.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            edtDBIP.setVisibility(View.VISIBLE);
            edtDBPath.setVisibility(View.VISIBLE);

            edtDBPath.setText(dbPath);
            // Without a custom path, path and port are shown but cannot be edited.
            if(!hasCustomDbPath){
                edtDBPath.setInputType(InputType.TYPE_NULL);
                edtPortNo.setInputType(InputType.TYPE_NULL);
            }
            edtPortNo.setVisibility(View.VISIBLE);
            edtPortNo.setText(dbPort);


            // Must be false before saveFile below, or that call would return without writing.
            isDemo = false;

            // A saved IP equal to the demo host means the last save was in demo mode, so the last
            // licensed IP is restored from ip.txt. readFromFile returns "" rather than null when
            // the file is missing, so the field is simply left empty.
            if (dbIP.equalsIgnoreCase("handle.demo-host.example")) {
                String ip = readFromFile("ip.txt");
                if (ip != null) {
                    edtDBIP.setText(ip);

                } else {
                    edtDBIP.setText("");
                }
            } else {
                // Any other saved IP is copied to ip.txt, so a later switch through demo mode can
                // restore it.
                saveFile(dbIP.trim());
                edtDBIP.setText(dbIP);
            }

        }

        // Repeats the onCreate setup when the user changes mode. The licensed branch again sets
        // isDemo to false before saveFile.
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.radiodemo){
                dbIP= "handle.demo-host.example";
                dbPath = "/var/lib/firebird/2.5/data/handledemo/POSAPP.FDB";
                dbPasswords= "DEMO_DB_PASSWORD";
                dbPort = "3050";

                edtDBIP.setInputType(InputType.TYPE_NULL);
                edtDBPath.clearFocus();
                edtDBIP.clearFocus();
                edtDBIP.setVisibility(View.INVISIBLE);
                edtDBPath.setVisibility(View.INVISIBLE);
                edtDBIP.setText(dbIP);
                edtDBPath.setText(dbPath);
                edtPortNo.setVisibility(View.INVISIBLE);
                edtPortNo.clearFocus();
                edtPortNo.setText(dbPort);

                isDemo = true;
            } else if (checkedId == R.id.radioregi) {
                dbIP = Functions.loadStringPref("DbIP");
                if (hasCustomDbPath) {
                    dbPath = Functions.loadStringPref("DbPath");
                    if (dbPath.equalsIgnoreCase("")) {
                        dbPath = "c:/posapp/db/posapp.fdb";
                    }
                    dbPort = Functions.loadStringPref("DbPort");
                    if (dbPort.equalsIgnoreCase("")) {
                        dbPort = "3050";
                    }
                } else {
                    dbPath = "c:/posapp/db/posapp.fdb";
                    dbPort = "3050";

                }
                dbPasswords = "masterkey";

                edtDBIP.setInputType(InputType.TYPE_CLASS_NUMBER);
                edtDBIP.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                edtDBPath.setText(dbPath);
                edtDBIP.setVisibility(View.VISIBLE);
                edtDBPath.setVisibility(View.VISIBLE);
                if (!hasCustomDbPath) {
                    edtDBPath.setInputType(InputType.TYPE_NULL);
                    edtPortNo.setInputType(InputType.TYPE_NULL);
                }
                edtPortNo.setVisibility(View.VISIBLE);
                edtPortNo.setText(dbPort);

                isDemo = false;

                if (dbIP.equalsIgnoreCase("handle.demo-host.example")) {
                    String ip = readFromFile("ip.txt");
                    if (ip != null) {
                        edtDBIP.setText(ip);

                    } else {
                        edtDBIP.setText("");
                    }
                } else {
                    saveFile(dbIP.trim());
                    edtDBIP.setText(dbIP);
                }
            }
        });

        radioBtnDemo.setText(Messages.DemoUse);
        radioBtnLicence.setText(Messages.LicensedUser);
        btnBack.setText(Messages.Back);
        btnOk.setText(Messages.OK);
        txtDBIP.setText(Messages.ServerIP);
        txtDBPath.setText(Messages.ServerDB);
        txtPortNo.setText(Messages.PortNo);

    }

    /**
     * Overwrites ip.txt in app-private storage and only logs failures. The early return keeps the
     * demo host from replacing the stored licensed IP.
     */
    private void saveFile(String data) {
        if (isDemo) return;
        try {
            OutputStreamWriter outStream = new OutputStreamWriter(
                    openFileOutput("ip.txt", Context.MODE_PRIVATE));
            outStream.write(data);
            outStream.close();
        } catch (IOException e) {
            Log.e(TAG, "saveFile:  saving ip file error : " + e.toString());
        }
    }

    // Every seventh tap on the header toggles editing of the database path and port.
    public void onClickHeader(View view) {
        // Enabling makes path and port editable text. Disabling clears focus, locks both fields
        // and resets them to the default path and 3050. In both cases the preference is saved only
        // by onClickOk.
        if (clickCounter==7){
            hasCustomDbPath=!hasCustomDbPath;
            // The toast adds a word for the new state to the message.
            Functions.shortToast(this,Messages.CustomPathOpened+ (hasCustomDbPath?"açık":"kapalı"));
            if (hasCustomDbPath){
                edtDBPath.setFocusable(true);
                edtDBPath.setInputType(InputType.TYPE_CLASS_TEXT);
                edtPortNo.setInputType(InputType.TYPE_CLASS_TEXT);
            }else{
                edtDBPath.clearFocus();
                edtDBPath.setFocusable(false);
                edtDBPath.setInputType(InputType.TYPE_NULL);
                dbPath = "c:/posapp/db/posapp.fdb";
                edtDBPath.setText(dbPath);
                edtPortNo.clearFocus();
                edtPortNo.setInputType(InputType.TYPE_NULL);
                dbPort = "3050";
                edtPortNo.setText(dbPort);
            }
            clickCounter=1;
        }else{
            clickCounter++;
        }

    }

    /**
     * An empty IP shows only the IP-required dialog. Otherwise the progress dialog opens first,
     * path and port are checked, and then IP and mode are saved before the test starts. Path is
     * saved before the port is checked, so a valid path with an empty port still changes DbPath
     * but leaves DbIP and IsDemo unchanged.
     */
    public void onClickOk(View view) {
        Functions.hideKeyboard(this);
        if (!edtDBIP.getText().toString().trim().equalsIgnoreCase("")) {

            // This transparent progress dialog stays open until checkResult hides it. On a
            // validation failure below, ShowDialog reuses the same dialog and shows the error
            // instead.
            DialogActivity.ShowDialog(ConnectionSettingsActivity.this,true,true,null,null,null);

            // Demo mode or no custom path saves only the flag, and any stored DbPath and DbPort
            // stay as they were.
            if(isDemo || !hasCustomDbPath){
                Functions.saveBooleanPref("HasCustomDbPath",false);
            }else{
                dbPath=edtDBPath.getText().toString().trim();
                // The error dialog replaces the open progress dialog, and its OK closes it; the
                // return skips the connection test.
                if (dbPath.equals("")){
                    DialogActivity.RightAction=DialogActivity.ActionFinish;
                    DialogActivity.ShowDialog(this,false,false,
                            Messages.DBPathRequired+ " Veri yolu  örneği c:/posapp/db/posapp.fdb ",Messages.OK , null);
                    return;
                }
                Functions.saveStringPref("DbPath",dbPath);

                dbPort=edtPortNo.getText().toString().trim();
                if(dbPort.equals("")){
                    DialogActivity.RightAction=DialogActivity.ActionFinish;
                    DialogActivity.ShowDialog(this,false,false,Messages.DBPortRequired+" 3050 ",Messages.OK,null);
                    return;
                }
                Functions.saveStringPref("DbPort",dbPort);
                Functions.saveBooleanPref("HasCustomDbPath",true);

            }

            // In demo mode the field holds the demo host, so that is what is stored as DbIP;
            // onCreate later detects it and restores ip.txt.
            dbIP = edtDBIP.getText().toString().trim();
            Functions.saveStringPref("DbIP", dbIP);
            Functions.saveBooleanPref("IsDemo", isDemo);
            Log.e(TAG, "onClickOk: isDemo : " + isDemo + " dbIP : " + dbIP + " dbPath : " + dbPath + " dbPort : " + dbPort);
            // The type extra asks the service to broadcast back as a connection test, which the
            // receiver above handles. QueryMethod and QueryID are passed to the service as given.
            Intent intent = new Intent(ConnectionSettingsActivity.this, DBForResultService.class);
            intent.putExtra("com.nesmin.common.BroadCastType_" ,"com.nesmin.common.BroadCastType_TestConnection_BC");
            intent.putExtra("Query", "Select * from FLOOR");
            intent.putExtra("QueryMethod",54);
            intent.putExtra("QueryID",1);
            startService(intent);

        } else {
            DialogActivity.RightAction=DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(ConnectionSettingsActivity.this,false,false,Messages.IPRequired +" " + Messages.IPExample, Messages.OK,null);
        }

    }

    /**
     * Back does nothing, so the screen closes only through the back button, a successful test or a
     * dialog action.
     */
    @Override
        public void onBackPressed() {}

    public void onClickBack(View view) {
        if (FromWhere==1){
            FromWhere=0;
            Intent intent=new Intent(this,SettingsActivity.class);
            startActivity(intent);
        }
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; skipping it would leave the destroyed activity
        // registered.
        unregisterReceiver(receiver);
    }

    /**
     * Joins every line without separators, so lines "ab" and "cd" give "abcd". A missing file or
     * read error is logged and gives "", never null.
     */
    private String readFromFile(String fileName) {
        String ret = "";
        try {
            InputStream inputStream = openFileInput(fileName);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "readFromFile: ip read error : " + e.toString());
        }
        return ret;
    }
    /**
     * The progress dialog is hidden in both cases. On success the splash screen opens and this
     * screen finishes; on failure the user stays here to try again.
     */
    private void checkResult(Boolean connected) {
        DialogActivity.Hide();
        if (connected) {
           Intent intent = new Intent(ConnectionSettingsActivity.this, SplashScreenActivity.class);
           startActivity(intent);
           finish();
        } else {
            Functions.shortToast(this, Messages.DBConnectionFailed);
        }
    }

    /**
     * Trims the text, appends a dot and moves the cursor to the end so typing continues after it;
     * "10" becomes "10.".
     */
    public void onClickAddDot(View view) {
        if(!isDemo) {
            String ipText = edtDBIP.getText().toString().trim();
            edtDBIP.setText(ipText + ".");
            edtDBIP.setSelection(edtDBIP.getText().length());
        }
    }
}
