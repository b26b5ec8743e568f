/*
 * Robolectric tests that drive the ordering screens by tapping real views and then read the
 * resulting rows straight from the database. Each test starts from a reset database, a new process
 * and a licensed terminal, then moves through table selection, the order screen, sending, waiting
 * lines and the open-orders list. The helpers chain together: the screen helpers log in, tap, and
 * call run() so that queued services finish and finished screens are destroyed before the next
 * lookup. item() lays out a list so that every row exists, and the SQL helpers normalise column
 * types so that rows can be compared with plain Java lists.
 */
package com.zenvevex.restaurant_express_handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.AppSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Runs before every test, so order ids start again at 1, which later assertions such as
     * ORDERID 1 depend on.
     */
    @Before
    public void freshDatabase() {
        AppSteps.resetDatabase();
        AppSteps.newProcess();
        AppSteps.licensedTerminal();
    }

    // ---- Table selection ----

    @Test
    public void tableSelectionShowsFloorsAndTablesInTheParameterColumnsAndRefreshReloads() throws Exception {
        // Two table columns are saved before the screen opens; the grid's span count of 2 checks
        // that the setting is read.
        TableSelectionActivity screen = tableSelection(2);
        RecyclerView floors = screen.findViewById(R.id.floorNameRecyclerView);
        RecyclerView tables = screen.findViewById(R.id.tableNameRecyclerView);
        assertEquals(Arrays.asList("Salon", "Bahçe"), texts(floors, R.id.txtFloorName));
        assertEquals(Arrays.asList("Masa 1", "Masa 2", "Masa 3", "Masa 4"), texts(tables, R.id.txtTableName));
        assertEquals(2, ((GridLayoutManager) tables.getLayoutManager()).getSpanCount());

        // Tapping the second floor reloads the table list, so the view is looked up again before
        // its rows are read.
        item(floors, 1).performClick();
        run();
        tables = screen.findViewById(R.id.tableNameRecyclerView);
        assertEquals(Arrays.asList("Bahçe 1", "Bahçe 2", "Bahçe 3"), texts(tables, R.id.txtTableName));

        // Table id 5 is the first Bahçe table (openOrder puts ids above 4 on floor 2), so after
        // the refresh its row at position 0 shows the user in brackets.
        sql("UPDATE TABLES SET INUSE = 1, INUSE_ENTRYUSER = 'kasiyer' WHERE TABLEID = 5");
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        run();
        assertEquals("(kasiyer)", text(item(screen.findViewById(R.id.tableNameRecyclerView), 0), R.id.txtTableUserName));
    }

    @Test
    public void aTableAnotherUserHasOpenShowsWhoUsesItAndDoesNotOpen() throws Exception {
        // A row in TABLE_INUSENOW for table 1 makes another user hold that table, so tapping it
        // shows the dialog and the order screen is never started.
        sql("INSERT INTO TABLE_INUSENOW (TABLEID, USERNAME) VALUES (1, 'kasiyer')");
        TableSelectionActivity screen = tableSelection(0);
        item(screen.findViewById(R.id.tableNameRecyclerView), 0).performClick();
        run();

        DialogActivity dialog = AppSteps.open(DialogActivity.class);
        assertEquals(Messages.Table + " kasiyer " + Messages.TableUsedBy, dialog.txtMessage.getText().toString());
        assertFalse(AppSteps.startedScreens().contains(MainOrderActivity.class.getName()));
    }

    @Test
    public void anOldLastOrderShowsTheTimeWarningFirstThenTheTableOpens() throws Exception {
        // Thirty hours back places the last order on an earlier day; it is closed and paid, and
        // opening a table still shows the time warning first.
        LocalDateTime yesterday = LocalDateTime.now().minusHours(30);
        sql("INSERT INTO ORDERS (ORDERID, ORDERDAYID, PAYMENTSOURCEID, FLOORID, TABLEID, RDATE, RTIME, CLOSED, PAID) "
                + "VALUES (7, 7, 10, 1, 3, ?, ?, 1, 1)", java.sql.Date.valueOf(yesterday.toLocalDate()),
                java.sql.Time.valueOf(yesterday.toLocalTime().withNano(0)));
        TableSelectionActivity screen = tableSelection(0);
        item(screen.findViewById(R.id.tableNameRecyclerView), 0).performClick();
        run();

        DialogActivity dialog = AppSteps.open(DialogActivity.class);
        assertEquals(Messages.TimeError, dialog.txtMessage.getText().toString());
        assertFalse(AppSteps.startedScreens().contains(MainOrderActivity.class.getName()));

        // The right-hand dialog button accepts the warning, after which the order screen opens for
        // the tapped table.
        dialog.txtRight.performClick();
        run();
        MainOrderActivity order = AppSteps.open(MainOrderActivity.class);
        assertEquals(Messages.ZenvevexHeader + " - Masa 1", text(order, R.id.txtToolBarTitle));
    }

    // ---- Taking an order ----

    @Test
    public void takingAnOrderWalksGroupsAndSubGroupsAndChangesQuantities() throws Exception {
        Functions.saveIntPref("ProductViewColumns", 4);
        MainOrderActivity screen = openTable(tableSelection(0), 0);
        // A table without an order shows the table-selection footer; a table that already has an
        // order shows the main-menu footer instead.
        assertEquals(Messages.TableSelection, text(screen, R.id.txtFooterHome));
        RecyclerView groups = screen.findViewById(R.id.rv_productGroupList);
        assertEquals(Arrays.asList("Yiyecekler", "İçecekler"), texts(groups, R.id.txtProductGroupName));

        // Tapping a group that has subgroups appends those subgroups to the same group list rather
        // than replacing it.
        tapGroup(screen, "Yiyecekler");
        assertEquals(Arrays.asList("Yiyecekler", "İçecekler", "Pizzalar", "Burgerler"), texts(groups, R.id.txtProductGroupName));
        tapGroup(screen, "Burgerler");
        RecyclerView products = screen.findViewById(R.id.rv_productList);
        assertEquals("Burgerler", text(screen, R.id.txtProductGroupTitle));
        assertEquals(Arrays.asList("Hamburger", "Lahmacun"), texts(products, R.id.txtProductName));
        assertEquals(4, ((GridLayoutManager) products.getLayoutManager()).getSpanCount());

        tapProduct(screen, "Hamburger");
        tapProduct(screen, "Hamburger");
        tapProduct(screen, "Lahmacun");
        // Each row reads "position- quantity x"; the second Hamburger tap joins the first line
        // instead of adding a new one.
        assertEquals(Arrays.asList("1- 2 x", "2- 1 x"), texts(screen.findViewById(R.id.rv_orderList), R.id.txtOrderPosition));
        // From the later total, three Hamburgers cost 450, so one costs 150 and 2 × 150 + Lahmacun
        // = 390 gives a Lahmacun price of 90.
        assertEquals("390.0 " + Messages.CurrencySymbol, text(screen, R.id.txtTotalPrice));

        // Tapping the total expands the order list so that each row's buttons can be reached by
        // rowButton.
        screen.findViewById(R.id.rlTotalPrice).performClick();
        rowButton(screen, 0, R.id.btnAddOneMore);
        rowButton(screen, 1, R.id.btnDeleteOneMore);
        RecyclerView lines = screen.findViewById(R.id.rv_orderList);
        // The Lahmacun line drops to 0 but stays in the list; the total becomes 3 × 150 = 450.
        assertEquals(Arrays.asList("1- 3 x", "2- 0 x"), texts(lines, R.id.txtOrderPosition));
        assertEquals("450.0 " + Messages.CurrencySymbol, text(screen, R.id.txtTotalPrice));
    }

    @Test
    public void aLongPressAddsOptionsGeneralAndFreeNotesWithPriceAndQuantity() throws Exception {
        // Limon becomes a stocked product that is not published, and the option row makes it an
        // I001 option that adds 5 to the price and uses 1 Limon from stock per pick.
        sql("INSERT INTO PRODUCT (PRODUCTID, PRODUCTNAME, STOCK, ACTIVESTOCK, PUBLISH) VALUES ('Limon', 'Limon', 10, 1, 0)");
        sql("INSERT INTO PRODUCTNOTES (PRODUCTID, PRODUCTNOTES, MAINPRODUCTNOTES, ADDPRICE, STOCKCODE, STOCKCODEQTY) "
                + "VALUES ('I001', 'Limon', 'Seçenekler', 5, 'Limon', 1)");
        MainOrderActivity screen = openTable(tableSelection(0), 0);
        tapGroup(screen, "İçecekler");
        longPressProduct(screen, "Ayran");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.includeAdditional).getVisibility());
        assertEquals("I001", text(screen, R.id.txtNoteHeader));
        assertEquals("25.0", text(screen, R.id.edtNoteUnitPriceValue));

        screen.findViewById(R.id.btnProductNotes).performClick();
        RecyclerView choices = screen.findViewById(R.id.rvProductNoteList);
        // Picking the same option twice merges the picks into one "2xLimon" note.
        itemWithText(choices, R.id.txtProductName, "Limon").performClick();
        itemWithText(choices, R.id.txtProductName, "Limon").performClick();
        screen.findViewById(R.id.btnGeneralProductNotes).performClick();
        itemWithText(choices, R.id.txtProductName, "Buzlu").performClick();
        ((EditText) screen.findViewById(R.id.edtNoteValue)).setText("Az şeker");
        screen.findViewById(R.id.btnAddNote).performClick();
        ((EditText) screen.findViewById(R.id.edtNoteQuantityValue)).setText("2");
        assertEquals(Arrays.asList("2xLimon", "Buzlu", "Az şeker"), texts(screen.findViewById(R.id.rvNotes), R.id.txtNotesNotes));
        // 25 + 2 × 5 = 35 per unit; with quantity 2 the panel total is 70.
        assertEquals("35.0", text(screen, R.id.edtNoteUnitPriceValue));
        assertEquals("70.0 " + Messages.CurrencySymbol, text(screen, R.id.txtNoteTotalPrice));

        screen.findViewById(R.id.btnNoteOK).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.includeAdditional).getVisibility());
        View line = item(screen.findViewById(R.id.rv_orderList), 0);
        assertEquals("(2xLimon, Buzlu, Az şeker)", text(line, R.id.txtNotes));
        assertEquals("70.0 " + Messages.CurrencySymbol, text(line, R.id.txtOrderPrice));

        send(screen);
        // The detail row keeps the unit price with its options, the quantity and all notes joined
        // by ", ".
        assertEquals(Arrays.asList(35.0, 2.0, "2xLimon, Buzlu, Az şeker"),
                row("SELECT PRICE, QTY, PRODUCTNOTES FROM ORDERDETAIL WHERE PRODUCTID = 'I001'"));
        assertEquals("Secenek Ürün", value("SELECT ACTION FROM STOCKLIST WHERE PRODUCTID = 'Limon'"));
        // Two Ayran leave stock; the sending test shows one sent Ayran leaving 99, so two leave
        // 98.
        assertEquals(98.0, value("SELECT STOCK FROM PRODUCT WHERE PRODUCTID = 'I001'"));
    }

    @Test
    public void optionPricesFollowTheirQuantityAndThePanelKeepsPriceAndQuantityValid() throws Exception {
        MainOrderActivity screen = openTable(tableSelection(0), 0);
        tapGroup(screen, "Yiyecekler");
        tapGroup(screen, "Burgerler");
        longPressProduct(screen, "Hamburger");
        EditText price = screen.findViewById(R.id.edtNoteUnitPriceValue);
        EditText quantity = screen.findViewById(R.id.edtNoteQuantityValue);
        EditText note = screen.findViewById(R.id.edtNoteValue);
        RecyclerView choices = screen.findViewById(R.id.rvProductNoteList);
        RecyclerView notes = screen.findViewById(R.id.rvNotes);

        screen.findViewById(R.id.btnProductNotes).performClick();
        itemWithText(choices, R.id.txtProductName, "Kaşarlı").performClick();
        // Kaşarlı adds 20 to the 150 Hamburger price; a second Kaşarlı and one Acılı give 190, so
        // Acılı adds nothing.
        assertEquals("170.0", price.getText().toString());
        itemWithText(choices, R.id.txtProductName, "Kaşarlı").performClick();
        itemWithText(choices, R.id.txtProductName, "Acılı").performClick();
        assertEquals("190.0", price.getText().toString());
        assertEquals(Arrays.asList("2xKaşarlı", "1xAcılı"), texts(notes, R.id.txtNotesNotes));
        // Tapping a note removes the whole merged note, both Kaşarlı picks, and takes the 40 off
        // the price.
        itemWithText(notes, R.id.txtNotesNotes, "2xKaşarlı").performClick();
        assertEquals("150.0", price.getText().toString());
        assertEquals(Arrays.asList("1xAcılı"), texts(notes, R.id.txtNotesNotes));

        // A price below the original is put back when the field loses focus, together with a
        // toast.
        price.requestFocus();
        price.setText("100");
        note.requestFocus();
        assertEquals("150.0", price.getText().toString());
        assertEquals(Messages.PriceCannotBeLowerThanOriginalPrice, ShadowToast.getTextOfLatestToast());
        // A zero price is put back at once, even though the field no longer has focus.
        price.setText("0");
        assertEquals("150.0", price.getText().toString());
        quantity.requestFocus();
        // A zero quantity becomes 1 when the field loses focus.
        quantity.setText("0");
        note.requestFocus();
        assertEquals("1", quantity.getText().toString());
        assertEquals(Messages.CannotBeZero, ShadowToast.getTextOfLatestToast());
        price.requestFocus();
        // An empty price or a lone "." is not kept either; the original 150 returns and the total
        // uses quantity 2, giving 300.
        price.setText("");
        quantity.setText("2");
        price.setText(".");
        note.requestFocus();
        assertEquals("150.0", price.getText().toString());
        assertEquals("300.0 " + Messages.CurrencySymbol, text(screen, R.id.txtNoteTotalPrice));

        note.setText("xl ekmek");
        screen.findViewById(R.id.btnAddNote).performClick();
        itemWithText(notes, R.id.txtNotesNotes, "xl ekmek").performClick();
        assertEquals(Arrays.asList("1xAcılı"), texts(notes, R.id.txtNotesNotes));

        // Cancel closes the panel without adding a line, so the order list stays empty.
        screen.findViewById(R.id.btnCancelNote).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlProductSelection).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_orderList)).getChildCount());
    }

    @Test
    public void unjoinedLinesThatReachZeroLeaveNothingToSend() throws Exception {
        // With joining off, each tap on the same product makes a separate line.
        Functions.saveBooleanPref("PrefJoinOrderList", false);
        MainOrderActivity screen = openTable(tableSelection(0), 0);
        tapGroup(screen, "İçecekler");
        tapProduct(screen, "Ayran");
        tapProduct(screen, "Ayran");
        assertEquals(Arrays.asList("1- 1 x", "2- 1 x"), texts(screen.findViewById(R.id.rv_orderList), R.id.txtOrderPosition));

        screen.findViewById(R.id.rlTotalPrice).performClick();
        rowButton(screen, 0, R.id.btnDeleteOneMore);
        // Pressing minus on a line already at 0 leaves it at 0, so the quantity does not go below
        // zero.
        rowButton(screen, 1, R.id.btnDeleteOneMore);
        rowButton(screen, 1, R.id.btnDeleteOneMore);
        assertEquals(Arrays.asList("1- 0 x", "2- 0 x"), texts(screen.findViewById(R.id.rv_orderList), R.id.txtOrderPosition));
        assertEquals("0.0 " + Messages.CurrencySymbol, text(screen, R.id.txtTotalPrice));

        // Only zero-quantity lines remain, so sending reports that there is nothing new and writes
        // no ORDERS row.
        screen.findViewById(R.id.lnSendOrder).performClick();
        run();
        assertEquals(Messages.NoNewOrdersFound, AppSteps.open(DialogActivity.class).txtMessage.getText().toString());
        assertEquals(0, value("SELECT COUNT(*) FROM ORDERS"));
    }

    // ---- Sending ----

    @Test
    public void sendingWritesTheOrderStockAndPrinterJobAndTheTableShowsItAgainForAnAddition() throws Exception {
        MainOrderActivity screen = openTable(tableSelection(0), 0);
        tapGroup(screen, "Yiyecekler");
        tapGroup(screen, "Pizzalar");
        tapProduct(screen, "Karışık Pizza");
        tapProduct(screen, "Karışık Pizza");
        screen.findViewById(R.id.btnProductListBack).performClick();
        tapGroup(screen, "İçecekler");
        tapProduct(screen, "Ayran");

        send(screen);
        // 2 × 220 for the pizzas + 25 for the Ayran = 465; the order stays open (CLOSED 0) with
        // PAYMENTSOURCEID 10.
        assertEquals(Arrays.asList(1, 1, 10, 1, 1, 465.0, "garson", 0),
                row("SELECT ORDERID, ORDERDAYID, PAYMENTSOURCEID, FLOORID, TABLEID, TOTALPRICE, USERID, CLOSED FROM ORDERS"));
        assertEquals(Arrays.asList(
                        Arrays.asList("I001", 1.0, 25.0, 8.0, "garson"),
                        Arrays.asList("P001", 2.0, 220.0, 102.75, "garson")),
                rows("SELECT PRODUCTID, QTY, PRICE, COST, ENTRYUSER FROM ORDERDETAIL WHERE ORDERID = 1 ORDER BY PRODUCTID"));
        assertEquals(Arrays.asList(1, "garson", 0), row("SELECT INUSE, INUSE_ENTRYUSER, PRINTED FROM TABLES WHERE TABLEID = 1"));
        // The pizza has no stock of its own; its recipe items H001 and H002 are taken from stock
        // instead, while the Ayran (I001) is taken directly.
        assertEquals(Arrays.asList(Arrays.asList("H001", 48.0), Arrays.asList("H002", 9.685), Arrays.asList("I001", 99.0)),
                rows("SELECT PRODUCTID, ROUND(STOCK, 3) FROM PRODUCT WHERE PRODUCTID IN ('H001', 'H002', 'I001') ORDER BY PRODUCTID"));
        // Each stock movement is logged with a negative quantity and an action text telling recipe
        // use apart from a direct sale.
        assertEquals(Arrays.asList(
                        Arrays.asList("H001", -2.0, "Ürün Reçetesi"),
                        Arrays.asList("H002", -0.315, "Ürün Reçetesi"),
                        Arrays.asList("I001", -1.0, "Sipariş")),
                rows("SELECT PRODUCTID, ROUND(QTY, 3), ACTION FROM STOCKLIST ORDER BY PRODUCTID"));
        assertEquals(Arrays.asList(Arrays.asList(1, 30, 1)), rows("SELECT ORDERID, RPTID, TERMINALID FROM PRINTERJOB"));

        // Counts the Firebird connections that are neither the current one nor system ones; zero
        // means the send left no connection open.
        assertEquals(0, value("SELECT COUNT(*) FROM MON$ATTACHMENTS WHERE MON$ATTACHMENT_ID <> CURRENT_CONNECTION AND MON$SYSTEM_FLAG = 0"));

        TableSelectionActivity tables = backToTables();
        sql("UPDATE ORDERDETAIL SET PRINTED = 1");
        // Leaving the order screen releases the table's TABLE_INUSENOW row, while TABLES still
        // marks it in use by the user who sent.
        assertEquals(0, value("SELECT COUNT(*) FROM TABLE_INUSENOW"));
        assertEquals("(garson)", text(item(tables.findViewById(R.id.tableNameRecyclerView), 0), R.id.txtTableUserName));

        screen = openTable(tables, 0);
        // Reopening a table that has an order puts the order number in the title.
        assertEquals(Messages.ZenvevexHeader + " - Masa 1 - " + Messages.OrderNo + ": 1", text(screen, R.id.txtToolBarTitle));
        assertEquals(Messages.MainMenu, text(screen, R.id.txtFooterHome));
        assertEquals(Arrays.asList("Karışık Pizza", "Ayran"), texts(screen.findViewById(R.id.rv_orderList), R.id.txtOrderName));
        tapGroup(screen, "İçecekler");
        tapProduct(screen, "Ayran");
        // The new Ayran joins the sent Ayran line, so both lines now read quantity 2.
        assertEquals(Arrays.asList("1- 2 x", "2- 2 x"), texts(screen.findViewById(R.id.rv_orderList), R.id.txtOrderPosition));

        send(screen);
        // 465 + 25 = 490.
        assertEquals(490.0, value("SELECT TOTALPRICE FROM ORDERS WHERE ORDERID = 1"));
        // QTYUPDATE holds the one unit added in this send, and COST becomes 2 × 8 = 16.
        assertEquals(Arrays.asList(2.0, 1.0, 16.0), row("SELECT QTY, QTYUPDATE, COST FROM ORDERDETAIL WHERE PRODUCTID = 'I001'"));
        assertEquals(98.0, value("SELECT STOCK FROM PRODUCT WHERE PRODUCTID = 'I001'"));
        // The addition produces a second printer job with a different report id from the first
        // send.
        assertEquals(Arrays.asList(Arrays.asList(30), Arrays.asList(60)), rows("SELECT RPTID FROM PRINTERJOB ORDER BY RPTID"));
    }

    @Test
    public void aLineTheServerRefusesIsReportedAndLeftOutOfTheOrderTotal() throws Exception {
        // The constraint makes the database refuse any P001 detail row, so the pizza line fails
        // while the Ayran line is stored.
        sql("ALTER TABLE ORDERDETAIL ADD CONSTRAINT NO_PIZZA CHECK (PRODUCTID <> 'P001')");
        MainOrderActivity screen = openTable(tableSelection(0), 0);
        tapGroup(screen, "İçecekler");
        tapProduct(screen, "Ayran");
        screen.findViewById(R.id.btnProductListBack).performClick();
        tapGroup(screen, "Yiyecekler");
        tapGroup(screen, "Pizzalar");
        tapProduct(screen, "Karışık Pizza");

        send(screen);
        assertEquals(Messages.ConnectionProblem + " " + Messages.GotoConnection, AppSteps.dialogMessage());
        // Only the stored Ayran's 25 reaches the order total.
        assertEquals(25.0, value("SELECT TOTALPRICE FROM ORDERS"));
    }

    // ---- Waiting lines ----

    @Test
    public void pausedLinesWaitAndAreSentAloneOrWithTheWholeOrder() throws Exception {
        MainOrderActivity screen = openTable(tableSelection(0), 0);
        tapGroup(screen, "Yiyecekler");
        tapGroup(screen, "Pizzalar");
        tapProduct(screen, "Karışık Pizza");
        tapProduct(screen, "Margarita Pizza");
        screen.findViewById(R.id.rlTotalPrice).performClick();
        rowButton(screen, 0, R.id.btnPauseOrder);
        rowButton(screen, 1, R.id.btnPauseOrder);
        send(screen);
        // WAITINGTIME is stored as today's date formatted as dd/MM/yyyy text.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(Arrays.asList(Arrays.asList("P001", 1, today), Arrays.asList("P002", 1, today)),
                rows("SELECT PRODUCTID, WAITING, WAITINGTIME FROM ORDERDETAIL ORDER BY PRODUCTID"));

        screen = openTable(backToTables(), 0);
        tapGroup(screen, "İçecekler");
        tapProduct(screen, "Ayran");
        screen.findViewById(R.id.rlTotalPrice).performClick();
        // The Ayran added to this reopened order is not saved yet, so sending one waiting line
        // asks whether to send the whole order.
        rowButton(screen, 0, R.id.btnSendWaitedOrder);
        run();
        DialogActivity dialog = AppSteps.open(DialogActivity.class);
        assertEquals(Messages.FoundUnSavedOrders + " " + Messages.DoYouWantFullOrderSend, dialog.txtMessage.getText().toString());
        assertEquals(Messages.OnlyThis, dialog.txtLeft.getText().toString());
        dialog.txtLeft.performClick();
        run();
        // "Only this" clears the wait on P001 alone, adds one more printer job, and drops the
        // unsaved Ayran from the list.
        assertEquals(Arrays.asList(Arrays.asList("P001", 0), Arrays.asList("P002", 1)),
                rows("SELECT PRODUCTID, WAITING FROM ORDERDETAIL ORDER BY PRODUCTID"));
        assertEquals(Arrays.asList(Arrays.asList(30), Arrays.asList(60)), rows("SELECT RPTID FROM PRINTERJOB ORDER BY RPTID"));
        assertEquals(Arrays.asList("Karışık Pizza", "Margarita Pizza"), texts(screen.findViewById(R.id.rv_orderList), R.id.txtOrderName));

        // Lets the app's delayed steps after the single send finish before the next taps.
        after(1000);
        screen.findViewById(R.id.rlTotalPrice).performClick();
        tapGroup(screen, "İçecekler");
        tapProduct(screen, "Ayran");
        screen.findViewById(R.id.rlTotalPrice).performClick();
        rowButton(screen, 1, R.id.btnSendWaitedOrder);
        run();
        // The right-hand button sends the whole order: the new Ayran is saved, the last waiting
        // line is released and one more printer job is added.
        AppSteps.open(DialogActivity.class).txtRight.performClick();
        run();
        // There is a single I001 row, so the Ayran dropped after "only this" was never stored.
        assertEquals(Arrays.asList(Arrays.asList("I001", 0), Arrays.asList("P001", 0), Arrays.asList("P002", 0)),
                rows("SELECT PRODUCTID, WAITING FROM ORDERDETAIL ORDER BY PRODUCTID"));
        assertEquals(Arrays.asList(Arrays.asList(30), Arrays.asList(60), Arrays.asList(60)),
                rows("SELECT RPTID FROM PRINTERJOB ORDER BY RPTID"));
        assertEquals(435.0, value("SELECT TOTALPRICE FROM ORDERS"));
    }

    @Test
    public void theWaitingListInOpenOrdersSendsEachWaitingLine() throws Exception {
        // Order 1 on table 1 with two waiting lines (P001 and Y002) and one sent line (I001).
        openOrder(1, "garson", 1, "P001", 1, "Y002", 1, "I001", 0);
        OpenOrdersActivity screen = openOrders();
        View order = item(screen.findViewById(R.id.openOrdersRecyclerView), 0);
        assertEquals(Messages.WaitingOrderCount + " : 2", text(order, R.id.txtOrderWaitCount));
        order.findViewById(R.id.txtOpenWaitingOrders).performClick();
        run();
        RecyclerView waiting = screen.findViewById(R.id.rvWaitingList);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlWaitList).getVisibility());
        assertEquals(2, waiting.getAdapter().getItemCount());

        // The row order of the waiting list is not asserted, so the first row's name is used to
        // find its detail row.
        String first = text(item(waiting, 0), R.id.txtOrderName);
        item(waiting, 0).findViewById(R.id.btnSendWaitedOrder).performClick();
        run();
        assertEquals(0, value("SELECT WAITING FROM ORDERDETAIL WHERE PRODUCTNAME = ?", first));
        assertEquals(Messages.SentToPrint, ShadowToast.getTextOfLatestToast());
        // A sent line leaves the waiting list straight away.
        assertEquals(1, waiting.getAdapter().getItemCount());

        item(waiting, 0).findViewById(R.id.btnSendWaitedOrder).performClick();
        run();
        // Once the last waiting line is sent, the screen returns to the order list and the order's
        // wait info is hidden; each sent line adds its own printer job.
        assertEquals(0, value("SELECT SUM(WAITING) FROM ORDERDETAIL"));
        assertEquals(Arrays.asList(Arrays.asList(60), Arrays.asList(60)), rows("SELECT RPTID FROM PRINTERJOB"));
        assertEquals(Messages.AllWaitListSent, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlOpenOrderList).getVisibility());
        assertEquals(View.GONE, item(screen.findViewById(R.id.openOrdersRecyclerView), 0).findViewById(R.id.lnWaitInfo).getVisibility());
    }

    // ---- Open orders ----

    @Test
    public void openOrdersListsTheUsersOrdersByFloorRefreshesAndOpensOne() throws Exception {
        // With this permission off, only the logged-in user's orders are listed, so the other
        // user's order 3 is left out.
        sql("UPDATE USERS SET ALLOW_SHOWALLORDERS = 0");
        openOrder(1, "garson", 1, "P001", 1, "I001", 0);
        openOrder(2, "garson", 5, "I002", 0);
        openOrder(3, "kasiyer", 2, "Y001", 0);
        OpenOrdersActivity screen = openOrders();
        RecyclerView orders = screen.findViewById(R.id.openOrdersRecyclerView);
        // Order 2 is listed above order 1.
        assertEquals(Arrays.asList(Messages.OrderNo + ": 2", Messages.OrderNo + ": 1"), texts(orders, R.id.txtOrderNo));
        // The info text begins with a space, followed by the floor and table names joined by " -
        // ".
        assertEquals(" Bahçe - Bahçe 1", text(item(orders, 0), R.id.txtOrderInfo));
        assertEquals(View.GONE, item(orders, 0).findViewById(R.id.lnWaitInfo).getVisibility());
        assertEquals(Messages.WaitingOrderCount + " : 1", text(item(orders, 1), R.id.txtOrderWaitCount));

        screen.findViewById(R.id.txtFloorName).performClick();
        RecyclerView floors = screen.findViewById(R.id.floorNameRecyclerView);
        // The floor picker puts an "All" entry before the floors, so position 2 is Bahçe.
        assertEquals(Arrays.asList(Messages.All, "Salon", "Bahçe"), texts(floors, R.id.txtFloorName));
        item(floors, 2).performClick();
        run();
        assertEquals(Arrays.asList(Messages.OrderNo + ": 2"), texts(orders, R.id.txtOrderNo));

        // An order added after the screen loaded appears only after the pull.
        openOrder(4, "garson", 6, "I003", 0);
        pullToRefresh(screen.findViewById(R.id.swipeContainer));
        run();
        assertEquals(Arrays.asList(Messages.OrderNo + ": 4", Messages.OrderNo + ": 2"), texts(orders, R.id.txtOrderNo));

        item(orders, 1).performClick();
        run();
        MainOrderActivity order = AppSteps.open(MainOrderActivity.class);
        run();
        assertEquals(Messages.ZenvevexHeader + " - Bahçe 1 - " + Messages.OrderNo + ": 2", text(order, R.id.txtToolBarTitle));
        // Order 2 holds a single I002 line, shown by its product name.
        assertEquals(Arrays.asList("Çay"), texts(order.findViewById(R.id.rv_orderList), R.id.txtOrderName));
    }

    @Test
    public void openOrdersLoadsTheFloorsWhenNoneAreLoaded() {
        MainPageActivity mainPage = AppSteps.logIn();
        // With no floors cached, the open-orders screen must load them itself for the picker to
        // show them.
        Variables.floorBeanArrayList = null;
        mainPage.findViewById(R.id.txt_openorder).performClick();
        OpenOrdersActivity screen = AppSteps.open(OpenOrdersActivity.class);
        run();
        screen.findViewById(R.id.txtFloorName).performClick();
        assertEquals(Arrays.asList(Messages.All, "Salon", "Bahçe"),
                texts(screen.findViewById(R.id.floorNameRecyclerView), R.id.txtFloorName));
    }

    // ---- Steps ----

    /** AppSteps.runServices after the finished screens are destroyed. */
    private static void run() {
        // Finished screens are destroyed first, so that the services they queued run against the
        // screen that is still open.
        AppSteps.destroyFinished();
        AppSteps.runServices();
    }

    /** Lets the given time pass on the main looper (the app's delayed steps run). */
    private static void after(long millis) {
        AppSteps.idleFor(millis);
        // No services are run here; callers call run() when the delayed steps queued some.
        AppSteps.destroyFinished();
    }

    private static TableSelectionActivity tableSelection(int tableColumns) {
        // Saved before logging in, so the table screen reads the column count when it opens.
        Functions.saveIntPref("TableViewColumns", tableColumns);
        AppSteps.logIn().findViewById(R.id.ln_table_Order).performClick();
        TableSelectionActivity screen = AppSteps.open(TableSelectionActivity.class);
        run();
        return screen;
    }

    private static MainOrderActivity openTable(TableSelectionActivity screen, int position) {
        item(screen.findViewById(R.id.tableNameRecyclerView), position).performClick();
        // The first run carries out the table-open step that starts the order screen; the second
        // runs what that screen queues when it starts.
        run();
        MainOrderActivity order = AppSteps.open(MainOrderActivity.class);
        run();
        return order;
    }

    /** After a send: the order screen's success message, then table selection again. */
    private static TableSelectionActivity backToTables() {
        // Waiting 600 ms lets the order screen's delayed success message pass before table
        // selection is opened.
        after(600);
        run();
        TableSelectionActivity tables = AppSteps.open(TableSelectionActivity.class);
        run();
        return tables;
    }

    private static OpenOrdersActivity openOrders() {
        AppSteps.logIn().findViewById(R.id.txt_openorder).performClick();
        OpenOrdersActivity screen = AppSteps.open(OpenOrdersActivity.class);
        run();
        return screen;
    }

    private static void send(MainOrderActivity screen) {
        screen.findViewById(R.id.lnSendOrder).performClick();
        run();
    }

    private static void tapGroup(MainOrderActivity screen, String name) {
        itemWithText(screen.findViewById(R.id.rv_productGroupList), R.id.txtProductGroupName, name).performClick();
    }

    private static void tapProduct(MainOrderActivity screen, String name) {
        itemWithText(screen.findViewById(R.id.rv_productList), R.id.txtProductName, name).performClick();
    }

    private static void longPressProduct(MainOrderActivity screen, String name) {
        itemWithText(screen.findViewById(R.id.rv_productList), R.id.txtProductName, name).performLongClick();
        run();
    }

    /** Opens the buttons of an order line (the list is expanded) and presses one. */
    private static void rowButton(MainOrderActivity screen, int position, int button) {
        RecyclerView lines = screen.findViewById(R.id.rv_orderList);
        item(lines, position).performClick();
        item(lines, position).findViewById(button).performClick();
    }

    /** An open table order written as the app writes it: lines given as product id and waiting flag. */
    private static void openOrder(int orderId, String user, int tableId, Object... lines) throws Exception {
        // Table ids 1 to 4 are on floor 1 and the rest on floor 2, matching the tables the test
        // data shows for each floor.
        int floorId = tableId <= 4 ? 1 : 2;
        sql("INSERT INTO ORDERS (ORDERID, ORDERDAYID, PAYMENTSOURCEID, COMPANYID, FLOORID, TABLEID, RDATE, RTIME, "
                        + "TOTALPRICE, CLOSED, PAID, USERID) VALUES (?, ?, 10, 1, ?, ?, ?, ?, 100, 0, 0, ?)",
                orderId, orderId, floorId, tableId, java.sql.Date.valueOf(LocalDate.now()),
                java.sql.Time.valueOf(LocalTime.now().withNano(0)), user);
        sql("UPDATE TABLES SET INUSE = 1, INUSE_ENTRYUSER = ? WHERE TABLEID = ?", user, tableId);
        // lines holds pairs of product id and waiting flag, so i steps by 2; ORDERDETAILID is
        // orderId × 10 + i, e.g. 10, 12, 14 for order 1, which stays unique for up to five lines.
        for (int i = 0; i < lines.length; i += 2) {
            // Every line costs 50 with quantity 1, and the product name is copied from PRODUCT;
            // the order total is fixed at 100 whatever the lines are.
            sql("INSERT INTO ORDERDETAIL (ORDERDETAILID, ORDERID, ORDERDAYID, PRODUCTID, PRODUCTNAME, PRICE, QTY, "
                            + "QTYUPDATE, UNIT, ENTRYUSER, PRODUCTNOTES, COST, TERMINALID, PRODUCTNOTESPRODUCT, WAITING, WAITINGTIME) "
                            + "VALUES (?, ?, ?, ?, (SELECT PRODUCTNAME FROM PRODUCT WHERE PRODUCTID = ?), 50, 1, 0, 'Adet', ?, '', 0, 1, '', ?, '')",
                    orderId * 10 + i, orderId, orderId, lines[i], lines[i], user, lines[i + 1]);
        }
    }

    /** A pull on the list: the listener the layout calls when a pull ends (its animation is not run here). */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is private, so it is read by reflection; a renamed field makes this throw
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    // ---- Views ----

    /** The list laid out at a size that shows every row, and the row at the position. */
    private static View item(RecyclerView list, int position) {
        // Destroys finished screens first; then a 1080 × 5000 exact layout makes every row bound,
        // because findViewHolderForAdapterPosition returns null for a row that was not laid out.
        AppSteps.destroyFinished();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View itemWithText(RecyclerView list, int textId, String text) {
        // Rows are scanned in adapter order and the first match is returned; when none matches,
        // the error lists every text found.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = item(list, i);
            if (text.equals(text(row, textId))) {
                return row;
            }
        }
        throw new AssertionError(text + " is not in the list " + texts(list, textId));
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(item(list, i), textId));
        }
        return texts;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // ---- Database ----

    private static void sql(String statement, Object... params) throws Exception {
        // Each call opens its own connection and closes it together with the statement; JDBC
        // parameters are numbered from 1.
        try (Connection connection = AppSteps.db(); PreparedStatement prepared = connection.prepareStatement(statement)) {
            for (int i = 0; i < params.length; i++) {
                prepared.setObject(i + 1, params[i]);
            }
            prepared.executeUpdate();
        }
    }

    private static List<List<Object>> rows(String query, Object... params) throws Exception {
        try (Connection connection = AppSteps.db(); PreparedStatement prepared = connection.prepareStatement(query)) {
            for (int i = 0; i < params.length; i++) {
                prepared.setObject(i + 1, params[i]);
            }
            List<List<Object>> rows = new ArrayList<>();
            try (ResultSet result = prepared.executeQuery()) {
                // Values are normalised for comparison with literals: strings are trimmed of CHAR
                // padding, Short and Long become int (so a COUNT(*) compares with 0), and
                // BigDecimal becomes double.
                int columns = result.getMetaData().getColumnCount();
                while (result.next()) {
                    List<Object> row = new ArrayList<>();
                    for (int c = 1; c <= columns; c++) {
                        Object value = result.getObject(c);
                        row.add(value instanceof String ? ((String) value).trim()
                                : value instanceof Short || value instanceof Long ? ((Number) value).intValue()
                                : value instanceof java.math.BigDecimal ? ((Number) value).doubleValue() : value);
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    private static List<Object> row(String query, Object... params) throws Exception {
        List<List<Object>> rows = rows(query, params);
        // Fails with the query as its message unless exactly one row comes back.
        assertEquals(query, 1, rows.size());
        return rows.get(0);
    }

    private static Object value(String query, Object... params) throws Exception {
        // The first column of the single row that row() allows.
        return row(query, params).get(0);
    }
}
