package com.zenvevex.restaurant_express_handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.AppSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DatabaseJobsTest {

    @BeforeClass
    public static void database() {
        AppSteps.resetDatabase();
    }

    /** A registered terminal: language, connection settings, company and machine code stored. */
    private static void registeredTerminal() {
        AppSteps.useTestDatabase();
        Functions.saveBooleanPref("HasLangFile", true);
        Functions.saveStringPref("SelectedLanguage", "tr.json");
        Functions.saveStringPref("CompanyID", "1");
        Functions.saveStringPref("MachineCode", "TEST-TERMINAL");
    }

    @Test
    public void startUpPreloadsTheMenuAndOpensTheLockScreenThenLogsIn() throws Exception {
        registeredTerminal();
        Variables.floorBeanArrayList = null;
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AppSteps.runServices();
        // The licence server can't be reached: Splash's own error path continues the start.
        AppSteps.waitUntil(() -> shadowOf(AppSteps.app()).peekNextStartedService() != null);
        AppSteps.runServices();
        assertEquals(2, Variables.floorBeanArrayList.size());
        assertFalse(Variables.productBeanList.isEmpty());
        assertFalse(Variables.productGroupBeanList.isEmpty());
        assertFalse(Variables.generalProductNotesBeanBeanList.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        LockAppActivity lock = AppSteps.open(LockAppActivity.class);
        AppSteps.runServices();
        assertEquals(10, Variables.passColumnSize);
        ((EditText) lock.findViewById(R.id.edt_LockCode)).setText("1234");
        lock.onClickOk(null);
        AppSteps.runServices();
        assertEquals("garson", Variables.userBean.getUSERNAME());
        assertTrue(lock.isFinishing());
    }
}
