/*
 * Starts MainActivity under Robolectric and waits for its worker thread to log the flash write. It
 * then checks the logged version and the bytes stored under key 1 in SystemApi's static flash map,
 * and finally clicks the button and checks the log it writes.
 */
package com.example.a90apiservicestest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.melmerio.appsdk.api.R;
import com.melmerio.trans.api.SystemApi;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void openingRunsSdkStartOnWorkerThreadAndButtonReadsBackSecureMemory() throws Exception {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The worker thread's last step logs the flash write's result: wait for it, at most 5 s.
        long end = System.currentTimeMillis() + 5000;
        // Polls every 10 ms. The null check comes first because no message exists for the tag
        // until the worker thread logs one.
        while (lastMessage("tag") == null || !lastMessage("tag").startsWith("basic write")) {
            assertTrue("worker thread did not finish", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        assertEquals("stand-in SDK 1.0", lastMessage("getversion"));
        assertEquals("basic write file to se ret:0", lastMessage("tag"));
        // flash is a private static field, so it is made accessible and read with get(null). The
        // key 1 autoboxes to an Integer for the map lookup.
        Field flash = SystemApi.class.getDeclaredField("flash");
        flash.setAccessible(true);
        assertEquals("A data number 1", new String((byte[]) ((Map<?, ?>) flash.get(null)).get(1)));

        ((Button) screen.findViewById(R.id.button)).performClick();
        assertEquals("write ret = 0\uff0cdataOut :abc111", lastMessage("TW"));
    }

    /**
     * ShadowLog keeps each Log call made during the test; this returns the newest message for the
     * tag, or null when there is none.
     */
    private static String lastMessage(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
