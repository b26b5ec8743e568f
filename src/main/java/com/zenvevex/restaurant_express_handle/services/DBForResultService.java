/*
 * Runs database work on a background worker: each intent names a query id, and the service opens a
 * Firebird JDBC connection, runs one of eleven operations and then broadcasts a result type on
 * Constants.ActivityBroadcast. Ids 1 to 7 run SQL carried in the intent, as single queries, query
 * lists or parameterized updates, and hand the results to QueryMethods or store a row count in
 * Variables. Ids 8 to 11 send or cancel orders from data staged in Variables statics. The order
 * helpers share one Statement and the query and resultSet fields, and they call stockProcess to
 * move product stock and write STOCKLIST rows. sendOrder, sendSingleOrderDetail,
 * orderDetailProcess and cancelSingleOrder can replace broadcastType, so the final broadcast may
 * carry DbError_BC or CancelAllOrder_BC instead of the requested type.
 */
package com.zenvevex.restaurant_express_handle.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.zenvevex.restaurant_express_handle.beans.Order_Bean;
import com.zenvevex.restaurant_express_handle.beans.Orderdetails_Bean;
import com.zenvevex.restaurant_express_handle.beans.ProductNotes_Bean;
import com.zenvevex.restaurant_express_handle.common.Constants;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.QueryMethods;
import com.zenvevex.restaurant_express_handle.common.Variables;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * As an IntentService, it handles queued intents one at a time on a single worker thread, so two
 * intents never touch the instance fields at once.
 */
public class DBForResultService extends IntentService {

    public static final String TAG = "DBForResultService";

    /**
     * The name given to super is the name IntentService gives its worker thread.
     */
    public DBForResultService() {
        super("DBForResultService");
    }

    /**
     * Every helper overwrites this before executing its next statement, and the logs read it
     * afterwards, so once a helper has run it holds the most recent SQL, not the query from the
     * intent.
     */
    public String query = "";
    /**
     * This is sent back in the final broadcast, and the order helpers may replace it with an error
     * or cancel-all type while they run.
     */
    public String broadcastType = "";
    /**
     * queryMethod is passed to QueryMethods.methods; a missing extra leaves -1 here.
     */
    public int queryMethod = -1;
    /**
     * Selects the switch case in onHandleIntent; -1, the value when the extra is missing, matches
     * no case, so nothing runs but the broadcast is still sent.
     */
    public int queryID = -1;
    public String dbIP = "";
    /**
     * These defaults apply unless the custom-path preference or demo mode replaces them in
     * onHandleIntent.
     */
    public String dbPath = "c:/restaurantapp/db/restaurantapp.fdb";
    public String dbPort = "3050";
    public String dbPasswords = "masterkey";
    /**
     * connection and statement are opened once per intent and shared by every helper, so all order
     * SQL runs on one Statement.
     */
    Connection connection;
    Statement statement;
    /**
     * Reassigned by each query; running a new query on the same Statement closes the ResultSet it
     * returned before, as JDBC specifies.
     */
    ResultSet resultSet;
    /**
     * Holds the update count from case 2 and is passed unchanged to QueryMethods in cases 1 and 4;
     * it starts at 0.
     */
    int intResult;

