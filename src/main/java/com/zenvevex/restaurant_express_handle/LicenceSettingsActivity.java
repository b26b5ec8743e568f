/*
 * Shows stored licence details and checks the licence with a remote service through Volley.
 * onCreate fills the labels and cached values, then runs checkDueDate. checkDueDate posts the
 * company ID, the machine code and a date-based hashed key; on a valid reply it stores the due
 * date, names, licence rights and remaining days, then reruns setInfo. The outcome sets openApp,
 * which onClickBack reads together with the static FromWhere, set by the launching screen, to
 * choose the next screen; lockApp clears openApp. When the device is offline, the decision comes
 * from the stored remaining days and licence rights instead.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class LicenceSettingsActivity extends BaseActivity {

	TextView txtCompanyID, txtCompanyName, txtCompanyIDValue,txtCompanyNameValue;
	TextView txtContactName, txtContactNameValue;
	TextView txtDueDate, txtDueDateValue, txtAppVersion, txtAppVersionNo;
	Button btnBack, btnUpdate;
	/**
	 * Counts header taps and starts at 1, so the dialog appears on the seventh tap: taps one to
	 * six raise it from 1 to 7, and the seventh tap sees 7, shows the dialog and resets it to 1.
	 */
	private int clickCounter=1;
	public static final String TAG = "LicenceSettingsActivity";
	/**
	 * Becomes true only when a check allows use; onClickBack reads it to choose between moving on
	 * and relaunching this screen.
	 */
	boolean openApp = false;
	RequestQueue requestQueue;
	private static final String url_PostDueDateURL = "https://ws-license.licensing.example/policy/api/checkLicenceDueDate";
	// 1 açılıştan geldi
	// 2 kilidi açarken geldi
	// 3 ayarlardan geldi
	public static int FromWhere = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licenceoperations);

		txtCompanyID = findViewById(R.id.txtCompanyID);
		txtCompanyID.setText(Messages.CompanyID);
		txtCompanyName = findViewById(R.id.txtCompanyName);
		txtCompanyName.setText(Messages.CompanyName);
		txtContactName = findViewById(R.id.txtContactName);
		txtContactName.setText(Messages.ContactName);
		txtDueDate = findViewById(R.id.txtDueDate);
		txtAppVersion = findViewById(R.id.txtAppVersion);
		txtAppVersion.setText(Messages.AppVersion);
		txtAppVersionNo = findViewById(R.id.txtAppVersionNo);
		btnBack = findViewById(R.id.btnBack);
		btnBack.setText(Messages.Back);
		btnUpdate = findViewById(R.id.btnUpdate);
		btnUpdate.setText(Messages.Update);
		txtCompanyIDValue = findViewById(R.id.txtCompanyIDValue);
		txtCompanyNameValue = findViewById(R.id.txtCompanyNameValue);
		txtContactNameValue = findViewById(R.id.txtContactNameValue);
		txtDueDateValue = findViewById(R.id.txtDueDateValue);
		setInfo();
		// Reset so each new instance starts unable to move on until checkDueDate allows it.
		openApp = false;
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		checkDueDate(false);
	}



	/**
	 * Sets the dialog's right and left actions before ShowDialog, then restarts the count after
	 * showing it.
	 */
	public void onClickHeader(View v){
		if (clickCounter == 7){
			DialogActivity.RightAction  = 18;
			DialogActivity.LeftAction = 1;
			DialogActivity.ShowDialog(LicenceSettingsActivity.this,false, false, Messages.GotoRegister,Messages.Yes,Messages.No);
			clickCounter =1;
		} else{
			clickCounter++;
		}
	}



	/**
	 * Shows values cached in preferences. It is called again after a successful check so the
	 * screen reflects what was just saved, while the version label is a fixed string.
	 */
	private void setInfo(){
		txtCompanyIDValue.setText(Functions.loadStringPref("CompanyID"));
		txtCompanyNameValue.setText(Functions.loadStringPref("CompanyName"));
		txtContactNameValue.setText(Functions.loadStringPref("ContactName"));
		txtDueDateValue.setText(Functions.loadStringPref("ModifiedDate"));
		txtAppVersionNo.setText("16.8");
	}

	private void checkDueDate(boolean hasClickBtn){
		// This dialog opens first, and every path below either calls Hide or shows another dialog.
		DialogActivity.ShowDialog(LicenceSettingsActivity.this,true, true, null,null,null);
		String year = DateFormat.format("yyyy", new Date()).toString();
		String mmdd = DateFormat.format("MMdd", new Date()).toString();
		// The key concatenates the current four-digit year, the stored company ID, the stored
		// machine code, the current month and day, and a fixed suffix, then passes the result
		// through Functions.md5, so the key changes each day.
		String api_key =  year+Functions.loadStringPref("CompanyID")+Functions.loadStringPref("MachineCode")+mmdd+"be";
		api_key = Functions.md5(api_key);

		if(!Functions.isConnectingToInternet(this)){
			DialogActivity.Hide();
			// When offline with zero stored remaining days, the stored LicenceRights flag decides
			// between locking and allowing use. With any other stored remaining-day value, the
			// screen only asks for a network and leaves openApp unchanged.
			if(Functions.loadIntPref("RemainingDays ")==0 && !Functions.loadBooleanPref("LicenceRights")){
				Functions.shortToast(this, Messages.CheckNetwork);
				lockApp();
			} else if (Functions.loadIntPref("RemainingDays ")==0 && Functions.loadBooleanPref("LicenceRights")){
				Functions.shortToast(this, Messages.Licenced);
				btnUpdate.setAlpha(0.5f);
				btnUpdate.setClickable(false);
				openApp = true;
			} else {
				Functions.shortToast(this, Messages.CheckNetwork);
			}
			return;
		}
		try {
			JSONObject jsonPost = new JSONObject();
			jsonPost.put("ProductType", 93);
			jsonPost.put("CompanyID", Functions.loadStringPref("CompanyID"));
			jsonPost.put("MachineCode", Functions.loadStringPref("MachineCode"));
			jsonPost.put("api_key", api_key);
			// The api_key is a credential and stays out of the log
			Log.e(TAG, "checkDueDate: post : CompanyID="+jsonPost.optString("CompanyID"));


			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url_PostDueDateURL,
					jsonPost, response -> {
						Log.e(TAG, "checkDueDate: response : "+response.toString());
						try {
							// A missing or false result, a reply without licence rights, or a
							// reply lacking a key read with getString, getBoolean or getInt all
							// end in lockApp.
							if (response.has("result")) {
								if(response.getBoolean("result")){
									// Preferences are written before branching, so setInfo shows
									// the new values whichever branch follows.
									Functions.saveStringPref("ModifiedDate", response.getString("duedate"));
									Functions.saveStringPref("CompanyName", response.getString("CompanyName"));
									Functions.saveStringPref("ContactName", response.getString("ContactName"));
									Functions.saveBooleanPref("LicenceRights", response.getBoolean("licenceRights"));
									Functions.saveIntPref("RemainingDays ", response.getInt("remainingDays"));
									setInfo();

									// Zero remaining days with rights counts as licensed. A
									// button-triggered check shows a success dialog, while the
									// start-up check shows only a toast; in both cases Update is
									// dimmed and disabled.
									if(response.getBoolean("licenceRights") && response.getInt("remainingDays")==0){
										if(hasClickBtn){
											DialogActivity.RightAction = 1;
											DialogActivity.ShowDialog(this,false, false,
													Messages.LicenceOperationSuccess,Messages.OK,null);
										} else {
											DialogActivity.Hide();
											Functions.shortToast(this, Messages.Licenced);
										}
										btnUpdate.setAlpha(0.5f);
										btnUpdate.setClickable(false);
										openApp = true;
									} else if(response.getBoolean("licenceRights") && response.getInt("remainingDays")>0){
										Functions.shortToast(this, Messages.RemainingDays+" : "+response.getInt("remainingDays"));
										DialogActivity.Hide();
										openApp = true;
									} else {
										lockApp();
									}

								} else {
									lockApp();
								}
							} else {
								lockApp();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Log.e(TAG, "checkDueDate: exception e 1 : "+e.toString());
							lockApp();
						}
					}, error -> {
						// Any network or HTTP failure reported by Volley locks the screen the same
						// way a refused licence does.
						Log.e(TAG, "checkDueDate: error e"+String.valueOf(error));
						lockApp();
					}) ;
			requestQueue.add(jsonObjectRequest);
		} catch (JSONException e) {
			e.printStackTrace();
			lockApp();
		}
	}

	/**
	 * Shows the licence-end dialog and clears openApp, so onClickBack relaunches this screen
	 * rather than moving on.
	 */
	private void lockApp(){
		DialogActivity.RightAction=1;
		DialogActivity.ShowDialog(LicenceSettingsActivity.this, false, false,
				Messages.LicenceEnd, Messages.OK, null);
		openApp=false;
	}

	/**
	 * With openApp set, FromWhere 1 or 2 leads to SplashScreenActivity and 3 leads to
	 * SettingsActivity, while 0 starts nothing. Without openApp, a non-zero FromWhere is cleared
	 * and this screen is relaunched in a new task that clears the back stack. In every case this
	 * instance finishes.
	 */
	public void onClickBack(View view) {
		if(openApp){
			if (FromWhere ==1){
				startActivity(new Intent(LicenceSettingsActivity.this, SplashScreenActivity.class));
			} else if (FromWhere ==2){
				startActivity(new Intent(LicenceSettingsActivity.this, SplashScreenActivity.class));
			} else if (FromWhere ==3) {
				startActivity(new Intent(LicenceSettingsActivity.this, SettingsActivity.class));
			}
		} else {
			if (FromWhere !=0) {
				FromWhere = 0;
				startActivity(new Intent(LicenceSettingsActivity.this, LicenceSettingsActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			}

		}
		finish();
	}

	/**
	 * Runs the same check as start-up, but hasClickBtn makes a licensed result show a dialog
	 * rather than a toast.
	 */
	public void onClickUpdate(View view) {
		checkDueDate(true);
	}
}
