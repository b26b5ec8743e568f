/*
 * Robolectric tests of the daily log files in the Logs folder under the app's files directory.
 * Each test simulates a fresh app start and then checks what that start left behind: which dated
 * logs remain, which file Logger writes to, and whether Logger.Log appends a line depending on the
 * saved PrefLogOpen flag.
 */
package com.zenvevex.restaurant_express_handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Logger;
import com.zenvevex.restaurant_express_handle.services.AppSteps;
import com.zenvevex.restaurant_express_handle.services.ControlService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * ControlService reads the JVM clock (Calendar.getInstance()), so these tests name their files
 * after the real date; the first-of-month branch is checked only when the tests run on a first.
 */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Each file is named by the day's ISO yyyy-MM-dd text plus ".log"; calling this does not
     * create the file.
     */
    private static File log(LocalDate day) {
        return new File(new File(AppSteps.app().getFilesDir(), "Logs"), day + ".log");
    }

    /** A fresh start of the app: the splash screen starts ControlService. */
    private static void startApp() {
        // The order matters: the new process comes first, the splash screen's setup then queues
        // the service start, and runServices carries it out.
        AppSteps.newProcess();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AppSteps.runServices();
    }

    @After
    public void appEnds() {
        // The flag is static and stays set between tests in the same JVM, so it is cleared to give
        // each test an app whose service is not marked alive.
        ControlService.IsAlive = false;
    }

    @Test
    public void startDeletesYesterdaysLogAndOpensTodays() throws Exception {
        File yesterday = log(TODAY.minusDays(1));
        File older = log(TODAY.minusDays(2));
        File today = log(TODAY);
        yesterday.getParentFile().mkdirs();
        Files.writeString(yesterday.toPath(), "yesterday");
        Files.writeString(older.toPath(), "older");
        Files.writeString(today.toPath(), "earlier today");

        startApp();

        assertFalse(yesterday.exists());
        assertTrue(today.isFile());
        assertEquals(today, Logger.LogFile);
        // On a first of the month the start also removes older logs and empties today's file; on
        // other days both are left alone, so the two expectations depend on this flag.
        boolean firstOfMonth = TODAY.getDayOfMonth() == 1;
        assertEquals(!firstOfMonth, older.exists());
        assertEquals(firstOfMonth ? "" : "earlier today", Files.readString(today.toPath()));

        // Stopped by the system, the service is started again by the next start.
        Robolectric.buildService(ControlService.class).create().destroy();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(ControlService.class.getName(), shadowOf(AppSteps.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void logWritesATimeStampedLineOnlyWhileLoggingIsOn() throws Exception {
        AppSteps.usePreferences();
        Functions.saveBooleanPref("PrefLogOpen", true);
        startApp();
        assertTrue(Logger.LogOpen);
        Logger.Log("Order", "table 3 sent");
        String written = Files.readString(log(TODAY).toPath());
        // matches() needs the whole file to be exactly one line: the dd-MM-yyyy date, a
        // millisecond time, the arrow, then tag and message joined by " : ".
        assertTrue(written, written.matches(TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                + "  \\d{2}:\\d{2}:\\d{2}\\.\\d{3}    --->  Order : table 3 sent\\R"));

        // The earlier line stays in the file, so after logging is switched off the check is only
        // that the new message is absent.
        Functions.saveBooleanPref("PrefLogOpen", false);
        startApp();
        assertFalse(Logger.LogOpen);
        Logger.Log("Order", "table 4 sent");
        assertFalse(Files.readString(log(TODAY).toPath()).contains("table 4"));
    }
}