    @Override
    protected void onHandleIntent(Intent intent) {

        // A missing query extra leaves query null; cases 1, 2 and 5 then hand null to the
        // statement, which throws into the outer catch.
        query = intent.getStringExtra(Constants.KeyQuery);
        broadcastType = intent.getStringExtra(Constants.BroadCastType);
        // A placeholder keeps the final broadcast from carrying a null type when the caller asked
        // for none.
        if (broadcastType == null) {
            broadcastType = "no broadcast requested";
        }
        queryID = intent.getIntExtra(Constants.KeyQueryID, -1);
        queryMethod = intent.getIntExtra(Constants.KeyQueryMethod, -1);

        // Path and port come from preferences only when the custom flag is set; the host on the
        // next line is read every time.
        if (Functions.loadBooleanPref(Constants.PrefHasCustomDbPath)) {
            dbPath = Functions.loadStringPref(Constants.PrefDbPath);
            dbPort = Functions.loadStringPref(Constants.PrefDbPort);
        }

        dbIP = Functions.loadStringPref(Constants.PrefDbIP);

        // Demo mode is checked after the preferences, so its four connection values win over any
        // custom settings.
        if (Functions.loadBooleanPref("IsDemo")) {
            dbIP = "demo-db.example";
            dbPath = "/var/lib/firebird/2.5/data/handledemo/RESTAURANTAPP.FDB";
            dbPasswords = "YOUR_DEMO_DB_PASSWORD";
            dbPort = "3050";
        }

        try {
            // Loading the driver class registers it with DriverManager; if the class is absent,
            // the ClassNotFoundException reaches the outer catch and DbError_BC is broadcast.
            Class.forName("org.firebirdsql.jdbc.FBDriver");
            String url = "jdbc:firebirdsql://" + dbIP + ":" + dbPort + "/" + dbPath;
            // Login timeout is a global DriverManager setting in seconds, so a host that cannot be
            // reached fails after about ten seconds.
            DriverManager.setLoginTimeout(10);

            Properties connInfo = new Properties();
            connInfo.setProperty("user", "SYSDBA");
            connInfo.setProperty("password", dbPasswords);
            // lc_ctype fixes the connection character set used for text conversion, and
            // sql_dialect 3 selects the SQL dialect the statements are written for.
            connInfo.setProperty("lc_ctype", "WIN1254");
            connInfo.setProperty("sql_dialect", "3");
            connection = DriverManager.getConnection(url, connInfo);
            // New JDBC connections start in auto-commit mode and nothing here changes it, so each
            // executeUpdate is committed on its own and a later failure does not undo earlier
            // statements.
            statement = connection.createStatement();

            int dbDataCount;
            switch (queryID) {

                // Case 1 runs a select and lets QueryMethods read the rows with the chosen method
                // while the connection is still open; the connection is closed only after that
                // call returns.
                case 1:
                    resultSet = statement.executeQuery(query);
                    Log.e(TAG, "onHandleIntent: id 1 query : " + query + " method : " + queryMethod);
                    QueryMethods.methods(queryMethod, resultSet, intResult);
                    connection.close();
                    break;
                // Case 2 stores the update count in intResult; resultSet still holds whatever an
                // earlier query left there, null if none ran.
                case 2:
                    intResult = statement.executeUpdate(query);
                    Log.e(TAG, "onHandleIntent: id 2 query : " + query);

                    QueryMethods.methods(queryMethod, resultSet, intResult);
                    connection.close();
                    break;
                // Case 3 counts rows by walking the result set, so a select returning 3 rows
                // stores 3 in the static Variables.dbDataCount for readers that act on the
                // broadcast.
                case 3:
                    resultSet = statement.executeQuery(query);
                    dbDataCount = 0;
                    while (resultSet.next()) {
                        dbDataCount++;
                    }
                    Log.e(TAG, "onHandleIntent:  id 3 query :" + query + "   Variables.dbDataCount : " + dbDataCount);
                    Variables.dbDataCount = dbDataCount;
                    connection.close();
                    break;
                // Case 4 pairs queryList[i] with methodList[i]; each query has its own try, so a
                // failing query, a null methodList or a methodList shorter than queryList only
                // logs that entry and the loop goes on.
                case 4:
                    String[] queryList = intent.getStringArrayExtra(Constants.KeyQueryList);
                    int[] methodList = intent.getIntArrayExtra(Constants.KeyQueryMethodList);
                    // A missing query array counts as empty and skips the loop.
                    dbDataCount = queryList != null ? queryList.length : 0;
                    if (dbDataCount > 0) {
                        for (int i = 0; i < queryList.length; i++) {
                            try {
                                resultSet = statement.executeQuery(queryList[i]);
                                Log.e(TAG, "onHandleIntent: executeMethodArray: id 4 query : " + queryList[i]);
                                QueryMethods.methods(methodList[i], resultSet, intResult);
                            } catch (Exception e) {
                                Log.e(TAG, "onHandleIntent: executeMethodArray: failed on this query : " + queryList[i] + " error : " + e.toString());
                            }
                        }
                    }
                    connection.close();
                    break;
                // Case 5 runs an update and ignores its count.
                case 5:
                    statement.executeUpdate(query);
                    Log.e(TAG, "onHandleIntent: executeUpdate: id 5 query  : " + query);
                    connection.close();

                    break;

                // Case 6 runs each listed select in turn; a failure on one is logged and the rest
                // still run.
                case 6:
                    String[] selectQueryList = intent.getStringArrayExtra(Constants.KeyQueryList);
                    dbDataCount = selectQueryList != null ? selectQueryList.length : 0;
                    if (dbDataCount > 0) {
                        for (String listedQuery : selectQueryList) {
                            try {
                                resultSet = statement.executeQuery(listedQuery);

                                Log.e(TAG, "onHandleIntent: executeArray: id 6 query : " + listedQuery);
                            } catch (Exception e) {
                                Log.e(TAG, "onHandleIntent: executeArray: failed on this query : " + listedQuery + " error : " + e.toString());
                            }
                        }
                    }
                    connection.close();
                    break;
                // Case 7 runs each listed statement as a prepared update, binding values from one
                // flat list shared by all statements.
                case 7:
                    ArrayList<String> parameterizedQueryList = intent.getStringArrayListExtra(Constants.KeyQueryList);
                    // The values of the queries' '?' marks, in order, when the list has them.
                    ArrayList<String> queryParams = intent.getStringArrayListExtra("QueryParams");
                    // The index runs across all statements in order: queries with 2 and 1 marks
                    // take items 0 and 1, then item 2.
                    int paramIndex = 0;
                    dbDataCount = parameterizedQueryList != null ? parameterizedQueryList.size() : 0;

                    if (dbDataCount > 0) {
                        for (String listedQuery : parameterizedQueryList) {

                            try {
                                PreparedStatement preparedStatement = connection.prepareStatement(listedQuery);
                                // The number of marks comes from the driver's parameter metadata,
                                // and each value is bound as a string for the driver to convert.
                                for (int p = 1; p <= preparedStatement.getParameterMetaData().getParameterCount(); p++) {
                                    // If the list is null or runs short, the exception is caught
                                    // for this statement and the loop goes on with the next one.
                                    preparedStatement.setString(p, queryParams.get(paramIndex++));
                                }
                                preparedStatement.executeUpdate();
                                Log.e(TAG, "onHandleIntent: executeArray: id 6 query : " + listedQuery);
                            } catch (Exception e) {
                                Log.e(TAG, "onHandleIntent: executeArray exception : " + e.toString());
                            }

                        }
                    }
                    connection.close();
                    break;

                // Cases 8 to 11 delegate to the order helpers, which use the shared statement; the
                // finally block closes the connection for them.
                case 8:

                    sendOrder();

                    break;
                case 9:

                    sendSingleOrderDetail();

                    break;

                case 10:

                    cancelOrder();

                    break;

                case 11:

                    cancelSingleOrder();

                    break;

            }

            // Reached only when no exception escaped, so the type sent is the requested one unless
            // a helper replaced it.
            Log.e(TAG, "onHandleIntent: db service  has finished broadcasting : " + broadcastType);

            // The broadcast carries only the type; data read by the helpers is left in Variables
            // statics.
            sendBroadcast(new Intent(Constants.ActivityBroadcast).putExtra(Constants.BroadCastType, broadcastType));

        } catch (Exception exception) {

            // Catches every exception that escapes, including connection failures, a missing
            // driver and a NumberFormatException from parsing the company id preference, and
            // reports them as DbError_BC.
            Log.e(TAG, "onHandleIntent:  connection exception : " + exception.toString());

            sendBroadcast(new Intent(Constants.ActivityBroadcast).
                    putExtra(Constants.BroadCastType, Constants.DbError_BC));

        } finally {
            // Runs on every path; cases 1 to 7 have already closed the connection, and JDBC makes
            // closing a closed connection a no-op.
            try {
                if (connection != null) connection.close();
            } catch (SQLException e) {
                Log.e(TAG, "onHandleIntent: close exception : " + e.toString());
            }
        }

    }

