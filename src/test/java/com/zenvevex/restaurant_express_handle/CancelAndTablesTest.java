/*
 * Drives the table-order screens against a reset database. Each test logs in, picks tables by
 * name, adds drinks from the "İçecekler" group, sends the order and runs the services the screens
 * start, then reads rows back through JDBC. The tests cover cancelling a whole order, a line or
 * one unit, printing the bill, changing and merging tables, and which cancel buttons a printed
 * line offers. The helpers search the shared lists in Variables that the screens fill, so services
 * must run before a list is searched.
 */
package com.zenvevex.restaurant_express_handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.AppSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.sql.Connection;
import java.sql.ResultSet;

@RunWith(RobolectricTestRunner.class)
public class CancelAndTablesTest {

    /**
     * Runs in this order: reset database, fresh process state, licensed terminal. No order, table
     * flag or screen carries over from another test.
     */
    @Before
    public void freshDatabaseAndProcess() {
        AppSteps.resetDatabase();
        AppSteps.newProcess();
        AppSteps.licensedTerminal();
    }

    /**
     * Closes any screens a test leaves open, so the next test does not start with them.
     */
    @After
    public void closeScreens() {
        AppSteps.closeScreens();
    }

    /**
     * I001 sent twice and I003 once give two lines. Cancelling all of them records each line with
     * its full quantity and the whole-order note, and puts I001's two units back so its stock
     * returns to 100. It also deletes the detail rows, marks the order closed and paid, and clears
     * the table's in-use and printed flags.
     */
    @Test
    public void cancellingTheWholeOrderRecordsEveryLineAndFreesTheTable() throws Exception {
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I001", "I001", "I003"), "Masa 1");
        int orderId = orderAt(1);

        main.onClickCancelOrder(null);
        // txtRight is the confirming button of the shared dialog screen. Services run before the
        // checks so that the work they do has reached the database.
        dialog().txtRight.performClick();
        AppSteps.runServices();

        assertEquals("I001 2.0 Handle tüm sipariş iptali|I003 1.0 Handle tüm sipariş iptali|",
                rows("SELECT PRODUCTID, QTY, NOTE FROM ORDEREDCANCEL WHERE ORDERID=" + orderId + " ORDER BY PRODUCTID"));
        assertEquals("100.0|", rows("SELECT STOCK FROM PRODUCT WHERE PRODUCTID='I001'"));
        assertEquals("", rows("SELECT ORDERDETAILID FROM ORDERDETAIL WHERE ORDERID=" + orderId));
        assertEquals("1 1|", rows("SELECT CLOSED, PAID FROM ORDERS WHERE ORDERID=" + orderId));
        assertEquals("0 0|", rows("SELECT INUSE, PRINTED FROM TABLES WHERE TABLEID=1"));
        assertEquals("30|50|", rows("SELECT RPTID FROM PRINTERJOB WHERE ORDERID=" + orderId + " ORDER BY RPTID"));
    }

    /**
     * With ALLOW_CANCELORDER_AFTERPRINT at 0, the whole-order cancel warns that the sent I001 line
     * cannot be cancelled. Confirming the warning drops only the unsent I003 that was added
     * afterwards.
     */
    @Test
    public void withoutTheRightToCancelAfterPrintingOnlyTheUnsentLinesAreDropped() throws Exception {
        update("UPDATE USERS SET ALLOW_CANCELORDER_AFTERPRINT=0");
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I001"), "Masa 1");
        add(main, "I003");
        // There are two lines: the saved I001 and the unsaved I003.
        assertEquals(2, orderList(main).getAdapter().getItemCount());

        main.onClickCancelOrder(null);
        DialogActivity dialog = dialog();
        assertTrue(dialog.txtMessage.getText().toString().startsWith(Messages.NotAllowedToCancelAfterPrint));
        dialog.txtRight.performClick();
        AppSteps.runServices();

        assertEquals(1, orderList(main).getAdapter().getItemCount());
        // Only one I001 at 25 is left. The prices add up across these tests: 2 × 25 + 40 = 90 for
        // the full order, 65 after one I001 unit is cancelled, and 40 once the I001 line is gone.
        assertEquals("25.0 " + Messages.CurrencySymbol, main.txtTotalPrice.getText().toString());
        // Sending again adds nothing. The database keeps one I001 detail, no cancellation record
        // and only the first printer job.
        main.onClickSendOrder(null);
        AppSteps.runServices();
        assertEquals("I001 1.0|", rows("SELECT PRODUCTID, QTY FROM ORDERDETAIL"));
        assertEquals("", rows("SELECT PRODUCTID FROM ORDEREDCANCEL"));
        assertEquals("30|", rows("SELECT RPTID FROM PRINTERJOB"));
    }

