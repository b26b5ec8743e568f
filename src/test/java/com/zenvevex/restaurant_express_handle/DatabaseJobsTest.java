/*
 * Checks the connection-settings screen, start-up and the lock screen. Three setups are used: a
 * database built by db/setup-firebird.sh, a second copy of its schema without rows, and a loopback
 * port where nothing listens. Tests type into fields, click buttons and run the services the
 * screens start. They then read the saved preferences, Variables, toasts, the shared dialog's
 * message and the list of started screens. Process state and preferences are reset before each
 * test; the databases are built once for the class.
 */
package com.zenvevex.restaurant_express_handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.AppSteps;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HexFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseJobsTest {

    /** A database with the schema but no rows. */
    private static final String EMPTY_DB = AppSteps.DB_PATH.replace(".fdb", "") + "-empty.fdb";

    /**
     * Runs once for the class: resets the main database, then builds the empty one with the setup
     * script, discarding its output. A non-zero exit fails with the command in the message.
     */
    @BeforeClass
    public static void databases() throws Exception {
        AppSteps.resetDatabase();
        Process process = new ProcessBuilder("bash", "db/setup-firebird.sh", EMPTY_DB)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals("db/setup-firebird.sh " + EMPTY_DB, 0, process.waitFor());
    }

    /**
     * Each test starts with fresh process state and preferences.
     */
    @Before
    public void freshScreens() {
        AppSteps.newProcess();
        AppSteps.usePreferences();
    }

    /** A port on this machine where nothing listens. */
    private static String deadPort() throws Exception {
        // Port 0 lets the system pick a free loopback port. The socket closes on return, so the
        // number names a port where nothing listens.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return String.valueOf(socket.getLocalPort());
        }
    }

    /**
     * The text a failed connection shows in the dialog: the problem and the hint to open the
     * connection settings, joined by a space.
     */
    private static String connectionProblem() {
        return Messages.ConnectionProblem + " " + Messages.GotoConnection;
    }

    /**
     * Binds the values to the placeholders from index 1 and returns the first column of the first
     * row. This suits COUNT(*), which always returns one row.
     */
    private static int rows(Connection db, String sql, Object... values) throws Exception {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            try (ResultSet result = statement.executeQuery()) {
                result.next();
                return result.getInt(1);
            }
        }
    }

    // Connection settings

    @Test
    public void connectionSettingsWithCustomPathFindFloorsAndRestartFromSplash() {
        AppSteps.usePreferences();
        ConnectionSettingsActivity screen = Robolectric.buildActivity(ConnectionSettingsActivity.class).setup().get();
        EditText ip = screen.findViewById(R.id.edt_database_ip);
        EditText path = screen.findViewById(R.id.edt_database_path);
        EditText port = screen.findViewById(R.id.edt_port_no);
        View header = screen.findViewById(R.id.txtToolBarTitle);
        // Six header taps leave the path field read-only (TYPE_NULL); the seventh unlocks it and
        // shows the toast.
        for (int tap = 1; tap <= 6; tap++) {
            header.performClick();
        }
        assertEquals(InputType.TYPE_NULL, path.getInputType());
        header.performClick();
        assertEquals(Messages.CustomPathOpened + "açık", ShadowToast.getTextOfLatestToast());
        assertEquals(InputType.TYPE_CLASS_TEXT, path.getInputType());

        // btnAddDot appends a dot, so typing 127, dot, 0, dot, 0, dot, 1 builds 127.0.0.1.
        View dot = screen.findViewById(R.id.btnAddDot);
        ip.setText("127");
        dot.performClick();
        ip.append("0");
        dot.performClick();
        ip.append("0");
        dot.performClick();
        ip.append("1");
        path.setText(AppSteps.DB_PATH);
        port.setText("3050");
        // Cleared so that the size check below shows OK loaded the two floors again.
        Variables.floorBeanArrayList = null;
        screen.findViewById(R.id.btn_ok).performClick();
        AppSteps.runServices();

        // OK saves the three fields and both flags, then starts the splash screen and finishes
        // this one.
        assertEquals("127.0.0.1", Functions.loadStringPref("DbIP"));
        assertEquals(AppSteps.DB_PATH, Functions.loadStringPref("DbPath"));
        assertEquals("3050", Functions.loadStringPref("DbPort"));
        assertTrue(Functions.loadBooleanPref("HasCustomDbPath"));
        assertFalse(Functions.loadBooleanPref("IsDemo"));
        assertEquals(2, Variables.floorBeanArrayList.size());
        assertTrue(AppSteps.startedScreens().contains(SplashScreenActivity.class.getName()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void connectionTestFailsWithoutFloorsOrWithoutServer() throws Exception {
        AppSteps.useTestDatabase();
        ConnectionSettingsActivity screen = Robolectric.buildActivity(ConnectionSettingsActivity.class).setup().get();
        EditText path = screen.findViewById(R.id.edt_database_path);
        EditText port = screen.findViewById(R.id.edt_port_no);

        // The empty database accepts the connection but has no floors. The screen shows a toast
        // and neither restarts the app nor closes.
        path.setText(EMPTY_DB);
        screen.findViewById(R.id.btn_ok).performClick();
        AppSteps.runServices();
        assertEquals(Messages.DBConnectionFailed, ShadowToast.getTextOfLatestToast());
        assertFalse(AppSteps.startedScreens().contains(SplashScreenActivity.class.getName()));
        assertFalse(screen.isFinishing());

        // With a port where nothing listens, the failure instead opens the dialog whose right
        // button leads to the connection settings.
        port.setText(deadPort());
        screen.findViewById(R.id.btn_ok).performClick();
        AppSteps.runServices();
        assertEquals(connectionProblem(), AppSteps.dialogMessage());
        assertEquals(DialogActivity.ActionConnectionSettings, DialogActivity.RightAction);
        assertFalse(AppSteps.startedScreens().contains(SplashScreenActivity.class.getName()));
    }

    @Test
    public void connectionSettingsRequireIpPathAndPort() {
        AppSteps.useTestDatabase();
        ConnectionSettingsActivity screen = Robolectric.buildActivity(ConnectionSettingsActivity.class).setup().get();
        EditText ip = screen.findViewById(R.id.edt_database_ip);
        EditText path = screen.findViewById(R.id.edt_database_path);
        EditText port = screen.findViewById(R.id.edt_port_no);
        View ok = screen.findViewById(R.id.btn_ok);

        // Each missing field stops OK with its own dialog message, and a blank IP counts as
        // missing. The port message ends with the default 3050.
        ip.setText(" ");
        ok.performClick();
        assertEquals(Messages.IPRequired + " " + Messages.IPExample, AppSteps.dialogMessage());

        ip.setText("127.0.0.1");
        path.setText("");
        ok.performClick();
        assertTrue(AppSteps.dialogMessage().startsWith(Messages.DBPathRequired));

        path.setText(AppSteps.DB_PATH);
        port.setText("");
        ok.performClick();
        assertEquals(Messages.DBPortRequired + " 3050 ", AppSteps.dialogMessage());
        // No service was started, so validation stops before any connection is tried.
        assertNull(shadowOf(AppSteps.app()).getNextStartedService());
    }

    @Test
    public void demoChoicePointsAtTheMakersHostAndLicensedChoiceBringsBackTheSavedIp() {
        AppSteps.useTestDatabase();
        ConnectionSettingsActivity screen = Robolectric.buildActivity(ConnectionSettingsActivity.class).setup().get();
        EditText ip = screen.findViewById(R.id.edt_database_ip);

        // Choosing demo hides the IP field and makes the dot button do nothing. Choosing licensed
        // again brings back the saved 127.0.0.1.
        screen.findViewById(R.id.radiodemo).performClick();
        assertEquals(View.INVISIBLE, ip.getVisibility());
        screen.findViewById(R.id.btnAddDot).performClick();
        assertFalse(ip.getText().toString().endsWith("."));
        screen.findViewById(R.id.btn_ok).performClick();
        AppSteps.runServices();
        assertTrue(Functions.loadBooleanPref("IsDemo"));
        assertFalse(Functions.loadBooleanPref("HasCustomDbPath"));
        // The maker's demo host is not rebuilt here: its connection fails.
        assertEquals(connectionProblem(), AppSteps.dialogMessage());

        screen.findViewById(R.id.radioregi).performClick();
        assertEquals(View.VISIBLE, ip.getVisibility());
        assertEquals("127.0.0.1", ip.getText().toString());
    }

    /**
     * Opened from Settings, back starts Settings again; opened on its own, back starts nothing.
     * The screen finishes in both cases.
     */
    @Test
    public void backReturnsToSettingsOnlyWhenOpenedFromThere() {
        AppSteps.useTestDatabase();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnDBSettings).performClick();
        ConnectionSettingsActivity screen = AppSteps.open(ConnectionSettingsActivity.class);
        screen.findViewById(R.id.btn_back).performClick();
        assertEquals(List.of(SettingsActivity.class.getName()), AppSteps.startedScreens());
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(ConnectionSettingsActivity.class).setup().get();
        screen.findViewById(R.id.btn_back).performClick();
        assertEquals(List.of(), AppSteps.startedScreens());
        assertTrue(screen.isFinishing());
    }

    // Start-up and lock screen

    @Test
    public void startUpPreloadsTheMenuThenTheRightPasswordOpensTheMainPage() throws Exception {
        // Both fields are cleared so the start-up preload can be seen. The test waits until the
        // floors are loaded, then checks floors, products, product groups and general notes.
        AppSteps.licensedTerminal();
        Variables.floorBeanArrayList = null;
        Variables.resultSetBean = null;
        AppSteps.startUpUntil(() -> Variables.floorBeanArrayList != null);
        assertEquals(2, Variables.floorBeanArrayList.size());
        assertFalse(Variables.productBeanList.isEmpty());
        assertFalse(Variables.productGroupBeanList.isEmpty());
        assertFalse(Variables.generalProductNotesBeanList.isEmpty());
        AppSteps.idleFor(1000);

        LockAppActivity lock = AppSteps.open(LockAppActivity.class);
        AppSteps.runServices();
        // This is the width of the PASS column; the hashing test below widens it to 128 and reads
        // 128.
        assertEquals(10, Variables.passColumnSize);
        try (Connection db = AppSteps.db(); Statement statement = db.createStatement()) {
            // One row marks a table in use by the logged-in user, the other by another user. After
            // login only the logged-in user's row is gone. The rows are deleted afterwards so that
            // later tests start without them.
            statement.executeUpdate("INSERT INTO TABLE_INUSENOW (TABLEID, USERNAME) VALUES (1, 'garson')");
            statement.executeUpdate("INSERT INTO TABLE_INUSENOW (TABLEID, USERNAME) VALUES (2, 'ayse')");
            AppSteps.enterPassword(lock, "1234");
            assertEquals(0, rows(db, "SELECT COUNT(*) FROM TABLE_INUSENOW WHERE USERNAME = ?", "garson"));
            assertEquals(1, rows(db, "SELECT COUNT(*) FROM TABLE_INUSENOW WHERE USERNAME = ?", "ayse"));
            statement.executeUpdate("DELETE FROM TABLE_INUSENOW");
        }
        assertEquals("garson", Variables.userBean.getUSERNAME());
        assertEquals(1, Variables.resultSetBean.getId());
        // The welcome toast has two spaces before the user name.
        assertEquals(Messages.Welcome + "  garson", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSteps.startedScreens().contains(MainPageActivity.class.getName()));
        assertTrue(lock.isFinishing());
    }

    /**
     * A right password without licence rights opens the licence screen instead of the main page,
     * with FromWhere set to 2.
     */
    @Test
    public void rightPasswordWithoutLicenceRightsOpensTheLicenceScreen() {
        AppSteps.registeredTerminal();
        Functions.saveBooleanPref("LicenceRights", false);
        LockAppActivity lock = AppSteps.lockScreen();
        AppSteps.enterPassword(lock, "1234");
        List<String> screens = AppSteps.startedScreens();
        assertTrue(screens.contains(LicenceSettingsActivity.class.getName()));
        assertFalse(screens.contains(MainPageActivity.class.getName()));
        assertEquals(2, LicenceSettingsActivity.FromWhere);
        assertTrue(lock.isFinishing());
    }

    /**
     * A wrong password clears the field, shows a toast and opens the dialog screen. An empty one
     * only shows a toast and opens nothing. Either way the lock screen stays open.
     */
    @Test
    public void wrongOrEmptyPasswordKeepsTheScreenLocked() {
        AppSteps.licensedTerminal();
        LockAppActivity lock = AppSteps.lockScreen();
        EditText password = lock.findViewById(R.id.edt_LockCode);

        AppSteps.enterPassword(lock, "9999");
        assertEquals("", password.getText().toString());
        assertEquals(Messages.IncorrectPassword, ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(DialogActivity.class.getName()), AppSteps.startedScreens());

        AppSteps.enterPassword(lock, "");
        assertEquals(Messages.EnterPassword, ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), AppSteps.startedScreens());
        assertFalse(lock.isFinishing());
    }

    /**
     * Widening PASS to 128 characters and storing the uppercase hex SHA-512 of the password makes
     * the lock screen compare by hash. SHA-512 gives 64 bytes, which is 128 hex digits. The
     * finally block resets the database so the altered column does not reach other tests.
     */
    @Test
    public void passwordIsComparedAsSha512HexWhenPassIsWiderThanTen() throws Exception {
        AppSteps.licensedTerminal();
        byte[] digest = MessageDigest.getInstance("SHA-512").digest("gizli".getBytes(StandardCharsets.UTF_8));
        try (Connection db = AppSteps.db(); Statement statement = db.createStatement()) {
            statement.executeUpdate("ALTER TABLE USERS ALTER PASS TYPE VARCHAR(128)");
            try (PreparedStatement update = db.prepareStatement("UPDATE USERS SET PASS = ? WHERE USERNAME = ?")) {
                update.setString(1, HexFormat.of().withUpperCase().formatHex(digest));
                update.setString(2, "garson");
                update.executeUpdate();
            }
        }
        try {
            // Cleared so that the assertion below shows the login set it.
            Variables.userBean = null;
            LockAppActivity lock = AppSteps.lockScreen();
            assertEquals(128, Variables.passColumnSize);
            AppSteps.enterPassword(lock, "gizli");
            assertEquals("garson", Variables.userBean.getUSERNAME());
            assertTrue(AppSteps.startedScreens().contains(MainPageActivity.class.getName()));
        } finally {
            AppSteps.resetDatabase();
        }
    }

    /**
     * Six header taps do nothing. The seventh shows the GotoConnection dialog, whose right button
     * opens the connection settings.
     */
    @Test
    public void sevenHeaderTapsOfferTheConnectionSettings() {
        AppSteps.registeredTerminal();
        LockAppActivity lock = AppSteps.lockScreen();
        for (int tap = 1; tap <= 6; tap++) {
            lock.onClickHeader(null);
        }
        assertEquals(List.of(), AppSteps.startedScreens());
        lock.onClickHeader(null);
        assertEquals(Messages.GotoConnection, AppSteps.dialogMessage());
        DialogActivity.Dialog.txtRight.performClick();
        assertEquals(List.of(ConnectionSettingsActivity.class.getName()), AppSteps.startedScreens());
    }

    // A server that is down

    @Test
    public void serverDownAtStartUpShowsTheConnectionProblemInsteadOfTheLockScreen() throws Exception {
        // With the saved port dead, start-up runs until it starts any activity. After one more
        // second, the connection-problem dialog is showing and the lock screen was never started.
        AppSteps.registeredTerminal();
        Functions.saveStringPref("DbPort", deadPort());
        AppSteps.startUpUntil(() -> shadowOf(AppSteps.app()).peekNextStartedActivity() != null);
        AppSteps.idleFor(1000);
        assertEquals(connectionProblem(), AppSteps.dialogMessage());
        assertFalse(AppSteps.startedScreens().contains(LockAppActivity.class.getName()));
    }

    /**
     * Opening the lock screen against the dead port shows the same problem, and the dialog's right
     * button leads to the connection settings.
     */
    @Test
    public void serverDownOnTheLockScreenShowsTheConnectionProblem() throws Exception {
        AppSteps.registeredTerminal();
        Functions.saveStringPref("DbPort", deadPort());
        AppSteps.lockScreen();
        assertEquals(connectionProblem(), AppSteps.dialogMessage());
        DialogActivity.Dialog.txtRight.performClick();
        assertEquals(List.of(ConnectionSettingsActivity.class.getName()), AppSteps.startedScreens());
    }
}