    /**
     * Saves the single staged detail in Variables.singleOrderDetailToSend, then rewrites the
     * selected order, marks the table in use and, unless a full send is pending, queues a print
     * job. A null staged detail means there is nothing to send, and the method returns at once.
     */
    private void sendSingleOrderDetail() {
        if (Variables.singleOrderDetailToSend == null) {
            Log.e(TAG, "sendSingleDetail: wrong request ? or data lost , Variables.singleOrderDetailToSend == null ");
            return;
        }

        try {

            Orderdetails_Bean orderdetails_bean = Variables.singleOrderDetailToSend;

            // newCost starts from the stored cost and grows by the absolute cost of any stock
            // deducted now.
            double newCost = orderdetails_bean.getCOST();
            double quantity = orderdetails_bean.getNewQty();

            // Only a positive pending quantity changes the line; zero or a negative value leaves
            // the quantity as it is but still clears the waiting state and saves it.
            if (quantity > 0) {
                orderdetails_bean.setQTY(quantity + orderdetails_bean.getQTY());
                orderdetails_bean.setPRINTED(false);
                // Quantity and price are negated so stockProcess deducts stock; the cost it
                // returns is then negative, so its absolute value is added.
                double cost = stockProcess(orderdetails_bean.getPRODUCTID(), -1 * quantity, -1 * orderdetails_bean.getPRICE(), "Sipariş Ekleme", orderdetails_bean.getORDERDETAILID(), orderdetails_bean.getProductOptions());
                newCost += Math.abs(cost);
                // Example: price 10, pending quantity 1 and order total 20 give a new total of 30,
                // while QTY goes from 2 to 3.
                Variables.selectedOrderBean.setTOTALPRICE(quantity * orderdetails_bean.getPRICE() + Variables.selectedOrderBean.getTOTALPRICE());
                Log.e(TAG, "sendSingleOrderDetail: the WAITING ORDER CHANGED ::: ORDER DETAIL ID : " + orderdetails_bean.getORDERDETAILID());
                Log.e(TAG, "sendSingleOrderDetail: THE last user who added/changed order is : " + orderdetails_bean.getENTRYUSER());
                Log.e(TAG, "sendSingleOrderDetail: THE new user who made changes  : " + Variables.userBean.getUSERNAME());
                orderdetails_bean.setENTRYUSER(Variables.userBean.getUSERNAME());
            } else {
                Log.e(TAG, "sendSingleOrderDetail: the WAITING ORDER NOT CHANGED ::: ORDER DETAIL ID : " + orderdetails_bean.getORDERDETAILID());
                Log.e(TAG, "sendSingleOrderDetail: THE user who added/changed order is : " + orderdetails_bean.getENTRYUSER());
                Log.e(TAG, "sendSingleOrderDetail: THE user who SEND the waiting order is  : " + Variables.userBean.getUSERNAME());
            }

            Log.e(TAG, "sendSingleOrderDetail: final cost  : " + newCost);
            // Clearing WAITING and WAITINGTIME marks the line as sent.
            orderdetails_bean.setCOST(Math.abs(newCost));
            orderdetails_bean.setWAITING(false);
            orderdetails_bean.setWAITINGTIME("");

            // UPDATE OR INSERT with MATCHING (ORDERDETAILID) updates the row with that id or
            // inserts it if absent; quotes in text values are doubled, and PRODUCTID and
            // PRODUCTNAME must not be null, since replace is called on them directly.
            query = "UPDATE OR INSERT INTO ORDERDETAIL " +
                    "(ORDERDETAILID,ORDERID,ORDERDAYID,PRODUCTID,PRODUCTNAME,PRICE,QTY,QTYUPDATE" +
                    ",UNIT,FREE, VAT , ENTRYUSER,PRODUCTNOTES,COST,TERMINALID,PRODUCTNOTESPRODUCT,WAITING,WAITINGTIME) VALUES(" +
                    "'" + orderdetails_bean.getORDERDETAILID() + "' ," +
                    "'" + orderdetails_bean.getORDERID() + "' ," +
                    "'" + orderdetails_bean.getORDERDAYID() + "' ," +
                    "'" + orderdetails_bean.getPRODUCTID().replace("'", "''") + "' ," +
                    "'" + orderdetails_bean.getPRODUCTNAME().replace("'", "''") + "' ," +
                    "'" + orderdetails_bean.getPRICE() + "' ," +
                    "'" + orderdetails_bean.getQTY() + "' ," +
                    "'" + orderdetails_bean.getQTYUPDATE() + "' ," +
                    "'" + escapeSql(orderdetails_bean.getUNIT()) + "' ," +
                    "'" + Functions.booleanToInt(orderdetails_bean.isFREE()) + "' ," +
                    "'" + orderdetails_bean.getVAT() + "' ," +
                    "'" + escapeSql(orderdetails_bean.getENTRYUSER()) + "' ," +
                    "'" + escapeSql(orderdetails_bean.getPRODUCTNOTES()) + "' ," +
                    "'" + orderdetails_bean.getCOST() + "' ," +
                    "'" + orderdetails_bean.getTERMINALID() + "' ," +
                    "'" + escapeSql(orderdetails_bean.getPRODUCTNOTESPRODUCT()) + "' ," +
                    "'" + Functions.booleanToInt(orderdetails_bean.isWAITING()) + "' ," +
                    "'" + escapeSql(orderdetails_bean.getWAITINGTIME()) + "') " +
                    "MATCHING (ORDERDETAILID);";

            statement.executeUpdate(query);

            Log.e(TAG, "sendSingleDetail: orderdetail query = " + query);

            // Adding a line reopens the order, so it is stored as neither closed nor paid.
            Variables.selectedOrderBean.setCLOSED(false);
            Variables.selectedOrderBean.setPAID(false);

            // The order row is matched on ORDERID, and ANDROID_PRN_FLG is written as '1' every
            // time.
            query = "UPDATE OR INSERT INTO ORDERS (ORDERID,ORDERDAYID,PAYMENTSOURCEID" +
                    ",COMPANYID,FLOORID,TABLEID" +
                    ",RDATE,RTIME,TOTALPRICE" +
                    ",DISCOUNTRATE,CLOSED,PAID" +
                    ",USERID,ANDROID_PRN_FLG) " +
                    "VALUES" +
                    "('" + Variables.selectedOrderBean.getORDERID() + "' ," +
                    "'" + Variables.selectedOrderBean.getORDERDAYID() + "' ," +
                    "'" + Variables.selectedOrderBean.getPAYMENTSOURCEID() + "' ," +
                    "'" + Variables.selectedOrderBean.getCOMPANYID() + "' ," +
                    "'" + Variables.selectedOrderBean.getFLOORID() + "' ," +
                    "'" + Variables.selectedOrderBean.getTABLEID() + "' ," +

                    "'" + escapeSql(Variables.selectedOrderBean.getRDATE()) + "' ," +
                    "'" + escapeSql(Variables.selectedOrderBean.getRTIME()) + "' ," +
                    "'" + Variables.selectedOrderBean.getTOTALPRICE() + "' ," +

                    "'" + Variables.selectedOrderBean.getDISCOUNTRATE() + "' ," +
                    Functions.booleanToInt(Variables.selectedOrderBean.isCLOSED()) + " ," +
                    Functions.booleanToInt(Variables.selectedOrderBean.isPAID()) + " ," +

                    "'" + escapeSql(Variables.selectedOrderBean.getUSERID()) + "'," +
                    "'1')" +
                    " MATCHING (ORDERID) ;";

            statement.executeUpdate(query);

            Log.e(TAG, "sendSingleDetail: order query = " + query);

            // The table is marked in use by the current user.
            query = "Update TABLES SET  INUSE_ENTRYUSER= '" + escapeSql(Variables.userBean.getUSERNAME()) + "' " +
                    ",INUSE=1 where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";";

            statement.executeUpdate(query);

            // When a full send is pending, the staged detail is kept in Variables and no print job
            // is queued here.
            if (Variables.FullSendRequired) {
                return;
            }

            // Clearing the staged detail after the writes means a repeated intent finds null and
            // returns without saving twice.
            Variables.singleOrderDetailToSend = null;

            // Report 60 is queued for the order, with TERMINALID parsed from the company id
            // preference; a value that is not a number throws past this catch to onHandleIntent.
            query = "INSERT INTO PRINTERJOB " +
                    "(ORDERID,RPTID,TERMINALID) " +
                    "VALUES( " + orderdetails_bean.getORDERID() + ", " + 60 +
                    ", " + Integer.parseInt(Functions.loadStringPref(Constants.PrefCompanyID)) + ") ;";

            statement.executeUpdate(query);

            Log.e(TAG, "cancelSingleOrder: PRINJOB QUERY :  " + query);

        } catch (SQLException throwables) {
            // Only SQL failures are caught here; statements that already ran stay committed, and
            // the final broadcast becomes DbError_BC.
            throwables.printStackTrace();
            Log.e(TAG, "sendSingleDetail: SQLException : " + throwables.toString());
            broadcastType = Constants.DbError_BC;
        }

    }