    /**
     * Cancelling the two-unit I001 line records it with the single-line note and returns both
     * units to stock. The total drops from 90 to I003's 40, while the order stays open and the
     * table stays in use.
     */
    @Test
    public void cancellingOneLineGivesItsStockBackAndLowersTheOrder() throws Exception {
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I001", "I001", "I003"), "Masa 1");
        int orderId = orderAt(1);

        cancelLine(main, "I001");
        AppSteps.runServices();

        assertEquals("I001 2.0 Handle tek sipariş iptali|", rows("SELECT PRODUCTID, QTY, NOTE FROM ORDEREDCANCEL"));
        assertEquals("100.0|", rows("SELECT STOCK FROM PRODUCT WHERE PRODUCTID='I001'"));
        assertEquals("I003 1.0|", rows("SELECT PRODUCTID, QTY FROM ORDERDETAIL"));
        assertEquals("40.0 0|", rows("SELECT TOTALPRICE, CLOSED FROM ORDERS WHERE ORDERID=" + orderId));
        assertEquals("1|", rows("SELECT INUSE FROM TABLES WHERE TABLEID=1"));
        assertEquals("30|50|", rows("SELECT RPTID FROM PRINTERJOB WHERE ORDERID=" + orderId + " ORDER BY RPTID"));
    }

    /**
     * onBtnDeleteOneMoreClick takes one unit off a line: I001 goes from 2 to 1, its stock from 98
     * to 99, and the order total from 90 to 65.
     */
    @Test
    public void cancellingOneQuantityOfALineLeavesTheRest() throws Exception {
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I001", "I001", "I003"), "Masa 1");
        int orderId = orderAt(1);

        main.onBtnDeleteOneMoreClick(line("I001"));
        AppSteps.runServices();

        assertEquals("I001 1.0|", rows("SELECT PRODUCTID, QTY FROM ORDEREDCANCEL"));
        assertEquals("99.0|", rows("SELECT STOCK FROM PRODUCT WHERE PRODUCTID='I001'"));
        assertEquals("I001 1.0|I003 1.0|", rows("SELECT PRODUCTID, QTY FROM ORDERDETAIL ORDER BY PRODUCTID"));
        assertEquals("65.0 0|", rows("SELECT TOTALPRICE, CLOSED FROM ORDERS WHERE ORDERID=" + orderId));
        assertEquals("1|", rows("SELECT INUSE FROM TABLES WHERE TABLEID=1"));
        assertEquals("30|50|", rows("SELECT RPTID FROM PRINTERJOB WHERE ORDERID=" + orderId + " ORDER BY RPTID"));

        // The rest of the line cancelled after that: only the quantity left goes back.
        cancelLine(main, "I001");
        AppSteps.runServices();
        // There are two cancellation rows of 1.0 each, because the later line cancel records only
        // the unit left. Stock therefore ends at 100, not 101.
        assertEquals("1.0|1.0|", rows("SELECT QTY FROM ORDEREDCANCEL WHERE PRODUCTID='I001'"));
        assertEquals("100.0|", rows("SELECT STOCK FROM PRODUCT WHERE PRODUCTID='I001'"));
        assertEquals("40.0 0|", rows("SELECT TOTALPRICE, CLOSED FROM ORDERS WHERE ORDERID=" + orderId));
    }

