/*
 * Main menu screen: onCreate binds the menu labels from Messages, optionally sends two background
 * database queries, and dims the menu entries the current user lacks permission for. The click
 * methods open other screens and finish this one. Table order and settings open only when the
 * matching flag on Variables.userBean is true, so a dimmed entry does nothing when tapped.
 * Variables.userBean is read without a null check in the click methods, so it must be set before
 * this screen is used.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvevex.restaurant_express_handle.beans.Table_Bean;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.DBForResultService;

public class MainPageActivity extends BaseActivity {
    public static final String TAG = "MainPageActivity";
    TextView txtTable, txtOpenOrder, txtSettings, txtExit, txtLock, txtHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpage);
        txtTable = findViewById(R.id.txt_table);
        txtOpenOrder = findViewById(R.id.txt_openorder);
        txtSettings = findViewById(R.id.txt_settings);
        txtLock = findViewById(R.id.txt_lock);
        txtExit = findViewById(R.id.txt_exit);
        txtHeader = findViewById(R.id.txtToolBarTitle);

        txtTable.setText(Messages.TableOrder);
        txtOpenOrder.setText(Messages.OpenOrders);
        txtSettings.setText(Messages.Settings);
        txtLock.setText(Messages.Lock);
        txtExit.setText(Messages.Exit);
        txtHeader.setText(Messages.AppName);
        loadPrinterTXT();
        callSecurity();
    }
    public void loadPrinterTXT() {
        // Queries are sent only when this preference is true. Each one is a separate startService
        // call to DBForResultService with the SQL text, an empty broadcast type, a QueryMethod
        // code and QueryID 1. The two calls share QueryID 1 and differ only in their SQL and
        // method code (64 versus 65), so the method code is what tells them apart.
        if(Functions.loadBooleanPref("PrefUseAndroidPrintService")) {
            Intent intent = new Intent(MainPageActivity.this, DBForResultService.class);
            intent.putExtra("Query", "select ANDROIDTEMPLATE  from documentfile where documentfileid=10;");
            intent.putExtra("com.nesmin.common.BroadCastType_", "");
            intent.putExtra("QueryMethod", 64);
            intent.putExtra("QueryID", 1);
            startService(intent);
            Intent intent2 = new Intent(MainPageActivity.this, DBForResultService.class);
            intent2.putExtra("Query", "select companyname  from company ;");
            intent2.putExtra("com.nesmin.common.BroadCastType_", "");
            intent2.putExtra("QueryMethod", 65);
            intent2.putExtra("QueryID", 1);
            startService(intent2);
        }
    }
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the main page.
    }
    /**
     * Dimming is only visual; taps are blocked separately by the same flags in onClickTableOrder
     * and onClickSettings. Any exception here, such as a null userBean, is logged and shown as a
     * short toast instead of ending onCreate with a crash.
     */
    private void callSecurity() {
        try {
            if (!Variables.userBean.isALLOW_MASASIPARIS()) {
                findViewById(R.id.ln_table_Order).setAlpha(0.4f);
            }
            if (!Variables.userBean.isALLOW_AYARLAR()) {
                findViewById(R.id.ln_setting_home).setAlpha(0.4f);
            }

        } catch (Exception e) {
            Log.e(TAG, "callSecurity: exception : " + e.toString());
            Functions.shortToast(this, Messages.UnexpectedError);
        }
    }


    public void onClickTableOrder(View v) {
        if (Variables.userBean.isALLOW_MASASIPARIS()) {
            // Replaces the shared selected table with a new, empty bean so the table screen does
            // not start with an earlier selection.
            Variables.selectedTableBean = new Table_Bean();
            Intent intent = new Intent(MainPageActivity.this, TableSelectionActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void onCLickOpenOrders(View v) {
        Intent intent = new Intent(MainPageActivity.this, OpenOrdersActivity.class);
        startActivity(intent);
        finish();
    }


    public void onCLick_Lock(View v) {
        Intent i = new Intent(MainPageActivity.this, LockAppActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the whole task, so going back from the lock
        // screen cannot return to any earlier screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    public void onClickSettings(View v) {
        if (Variables.userBean.isALLOW_AYARLAR()) {
            Intent intent = new Intent(MainPageActivity.this, SettingsActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void onClickExit(View view) {
        // Finishes this activity and every activity below it in the task that has the same
        // affinity.
        finishAffinity();
    }
}