    /**
     * Saves the staged order and its detail lines: it gives a new order ids from the database
     * generators, writes each line through orderDetailProcess while summing their totals, then
     * writes the order, marks the table, queues a print job and makes the saved order the selected
     * one.
     */
    private void sendOrder() {
        try {
            // A missing order, a missing map or an empty map means there is nothing to send.
            if (Variables.SendOrder == null || Variables.SendOrderDetails == null || Variables.SendOrderDetails.size() == 0) {
                Log.e(TAG, "sendOrder: no new order");
                return;
            }

            // The staged statics are cleared before any SQL runs, so a failure later on does not
            // leave them to be sent again.
            Order_Bean order = Variables.SendOrder;
            Variables.SendOrder = null;
            Map<Integer, Orderdetails_Bean> orderDetails = Variables.SendOrderDetails;
            Variables.SendOrderDetails = null;
            // Two orderings of the same keys: ascending for the first loop and descending for the
            // second.
            SortedSet<Integer> sortedSet = new TreeSet<>(orderDetails.keySet());
            SortedSet<Integer> descendingSet = new TreeSet<>(Collections.reverseOrder());
            descendingSet.addAll(orderDetails.keySet());

            boolean isNewOrder = false;

            // ORDERID 0 marks an order not yet saved; both generators advance as soon as they are
            // read, even if a later step fails.
            if (order.getORDERID() == 0) {
                isNewOrder = true;

                query = "SELECT NEXT VALUE FOR GEN_ORDERDAYID FROM RDB$DATABASE;";
                resultSet = statement.executeQuery(query);
                // If a generator query returns no row, the id keeps its old value of 0.
                if (resultSet.next()) {
                    order.setORDERDAYID(resultSet.getInt(1));
                }
                query = "SELECT GEN_ID(GEN_ORDERS_ID,1) FROM RDB$DATABASE;";
                resultSet = statement.executeQuery(query);
                if (resultSet.next()) {
                    order.setORDERID(resultSet.getInt(1));
                }
            }


            double totalPrice = 0.0;


            // The first loop takes keys of zero and above, smallest first.
            for (Integer key : sortedSet) {

                if (key < 0) {
                    continue;
                }

                totalPrice += orderDetailProcess(orderDetails.get(key), order.getORDERID(), order.getORDERDAYID());

            }

            // The second loop takes keys of zero and below, from zero downward.
            for (Integer key : descendingSet) {

                if (key > 0) {
                    continue;
                }

                totalPrice += orderDetailProcess(orderDetails.get(key), order.getORDERID(), order.getORDERDAYID());

            }

            // Payment source is set to 10, and the floor and table come from the selected table,
            // replacing whatever the staged bean held.
            order.setPAYMENTSOURCEID(10);
            order.setCOMPANYID(Integer.parseInt(Functions.loadStringPref(Constants.PrefCompanyID)));
            order.setFLOORID(Variables.selectedTableBean.getFLOORID());
            order.setTABLEID(Variables.selectedTableBean.getTABLEID());

            // RDATE and RTIME take Functions.dateFormat output in the MM/dd/yyyy and HH:mm:ss
            // patterns.
            order.setRDATE(Functions.dateFormat(null, null, "MM/dd/yyyy"));
            order.setRTIME(Functions.dateFormat(null, null, "HH:mm:ss"));

            // The total is the sum of the line totals processed in this call: lines of 2 x 15 and
            // 1 x 10 give 40.
            order.setTOTALPRICE(totalPrice);
            // A null discount is stored as 0.0 rather than as the text null.
            if (order.getDISCOUNTRATE() == null) {
                order.setDISCOUNTRATE(0.0);
            }

            order.setCLOSED(false);
            order.setPAID(false);
            order.setUSERID(Variables.userBean.getUSERNAME());

            query = "UPDATE OR INSERT INTO ORDERS (ORDERID,ORDERDAYID,PAYMENTSOURCEID" +
                    ",COMPANYID,FLOORID,TABLEID" +
                    ",RDATE,RTIME,TOTALPRICE" +
                    ",DISCOUNTRATE,CLOSED,PAID" +
                    ",USERID,ANDROID_PRN_FLG) " +
                    "VALUES" +
                    "('" + order.getORDERID() + "' ," +
                    "'" + order.getORDERDAYID() + "' ," +
                    "'" + order.getPAYMENTSOURCEID() + "' ," +
                    "'" + order.getCOMPANYID() + "' ," +
                    "'" + order.getFLOORID() + "' ," +
                    "'" + order.getTABLEID() + "' ," +

                    "'" + escapeSql(order.getRDATE()) + "' ," +
                    "'" + escapeSql(order.getRTIME()) + "' ," +
                    "'" + order.getTOTALPRICE() + "' ," +

                    "'" + order.getDISCOUNTRATE() + "' ," +
                    Functions.booleanToInt(order.isCLOSED()) + " ," +
                    Functions.booleanToInt(order.isPAID()) + " ," +

                    "'" + escapeSql(order.getUSERID()) + "'," +
                    "'1')" +
                    " MATCHING (ORDERID) ;";

            statement.executeUpdate(query);

            Log.e(TAG, "sendOrder: order query = " + query);

            // The table is marked in use by the current user, and its PRINTED flag is reset to 0.
            query = "Update TABLES SET  INUSE_ENTRYUSER= '" + escapeSql(Variables.userBean.getUSERNAME()) +
                    "' ,INUSE=1 , PRINTED = 0 where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";";


            statement.executeUpdate(query);

            // A newly created order queues report 30, and an addition to an existing order queues
            // report 60.
            int reportID = 60;
            if (isNewOrder) {
                reportID = 30;
            }

            query = "INSERT INTO PRINTERJOB " +
                    "(ORDERID,RPTID,TERMINALID) " +
                    "VALUES( " + order.getORDERID() + ", " + reportID +
                    ", " + Integer.parseInt(Functions.loadStringPref(Constants.PrefCompanyID)) + ") ;";

            statement.executeUpdate(query);

            Log.e(TAG, "cancelSingleOrder: PRINJOB QUERY :  " + query);


            // Reached only when every statement succeeded, so selectedOrderBean then holds the
            // saved ids and total.
            Variables.selectedOrderBean = order;


        } catch (SQLException throwables) {
            throwables.printStackTrace();
            Log.e(TAG, "sendOrder: SQLException : " + throwables.toString());
            // SQL failures after the statics were cleared leave the order unsent, and the
            // broadcast becomes DbError_BC.
            broadcastType = Constants.DbError_BC;
        }


    }

