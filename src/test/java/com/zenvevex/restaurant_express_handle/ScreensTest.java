/*
 * Robolectric tests of the terminal's screens: main page, settings, parameters, logs, dialogs,
 * licence and registration. The database is reset only once for the whole class, so a test that
 * changes rows must put them back itself. Each test starts in a new process set up as a licensed
 * terminal in Turkish. Messages keeps texts and the currency symbol in static fields, and one test
 * switches them to English and £, so the @After hook reloads Turkish and the first currency
 * symbol. The helpers follow the app's own path (lock screen password, main page, settings,
 * parameters) and open each screen through AppSteps.open after the click that starts it.
 */
package com.zenvevex.restaurant_express_handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.AppSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void database() {
        // This runs once per class, not once per test, so user rights changed by one test would
        // still be there for the next unless that test restores them.
        AppSteps.resetDatabase();
    }

    /** A registered, licensed terminal in Turkish, as registration and the due-date check leave it. */
    @Before
    public void licensedTerminal() throws Exception {
        AppSteps.newProcess();
        AppSteps.licensedTerminal();
        // The language is loaded explicitly, so every test reads its expected texts from the
        // Turkish Messages values.
        loadLanguage("tr.json");
    }

    @After
    public void turkish() throws Exception {
        AppSteps.newProcess();
        loadLanguage("tr.json");
        // Index 0 is the currency that tests expect after a reset. The language test stores £,
        // which would otherwise stay in the static field.
        Messages.CurrencySymbol = Messages.currencySymbols.get(0);
    }

    private static void loadLanguage(String file) throws Exception {
        try (InputStream in = AppSteps.app().getAssets().open(file)) {
            // setData reports whether the JSON loaded. A false result fails the test here instead
            // of leaving the previous texts in place.
            assertTrue(Messages.setData(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    private static <T extends Activity> T build(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The lock screen's login with the starter waiter's password, up to the screen it opens. */
    private static void unlock() {
        // Which screen follows depends on stored state. With normal preferences it is the main
        // page, with LicenceRights false it is the licence screen, and with an empty CompanyID it
        // is the registration form.
        AppSteps.enterPassword(AppSteps.lockScreen(), "1234");
    }

    private static MainPageActivity mainPage() {
        unlock();
        return AppSteps.open(MainPageActivity.class);
    }

    private static SettingsActivity settings() {
        mainPage().findViewById(R.id.ln_setting_home).performClick();
        return AppSteps.open(SettingsActivity.class);
    }

    private static ParameterSettingsActivity parameters() {
        settings().findViewById(R.id.btnParameters).performClick();
        return AppSteps.open(ParameterSettingsActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static File logsFolder() {
        return new File(AppSteps.app().getFilesDir(), "Logs");
    }

    private static String today() {
        // LocalDate's ISO form yyyy-MM-dd followed by .log. The log switch test and the upload
        // test check file names against this value.
        return LocalDate.now() + ".log";
    }

    @Test
    public void mainPageOpensEachMenuItem() {
        MainPageActivity main = mainPage();
        assertEquals(Messages.TableOrder, text(main, R.id.txt_table));
        assertEquals(Messages.OpenOrders, text(main, R.id.txt_openorder));
        assertEquals(Messages.Settings, text(main, R.id.txt_settings));
        assertEquals(Messages.Lock, text(main, R.id.txt_lock));
        assertEquals(Messages.Exit, text(main, R.id.txt_exit));
        assertEquals(Messages.AppName, text(main, R.id.txtToolBarTitle));
        // Full alpha marks an item the user may use. The rights test expects 0.4 for an item the
        // user is refused.
        assertEquals(1f, main.findViewById(R.id.ln_table_Order).getAlpha(), 0f);

        // The field is cleared first, so the assert after the click proves that the table-order
        // item sets it.
        Variables.selectedTableBean = null;
        main.findViewById(R.id.ln_table_Order).performClick();
        AppSteps.started(TableSelectionActivity.class);
        assertNotNull(Variables.selectedTableBean);
        main.findViewById(R.id.txt_openorder).performClick();
        AppSteps.started(OpenOrdersActivity.class);
        main.findViewById(R.id.ln_setting_home).performClick();
        AppSteps.started(SettingsActivity.class);
        main.findViewById(R.id.txt_lock).performClick();
        // The lock item starts LockAppActivity in a new, cleared task, not on top of the main
        // page.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                AppSteps.started(LockAppActivity.class).getFlags());
        main.findViewById(R.id.txt_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void userWithoutRightsSeesTableOrderAndSettingsDimmedAndInactive() throws Exception {
        try (Connection db = AppSteps.db()) {
            // Both rights are turned off for every user, and the finally block turns them back on
            // because the database is not reset between tests.
            db.createStatement().executeUpdate("UPDATE USERS SET ALLOW_MASASIPARIS=0, ALLOW_AYARLAR=0");
            MainPageActivity main = mainPage();
            assertEquals(0.4f, main.findViewById(R.id.ln_table_Order).getAlpha(), 0f);
            assertEquals(0.4f, main.findViewById(R.id.ln_setting_home).getAlpha(), 0f);
            assertEquals(1f, main.findViewById(R.id.txt_openorder).getAlpha(), 0f);
            // The queue is emptied first, so a null next activity proves that neither dimmed item
            // started a screen.
            shadowOf(AppSteps.app()).clearNextStartedActivities();
            main.findViewById(R.id.ln_table_Order).performClick();
            main.findViewById(R.id.ln_setting_home).performClick();
            assertNull(shadowOf(AppSteps.app()).getNextStartedActivity());
            assertFalse(main.isFinishing());
        } finally {
            try (Connection db = AppSteps.db()) {
                db.createStatement().executeUpdate("UPDATE USERS SET ALLOW_MASASIPARIS=1, ALLOW_AYARLAR=1");
            }
        }
    }

    @Test
    public void settingsLeadToConnectionLicenceParametersAndBack() {
        SettingsActivity settings = settings();
        assertEquals(Messages.DbConnection, text(settings, R.id.btnDBSettings));
        assertEquals(Messages.LicensingOperations, text(settings, R.id.btnLicenceSettings));
        assertEquals(Messages.Parameters, text(settings, R.id.btnParameters));
        assertEquals(Messages.Back, text(settings, R.id.btnBack));

        settings.findViewById(R.id.btnDBSettings).performClick();
        AppSteps.started(ConnectionSettingsActivity.class);
        // FromWhere is static on the target screen. The settings buttons leave 1 for the
        // connection screen and 3 for the licence screen, and the licence test follows other
        // values of it.
        assertEquals(1, ConnectionSettingsActivity.FromWhere);
        settings.findViewById(R.id.btnLicenceSettings).performClick();
        AppSteps.started(LicenceSettingsActivity.class);
        assertEquals(3, LicenceSettingsActivity.FromWhere);
        settings.findViewById(R.id.btnParameters).performClick();
        AppSteps.started(ParameterSettingsActivity.class);
        settings.findViewById(R.id.btnBack).performClick();
        AppSteps.started(MainPageActivity.class);
    }

    @Test
    public void savedColumnCountsShapeTheTableGrid() {
        ParameterSettingsActivity parameters = parameters();
        // Before anything is saved, the table column field shows 3.
        assertEquals("3", text(parameters, R.id.edtTableColumnNumber));
        ((EditText) parameters.findViewById(R.id.edtTableColumnNumber)).setText("5");
        ((EditText) parameters.findViewById(R.id.edtProductColumnNumber)).setText("15");
        parameters.findViewById(R.id.btnSave).performClick();
        assertEquals(5, Functions.loadIntPref("TableViewColumns"));
        assertEquals(15, Functions.loadIntPref("ProductViewColumns"));
        // Saving also stores the language currently chosen, which is still Turkish here.
        assertEquals("tr.json", Functions.loadStringPref("SelectedLanguage"));
        // The screen closes itself only after a delay, and 1.5 seconds of idle time covers it.
        AppSteps.idleFor(1500);
        assertTrue(parameters.isFinishing());
        AppSteps.open(SettingsActivity.class).findViewById(R.id.btnBack).performClick();
        AppSteps.open(MainPageActivity.class).findViewById(R.id.ln_table_Order).performClick();
        TableSelectionActivity tables = AppSteps.open(TableSelectionActivity.class);
        AppSteps.runServices();
        RecyclerView grid = tables.findViewById(R.id.tableNameRecyclerView);
        // The saved table count of 5 becomes the span count of the table selection grid.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void columnCountsOutsideOneToFifteenAreRefusedAndEmptyMeansOne() {
        ParameterSettingsActivity parameters = parameters();
        EditText tables = parameters.findViewById(R.id.edtTableColumnNumber);
        EditText products = parameters.findViewById(R.id.edtProductColumnNumber);
        // The refusal toast is the field name followed by this text, with spaces joining the
        // parts.
        String refused = " " + Messages.CantBeLessThan1 + " " + Messages.Or + " " + Messages.BiggerThan15;

        tables.setText("0");
        parameters.findViewById(R.id.btnSave).performClick();
        assertEquals(Messages.TableColumnNumber + refused, ShadowToast.getTextOfLatestToast());
        tables.setText("16");
        parameters.findViewById(R.id.btnSave).performClick();
        assertEquals(Messages.TableColumnNumber + refused, ShadowToast.getTextOfLatestToast());
        // A valid table count does not let a refused product count through. Nothing is stored, so
        // both preferences still read 0 below.
        tables.setText("2");
        products.setText("16");
        parameters.findViewById(R.id.btnSave).performClick();
        assertEquals(Messages.ProductColumnNumber + refused, ShadowToast.getTextOfLatestToast());
        assertEquals(0, Functions.loadIntPref("TableViewColumns"));
        assertEquals(0, Functions.loadIntPref("ProductViewColumns"));

        // An empty field and a field holding only a space are both taken as 1.
        tables.setText("");
        products.setText(" ");
        parameters.findViewById(R.id.btnSave).performClick();
        assertEquals(1, Functions.loadIntPref("TableViewColumns"));
        assertEquals(1, Functions.loadIntPref("ProductViewColumns"));
    }

    @Test
    public void languageChangesTextsAtOnceBackRestoresItAndSaveKeepsLanguageAndCurrency() {
        ParameterSettingsActivity parameters = parameters();
        ((Spinner) parameters.findViewById(R.id.sp_langauge)).setSelection(1);
        AppSteps.idle();
        assertEquals("Save", text(parameters, R.id.btnSave));
        assertEquals("Back", text(parameters, R.id.btnBack));
        // Back drops the unsaved choice: Messages returns to Turkish and the stored language stays
        // tr.json.
        parameters.findViewById(R.id.btnBack).performClick();
        assertEquals("Kaydet", Messages.Save);
        assertEquals("tr.json", Functions.loadStringPref("SelectedLanguage"));
        AppSteps.open(SettingsActivity.class).findViewById(R.id.btnParameters).performClick();
        parameters = AppSteps.open(ParameterSettingsActivity.class);
        ((Spinner) parameters.findViewById(R.id.sp_langauge)).setSelection(1);
        ((Spinner) parameters.findViewById(R.id.sp_currencies)).setSelection(1);
        AppSteps.idle();
        parameters.findViewById(R.id.btnSave).performClick();
        assertEquals("en.json", Functions.loadStringPref("SelectedLanguage"));
        // Currency index 1 gives £, which is both stored and applied to Messages.CurrencySymbol.
        assertEquals("£", Functions.loadStringPref("SelectedCurrencySymbol"));
        assertEquals("£", Messages.CurrencySymbol);
        assertEquals("Save", Messages.Save);
    }

    @Test
    public void logSwitchCreatesTodaysLogAndJoinSwitchIsSaved() {
        ParameterSettingsActivity parameters = parameters();
        assertEquals(Messages.LogClosed, text(parameters, R.id.txt_log_open));
        parameters.findViewById(R.id.switch_log).performClick();
        assertTrue(Functions.loadBooleanPref("PrefLogOpen"));
        assertEquals(Messages.LogOpen, text(parameters, R.id.txt_log_open));
        // Turning logging on creates today's file in the Logs folder under the app's files
        // directory.
        assertTrue(new File(logsFolder(), today()).isFile());
        parameters.findViewById(R.id.switch_log).performClick();
        assertFalse(Functions.loadBooleanPref("PrefLogOpen"));
        assertEquals(Messages.LogClosed, text(parameters, R.id.txt_log_open));

        // loadBooleanPrefTrue reads the join setting as true before any click, and one click
        // stores false.
        assertTrue(Functions.loadBooleanPrefTrue("PrefJoinOrderList"));
        parameters.findViewById(R.id.switch_join_order_list).performClick();
        assertFalse(Functions.loadBooleanPrefTrue("PrefJoinOrderList"));
    }

    @Test
    public void sevenHeaderTapsDeleteTheLogs() throws Exception {
        ParameterSettingsActivity parameters = parameters();
        File old = new File(logsFolder(), "2020-01-01.log");
        logsFolder().mkdirs();
        Files.writeString(old.toPath(), "old");
        ViewGroup content = parameters.findViewById(android.R.id.content);
        // The header is the first child of the layout's root view.
        View header = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Taps 1 to 6 make six taps and leave the old file in place. The seventh tap deletes the
        // logs but keeps the Logs folder and shows the LogsDeleted toast.
        for (int tap = 1; tap < 7; tap++) {
            header.performClick();
        }
        assertTrue(old.exists());
        header.performClick();
        assertFalse(old.exists());
        assertTrue(logsFolder().isDirectory());
        assertEquals(Messages.LogsDeleted, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendLogsZipsTheLogsThenTheUnreachableServerEndsInFailed() throws Exception {
        ParameterSettingsActivity parameters = parameters();
        logsFolder().mkdirs();
        // Only today's file is written, so the archive must hold exactly one entry.
        Files.writeString(new File(logsFolder(), today()).toPath(), "a line");
        parameters.findViewById(R.id.btnSendLog).performClick();
        DialogActivity dialog = AppSteps.open(DialogActivity.class);

        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(
                Files.newInputStream(new File(AppSteps.app().getFilesDir(), "logs.zip").toPath()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        assertEquals(List.of("Logs/" + today()), entries);
        // The upload cannot reach a server in this test, so the dialog ends with the Failed
        // message and an OK button.
        AppSteps.waitUntil(() -> Messages.Failed.equals(dialog.txtMessage.getText().toString()));
        assertEquals(Messages.OK, dialog.txtRight.getText().toString());

        // The upload's body: each field and the file as a part of a multipart form.
        SimpleMultiPartRequest request = new SimpleMultiPartRequest(Request.Method.POST, "http://127.0.0.1/", null, null);
        request.addStringParam("id", "1");
        request.addFile("file", new File(logsFolder(), today()).getPath());
        // The boundary is taken from the content type, so the expected body does not depend on how
        // the boundary is generated.
        String boundary = request.getBodyContentType().replace("multipart/form-data; boundary=", "");
        assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n1\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + today() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\na line\r\n--" + boundary + "--\r\n",
                new String(request.getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void aDialogShownRightAfterHidingTheLastOneOpensWithItsOwnTextAndAction() {
        // The first dialog shows SendingToPrinter with no button texts.
        DialogActivity.ShowDialog(AppSteps.app(), false, true, Messages.SendingToPrinter, null, null);
        AppSteps.open(DialogActivity.class);
        DialogActivity.Hide();
        DialogActivity.RightAction = DialogActivity.ActionFinish;
        // The new dialog must show its own message and keep the action set for it, not anything
        // left by the dialog just hidden.
        DialogActivity.ShowDialog(AppSteps.app(), false, false, Messages.Failed, Messages.OK, null);

        DialogActivity dialog = AppSteps.open(DialogActivity.class);
        assertEquals(Messages.Failed, dialog.txtMessage.getText().toString());
        assertEquals(DialogActivity.ActionFinish, DialogActivity.RightAction);
    }

    /** Opens the licence screen and waits for its due-date check to end. */
    private static LicenceSettingsActivity licenceEnded(LicenceSettingsActivity licence) {
        DialogActivity dialog = AppSteps.open(DialogActivity.class);
        // The due-date check in the test ends in the LicenceEnd message, and the helper waits for
        // that text in the dialog.
        AppSteps.waitUntil(() -> Messages.LicenceEnd.equals(dialog.txtMessage.getText().toString()));
        return licence;
    }

    @Test
    public void licenceScreenShowsStoredDetailsAndEndsInLicenceEnded() {
        Functions.saveStringPref("CompanyName", "Lezzet Durağı");
        Functions.saveStringPref("ContactName", "Ahmet Yılmaz");
        // The stored ModifiedDate is what the screen shows as the due date.
        Functions.saveStringPref("ModifiedDate", "2030-12-31");
        settings().findViewById(R.id.btnLicenceSettings).performClick();
        LicenceSettingsActivity licence = licenceEnded(AppSteps.open(LicenceSettingsActivity.class));
        assertEquals(Messages.CompanyID, text(licence, R.id.txtCompanyID));
        assertEquals("1", text(licence, R.id.txtCompanyIDValue));
        assertEquals("Lezzet Durağı", text(licence, R.id.txtCompanyNameValue));
        assertEquals("Ahmet Yılmaz", text(licence, R.id.txtContactNameValue));
        assertEquals("2030-12-31", text(licence, R.id.txtDueDateValue));
        assertEquals("16.8", text(licence, R.id.txtAppVersionNo));
        assertEquals(Messages.Update, text(licence, R.id.btnUpdate));
    }

    @Test
    public void licenceScreenBackNeverOpensTheAppWhenTheCheckFails() {
        settings().findViewById(R.id.btnLicenceSettings).performClick();
        // First round, entered from settings with FromWhere 3.
        backRestartsTheLicenceScreen(licenceEnded(AppSteps.open(LicenceSettingsActivity.class)));

        // With LicenceRights false, unlocking leads to the licence screen with FromWhere 2 instead
        // of the main page.
        Functions.saveBooleanPref("LicenceRights", false);
        DialogActivity.Dialog = null;
        // The started-activity queue is emptied before each round, so the peek in the helper sees
        // only that round's restart.
        shadowOf(AppSteps.app()).clearNextStartedActivities();
        unlock();
        assertEquals(2, LicenceSettingsActivity.FromWhere);
        backRestartsTheLicenceScreen(licenceEnded(AppSteps.open(LicenceSettingsActivity.class)));

        // Third round: FromWhere is set to 1 directly and the screen is built without a starting
        // click.
        LicenceSettingsActivity.FromWhere = 1;
        DialogActivity.Dialog = null;
        shadowOf(AppSteps.app()).clearNextStartedActivities();
        backRestartsTheLicenceScreen(licenceEnded(build(LicenceSettingsActivity.class)));

        DialogActivity.Dialog = null;
        // This is the restarted screen, which has FromWhere 0. Its back button only finishes the
        // screen and starts nothing.
        LicenceSettingsActivity restarted = licenceEnded(AppSteps.open(LicenceSettingsActivity.class));
        shadowOf(AppSteps.app()).clearNextStartedActivities();
        restarted.findViewById(R.id.btnBack).performClick();
        assertTrue(restarted.isFinishing());
        assertNull(shadowOf(AppSteps.app()).getNextStartedActivity());
    }

    private static void backRestartsTheLicenceScreen(LicenceSettingsActivity licence) {
        shadowOf(AppSteps.app()).clearNextStartedActivities();
        licence.findViewById(R.id.btnBack).performClick();
        // Peek, unlike get, leaves the intent in the queue.
        Intent next = shadowOf(AppSteps.app()).peekNextStartedActivity();
        assertEquals(LicenceSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The restart resets FromWhere to 0, and that value makes the next back a plain finish.
        assertEquals(0, LicenceSettingsActivity.FromWhere);
        assertTrue(licence.isFinishing());
    }

    /** A new terminal (no company stored) is sent from the lock screen to the registration form. */
    private static RegisterActivity registrationForm() {
        // An empty CompanyID makes the lock screen treat the terminal as new, with the
        // NewRegisterRequired toast.
        Functions.saveStringPref("CompanyID", "");
        unlock();
        assertEquals(Messages.NewRegisterRequired, ShadowToast.getTextOfLatestToast());
        return AppSteps.open(RegisterActivity.class);
    }

    @Test
    public void registrationFieldsAreCheckedOneByOne() {
        RegisterActivity form = registrationForm();
        EditText company = form.findViewById(R.id.edt_company_name);
        EditText contact = form.findViewById(R.id.edt_contact_person);
        EditText position = form.findViewById(R.id.edt_contact_person_pos);
        EditText email = form.findViewById(R.id.edt_reg_email);
        EditText phone = form.findViewById(R.id.edt_contact_number);
        assertEquals(Messages.RegistrationForm, text(form, R.id.txtToolBarTitle));

        // An empty submit marks all five fields at once and shows the FillForm toast.
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals(Messages.CompanyNameError, company.getError().toString());
        assertEquals(Messages.ContactNameError, contact.getError().toString());
        assertEquals(Messages.ContactJobError, position.getError().toString());
        assertEquals(Messages.EmailError, email.getError().toString());
        assertEquals(Messages.ContactPhoneError, phone.getError().toString());
        assertEquals(Messages.FillForm, ShadowToast.getTextOfLatestToast());

        for (EditText field : new EditText[]{company, contact, position, email, phone}) {
            // The errors are cleared so that the asserts below show which fields the next submits
            // mark.
            field.setError(null);
        }
        company.setText("Lezzet Durağı");
        contact.setText("Ahmet Yılmaz");
        position.setText("Müdür");
        phone.setText("05321234567");
        // One address lacks a dot after the @ and the other lacks an @. Each is refused, and only
        // the e-mail field is marked.
        for (String wrong : new String[]{"ahmet@lezzet", "ahmet.lezzet.com"}) {
            email.setText(wrong);
            form.findViewById(R.id.btn_ok).performClick();
            assertEquals(wrong, Messages.EmailError, email.getError().toString());
        }
        assertNull(company.getError());
        assertNull(contact.getError());
        assertNull(position.getError());
        assertNull(phone.getError());
        assertEquals(Messages.FillForm, ShadowToast.getTextOfLatestToast());
        // No submit with an error starts another screen.
        assertNull(shadowOf(AppSteps.app()).getNextStartedActivity());
    }

    @Test
    public void completeRegistrationSavesTheMachineCodeAndTheRefusedRequestStoresNothing() {
        // ANDROID_ID is set to a known value so that the stored machine code can be compared with
        // it.
        Settings.Secure.putString(AppSteps.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        RegisterActivity form = registrationForm();
        ((EditText) form.findViewById(R.id.edt_company_name)).setText("Lezzet Durağı");
        ((EditText) form.findViewById(R.id.edt_contact_person)).setText("Ahmet Yılmaz");
        ((EditText) form.findViewById(R.id.edt_contact_person_pos)).setText("Müdür");
        ((EditText) form.findViewById(R.id.edt_reg_email)).setText("ahmet.yilmaz@lezzet.com");
        ((EditText) form.findViewById(R.id.edt_contact_number)).setText("05321234567");
        form.findViewById(R.id.btn_ok).performClick();
        // The machine code is stored on submit, before any answer to the request.
        assertEquals("a1b2c3d4e5f60718", Functions.loadStringPref("MachineCode"));
        DialogActivity dialog = AppSteps.open(DialogActivity.class);

        // The request is refused in the test: the progress dialog finishes, the toast reports
        // UnexpectedError, no company data is stored, nothing is started and the form stays open.
        AppSteps.waitUntil(dialog::isFinishing);
        assertEquals(Messages.UnexpectedError, ShadowToast.getTextOfLatestToast());
        assertEquals("", Functions.loadStringPref("CompanyID"));
        assertEquals("", Functions.loadStringPref("CompanyName"));
        assertNull(shadowOf(AppSteps.app()).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }
}
