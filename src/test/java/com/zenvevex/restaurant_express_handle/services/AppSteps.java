package com.zenvevex.restaurant_express_handle.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.zenvevex.restaurant_express_handle.ConnectionSettingsActivity;
import com.zenvevex.restaurant_express_handle.DialogActivity;
import com.zenvevex.restaurant_express_handle.LicenceSettingsActivity;
import com.zenvevex.restaurant_express_handle.LockAppActivity;
import com.zenvevex.restaurant_express_handle.MainPageActivity;
import com.zenvevex.restaurant_express_handle.R;
import com.zenvevex.restaurant_express_handle.SplashScreenActivity;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Variables;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.sql.Connection;
import java.sql.DriverManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * Test helper: does what Android does with the Intents the app hands it (Robolectric only records
 * them), points the app at the Firebird database that db/setup-firebird.sh creates, and holds the
 * steps the tests share.
 */
public final class AppSteps {
    /**
     * The RESTAURANT_DB environment variable overrides the path. The same value goes to the setup
     * script, the JDBC URL and the app's DbPath preference, so all three use one database.
     */
    public static final String DB_PATH = System.getenv().getOrDefault("RESTAURANT_DB",
            "/var/lib/firebird/3.0/data/restaurant.fdb");

    /** The screens the steps opened that are not destroyed yet. */
    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    private AppSteps() {
    }

    /** The app's Application of this test. */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // Process and preferences

    /** What a new process starts with, where an earlier test in this JVM left the app's statics set. */
    public static void newProcess() {
        // Each line here undoes a static that outlives a test. A static the app keeps across
        // screens needs a line here too, or tests start to depend on their order.
        ControlService.IsAlive = false;
        Functions.pref = null;
        DialogActivity.Dialog = null;
        Variables.TableSelectionAction = 0;
        Variables.printerTemplate = "";
        ConnectionSettingsActivity.FromWhere = 0;
        LicenceSettingsActivity.FromWhere = 0;
        // Controllers of an earlier test are dropped without being destroyed; closeScreens() is
        // what destroys them.
        SCREENS.clear();
    }

    /** The app's preferences object, as ControlService sets it at start. */
    public static void usePreferences() {
        // The file name must be the one the app reads, or the values saved through Functions are
        // not seen.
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

    /** A registered terminal in Turkish: the test database, the company and the machine code stored. */
    public static void registeredTerminal() {
        useTestDatabase();
        Functions.saveBooleanPref("HasLangFile", true);
        Functions.saveStringPref("SelectedLanguage", "tr.json");
        Functions.saveStringPref("CompanyID", "1");
        Functions.saveStringPref("MachineCode", "TEST-TERMINAL");
    }

    /** A registered terminal with licence rights, as registration and the due-date check leave it. */
    public static void licensedTerminal() {
        registeredTerminal();
        Functions.saveBooleanPref("LicenceRights", true);
    }

    // Database

    /** Drops and recreates the database with the starter data. */
    public static void resetDatabase() {
        try {
            // The script path is relative, so tests must run with the project root as working
            // directory. Output is discarded, so a failure shows only as the exit code.
            Process process = new ProcessBuilder("bash", "db/setup-firebird.sh", "--with-data", DB_PATH)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("db/setup-firebird.sh failed");
            }
        } catch (Exception e) {
            // This also catches the exit-code failure above and wraps it once more.
            throw new IllegalStateException(e);
        }
    }

    /** A connection of the test's own, to check what the app wrote. */
    public static Connection db() throws Exception {
        Properties info = new Properties();
        info.setProperty("user", "SYSDBA");
        info.setProperty("password", "masterkey");
        // WIN1254 is the Windows Turkish code page; text read through this connection is decoded
        // with it.
        info.setProperty("lc_ctype", "WIN1254");
        // The caller owns the connection and must close it.
        return DriverManager.getConnection("jdbc:firebirdsql://127.0.0.1:3050/" + DB_PATH, info);
    }

    // Main looper and services