    /**
     * Brings one detail line up to date and writes it with UPDATE OR INSERT, returning its line
     * total QTY x PRICE for the order sum. New lines get a database id and deduct their whole
     * quantity from stock; existing lines deduct only their pending quantity. Lines that are
     * already printed and have nothing pending return early without being written.
     */
    private double orderDetailProcess(Orderdetails_Bean orderDetailBean, int orderID, int orderDayID) {

        Log.e(TAG, "orderDetailProcess: called -> ORDER_DETAIL_BEAN ID: " + orderDetailBean.getORDERDETAILID() + " PRODUCT: " + orderDetailBean.getPRODUCTID());

        double totalPrice = 0;

        try {
            boolean isNewProduct = false;
            // A negative ORDERDETAILID marks a line not yet in the database; it is replaced by the
            // next GEN_ORDERDETAIL_ID value, and the upsert below then inserts the row.
            if (orderDetailBean.getORDERDETAILID() < 0) {
                isNewProduct = true;
                query = "SELECT GEN_ID(GEN_ORDERDETAIL_ID,1) FROM RDB$DATABASE;";
                resultSet = statement.executeQuery(query);
                if (resultSet.next()) {
                    orderDetailBean.setORDERDETAILID(resultSet.getInt(1));
                }
            }

            Log.e(TAG, "orderDetailProcess: AFTER ORDER_DETAIL_BEAN.getORDERDETAILID() < 0 CHECK, NEGATIVE ID SHOULD BE POSITIVE ->  ORDER_DETAIL_BEAN ID: " + orderDetailBean.getORDERDETAILID() + " PRODUCT: " + orderDetailBean.getPRODUCTID());

            if (isNewProduct) {
                orderDetailBean.setPRINTED(false);
                /*
                 * yeni ürün
                 * */
                orderDetailBean.setQTY(orderDetailBean.getNewQty());
                double cost = stockProcess(orderDetailBean.getPRODUCTID(), orderDetailBean.getQTY() * -1, orderDetailBean.getPRICE() * -1, "Sipariş", orderDetailBean.getORDERDETAILID(), orderDetailBean.getProductOptions());
                Log.e(TAG, "orderDetailProcess: cost on retun stock process  : " + cost);
                orderDetailBean.setCOST(Math.abs(cost));
                orderDetailBean.setENTRYUSER(Variables.userBean.getUSERNAME());

                Log.e(TAG, "orderDetailProcess: new product  entry user : " + Variables.userBean.getUSERNAME());

            } else {
                /*
                 * var olan ürünü güncellemek
                 * */

                double newQuantity = orderDetailBean.getNewQty();

                Log.e(TAG, "orderDetailProcess: checking updated quantıty : " + newQuantity);

                // With no pending quantity, an unprinted line skips stock work but still falls
                // through to the upsert, so its order ids, terminal and notes are rewritten.
                if (newQuantity == 0) {
                    if (orderDetailBean.isPRINTED()) {
                        // jumping in this situation; the line still counts in the order total
                        Log.e(TAG, "orderDetailProcess: old orderdetail has no new quantity and printed so jumping next order ");
                        return orderDetailBean.getQTY() * orderDetailBean.getPRICE();
                    } else {
                        Log.e(TAG, "orderDetailProcess: old orderdetail has no new quantıty but not prınted skıppıng stock process ");
                    }
                } else {
                    // A waiting line simply grows, while a line that is not waiting keeps its
                    // previous quantity in QTYUPDATE: QTY 2 with 3 pending gives QTY 5 and
                    // QTYUPDATE 2.
                    if (orderDetailBean.isWAITING()) {
                        Log.e(TAG, "orderDetailProcess: old orderdetail is waiting updating quantity and cost");
                        orderDetailBean.setQTY(orderDetailBean.getQTY() + newQuantity);
                        orderDetailBean.setPRINTED(false);
                    } else {
                        Log.e(TAG, "orderDetailProcess: old orderdetail is not waiting updating quantity and cost");
                        orderDetailBean.setPRINTED(false);
                        Double qtyUpdate = orderDetailBean.getQTY();
                        orderDetailBean.setQTY(qtyUpdate + newQuantity);
                        orderDetailBean.setQTYUPDATE(qtyUpdate);
                    }
                    Log.e(TAG, "orderDetailProcess: begining old orderdetail stok process ");
                    // Only the pending quantity moves stock; a negative pending quantity gives a
                    // positive value here and returns stock.
                    double cost = stockProcess(orderDetailBean.getPRODUCTID(), newQuantity * -1, orderDetailBean.getPRICE() * -1, "Sipariş Ekleme", orderDetailBean.getORDERDETAILID(), orderDetailBean.getProductOptions());

                    Log.e(TAG, "orderDetailProcess 3: cost on return stockprocess : " + cost);
                    // Cost accumulates, so the stored COST covers every quantity added so far.
                    orderDetailBean.setCOST(orderDetailBean.getCOST() + Math.abs(cost));
                    Log.e(TAG, "orderDetailProcess: after plus cost setCost : " + orderDetailBean.getCOST());
                    orderDetailBean.setENTRYUSER(Variables.userBean.getUSERNAME());

                    Log.e(TAG, "orderDetailProcess: updated product updating entry user : " + Variables.userBean.getUSERNAME());
                }

            }

            // The line total uses the updated quantity: QTY 5 at price 8 adds 40.
            totalPrice += orderDetailBean.getQTY() * orderDetailBean.getPRICE();

            orderDetailBean.setORDERID(orderID);
            orderDetailBean.setORDERDAYID(orderDayID);
            orderDetailBean.setFREE(false);
            // TERMINALID is parsed from the company id preference, and a value that is not a
            // number throws past this catch.
            orderDetailBean.setTERMINALID(Integer.parseInt(Functions.loadStringPref(Constants.PrefCompanyID)));

            // Null notes become empty strings so escapeSql does not store the text null.
            if (orderDetailBean.getPRODUCTNOTES() == null) {
                orderDetailBean.setPRODUCTNOTES("");
            }
            if (orderDetailBean.getPRODUCTNOTESPRODUCT() == null) {
                orderDetailBean.setPRODUCTNOTESPRODUCT("");
            }


            // Unlike the upsert in sendSingleOrderDetail, this one also writes PRINTED.
            query = "UPDATE OR INSERT INTO ORDERDETAIL " +
                    "(ORDERDETAILID,ORDERID,ORDERDAYID,PRODUCTID,PRODUCTNAME,PRICE,QTY,QTYUPDATE" +
                    ",UNIT,FREE, VAT , ENTRYUSER,PRODUCTNOTES,COST,TERMINALID,PRODUCTNOTESPRODUCT,WAITING,WAITINGTIME,PRINTED) VALUES(" +
                    "'" + orderDetailBean.getORDERDETAILID() + "' ," +
                    "'" + orderDetailBean.getORDERID() + "' ," +
                    "'" + orderDetailBean.getORDERDAYID() + "' ," +
                    "'" + orderDetailBean.getPRODUCTID().replace("'", "''") + "' ," +
                    "'" + orderDetailBean.getPRODUCTNAME().replace("'", "''") + "' ," +
                    "'" + orderDetailBean.getPRICE() + "' ," +
                    "'" + orderDetailBean.getQTY() + "' ," +
                    "'" + orderDetailBean.getQTYUPDATE() + "' ," +
                    "'" + escapeSql(orderDetailBean.getUNIT()) + "' ," +
                    "'" + Functions.booleanToInt(orderDetailBean.isFREE()) + "' ," +
                    "'" + orderDetailBean.getVAT() + "' ," +
                    "'" + escapeSql(orderDetailBean.getENTRYUSER()) + "' ," +
                    "'" + escapeSql(orderDetailBean.getPRODUCTNOTES()) + "' ," +
                    "'" + orderDetailBean.getCOST() + "' ," +
                    "'" + orderDetailBean.getTERMINALID() + "' ," +
                    "'" + escapeSql(orderDetailBean.getPRODUCTNOTESPRODUCT()) + "' ," +
                    "'" + Functions.booleanToInt(orderDetailBean.isWAITING()) + "' ," +
                    "'" + escapeSql(orderDetailBean.getWAITINGTIME()) + "' , " +
                    "'" + Functions.booleanToInt(orderDetailBean.isPRINTED()) + "' ) " +
                    "MATCHING (ORDERDETAILID);";

            statement.executeUpdate(query);

        } catch (SQLException throwables) {
            throwables.printStackTrace();
            Log.e(TAG, "sendOrder: SQLException : " + throwables.toString());
            // A line that was not saved adds nothing to the order, and the send is reported failed.
            totalPrice = 0;
            broadcastType = Constants.DbError_BC;
        }

        // On failure this logs the statement that failed, since query holds the last SQL tried.
        Log.e(TAG, "sendOrder: orderdetail query = " + query);

        return totalPrice;
    }

