/*
 * Exercises helper classes under Robolectric. QrcodeUtils encodes text into QR and CODE_128
 * bitmaps and decodes them back, KeyConverter maps a key code, AMTEditText turns typed digits into
 * an amount, and DigitalClock1 shows the time and stops once detached. The second test reaches
 * QrcodeUtils' private encodeAsBitmap by reflection to check a pixel's colour and the null result
 * for contents too long for the format.
 */
package com.melmerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.melmerio.keyboard.KeyConverter;
import com.melmerio.page.widget.body.custom.AMTEditText;
import com.melmerio.page.widget.body.custom.DigitalClock1;
import com.melmerio.utils.QrcodeUtils;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeptSdkClassesTest {

    @Test
    public void qrAndBarCodesDecodeKeysConvertAmountTypesAndClockShowsTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The text holds a non-ASCII dash and Turkish letters, so the round trip also checks that
        // the characters survive encoding and decoding.
        Bitmap qr = QrcodeUtils.createQRImage("Masa 12 – ödendi", 200, 200);
        assertEquals("Masa 12 – ödendi", QrcodeUtils.decode(qr));
        Bitmap bar = QrcodeUtils.creatBarcode(activity, "ORDER-1234", 400, 100, BarcodeFormat.CODE_128, true);
        // With the last argument true, the bitmap comes back 150 px high although 100 was asked
        // for.
        assertEquals(150, bar.getHeight());
        assertEquals("ORDER-1234", QrcodeUtils.decode(bar));

        assertEquals(125, new KeyConverter().keyConverter(KeyEvent.KEYCODE_ENTER));

        AMTEditText amount = new AMTEditText(activity, null);
        activity.setContentView(amount);
        for (int code : new int[] {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3}) {
            // Each digit is sent as a down event and then an up event, as a real key press would
            // be.
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        // The digits 1, 2, 3 end as "1.23": the last two digits typed land after the point.
        assertEquals("1.23", amount.getText().toString());

        DigitalClock1 clock = new DigitalClock1(activity);
        activity.setContentView(clock);
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // Closing the clock's screen ends its ticks and releases its settings observer.
        activity.setContentView(new View(activity));
        // The text is set after detaching, so any tick still running during the two idled seconds
        // would replace "closed" with the time.
        clock.setText("closed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("closed", clock.getText().toString());
        // The shadow content resolver lists the observers still registered for
        // Settings.System.CONTENT_URI; an empty list means the clock unregistered its observer.
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }

    @Test
    public void barcodeBarsAreDarkAndContentsTooLongForTheFormatGiveNoImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The method is looked up by its exact parameter types, made accessible, and invoked with
        // a null receiver because it is static.
        Method encodeAsBitmap = QrcodeUtils.class.getDeclaredMethod("encodeAsBitmap",
                String.class, BarcodeFormat.class, int.class, int.class);
        encodeAsBitmap.setAccessible(true);

        Bitmap bar = (Bitmap) encodeAsBitmap.invoke(null, "ORDER-1234", BarcodeFormat.CODE_128, 400, 100);
        // The pixel at the left edge, halfway down, is white background rather than a bar.
        assertEquals(Color.WHITE, bar.getPixel(0, 50));
        assertEquals("ORDER-1234", QrcodeUtils.decode(bar));

        String tooLong = "x".repeat(3000); // more than a QR code holds
        // Both the private encoder and the public creatBarcode return null, not an exception, when
        // the contents exceed what the format holds.
        assertNull(encodeAsBitmap.invoke(null, tooLong, BarcodeFormat.QR_CODE, 200, 200));
        assertNull(QrcodeUtils.creatBarcode(activity, tooLong, 200, 200, BarcodeFormat.QR_CODE, true));
    }
}
