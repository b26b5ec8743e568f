/*
 * Runs the order screen for one table. It reads the selected table, order and user from the shared
 * Variables, lets the user browse product groups and products, and builds the order lines in
 * memory. Database and print work goes to DBForResultService or PrintService through intents.
 * Results come back as broadcasts carrying a type extra, and the receiver dispatches on that type
 * to load saved lines, open the notes panel, finish sends or cancels, and return to table
 * selection. Order lines live in orderDetailsMap keyed by detail id, where saved lines have
 * positive ids and new lines take decreasing negative ids from odidCounter; odidList gives their
 * row order. onCreate registers the receiver and finds the views before checkVariables starts the
 * first query.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.adapters.NotesRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.adapters.OrdersRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.adapters.ProductGroupListRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.adapters.ProductListRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.adapters.ProductNotesRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.beans.GeneralProductNotesBean;
import com.zenvevex.restaurant_express_handle.beans.Order_Bean;
import com.zenvevex.restaurant_express_handle.beans.Orderdetails_Bean;
import com.zenvevex.restaurant_express_handle.beans.ProductGroup_Bean;
import com.zenvevex.restaurant_express_handle.beans.ProductNotes_Bean;
import com.zenvevex.restaurant_express_handle.beans.Product_Bean;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.DBForResultService;
import com.zenvevex.restaurant_express_handle.services.PrintService;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the click interfaces of all five adapters, and each adapter is handed this activity
 * through its set…Listener call. Group, product, order-row and note taps therefore all arrive here
 * and change the shared order state directly.
 */
public class MainOrderActivity extends BaseActivity implements ProductGroupListRecyclerViewAdapter.ProductGroupClickListener, ProductListRecyclerViewAdapter.ProductClickListener, OrdersRecyclerViewAdapter.OrderListClickListener, ProductNotesRecyclerViewAdapter.NoteClickListener, NotesRecyclerViewAdapter.NoteTextClickListener {

    private static final String TAG = "MainOrderActivity";

    LinearLayout lnScrollView, lnFooterMenu_1, lnFooterMenu_2, lnOrderListPreview;

    TextView txtHeader, txtProductListTitle, txtTotalPriceName, txtTotalPrice, txtProductListBack, txtOperationsBack, txtOperationsTableChange, txtOperationsTableMerge, txtOperationsDiscount,
            txtFooterOperations, txtFooterHome, txtFooterCancel, txtFooterPrintAddition, txtFooterSend, txtNoteHeader, txtAddNote, txtNoteQuantity, txtNoteUnitPrice, txtNoteTotalPrice, txtOpenOrdersView;

    EditText edtNoteValue, edtNoteQuantityValue, edtNoteUnitPriceValue;

    RelativeLayout rlProductList, rlTotalPrice, rlProductSelectionView;
    View includeAdditionalView;

    RecyclerView rv_productGroupList, recyclerViewOrderList, rvProductNoteList, rvNotes;

    ProductGroupListRecyclerViewAdapter adapterProductGroup;
    ProductListRecyclerViewAdapter adapterProducts;
    OrdersRecyclerViewAdapter adapterOrders;
    ProductNotesRecyclerViewAdapter adapterProductNotes;
    NotesRecyclerViewAdapter adapterNotes;

    ImageView imgFooterHome;

    Button btnProductNotes, btnGeneralProductNotes, btnAddNote, btnNoteOk, btnCancelNote;

    /**
     * Static and rebuilt in each onCreate. The pattern keeps at most two decimals and uses '.' as
     * the decimal separator, so its output parses back with Double.parseDouble; for example 7.0
     * formats as "7" and 7.5 as "7.5". The pattern has no grouping, so the grouping separator
     * never appears in its output. Prices, quantities and totals are rounded by format-then-parse
     * through this instance.
     */
    public static DecimalFormat decimalFormat;