    /**
     * Moves stock for one product and writes STOCKLIST rows, returning the cost with the sign of
     * qty. A negative qty deducts and a positive one returns stock. A product with rows in
     * PRODUCTTREE moves the stock of its parts instead of its own; option products then move by
     * their own quantities.
     */
    private double stockProcess(String productID, double qty, double unitprice, String note, int relationid, List<ProductNotes_Bean> productNotes) {

        // The option text is built only for the log line.
        String productNotesText = "{ ";
        if (productNotes != null) {
            for (ProductNotes_Bean product : productNotes) {
                productNotesText += product.getPRODUCTNOTES() + " , ";
            }
        }
        productNotesText += " }";

        Log.e(TAG, "stockProcess: called on product : " + productID + " qty : " + qty + " price : " + unitprice + " note : " + note + " odid : " + relationid + " productNotes : " + productNotesText);

        String sdate = Functions.dateFormat(null, null, "MM/dd/yyyy");
        double totalCost = 0.0;
        try {
            // Only products with ACTIVESTOCK=1 are handled; any other product changes nothing, and
            // the method returns 0.
            query = "Select * from PRODUCT where ProductID='" + productID.replace("'", "''") + "' and ACTIVESTOCK=1;";
            resultSet = statement.executeQuery(query);
            if (resultSet.next()) {
                resultSet.getBoolean("MINSTOCKCHECK");
                resultSet.getDouble("MINSTOCK");
                resultSet.getDouble("STOCK");
                // COSTUNIT gives the cost of a product without parts and is written as the cost
                // unit of option rows.
                double costunit = resultSet.getDouble("COSTUNIT");

                query = " SELECT PRODUCTTREE.PRODUCTCODE, PRODUCTTREE.PARTOFPRODUCTCODE,  PRODUCTTREE.PROPORTION " +
                        ",  PRODUCT.STOCK,  PRODUCT.COSTUNIT, PRODUCTTREE.OUTAGEPERCENT " +
                        ", PRODUCT.UNIT " +

                        "FROM  PRODUCTTREE " +
                        "INNER JOIN PRODUCT ON (PRODUCTTREE.PARTOFPRODUCTCODE = PRODUCT.PRODUCTID)  " +
                        "Where PRODUCTCODE= '" + productID.replace("'", "''") + "' ;";
                resultSet = statement.executeQuery(query);

                // The recipe rows are copied out first because the loop runs updates on the same
                // Statement, which would close this result set.
                List<HashMap<String, Object>> recipeRows = convertResultSetToList(resultSet);
                if (recipeRows.size() > 0) {
                    // the product has a recipe: the stock of each ingredient is changed instead
                    for (HashMap<String, Object> resultHash : recipeRows) {

                        double proportion = getDouble(resultHash.get("PROPORTION"));
                        double partCostUnit = getDouble(resultHash.get("COSTUNIT"));
                        double partStock = getDouble(resultHash.get("STOCK"));
                        double outagePercent = getDouble(resultHash.get("OUTAGEPERCENT"));

                        // Example: proportion 0.2, qty -3 and OUTAGEPERCENT 10 give usedQty -0.6
                        // and outageQty -0.06.
                        double usedQty = proportion * qty;
                        double outageQty = ((outagePercent / 100) * proportion) * qty;

                        query = "Update PRODUCT set STOCK= " + (partStock + usedQty) + " where PRODUCTID='" + ((String) resultHash.get("PARTOFPRODUCTCODE")).replace("'", "''") + "';";
                        statement.executeUpdate(query);

                        double consumedQty = usedQty + outageQty;

                        double newStock = consumedQty + partStock;

                        // This write replaces the one just above, so the part's stock ends at
                        // partStock + usedQty + outageQty; with a stock of 5 in the example it
                        // becomes 4.34.
                        query = "Update PRODUCT set STOCK=" + newStock + " where PRODUCTID='" + ((String) resultHash.get("PARTOFPRODUCTCODE")).replace("'", "''") + "';";
                        statement.executeUpdate(query);

                        // Part rows carry a fixed action text, an empty relation id, zero unit
                        // price and zero cost unit.
                        query = "INSERT INTO STOCKLIST (PRODUCTID,QTY,ACTION,RELATIONID,SDATE,CUSTOMERNAME," +
                                "UNITPRICE,COSTUNIT,USERNAME,DEPOTID) " +
                                "values('" + ((String) resultHash.get("PARTOFPRODUCTCODE")).replace("'", "''") + "' , '" + consumedQty + "' , 'Ürün Reçetesi' , '' , '" + sdate + "' , '' , 0,0,'" + escapeSql(Variables.userBean.getUSERNAME()) + "' , '10');";
                        statement.executeUpdate(query);

                        Log.e(TAG, "stockProcess: query 1 : " + query);

                        // The part cost is (usedQty + outageQty) x COSTUNIT, so -0.66 x 4 adds
                        // -2.64; callers take the absolute value.
                        totalCost += usedQty * partCostUnit + partCostUnit * outageQty;
                    }
                } else {
                    // Without parts, the cost is COSTUNIT x qty, so 4 x -2 gives -8, and STOCK is
                    // changed relative to its current stored value.
                    totalCost += costunit * qty;

                    query = "Update PRODUCT set STOCK=  STOCK+" + qty + " where PRODUCTID= '" + productID.replace("'", "''") + "';";
                    statement.executeUpdate(query);

                    // This row records the note, the detail id as RELATIONID, the signed unit
                    // price, and the total cost in its COSTUNIT column.
                    query = "INSERT INTO STOCKLIST (PRODUCTID,QTY,ACTION,RELATIONID,SDATE,CUSTOMERNAME," +
                            "UNITPRICE,COSTUNIT,USERNAME,DEPOTID) " +
                            "values('" + productID.replace("'", "''") + "' , '" + qty + "' , '" + escapeSql(note) + "' , '" + relationid + "' , '" + sdate + "' , '' , " + unitprice + "," + totalCost + ",'" + escapeSql(Variables.userBean.getUSERNAME()) + "' , '10');";
                    statement.executeUpdate(query);

                    Log.e(TAG, "stockProcess: query 2 : " + query);
                }


                // Each option's PRODUCTNOTES value is used as a product id, and its stock moves by
                // the option's quantity in the direction set by the sign of qty; option costs are
                // not added to the returned total.
                if (productNotes != null && productNotes.size() > 0) {
                    for (ProductNotes_Bean productNote : productNotes) {
                        if (qty > 0) {
                            query = "Update PRODUCT set STOCK= STOCK+ " + productNote.getQty() + "where PRODUCTID= '" + productNote.getPRODUCTNOTES().replace("'", "''") + "';";
                            statement.executeUpdate(query);
                        } else {
                            query = "Update PRODUCT set STOCK= STOCK- " + productNote.getQty() + "where PRODUCTID= '" + productNote.getPRODUCTNOTES().replace("'", "''") + "';";
                            statement.executeUpdate(query);
                            // A deduction negates the option's quantity in place, so the STOCKLIST
                            // row records it as negative, and the shared bean keeps the negated
                            // value afterwards.
                            productNote.setQty(-productNote.getQty());
                        }

                        query = "INSERT INTO STOCKLIST (PRODUCTID,QTY,ACTION,RELATIONID,SDATE,CUSTOMERNAME," +
                                "UNITPRICE,COSTUNIT,USERNAME,DEPOTID) " +
                                "values('" + productNote.getPRODUCTNOTES().replace("'", "''") + "' , '" + productNote.getQty() + "' , 'Secenek Ürün' , '" + relationid + "' , '" + sdate + "' , '' , " + unitprice + "," + costunit + ",'" + escapeSql(Variables.userBean.getUSERNAME()) + "' , '10');";
                        statement.executeUpdate(query);

                        Log.e(TAG, "stockProcess: query 3 : " + query);

                    }

                } else {
                    Log.e(TAG, "stockProcess: secenek recetesi yok");
                }

            }

        } catch (SQLException throwables) {
            // A failure stops the remaining steps but is not passed on: the cost summed so far is
            // returned, and stock writes already made stay committed.
            throwables.printStackTrace();
            Log.e(TAG, "stockProcess: SQLException : " + throwables.toString());
        }
        return totalCost;

    }

    /**
     * String.valueOf turns null into the text null; single quotes are doubled so the value stays
     * inside its SQL literal.
     */
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * A null column counts as 0.0; any other value must be a Double for the cast to unbox it,
     * otherwise a ClassCastException escapes to onHandleIntent.
     */
    private double getDouble(Object o) {
        if (o == null) {
            return 0.0;
        } else {
            return (double) o;
        }
    }

