package com.zenvevex.restaurant_express_handle.services;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.zenvevex.restaurant_express_handle.common.Functions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Test helper: does what Android does with the Intents the app hands it (Robolectric only records
 * them), and points the app at the Firebird database that db/setup-firebird.sh creates.
 */
public final class AppSteps {
    public static final String DB_PATH = System.getenv().getOrDefault("RESTAURANT_DB",
            "/var/lib/firebird/3.0/data/restaurant.fdb");

    private AppSteps() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What a new process starts with, where an earlier test in this JVM left the app's statics set. */
    public static void newProcess() {
        ControlService.IsAlive = false;
        Functions.pref = null;
    }

    /** The app's preferences object, as ControlService sets it at start. */
    public static void usePreferences() {
        Functions.pref = app().getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
    }

    /** The connection settings a user enters for this machine's server: 127.0.0.1, the path, 3050. */
    public static void useTestDatabase() {
        usePreferences();
        Functions.saveStringPref("DbIP", "127.0.0.1");
        Functions.saveBooleanPref("HasCustomDbPath", true);
        Functions.saveStringPref("DbPath", DB_PATH);
        Functions.saveStringPref("DbPort", "3050");
    }

    /** Drops and recreates the database with the starter data. */
    public static void resetDatabase() {
        try {
            Process process = new ProcessBuilder("bash", "db/setup-firebird.sh", "--with-data", DB_PATH)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("db/setup-firebird.sh failed");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A connection of the test's own, to check what the app wrote. */
    public static Connection db() throws Exception {
        Properties info = new Properties();
        info.setProperty("user", "SYSDBA");
        info.setProperty("password", "masterkey");
        info.setProperty("lc_ctype", "WIN1254");
        return DriverManager.getConnection("jdbc:firebirdsql://127.0.0.1:3050/" + DB_PATH, info);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work on other threads, such as Volley's), at most 30 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            SystemClock.sleep(20);
        }
    }

    /** Runs every service the app started, in order (and those they lead to), delivering broadcasts. */
    public static void runServices() {
        idle();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(ControlService.class.getName())) {
                Robolectric.buildService(ControlService.class, intent).create().startCommand(0, 1);
            } else if (name.equals(DBForResultService.class.getName())) {
                Robolectric.buildIntentService(DBForResultService.class, intent).create().get().onHandleIntent(intent);
            } else if (name.equals(PrintService.class.getName())) {
                Robolectric.buildIntentService(PrintService.class, intent).create().get().onHandleIntent(intent);
            }
            idle();
        }
    }

    /** Opens the next screen of the given class that the app started, as Android would. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                return Robolectric.buildActivity(screen, intent).setup().get();
            }
        }
        assertNotNull(screen.getSimpleName() + " was not started", intent);
        return null;
    }
}