    /**
     * Column count for the group, product and product-note grids. onCreate loads it from the
     * ProductViewColumns preference, and a stored 0 (unset) falls back to 3.
     */
    int numberOfProductColumns = 0;
    /**
     * The groups currently shown in the group grid. onProductGroupClick reads the title from it by
     * adapter position, so it has to be rebuilt together with the adapter each time the grid
     * changes.
     */
    ArrayList<ProductGroup_Bean> pgListForRecycler = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainorder);
        // The anonymous DecimalFormatSymbols subclass sets both separators in its initializer
        // block, so the output does not depend on the device locale's decimal separator.
        decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.getDefault()) {{
            setDecimalSeparator('.');
            setGroupingSeparator('.');
        }});
        // The handler is a static field shared by hidingTimer and the delayed goToTable posts.
        // onDestroy clears it so that no queued runnable fires after the activity is gone.
        handler = new Handler();

        // Shows the DialogActivity as soon as the screen opens. checkVariables later schedules
        // hideDialog after one second.
        DialogActivity.ShowDialog(this, true, true, null, null, null);
        // Listens only for the "com.nesmin.common.ActivityBroadcast" action and is not exported to
        // other apps. Every service result reaches the receiver field through this registration.
        // onDestroy unregisters it, so each onCreate must register it again.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.nesmin.common.ActivityBroadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);

        lnOrderListPreview = findViewById(R.id.lnOrderListPreview);

        txtHeader = findViewById(R.id.txtToolBarTitle);
        lnScrollView = findViewById(R.id.lnScrollView);
        txtHeader = findViewById(R.id.txtToolBarTitle);
        rlProductList = findViewById(R.id.rlProductList);
        txtProductListTitle = findViewById(R.id.txtProductGroupTitle);
        txtProductListBack = findViewById(R.id.btnProductListBack);
        rlTotalPrice = findViewById(R.id.rlTotalPrice);
        txtTotalPriceName = findViewById(R.id.txtTotalPriceName);
        txtTotalPrice = findViewById(R.id.txtTotalPrice);
        txtOpenOrdersView = findViewById(R.id.txtOpenOrdersView);
        rlProductSelectionView = findViewById(R.id.rlProductSelection);
        includeAdditionalView = findViewById(R.id.includeAdditional);
        btnProductNotes = findViewById(R.id.btnProductNotes);
        btnGeneralProductNotes = findViewById(R.id.btnGeneralProductNotes);
        txtNoteQuantity = findViewById(R.id.txtNoteQuantity);
        edtNoteQuantityValue = findViewById(R.id.edtNoteQuantityValue);
        txtNoteUnitPrice = findViewById(R.id.txtNoteUnitPrice);
        edtNoteUnitPriceValue = findViewById(R.id.edtNoteUnitPriceValue);
        txtNoteTotalPrice = findViewById(R.id.txtNoteTotalPrice);
        txtAddNote = findViewById(R.id.txtAddNote);
        edtNoteValue = findViewById(R.id.edtNoteValue);
        btnAddNote = findViewById(R.id.btnAddNote);
        rvProductNoteList = findViewById(R.id.rvProductNoteList);
        rvNotes = findViewById(R.id.rvNotes);
        btnCancelNote = findViewById(R.id.btnCancelNote);
        btnNoteOk = findViewById(R.id.btnNoteOK);
        txtNoteHeader = findViewById(R.id.txtNoteHeader);

        lnFooterMenu_1 = findViewById(R.id.lnFooterMenu_1);
        lnFooterMenu_2 = findViewById(R.id.lnFooterMenu_2);

        imgFooterHome = findViewById(R.id.imgFooterHome);
        txtFooterCancel = findViewById(R.id.txtFooterCancel);
        txtFooterPrintAddition = findViewById(R.id.txtFooterPrintAddition);
        txtFooterOperations = findViewById(R.id.txtFooterOperations);
        txtFooterHome = findViewById(R.id.txtFooterHome);
        txtFooterSend = findViewById(R.id.txtFooterSend);

        txtOperationsBack = findViewById(R.id.txtOperationsBack);
        txtOperationsDiscount = findViewById(R.id.txtOperationsDiscount);
        txtOperationsTableChange = findViewById(R.id.txtOperationsTableChange);
        txtOperationsTableMerge = findViewById(R.id.txtOperationsTableMerge);

        // All visible labels come from Messages, so the screen text is set here in code rather
        // than in the layout.
        txtProductListBack.setText(Messages.Close);
        txtTotalPriceName.setText(Messages.Total + ":");
        txtOpenOrdersView.setText(Messages.OpenOrderView);

        btnProductNotes.setText(Messages.ProductNotes);
        btnGeneralProductNotes.setText(Messages.GeneralProductNotes);
        txtNoteQuantity.setText(Messages.Quantity);

        txtNoteUnitPrice.setText(Messages.UnitPrice);
        txtAddNote.setText(Messages.WriteNote);
        btnAddNote.setText(Messages.Add);
        btnCancelNote.setText(Messages.Cancel);
        btnNoteOk.setText(Messages.OK);

        txtFooterCancel.setText(Messages.Cancel);
        txtFooterPrintAddition.setText(Messages.Adisyon);
        txtFooterOperations.setText(Messages.Operetions);
        txtFooterSend.setText(Messages.Send);

        txtOperationsBack.setText(Messages.Back);
        txtOperationsDiscount.setText(Messages.Discharge);
        txtOperationsTableChange.setText(Messages.TableChange);
        txtOperationsTableMerge.setText(Messages.TableMerge);

        // Initial layout: the product list is hidden until a group with products is tapped, and
        // the total bar stays gone until initOrderListRecyclerView builds the order adapter. The
        // operations footer stays hidden until onClickOperations swaps it in.
        rlProductList.setVisibility(View.INVISIBLE);
        rlTotalPrice.setVisibility(View.GONE);
        lnFooterMenu_1.setVisibility(View.VISIBLE);
        lnFooterMenu_2.setVisibility(View.INVISIBLE);

        // A new column count only takes effect in layout managers created after this point. The
        // product and note grids build their managers on each open.
        numberOfProductColumns = Functions.loadIntPref("ProductViewColumns");
        if (numberOfProductColumns == 0) {
            numberOfProductColumns = 3;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainOrderActivity.this, RecyclerView.VERTICAL, false);
        recyclerViewOrderList = findViewById(R.id.rv_orderList);
        recyclerViewOrderList.setLayoutManager(linearLayoutManager);

        rv_productGroupList = findViewById(R.id.rv_productGroupList);
        rv_productGroupList.setLayoutManager(new GridLayoutManager(MainOrderActivity.this, numberOfProductColumns));
        // These params are the same object the view holds, so the click handler below mutates them
        // and then reapplies them with setLayoutParams on every toggle.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lnOrderListPreview.getLayoutParams();

        // Toggles the order list between a compact strip and an expanded view. firstTotalClick
        // starts false, so the first tap takes the else branch: the list wraps its content above
        // the total bar, and both the group grid and the product list are hidden. The next tap
        // shrinks the list back to dp_80 height, drops the ABOVE rule and shows the group grid
        // again. onPositionClick only toggles rows while the list is expanded.
        rlTotalPrice.setOnClickListener(v -> {
            if (firstTotalClick) {
                firstTotalClick = false;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = getResources().getDimensionPixelSize(R.dimen.dp_80);
                params.removeRule(RelativeLayout.ABOVE);
                lnOrderListPreview.setLayoutParams(params);
                txtOpenOrdersView.setText(Messages.OpenOrderView);
                rv_productGroupList.setVisibility(View.VISIBLE);
            } else {
                firstTotalClick = true;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.addRule(RelativeLayout.ABOVE, R.id.rlTotalPrice);
                txtOpenOrdersView.setText(Messages.CloseOrderView);
                lnOrderListPreview.setLayoutParams(params);
                rlProductList.setVisibility(View.GONE);
                rv_productGroupList.setVisibility(View.GONE);
            }
        });

        // Starts loading the table's order. Everything after this depends on the broadcasts it
        // triggers.
        checkVariables();
        // Read after checkVariables, but it is only used on product taps, which cannot happen
        // before this line finishes.
        joinOrderList = Functions.loadBooleanPrefTrue("PrefJoinOrderList");

    }

    /**
     * Posts hideDialog after the given number of milliseconds. The receiver pairs this with a
     * second post of the same delay, and a Handler runs posts with equal delays in the order they
     * were queued, so the dialog hides before goToTable runs.
     */
    public void hidingTimer(long time) {

        handler.postDelayed(this::hideDialog, time);

    }

    public void hideDialog() {
        DialogActivity.Hide();
    }

    /**
     * Passing null removes every pending post on the handler, including any delayed goToTable, not
     * only the hideDialog callback.
     */
    public void removeHidingTimer() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Resets all per-order state and requests the table's order. It runs from onCreate and again
     * when SendWaitingOrder_BC arrives, so it rebuilds every collection and counter from scratch
     * instead of editing them.
     */
    public void checkVariables() {
        hidingTimer(1000);
        // Records this table and user in TABLE_INUSENOW. Single quotes in the user name are
        // doubled for the SQL string literal. The broadcast type is empty, so the receiver acts on
        // no result for it. goToTable and onclickMainMenu delete the same row when leaving.
        dbSetActionForResult("INSERT INTO TABLE_INUSENOW (TABLEID,USERNAME) values (" + Variables.selectedTableBean.getTABLEID() + ",'" + Variables.userBean.getUSERNAME().replace("'", "''") + "')", "", 0, 5);
        // TableSelectionAction is cleared here. onClickOperationsChangeTable sets it to 2 and
        // onClickOperationsTableMerge sets it to 1 before they open table selection.
        Variables.TableSelectionAction = 0;
        if (Variables.selectedTableBean != null && Variables.selectedTableBean.getTABLENAME() != null) {
            txtHeader.setText(Messages.ZenvevexHeader + " - " + Variables.selectedTableBean.getTABLENAME());

            // Dropping the adapter makes the next initOrderListRecyclerView call build a new one
            // over the freshly created map and lists, instead of notifying an adapter bound to the
            // old ones.
            adapterOrders = null;
            orderDetailsMap = new HashMap<>();
            odidList = new ArrayList<>();
            // New lines get ids -1, -2 and so on, so they cannot collide with saved positive ids.
            // The sign is what separates saved from unsent lines in the send, cancel and delete
            // paths.
            odidCounter = -1;
            openSubButton = new ArrayList<>();
            orderDetailProduct = new HashMap<>();
            firstOrdersCount = 0;
            addedOrdersCount = 0;
            setInvisibleButton();

            // The shared selectedOrderBean is consumed once and cleared. It is set again only just
            // before service requests that read it.
            orderBean = Variables.selectedOrderBean;
            Variables.selectedOrderBean = null;
            // Without an order there is nothing to show: the pending hide timer is dropped so the
            // error dialog stays up, and the user is sent back to table selection.
            if (orderBean == null) {
                removeHidingTimer();
                DialogActivity.RightAction = DialogActivity.ActionFinish;
                DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.ErrorOnTableSelection + " " + Messages.SelectDifferentOne, Messages.OK, null);
                goToTable();
                return;
            }
            // A positive ORDERID means the order already exists in the database. In that case the
            // home button leads to the main menu; otherwise it leads to table selection.
            // onclickMainMenu makes the same choice.
            if (orderBean.getORDERID() > 0) {

                imgFooterHome.setImageResource(R.drawable.footer_home);
                txtFooterHome.setText(Messages.MainMenu);
            } else {
                imgFooterHome.setImageResource(R.drawable.footer_table_selection);
                txtFooterHome.setText(Messages.TableSelection);
            }

            // Any nonzero ORDERDAYID is appended to the header as the order number. Only a
            // positive value, tested next, triggers loading the saved lines.
            if (orderBean.getORDERDAYID() != 0) {
                txtHeader.append(" - " + Messages.OrderNo + ": " + orderBean.getORDERDAYID());
            }
            if (orderBean.getORDERDAYID() > 0) {
                Log.e(TAG, "checkVariables: SELECTED FULL TABLE (orderDayID is bigger than 0) ; ORDERDAYID : " + orderBean.getORDERDAYID() + "  TABLE_ID : " + Variables.selectedTableBean.getTABLEID() + " TABLE_NAME : " + Variables.selectedTableBean.getTABLENAME());
                // Loads only lines that are not fully paid (QTY <> PAIDQTY). The receiver's
                // GetOrderDetailList_BC branch then reads Variables.selectedOrderDetailBeanList
                // and fills the order list, or just shows the groups when that list is empty.
                dbSetActionForResult("SELECT ORDERDETAIL.* FROM ORDERDETAIL  WHERE QTY <> PAIDQTY AND ORDERID =" + orderBean.getORDERID(), "com.nesmin.common.BroadCastType_GetOrderDetailList_BC", 59, 1);
            } else {
                Log.e(TAG, "checkVariables: SELECTED EMPTY TABLE ;  TABLE_ID : " + Variables.selectedTableBean.getTABLEID() + " TABLE_NAME : " + Variables.selectedTableBean.getTABLENAME());
                // An empty table has no saved lines, so the group grid is shown right away and the
                // order list stays empty until a product is tapped.
                setProductGroupList();
            }
        } else {
            DialogActivity.RightAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.ErrorOnTableSelection + " " + Messages.SelectDifferentOne, Messages.OK, null);
            goToTable();
        }

    }

    /**
     * Copies the loaded lines into the in-memory order. Each line adds its QTY to firstOrdersCount
     * and gets a "close" row flag and an odidList entry. The maps keep the first bean seen for a
     * duplicate id, while odidList and openSubButton still get an entry for every occurrence.
     */
    private void setPreviousOrderListView() {
        for (Orderdetails_Bean orderDetail : Variables.selectedOrderDetailBeanList) {
            int od_id = orderDetail.getORDERDETAILID();
            // putIfAbsent on Map exists from API 24. The else branch does the same check by hand
            // for older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                orderDetailsMap.putIfAbsent(od_id, orderDetail);
                orderDetailProduct.putIfAbsent(od_id, orderDetail.getPRODUCTID());
            } else {
                if (!orderDetailsMap.containsKey(od_id)) {
                    orderDetailsMap.put(od_id, orderDetail);
                    orderDetailProduct.put(od_id, orderDetail.getPRODUCTID());
                }
            }
            firstOrdersCount += orderDetail.getQTY();
            openSubButton.add("close");
            odidList.add(od_id);
        }
        // adapterOrders is null after checkVariables, so this call builds the adapter over the
        // filled collections and shows the total bar.
        initOrderListRecyclerView(-1);
        setProductGroupList();

    }

    // Parses entries like "2xNote" into the matching product options with their quantity
    private List<ProductNotes_Bean> setProductOptions(String nameList, String productId) {
        // Returns null when nameList is null, empty or the text "null", or when no options are
        // loaded at all. Otherwise it returns a list, which may be empty.
        List<ProductNotes_Bean> list = null;
        if (nameList != null && nameList.length() > 0 && !nameList.equalsIgnoreCase("null")) {
            if (Variables.allProductNotesBeanList != null && Variables.allProductNotesBeanList.size() > 0) {
                list = new ArrayList<>();
                String[] notes = nameList.split(",");
                for (String entry : notes) {
                    if (entry.contains("x")) {
                        // split("x") cuts at every lowercase x, and only the text between the
                        // first and second x is compared as the option name. The leading digits
                        // and dots of parts[0] become the quantity. For example "2xCheese" gives
                        // "02", which parses to 2.0, and ".5xCheese" gives "0.5".
                        String[] parts = entry.split("x");
                        double quantity;
                        if (parts.length > 1) {
                            // The builder starts with "0", so an entry with no leading digits,
                            // such as "xCheese", parses to 0 and is skipped by the quantity check
                            // below.
                            StringBuilder digits = new StringBuilder("0");
                            for (char c : parts[0].toCharArray()) {
                                if (Character.isDigit(c) || c == '.') {
                                    digits.append(c);
                                } else {
                                    break;
                                }
                            }
                            quantity = Double.parseDouble(digits.toString());
                            if (quantity > 0) {
                                for (ProductNotes_Bean productNote : Variables.allProductNotesBeanList) {
                                    if (parts[1].equalsIgnoreCase(productNote.getPRODUCTNOTES())) {
                                        if (productId.equalsIgnoreCase(productNote.getPRODUCTID())) {
                                            // setQty writes onto the bean held in
                                            // Variables.allProductNotesBeanList itself. The match
                                            // must have both the same option name
                                            // (case-insensitive) and the same product id, and only
                                            // the first match is taken.
                                            productNote.setQty(quantity);
                                            list.add(productNote);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return list;
            }
        }
        return list;
    }

    /**
     * Queries run in DBForResultService. When broadCastType is not empty, the result comes back to
     * the receiver below with that type. QueryMethod and QueryID choose how the service handles the
     * request.
     */
    public void dbSetActionForResult(String query, String broadCastType, int queryMethod, int queryID) {
        // startService returns at once, so the query runs after this method returns. Any result
        // arrives later through the receiver, and only when broadCastType is not empty.
        Intent intent = new Intent(MainOrderActivity.this, DBForResultService.class);
        intent.putExtra("Query", query);
        intent.putExtra("QueryMethod", queryMethod);
        intent.putExtra("com.nesmin.common.BroadCastType_", broadCastType);
        intent.putExtra("QueryID", queryID);
        startService(intent);
    }

    /**
     * Sends several statements as one request (QueryID 7). The given broadCastType is broadcast
     * when they finish.
     */
    public void dbExecuteArrayListAction(ArrayList<String> queryList, String broadCastType) {
        Intent intent = new Intent(MainOrderActivity.this, DBForResultService.class);
        intent.putExtra("QueryList", queryList);
        intent.putExtra("com.nesmin.common.BroadCastType_", broadCastType);
        intent.putExtra("QueryID", 7);
        startService(intent);
    }

    /**
     * Top-level groups are the ones whose MAINPRODUCTGROUPID is 0. The grid is rebuilt with just
     * those, which also collapses any open sub-group view; an empty result gives an empty grid.
     */
    public void setProductGroupList() {
        pgListForRecycler = new ArrayList<>();
        for (int i = 0; i < Variables.productGroupBeanList.size(); i++) {
            if (Variables.productGroupBeanList.get(i).getMAINPRODUCTGROUPID() == 0) {
                pgListForRecycler.add(Variables.productGroupBeanList.get(i));
            }
        }
        if (pgListForRecycler != null) {
            initProductGroupListRecyclerView(pgListForRecycler);
        } else {

            DialogActivity.RightAction = DialogActivity.ActionTableSelection;
            DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.NoProductGroupFound, Messages.OK, null);
            goToTable();
        }

    }

    private void initProductGroupListRecyclerView(ArrayList<ProductGroup_Bean> productGroupList) {
        adapterProductGroup = new ProductGroupListRecyclerViewAdapter(this, productGroupList);
        adapterProductGroup.setProductGroupClickListener(this);
        rv_productGroupList.setAdapter(adapterProductGroup);

    }

    /**
     * The title comes from pgListForRecycler and the id from the adapter at the same position.
     * Both are built from the same list in initProductGroupListRecyclerView, which keeps them
     * aligned.
     */
    @Override
    public void onProductGroupClick(View view, int position) {
        txtProductListTitle.setText(pgListForRecycler.get(position).getPRODUCTGROUPNAME());
        setProductGroupProductList(adapterProductGroup.getProductGroupId(position));
    }

    /**
     * If some group names pgid as its parent, pgid is treated as a parent group and the grid is
     * rebuilt. Otherwise pgid is treated as a leaf and its products are shown. Tapping the same
     * parent again while its children are open collapses back to the top level.
     */
    public void setProductGroupProductList(int pgid) {
        if (Variables.productGroupBeanList != null && Variables.productGroupBeanList.size() != 0) {
            List<Product_Bean> product_list = new ArrayList<>();

            boolean setPg = true;
            for (int i = 0; i < Variables.productGroupBeanList.size(); i++) {
                if (Variables.productGroupBeanList.get(i).getMAINPRODUCTGROUPID() == pgid) {
                    if (isSubProductGroupOpened && previousPGID == pgid) {
                        isSubProductGroupOpened = false;
                        setProductGroupList();
                        return;
                    } else {
                        isSubProductGroupOpened = true;
                        pgListForRecycler = new ArrayList<>();
                        for (int p = 0; p < Variables.productGroupBeanList.size(); p++) {
                            // The rebuilt grid holds all top-level groups and every child of pgid,
                            // in productGroupBeanList order. Any other sub-group is kept only when
                            // its id equals the previously opened group. Example: top groups 1 and
                            // 2, with children 10 and 11 under 1; tapping 1 shows 1, 2, 10, 11,
                            // and tapping 1 again returns to 1, 2.
                            if (Variables.productGroupBeanList.get(p).getMAINPRODUCTGROUPID() != pgid && Variables.productGroupBeanList.get(p).getMAINPRODUCTGROUPID() != 0) {
                                if (Variables.productGroupBeanList.get(p).getPRODUCTGROUPID() == previousPGID) {
                                    pgListForRecycler.add(Variables.productGroupBeanList.get(p));
                                }
                            } else {
                                pgListForRecycler.add(Variables.productGroupBeanList.get(p));
                            }
                        }
                        if (pgListForRecycler != null) {
                            initProductGroupListRecyclerView(pgListForRecycler);
                        } else {
                            Functions.shortToast(MainOrderActivity.this, Messages.NoProductGroupFound);
                        }
                        // previousPGID is updated only after the filter above, so that filter
                        // still compares against the group opened before this tap.
                        previousPGID = pgid;
                        setPg = false;
                        break;
                    }
                }
            }

            // Leaf case: collects every product whose PRODUCTGROUPID equals pgid. Duplicates are
            // skipped by List.contains, which uses the bean's equals. The outer loop returns
            // during its first pass, whether or not products were found.
            if (setPg) {
                for (int i = 0; i < Variables.productGroupBeanList.size(); i++) {
                    for (int j = 0; j < Variables.productBeanList.size(); j++) {
                        if (pgid == (Variables.productBeanList.get(j).getPRODUCTGROUPID())) {
                            if (!product_list.contains(Variables.productBeanList.get(j)))
                                product_list.add(Variables.productBeanList.get(j));
                        }
                    }
                    if (setPg) {
                        if (product_list.size() > 0) {
                            initProductListRecyclerView(product_list);
                            return;
                        } else {
                            // A leaf group with no products hides the product list and shows a
                            // toast, so the group grid stays in view.
                            rlProductList.setVisibility(View.INVISIBLE);
                            Functions.shortToast(MainOrderActivity.this, Messages.NoProduct);
                            return;
                        }
                    }
                }
            }

        } else {
            // No groups are loaded in Variables, so nothing can be browsed and the user is only
            // told to restart.
            Functions.shortToast(MainOrderActivity.this, Messages.RestartApp);
        }
    }

    /**
     * Swaps the group grid for the product grid. A new layout manager and adapter are made on
     * every call, so the column preference and the product list are always current. The back
     * button's listener is replaced each time and just swaps the two views back.
     */
    private void initProductListRecyclerView(List<Product_Bean> products) {
        rv_productGroupList.setVisibility(View.GONE);
        rlProductList.setVisibility(View.VISIBLE);
        txtProductListBack.setOnClickListener((v) -> {
            rv_productGroupList.setVisibility(View.VISIBLE);
            rlProductList.setVisibility(View.INVISIBLE);

        });
        RecyclerView recyclerProductList = findViewById(R.id.rv_productList);
        recyclerProductList.setLayoutManager(new GridLayoutManager(MainOrderActivity.this, numberOfProductColumns));
        adapterProducts = new ProductListRecyclerViewAdapter(this, products);
        adapterProducts.setProductClickListener(this);
        recyclerProductList.setAdapter(adapterProducts);
    }

    @Override
    public void onProductClick(View view, int position) {
        // Clearing onLongPressedProduct makes a GetProductNote_BC result that arrives after this
        // tap close the notes panel instead of filling it. A plain tap also reads the note fields;
        // after onClickProductNotesCancel those are empty, so the line gets the product price and
        // quantity 1.
        onLongPressedProduct = null;
        Product_Bean productItem = adapterProducts.getProductItem(position);
        Log.e(TAG, "onProductClick:  product : " + productItem.getPRODUCTID() + " price : " + productItem.getPRICE());
        checkOrderDetailList(productItem);
    }

    /**
     * True while the order list is expanded by the total-bar toggle. onPositionClick only toggles
     * row flags while it is true.
     */
    boolean firstTotalClick = false;
    /**
     * The product whose notes panel is open. The note watchers and focus listeners compare prices
     * against it, and it is null after a plain product tap.
     */
    Product_Bean onLongPressedProduct;

    /**
     * Hides product selection, shows the notes panel with the loading dialog, and asks for this
     * product's notes. The product id is quoted with doubled single quotes. The GetProductNote_BC
     * branch fills the panel once the result arrives.
     */
    @Override
    public void onProductLongClick(View view, int position) {
        rlProductSelectionView.setVisibility(View.GONE);
        includeAdditionalView.setVisibility(View.VISIBLE);
        DialogActivity.ShowDialog(MainOrderActivity.this, true, true, null, null, null);
        onLongPressedProduct = adapterProducts.getProductItem(position);
        dbSetActionForResult("SELECT * FROM PRODUCTNOTES WHERE PRODUCTID='" + onLongPressedProduct.getPRODUCTID().replace("'", "''") + "';", "com.nesmin.common.BroadCastType_GetProductNote_BC", 55, 1);
    }

    /**
     * When true, a product that matches an existing line's product, notes and price increases that
     * line instead of adding a new one. Loaded in onCreate from PrefJoinOrderList.
     */
    boolean joinOrderList;

    private void checkOrderDetailList(Product_Bean product_bean) {
        if (joinOrderList) {
            joinOrder(product_bean);
        } else {
            addUpdateOrderDetailMap(product_bean, 0);
        }
    }

    /**
     * Picks the existing line to join, or passes 0 to addUpdateOrderDetailMap to create a new
     * line. The price comes from the unit price field, or from the product when the field is
     * empty, "." or 0. It iterates a copy of orderDetailProduct, so the puts in
     * addUpdateOrderDetailMap cannot disturb the loop. When several lines match, the first in
     * HashMap iteration order wins.
     */
    private void joinOrder(Product_Bean product_bean) {
        int od_id;
        Orderdetails_Bean orderDetails_bean;
        Map<Integer, String> copyOfOrderDetailProduct = new HashMap<>(orderDetailProduct);
        double price;
        String priceStr = edtNoteUnitPriceValue.getText().toString().trim();
        if (priceStr != null && !priceStr.equalsIgnoreCase("") && !priceStr.equals(".")) {
            // Parse, round to two decimals through decimalFormat, then parse back, so the result
            // compares equal to stored prices rounded the same way. "." is excluded up front
            // because Double.parseDouble throws on it.
            price = Double.parseDouble(decimalFormat.format(Double.parseDouble(priceStr)));
        } else {
            price = 0;
        }
        if (price == 0) {
            price = product_bean.getPRICE();
        }
        for (Integer key : copyOfOrderDetailProduct.keySet()) {

            od_id = key;
            if (copyOfOrderDetailProduct.get(key).equalsIgnoreCase(product_bean.getPRODUCTID())) {
                orderDetails_bean = orderDetailsMap.get(key);
                // Lines with notes only join lines whose stored notes are equal after removing all
                // spaces, ignoring case. Example: current notes "2xCheese" and "no onion" join as
                // "2xCheese, no onion" and compare as "2xCheese,noonion". A line without notes
                // only joins another line without notes, and in both cases the prices must be
                // exactly equal.
                if (currentProductNotes != null && currentProductNotes.size() > 0 && orderDetails_bean.getPRODUCTNOTES() != null && orderDetails_bean.getPRODUCTNOTES().length() > 0) {
                    StringBuilder pn = new StringBuilder();
                    for (int i = 0; i < currentProductNotes.size(); i++) {
                        pn.append(currentProductNotes.get(i));
                        if (i + 1 < currentProductNotes.size()) {
                            pn.append(", ");
                        }
                    }
                    String noteStr = pn.toString().replace(" ", "");
                    if (noteStr.equalsIgnoreCase(orderDetails_bean.getPRODUCTNOTES().replace(" ", ""))) {
                        if (price == orderDetails_bean.getPRICE()) {
                            addUpdateOrderDetailMap(product_bean, od_id);
                            return;
                        }
                    }
                } else if ((currentProductNotes == null || currentProductNotes.size() <= 0) && (orderDetails_bean.getPRODUCTNOTES() == null || orderDetails_bean.getPRODUCTNOTES().length() <= 0)) {
                    if (price == orderDetails_bean.getPRICE()) {
                        addUpdateOrderDetailMap(product_bean, od_id);
                        return;
                    }
                }
            }
        }
        addUpdateOrderDetailMap(product_bean, 0);
    }

    /**
     * Builds or updates one order line from the product and the note panel fields. With od_id 0 it
     * creates a new bean under the next negative id. With any other od_id it updates the bean
     * already stored under that id.
     */
    private void addUpdateOrderDetailMap(Product_Bean product_bean, int od_id) {

        Orderdetails_Bean orderDetails_bean = new Orderdetails_Bean();
        if (od_id == 0) {
            orderDetails_bean.setORDERDETAILID(odidCounter);
            odidCounter--;
        } else {
            orderDetails_bean.setORDERDETAILID(od_id);
            orderDetails_bean = orderDetailsMap.get(od_id);
        }

        orderDetails_bean.setPRODUCTID(product_bean.getPRODUCTID());
        orderDetails_bean.setPRODUCTNAME(product_bean.getPRODUCTNAME());

        double price;
        String priceStr = edtNoteUnitPriceValue.getText().toString().trim();
        // Same rounding as in joinOrder. A price of 0, including an empty field, falls back to the
        // product's own price.
        if (priceStr != null && !priceStr.equalsIgnoreCase("") && !priceStr.equals(".")) {
            price = Double.parseDouble(decimalFormat.format(Double.parseDouble(priceStr)));
        } else {
            price = 0;
        }
        if (price != 0) {
            orderDetails_bean.setPRICE(price);
        } else {
            orderDetails_bean.setPRICE(product_bean.getPRICE());
        }

        double quantity;
        String quantityStr = edtNoteQuantityValue.getText().toString().trim();
        if (quantityStr != null && !quantityStr.equalsIgnoreCase("") && !quantityStr.equals(".")) {
            quantity = Double.parseDouble(decimalFormat.format(Double.parseDouble(quantityStr)));
        } else {
            quantity = 0;
        }
        // An empty or zero quantity field counts as 1, so a plain product tap always adds exactly
        // one.
        if (quantity == 0) {
            quantity = 1;
        }
        // Joining adds to the line's unsent newQty. A new line starts with newQty set to the
        // quantity and QTY and QTYUPDATE at 0, so only newQty counts toward addedOrdersCount.
        // Example: a new line with quantity 2, joined once more with quantity 1, ends with newQty
        // 3 and addedOrdersCount up by 3.
        if (od_id != 0) {
            orderDetails_bean.setNewQty(orderDetailsMap.get(orderDetails_bean.getORDERDETAILID()).getNewQty() + quantity);
        } else {
            orderDetails_bean.setNewQty(quantity);
            orderDetails_bean.setQTY(0.0);
            orderDetails_bean.setQTYUPDATE(0.0);
        }
        addedOrdersCount += quantity;
        orderDetails_bean.setUNIT(product_bean.getUNIT());
        orderDetails_bean.setFREE(false);
        orderDetails_bean.setVAT(product_bean.getVAT());

        // Notes are joined with ", " into PRODUCTNOTES, and options are attached only when notes
        // exist. Both current lists are set to null in every case, so a note set applies to a
        // single line. The notes screen creates fresh lists the next time it opens.
        if (currentProductNotes != null && currentProductNotes.size() > 0) {
            StringBuilder pn = new StringBuilder();
            for (int i = 0; i < currentProductNotes.size(); i++) {
                pn.append(currentProductNotes.get(i));
                if (i + 1 < currentProductNotes.size()) {
                    pn.append(", ");
                }
            }
            orderDetails_bean.setPRODUCTNOTES(pn.toString());
            if (currentProductOptions != null && currentProductOptions.size() > 0) {
                orderDetails_bean.setProductOptions(currentProductOptions);
                currentProductOptions = null;
            }
            currentProductNotes = null;
        } else {
            currentProductOptions = null;
            currentProductNotes = null;
        }
        // Saved lines (positive ids) keep the stored QTY, QTYUPDATE, cost, waiting and paid values
        // from the map entry. Other lines get PRODUCTNOTESPRODUCT null and are not waiting.
        if (od_id > 0) {
            orderDetails_bean.setQTY(orderDetailsMap.get(orderDetails_bean.getORDERDETAILID()).getQTY());
            orderDetails_bean.setQTYUPDATE(orderDetailsMap.get(orderDetails_bean.getORDERDETAILID()).getQTYUPDATE());
            orderDetails_bean.setCOST(orderDetailsMap.get(orderDetails_bean.getORDERDETAILID()).getCOST());
            orderDetails_bean.setWAITING(orderDetailsMap.get(orderDetails_bean.getORDERDETAILID()).isWAITING());
            orderDetails_bean.setWAITINGTIME(orderDetailsMap.get(orderDetails_bean.getORDERDETAILID()).getWAITINGTIME());
            orderDetails_bean.setPAIDQTY(orderDetailsMap.get(orderDetails_bean.getORDERDETAILID()).getPAIDQTY());
        } else {
            orderDetails_bean.setPRODUCTNOTESPRODUCT(null);
            orderDetails_bean.setWAITING(false);
            orderDetails_bean.setWAITINGTIME("");
        }
        orderDetailsMap.put(orderDetails_bean.getORDERDETAILID(), orderDetails_bean);
        orderDetailProduct.put(orderDetails_bean.getORDERDETAILID(), orderDetails_bean.getPRODUCTID());
        // A "close" flag is added on every call, including joins.
        openSubButton.add("close");
        // Joins refresh the existing row at its adapter position. New lines append their id to
        // odidList first, because -1 tells initOrderListRecyclerView to notify an insert at the
        // last position.
        if (od_id != 0) {
            initOrderListRecyclerView(adapterOrders.getItemPosition(od_id));
        } else {
            odidList.add(orderDetails_bean.getORDERDETAILID());
            initOrderListRecyclerView(-1);
        }
    }

    /**
     * The first call creates the adapter and shows the total bar; later calls only notify it. A
     * position of -1 means a row was appended at index map size minus one; any other value
     * refreshes that row. Either way the total text is recomputed from the whole map.
     */
    private void initOrderListRecyclerView(int position) {
        if (adapterOrders != null) {
            if (position == -1) {
                adapterOrders.notifyItemInserted(orderDetailsMap.size() - 1);
                recyclerViewOrderList.scrollToPosition(orderDetailsMap.size() - 1);
            } else {
                adapterOrders.notifyItemChanged(position);
                recyclerViewOrderList.scrollToPosition(position);
            }
        } else {
            adapterOrders = new OrdersRecyclerViewAdapter(this, orderDetailsMap, odidList, openSubButton);
            adapterOrders.setOrderListClickListener(this);
            recyclerViewOrderList.setAdapter(adapterOrders);
            rlTotalPrice.setVisibility(View.VISIBLE);
        }
        double total = calculateListTotal(orderDetailsMap);
        txtTotalPrice.setText(total + " " + Messages.CurrencySymbol);
    }

    /**
     * Adds one unsent unit to the row's line. The row's flag is set to "open" before the refresh.
     */
    @Override
    public void onBtnAddOneMoreClick(int position) {
        Integer od_id = adapterOrders.getODIDOfPosition(position);
        Orderdetails_Bean bean = orderDetailsMap.get(od_id);
        bean.setNewQty(bean.getNewQty() + 1);
        Log.e(TAG, "onBtnAddOneMoreClick:  productID : " + bean.getPRODUCTID() + " ------> old quantity : " + bean.getQTY() + " ------> new quantity : " + bean.getNewQty());
        addedOrdersCount += 1;
        openSubButton.set(position, "open");
        orderDetailsMap.put(od_id, bean);
        initOrderListRecyclerView(position);
    }

    /**
     * Removes one unit from a row, taking unsent units first. Example: QTY 3 with newQty 2 gives
     * newQty 1 and addedOrdersCount down by 1. QTY 3 with newQty 0 cancels one saved unit, which
     * needs ALLOW_CANCELORDER; without it, an alert is shown and nothing changes.
     */
    @Override
    public void onBtnDeleteOneMoreClick(int position) {
        Integer od_id = adapterOrders.getODIDOfPosition(position);
        Orderdetails_Bean bean = orderDetailsMap.get(od_id);
        double oldQuantity = bean.getQTY();
        double newQuantity = bean.getNewQty();
        double quantity;
        if (newQuantity > 0) {
            quantity = newQuantity - 1;
        } else {
            quantity = oldQuantity - 1;
        }
        // A line with nothing left on it (an unsaved line already at zero) is not reduced further.
        if (quantity < 0) return;
        if (newQuantity == 0 && quantity < oldQuantity) {
            if (Variables.userBean.isALLOW_CANCELORDER()) {
                // justOneQuantity tells the service to cancel one quantity of the line, not the whole line.
                Variables.justOneQuantity = true;
                bean.setNewQty(newQuantity - 1);
                Variables.singleOrderDetailToSend = bean;
                Variables.selectedOrderBean = orderBean;
                // The service reads the line from Variables.singleOrderDetailToSend and the order
                // from selectedOrderBean rather than from the intent. This intent carries no
                // broadcast type, so no receiver branch follows it.
                Intent intent = new Intent(MainOrderActivity.this, DBForResultService.class);
                intent.putExtra("QueryID", 11);
                startService(intent);
                orderDetailsMap.put(od_id, bean);
                initOrderListRecyclerView(position);
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Yetki Hatası")
                        .setMessage("Sipariş silme yetkiniz yok.")
                        .setPositiveButton("Tamam", (dialog, which) -> dialog.dismiss())
                        .show();
            }
        } else {
            Log.e(TAG, "TEST 5  ");
            if (newQuantity > 0) {
                Log.e(TAG, "TEST 6  ");
                bean.setNewQty(newQuantity - 1);
                addedOrdersCount -= 1;
            } else {
                Log.e(TAG, "TEST 7  ");
                bean.setQTY(quantity);
                bean.setNewQty(0.0);
                firstOrdersCount -= 1;
            }
            Log.e(TAG, "TEST 8  ");

            openSubButton.set(position, "open");
            orderDetailsMap.put(od_id, bean);
            initOrderListRecyclerView(position);
        }
    }


    /**
     * Toggles the line's waiting state. Pausing stores the current date as dd/MM/yyyy and resuming
     * clears it. The change stays in memory until the order is sent.
     */
    @Override
    public void onBtnPauseOrderClick(int position) {
        Integer od_id = adapterOrders.getODIDOfPosition(position);
        Orderdetails_Bean bean = orderDetailsMap.get(od_id);
        if (bean.isWAITING()) {
            bean.setWAITING(false);
            bean.setWAITINGTIME("");
        } else {
            bean.setWAITING(true);
            bean.setWAITINGTIME(Functions.dateFormat(null, null, "dd/MM/yyyy"));
        }

        openSubButton.set(position, "open");
        orderDetailsMap.put(od_id, bean);
        initOrderListRecyclerView(position);
    }

    /**
     * Only saved lines (positive ids) can be sent on their own. If unsent quantities exist, the
     * dialog offers a full send, whose FullOrderSend_BC branch sends everything, or only this
     * line. Otherwise the service is asked with QueryID 9, and SendWaitingOrder_BC reloads the
     * screen through checkVariables.
     */
    @Override
    public void onBtnSendWaitedOrderClick(int position) {
        Integer odid = adapterOrders.getODIDOfPosition(position);
        if (odid > 0) {
            Variables.singleOrderDetailToSend = (orderDetailsMap.get(odid));
            Variables.selectedOrderBean = orderBean;

            if (addedOrdersCount > 0) {
                DialogActivity.RightAction = DialogActivity.ActionFullOrderSend;
                DialogActivity.LeftAction = DialogActivity.ActionContinueSingle;
                DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.FoundUnSavedOrders + " " + Messages.DoYouWantFullOrderSend, Messages.Yes, Messages.OnlyThis);
            } else {
                Variables.FullSendRequired = false;
                DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.SendingToPrinter, null, null);
                dbSetActionForResult("", "com.nesmin.common.BroadCastType_SendWaitingOrder_BC", 0, 9);
            }
        } else {
            // Order is not saved on db
            Functions.shortToast(MainOrderActivity.this, Messages.Failed);
        }
    }

    /**
     * Saved lines are cancelled and unsaved ones deleted, and both need ALLOW_CANCELORDER. On
     * confirm, a saved line is also sent to the service with justOneQuantity false. In both cases
     * the row is removed locally at once and its unsent quantity is taken off addedOrdersCount.
     * Declining only reopens the row.
     */
    @Override
    public void onBtnDeleteOrderClick(int position) {
        int od_id = adapterOrders.getODIDOfPosition(position);
        String msg;
        if (od_id > 0) {
            msg = Messages.Order + " " + Messages.WillCancel;
        } else {
            msg = Messages.Order + " " + Messages.WillDelete;
        }


        if (Variables.userBean.isALLOW_CANCELORDER()) {
            Log.e(TAG, "BURDA : ");
            Functions.showAlertDialog(this, msg, (dialog, which) -> {
                        if (od_id > 0) {
                            DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.CancelingOrder, null, null);
                            Variables.selectedOrderBean = orderBean;
                            Variables.singleOrderDetailToSend = orderDetailsMap.get(od_id);
                            Variables.justOneQuantity = false;
                            dbSetActionForResult("", "com.nesmin.common.BroadCastType_CancelSingleDetail_BC", 0, 11);
                        }

                        addedOrdersCount -= orderDetailsMap.get(od_id).getNewQty();
                        orderDetailsMap.remove(od_id);
                        orderDetailProduct.remove(od_id);
                        openSubButton.remove(position);
                        odidList.remove(position);
                        // openSubButton and odidList are indexed by row, so they are shortened at
                        // the same position before the adapter is told.
                        adapterOrders.notifyItemRemoved(position);
                        adapterOrders.notifyDataSetChanged();
                        double total = calculateListTotal(orderDetailsMap);
                        txtTotalPrice.setText(total + " " + Messages.CurrencySymbol);
                    }, (dialog, which) -> {
                        openSubButton.set(position, "open");
                        initOrderListRecyclerView(position);
                    }
            );
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Yetki Hatası")
                    .setMessage("Sipariş silme yetkiniz yok.")
                    .setPositiveButton("Tamam", (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * Toggles a row between "open" and "close", but only while the list is expanded. In the
     * compact strip, taps on rows change nothing.
     */
    @Override
    public void onPositionClick(int position) {
        if (firstTotalClick) {
            if (openSubButton.get(position).equalsIgnoreCase("close")) {
                openSubButton.set(position, "open");
            } else {
                openSubButton.set(position, "close");
            }
            adapterOrders.notifyItemChanged(position);
            recyclerViewOrderList.scrollToPosition(position);
        }
    }

    /**
     * Running count of units added but not yet sent. Send, addition printing, the waiting-line
     * send and the main-menu button all check it before deciding what to do. checkVariables sets
     * it back to 0.
     */
    public static double addedOrdersCount;

    /**
     * The empty override without a super call makes the back key do nothing. Leaving the screen
     * goes through the footer actions, which also release the TABLE_INUSENOW row.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The handler is static, so its pending posts are cleared here. The receiver is unregistered
     * to match the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
    }

    /**
     * Each line contributes price times (saved QTY plus unsent newQty), rounded to two decimals
     * before adding. Example: price 12.5 with QTY 2 and newQty 1 adds 37.5. The returned double is
     * printed as is, so 37.5 shows as "37.5".
     */
    private double calculateListTotal(Map<Integer, Orderdetails_Bean> map) {
        double price;
        double total = 0;
        for (Integer key : map.keySet()) {
            price = map.get(key).getPRICE();
            price *= (map.get(key).getQTY() + map.get(key).getNewQty());
            total += Double.parseDouble(decimalFormat.format(price));
        }
        return total;
    }

    /**
     * Dispatches on the BroadCastType_ extra, compared ignoring case. Types with no branch here
     * are ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadCastType = intent.getStringExtra("com.nesmin.common.BroadCastType_");
            if ("com.nesmin.common.BroadCastType_OrderSend_BC".equalsIgnoreCase(broadCastType)) {

                // Send succeeded: the send button, disabled in onClickSendOrder, is enabled again.
                // After 500 ms the dialog hides and the screen returns to table selection.
                findViewById(R.id.lnSendOrder).setClickable(true);
                DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.Success + " " + Messages.GoingTable, null, null);
                hidingTimer(500);
                handler.postDelayed(() -> {
                    goToTable();
                }, 500);

            } else if ("com.nesmin.common.BroadCastType_DbError_BC".equalsIgnoreCase(broadCastType)) {
                // Any database error re-enables the send button and offers the connection settings
                // (right) or closing the dialog (left).
                findViewById(R.id.lnSendOrder).setClickable(true);
                DialogActivity.RightAction = DialogActivity.ActionConnectionSettings;
                DialogActivity.LeftAction = DialogActivity.ActionFinish;
                DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.ConnectionProblem + " " + Messages.GotoConnection, Messages.Yes, Messages.No);
            } else if ("com.nesmin.common.BroadCastType_SendWaitingOrder_BC".equalsIgnoreCase(broadCastType)) {
                checkVariables();
            } else if ("com.nesmin.common.BroadCastType_GetOrderDetailList_BC".equalsIgnoreCase(broadCastType)) {
                if (Variables.selectedOrderDetailBeanList != null && Variables.selectedOrderDetailBeanList.size() > 0) {
                    setPreviousOrderListView();
                } else {
                    setProductGroupList();
                }
            } else if ("com.nesmin.common.BroadCastType_GetProductNote_BC".equalsIgnoreCase(broadCastType)) {
                if (onLongPressedProduct == null) {
                    includeAdditionalView.setVisibility(View.GONE);
                    rlProductSelectionView.setVisibility(View.VISIBLE);
                    Variables.productNotesBeanList = null;
                    return;
                }
                Log.e(TAG, "onReceive: GetProductNote_BC open add note for product : " + onLongPressedProduct.getPRODUCTID() + " price : " + onLongPressedProduct.getPRICE());
                // Fresh lists for this panel session. addUpdateOrderDetailMap nulls them after
                // use, and the click handlers in the panel need them to be non-null.
                currentProductNotes = new ArrayList<>();
                currentProductOptions = new ArrayList<>();
                // The product-notes button is dimmed and made unclickable when this product has no
                // notes. General notes stay available.
                if (Variables.productNotesBeanList == null || Variables.productNotesBeanList.size() == 0) {
                    btnProductNotes.setAlpha(0.5f);
                    btnProductNotes.setClickable(false);
                } else {
                    btnProductNotes.setAlpha(1f);
                    btnProductNotes.setClickable(true);
                }
                double price = onLongPressedProduct.getPRICE();
                price = Double.parseDouble(decimalFormat.format(price));
                txtNoteHeader.setText(onLongPressedProduct.getPRODUCTID());
                // The fields are filled before the watchers are attached below, so these setText
                // calls do not trigger the watcher toasts. Example: product price 12.5 shows
                // quantity "1", unit price "12.5" and total "12.5" plus the currency symbol.
                edtNoteQuantityValue.setText("1");
                edtNoteUnitPriceValue.setText(price + "");
                edtNoteValue.setText("");
                txtNoteTotalPrice.setText(price + " " + Messages.CurrencySymbol);

                noteUnitPriceValueListener();
                noteQuantityValueListener();
                // Restricts the price field to digits and '.'. Without ALLOW_PRICECHANGE, the
                // focus listener and watcher are removed again and the input type becomes
                // TYPE_NULL, so the price stays at the product price unless an option with an
                // added price changes it.
                edtNoteUnitPriceValue.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edtNoteUnitPriceValue.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                if (!Variables.userBean.isALLOW_PRICECHANGE()) {
                    edtNoteUnitPriceValue.setOnFocusChangeListener(null);
                    edtNoteUnitPriceValue.removeTextChangedListener(edtNoteUnitPriceValueWatcher);
                    edtNoteUnitPriceValue.setInputType(InputType.TYPE_NULL);
                }
                // The notes grid shows currentProductNotes, and the options grid starts empty
                // until the product-notes or general-notes button is tapped.
                initNotesRecyclerView(currentProductNotes);
                initProductNotesRecyclerView(new ArrayList<>(), null);
                DialogActivity.Hide();
            } else if ("com.nesmin.common.BroadCastType_PrintAddition_BC".equalsIgnoreCase(broadCastType)) {
                // After the addition print request finishes, the screen returns to table selection
                // after 500 ms, the same way as a successful send.
                DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.PrintedAddition + " " + Messages.GoingTable, null, null);
                hidingTimer(500);
                handler.postDelayed(() -> {
                    goToTable();
                }, 500);
            } else if ("com.nesmin.common.BroadCastType_FullOrderSend_BC".equalsIgnoreCase(broadCastType)) {
                DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.SendingToPrinter, null, null);

                // Full send chosen for a waiting line: the line's unsent quantity is zeroed and it
                // is put back into the map. The whole order is then sent with QueryID 8, and the
                // OrderSend_BC branch returns to table selection.
                Variables.singleOrderDetailToSend.setNewQty(0.0);
                orderDetailsMap.put(Variables.singleOrderDetailToSend.getORDERDETAILID(), Variables.singleOrderDetailToSend);
                Variables.selectedOrderBean = null;
                Variables.singleOrderDetailToSend = null;
                Variables.SendOrder = orderBean;
                Variables.SendOrderDetails = orderDetailsMap;
                dbSetActionForResult("", "com.nesmin.common.BroadCastType_OrderSend_BC", 0, 8);
            } else if ("com.nesmin.common.BroadCastType_CancelOnlyNewOrder_BC".equalsIgnoreCase(broadCastType)) {

                // Loops over a copy because entries are removed during the loop. Only the unsent
                // lines (negative ids) are removed.
                HashMap<Integer, Orderdetails_Bean> copyOfOrderDetailsMap = new HashMap<>(orderDetailsMap);
                for (int odid : copyOfOrderDetailsMap.keySet()) {
                    if (odid > 0) continue;
                    addedOrdersCount -= copyOfOrderDetailsMap.get(odid).getNewQty();
                    // The row index comes from odidList, so openSubButton and odidList are
                    // shortened at the same index as the removed map entry.
                    int position = odidList.indexOf(odid);
                    orderDetailsMap.remove(odid);
                    orderDetailProduct.remove(odid);
                    openSubButton.remove(position);
                    odidList.remove(position);
                    adapterOrders.notifyItemRemoved(position);
                }
                adapterOrders.notifyDataSetChanged();
                double total = calculateListTotal(orderDetailsMap);
                txtTotalPrice.setText(total + " " + Messages.CurrencySymbol);
            } else if ("com.nesmin.common.BroadCastType_CancelOrders_BC".equalsIgnoreCase(broadCastType)) {
                // Cancels the whole order: the order and all its lines go to the service with
                // QueryID 10, and CancelAllOrder_BC returns to table selection.
                DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.CancelingOrder, null, null);
                Variables.SendOrder = orderBean;
                Variables.SendOrderDetails = orderDetailsMap;
                dbSetActionForResult("", "com.nesmin.common.BroadCastType_CancelAllOrder_BC", 0, 10);
            } else if ("com.nesmin.common.BroadCastType_CancelAllOrder_BC".equalsIgnoreCase(broadCastType)) {

                DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.Success + " " + Messages.GoingTable, null, null);
                hidingTimer(500);
                handler.postDelayed(() -> {
                    goToTable();
                }, 500);

            } else if ("com.nesmin.common.BroadCastType_CancelSingleDetail_BC".equalsIgnoreCase(broadCastType)) {
                // Result of a single-line cancel. A line whose QTY is 0 is removed from the map
                // and the list, and the total is recomputed. Otherwise only the returned cost is
                // copied onto the stored line. The Cancelled toast shows in every case.
                DialogActivity.Hide();
                if (Variables.singleOrderDetailToSend != null) {
                    if (Variables.singleOrderDetailToSend.getQTY() == 0)// Full order cancel
                    {
                        orderDetailsMap.remove(Variables.singleOrderDetailToSend.getORDERDETAILID());
                        orderDetailProduct.remove(Variables.singleOrderDetailToSend.getORDERDETAILID());
                        int position = odidList.indexOf(Variables.singleOrderDetailToSend.getORDERDETAILID());
                        openSubButton.remove(position);
                        odidList.remove(position);
                        adapterOrders.notifyItemRemoved(position);
                        adapterOrders.notifyDataSetChanged();
                        double total = calculateListTotal(orderDetailsMap);
                        txtTotalPrice.setText(total + " " + Messages.CurrencySymbol);
                    } else {
                        orderDetailsMap.get(Variables.singleOrderDetailToSend.getORDERDETAILID()).setCOST(Variables.singleOrderDetailToSend.getCOST());
                    }
                }
                Functions.shortToast(MainOrderActivity.this, Messages.Cancelled);
            } else if ("com.nesmin.common.BroadCastType_ActionPrintAddition_BC".equalsIgnoreCase(broadCastType)) {
                DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.PrintingAdisyon, null, null);
                ArrayList<String> queryList = new ArrayList<>();
                // Queues a PRINTERJOB row for this order, with RPTID 10 and the terminal id parsed
                // from the CompanyID preference as an int. The second statement marks the table in
                // use and printed by this user. Both go to the service as one request.
                queryList.add("INSERT INTO PRINTERJOB (ORDERID,RPTID,TERMINALID) VALUES( " + orderBean.getORDERID() + ", 10, " + Integer.parseInt(Functions.loadStringPref("CompanyID")) + ") ;");
                queryList.add("Update TABLES set INUSE=1 , PRINTED=1,INUSE_ENTRYUSER= '" + Variables.userBean.getUSERNAME().replace("'", "''") + "'  where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";");
                dbExecuteArrayListAction(queryList, "com.nesmin.common.BroadCastType_PrintAddition_BC");
            } else if ("com.nesmin.common.BroadCastType_PrintEnd_BC".equalsIgnoreCase(broadCastType)) {
                // An empty printerErrorMessage means printing worked. The table is then marked in
                // use and printed, and the PrintAddition_BC branch returns to table selection. Any
                // other message is shown in a dialog and the screen stays open.
                if (Variables.printerErrorMessage.equalsIgnoreCase("")) {
                    ArrayList<String> queryList = new ArrayList<>();
                    queryList.add("Update TABLES set INUSE=1 , PRINTED=1,INUSE_ENTRYUSER= '" + Variables.userBean.getUSERNAME().replace("'", "''") + "'  where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";");
                    dbExecuteArrayListAction(queryList, "com.nesmin.common.BroadCastType_PrintAddition_BC");
                } else {
                    DialogActivity.RightAction = DialogActivity.ActionFinish;
                    DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Variables.printerErrorMessage, Messages.OK, null);
                }
            }

        }
    };
    /**
     * Whether a parent group's children are currently shown. setProductGroupProductList uses this
     * together with previousPGID to collapse on a second tap of the same parent.
     */
    boolean isSubProductGroupOpened = false;
    int previousPGID = 0;
    /**
     * Updates the note total whenever the quantity text changes. It is attached in
     * noteQuantityValueListener and removed in onClickProductNotesCancel.
     */
    TextWatcher edtNoteQuantityValueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String quantityText = s.toString().trim();
            if (quantityText.length() > 0) {
                // Updates the total while typing. While either field holds no number, such as ""
                // or ".", the total waits.
                try {
                    // Example: quantity "3" with unit price "12.5" shows a total of 37.5. A price
                    // field holding only "." throws NumberFormatException, which is caught so the
                    // old total stays.
                    double total = Double.parseDouble(decimalFormat.format(Double.parseDouble(quantityText) * (Double.parseDouble(edtNoteUnitPriceValue.getText().toString().trim()))));
                    txtNoteTotalPrice.setText(total + " " + Messages.CurrencySymbol);
                } catch (NumberFormatException e) {
                }
            }
        }
    };
    /**
     * Checks and totals the unit price as it is typed. It is attached in
     * noteUnitPriceValueListener and removed in onClickProductNotesCancel, or right after
     * attaching when price changes are not allowed.
     */
    TextWatcher edtNoteUnitPriceValueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String priceText = s.toString().trim();
            if (priceText.length() > 0) {
                // A typed "0" is replaced by the product price at once. That setText runs this
                // watcher again with the new text, and the cursor is moved to the end.
                if (priceText.equalsIgnoreCase("0")) {
                    Functions.shortToast(MainOrderActivity.this, Messages.CannotBeZero);
                    priceText = "" + onLongPressedProduct.getPRICE();
                    edtNoteUnitPriceValue.setText(priceText);
                    edtNoteUnitPriceValue.setSelection(edtNoteUnitPriceValue.getText().length());
                }
                // While either field holds no number, such as "" or ".", the total waits.
                try {
                    // A price below the product's own price only shows a toast while typing.
                    // Resetting it is left to the focus listener in noteUnitPriceValueListener.
                    if (Double.parseDouble(priceText) < onLongPressedProduct.getPRICE()) {
                        Functions.shortToast(MainOrderActivity.this, Messages.PriceCannotBeLowerThanOriginalPrice);
                    }
                    double total = Double.parseDouble(decimalFormat.format(Double.parseDouble(priceText) * (Double.parseDouble(edtNoteQuantityValue.getText().toString().trim()))));
                    txtNoteTotalPrice.setText(total + " " + Messages.CurrencySymbol);
                } catch (NumberFormatException e) {
                }
            }

        }
    };


    /**
     * Dims and disables each footer and operations action the user is not allowed to use. Any
     * exception is only logged, and it stops the checks that follow it.
     */
    public void setInvisibleButton() {
        try {
            if (!Variables.userBean.isALLOW_CHANGETABLE()) {
                findViewById(R.id.lnOperationsChangeTable).setAlpha(0.5f);
                findViewById(R.id.lnOperationsChangeTable).setClickable(false);
                findViewById(R.id.lnOperationsChangeTable).setEnabled(false);
            }
            if (!Variables.userBean.isALLOW_DISCOUNT()) {
                findViewById(R.id.lnOperationsDiscount).setAlpha(0.5f);
                findViewById(R.id.lnOperationsDiscount).setClickable(false);
                findViewById(R.id.lnOperationsDiscount).setEnabled(false);
            }
            if (!Variables.userBean.isALLOW_JOINTABLE()) {
                findViewById(R.id.lnOperationsTableMerge).setAlpha(0.5f);
                findViewById(R.id.lnOperationsTableMerge).setClickable(false);
                findViewById(R.id.lnOperationsTableMerge).setEnabled(false);
            }
            if (!Variables.userBean.isALLOW_PRINTADDITION()) {
                findViewById(R.id.lnAddition).setAlpha(0.5f);
                findViewById(R.id.lnAddition).setClickable(false);
                findViewById(R.id.lnAddition).setEnabled(false);
            }
            if (!Variables.userBean.isALLOW_CANCELORDER()) {
                findViewById(R.id.lnCancelOrder).setAlpha(0.5f);
                findViewById(R.id.lnCancelOrder).setClickable(false);
                findViewById(R.id.lnCancelOrder).setEnabled(false);
            }
        } catch (Exception e) {
            Log.e(TAG, "setInvisibleButton:  failed exception : " + e.toString());
        }
    }

    /**
     * Needs a saved order with at least one line. With ALLOW_CANCELORDER_AFTERPRINT, confirming
     * broadcasts CancelOrders_BC, which cancels the whole order. Without it, confirming broadcasts
     * CancelOnlyNewOrder_BC, which drops only the unsent negative-id lines.
     */
    public void onClickCancelOrder(View view) {
        if (orderBean == null || orderDetailsMap == null || orderBean.getORDERID() == 0 || orderDetailsMap.size() == 0) {
            DialogActivity.RightAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.NoNewOrdersFound, Messages.OK, null);
        } else {
            if (Variables.userBean.isALLOW_CANCELORDER_AFTERPRINT()) {
                DialogActivity.LeftAction = DialogActivity.ActionFinish;
                DialogActivity.RightAction = DialogActivity.ActionBroadCast;
                DialogActivity.BroadCastType = "com.nesmin.common.BroadCastType_CancelOrders_BC";
                DialogActivity.ShowDialog(this, false, false, Messages.OrdersWillBeCanceled + " " + Messages.AreYouSure, Messages.Yes, Messages.No);
            } else {
                DialogActivity.LeftAction = DialogActivity.ActionFinish;
                DialogActivity.RightAction = DialogActivity.ActionBroadCast;
                DialogActivity.BroadCastType = "com.nesmin.common.BroadCastType_CancelOnlyNewOrder_BC";
                DialogActivity.ShowDialog(this, false, false, Messages.NotAllowedToCancelAfterPrint + " " + Messages.WillDeleteOnlyNewOrders, Messages.Yes, Messages.No);
            }
        }
    }

    /**
     * Needs a saved order with lines and ALLOW_PRINTADDITION; without that flag nothing happens.
     * Unsent units first get a confirmation dialog, which leads to ActionPrintAddition_BC.
     * Otherwise the addition is printed right away, either through PrintService when
     * PrefUseAndroidPrintService is set or by queuing the same PRINTERJOB and TABLES statements.
     */
    public void onClickAddition(View view) {
        if (orderBean == null || orderDetailsMap == null || orderBean.getORDERID() == 0 || orderDetailsMap.size() == 0) {
            DialogActivity.RightAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.NoNewOrdersFound, Messages.OK, null);
        } else {
            if (Variables.userBean.isALLOW_PRINTADDITION()) {
                if (addedOrdersCount > 0) {
                    DialogActivity.BroadCastType = "com.nesmin.common.BroadCastType_ActionPrintAddition_BC";
                    DialogActivity.RightAction = DialogActivity.ActionBroadCast;
                    DialogActivity.LeftAction = DialogActivity.ActionFinish;
                    DialogActivity.ShowDialog(this, false, false, Messages.AreYouSure + " " + Messages.NewOrdersWillBeDeleted, Messages.OK, Messages.Cancel);
                } else {
                    DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.PrintingAdisyon, null, null);
                    ArrayList<String> queryList = new ArrayList<>();
                    if (Functions.loadBooleanPref("PrefUseAndroidPrintService")) {
                        Log.e(TAG, "onClickAddition: Using Andoid Printer is true ");
                        Variables.SendOrder = orderBean;
                        Variables.SendOrderDetails = orderDetailsMap;
                        Intent intent = new Intent(MainOrderActivity.this, PrintService.class);
                        startService(intent);
                    } else {
                        Log.e(TAG, "onClickAddition: Using Andoid Printer is false ");
                        queryList.add("INSERT INTO PRINTERJOB (ORDERID,RPTID,TERMINALID) VALUES( " + orderBean.getORDERID() + ", 10, " + Integer.parseInt(Functions.loadStringPref("CompanyID")) + ") ;");
                        queryList.add("Update TABLES set INUSE=1 , PRINTED=1,INUSE_ENTRYUSER= '" + Variables.userBean.getUSERNAME().replace("'", "''") + "'  where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";");
                        dbExecuteArrayListAction(queryList, "com.nesmin.common.BroadCastType_PrintAddition_BC");
                    }
                }
            }
        }
    }

    /**
     * Operations need a saved order with lines. The footer then swaps to the operations menu, and
     * onClickOperationsBack swaps it back.
     */
    public void onClickOperations(View view) {
        if (orderBean == null || orderDetailsMap == null || orderBean.getORDERID() == 0 || orderDetailsMap.size() == 0) {
            DialogActivity.RightAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.NoNewOrdersFound, Messages.OK, null);
        } else {
            lnFooterMenu_1.setVisibility(View.INVISIBLE);
            lnFooterMenu_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unsent units need confirmation first; the dialog's right action goes to the main page for a
     * saved order, or to table selection otherwise. With nothing unsent, the TABLE_INUSENOW row is
     * deleted and the screen moves on directly.
     */
    public void onclickMainMenu(View view) {
        if (addedOrdersCount > 0) {
            if (orderBean.getORDERID() > 0) {
                DialogActivity.RightAction = DialogActivity.ActionMainPage;
            } else {
                DialogActivity.RightAction = DialogActivity.ActionTableSelection;
            }
            DialogActivity.LeftAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.AreYouSure + "\n" + Messages.NewOrdersWillBeDeleted, Messages.OK, Messages.Cancel);
        } else {
            dbSetActionForResult("DELETE from TABLE_INUSENOW where TABLEID=" + Variables.selectedTableBean.getTABLEID() + " and USERNAME='" + Variables.userBean.getUSERNAME().replace("'", "''") + "'", "", 0, 5);
            if (orderBean.getORDERID() > 0) {
                startActivity(new Intent(MainOrderActivity.this, MainPageActivity.class));
            } else {
                startActivity(new Intent(MainOrderActivity.this, TableSelectionActivity.class));
            }
            finish();
        }
    }

    public void onClickSendOrder(View view) {
        // The send button is disabled first so repeated taps cannot start a second send. It is
        // enabled again when there is nothing to send, or when OrderSend_BC or DbError_BC arrives.
        findViewById(R.id.lnSendOrder).setClickable(false);
        if (orderBean == null || orderDetailsMap == null || addedOrdersCount == 0) {
            DialogActivity.RightAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(MainOrderActivity.this, false, false, Messages.NoNewOrdersFound, Messages.OK, null);
            findViewById(R.id.lnSendOrder).setClickable(true);
        } else {
            Log.e(TAG, "onClickSendOrder: THIS IS THE SEND BUTTON SHOULD NOT SEE SECOND MESSAGE LIKE THIS RIGHT AFTER THIS LINE");
            DialogActivity.ShowDialog(MainOrderActivity.this, false, true, Messages.SendingToPrinter, null, null);
            Variables.SendOrder = orderBean;
            Variables.SendOrderDetails = orderDetailsMap;
            // The service takes the order and all lines from Variables.SendOrder and
            // SendOrderDetails, including lines with nothing unsent. OrderSend_BC then returns to
            // table selection.
            dbSetActionForResult("", "com.nesmin.common.BroadCastType_OrderSend_BC", 0, 8);
        }
    }

    public void onClickOperationsBack(View view) {
        lnFooterMenu_2.setVisibility(View.INVISIBLE);
        lnFooterMenu_1.setVisibility(View.VISIBLE);
    }

    /**
     * The order is handed over with its current table name through Variables.SendOrder.
     * TableSelectionAction 2 tells the next table selection to treat the pick as a change of
     * table.
     */
    public void onClickOperationsChangeTable(View view) {
        orderBean.setTABLENAME(Variables.selectedTableBean.getTABLENAME());
        Variables.SendOrder = orderBean;
        Variables.TableSelectionAction = 2;
        startActivity(new Intent(MainOrderActivity.this, TableSelectionActivity.class));
        finish();
    }

    /**
     * Same hand-over as changing tables, but TableSelectionAction 1 marks the pick as a merge.
     */
    public void onClickOperationsTableMerge(View view) {
        orderBean.setTABLENAME(Variables.selectedTableBean.getTABLENAME());
        Variables.SendOrder = orderBean;
        Variables.TableSelectionAction = 1;
        startActivity(new Intent(MainOrderActivity.this, TableSelectionActivity.class));
        finish();
    }

    public void onClickOperationsDiscount(View view) {
    }

    /**
     * Releases this user's TABLE_INUSENOW row for the table, then opens table selection and
     * finishes. The delete is not awaited.
     */
    private void goToTable() {
        dbSetActionForResult("DELETE from TABLE_INUSENOW where TABLEID=" + Variables.selectedTableBean.getTABLEID() + " and USERNAME='" + Variables.userBean.getUSERNAME().replace("'", "''") + "'", "", 0, 5);
        startActivity(new Intent(MainOrderActivity.this, TableSelectionActivity.class));
        finish();
    }

    /**
     * Sum of the saved quantities loaded for this order. onBtnDeleteOneMoreClick lowers it when a
     * saved unit is removed locally, and checkVariables resets it to 0.
     */
    public static int firstOrdersCount;

    /**
     * Next id for an unsent line. It counts down from -1 and is reset in checkVariables.
     */
    private int odidCounter = -1;
    /**
     * Per-row "open"/"close" flags read by the order adapter, indexed like odidList.
     */
    private ArrayList<String> openSubButton;
    private Map<Integer, Orderdetails_Bean> orderDetailsMap;
    /**
     * Line ids in row order. The adapter maps positions to ids through it, and removals must
     * shorten it at the same index as openSubButton.
     */
    private ArrayList<Integer> odidList;
    /**
     * Line id to product id, kept next to orderDetailsMap so joinOrder can find candidate lines by
     * product.
     */
    private Map<Integer, String> orderDetailProduct;
    private static Handler handler;
    Order_Bean orderBean;

    /**
     * Formats a quantity for a note label without a trailing ".0": 2.0 becomes "2", 1.5 stays
     * "1.5", 10.0 becomes "10". The value is first rounded through decimalFormat.
     */
    private String remove0(Double qty) {
        String str_double = "" + Double.parseDouble(decimalFormat.format(qty));
        if (str_double.substring(str_double.indexOf('.')).equalsIgnoreCase(".0")) {
            str_double = str_double.replace(".0", "");
        }
        return str_double;
    }

    /**
     * Labels shown in the notes grid: options as "<qty>x<name>", plus general notes and free text.
     * addUpdateOrderDetailMap joins them into the line's PRODUCTNOTES.
     */
    List<String> currentProductNotes;
    /**
     * Chosen options with their quantities. Entries are matched to labels in currentProductNotes
     * by option name.
     */
    List<ProductNotes_Bean> currentProductOptions;

    /**
     * Attaches the quantity watcher and the focus rule. It is called each time the notes panel
     * opens, and onClickProductNotesCancel detaches both.
     */
    public void noteQuantityValueListener() {
        edtNoteQuantityValue.addTextChangedListener(edtNoteQuantityValueWatcher);
        // Leaving the field empty, at 0 or at "." resets the quantity to 1 and recalculates the total.
        edtNoteQuantityValue.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String quantityText = edtNoteQuantityValue.getText().toString().trim();
                if ((quantityText == null) || (quantityText.length() == 0) || quantityText.equalsIgnoreCase("0") || quantityText.equals(".")) {
                    Functions.shortToast(MainOrderActivity.this, Messages.CannotBeZero);
                    quantityText = "1";
                    edtNoteQuantityValue.setText(quantityText);
                    edtNoteQuantityValue.setSelection(edtNoteQuantityValue.getText().length());
                    // The quantity is reset to 1 first, so the new total is just the unit price;
                    // for example a unit price of 12.5 gives 12.5.
                    double total = Double.parseDouble(decimalFormat.format(Double.parseDouble(quantityText) * (Double.parseDouble(edtNoteUnitPriceValue.getText().toString().trim()))));
                    txtNoteTotalPrice.setText(total + " " + Messages.CurrencySymbol);
                }
                Functions.hideKeyboard(MainOrderActivity.this);
            }
        });
    }

    /**
     * Attaches the price watcher and a focus rule that is stricter than the watcher. The watcher
     * only warns about a low price, while leaving the field resets it.
     */
    public void noteUnitPriceValueListener() {
        edtNoteUnitPriceValue.addTextChangedListener(edtNoteUnitPriceValueWatcher);

        edtNoteUnitPriceValue.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String priceText = edtNoteUnitPriceValue.getText().toString().trim();
                // Leaving the field empty, at 0 or ".", or below the product price resets it to the
                // product price.
                if ((priceText == null) || (priceText.length() == 0) || (priceText.equalsIgnoreCase("0")) || priceText.equals(".") || (Double.parseDouble(priceText) < onLongPressedProduct.getPRICE())) {
                    Functions.shortToast(MainOrderActivity.this, Messages.PriceCannotBeLowerThanOriginalPrice);
                    // Example: product price 12.5 with "10" typed shows the toast, puts "12.5"
                    // back, and recomputes the total from the current quantity.
                    priceText = "" + onLongPressedProduct.getPRICE();
                    edtNoteUnitPriceValue.setText(priceText);
                    edtNoteUnitPriceValue.setSelection(edtNoteUnitPriceValue.getText().length());
                    double total = Double.parseDouble(decimalFormat.format(Double.parseDouble(priceText) * (Double.parseDouble(edtNoteQuantityValue.getText().toString().trim()))));
                    txtNoteTotalPrice.setText(total + " " + Messages.CurrencySymbol);
                }
                Functions.hideKeyboard(MainOrderActivity.this);
            }
        });

    }

    /**
     * Shows either the product's options or the general notes; the caller passes null for the
     * other. onNoteClick asks the adapter's getWhich to learn which list a tapped position belongs
     * to.
     */
    private void initProductNotesRecyclerView(List<ProductNotes_Bean> productNotesBeans, List<GeneralProductNotesBean> generalProductNotesBeans) {
        rvProductNoteList.setLayoutManager(new GridLayoutManager(MainOrderActivity.this, numberOfProductColumns));
        adapterProductNotes = new ProductNotesRecyclerViewAdapter(this, productNotesBeans, generalProductNotesBeans);
        adapterProductNotes.setNoteClickListener(this);
        rvProductNoteList.setAdapter(adapterProductNotes);
        Functions.hideKeyboard(MainOrderActivity.this);
    }

    /**
     * Two-column grid over currentProductNotes itself. The click handlers edit that list and then
     * notify this adapter.
     */
    private void initNotesRecyclerView(List<String> notesList) {
        rvNotes.setLayoutManager(new GridLayoutManager(MainOrderActivity.this, 2));
        adapterNotes = new NotesRecyclerViewAdapter(this, notesList);
        adapterNotes.setNoteTextClickListener(this);
        rvNotes.setAdapter(adapterNotes);

    }

    /**
     * With getWhich 1, a tap adds one of the product's options. A clone is taken from
     * Variables.productNotesBeanList so the shared bean's quantity is left alone. An option
     * already chosen gets its quantity raised by one and its label rewritten; a new one is added
     * with the clone's own quantity.
     */
    @Override
    public void onNoteClick(View view, int position) {
        if (adapterProductNotes.getWhich() == 1) {
            ProductNotes_Bean product_note = null;
            try {
                product_note = (ProductNotes_Bean) Variables.productNotesBeanList.get(position).clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            List<ProductNotes_Bean> copyOfCurrentProductOptions = new ArrayList<>();
            for (ProductNotes_Bean b : currentProductOptions) {
                try {
                    copyOfCurrentProductOptions.add((ProductNotes_Bean) b.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            boolean add = true;
            double old_qty = 0;
            for (int i = 0; i < copyOfCurrentProductOptions.size(); i++) {
                ProductNotes_Bean currentOption = copyOfCurrentProductOptions.get(i);
                if (currentOption.getPRODUCTNOTES().equalsIgnoreCase(product_note.getPRODUCTNOTES())) {
                    add = false;
                    old_qty = currentOption.getQty();
                    product_note.setQty(currentOption.getQty() + 1);
                    currentProductOptions.set(i, product_note);
                    String label = remove0(currentOption.getQty()) + "x" + currentOption.getPRODUCTNOTES();
                    if (currentProductNotes.contains(label)) {
                        // position is reused as the label's index in currentProductNotes, so the
                        // notify below refreshes the notes grid row rather than the options grid
                        // position.
                        position = currentProductNotes.indexOf(label);
                        currentProductNotes.set(position, remove0(product_note.getQty()) + "x" + product_note.getPRODUCTNOTES());
                    }
                    break;
                }
            }
            if (add) {
                currentProductOptions.add(product_note);
                currentProductNotes.add(remove0(product_note.getQty()) + "x" + product_note.getPRODUCTNOTES());
            }
            if (!add) {
                adapterNotes.notifyItemChanged(position);
                rvNotes.scrollToPosition(position);
            } else if (currentProductNotes.size() > 0 && add) {
                adapterNotes.notifyItemInserted(currentProductNotes.size() - 1);
                rvNotes.scrollToPosition(currentProductNotes.size() - 1);
            } else {
                adapterNotes.notifyItemInserted(1);
                rvNotes.scrollToPosition(1);
            }

            // Worked example with ADDPRICE 2 and a price field of 10: adding the option at
            // quantity 1 gives 2*1 + 10 - 0 = 12. A second tap gives old_qty 1 and quantity 2, so
            // 2*2 + 12 - 1*2 = 14.
            if (product_note.getADDPRICE() != 0)// the option's added price changes the unit price by the quantity difference
            {
                double total = product_note.getADDPRICE() * product_note.getQty();
                total += Double.parseDouble(edtNoteUnitPriceValue.getText().toString().trim());
                total = total - (old_qty * product_note.getADDPRICE());

                total = Double.parseDouble(decimalFormat.format((total)));
                edtNoteUnitPriceValue.setText(total + "");
            }
        } else {
            // General notes are plain text and can be added once; a repeat only shows
            // NoteAlreadyAdded.
            if (!currentProductNotes.contains(Variables.generalProductNotesBeanList.get(position).getPRODUCTNOTES())) {
                currentProductNotes.add(Variables.generalProductNotesBeanList.get(position).getPRODUCTNOTES());

                if (currentProductNotes.size() > 0) {
                    adapterNotes.notifyItemInserted(currentProductNotes.size() - 1);
                    rvNotes.scrollToPosition(currentProductNotes.size() - 1);
                } else {
                    adapterNotes.notifyItemInserted(1);
                    rvNotes.scrollToPosition(1);
                }
            } else {
                Functions.shortToast(MainOrderActivity.this, Messages.NoteAlreadyAdded);
            }
        }
    }

    /**
     * Shows clones of the product's options in the same order as Variables.productNotesBeanList.
     * onNoteClick looks up the tapped option in that shared list by the same position.
     */
    public void onClickProductNotes(View view) {
        if (Variables.productNotesBeanList == null || Variables.productNotesBeanList.size() == 0) {
            Functions.shortToast(MainOrderActivity.this, Messages.NoNoteFound);
        } else {
            List<ProductNotes_Bean> list = new ArrayList<>();
            for (ProductNotes_Bean b : Variables.productNotesBeanList) {
                try {
                    list.add((ProductNotes_Bean) b.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            initProductNotesRecyclerView(list, null);
        }
    }

    /**
     * General notes are shown straight from the shared list. onNoteClick reads only their text.
     */
    public void onClickGeneralProductNotes(View view) {
        if (Variables.generalProductNotesBeanList == null || Variables.generalProductNotesBeanList.size() == 0) {
            Functions.shortToast(MainOrderActivity.this, Messages.NoNoteFound);
        } else {
            initProductNotesRecyclerView(null, Variables.generalProductNotesBeanList);
        }
    }

    /**
     * Adds trimmed free text as a note, once. Blank input is ignored, and the field is cleared
     * after a successful add.
     */
    public void onClickAddNote(View view) {
        Functions.hideKeyboard(MainOrderActivity.this);
        String note = edtNoteValue.getText().toString().trim();
        if ((note != null) && (note.length() > 0)) {
            if (!currentProductNotes.contains(note)) {
                currentProductNotes.add(note);
                if (currentProductNotes.size() > 0) {
                    adapterNotes.notifyItemInserted(currentProductNotes.size() - 1);
                    rvNotes.scrollToPosition(currentProductNotes.size() - 1);
                } else {
                    adapterNotes.notifyItemInserted(1);
                    rvNotes.scrollToPosition(1);
                }
                edtNoteValue.setText("");
            } else {
                Functions.shortToast(MainOrderActivity.this, Messages.NoteAlreadyAdded);
            }
        }
    }

    /**
     * Closes the notes panel and resets it. onClickProductNotesOK calls it too, after the line is
     * added. Both watchers and focus listeners are detached and the fields emptied. Later plain
     * product taps then read empty fields and fall back to the product price and quantity 1.
     */
    public void onClickProductNotesCancel(View view) {
        Log.e(TAG, "onClickProductNotesCancel: Called // get called after onClickProductNotesOK too simple reset for notes screen");
        includeAdditionalView.setVisibility(View.GONE);
        rlProductSelectionView.setVisibility(View.VISIBLE);
        Variables.productNotesBeanList = null;
        edtNoteQuantityValue.setOnFocusChangeListener(null);
        edtNoteQuantityValue.removeTextChangedListener(edtNoteQuantityValueWatcher);
        edtNoteUnitPriceValue.setOnFocusChangeListener(null);
        edtNoteUnitPriceValue.removeTextChangedListener(edtNoteUnitPriceValueWatcher);
        edtNoteQuantityValue.setText("");
        edtNoteUnitPriceValue.setText("");
        currentProductNotes = new ArrayList<>();
        currentProductOptions = new ArrayList<>();
        Functions.hideKeyboard(MainOrderActivity.this);
    }

    /**
     * The line has to be added before the reset, because checkOrderDetailList reads the quantity,
     * price and note lists that onClickProductNotesCancel clears.
     */
    public void onClickProductNotesOK(View view) {
        Log.e(TAG, "onClickProductNotesOK: current  product : " + onLongPressedProduct.getPRODUCTID() + " price : " + onLongPressedProduct.getPRICE());
        checkOrderDetailList(onLongPressedProduct);
        onClickProductNotesCancel(view);
    }

    /**
     * Tapping a note label removes it. A label of the form "<digits>x<name>" that matches a chosen
     * option by trimmed name also removes that option and takes its added price times its quantity
     * off the unit price field; for example 14 minus 2*2 leaves 10. Any other label is removed on
     * its own.
     */
    @Override
    public void onNoteTextClick(View view, int position) {
        String note = adapterNotes.getNote(position);
        if (note.contains("x")) {
            String[] parts = note.split("x");
            if (parts.length > 1) {
                int optionPosition = -1;
                if (!parts[0].isEmpty() && Character.isDigit(parts[0].charAt(0))) {
                    for (int i = 0; i < currentProductOptions.size(); i++) {
                        ProductNotes_Bean currentOption = currentProductOptions.get(i);
                        if (parts[1].trim().equalsIgnoreCase(currentOption.getPRODUCTNOTES().trim())) {
                            optionPosition = i;
                            break;
                        }
                    }
                    if (optionPosition > -1) {
                        ProductNotes_Bean option = currentProductOptions.get(optionPosition);
                        if (option.getADDPRICE() != 0) {
                            double price = Double.parseDouble(edtNoteUnitPriceValue.getText().toString().trim());
                            price = option.getADDPRICE() * option.getQty();
                            price = Double.parseDouble(edtNoteUnitPriceValue.getText().toString().trim()) - price;
                            price = Double.parseDouble(decimalFormat.format(price));
                            edtNoteUnitPriceValue.setText(price + "");
                        }
                        currentProductOptions.remove(optionPosition);
                        currentProductNotes.remove(position);
                        adapterNotes.notifyItemRemoved(position);
                        adapterNotes.notifyDataSetChanged();
                        return;
                    }
                }

            }
        }
        currentProductNotes.remove(position);
        adapterNotes.notifyItemRemoved(position);
        adapterNotes.notifyDataSetChanged();

    }
}
