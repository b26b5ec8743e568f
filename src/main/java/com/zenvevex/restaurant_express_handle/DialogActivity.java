/*
 * Shows one shared dialog screen whose text, buttons, spinner and background come from static
 * fields. Callers set RightAction and LeftAction, then call ShowDialog. ShowDialog stores the rest
 * of the values and either starts this activity or redraws the live one through setUI. A button
 * tap runs actions, which can close the dialog, send a broadcast on the shared app action, open
 * another screen in a cleared task, or start DBForResultService through dbSetActionForResult. Hide
 * finishes the current dialog, and onDestroy resets the static values so the next dialog starts
 * from defaults.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.DBForResultService;

public class DialogActivity extends AppCompatActivity {

    public static final String TAG = "DialogActivity";
    /**
     * Holds the live dialog. It is set in onCreate and cleared in onDestroy, or by ShowDialog when
     * the dialog is already finishing.
     */
    public static DialogActivity Dialog;
    /**
     * Used as the broadcast type by ActionBroadCast. onDestroy does not reset it, so it carries
     * over from one dialog to the next.
     */
    public static String BroadCastType ="";


    /**
     * Possible values of RightAction and LeftAction, handled by actions. A code with no case
     * there, including the reset value 0, leaves the dialog as it is when tapped.
     */
    public static final int ActionFinish=1;
    public static final int ActionPrint=2;
    public static final int ActionSave=3;
    public static final int ActionPrintEodDetail=4;
    public static final int ActionBroadCast=5;
    public static final int ActionCloseApp=6;
    public static final int ActionNoEodDetail = 7;
    public static final int ActionHide=8;
    public static final int ActionConnectionSettings=9;
    public static final int ActionLicenceSettings=10;
    public static final int ActionTableSelection=11;
    public static final int ActionMainPage=12;
    public static final int ActionTableActionsBC =13;
    public static final int ActionContinueSingle=14;
    public static final int ActionFullOrderSend=15;
    public static final int ActionSelectTurkish = 16;
    public static final int ActionLanguageSelection = 17;
    public static final int ActionRegister = 18;
    public static final int ActionGetOrders = 19;


    /**
     * setUI reads these fields; they are written by ShowDialog or by the printer-send actions.
     */
    private static boolean TransparentBackground = false;
    private static boolean ShowProgress = false;
    private static String Message = null;
    private static String RightText = null;
    public static int RightAction = 0;
    public static int LeftAction = 0;
    private static String LeftText = null;

    public ProgressBar progressBar;
    public TextView txtRight, txtTitle, txtLeft, txtMessage;
    private static String Title;

    /**
     * Shows or hides each part based on the static fields: a null message or button text hides
     * that view. It runs from onCreate, from ShowDialog when the dialog is reused, and from the
     * printer-send actions.
     */
    private void setUI() {

        if (ShowProgress){
            progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.GONE);
        }

        if (Message==null){
            txtMessage.setVisibility(View.GONE);
        }else{
            txtMessage.setVisibility(View.VISIBLE);
            txtMessage.setText(Message);
        }

        if (TransparentBackground){
            findViewById(R.id.rlDialog).setBackground(new ColorDrawable(Color.TRANSPARENT));
        }else{
            findViewById(R.id.rlDialog).setBackground(new ColorDrawable(Color.WHITE));
        }

        if (RightText==null){
            txtRight.setVisibility(View.GONE);
        }else{
            txtRight.setVisibility(View.VISIBLE);
            txtRight.setText(RightText);
            // The click handler reads RightAction when tapped, not when set, so a caller that
            // changes it before reusing the dialog gets the new action.
            txtRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick: onclick right action: " + RightAction);
                    actions(RightAction);
                }
            });
        }

        if (LeftText==null){
            txtLeft.setVisibility(View.GONE);
        }else{
            txtLeft.setVisibility(View.VISIBLE);
            txtLeft.setText(LeftText);
            txtLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick: onclik left action: " + LeftAction);
                    actions(LeftAction);
                }
            });
        }
    }



    @Override
    public void onBackPressed() {
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("com.nesmin.common.BroadCastType_");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver,new IntentFilter("com.nesmin.common.ActivityBroadcast"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver,new IntentFilter("com.nesmin.common.ActivityBroadcast"));
            }

            unregisterReceiver(receiver);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is transparent and has no title, so only the rlDialog background set in setUI
        // is visible, either transparent or white.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);

        // Together with the empty onBackPressed, this means the dialog closes only through an
        // action or Hide.
        setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtTitle=findViewById(R.id.txtTitle);
        progressBar =findViewById(R.id.progressBar);
        txtMessage=findViewById(R.id.txtMessage);
        txtRight  = findViewById(R.id.txtRight);
        txtLeft = findViewById(R.id.txtLeft);
        // Set before setUI, so any ShowDialog call from now on redraws this instance instead of
        // starting another one.
        Dialog = this;
        setUI();
    }

    @Override
    protected void onDestroy() {
        // Everything is reset so the next ShowDialog begins from defaults. Callers must set the
        // actions again each time. A dialog hidden while a new one was shown keeps the new values.
        if (Dialog == this) {
            Message = null;
            ShowProgress = false;
            RightText = null;
            RightAction = 0;
            LeftAction = 0;
            LeftText = null;
            TransparentBackground = false;
            Dialog=null;
        }
        super.onDestroy();
    }

    /**
     * Example: ShowDialog(ctx, true, true, null, null, null) gives a transparent screen with only
     * a spinner and no message or buttons, which the user cannot close.
     */
    public static void ShowDialog(Context context, boolean TransparentBG, boolean progress, String Message, String RightTxt, String LeftText){
        DialogActivity.TransparentBackground=TransparentBG;
        DialogActivity.ShowProgress=progress;
        DialogActivity.Message=Message;
        DialogActivity.RightText=RightTxt;
        DialogActivity.LeftText=LeftText;
        // A new activity needs NEW_TASK because the context may not be an Activity. If a dialog
        // already exists and is not finishing, it is redrawn with the new values instead.
        if (Dialog==null || Dialog.isFinishing()) {
            // Clearing the finishing instance here lets its onDestroy skip the reset, so the
            // values just stored survive for the new dialog.
            Dialog = null;
            context.startActivity(new Intent(context, DialogActivity.class) {
                {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
            });
        }else {
            Dialog.setUI();
        }
    }
    /**
     * Only finishes the dialog; the static values are reset later in onDestroy. With no live
     * dialog it does nothing.
     */
    public static void Hide(){
        if (Dialog != null) Dialog.finish();
    }
    private void actions(int action) {
        switch (action){
            case ActionTableActionsBC:{
                // Switches between the two modes: 2 becomes 1, and any other value becomes 2.
                if (Variables.TableSelectionAction == 2){
                    Variables.TableSelectionAction = 1;
                }else{
                    Variables.TableSelectionAction = 2;
                }
              sendBroadcast(new Intent("com.nesmin.common.ActivityBroadcast").putExtra("com.nesmin.common.BroadCastType_", "com.nesmin.common.BroadCastType_TableAction_BC"));
              finish();
                break;
            }

            case ActionFinish:{
                finish();
                break;
            }
            case ActionBroadCast:{
                // The broadcast actions here and in the next two cases do not finish, so the
                // dialog stays open until something calls Hide.
                sendBroadcast(new Intent("com.nesmin.common.ActivityBroadcast").putExtra("com.nesmin.common.BroadCastType_", BroadCastType));
                break;
            }
            case ActionCloseApp:{
                sendBroadcast(new Intent("com.nesmin.common.ActivityBroadcast").putExtra("com.nesmin.common.BroadCastType_", "com.nesmin.common.BroadCastType_FinishApp_BC"));
                break;
            }

            case ActionGetOrders:{
                sendBroadcast(new Intent("com.nesmin.common.ActivityBroadcast").putExtra("com.nesmin.common.BroadCastType_", "com.nesmin.common.BroadCastType_ContinueGetOrders_BC"));
                break;
            }

            case DialogActivity.ActionConnectionSettings:{
                // The new screen clears the whole task, so every earlier screen, including the
                // caller, is removed.
                Intent intent = new Intent(DialogActivity.this, ConnectionSettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            }

            case DialogActivity.ActionLicenceSettings:{
                startActivity(new Intent(DialogActivity.this,LicenceSettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
            }

            case DialogActivity.ActionRegister:{
                startActivity(new Intent(DialogActivity.this,RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
            }

            case DialogActivity.ActionMainPage:{
                // Before leaving the table, deletes its in-use row for the current user. Single
                // quotes in the user name are doubled, so a'b becomes a''b. This needs both
                // selectedTableBean and userBean to be set, and it sends no callback.
                dbSetActionForResult("DELETE from TABLE_INUSENOW where TABLEID="+ Variables.selectedTableBean.getTABLEID()+" and USERNAME='"+ String.valueOf(Variables.userBean.getUSERNAME()).replace("'", "''")+"'","",0, 5 );

                startActivity(new Intent(DialogActivity.this,MainPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));

                finish();
                break;
            }

            case DialogActivity.ActionTableSelection:{
                dbSetActionForResult("DELETE from TABLE_INUSENOW where TABLEID="+ Variables.selectedTableBean.getTABLEID()+" and USERNAME='"+ String.valueOf(Variables.userBean.getUSERNAME()).replace("'", "''")+"'","",0, 5);
                startActivity(new Intent(DialogActivity.this,TableSelectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));

                finish();
                break;
            }
            case DialogActivity.ActionFullOrderSend:{
                // Turns the dialog into a progress view in place. With no buttons left it cannot
                // be tapped again, and it stays open until Hide is called.
                Message = Messages.SendingToPrinter;
                TransparentBackground=false;
                ShowProgress=true;
                LeftText=null;
                RightText=null;
                setUI();
                Variables.FullSendRequired=true;
                // Sets the full-send flag before starting the service, so the request reads the
                // intended value.
                dbSetActionForResult("","com.nesmin.common.BroadCastType_FullOrderSend_BC",0,9 );
                break;
            }
            case DialogActivity.ActionContinueSingle:{
                Message=Messages.SendingToPrinter;
                TransparentBackground=false;
                ShowProgress=true;
                LeftText=null;
                RightText=null;
                setUI();
                Variables.FullSendRequired=false;
                dbSetActionForResult("","com.nesmin.common.BroadCastType_SendWaitingOrder_BC",0,9 );
                break;
            }

            case DialogActivity.ActionSelectTurkish:{
                // Saves the language choice before restarting at the splash screen, which then
                // opens with these preferences already stored.
                Functions.saveBooleanPref("HasLangFile",true);
                Functions.saveStringPref("SelectedLanguage","tr.json");
                startActivity(new Intent(this,SplashScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                DialogActivity.Hide();
                break;
            }

            case DialogActivity.ActionLanguageSelection:{
                startActivity(new Intent(this,LanguageSelection.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                DialogActivity.Hide();
                break;
            }


        }
    }

    /**
     * queryMethod is sent as the QueryMethod extra. An empty callback means the result is not
     * broadcast back under any type.
     */
    public void dbSetActionForResult(String query, String callback, int queryMethod ,int queryID ) {
        // Starts the service and returns at once; any result arrives later as a broadcast.
        Intent intent = new Intent(this, DBForResultService.class);
        intent.putExtra("Query", query);
        intent.putExtra("QueryMethod", queryMethod);
        intent.putExtra("com.nesmin.common.BroadCastType_",callback);
        intent.putExtra("QueryID",queryID);
        startService(intent);
    }
}
