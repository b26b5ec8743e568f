/*
 * Shows the restaurant's open orders, filtered by floor, and lets the user open one order or work
 * through its waiting items. Every database request is sent as an intent to DBForResultService and
 * tagged with a broadcast-type string. The single BroadcastReceiver dispatches on that string and
 * reads the results from static fields in Variables. On start, the floors are loaded,
 * setFloorNames builds index-aligned id and name lists, and initFloorRecyclerView triggers the
 * first getOpenOrderLists. Two panels, rlOpenOrderList and rlWaitList, are swapped as a pair, so
 * only one shows at a time.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvevex.restaurant_express_handle.adapters.FloorNameRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.adapters.OpenOrdersRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.adapters.WaitingOrdersRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.beans.Orderdetails_Bean;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.DBForResultService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is for to use all open orders of restaurant
 */
public class OpenOrdersActivity extends BaseActivity
        implements FloorNameRecyclerViewAdapter.FloorClickListener,
        OpenOrdersRecyclerViewAdapter.OpenOrdersClickListener,
        WaitingOrdersRecyclerViewAdapter.WaitingOrdersClickListener {

    public static final String TAG = "OpenOrdersActivity";
    RecyclerView floorNameRecyclerView;
    FloorNameRecyclerViewAdapter adapterFloor;
    OpenOrdersRecyclerViewAdapter adapterOpenOrders;
    WaitingOrdersRecyclerViewAdapter adapterWaitingOrders;

    /**
     * Pull-to-refresh for the open order list. Its spinner keeps running until the GetOpenOrders
     * branch of the receiver calls setRefreshing(false).
     */
    private SwipeRefreshLayout swipeContainer;
    private final int AllFloor = -1;

    /**
     * list of floor names
     */
    private ArrayList<String> floorNameList = new ArrayList<>();


    Toolbar openOrdersToolBar;
    TextView txtToolBarTitle, txtFloorName, txtBtnCloseWaitList;

    //layouts
    RelativeLayout rlWaitList;
    RelativeLayout rlOpenOrderList;
    /**
     * Tracks whether the floor picker strip is showing. onClickFloorName flips it, and
     * getOpenOrderLists resets it to false whenever it hides the strip.
     */
    boolean floorNameButtonClicked = false;

    //open orders
    RecyclerView openOrdersRecyclerView;

    //waiting Orders
    RecyclerView waitingRecyclerView;

    //database
    public String query = "";

    //floor
    private int selectedFloorID = 0;
    /**
     * Name of the floor tapped last, shown in txtFloorName.
     */
    private String selectedFloorName = "";

    //floor ids list
    List<Integer> floorIDList;

    /**
     * Order detail ids of the waiting list in arrival order, indexed like the waiting adapter's
     * positions. It keeps repeated ids, while orderDetailsMap keeps one bean per id.
     */
    private ArrayList<Integer> odidList;
    /**
     * Waiting order details keyed by ORDERDETAILID. Entries are removed as each one is sent, and
     * an empty map after a send means the whole wait list has gone out.
     */
    private Map<Integer, Orderdetails_Bean> orderDetailsMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openorders);

        // The receiver is registered before any service request is made, so the first result
        // broadcast can be handled. From API 33 the call takes an export flag, and
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(receiver, new IntentFilter("com.nesmin.common.ActivityBroadcast"),
                    RECEIVER_NOT_EXPORTED);
        }
        else {
            registerReceiver(receiver, new IntentFilter("com.nesmin.common.ActivityBroadcast"));
        }


        openOrdersToolBar = findViewById(R.id.toolBar);
        // The up arrow is shown while the built-in title is hidden. The visible title is the
        // custom txtToolBarTitle, which switches between open orders and waiting orders.
        setSupportActionBar(openOrdersToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        txtToolBarTitle = findViewById(R.id.txtToolBarTitle);
        openOrdersToolBar.setNavigationOnClickListener(v -> {
            // Acts only when the clicked view has no id (View.NO_ID). Any other view passed to
            // this listener is ignored.
            if (v.getId() == View.NO_ID) {
                startActivity(new Intent(this, MainPageActivity.class));
                finish();
            }
        });
        txtToolBarTitle.setText(Messages.OpenOrders);

        txtFloorName = findViewById(R.id.txtFloorName);

        swipeContainer = findViewById(R.id.swipeContainer);
        // A refresh reloads the list for the floor currently in selectedFloorID, so the floor
        // filter survives the refresh.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapterOpenOrders.clear();
                getOpenOrderLists();
            }
        });

        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        floorNameRecyclerView = findViewById(R.id.floorNameRecyclerView);
        // The floor picker starts hidden and is only shown by onClickFloorName.
        floorNameRecyclerView.setVisibility(View.GONE);

        rlWaitList = findViewById(R.id.rlWaitList);
        rlWaitList.setVisibility(View.GONE);

        // Start on the open-order panel. setWaitingOrderListView, onClickCloseWaitList and the
        // send-complete branch of the receiver swap the two panels.
        rlOpenOrderList = findViewById(R.id.rlOpenOrderList);
        rlOpenOrderList.setVisibility(View.VISIBLE);


        //OpenOrder RecyclerView;
        LinearLayoutManager openOrdersLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        openOrdersRecyclerView = findViewById(R.id.openOrdersRecyclerView);
        openOrdersRecyclerView.setLayoutManager(openOrdersLayoutManager);
        // Starts empty and is filled by the receiver once the open orders query result arrives.
        adapterOpenOrders = new OpenOrdersRecyclerViewAdapter(this, new ArrayList<>());
        adapterOpenOrders.setOpenOrdersClickListener(this);
        openOrdersRecyclerView.setAdapter(adapterOpenOrders);


        //WaitingList RecyclerView
        waitingRecyclerView = findViewById(R.id.rvWaitingList);
        LinearLayoutManager waitingLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        waitingRecyclerView.setLayoutManager(waitingLayoutManager);
        // Starts with an empty map and id list, which setWaitingOrderListView fills when a
        // waiting-list result arrives.
        adapterWaitingOrders = new WaitingOrdersRecyclerViewAdapter(this, new HashMap<>(), new ArrayList<>());
        adapterWaitingOrders.setWaitingOrdersClickListener(this);
        waitingRecyclerView.setAdapter(adapterWaitingOrders);


        txtBtnCloseWaitList = findViewById(R.id.txtBtnCloseWaitList);
        // The close button is only visible while the wait list panel is shown.
        txtBtnCloseWaitList.setVisibility(View.GONE);
        txtBtnCloseWaitList.setText(Messages.Close);


        //floor Name
        if (Variables.floorBeanArrayList == null || Variables.floorBeanArrayList.size() == 0) {
            // With no cached floors, the floors are queried, and setFloorNames then runs later
            // from the receiver's SelectFloors branch. With cached floors, setFloorNames runs at
            // once.
            query = "Select * from FLOOR";
            dbSetActionForResult("Select * from FLOOR",
                    "com.nesmin.common.BroadCastType_SelectFloors_BC", 54, 1);
        } else {
            setFloorNames();
        }

        //reset selected floor, table and order
        Variables.selectedFloorName = "";
        // These shared selections are cleared so that nothing chosen earlier carries into orders
        // opened from this screen.
        Variables.selectedTableBean = null;
        Variables.selectedOrderBean = null;
        Variables.selectedOrderDetailBeanList = null;

    }

    /**
     * Sends one query to DBForResultService together with its method number and query id. The
     * broadcastType string goes under the same extra key the receiver reads, which is how each
     * result finds its branch.
     */
    public void dbSetActionForResult(String query, String broadCastType, int queryMethod, int queryID) {
        Intent intent = new Intent(this, DBForResultService.class);
        intent.putExtra("Query", query);
        intent.putExtra("QueryMethod", queryMethod);
        intent.putExtra("com.nesmin.common.BroadCastType_", broadCastType);
        intent.putExtra("QueryID", queryID);
        startService(intent);
    }

    /**
     * Same pattern for a list of statements, with a fixed QueryID of 7 and no method number.
     */
    public void dbExecuteArrayListAction(ArrayList<String> queryList, String broadCastType) {
        Intent intent = new Intent(this, DBForResultService.class);
        intent.putExtra("QueryList", queryList);
        intent.putExtra("com.nesmin.common.BroadCastType_", broadCastType);
        intent.putExtra("QueryID", 7);
        startService(intent);
    }

    /**
     * this method is to set Floor Names
     */
    private void setFloorNames() {
        //floor id
        floorIDList = new ArrayList<>();

        // Slot 0 holds the "All" entry, so floorIDList and floorNameList stay index-aligned with
        // the floor adapter. For example, position 2 maps to the second real floor, and id 0 means
        // no floor filter.
        floorIDList.add(0);

        //floor names
        floorNameList.add(Messages.All);

        // Appends each floor's id and name at the same index. For example, floors (3, "Terrace")
        // and (5, "Hall") give ids [0, 3, 5] and names [All, Terrace, Hall].
        for (int i = 0; i < Variables.floorBeanArrayList.size(); i++) {
            floorIDList.add(Variables.floorBeanArrayList.get(i).getFLOORID());
            floorNameList.add(Variables.floorBeanArrayList.get(i).getFLOORNAME());
        }

        // A size above 1 means at least one real floor besides the All slot, and the selection
        // starts at id 0 (All). With no floors, a dialog is shown and the screen returns to
        // MainPageActivity.
        if (floorIDList.size() > 1) {
            selectedFloorID = 0;
            Variables.selectedFloorName = Messages.All;
            initFloorRecyclerView();

        } else {
            // RightAction is set before the dialog is shown so that its button finishes.
            DialogActivity.RightAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(this, false, false,
                    Messages.NoFloorFound, Messages.OK, null);
            startActivity(new Intent(this, MainPageActivity.class));
            finish();
        }

    }

    /**
     * this method is to init Floor names Recycler View
     */
    private void initFloorRecyclerView() {
        // Horizontal strip of floor names, one item per floorNameList entry.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        RecyclerView floorNameRecyclerView = findViewById(R.id.floorNameRecyclerView);

        floorNameRecyclerView.setLayoutManager(linearLayoutManager);

        adapterFloor = new FloorNameRecyclerViewAdapter(this, floorNameList);
        adapterFloor.setFloorClickListener(this);

        floorNameRecyclerView.setAdapter(adapterFloor);

        // setFloorNames sets selectedFloorID to 0 just before calling this method, so the first
        // order load always starts from here.
        if (selectedFloorID == 0) {
            getOpenOrderLists();
        }
    }

    /**
     * Whenever clicking floor names this method is to work
     */
    @Override
    public void onFloorClick(View view, int position) {
        // The dialog opened here is closed by DialogActivity.Hide() in the GetOpenOrders branch
        // once the reloaded list arrives.
        DialogActivity.ShowDialog(this, true, true, null, null, null);
        // Relies on floorIDList having the same order as the adapter's names, built together in
        // setFloorNames.
        selectedFloorID = floorIDList.get(position);
        selectedFloorName = adapterFloor.getFloorItem(position);

        txtFloorName.setText(selectedFloorName);
        getOpenOrderLists();
    }

    /**
     * this method is to get Open order Lists
     */
    private void getOpenOrderLists() {
        // Each load hides the floor picker and resets its toggle, so the next tap on the floor
        // name opens it again.
        floorNameRecyclerView.setVisibility(View.GONE);
        floorNameButtonClicked = false;

        adapterOpenOrders.clear();


        // Four query variants are built. ALLOW_SHOWALLORDERS decides whether rows are limited to
        // the current user, and selectedFloorID 0 means no floor filter. Each variant keeps only
        // orders with CLOSED = 0 and PAYMENTSOURCEID = 10. The inner join on ORDERDETAIL means an
        // order with no detail rows is not listed.
        String selectOrders = "";

        //orders of all users
        if (Variables.userBean.isALLOW_SHOWALLORDERS()) {

            if (selectedFloorID != 0) {
                selectOrders = "SELECT ORDERS.ORDERID,ORDERS.ORDERDAYID,ORDERS.TOTALPRICE,ORDERS.RTIME,ORDERS.USERID ," +
                        "ORDERS.TABLEID, FLOOR.FLOORNAME , TABLES.TABLENAME ," +
                        "sum(case when ORDERDETAIL.WAITING = 1 then 1 else 0 end) as WAITCOUNT " +
                        "FROM ORDERS " +
                        "INNER JOIN FLOOR ON  (ORDERS.FLOORID = FLOOR.FLOORID) " +
                        "INNER JOIN TABLES ON (ORDERS.TABLEID = TABLES.TABLEID) " +
                        " INNER JOIN ORDERDETAIL ON (ORDERS.ORDERID = ORDERDETAIL.ORDERID) " +
                        " WHERE ORDERS.CLOSED = 0 AND ORDERS.PAYMENTSOURCEID = 10 AND FLOOR.FLOORID=" + selectedFloorID;
            } else {
                selectOrders = "SELECT ORDERS.ORDERID,ORDERS.ORDERDAYID,ORDERS.TOTALPRICE,ORDERS.RTIME,ORDERS.USERID ," +
                        "ORDERS.TABLEID, FLOOR.FLOORNAME , TABLES.TABLENAME ," +
                        "sum(case when ORDERDETAIL.WAITING = 1 then 1 else 0 end) as WAITCOUNT " +
                        "FROM ORDERS " +
                        "INNER JOIN FLOOR ON  (ORDERS.FLOORID = FLOOR.FLOORID) " +
                        "INNER JOIN TABLES ON (ORDERS.TABLEID = TABLES.TABLEID) " +
                        " INNER JOIN ORDERDETAIL ON (ORDERS.ORDERID = ORDERDETAIL.ORDERID) " +
                        " WHERE ORDERS.CLOSED = 0 AND ORDERS.PAYMENTSOURCEID = 10";
            }
        } else {
            //only the current user's orders
            if (selectedFloorID == 0) {
                // Single quotes in the user name are doubled so it stays inside the quoted SQL
                // literal. For example, Bob's becomes 'Bob''s', which is compared with
                // ORDERS.USERID.
                selectOrders = "SELECT ORDERS.ORDERID,ORDERS.ORDERDAYID,ORDERS.TOTALPRICE,ORDERS.RTIME,ORDERS.USERID ," +
                        "ORDERS.TABLEID, FLOOR.FLOORNAME , TABLES.TABLENAME ," +
                        "sum(case when ORDERDETAIL.WAITING = 1 then 1 else 0 end) as WAITCOUNT " +
                        "FROM ORDERS " +
                        "INNER JOIN FLOOR ON  (ORDERS.FLOORID = FLOOR.FLOORID) " +
                        "INNER JOIN TABLES ON (ORDERS.TABLEID = TABLES.TABLEID) " +
                        " INNER JOIN ORDERDETAIL ON (ORDERS.ORDERID = ORDERDETAIL.ORDERID) " +
                        " WHERE ORDERS.CLOSED = 0 AND ORDERS.PAYMENTSOURCEID = 10 AND ORDERS.USERID= '"
                        + String.valueOf(Variables.userBean.getUSERNAME()).replace("'", "''") + "'";
            } else {
                selectOrders = "SELECT ORDERS.ORDERID,ORDERS.ORDERDAYID,ORDERS.TOTALPRICE,ORDERS.RTIME,ORDERS.USERID ," +
                        "ORDERS.TABLEID, FLOOR.FLOORNAME , TABLES.TABLENAME ," +
                        "sum(case when ORDERDETAIL.WAITING = 1 then 1 else 0 end) as WAITCOUNT " +
                        "FROM ORDERS " +
                        "INNER JOIN FLOOR ON  (ORDERS.FLOORID = FLOOR.FLOORID) " +
                        "INNER JOIN TABLES ON (ORDERS.TABLEID = TABLES.TABLEID) " +
                        " INNER JOIN ORDERDETAIL ON (ORDERS.ORDERID = ORDERDETAIL.ORDERID) " +
                        " WHERE ORDERS.CLOSED = 0 AND ORDERS.PAYMENTSOURCEID = 10 AND ORDERS.USERID= '"
                        + String.valueOf(Variables.userBean.getUSERNAME()).replace("'", "''") + "' AND FLOOR.FLOORID=" + selectedFloorID;
            }

        }
        // GROUP BY collapses the joined detail rows into one row per order, and the newest
        // ORDERDAYID comes first. For example, an order with three details, two of them with
        // WAITING = 1, becomes one row with WAITCOUNT 2.
        selectOrders = selectOrders +
                " GROUP BY ORDERID,ORDERDAYID,TOTALPRICE,RTIME,USERID,TABLEID,FLOORNAME,TABLENAME " +
                "ORDER BY ORDERDAYID desc;";

        // The result arrives later as the GetOpenOrders broadcast, not as a return value.
        dbSetActionForResult(selectOrders, "com.nesmin.common.BroadCastType_GetOpenOrders_BC", 57, 1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so broadcasts sent after destruction no longer
        // reach this receiver.
        unregisterReceiver(receiver);
    }

    /**
     * RECEIVER for the results of DBForResultService
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcast types are compared without regard to case, and types not listed here are
            // ignored.
            String broadCastType = intent.getStringExtra("com.nesmin.common.BroadCastType_");

            if ("com.nesmin.common.BroadCastType_SelectFloors_BC".equalsIgnoreCase(broadCastType)) {
                // setFloorNames reads Variables.floorBeanArrayList, so this branch relies on that
                // list holding the floors when the broadcast arrives.
                setFloorNames();

            } else if ("com.nesmin.common.BroadCastType_GetOpenOrders_BC".equalsIgnoreCase(broadCastType)) {
                // Results are read from the shared Variables.openOrderLists. When it is null or
                // empty, only a toast is shown, and the adapter stays empty because
                // getOpenOrderLists already cleared it.
                if (Variables.openOrderLists != null && Variables.openOrderLists.size() != 0) {
                    adapterOpenOrders.addAll(Variables.openOrderLists);
                } else {
                    Functions.shortToast(OpenOrdersActivity.this, Messages.NoOpenOrderFound);
                }
                Functions.Sleep(500);

                // Both outcomes stop the refresh spinner and hide the dialog.
                swipeContainer.setRefreshing(false);

                DialogActivity.Hide();

            } else if ("com.nesmin.common.BroadCastType_GetWaitingList_BC".equalsIgnoreCase(broadCastType)) {

                // The waiting panel is built from Variables.selectedOrderDetailBeanList.
                setWaitingOrderListView();

            } else if ("com.nesmin.common.BroadCastType_GetOrder_BC".equalsIgnoreCase(broadCastType)) {
                DialogActivity.Hide();

                // A null selectedOrderBean leads to an error dialog whose button finishes.
                // Otherwise MainOrderActivity is opened and this screen finishes.
                if (Variables.selectedOrderBean == null) {
                    DialogActivity.RightAction = DialogActivity.ActionFinish;
                    DialogActivity.ShowDialog(OpenOrdersActivity.this, false, false,
                            Messages.FailedToLoadOrder, Messages.OK, null);
                } else {
                    startActivity(new Intent(OpenOrdersActivity.this, MainOrderActivity.class));
                    finish();
                }

            } else if ("com.nesmin.common.BroadCastType_SendWaitingOrder_BC".equalsIgnoreCase(broadCastType)) {

                DialogActivity.Hide();

                adapterWaitingOrders.clear();
                // The map and id list were already trimmed in onSendWaitingOrderClicked, so the
                // adapter is rebuilt without the detail just sent.
                adapterWaitingOrders.addAll(orderDetailsMap, odidList);

                // An empty map means every waiting item has been sent. The selection is cleared,
                // the open-order panel comes back, and the list reloads so that WAITCOUNT values
                // are current.
                if (orderDetailsMap.size() == 0) {
                    DialogActivity.ShowDialog(OpenOrdersActivity.this, true, true, null, null, null);

                    Variables.selectedTableBean = null;
                    Variables.selectedFloorName = "";
                    Variables.selectedOrderBean = null;
                    Variables.selectedOrderDetailBeanList = null;

                    adapterWaitingOrders.clear();

                    rlWaitList.setVisibility(View.GONE);
                    rlOpenOrderList.setVisibility(View.VISIBLE);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    txtFloorName.setVisibility(View.VISIBLE);

                    txtBtnCloseWaitList.setVisibility(View.GONE);
                    txtToolBarTitle.setText(Messages.OpenOrders);

                    getOpenOrderLists();

                    Functions.shortToast(OpenOrdersActivity.this, Messages.AllWaitListSent);

                } else {
                    Functions.shortToast(OpenOrdersActivity.this, Messages.SentToPrint);
                }

            } else if ("com.nesmin.common.BroadCastType_DbError_BC".equalsIgnoreCase(broadCastType)) {
                // RightAction and LeftAction are set before the dialog is shown, so its two
                // buttons lead to the connection settings or finish the screen.
                DialogActivity.RightAction = DialogActivity.ActionConnectionSettings;
                DialogActivity.LeftAction = DialogActivity.ActionFinish;
                DialogActivity.ShowDialog(OpenOrdersActivity.this, false, false,
                        Messages.ConnectionProblem + " " + Messages.GotoConnection, Messages.Yes, Messages.No);
            }
        }
    };

    /**
     * this method is to set Waiting Order ListView
     */
    private void setWaitingOrderListView() {
        // Rebuilt for each waiting list. The loop needs Variables.selectedOrderDetailBeanList to
        // be non-null. On a repeated id, the map keeps the first bean while odidList still records
        // every occurrence.
        orderDetailsMap = new HashMap<>();
        odidList = new ArrayList<>();

        adapterWaitingOrders.clear();
        int orderdetailid;

        for (Orderdetails_Bean od : Variables.selectedOrderDetailBeanList) {
            orderdetailid = od.getORDERDETAILID();

            // putIfAbsent exists from API 24. The containsKey check below does the same on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                orderDetailsMap.putIfAbsent(orderdetailid, od);
            } else {
                if (!orderDetailsMap.containsKey(orderdetailid)) {
                    orderDetailsMap.put(orderdetailid, od);
                }
            }

            odidList.add(orderdetailid);
        }

        adapterWaitingOrders.addAll(orderDetailsMap, odidList);

        rlOpenOrderList.setVisibility(View.GONE);
        rlWaitList.setVisibility(View.VISIBLE);
        // The up arrow is hidden while the wait list shows, so the Close button is the way back to
        // the open-order panel.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        txtFloorName.setVisibility(View.GONE);

        txtBtnCloseWaitList.setVisibility(View.VISIBLE);
        txtToolBarTitle.setText(Messages.WaitingOrders);

        DialogActivity.Hide();
    }

    /**
     * Toggles the floor picker strip using floorNameButtonClicked.
     */
    public void onClickFloorName(View view) {
        if (floorNameButtonClicked) {
            floorNameButtonClicked = false;
            floorNameRecyclerView.setVisibility(View.GONE);
        } else {
            floorNameButtonClicked = true;
            floorNameRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * this method is to open selected order
     *
     * @param position
     */
    @Override
    public void onOpenOrderClickListener(int position) {
        DialogActivity.ShowDialog(OpenOrdersActivity.this, true, true, null, null, null);
        // The row map supplies FLOORNAME, ORDERID and TABLEID. The casts to int need ORDERID and
        // TABLEID to be non-null Integer values.
        HashMap<String, Object> item = adapterOpenOrders.getItem(position);
        Variables.selectedFloorName = (String) item.get("FLOORNAME");

        String selectOrder = "select * from ORDERS where ORDERID=" + (int) item.get("ORDERID") + " and CLOSED=0;";
        String selectTable = "SELECT * FROM TABLES  WHERE TABLEID =" + (int) item.get("TABLEID") + ";";

        // Queries and method numbers are paired by index: 58 goes with the order query and 61 with
        // the table query. The result comes back as the GetOrder broadcast.
        String[] queryList = {selectOrder, selectTable};
        int[] queryMethodList = {58, 61};

        Intent intent = new Intent(this, DBForResultService.class);
        intent.putExtra("QueryList", queryList);
        intent.putExtra("QueryMethodList", queryMethodList);
        intent.putExtra("com.nesmin.common.BroadCastType_", "com.nesmin.common.BroadCastType_GetOrder_BC");
        intent.putExtra("QueryID", 4);
        startService(intent);
    }

    /**
     * this method is to open selected waiting list
     */
    @Override
    public void onOpenWaitingClick(int position) {
        DialogActivity.ShowDialog(OpenOrdersActivity.this, true, true, null, null, null);

        // The position is used as an index into the open orders adapter to find the order and
        // table ids.
        HashMap<String, Object> item = adapterOpenOrders.getItem(position);

        String order = "select * from ORDERS where ORDERID=" + (int) item.get("ORDERID") + " and CLOSED=0;";
        String waitOrder = "SELECT * FROM ORDERDETAIL  WHERE WAITING=1 AND ORDERID =" + (int) item.get("ORDERID") + ";";
        String table = "SELECT * FROM TABLES  WHERE TABLEID =" + (int) item.get("TABLEID") + ";";

        // Three queries, for the order, its details with WAITING = 1, and its table, are each
        // paired by index with a method number. The result comes back as the GetWaitingList
        // broadcast.
        String[] queryList = {order, waitOrder, table};
        int[] queryMethodList = {58, 59, 61};

        Intent intent = new Intent(this, DBForResultService.class);
        intent.putExtra("QueryList", queryList);
        intent.putExtra("QueryMethodList", queryMethodList);
        intent.putExtra("com.nesmin.common.BroadCastType_", "com.nesmin.common.BroadCastType_GetWaitingList_BC");
        intent.putExtra("QueryID", 4);
        startService(intent);
    }

    /**
     * this method is to send single order
     *
     * @param position
     */
    @Override
    public void onSendWaitingOrderClicked(int position) {
        // Maps the adapter position to a detail id, and that detail bean becomes
        // Variables.singleOrderDetailToSend, with FullSendRequired set to false. The request
        // itself carries an empty query and QueryID 9.
        int odid = adapterWaitingOrders.getOdid(position);
        Variables.singleOrderDetailToSend = orderDetailsMap.get(odid);
        Variables.FullSendRequired = false;
        DialogActivity.ShowDialog(OpenOrdersActivity.this, false, true, Messages.SendingToPrinter, null, null);
        dbSetActionForResult("", "com.nesmin.common.BroadCastType_SendWaitingOrder_BC", 0, 9);

        // Both collections are trimmed right after the request, before its broadcast returns.
        // odidList.remove(position) removes by index. For example, with ids [11, 12, 13], tapping
        // position 1 sends 12 and leaves 11 and 13.
        orderDetailsMap.remove(odid);
        odidList.remove(position);
    }

    /**
     * this method is to close Waiting list
     */
    public void onClickCloseWaitList(View view) {
        // Closing the wait list clears the selected order but keeps the floor filter. The dialog
        // opened here is closed by the GetOpenOrders branch after the reload.
        DialogActivity.ShowDialog(OpenOrdersActivity.this, true, true, null, null, null);
        Variables.selectedOrderBean = null;
        Variables.selectedOrderDetailBeanList = null;

        adapterWaitingOrders.clear();

        rlWaitList.setVisibility(View.GONE);
        rlOpenOrderList.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtFloorName.setVisibility(View.VISIBLE);

        txtBtnCloseWaitList.setVisibility(View.GONE);
        txtToolBarTitle.setText(Messages.OpenOrders);

        getOpenOrderLists();
    }
}
