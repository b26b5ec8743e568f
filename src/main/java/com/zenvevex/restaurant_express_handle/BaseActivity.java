/*
 * Base activity that turns off back navigation by overriding onBackPressed without calling super.
 */
package com.zenvevex.restaurant_express_handle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity{

    @Override
    public void onBackPressed() {
        // back button is ignored
    }
}
