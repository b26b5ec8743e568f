package com.melmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.google.zxing.BarcodeFormat;
import com.melmerio.keyboard.KeyConverter;
import com.melmerio.page.widget.body.custom.AMTEditText;
import com.melmerio.page.widget.body.custom.DigitalClock1;
import com.melmerio.utils.QrcodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeptSdkClassesTest {

    @Test
    public void qrAndBarCodesDecodeKeysConvertAmountTypesAndClockShowsTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Bitmap qr = QrcodeUtils.createQRImage("Masa 12 – ödendi", 200, 200);
        assertEquals("Masa 12 – ödendi", QrcodeUtils.decode(qr));
        Bitmap bar = QrcodeUtils.creatBarcode(activity, "ORDER-1234", 400, 100, BarcodeFormat.CODE_128, true);
        assertEquals(150, bar.getHeight());
        assertEquals("ORDER-1234", QrcodeUtils.decode(bar));

        assertEquals(125, new KeyConverter().keyConverter(KeyEvent.KEYCODE_ENTER));

        AMTEditText amount = new AMTEditText(activity, null);
        activity.setContentView(amount);
        for (int code : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3}) {
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        assertEquals("1.23", amount.getText().toString());

        DigitalClock1 clock = new DigitalClock1(activity);
        activity.setContentView(clock);
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }
}
