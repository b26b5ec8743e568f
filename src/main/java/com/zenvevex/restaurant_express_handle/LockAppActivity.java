/*
 * Unlocks the app with a user password checked against the USERS table through DBForResultService.
 * onCreate registers a broadcast receiver and asks the service for the PASS column's length.
 * onClickOk sends the password, either plain or as an uppercase SHA-512 hex string depending on
 * Variables.passColumnSize, and the receiver handles the service's PasswordCheck or DbError
 * broadcast. On a match, PARAMETERS is requested, the user's TABLE_INUSENOW row is deleted, and
 * the app moves to MainPageActivity, or to LicenceSettingsActivity when stored licence rights are
 * false. Seven header taps offer the connection settings.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.DBForResultService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LockAppActivity extends BaseActivity {
	String TAG = "LockAppActivity";
	EditText edtPassword;
	Button btnOk;

	/**
	 * Starts at 1, so onClickHeader opens its dialog on the seventh tap and then resets the count
	 * to 1.
	 */
	private int clickCounter=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockapp);
		
		edtPassword=findViewById(R.id.edt_LockCode);
		btnOk=findViewById(R.id.btn_ok);
		edtPassword.setHint(Messages.EnterPassword);
		btnOk.setText(Messages.OK);

		// API 33 added the flag argument, and RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps out; older versions use the two-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ReceiverRegistrar.register(this, receiver, new IntentFilter("com.nesmin.common.ActivityBroadcast"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter("com.nesmin.common.ActivityBroadcast"));
		}
		// The column-size query starts at creation, ahead of any OK tap.
		selectPassColumnSize();
	}


	public void onClickHeader(View v){
		if (clickCounter == 7){
			DialogActivity.RightAction  = DialogActivity.ActionConnectionSettings;
			DialogActivity.LeftAction = DialogActivity.ActionFinish;
			DialogActivity.ShowDialog(LockAppActivity.this,false, false, Messages.GotoConnection,Messages.Yes,Messages.No);
			clickCounter =1;
		} else{
			clickCounter++;
		}
	}



	public void onClickOk(View v){
		if ( edtPassword.getText().toString().trim().length()>0) {
			String companyID = Functions.loadStringPref("CompanyID");
			// A blank stored company ID means the device is not registered, so the user is sent to
			// RegisterActivity instead of being checked.
			if (companyID.equalsIgnoreCase("")) {
				Functions.shortToast(this, Messages.NewRegisterRequired);
				startActivity(new Intent(LockAppActivity.this, RegisterActivity.class));
				finish();
			} else {
				// This dialog stays open until the receiver hides it or replaces it on a DbError
				// reply.
				DialogActivity.ShowDialog(LockAppActivity.this, true, true, null,null,null);

				Log.d(TAG, "Variables.passColumnSize: "+Variables.passColumnSize);

				String  password="";
                // A size of 0 or 10 compares the typed text as is; any other size compares the
                // SHA-512 hex form.
                if (Variables.passColumnSize == 0 || Variables.passColumnSize == 10) {
					password = edtPassword.getText().toString();
				} else {
					try {
						MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
						byte[] hashedBytes = messageDigest.digest(edtPassword.getText().toString().getBytes(StandardCharsets.UTF_8));
						StringBuilder hexString = new StringBuilder();
						for (byte hashedByte : hashedBytes) {
							// Adding 0x100 forces three hex digits, and substring(1) drops the
							// leading 1 to keep zero padding: byte 0x0A gives 10 + 256 = 266,
							// which is "10a", then "0a". The 64-byte digest becomes 128
							// characters.
							String hex = Integer.toString((hashedByte & 0xff) + 0x100, 0x10).substring(1);
							hexString.append(hex);
						}
						password= hexString.toString().toUpperCase();
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				}

				// Single quotes are doubled so the value stays inside the SQL literal
				String query = "select * from USERS where pass='"+password.replace("'", "''")+"'";
				Intent intent = new Intent(this, DBForResultService.class);
				intent.putExtra("Query", query);
				intent.putExtra("QueryMethod", 62);
				// This broadcast type routes the service's reply to the receiver's password-check
				// branch.
				intent.putExtra("com.nesmin.common.BroadCastType_", "com.nesmin.common.BroadCastType_PasswordCheck_BC");
				intent.putExtra("QueryID", 1);
				startService(intent);
			}
		} else {
			Functions.shortToast(this, Messages.EnterPassword);
		}
	}

	private void passwordCheck(){
		// An empty USERNAME counts as no match, just as a null bean does in the receiver.
		if (Variables.userBean.getUSERNAME().equals("")) {
			edtPassword.setText("");
			edtPassword.requestFocus();
			Functions.shortToast(this,Messages.IncorrectPassword);
		} else {
			deleteUserFromTableInUse();
			// False licence rights open the licence screen with FromWhere 2, so its back button
			// leads to the splash screen once use is allowed.
			if(!Functions.loadBooleanPref("LicenceRights")) {
				LicenceSettingsActivity.FromWhere = 2;
				startActivity(new Intent(LockAppActivity.this, LicenceSettingsActivity.class));
			} else {
				Functions.shortToast(this,Messages.Welcome + "  " + Variables.userBean.getUSERNAME());
				startActivity(new Intent(LockAppActivity.this, MainPageActivity.class));
			}
			finish();
		}
	}

	private void deleteUserFromTableInUse(){
		// Doubling single quotes keeps the user name inside the SQL literal.
		String query="delete from TABLE_INUSENOW where USERNAME='" + Variables.userBean.getUSERNAME().replace("'", "''")+"'";
		Intent intent = new Intent(this, DBForResultService.class);
		intent.putExtra("Query", query);
		intent.putExtra("QueryMethod", 0);
		intent.putExtra("QueryID",5);
		startService(intent);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	@Override
	protected void onPause(){
		super.onPause();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with the registration in onCreate, so each instance removes its own receiver.
		unregisterReceiver(receiver);
	}



	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String broadCastType = intent.getStringExtra("com.nesmin.common.BroadCastType_");
			if("com.nesmin.common.BroadCastType_PasswordCheck_BC".equalsIgnoreCase(broadCastType)) {
				// A null bean is treated as a wrong password. Otherwise PARAMETERS is requested
				// before passwordCheck decides where to go.
				if (Variables.userBean == null) {
					DialogActivity.Hide();
					edtPassword.setText("");
					edtPassword.requestFocus();
					Functions.shortToast(LockAppActivity.this, Messages.IncorrectPassword);
				} else {
					SelectPARAMETERS();
					DialogActivity.Hide();
					passwordCheck();
				}
			} else if("com.nesmin.common.BroadCastType_DbError_BC".equalsIgnoreCase(broadCastType)) {
				// A database error offers the connection settings, with Finish on the other
				// button.
				DialogActivity.RightAction=DialogActivity.ActionConnectionSettings;
				DialogActivity.LeftAction=DialogActivity.ActionFinish;
				DialogActivity.ShowDialog(LockAppActivity.this, false, false,
						Messages.ConnectionProblem +" "+ Messages.GotoConnection, Messages.Yes, Messages.No);
			}
		}
	};

	/**
	 * Reads the declared length of USERS.PASS from the database's RDB$ system tables; the empty
	 * broadcast type sends the reply to neither receiver branch.
	 */
	public void selectPassColumnSize() {
		String query="SELECT F.RDB$FIELD_LENGTH FROM RDB$RELATION_FIELDS R LEFT JOIN " +
				"RDB$FIELDS F ON R.RDB$FIELD_SOURCE = F.RDB$FIELD_NAME WHERE " +
				"R.RDB$RELATION_NAME='USERS' AND R.RDB$FIELD_NAME='PASS'";

		Intent intent = new Intent(LockAppActivity.this, DBForResultService.class);
		intent.putExtra("Query", query);
		intent.putExtra("com.nesmin.common.BroadCastType_", "");
		intent.putExtra("QueryMethod", 66);
		intent.putExtra("QueryID", 1);
		startService(intent);

	}

	public void SelectPARAMETERS() {
		Intent intent = new Intent(LockAppActivity.this, DBForResultService.class);
		intent.putExtra("Query", "select * from PARAMETERS");
		intent.putExtra("com.nesmin.common.BroadCastType_", "");
		intent.putExtra("QueryMethod", 63);
		intent.putExtra("QueryID", 1);
		startService(intent);
	}

	@Override
    public void onBackPressed() {
		// finish is also called explicitly after the default back handling.
		super.onBackPressed();
		finish();
    }
}
