/*
 * Lets the user pick a table, floor by floor, and then either opens that table's order or uses the
 * table as the target for merging or moving the order held in Variables.SendOrder;
 * Variables.TableSelectionAction chooses the mode (1 merge, 2 change, otherwise plain selection).
 * Each database step is asynchronous: an Intent carrying SQL is handed to DBForResultService, and
 * a broadcast comes back whose type string the receiver uses to pick the next step. The handlers
 * read results from static fields in Variables, such as floorBeanArrayList, tableBeanArrayList and
 * selectedOrderBean, not from the broadcast Intent. The usual chain runs floors, tables, table
 * click, in-use check, last-order age check and open-order lookup. It ends either by opening
 * MainOrderActivity or by running a merge or change batch, whose completion broadcast also opens
 * it.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.adapters.FloorNameRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.adapters.TableNameRecyclerViewAdapter;
import com.zenvevex.restaurant_express_handle.beans.Order_Bean;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.zenvevex.restaurant_express_handle.services.DBForResultService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for both the floor strip and the table grid, so each adapter calls
 * straight back into this activity.
 */
public class TableSelectionActivity extends BaseActivity implements TableNameRecyclerViewAdapter.TableClickListener,FloorNameRecyclerViewAdapter.FloorClickListener {


    public static final String TAG = "TableSelectionActivity";
    TableNameRecyclerViewAdapter adapterTable;
    FloorNameRecyclerViewAdapter adapterFloor;
    /**
     * Parallel to floorNameList by index, so a clicked floor position maps to its FLOORID.
     */
    List<Integer> floorIDList;
    Toolbar tableSelectionToolBar;
    TextView txtToolBarTitle;
    /**
     * Holds the SQL text last built by a step; each step overwrites it before sending.
     */
    public String query="";
    private ArrayList<String> floorNameList = new ArrayList<>();
    /**
     * Stays 0 until setFloorNames picks the first floor, and is then replaced on each floor click.
     */
    private int selectedFloorID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tableselection);

        tableSelectionToolBar = findViewById(R.id.toolBar);
        setSupportActionBar(tableSelectionToolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtToolBarTitle = findViewById(R.id.txtToolBarTitle);
        // Back navigation goes only through this toolbar button, because onBackPressed is
        // overridden to do nothing. In merge or change mode, the order being moved is restored as
        // the selected order before returning to the order screen.
        tableSelectionToolBar.setNavigationOnClickListener(v -> {
            if (v.getId() == View.NO_ID) {
                if (Variables.TableSelectionAction == 1 || Variables.TableSelectionAction == 2) {
                    Variables.selectedOrderBean = Variables.SendOrder;
                    startActivity(new Intent(this, MainOrderActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, MainPageActivity.class));
                    finish();
                }
            }
        });


        if (Variables.TableSelectionAction == 1) {
            txtToolBarTitle.setText(Messages.TableSelection + "-" + Messages.TableMerge);
        } else if (Variables.TableSelectionAction == 2) {
            txtToolBarTitle.setText(Messages.TableSelection + "-" + Messages.TableChange);

        } else {
            txtToolBarTitle.setText(Messages.TableSelection);
        }
        // Must be registered before any query is sent, or an early result broadcast would be lost;
        // it is unregistered in onDestroy.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter("com.nesmin.common.ActivityBroadcast"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Floors already loaded into Variables are reused; only an empty or null cache triggers a
        // FLOOR query, whose SelectFloors broadcast comes back to setFloorNames.
        if (Variables.floorBeanArrayList == null || Variables.floorBeanArrayList.size() == 0) {
            query = "Select * from FLOOR";
            dbSetActionForResult(query, "com.nesmin.common.BroadCastType_SelectFloors_BC", 54, 1);
        } else {
            setFloorNames();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    /**
     * Builds the floor id and name lists from the cached floor beans, then selects the first floor
     * and loads its tables. With no floors it shows a dialog, returns to the main page and
     * finishes, so the rest of the screen is never built.
     */
    private void setFloorNames() {
        floorIDList = new ArrayList<>();
        for (int iFloor = 0; iFloor < Variables.floorBeanArrayList.size(); iFloor++) {
            floorIDList.add(Variables.floorBeanArrayList.get(iFloor).getFLOORID());
            floorNameList.add(Variables.floorBeanArrayList.get(iFloor).getFLOORNAME());
        }
        if (floorIDList.size() > 0) {
            selectedFloorID = floorIDList.get(0);
            Variables.selectedFloorName = floorNameList.get(0);
            getTables();
        } else {
            DialogActivity.RightAction = DialogActivity.ActionFinish;
            DialogActivity.ShowDialog(this, false, false, Messages.NoFloorFound, Messages.Yes, null);
            startActivity(new Intent(TableSelectionActivity.this, MainPageActivity.class));
            finish();
        }
    }

    /**
     * Runs on the GetTableData broadcast, so the floor strip and the table grid are rebuilt after
     * every table load, including refreshes and floor clicks.
     */
    private void initFloorRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView rclViewFloors = findViewById(R.id.floorNameRecyclerView);
        rclViewFloors.setLayoutManager(linearLayoutManager);
        adapterFloor = new FloorNameRecyclerViewAdapter(this, floorNameList);
        adapterFloor.setFloorClickListener(this);
        rclViewFloors.setAdapter(adapterFloor);
        setTableNames();
    }

    @Override
    public void onFloorClick(View view, int position) {
        // The position indexes floorIDList, which was filled in the same order as the names given
        // to the adapter.
        selectedFloorID = floorIDList.get(position);
        Variables.selectedFloorName = adapterFloor.getFloorItem(position);
        getTables();
    }

    /**
     * Shows a blocking progress dialog that stays up until setTableNames hides it once the
     * GetTableData broadcast arrives. Tables come back sorted by row (positiony) and then column
     * (positionx), so they fill the grid row by row.
     */
    private void getTables() {
        DialogActivity.ShowDialog(this, true, true, null, null, null);
        query = "select * from TABLES where FLOORID=" + selectedFloorID + " order by positiony,positionx ";
        dbSetActionForResult(query, "com.nesmin.common.BroadCastType_GetTableData_BC", 60, 1);
    }

    private void setTableNames() {
        // A stored column count of 0, which also covers an unset preference if loadIntPref returns
        // 0 for it, falls back to 3 columns.
        int columnCount = Functions.loadIntPref("TableViewColumns");
        if (columnCount == 0) {
            columnCount = 3;
        }
        RecyclerView rclViewTables = findViewById(R.id.tableNameRecyclerView);
        rclViewTables.setLayoutManager(new GridLayoutManager(TableSelectionActivity.this, columnCount));
        // The adapter is given Variables.tableBeanArrayList, the list that the table query result
        // is read from.
        adapterTable = new TableNameRecyclerViewAdapter(this, Variables.tableBeanArrayList);
        adapterTable.setTableClickListener(this);
        rclViewTables.setAdapter(adapterTable);
        DialogActivity.Hide();
    }

    /**
     * Sends one query to DBForResultService. The broadcastType extra names the broadcast the
     * receiver waits for, and queryMethod is 54 for floors, 60 for tables, 56 for the in-use check
     * and 58 for order lookups.
     */
    public void dbSetActionForResult(String query, String broadCastType, int queryMethod, int queryId) {
        Intent intent = new Intent(this, DBForResultService.class);
        intent.putExtra("Query", query);
        intent.putExtra("QueryMethod", queryMethod);
        intent.putExtra("com.nesmin.common.BroadCastType_", broadCastType);
        intent.putExtra("QueryID", queryId);
        startService(intent);
    }

    /**
     * Sends a batch of statements under QueryID 7. queryParams supplies the ? placeholders in
     * order across the whole list, so each caller adds parameters in the same order as the
     * statements that use them.
     */
    public void dbExecuteArrayListAction(ArrayList<String> queryList, ArrayList<String> queryParams, String broadCastType) {
        Intent intent = new Intent(this, DBForResultService.class);
        intent.putExtra("QueryList", queryList);
        intent.putExtra("QueryParams", queryParams);
        intent.putExtra("com.nesmin.common.BroadCastType_", broadCastType);
        intent.putExtra("QueryID", 7);
        startService(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until at least one floor has loaded, because getTables needs a valid
     * selectedFloorID.
     */
    private void refresh() {
        if (floorIDList != null && floorIDList.size() > 0) {
            getTables();
        }
    }

    @Override
    public void onTableClick(View view, int position) {
        // The progress dialog shown here stays up through the in-use check and the last-order
        // check, and getOrder hides it.
        DialogActivity.ShowDialog(TableSelectionActivity.this, true, true, null, null, null);
        if (Variables.tableBeanArrayList != null && Variables.tableBeanArrayList.size() > 0) {

            Log.e(TAG, "onTableClick: selected table id : " + Variables.tableBeanArrayList.get(position).getTABLEID());

            Variables.selectedTableBean = Variables.tableBeanArrayList.get(position);
            // Looks up any in-use record for the clicked table; the CheckIsTableInUSe broadcast
            // then leads to checkIsTableInUSE.
            query = "SELECT * FROM TABLE_INUSENOW where TABLEID=" + Variables.selectedTableBean.getTABLEID();

            dbSetActionForResult(query, "com.nesmin.common.BroadCastType_CheckIsTableInUSe_BC", 56, 1);
        }
        else {
            Log.e(TAG, "onTableClick: Variables.tableBeanArrayList \u0131s null , refresh required" );
            // An empty table list means the grid is stale, so the tables are reloaded instead of
            // indexing into the list.
            refresh();
            Functions.shortToast(this,Messages.TableRefreshing);
        }
    }

    /**
     * Treats the table as free when no in-use record is held or when the record belongs to a
     * different table. In that case it fetches the order with the highest ORDERID for the age
     * check. Otherwise it shows one of two messages: in merge or change mode it refuses the same
     * table, and in plain selection it names the user holding the table.
     */
    private void checkIsTableInUSE(int returnedData) {
        if (Variables.currentTableInUseCheck == null || Variables.currentTableInUseCheck.getTABLEID() != Variables.selectedTableBean.getTABLEID()) {
            query = "select * from ORDERS where orderid = (select max(orderid) from ORDERS);";
            dbSetActionForResult(query, "com.nesmin.common.BroadCastType_GetLastOrder_BC", 58, 1);
        } else {
            if (Variables.TableSelectionAction == 1 || Variables.TableSelectionAction == 2) {
                DialogActivity.RightAction = DialogActivity.ActionFinish;
                DialogActivity.ShowDialog(TableSelectionActivity.this, false, false, Messages.CantSelectSameTable, Messages.OK, null);
            } else {
                DialogActivity.RightAction = DialogActivity.ActionFinish;
                DialogActivity.ShowDialog(TableSelectionActivity.this, false, false, Messages.Table + " " + Variables.currentTableInUseCheck.getUSERNAME() + " " + Messages.TableUsedBy, Messages.OK, null);
            }
        }
    }

    /**
     * Looks up the open order (CLOSED=0) on the selected table. The mode decides which broadcast
     * reports the result, and so whether the order is opened or checked before a merge or a
     * change.
     */
    private void getOrder() {
        DialogActivity.Hide();
        query = "select * from ORDERS where TABLEID=" + Variables.selectedTableBean.getTABLEID() + " and CLOSED=0;";
        if (Variables.TableSelectionAction == 0) {
            dbSetActionForResult(query, "com.nesmin.common.BroadCastType_GetOrder_BC", 58, 1);
        } else if (Variables.TableSelectionAction == 1) {
            dbSetActionForResult(query, "com.nesmin.common.BroadCastType_CheckOrderForTableMerge_BC", 58, 1);
        } else if (Variables.TableSelectionAction == 2) {
            dbSetActionForResult(query, "com.nesmin.common.BroadCastType_CheckOrderForTableChange_BC", 58, 1);

        }
    }

    /**
     * Merges the old order into the open order on the chosen table. Detail, invoice and payment
     * rows are moved to the new ORDERID, and detail rows also take the new ORDERDAYID. The old
     * order is then deleted, the old table is freed, and the new table is marked in use. The first
     * parameter fills the new table's INUSE_ENTRYUSER and the second fills the merge NOTE. The
     * totals are summed, for example 40.0 + 25.5 giving 65.5.
     */
    private void continueMerge() {
        Order_Bean oldOrder = Variables.SendOrder, newOrder = Variables.selectedOrderBean;
        String query = "";
        ArrayList<String> queryList = new ArrayList<>(), queryParams = new ArrayList<>();
        query = "Update ORDERDETAIL set ORDERID=" + newOrder.getORDERID() + " ,ORDERDAYID="+newOrder.getORDERDAYID()+" where ORDERID=" + oldOrder.getORDERID() + ";";
        queryList.add(query);
        query = "Update ORDERSTOINVOICE set ORDERID=" + newOrder.getORDERID() + " where ORDERID=" + oldOrder.getORDERID() + ";";
        queryList.add(query);
        query = "Update ORDERSTOINVOICETOPAYMENT set ORDERID=" + newOrder.getORDERID() + " where ORDERID=" + oldOrder.getORDERID() + ";";
        queryList.add(query);
        query = "Delete From ORDERS  where ORDERID=" + oldOrder.getORDERID() + ";";
        queryList.add(query);
        query = "DELETE from TABLE_INUSENOW Where TABLEID=" + oldOrder.getTABLEID() + ";";
        queryList.add(query);
        query = "Update TABLES set INUSE_ENTRYUSER= '', INUSE=0, PRINTED=0 Where TABLEID=" + oldOrder.getTABLEID() + ";";
        queryList.add(query);
        query = "Update TABLES set INUSE_ENTRYUSER= ?, INUSE=1, PRINTED=0 Where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";";
        queryList.add(query);
        queryParams.add(Variables.userBean.getUSERNAME());
        double totalPrice = oldOrder.getTOTALPRICE() + newOrder.getTOTALPRICE();
        newOrder.setTOTALPRICE(totalPrice);
        query = "Update ORDERS Set TOTALPRICE =" + newOrder.getTOTALPRICE() + " , NOTE=?  where ORDERID =" + newOrder.getORDERID() + ";";
        queryList.add(query);
        queryParams.add(oldOrder.getTABLENAME() + " " + Messages.And + " " + Variables.selectedTableBean.getTABLENAME() + " " + Messages.Merged);

        // The GetOrder broadcast that follows the batch opens MainOrderActivity with this order,
        // because it is not null.
        Variables.selectedOrderBean = newOrder;
        dbExecuteArrayListAction(queryList, queryParams, "com.nesmin.common.BroadCastType_GetOrder_BC");
    }

    /**
     * Moves the order to the chosen table. The old table is freed and its in-use record deleted,
     * the order is repointed to the new floor, table and company, and the new table is marked in
     * use by the current user, which is the only parameter.
     */
    private void continueChange() {
        Order_Bean oldOrder = Variables.SendOrder;
        String query = "";
        ArrayList<String> queryList = new ArrayList<>(), queryParams = new ArrayList<>();
        query = "Update TABLES set INUSE_ENTRYUSER= '', INUSE=0, PRINTED=0 Where TABLEID=" + oldOrder.getTABLEID() + ";";
        queryList.add(query);
        query = "DELETE from TABLE_INUSENOW Where TABLEID=" + oldOrder.getTABLEID() + ";";
        queryList.add(query);
        // Integer.parseInt throws NumberFormatException if the CompanyID preference is not a
        // numeric string.
        query = "Update Orders set COMPANYID=" + Integer.parseInt(Functions.loadStringPref("CompanyID")) + " ,FLOORID=" + Variables.selectedTableBean.getFLOORID() + " ,TABLEID =" + Variables.selectedTableBean.getTABLEID() + " where ORDERID=" + oldOrder.getORDERID() + ";";
        queryList.add(query);
        query = "Update TABLES SET PRINTED=0, INUSE_ENTRYUSER= ? ,INUSE=1 where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";";
        queryList.add(query);
        queryParams.add(Variables.userBean.getUSERNAME());
        Variables.selectedOrderBean = oldOrder;
        dbExecuteArrayListAction(queryList, queryParams, "com.nesmin.common.BroadCastType_GetOrder_BC");
    }

    @Override
    public void onBackPressed() {
        // Back is blocked on this screen, so leaving goes through the toolbar navigation handler.
        return;
    }

    /**
     * Dispatches each result broadcast by its type string, compared without regard to case, to the
     * next step in the chain.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String broadCastType = intent.getStringExtra("com.nesmin.common.BroadCastType_");
            if ("com.nesmin.common.BroadCastType_SelectFloors_BC".equalsIgnoreCase(broadCastType)) {
                setFloorNames();
            } else if ("com.nesmin.common.BroadCastType_GetTableData_BC".equalsIgnoreCase(broadCastType)) {
                initFloorRecyclerView();
            } else if ("com.nesmin.common.BroadCastType_CheckIsTableInUSe_BC".equalsIgnoreCase(broadCastType)) {
                checkIsTableInUSE(Variables.dbDataCount);
            } else if ("com.nesmin.common.BroadCastType_GetLastOrder_BC".equalsIgnoreCase(broadCastType)) {
                // The age check runs only when the last order has a non-zero id and both a date
                // and a time; otherwise the open-order lookup goes ahead directly.
                if (Variables.selectedOrderBean.getORDERID() != 0 && Variables.selectedOrderBean.getRDATE() !=null && Variables.selectedOrderBean.getRTIME() !=null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // dateStart starts as the current time, so if parsing fails the elapsed time
                    // is about zero and the flow continues without a prompt.
                    Date dateStart = new Date(),dateEnd = new Date();
                    long tStart,tEnd,tDifferent,msPerDay=1000*60*60*24,msPerHour=1000*60*60;

                    long daysDifference,hourDifference;
                    try {
                        dateStart = simpleDateFormat.parse(Variables.selectedOrderBean.getRDATE()+" "+Variables.selectedOrderBean.getRTIME());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tStart = dateStart.getTime();
                    tEnd = dateEnd.getTime();
                    tDifferent = tEnd - tStart;
                    Log.e(TAG, "onReceive: tStart : "+tStart+" tEnd : "+tEnd+" tDifferent : "+tDifferent);

                    daysDifference = tDifferent / msPerDay;
                    Log.e(TAG, "onReceive: differences in days : "+daysDifference );

                    // Hours left over after whole days: an order placed 26 hours ago gives days 1
                    // and hours 2, and one placed 12 h 30 m ago gives days 0 and hours 12.
                    hourDifference = (tDifferent % msPerDay) / msPerHour;
                    Log.e(TAG, "onReceive: differences in hour : "+hourDifference );

                    // Ask the user before continuing when the last order is too old
                    if(daysDifference > 0 || hourDifference > 12 ){
                        Log.e(TAG, "onReceive: Now is older than last order time! WAITING USER TO GRANT PERMISSION" );
                        DialogActivity.RightAction = DialogActivity.ActionGetOrders;
                        DialogActivity.LeftAction = DialogActivity.ActionFinish;
                        // Confirming the dialog runs ActionGetOrders, which leads to the
                        // ContinueGetOrders branch below, and Cancel finishes.
                        DialogActivity.ShowDialog(TableSelectionActivity.this,false,false,Messages.TimeError,Messages.OK,Messages.Cancel);
                    }else {
                        Log.e(TAG, "onReceive: Now is less than last order time! Continuing to taking orders" );
                        getOrder();
                    }
                }else {
                    Log.e(TAG, "onReceive: Checking last order time NOT FOUND LAST ORDER selecting table" );
                    getOrder();
                }
            } else if ("com.nesmin.common.BroadCastType_ContinueGetOrders_BC".equalsIgnoreCase(broadCastType)) {
                Log.e(TAG, "onReceive: TIME DIFFERENCE was bigger than 12 and User granted permission to continue taking order!" );
                // Clears the last-order bean left by the age check so that the open-order lookup
                // starts from null.
                Variables.selectedOrderBean = null;
                getOrder();
            }    else if ("com.nesmin.common.BroadCastType_GetOrder_BC".equalsIgnoreCase(broadCastType)) {
                // A null bean after the lookup means no order was loaded, so an error dialog is
                // shown instead of opening the order screen.
                if (Variables.selectedOrderBean != null) {
                    startActivity(new Intent(TableSelectionActivity.this, MainOrderActivity.class));
                    finish();
                }else {
                    DialogActivity.RightAction = DialogActivity.ActionFinish;
                    DialogActivity.ShowDialog(TableSelectionActivity.this,false,false,Messages.FailedToLoadOrder,Messages.OK,null);
                }
            } else if ("com.nesmin.common.BroadCastType_CheckOrderForTableMerge_BC".equalsIgnoreCase(broadCastType)) {
                // An order counts as open only with a non-zero ORDERID and a positive ORDERDAYID.
                // Only then is a merge offered; Yes broadcasts TableAction, which runs
                // continueMerge. With no open order, a table change is offered instead.
                if (Variables.selectedOrderBean != null && Variables.selectedOrderBean.getORDERID() != 0 && Variables.selectedOrderBean.getORDERDAYID() > 0) {
                    DialogActivity.RightAction = DialogActivity.ActionBroadCast;
                    DialogActivity.BroadCastType = "com.nesmin.common.BroadCastType_TableAction_BC";
                    DialogActivity.LeftAction = DialogActivity.ActionFinish;
                    DialogActivity.ShowDialog(TableSelectionActivity.this, false, false, Variables.SendOrder.getTABLENAME() + " " + Messages.And + " " + Variables.selectedTableBean.getTABLENAME() + " " + Messages.WillBeMerged, Messages.Yes, Messages.No);

                } else {
                    DialogActivity.RightAction = DialogActivity.ActionTableActionsBC;
                    DialogActivity.LeftAction = DialogActivity.ActionFinish;
                    DialogActivity.ShowDialog(TableSelectionActivity.this, false, false, Messages.ThereIsNoOrderOnSelectedTable + " " + Messages.TableChange + " " + Messages.Operation + " " + Messages.WouldLikeContinue, Messages.Yes, Messages.No);
                }
            } else if ("com.nesmin.common.BroadCastType_TableAction_BC".equalsIgnoreCase(broadCastType)) {
                // Hides the confirmation dialog, then runs the merge or the change depending on
                // the current mode.
                DialogActivity.Hide();
                if (Variables.TableSelectionAction == 1) {
                    continueMerge();
                } else if (Variables.TableSelectionAction == 2) {
                    continueChange();
                }
            } else if ("com.nesmin.common.BroadCastType_CheckOrderForTableChange_BC".equalsIgnoreCase(broadCastType)) {
                // An empty target table moves the order without asking. An occupied target asks
                // whether to merge instead.
                if (Variables.selectedOrderBean == null || Variables.selectedOrderBean.getORDERID() == 0 || Variables.selectedOrderBean.getORDERDAYID() <= 0) {
                    continueChange();
                } else {
                    DialogActivity.RightAction = DialogActivity.ActionTableActionsBC;
                    DialogActivity.LeftAction = DialogActivity.ActionFinish;
                    DialogActivity.ShowDialog(TableSelectionActivity.this, false, false, Messages.ThereIsOrderOnSelectedTable + " " + Messages.TableMerge + " " + Messages.Operation + " " + Messages.WouldLikeContinue, Messages.Yes, Messages.No);
                }
            }else if("com.nesmin.common.BroadCastType_DbError_BC".equalsIgnoreCase(broadCastType)){
                // A database failure at any step lands here and offers the connection settings
                // screen.
                DialogActivity.RightAction=DialogActivity.ActionConnectionSettings;
                DialogActivity.LeftAction=DialogActivity.ActionFinish;
                DialogActivity.ShowDialog(TableSelectionActivity.this,false,false,Messages.ConnectionProblem+" "+Messages.GotoConnection,Messages.Yes,Messages.No);
            }
        }
    };
}
