/*
 * Robolectric tests of receipt printing on the terminal. Each test starts from a reset database
 * and a new process, drives the screens as a waiter would, and checks the receipt text in
 * PrinterApi.lastReceipt and the PRINTED value of table Masa 1. sentOrderOpenedAgain builds the
 * shared scenario: printer support stored, terminal printing switched on in Parameters, Ayran x2
 * and Kola x1 sent on the first table, optional SQL applied straight to the database, then the
 * table opened again. PrinterApi.answer is a static that a test sets to choose the printer's
 * reply, and the @After hook sets it back to 0, the value the other tests print with.
 */
package com.zenvevex.restaurant_express_handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.melmerio.trans.api.PrinterApi;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.services.AppSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    @Before
    public void freshDatabaseAndProcess() {
        AppSteps.resetDatabase();
        AppSteps.newProcess();
    }

    @After
    public void printerAnswersSuccessAgain() {
        // The field is static, so without this reset an error answer set by one test would carry
        // into the tests that run after it.
        PrinterApi.answer = 0;
    }

    @Test
    public void startUpStoresThePrinterSupportAndParametersOffersTheSwitch() {
        // A fresh process (@Before): ControlService has not set the app's preferences object yet.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        SharedPreferences prefs = AppSteps.app().getSharedPreferences("GeneralPref", Context.MODE_PRIVATE);
        // The support key only appears after setup returns, so the test polls the preferences file
        // until the key is there before reading it through Functions.
        AppSteps.waitUntil(() -> prefs.contains("PrefSupportsA90PrintService"));
        AppSteps.runServices();
        assertTrue(Functions.loadBooleanPref("PrefSupportsA90PrintService"));

        // With storage granted, one click of the switch is enough to store
        // PrefUseAndroidPrintService as true.
        shadowOf(AppSteps.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ParameterSettingsActivity parameters = Robolectric.buildActivity(ParameterSettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, parameters.findViewById(R.id.ln_printer_switch).getVisibility());
        parameters.findViewById(R.id.switch_printer).performClick();
        assertTrue(Functions.loadBooleanPref("PrefUseAndroidPrintService"));

        // Storage refused for good ("don't ask again"): the refusal is not asked again.
        shadowOf(AppSteps.app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage now denied, the first click switches printing off and the second switches
        // it on again; the permission request recorded by the shadow is captured next.
        parameters.findViewById(R.id.switch_printer).performClick();
        parameters.findViewById(R.id.switch_printer).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(parameters).getLastRequestedPermission();
        // The request is answered with two denials under request code 1. The assert below then
        // requires that no further request was made: the last recorded request must still be the
        // same object.
        parameters.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(parameters).getLastRequestedPermission());
    }

    @Test
    public void billIsPrintedOnTheTerminalWithItsDiscount() throws Exception {
        // I003 is Kola. Marking it fully paid leaves only Ayran on the bill, and the 10 percent
        // discount gives 2 x 25.0 = 50, then 50 x 10% = 5, so the grand total is 50 - 5 = 45.
        MainOrderActivity order = sentOrderOpenedAgain("UPDATE ORDERDETAIL SET PAIDQTY = QTY WHERE PRODUCTID = 'I003'",
                "UPDATE ORDERS SET DISCOUNTRATE = 10");
        order.onClickAddition(null);
        AppSteps.runServices();

        assertEquals("Lezzet Durağı Restoran\n"
                + "Masa 1\n"
                + "--------------------------------\n"
                + "Sipariş no: " + orderColumn("ORDERDAYID") + "\n"
                + orderColumn("RDATE") + " " + orderColumn("RTIME") + "\n"
                + "Lokasyon: Salon\n"
                + "Görevli: garson\n"
                + "--------------------------------\n"
                + "Ayran\n"
                + "(2.0 Adet x 25.0) 50.0 ₺\n"
                + "--------------------------------\n"
                + "Toplam: 50 ₺\n"
                + "İndirim(%10): 5 ₺\n"
                + "Genel Toplam: 45 ₺\n"
                + " \n", PrinterApi.lastReceipt);
        // A successful bill stores 1 in PRINTED for Masa 1, while the error test expects 0.
        assertEquals("1", tablePrinted());
    }

    @Test
    public void aQuantityCancelledBeforeTheBillLeavesItsRowAndTotalAlike() throws Exception {
        MainOrderActivity order = sentOrderOpenedAgain();
        // Cancels one Ayran from the first order row before the bill. The row becomes 1 x 25.0 =
        // 25.0, and the total becomes 25 + 40 for Kola = 65.
        order.onBtnDeleteOneMoreClick(0);
        AppSteps.runServices();
        order.onClickAddition(null);
        AppSteps.runServices();

        assertTrue(PrinterApi.lastReceipt, PrinterApi.lastReceipt.contains("Ayran\n(1.0 Adet x 25.0) 25.0 ₺\n"));
        assertTrue(PrinterApi.lastReceipt, PrinterApi.lastReceipt.contains("Toplam: 65 ₺\n"));
    }

    @Test
    public void templateFromTheDatabaseTakesThePlaceOfTheAsset() throws Exception {
        // The expected receipt follows these lines in order: the table name in capitals, the
        // location indented, a five-dash rule, the products with quantity, price and note, an
        // eight-dash rule, the same products again, an empty line and the grand total. None of the
        // default header lines, such as the order number or the waiter, appear.
        String template = "general:ts_20|\ntableName:tu|\nlocationVar:sl_2|\ndash:rn_5|\n"
                + "odProduct|\nodQtyPlusTotal|\nodNote|\ndash:rn_8|\nodProduct|\nodQtyPlusTotal|\nodNote|\ndtName:c,sr_1-dtVar|\ngeneralTotalName:c,sr_1-generalTotalVar";
        try (Connection db = AppSteps.db();
             PreparedStatement insert = db.prepareStatement("INSERT INTO DOCUMENTFILE (DOCUMENTFILEID, ANDROIDTEMPLATE) VALUES (10, ?)")) {
            // The template goes into DOCUMENTFILE as UTF-8 bytes under id 10.
            insert.setBytes(1, template.getBytes(StandardCharsets.UTF_8));
            insert.executeUpdate();
        }
        MainOrderActivity order = sentOrderOpenedAgain("UPDATE ORDERDETAIL SET PRODUCTNOTES = 'Buzlu' WHERE PRODUCTID = 'I003'");
        order.onClickAddition(null);
        AppSteps.runServices();

        // The total 90 is Ayran 50 plus Kola 40. The Buzlu note set on I003 prints as (Buzlu)
        // under Kola, and Ayran, which has no note, gets no note line.
        assertEquals("MASA 1\n"
                + "  Salon\n"
                + "-----\n"
                + "Ayran\n"
                + "(2.0 Adet x 25.0) 50.0 ₺\n"
                + "Kola\n"
                + "(1.0 Şişe x 40.0) 40.0 ₺\n"
                + "(Buzlu)\n"
                + "--------\n"
                + "Ayran\n"
                + "(2.0 Adet x 25.0) 50.0 ₺\n"
                + "Kola\n"
                + "(1.0 Şişe x 40.0) 40.0 ₺\n"
                + "(Buzlu)\n"
                + "\n"
                + "Genel Toplam: 90 ₺\n"
                + " \n", PrinterApi.lastReceipt);
    }

    @Test
    public void printerErrorsShowTheirMessagesAndLeaveTheTableUnprinted() throws Exception {
        MainOrderActivity order = sentOrderOpenedAgain();
        // Each printer answer is paired with the dialog message at the same index, and the same
        // order screen is used for all four attempts.
        int[] answers = {2, 3, 4, 7};
        String[] messages = {"Yazdırmak için yeterli kağıt bulunmuyor", "Yazıcı çok ısındı",
                "Yazıcı kapağı açık", "Yazıcı şuan kullanılamıyor"};
        for (int i = 0; i < answers.length; i++) {
            PrinterApi.answer = answers[i];
            order.onClickAddition(null);
            AppSteps.runServices();
            assertEquals(messages[i], AppSteps.dialogMessage());
        }
        // None of the four failed attempts may mark Masa 1 as printed.
        assertEquals("0", tablePrinted());
    }

    /**
     * A registered terminal whose start-up found the printer, with terminal printing switched on
     * in Parameters; the waiter logs in, sends Ayran x2 and Kola on Masa 1, the cashier's side
     * may change the order (the given SQL), and the waiter opens the table again.
     */
    private static MainOrderActivity sentOrderOpenedAgain(String... cashierChanges) throws Exception {
        AppSteps.licensedTerminal();
        // Printer support is stored directly instead of running start-up, and one click of the
        // Parameters switch then turns terminal printing on.
        Functions.saveBooleanPref("PrefSupportsA90PrintService", true);
        Robolectric.buildActivity(ParameterSettingsActivity.class).setup().get()
                .findViewById(R.id.switch_printer).performClick();

        AppSteps.logIn().onClickTableOrder(null);
        AppSteps.runServices();

        MainOrderActivity order = openFirstTable();
        // Group 1, product 0 twice and product 2 once give the Ayran x2 and Kola x1 that the
        // receipts list.
        order.onProductGroupClick(null, 1);
        order.onProductClick(null, 0);
        order.onProductClick(null, 0);
        order.onProductClick(null, 2);
        order.onClickSendOrder(null);
        AppSteps.runServices();
        AppSteps.idleFor(1000);
        // The cashier's SQL runs only after the send and a one-second idle. The table is then
        // opened again, so the returned screen is built on the changed rows.
        try (Connection db = AppSteps.db()) {
            for (String change : cashierChanges) {
                db.createStatement().executeUpdate(change);
            }
        }
        return openFirstTable();
    }

    private static MainOrderActivity openFirstTable() {
        TableSelectionActivity tables = AppSteps.open(TableSelectionActivity.class);
        AppSteps.runServices();
        tables.onTableClick(null, 0);
        AppSteps.runServices();
        MainOrderActivity order = AppSteps.open(MainOrderActivity.class);
        AppSteps.runServices();
        return order;
    }

    private static String orderColumn(String column) throws Exception {
        // Reads the first ORDERS row, which after a reset database and a single sent order is that
        // order.
        try (Connection db = AppSteps.db(); ResultSet row = db.createStatement().executeQuery("SELECT " + column + " FROM ORDERS")) {
            row.next();
            return row.getString(1);
        }
    }

    private static String tablePrinted() throws Exception {
        // PRINTED is read as a string, so the tests compare it with "1" or "0".
        try (Connection db = AppSteps.db(); ResultSet row = db.createStatement().executeQuery("SELECT PRINTED FROM TABLES WHERE TABLENAME = 'Masa 1'")) {
            row.next();
            return row.getString(1);
        }
    }
}