    /**
     * Reads every remaining row into maps keyed by column name, leaving the result set at its end;
     * if two columns share a name, the later one wins in the map.
     */
    public List<HashMap<String, Object>> convertResultSetToList(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int columns = md.getColumnCount();
        List<HashMap<String, Object>> list = new ArrayList<>();

        while (rs.next()) {
            HashMap<String, Object> row = new HashMap<>(columns);
            for (int i = 1; i <= columns; ++i) {
                row.put(md.getColumnName(i), rs.getObject(i));
            }
            list.add(row);
        }

        return list;
    }

    /**
     * Cancels every saved line of the staged order: it returns each line's stock, writes an
     * ORDEREDCANCEL record and deletes the line, then closes the order, frees the table and queues
     * print report 50.
     */
    private void cancelOrder() {
        try {
            // An empty map passes this check, and then only the order and table updates run.
            if (Variables.SendOrder == null || Variables.SendOrderDetails == null) {
                Log.e(TAG, "cancelOrder: no order found");
                return;
            }

            // The staged statics are cleared before the ORDERID check, so an unsaved order is
            // dropped from Variables as well.
            Order_Bean order = Variables.SendOrder;
            Variables.SendOrder = null;
            Map<Integer, Orderdetails_Bean> orderDetails = Variables.SendOrderDetails;
            Variables.SendOrderDetails = null;


            if (order.getORDERID() == 0) {
                Log.e(TAG, "cancelOrder: order id not found");
                return;
            }

            for (Orderdetails_Bean orderDetail : orderDetails.values()) {
                // Only lines with an order id and an order day id are reversed; other lines are
                // skipped without any write.
                if (orderDetail.getORDERID() > 0 && orderDetail.getORDERDAYID() != 0) {
                    // The line's WAITING flag is what goes into the PRINTED column of the cancel
                    // record.
                    boolean wasPrinted = orderDetail.isWAITING();
                    // A positive QTY makes stockProcess return the whole quantity to stock.
                    stockProcess(orderDetail.getPRODUCTID(), orderDetail.getQTY(), orderDetail.getPRICE(), "Sipariş İptali", orderDetail.getORDERDETAILID(), orderDetail.getProductOptions());

                    // Payment source 30 and 20 get their own names, and any other id uses the
                    // default name.
                    String paymentSourceName = "Masa Siparişi";
                    if (order.getPAYMENTSOURCEID() == 30) {
                        paymentSourceName = "Self Servis";
                    } else if (order.getPAYMENTSOURCEID() == 20) {
                        paymentSourceName = "Paket Siparişi";
                    }
                    query = "INSERT INTO ORDEREDCANCEL (ORDERID,ORDERDETAILID,ORDERDAYID" +
                            ",CTIME,CDATE,TABLENAME" +
                            ",FLOORNAME,QTY,PRICE" +
                            ",USERNAME,NOTE,PRODUCTID" +
                            ",PRINTED,PAYMENTSOURCEID,PAYMENTSOURCE" +
                            ",GMP3_UNIQUEID)" +
                            " VALUES(" +
                            order.getORDERID() + " ," +
                            orderDetail.getORDERDETAILID() + " , " +
                            orderDetail.getORDERDAYID() + " , '" +
                            Functions.dateFormat(null, null, "HH:mm:ss") + "' , '" +
                            Functions.dateFormat(null, null, "MM/dd/yyyy") + "' , '" +
                            escapeSql(Variables.selectedTableBean.getTABLENAME()) + "' , '" +
                            escapeSql(Variables.selectedFloorName) + "' , " +
                            orderDetail.getQTY() + " , " +
                            orderDetail.getPRICE() + " , '" +
                            escapeSql(Variables.userBean.getUSERNAME()) +
                            "' , 'Handle tüm sipariş iptali' , '" +
                            escapeSql(orderDetail.getPRODUCTID()) + "' , " +
                            (wasPrinted ? 1 : 0) + " , " +
                            order.getPAYMENTSOURCEID() + " , '" +
                            paymentSourceName + "' , '" +
                            escapeSql(order.getGMP3ID()) + "' ) ;";

                    Log.e(TAG, "cancelOrder: query  : " + query);

                    statement.executeUpdate(query);

                    Log.e(TAG, "cancelOrder: ORDEREDCANCEL query  : " + query);


                    // The line is deleted only after its cancel record has been written.
                    query = "DELETE FROM ORDERDETAIL WHERE ORDERDETAILID=" + orderDetail.getORDERDETAILID();
                    statement.executeUpdate(query);
                }

            }

            // A cancelled order is stored as both closed and paid, and the table is freed with its
            // user cleared.
            query = "UPDATE ORDERS set CLOSED=1 , PAID=1 WHERE ORDERID=" + order.getORDERID() + ";";

            Log.e(TAG, "cancelOrder: order query  : " + query);

            statement.executeUpdate(query);

            query = "Update TABLES SET  INUSE_ENTRYUSER='' ,INUSE=0  ,PRINTED=0 where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";";

            statement.executeUpdate(query);

            query = "INSERT INTO PRINTERJOB " +
                    "(ORDERID,RPTID,TERMINALID) " +
                    "VALUES( " + order.getORDERID() + ", " + 50 +
                    ", " + Integer.parseInt(Functions.loadStringPref(Constants.PrefCompanyID)) + ") ;";

            statement.executeUpdate(query);

            Log.e(TAG, "cancelSingleOrder: PRINJOB QUERY :  " + query);


        } catch (SQLException throwables) {
            // Failures are only logged; broadcastType is left as it is, so the requested type is
            // still sent after a partial cancel.
            throwables.printStackTrace();
            Log.e(TAG, "cancelOrder: SQLException : " + throwables.toString());
        }

    }