    /**
     * After one I002 unit is cancelled, an I003 added afterwards is still saved by the next send,
     * next to the remaining I002.
     */
    @Test
    public void aNewItemAddedAfterCancellingOneQuantityIsSent() throws Exception {
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I002", "I002"), "Masa 1");

        main.onBtnDeleteOneMoreClick(line("I002"));
        AppSteps.runServices();
        add(main, "I003");
        main.onClickSendOrder(null);
        AppSteps.runServices();

        assertEquals("I002 1.0|I003 1.0|", rows("SELECT PRODUCTID, QTY FROM ORDERDETAIL ORDER BY PRODUCTID"));
    }

    /**
     * With prices 0.1 and 0.2, computing 0.1 + 0.2, then minus 0.2, then minus 0.1 in double
     * arithmetic leaves about 2.8e-17 rather than 0. The test still expects the order to close and
     * the table to be freed once the last line is gone.
     */
    @Test
    public void cancellingEveryLineOneByOneClosesTheOrderAndFreesTheTable() throws Exception {
        update("UPDATE PRODUCT SET PRICE=0.1 WHERE PRODUCTID='I001'");
        update("UPDATE PRODUCT SET PRICE=0.2 WHERE PRODUCTID='I003'");
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I001", "I003"), "Masa 1");
        int orderId = orderAt(1);

        for (String line : new String[] {"I003", "I001"}) {
            cancelLine(main, line);
            AppSteps.runServices();
        }
        assertEquals("1 1|", rows("SELECT CLOSED, PAID FROM ORDERS WHERE ORDERID=" + orderId));
        assertEquals("0|", rows("SELECT INUSE FROM TABLES WHERE TABLEID=1"));
    }

    /**
     * Printing the bill adds a second printer job next to the one from the send, both for terminal
     * 1. The table is marked printed and stays in use.
     */
    @Test
    public void theBillWithoutTerminalPrintingIsAPrinterJobAndMarksTheTablePrinted() throws Exception {
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I001"), "Masa 1");
        int orderId = orderAt(1);

        main.onClickAddition(null);
        AppSteps.runServices();

        assertEquals("10 1|30 1|", rows("SELECT RPTID, TERMINALID FROM PRINTERJOB WHERE ORDERID=" + orderId + " ORDER BY RPTID"));
        assertEquals("1 1|", rows("SELECT INUSE, PRINTED FROM TABLES WHERE TABLEID=1"));
    }

    /**
     * Changing the table goes through the Operations menu and the table-selection screen. Choosing
     * Masa 2 moves the order there, frees table 1 and marks table 2 in use.
     */
    @Test
    public void changingTheTableMovesTheOrder() throws Exception {
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I001"), "Masa 1");
        int orderId = orderAt(1);

        main.onClickOperations(null);
        main.onClickOperationsChangeTable(null);
        MainOrderActivity moved = pick(AppSteps.open(TableSelectionActivity.class), "Masa 2");

        assertTrue(moved.txtHeader.getText().toString().contains("Masa 2"));
        assertEquals("2|", rows("SELECT TABLEID FROM ORDERS WHERE ORDERID=" + orderId));
        assertEquals("1 0|2 1|", rows("SELECT TABLEID, INUSE FROM TABLES WHERE TABLEID IN (1, 2) ORDER BY TABLEID"));
    }

    @Test
    public void mergingTwoTablesJoinsTheirOrders() throws Exception {
        // The doubled quote stores a single apostrophe. The merge therefore runs with a quote
        // inside a table name, and that name also ends up in the merged order's note.
        update("UPDATE TABLES SET TABLENAME='Bahçe''nin Masası' WHERE TABLEID=2");
        TableSelectionActivity tables = sendOrder(AppSteps.logIn(), "Bahçe'nin Masası", "I003");
        MainOrderActivity main = pick(sendOrder(tables, "Masa 1", "I001"), "Masa 1");
        // Table 2's order, sent first, is the one that remains after the merge.
        int kept = orderAt(2);

        main.onClickOperations(null);
        main.onClickOperationsTableMerge(null);
        tables = AppSteps.open(TableSelectionActivity.class);
        choose(tables, "Bahçe'nin Masası");
        dialog().txtRight.performClick();
        AppSteps.runServices();
        // The order screen is opened again after the merge so that it loads the joined order.
        MainOrderActivity merged = AppSteps.open(MainOrderActivity.class);
        AppSteps.runServices();

        assertEquals(2, orderList(merged).getAdapter().getItemCount());
        // The kept order's total is 25 + 40 = 65, and its note names both tables.
        assertEquals(kept + " 65.0 Masa 1 " + Messages.And + " Bahçe'nin Masası " + Messages.Merged + "|",
                rows("SELECT ORDERID, TOTALPRICE, NOTE FROM ORDERS"));
        assertEquals("I001 " + kept + "|I003 " + kept + "|", rows("SELECT PRODUCTID, ORDERID FROM ORDERDETAIL ORDER BY PRODUCTID"));
        assertEquals("1 0|2 1|", rows("SELECT TABLEID, INUSE FROM TABLES WHERE TABLEID IN (1, 2) ORDER BY TABLEID"));
    }

