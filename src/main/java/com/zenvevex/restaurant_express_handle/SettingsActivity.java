/*
 * Shows a settings menu whose four buttons get their labels from Messages when it is created. Each
 * click handler starts the chosen activity and finishes this one, so this screen must be started
 * again to come back. The connection and licence handlers first set the target's static FromWhere
 * field, to 1 and 3, before launching.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenvevex.restaurant_express_handle.common.Messages;

public class SettingsActivity extends BaseActivity {

    public static final String TAG="SettingsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // One Button variable is reused for all four lookups, since only each label is set here.
        Button btn= findViewById(R.id.btnDBSettings);
        btn.setText(Messages.DbConnection);
        btn=findViewById(R.id.btnLicenceSettings);
        btn.setText(Messages.LicensingOperations);
        btn=findViewById(R.id.btnParameters);
        btn.setText(Messages.Parameters);
        btn=findViewById(R.id.btnBack);
        btn.setText(Messages.Back);
    }

    public void onClickDBSettings(View view) {
        ConnectionSettingsActivity.FromWhere=1;
        startActivity(new Intent(this,ConnectionSettingsActivity.class));
        finish();
    }

    public void onClickLicenceSettings(View view) {
        LicenceSettingsActivity.FromWhere=3;
        startActivity(new Intent(this,LicenceSettingsActivity.class));
        finish();
    }

    public void onClickParameters(View view) {
        startActivity(new Intent(this,ParameterSettingsActivity.class));
        finish();
    }

    /**
     * Back starts MainPageActivity explicitly, because this screen is finished either way.
     */
    public void onClickBack(View view) {
        startActivity(new Intent(this,MainPageActivity.class));
        finish();
    }


}