    /** Runs what is due on the main looper (posted work, broadcasts). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper: the app's delayed steps run. */
    public static void idleFor(long millis) {
        // Advances Robolectric's clock, not real time, so delayed posts come due without waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (work on other threads, such as Volley's), at most 30 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // Wall-clock time, because the awaited work runs on real threads that the looper clock
        // does not drive.
        long end = System.currentTimeMillis() + 30_000;
        // A condition that already holds returns at once, without idling.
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
        // Services started while one runs join the queue and are picked up by this same loop.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(ControlService.class.getName())) {
                Robolectric.buildService(ControlService.class, intent).create().startCommand(0, 1);
            } else if (name.equals(DBForResultService.class.getName())) {
                // onHandleIntent is called on this thread, not on the IntentService worker, so its
                // work ends before the next service runs. The call compiles only because this
                // class is in the services package.
                Robolectric.buildIntentService(DBForResultService.class, intent).create().get().onHandleIntent(intent);
            } else if (name.equals(PrintService.class.getName())) {
                Robolectric.buildIntentService(PrintService.class, intent).create().get().onHandleIntent(intent);
            }
            idle();
        }
    }

    // Screens

    /** The latest start of a screen of the given class (starts made after it are passed over). */
    public static Intent started(Class<? extends Activity> screen) {
        Intent intent;
        // Each read consumes a recorded start, so starts of other classes passed over here are
        // gone for later calls.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The classes of the screens the app started since the last look. */
    public static List<String> startedScreens() {
        List<String> screens = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            screens.add(intent.getComponent().getClassName());
        }
        return screens;
    }

    /** Opens the latest started screen of the given class, as Android would, after destroyFinished(). */
    public static <T extends Activity> T open(Class<T> screen) {
        // A finished screen is destroyed before the next one opens, so its receivers no longer
        // answer broadcasts meant for the new screen.
        destroyFinished();
        // started() throws AssertionError when no start of this class is recorded.
        return keep(Robolectric.buildActivity(screen, started(screen)).setup());
    }

    /** Opens a screen the test starts itself, kept like those open() opens. */
    private static <T extends Activity> T start(Class<T> screen) {
        return keep(Robolectric.buildActivity(screen).setup());
    }

    /** Keeps the screen's controller, for destroyFinished() and closeScreens(). */
    private static <T extends Activity> T keep(ActivityController<T> controller) {
        SCREENS.add(controller);
        return controller.get();
    }

    /** Destroys the opened screens that have finished, as Android does: their receivers stop answering. */
    public static void destroyFinished() {
        idle();
        // Iterates over a copy, because removing from SCREENS while looping over it would throw
        // ConcurrentModificationException.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(SCREENS)) {
            if (controller.get().isFinishing()) {
                // Same order as Android's lifecycle: pause, stop, destroy.
                controller.pause().stop().destroy();
                SCREENS.remove(controller);
            }
        }
    }

    /** Destroys every opened screen, finished or not, as when the app's process ends. */
    public static void closeScreens() {
        for (ActivityController<? extends Activity> controller : SCREENS) {
            controller.pause().stop().destroy();
        }
        SCREENS.clear();
    }

    /** The app's dialog screen as it shows now, opened first if the app only started it. */
    public static DialogActivity dialog() {
        // The screen the app registered in DialogActivity.Dialog is used when set. newProcess()
        // clears it, so a dialog from an earlier test is not returned.
        return DialogActivity.Dialog != null ? DialogActivity.Dialog : open(DialogActivity.class);
    }

    /** The message the dialog screen shows, as dialog() finds it. */
    public static String dialogMessage() {
        return dialog().txtMessage.getText().toString();
    }

    // Start-up and login

    /** Opens Splash and runs its services until the condition holds (no licence server: Splash goes on to the preload). */
    public static void startUpUntil(BooleanSupplier condition) {
        start(SplashScreenActivity.class);
        // Services run inside each round, so those started later in start-up also run before the
        // condition is checked again.
        waitUntil(() -> {
            runServices();
            return condition.getAsBoolean();
        });
    }

    /** The lock screen opened on its own (as after start-up), its services run. */
    public static LockAppActivity lockScreen() {
        LockAppActivity lock = start(LockAppActivity.class);
        runServices();
        return lock;
    }

    /** Types the password on the lock screen, presses OK and runs the services that starts. */
    public static void enterPassword(LockAppActivity lock, String password) {
        ((EditText) lock.findViewById(R.id.edt_LockCode)).setText(password);
        lock.findViewById(R.id.btn_ok).performClick();
        runServices();
    }

    /** Start-up to the main page: the preload, Splash's 1 s delay, the lock screen, password 1234 (see licensedTerminal()). */
    public static MainPageActivity logIn() {
        // Cleared first, so the wait ends on this start-up's load and not on a list left from
        // before.
        Variables.floorBeanArrayList = null;
        startUpUntil(() -> Variables.floorBeanArrayList != null);
        // Lets Splash's 1 s delay pass on the looper clock; after that the lock screen start is
        // expected to be recorded.
        idleFor(1000);
        LockAppActivity lock = open(LockAppActivity.class);
        runServices();
        enterPassword(lock, "1234");
        return open(MainPageActivity.class);
    }
}