    /**
     * A line marked printed in the database before the screen opens hides both of its cancel
     * buttons when the user lacks the right to cancel after printing.
     */
    @Test
    public void aPrintedLineOffersNoCancelWithoutTheRightToCancelAfterPrinting() throws Exception {
        update("UPDATE USERS SET ALLOW_CANCELORDER_AFTERPRINT=0");
        TableSelectionActivity tables = sendOrder(AppSteps.logIn(), "Masa 1", "I001", "I003");
        update("UPDATE ORDERDETAIL SET PRINTED=1 WHERE PRODUCTID='I001'");
        MainOrderActivity main = pick(tables, "Masa 1");

        RecyclerView.ViewHolder holder = orderList(main).findViewHolderForAdapterPosition(line("I001"));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.btnDeleteOrder).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.btnDeleteOneMore).getVisibility());

        // The same row recycled for a saved line that is not printed offers both again.
        ((RecyclerView.Adapter) orderList(main).getAdapter()).bindViewHolder(holder, line("I003"));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.btnDeleteOrder).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.btnDeleteOneMore).getVisibility());
    }

    /**
     * Merging onto Masa 3, which has no order, warns first. Confirming moves the order to table 3
     * and frees table 1.
     */
    @Test
    public void mergingOntoATableWithoutAnOrderMovesTheOrderThere() throws Exception {
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I001"), "Masa 1");
        int orderId = orderAt(1);

        main.onClickOperations(null);
        main.onClickOperationsTableMerge(null);
        choose(AppSteps.open(TableSelectionActivity.class), "Masa 3");
        DialogActivity dialog = dialog();
        assertTrue(dialog.txtMessage.getText().toString().startsWith(Messages.ThereIsNoOrderOnSelectedTable));
        dialog.txtRight.performClick();
        AppSteps.runServices();

        assertEquals(orderId + " 3|", rows("SELECT ORDERID, TABLEID FROM ORDERS"));
        assertEquals("1 0|3 1|", rows("SELECT TABLEID, INUSE FROM TABLES WHERE TABLEID IN (1, 3) ORDER BY TABLEID"));
    }

    /**
     * Choosing the current table as the new one shows CantSelectSameTable and leaves the order on
     * table 1.
     */
    @Test
    public void changingToTheSameTableIsRefused() throws Exception {
        MainOrderActivity main = pick(sendOrder(AppSteps.logIn(), "Masa 1", "I001"), "Masa 1");

        main.onClickOperations(null);
        main.onClickOperationsChangeTable(null);
        choose(AppSteps.open(TableSelectionActivity.class), "Masa 1");

        assertEquals(Messages.CantSelectSameTable, dialog().txtMessage.getText().toString());
        assertEquals("1|", rows("SELECT TABLEID FROM ORDERS"));
    }

    /** Table order from the main page: takes the drinks at the table, sends them, back at table selection. */
    private TableSelectionActivity sendOrder(MainPageActivity mainPage, String table, String... drinks) {
        // The main page's table-order button starts table selection, which is then opened to carry
        // on.
        mainPage.onClickTableOrder(null);
        return sendOrder(AppSteps.open(TableSelectionActivity.class), table, drinks);
    }

    /**
     * After the send, services run, the main looper advances one second, and services run again.
     * Work posted with a delay after the send, and any services it starts, have then run before
     * table selection opens.
     */
    private TableSelectionActivity sendOrder(TableSelectionActivity tables, String table, String... drinks) {
        MainOrderActivity main = pick(tables, table);
        add(main, drinks);
        main.onClickSendOrder(null);
        AppSteps.runServices();
        AppSteps.idleFor(1000);
        AppSteps.runServices();
        return AppSteps.open(TableSelectionActivity.class);
    }

    /**
     * Choosing the table leads to the order screen. Running services after opening it lets the
     * screen fill the product and order lists the helpers search.
     */
    private MainOrderActivity pick(TableSelectionActivity tables, String table) {
        choose(tables, table);
        MainOrderActivity main = AppSteps.open(MainOrderActivity.class);
        AppSteps.runServices();
        return main;
    }

    /**
     * Services run first so that Variables.tableBeanArrayList holds the tables. The search stops
     * at the first matching name; a name not in the list runs past its end and throws
     * IndexOutOfBoundsException.
     */
    private static void choose(TableSelectionActivity tables, String table) {
        AppSteps.runServices();
        int position = 0;
        while (!Variables.tableBeanArrayList.get(position).getTABLENAME().equals(table)) {
            position++;
        }
        tables.onTableClick(null, position);
        AppSteps.runServices();
    }

    /**
     * Opens the "İçecekler" group, then clicks each drink by product ID. Repeating an ID adds
     * another unit to the same line: I001, I001 gives one line of quantity 2.
     */
    private static void add(MainOrderActivity main, String... drinks) {
        int group = 0;
        while (!main.pgListForRecycler.get(group).getPRODUCTGROUPNAME().equals("İçecekler")) {
            group++;
        }
        main.onProductGroupClick(null, group);
        for (String drink : drinks) {
            int position = 0;
            while (!main.adapterProducts.getProductItem(position).getPRODUCTID().equals(drink)) {
                position++;
            }
            main.onProductClick(null, position);
        }
    }

    /** The line's Cancel button, confirmed. */
    private static void cancelLine(MainOrderActivity main, String productId) {
        main.onBtnDeleteOrderClick(line(productId));
        // Presses the positive button of the newest AlertDialog, the confirmation that the line's
        // cancel button is expected to show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The position of the product's line on the order screen (lines are listed as loaded). */
    private static int line(String productId) {
        int position = 0;
        // Searches the loaded order lines by product ID. The index found is passed to the screen's
        // button handlers and to the RecyclerView as the adapter position.
        while (!Variables.selectedOrderDetailBeanList.get(position).getPRODUCTID().equals(productId)) {
            position++;
        }
        return position;
    }

    private static RecyclerView orderList(MainOrderActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_orderList);
        // Idling the main looper lets the RecyclerView lay out and bind its rows, so item counts
        // and view holders read afterwards match the current list.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** The app's shared dialog screen as it shows now. */
    private DialogActivity dialog() {
        // The looper is idled first so that the dialog screen started by the last action exists
        // before it is fetched.
        AppSteps.idle();
        return AppSteps.dialog();
    }

    /**
     * Expects exactly one open order on the table. With none, the text is empty and parseInt
     * throws.
     */
    private static int orderAt(int tableId) throws Exception {
        return Integer.parseInt(rows("SELECT ORDERID FROM ORDERS WHERE CLOSED=0 AND TABLEID=" + tableId).replace("|", ""));
    }

    private static void update(String sql) throws Exception {
        try (Connection db = AppSteps.db()) {
            db.createStatement().executeUpdate(sql);
        }
    }

    /** The rows as text: values joined by spaces, each row ended by '|'. */
    private static String rows(String sql) throws Exception {
        StringBuilder text = new StringBuilder();
        try (Connection db = AppSteps.db(); ResultSet rs = db.createStatement().executeQuery(sql)) {
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                for (int i = 1; i <= columns; i++) {
                    text.append(rs.getString(i)).append(i < columns ? " " : "|");
                }
            }
        }
        return text.toString();
    }
}