    /**
     * Cancels either one unit or the whole of the staged line, records it in ORDEREDCANCEL and
     * adjusts or deletes the line. If no value is left on the order, the order is closed and the
     * table freed; otherwise the new total is saved. A print job for report 50 is queued either
     * way.
     */
    private void cancelSingleOrder() {

        Log.e(TAG, "cancelSingleOrder: called");

        if (Variables.singleOrderDetailToSend == null) {
            Log.e(TAG, "cancelSingleOrder: no orderdetail found");
            return;
        }

        Log.e(TAG, "cancelSingleOrder: orderdetail found");

        try {

            Orderdetails_Bean orderDetail = Variables.singleOrderDetailToSend;
            // The WAITING flag is what the cancel record stores in its PRINTED column.
            boolean wasPrinted = orderDetail.isWAITING();
            Log.e(TAG, "cancelSingleOrder: waiting : " + wasPrinted);
            double cost;
            double qtyToCancel = 0;

            // A single-unit cancel returns one unit to stock and lowers the total by one unit
            // price; the staged line is kept in Variables for the update below.
            if (Variables.justOneQuantity) {
                cost = stockProcess(orderDetail.getPRODUCTID(), 1, orderDetail.getPRICE(), "Sipariş İptali", orderDetail.getORDERDETAILID(), orderDetail.getProductOptions());
                Log.e(TAG, "cancelSingleOrder 1: cost on return stockprocess : " + cost);
                Log.e(TAG, Variables.selectedOrderBean.getTOTALPRICE() + " " + orderDetail.getPRICE());
                Variables.selectedOrderBean.setTOTALPRICE(Variables.selectedOrderBean.getTOTALPRICE() - orderDetail.getPRICE());
                Log.e(TAG, "cancelSingleOrder: qtyToCancel : 1.0");
                qtyToCancel = 1;
            } else {
                // A whole-line cancel clears the staged line first and returns its full quantity
                // to stock.
                Variables.singleOrderDetailToSend = null;
                cost = stockProcess(orderDetail.getPRODUCTID(), orderDetail.getQTY(), orderDetail.getPRICE(), "Sipariş İptali", orderDetail.getORDERDETAILID(), orderDetail.getProductOptions());
                Log.e(TAG, "cancelSingleOrder 2: cost on return stockprocess : " + cost);
                // Example: total 50 with a line of 3 at 10 leaves 20.
                double totalPrice = Variables.selectedOrderBean.getTOTALPRICE() - (orderDetail.getPRICE() * orderDetail.getQTY());
                Variables.selectedOrderBean.setTOTALPRICE(totalPrice);
                qtyToCancel = orderDetail.getQTY();
                Log.e(TAG, "cancelSingleOrder: qtyToCancel : " + qtyToCancel);
            }

            String paymentSourceName = "Masa Siparişi";
            // The names follow the same payment source ids as in cancelOrder.
            if (Variables.selectedOrderBean.getPAYMENTSOURCEID() == 30) {
                paymentSourceName = "Self Servis";
            } else if (Variables.selectedOrderBean.getPAYMENTSOURCEID() == 20) {
                paymentSourceName = "Paket Siparişi";
            }

            Log.e(TAG, "cancelSingleOrder: sourceName : " + paymentSourceName);

            Log.e(TAG, Variables.selectedOrderBean.toString());

            String note = "Handle tek sipariş iptali";
            // Totals are compared in cents, so a binary remainder such as 0.1 + 0.2 - 0.3 counts as 0.
            boolean nothingLeft = Math.round(Variables.selectedOrderBean.getTOTALPRICE() * 100) == 0;
            // Example: a total of 12.5 with one unit at 12.5 cancelled rounds to 0 cents, so the
            // record is noted as a cancel of the whole order.
            if (nothingLeft) {
                note = "Handle tüm sipariş iptali";
            }
            Log.e(TAG, "cancelSingleOrder: note : " + note);
            Log.e(TAG, "cancelSingleOrder: printed : " + (wasPrinted ? 1 : 0));


            // QTY in the cancel record is the quantity cancelled now, not the line's full
            // quantity.
            query = "INSERT INTO ORDEREDCANCEL (ORDERID,ORDERDETAILID,ORDERDAYID" +
                    ",CTIME,CDATE,TABLENAME" +
                    ",FLOORNAME,QTY,PRICE" +
                    ",USERNAME,NOTE,PRODUCTID" +
                    ",PRINTED,PAYMENTSOURCEID,PAYMENTSOURCE" +
                    ",GMP3_UNIQUEID)" +
                    " VALUES(" +
                    orderDetail.getORDERID() + " ," +
                    orderDetail.getORDERDETAILID() + " , " +
                    orderDetail.getORDERDAYID() + " , '" +
                    Functions.dateFormat(null, null, "HH:mm:ss") + "' , '" +
                    Functions.dateFormat(null, null, "MM/dd/yyyy") + "' , '" +
                    escapeSql(Variables.selectedTableBean.getTABLENAME()) + "' , '" +
                    escapeSql(Variables.selectedFloorName) + "' , " +
                    qtyToCancel + " , " +
                    orderDetail.getPRICE() + " , '" +
                    escapeSql(Variables.userBean.getUSERNAME()) +
                    "' , '" + escapeSql(note) + "' , '" +
                    escapeSql(orderDetail.getPRODUCTID()) + "' , " +
                    (wasPrinted ? 1 : 0) + " , " +
                    Variables.selectedOrderBean.getPAYMENTSOURCEID() + " , '" +
                    paymentSourceName + "' , '" +
                    escapeSql(Variables.selectedOrderBean.getGMP3ID()) + "' ) ;";

            Log.e(TAG, "cancelSingleOrder: query : " + query);

            statement.executeUpdate(query);

            Log.e(TAG, "cancelSingleOrder: ORDEREDCANCEL query : execute");

            // Example: QTY 3 and COST 9 with a returned cost of -3 become QTY 2 and COST 6; a
            // single-unit cancel on a line with QTY 0 or less deletes the line instead.
            if (Variables.justOneQuantity && orderDetail.getQTY() > 0) {
                Log.e(TAG, "cancelSingleOrder: updating cost in orderdetail old cost : " + orderDetail.getCOST() + " new cost : " + cost + " quantity to cancel : " + qtyToCancel + " (bean.getCOST()-Math.abs(cost)) : " + (orderDetail.getCOST() - Math.abs(cost)));
                query = "UPDATE ORDERDETAIL SET QTY=" + (orderDetail.getQTY() - qtyToCancel) + " , COST=" + (orderDetail.getCOST() - Math.abs(cost)) + " WHERE ORDERDETAILID=" + orderDetail.getORDERDETAILID();
                if (Variables.singleOrderDetailToSend != null) {
                    Variables.singleOrderDetailToSend.setCOST(orderDetail.getCOST() - Math.abs(cost));
                    // The cancelled quantity leaves the saved one, and the pending -1 on the screen goes.
                    Variables.singleOrderDetailToSend.setQTY(orderDetail.getQTY() - qtyToCancel);
                    Variables.singleOrderDetailToSend.setNewQty(orderDetail.getNewQty() + qtyToCancel);
                }
            } else {
                // A whole-line cancel always removes the row.
                query = "DELETE FROM ORDERDETAIL WHERE ORDERDETAILID=" + orderDetail.getORDERDETAILID();
            }
            Log.e(TAG, "cancelSingleOrder: ORDERDETAIL query  : " + query);
            statement.executeUpdate(query);

            // With nothing left, the broadcast becomes CancelAllOrder_BC, the order is closed and
            // paid, and the table update built here frees the table.
            if (nothingLeft) {
                broadcastType = Constants.CancelAllOrder_BC;
                query = "UPDATE ORDERS set CLOSED=1 , PAID=1 WHERE ORDERID=" + Variables.selectedOrderBean.getORDERID() + ";";
                statement.executeUpdate(query);
                Log.e(TAG, "cancelSingleOrder: ORDERS query  : " + query);
                query = "Update TABLES SET  INUSE_ENTRYUSER='' , INUSE=0 , PRINTED=0 where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";";
            } else {
                // Otherwise the order stays open with its reduced total, and the table stays in
                // use by the current user.
                query = "UPDATE ORDERS set CLOSED=0 , PAID=0 , TOTALPRICE=" + Variables.selectedOrderBean.getTOTALPRICE() + " WHERE ORDERID=" + Variables.selectedOrderBean.getORDERID() + ";";
                statement.executeUpdate(query);
                query = "Update TABLES SET  INUSE_ENTRYUSER='" + escapeSql(Variables.userBean.getUSERNAME()) + "' " +
                        ",INUSE=1 where TABLEID=" + Variables.selectedTableBean.getTABLEID() + ";";
                Log.e(TAG, "cancelSingleOrder: ORDERS query  : " + query);
            }

            // Runs whichever TABLES update the branch above built.
            statement.executeUpdate(query);

            query = "INSERT INTO PRINTERJOB " +
                    "(ORDERID,RPTID,TERMINALID) " +
                    "VALUES( " + Variables.selectedOrderBean.getORDERID() + ", " + 50 +
                    ", " + Integer.parseInt(Functions.loadStringPref(Constants.PrefCompanyID)) + ") ;";

            statement.executeUpdate(query);

            Log.e(TAG, "cancelSingleOrder: PRINJOB QUERY :  " + query);

        } catch (SQLException throwables) {
            // Failures are only logged; broadcastType keeps its value, including CancelAllOrder_BC
            // if that was already set.
            throwables.printStackTrace();
            Log.e(TAG, "cancelSingleOrder: SQLException : " + throwables.toString());
        }
    }

}
