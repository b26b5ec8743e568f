/*
 * Turns JDBC query results into the app's beans and stores them in static fields of Variables,
 * where other code reads them. A caller runs a query and passes the ResultSet with an integer key
 * to methods, which picks one private parser. Each parser reads the cursor from its start, fills
 * beans by column name, writes the matching Variables field and reports success as a boolean. List
 * parsers build a fresh list and swap it in only after every row is read, so a failure keeps the
 * old list. Single-row parsers read at most the first row, and convertResultSetToList turns any
 * result into column-label maps.
 */
package com.zenvevex.restaurant_express_handle.common;

import android.util.Log;

import com.zenvevex.restaurant_express_handle.beans.Floor_Bean;
import com.zenvevex.restaurant_express_handle.beans.GeneralProductNotesBean;
import com.zenvevex.restaurant_express_handle.beans.Order_Bean;
import com.zenvevex.restaurant_express_handle.beans.Orderdetails_Bean;
import com.zenvevex.restaurant_express_handle.beans.ProductGroup_Bean;
import com.zenvevex.restaurant_express_handle.beans.ProductNotes_Bean;
import com.zenvevex.restaurant_express_handle.beans.Product_Bean;
import com.zenvevex.restaurant_express_handle.beans.ResultSet_Bean;
import com.zenvevex.restaurant_express_handle.beans.TableInUseNow_Bean;
import com.zenvevex.restaurant_express_handle.beans.Table_Bean;
import com.zenvevex.restaurant_express_handle.beans.User_Bean;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryMethods {
    /**
     * Shared log tag. Every message here goes out at error level through Log.e, including routine
     * progress, so filtering on this tag shows the whole parsing trail.
     */
    static String TAG = "QueryMethods";

    /**
     * Dispatches on key: 51 through 66 each map to exactly one parser below. The ResultSet must be
     * unread, since each parser calls next() itself, and this class never closes it, so the caller
     * keeps ownership of the cursor. A true return means the parse finished, not that rows
     * existed: key 60 with zero rows still returns true and stores an empty table list.
     */
    public static boolean methods (int key , ResultSet resultSet , int value) {
        switch (key) {
            case 51:
                return setProductGroupBeanList(resultSet);
            case 52:
                return setProductsBeanList(resultSet);
            case 53:
                return productNotesGeneral(resultSet);
            case 54:
                return setFloorBeanList(resultSet);
            case 55:
                return setProductNotesBeanList(resultSet);
            case 56:
                return setTableInUseNow(resultSet);
            case 57:
                return setOpenOrder(resultSet);
            case 58:
                return setOrderBean(resultSet);
            case 59:
                return setOrderDetailBeanList(resultSet);
            case 60:
                return setTableBeanArrayList(resultSet);
            case 61:
                return setCurrentTable(resultSet);
            case 62:
                return setUserBean(resultSet);
            case 63 : return resultSetBeanSampleData(resultSet);
            case 64 : return getPrinterTemplate(resultSet);
            case 65 : return getCompanyName(resultSet);
            case 66 : return setPassColumnSize(resultSet);
        }
        // Reached only for keys outside 51 to 66, which return false without reading the cursor or
        // touching Variables.
        return false;
    }
    /**
     * Reads every row into a ProductGroup_Bean and publishes the finished list. Under JDBC getter
     * rules, numeric columns that are SQL NULL come back as 0 and PUBLISH comes back as false, so
     * a row with no SORTID yields SORTID 0.
     */
    private static boolean setProductGroupBeanList (ResultSet resultSet) {
        Log.e(TAG, "setProductGroup: called" );
        ArrayList<ProductGroup_Bean> productGroupBeanList = new ArrayList<>();
        try {
            // next() both advances and tests for a row. The cursor must start before the first
            // row; a result that other code has already read yields an empty list.
            while (resultSet.next()) {
                ProductGroup_Bean productGroupBean = new ProductGroup_Bean();
                productGroupBean.setMAINPRODUCTGROUPID(resultSet.getInt("MAINPRODUCTGROUPID"));
                productGroupBean.setPRODUCTGROUPID(resultSet.getInt("PRODUCTGROUPID"));
                productGroupBean.setPRODUCTGROUPNAME(resultSet.getString("PRODUCTGROUPNAME"));
                productGroupBean.setPUBLISH(resultSet.getBoolean("PUBLISH"));
                productGroupBean.setSORTID(resultSet.getInt("SORTID"));
                productGroupBeanList.add(productGroupBean);
            }
            // Assigned only after the loop ends, so a missing column or a driver error midway
            // leaves the previously published list in place rather than a partial one.
            Variables.productGroupBeanList = productGroupBeanList;
            Log.e(TAG, "setProductGroup:   Variables.productGroupBeanList settled , size : "+ Variables.productGroupBeanList.size()  );
            return true;
        }catch (Exception e) {
            Log.e(TAG, "setProductGroup: failed , data parsing exception : "+ e.toString() );
            return false;
        }
    }
    /**
     * Uses the same pattern as the group parser for the product catalogue: one Product_Bean per
     * row with all five price columns, the stock figures and VAT, then a single swap into
     * Variables.productBeanList. Any failing getter, such as one for a column absent from the
     * query, aborts the whole parse and returns false.
     */
    private static boolean setProductsBeanList (ResultSet resultSet) {
        Log.e(TAG, "setProductsBeanList: called" );
        ArrayList<Product_Bean> productBeanList = new ArrayList<>();
        try {
            while ( resultSet.next()) {
                Product_Bean productBean = new Product_Bean();
                productBean.setACTIVESTOCK(resultSet.getBoolean("ACTIVESTOCK"));
                productBean.setBARCODE(resultSet.getString("BARCODE"));
                productBean.setCOMPANYID(resultSet.getInt("COMPANYID"));
                productBean.setCOSTUNIT(resultSet.getDouble("COSTUNIT"));
                productBean.setDISCOUNTABLE(resultSet.getBoolean("DISCOUNTABLE"));
                productBean.setFREE(resultSet.getBoolean("FREE"));
                productBean.setHASCHILD(resultSet.getBoolean("HASCHILD"));
                productBean.setLASTSUPPLIER(resultSet.getString("LASTSUPPLIER"));
                productBean.setMINSTOCK(resultSet.getDouble("MINSTOCK"));
                productBean.setMINSTOCKCHECK(resultSet.getBoolean("MINSTOCKCHECK"));
                productBean.setPRICE(resultSet.getDouble("PRICE"));
                productBean.setPRICE2(resultSet.getDouble("PRICE2"));
                productBean.setPRICE3(resultSet.getDouble("PRICE3"));
                productBean.setPRICE4(resultSet.getDouble("PRICE4"));
                productBean.setPRICE5(resultSet.getDouble("PRICE5"));
                productBean.setPRODUCTGROUPID(resultSet.getInt("PRODUCTGROUPID"));
                // PRODUCTID is read as a string while PRODUCTGROUPID is an int, so code that
                // matches products to groups or to notes must compare with the matching types.
                productBean.setPRODUCTID(resultSet.getString("PRODUCTID"));
                productBean.setPRODUCTNAME(resultSet.getString("PRODUCTNAME"));
                productBean.setPUBLISH(resultSet.getBoolean("PUBLISH"));
                productBean.setSORTID(resultSet.getInt("SORTID"));
                productBean.setSTOCK(resultSet.getDouble("STOCK"));
                productBean.setUNIT(resultSet.getString("UNIT"));
                productBean.setVAT(resultSet.getDouble("VAT"));
                productBeanList.add(productBean);
            }
            Variables.productBeanList = productBeanList;
            Log.e(TAG, "setProductsBeanList:  Variables.productBeanList settled , size : "+ Variables.productBeanList.size() );
            return true;
        }catch (Exception e) {
            Log.e(TAG, "setProductsBeanList: failed , data parsing exception : "+ e.toString() );
            return false;
        }
    }
    /**
     * Collects only the PRODUCTNOTES column of each row into GeneralProductNotesBean entries for
     * Variables.generalProductNotesBeanList. The success return sits after the try block instead
     * of inside it, but the outcome matches the other list parsers: true after a full read, and
     * false after any exception with the old list kept.
     */
    private static boolean productNotesGeneral (ResultSet resultSet) {
        Log.e(TAG, "productNotesGeneral: called" );
        List<GeneralProductNotesBean> productNotesBeanList = new ArrayList<>();
        try {
            while (resultSet.next()) {
                GeneralProductNotesBean productNotesGeneralBean = new GeneralProductNotesBean();
                productNotesGeneralBean.setPRODUCTNOTES(resultSet.getString("PRODUCTNOTES"));
                productNotesBeanList.add(productNotesGeneralBean);
            }
            Variables.generalProductNotesBeanList = productNotesBeanList;
            Log.e(TAG, "productNotesGeneral:  Variables.productNotesGeneralBeanList  settled , size : " + Variables.generalProductNotesBeanList.size() );
        }catch (Exception e) {
            Log.e(TAG, "productNotesGeneral: failed , data parsing exception  : "+ e.toString() );
            return false;
        }
        return true;
    }
    /**
     * Builds floor beans with id, name and company for Variables.floorBeanArrayList. An empty
     * result publishes an empty list and still returns true.
     */
    private static boolean setFloorBeanList (ResultSet resultSet) {
        Log.e(TAG, "setFloorBeanList: called" );
        ArrayList<Floor_Bean> floorBeanList = new ArrayList<>();
        try {
            while (resultSet.next()) {
                Floor_Bean floorBean = new Floor_Bean();
                floorBean.setFLOORID(resultSet.getInt("FLOORID"));
                floorBean.setFLOORNAME(resultSet.getString("FLOORNAME"));
                floorBean.setCOMPANYID(resultSet.getInt("COMPANYID"));
                floorBeanList.add(floorBean);
            }
            Variables.floorBeanArrayList = floorBeanList;
            Log.e(TAG, "setFloorBeanList:  Variables.floorBeanArrayList settled , size : " + Variables.floorBeanArrayList.size() );
            return true;
        }catch (Exception e) {
            Log.e(TAG, "setFloorBeanList: failed , data parsing exception : "+ e.toString() );
            return false;
        }
    }
    /**
     * Loads per-product notes with their added price and stock code links into
     * Variables.productNotesBeanList, replacing the list only after every row parses.
     */
    private static boolean setProductNotesBeanList (ResultSet resultSet) {
        Log.e(TAG, "setProductNotesBeanList: called" );
        List<ProductNotes_Bean> productNotesBeanList = new ArrayList<>();
        try {
            while (resultSet.next()) {
                ProductNotes_Bean productNotesBean = new ProductNotes_Bean();
                productNotesBean.setADDPRICE(resultSet.getDouble("ADDPRICE"));
                productNotesBean.setMAINPRODUCTNOTES(resultSet.getString("MAINPRODUCTNOTES"));
                productNotesBean.setPRODUCTID(resultSet.getString("PRODUCTID"));
                productNotesBean.setPRODUCTNOTES(resultSet.getString("PRODUCTNOTES"));
                productNotesBean.setSTOCKCODE(resultSet.getString("STOCKCODE"));
                productNotesBean.setSTOCKCODEQTY(resultSet.getDouble("STOCKCODEQTY"));
                // Qty is not read from the query; every loaded note starts at 1.0.
                productNotesBean.setQty(1.0);
                productNotesBeanList.add(productNotesBean);
            }
            Variables.productNotesBeanList = productNotesBeanList;
            Log.e(TAG, "setProductNotesBeanList:   Variables.productNotesBeanList settled , size : "+ Variables.productNotesBeanList.size() );
            return true;
        }catch (Exception e) {
            Log.e(TAG, "setProductNotesBeanList: failed, data parsing exception : "+ e.toString() );
            return false;
        }
    }
    /**
     * Turns each row into a HashMap keyed by column label, with values left as whatever object
     * getObject returns, so callers must cast. JDBC column indexes run from 1 to getColumnCount
     * inclusive. If two columns share a label, the later one overwrites the earlier one in the
     * same map: with labels A, B, A the row holds two entries, and A carries the third column's
     * value. Unlike the private parsers, this method throws SQLException to its caller instead of
     * returning false.
     */
    public static List<HashMap<String , Object>> convertResultSetToList(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int columns = md.getColumnCount();
        List<HashMap<String, Object>> list = new ArrayList<>();
        while (rs.next()) {
            // Initial capacity is set to the column count. The map can still resize once it passes
            // its load factor, so this is only a starting size.
            HashMap<String, Object> row = new HashMap<>(columns);
            for (int i = 1; i <= columns; ++i) {
                row.put(md.getColumnLabel(i), rs.getObject(i));
                // Logs every cell of every row, and calls getObject a second time on the same cell
                // to do so.
                Log.e(TAG, "convertResultSetToList: column : " + md.getColumnLabel(i) + " value : "+ rs.getObject(i) );
            }
            list.add(row);

        }
        return list;
    }
    /**
     * Reads only the first row and records which user holds the table in
     * Variables.currentTableInUseCheck, then returns true. With no row, or if reading throws,
     * control falls through to the reset below. Callers therefore see false and a null field alike
     * for an empty result and for a failed read.
     */
    private static boolean setTableInUseNow (ResultSet resultSet) {
        Log.e(TAG, "setTableInUseNow: called" );
        try {
            if (resultSet.next()) {
                TableInUseNow_Bean tableInUseNowBean = new TableInUseNow_Bean();
                tableInUseNowBean.setTABLEID(resultSet.getInt("TABLEID"));
                tableInUseNowBean.setUSERNAME(resultSet.getString("USERNAME"));
                // INUSETIME is not read from the result; it is always set to an empty string.
                tableInUseNowBean.setINUSETIME("");
                Variables.currentTableInUseCheck = tableInUseNowBean;
                Log.e(TAG, "setTableInUseNow:     Variables.currentTableInUseCheck settled ,     Variables.currentTableInUseCheck username: " + Variables.currentTableInUseCheck.getUSERNAME()  );
                return true;
            }
        }catch (Exception e) {
            Log.e(TAG, "setTableInUseNow: failed data parsing exception : "+ e.toString() );
        }
        // Reached only when there was no row or a getter threw.
        Variables.currentTableInUseCheck = null;
        return false;
    }
    /**
     * Stores the generic map form of the result in Variables.openOrderLists instead of a typed
     * bean. Only SQLException is caught here. The assignment happens after the whole conversion,
     * so a failure keeps the previous list.
     */
    private static boolean setOpenOrder (ResultSet resultSet) {
        try {
            Variables.openOrderLists = convertResultSetToList(resultSet);
            return true;
        }catch (SQLException e) {
            Log.e(TAG, "setOpenOrder: failed data parsing exception : "+ e.toString() );
            return false;
        }
    }
    /**
     * Fills one Order_Bean from the first row and stores it in Variables.selectedOrderBean. The
     * bean is created before the row check, so an empty result still stores a bean that no setter
     * has touched and returns true; the return value alone cannot show that no order was found. On
     * an exception nothing is stored and the previous selection remains.
     */
    private static boolean setOrderBean (ResultSet resultSet) {
        Order_Bean orderBean = new Order_Bean();
        try {
            if (resultSet.next()) {
                orderBean.setCLOSED(resultSet.getBoolean("CLOSED"));
                orderBean.setCOMPANYID(resultSet.getInt("COMPANYID"));
                orderBean.setCOURIERID(resultSet.getInt("COURIERID"));
                orderBean.setCUSTOMERID(resultSet.getInt("CUSTOMERID"));
                orderBean.setDISCOUNTRATE(resultSet.getDouble("DISCOUNTRATE"));
                orderBean.setDISCOUNTUSER(resultSet.getString("DISCOUNTUSER"));
                orderBean.setFLOORID(resultSet.getInt("FLOORID"));
                orderBean.setKITCHENSEND(resultSet.getBoolean("KITCHENSEND"));
                orderBean.setLASTPRINTEDUSER(resultSet.getString("LASTPRINTEDUSER"));
                orderBean.setNOTE(resultSet.getString("NOTE"));
                orderBean.setORDERDAYID(resultSet.getInt("ORDERDAYID"));
                orderBean.setORDERID(resultSet.getInt("ORDERID"));
                orderBean.setPAID(resultSet.getBoolean("PAID"));
                orderBean.setPAYMENTSOURCEID(resultSet.getInt("PAYMENTSOURCEID"));
                orderBean.setPRINTCUSTOMERINVOICE(resultSet.getBoolean("PRINTCUSTOMERINVOICE"));
                orderBean.setRDATE(resultSet.getString("RDATE"));
                orderBean.setRTIME(resultSet.getString("RTIME"));
                orderBean.setSERVICERATE(resultSet.getDouble("SERVICERATE"));
                orderBean.setTABLEID(resultSet.getInt("TABLEID"));
                orderBean.setTOTALPRICE(resultSet.getDouble("TOTALPRICE"));
                orderBean.setTOTALPRICETEXT(resultSet.getString("TOTALPRICETEXT"));
                orderBean.setUSERID(resultSet.getString("USERID"));
                // The GMP3_UNIQUEID column feeds setGMP3ID; the column name and the property name
                // differ here.
                orderBean.setGMP3ID(resultSet.getString("GMP3_UNIQUEID"));
            }
            Variables.selectedOrderBean = orderBean;
            return true;
        }catch (Exception e) {
            Log.e(TAG, "orderCheckTable: failed, data parsing exception : "+ e.toString() );
            return false;
        }
    }
    /**
     * Builds one Orderdetails_Bean per row for Variables.selectedOrderDetailBeanList and replaces
     * the list only after all rows parse. Any exception keeps the previous list and returns false.
     */
    private static boolean setOrderDetailBeanList (ResultSet resultSet) {
        ArrayList<Orderdetails_Bean> orderDetailsBeanList = new ArrayList<>();
        try {
            while (resultSet.next()) {
                Orderdetails_Bean orderDetailsBean = new Orderdetails_Bean();

                orderDetailsBean.setORDERDETAILID(resultSet.getInt("ORDERDETAILID"));
                orderDetailsBean.setORDERID(resultSet.getInt("ORDERID"));
                orderDetailsBean.setORDERDAYID(resultSet.getInt("ORDERDAYID"));
                orderDetailsBean.setPRODUCTID(resultSet.getString("PRODUCTID"));
                orderDetailsBean.setPRODUCTNAME(resultSet.getString("PRODUCTNAME"));
                orderDetailsBean.setPRICE(resultSet.getDouble("PRICE"));
                orderDetailsBean.setQTY(resultSet.getDouble("QTY"));
                orderDetailsBean.setQTYUPDATE(resultSet.getDouble("QTYUPDATE"));
                orderDetailsBean.setUNIT(resultSet.getString("UNIT"));
                orderDetailsBean.setFREE(resultSet.getBoolean("FREE"));
                orderDetailsBean.setVAT(resultSet.getDouble("VAT"));
                orderDetailsBean.setPAIDQTY(resultSet.getDouble("PAIDQTY"));
                orderDetailsBean.setENTRYUSER(resultSet.getString("ENTRYUSER"));
                orderDetailsBean.setPRINTED(resultSet.getBoolean("PRINTED"));
                orderDetailsBean.setADDITIONPRINTEDQTY(resultSet.getDouble("ADDITIONPRINTEDQTY"));
                orderDetailsBean.setPRODUCTNOTES(resultSet.getString("PRODUCTNOTES"));
                orderDetailsBean.setCOST(resultSet.getDouble("COST"));
                Log.e(TAG, "orderDetailList: cost : "+ orderDetailsBean.getCOST() );
                orderDetailsBean.setPRODUCTNOTESPRODUCT(resultSet.getString("PRODUCTNOTESPRODUCT"));
                orderDetailsBean.setTERMINALID(resultSet.getInt("TERMINALID"));
                orderDetailsBean.setKITCHENSEND(resultSet.getBoolean("KITCHENSEND"));
                orderDetailsBean.setWAITING(resultSet.getBoolean("WAITING"));
                orderDetailsBean.setWAITINGTIME(resultSet.getString("WAITINGTIME"));
                // NewQty is not read from the query; every loaded line starts at 0.0.
                orderDetailsBean.setNewQty(0.0);

                orderDetailsBeanList.add(orderDetailsBean);
            }
            Variables.selectedOrderDetailBeanList = orderDetailsBeanList;
            return true;
        }catch (Exception e) {
            Log.e(TAG, "orderDetailList: failed ,  data parsing exception : "+ e.toString() );
            return false;
        }
    }
    /**
     * Loads every table with its floor, position, style and in-use flags into
     * Variables.tableBeanArrayList. The column set matches setCurrentTable exactly, so a change to
     * the columns must be made in both methods.
     */
    private static boolean setTableBeanArrayList (ResultSet resultSet) {
        ArrayList<Table_Bean> tableBeanArrayList = new ArrayList<>();
        try {
            while (resultSet.next()) {
                Table_Bean tableBean = new Table_Bean();
                tableBean.setCAPACITY(resultSet.getInt("CAPACITY"));
                tableBean.setCOMPANYID(resultSet.getInt("COMPANYID"));
                tableBean.setFLOORID(resultSet.getInt("FLOORID"));
                // INUSE and INUSE_NOW are separate columns, each paired with its own user column;
                // a NULL in either flag reads as false.
                tableBean.setINUSE(resultSet.getBoolean("INUSE"));
                tableBean.setINUSE_ENTRYUSER(resultSet.getString("INUSE_ENTRYUSER"));
                tableBean.setINUSE_NOW_USER(resultSet.getString("INUSE_NOW_USER"));
                tableBean.setPOSITIONX(resultSet.getInt("POSITIONX"));
                tableBean.setPOSITIONY(resultSet.getInt("POSITIONY"));
                tableBean.setPRINTED(resultSet.getBoolean("PRINTED"));
                tableBean.setTABLEID(resultSet.getInt("TABLEID"));
                tableBean.setTABLENAME(resultSet.getString("TABLENAME"));
                tableBean.setTABLESTYLE(resultSet.getInt("TABLESTYLE"));
                tableBean.setINUSE_NOW(resultSet.getBoolean("INUSE_NOW"));
                tableBeanArrayList.add(tableBean);
            }
            Variables.tableBeanArrayList = tableBeanArrayList;
            return true;
        }catch (Exception e) {
            Log.e(TAG, "tableList: failed ,  data parsing exception : "+ e.toString() );
            return false;
        }
    }
    /**
     * Single-row counterpart of setTableBeanArrayList, writing Variables.selectedTableBean. As in
     * setOrderBean, an empty result stores an untouched Table_Bean and returns true. An exception
     * returns false without logging and leaves the previous selection.
     */
    private static boolean setCurrentTable (ResultSet resultSet) {
        Table_Bean tableBean = new Table_Bean();
        try {
            if (resultSet.next()) {
                tableBean.setCAPACITY(resultSet.getInt("CAPACITY"));
                tableBean.setCOMPANYID(resultSet.getInt("COMPANYID"));
                tableBean.setFLOORID(resultSet.getInt("FLOORID"));
                tableBean.setINUSE(resultSet.getBoolean("INUSE"));
                tableBean.setINUSE_ENTRYUSER(resultSet.getString("INUSE_ENTRYUSER"));
                tableBean.setINUSE_NOW_USER(resultSet.getString("INUSE_NOW_USER"));
                tableBean.setPOSITIONX(resultSet.getInt("POSITIONX"));
                tableBean.setPOSITIONY(resultSet.getInt("POSITIONY"));
                tableBean.setPRINTED(resultSet.getBoolean("PRINTED"));
                tableBean.setTABLEID(resultSet.getInt("TABLEID"));
                tableBean.setTABLENAME(resultSet.getString("TABLENAME"));
                tableBean.setTABLESTYLE(resultSet.getInt("TABLESTYLE"));
                tableBean.setINUSE_NOW(resultSet.getBoolean("INUSE_NOW"));

            }
            Variables.selectedTableBean = tableBean;
            return true;
        }catch (Exception e) {
            return false;
        }

}
    /**
     * Clears Variables.userBean first and assigns it only after every column of the first row is
     * read, so the field holds either a complete user or null. With no matching row the method
     * still returns true while userBean stays null, so callers must check the field, not just the
     * return value. An exception also leaves the field null and returns false.
     */
    private static boolean setUserBean (ResultSet resultSet) {
        Variables.userBean = null;
        try {
            if (resultSet.next()) {
                User_Bean userBean = new User_Bean();
                userBean.setALLOW_AYARLAR(resultSet.getBoolean("ALLOW_AYARLAR"));
                userBean.setALLOW_CANCELORDER(resultSet.getBoolean("ALLOW_CANCELORDER"));
                userBean.setALLOW_CANCELORDER_AFTERPRINT(resultSet.getBoolean("ALLOW_CANCELORDER_AFTERPRINT"));
                userBean.setALLOW_CHANGEACCOUNT(resultSet.getBoolean("ALLOW_CHANGEACCOUNT"));
                userBean.setALLOW_CHANGECUSTOMERACCOUNT(resultSet.getBoolean("ALLOW_CHANGECUSTOMERACCOUNT"));
                userBean.setALLOW_CHANGETABLE(resultSet.getBoolean("ALLOW_CHANGETABLE"));
                userBean.setALLOW_CLOSEORDER(resultSet.getBoolean("ALLOW_CLOSEORDER"));
                userBean.setALLOW_DISCOUNT(resultSet.getBoolean("ALLOW_DISCOUNT"));
                userBean.setALLOW_JOINTABLE(resultSet.getBoolean("ALLOW_JOINTABLE"));
                userBean.setALLOW_KASAISLEMLERI(resultSet.getBoolean("ALLOW_KASAISLEMLERI"));
                userBean.setALLOW_MASASIPARIS(resultSet.getBoolean("ALLOW_MASASIPARIS"));
                userBean.setALLOW_MUSTERILER(resultSet.getBoolean("ALLOW_MUSTERILER"));
                userBean.setALLOW_MUTFAK(resultSet.getBoolean("ALLOW_MUTFAK"));
                userBean.setALLOW_PAKETSIPARIS(resultSet.getBoolean("ALLOW_PAKETSIPARIS"));
                userBean.setALLOW_PAYMENTCANCEL(resultSet.getBoolean("ALLOW_PAYMENTCANCEL"));
                userBean.setALLOW_PRICECHANGE(resultSet.getBoolean("ALLOW_PRICECHANGE"));
                userBean.setALLOW_PRINTADDITION(resultSet.getBoolean("ALLOW_PRINTADDITION"));
                userBean.setALLOW_RAPORLAR(resultSet.getBoolean("ALLOW_RAPORLAR"));
                userBean.setALLOW_REZERVASYON(resultSet.getBoolean("ALLOW_REZERVASYON"));
                userBean.setALLOW_SELFSERVIS(resultSet.getBoolean("ALLOW_SELFSERVIS"));
                userBean.setALLOW_SETTINGS1(resultSet.getBoolean("ALLOW_SETTINGS1"));
                userBean.setALLOW_SETTINGS2(resultSet.getBoolean("ALLOW_SETTINGS2"));
                userBean.setALLOW_SETTINGS3(resultSet.getBoolean("ALLOW_SETTINGS3"));
                userBean.setALLOW_SETTINGS4(resultSet.getBoolean("ALLOW_SETTINGS4"));
                userBean.setALLOW_SETTINGS5(resultSet.getBoolean("ALLOW_SETTINGS5"));
                userBean.setALLOW_SETTINGS6(resultSet.getBoolean("ALLOW_SETTINGS6"));
                userBean.setALLOW_SETTINGS7(resultSet.getBoolean("ALLOW_SETTINGS7"));
                userBean.setALLOW_SETTINGS8(resultSet.getBoolean("ALLOW_SETTINGS8"));
                userBean.setALLOW_SETTINGS9(resultSet.getBoolean("ALLOW_SETTINGS9"));
                userBean.setALLOW_SETTINGS10(resultSet.getBoolean("ALLOW_SETTINGS10"));
                userBean.setALLOW_SETTINGS11(resultSet.getBoolean("ALLOW_SETTINGS11"));
                userBean.setALLOW_SETTINGS12(resultSet.getBoolean("ALLOW_SETTINGS12"));
                userBean.setALLOW_SETTINGS13(resultSet.getBoolean("ALLOW_SETTINGS13"));
                userBean.setALLOW_SETTINGS14(resultSet.getBoolean("ALLOW_SETTINGS14"));
                userBean.setALLOW_SETTINGS15(resultSet.getBoolean("ALLOW_SETTINGS15"));
                userBean.setALLOW_SETTINGS16(resultSet.getBoolean("ALLOW_SETTINGS16"));
                userBean.setALLOW_SHOWALLORDERS(resultSet.getBoolean("ALLOW_SHOWALLORDERS"));
                userBean.setALLOW_STOK(resultSet.getBoolean("ALLOW_STOK"));
                userBean.setALLOW_STOKCHANGE(resultSet.getBoolean("ALLOW_STOKCHANGE"));
                userBean.setFIRSTNAME(resultSet.getString("FIRSTNAME"));
                userBean.setHOMEPHONE(resultSet.getString("HOMEPHONE"));
                userBean.setLASTNAME(resultSet.getString("LASTNAME"));
                userBean.setLOCKACCOUNT(resultSet.getBoolean("LOCKACCOUNT"));
                // MAXDISCOUNTRATE is read as a double, so a SQL NULL becomes 0.0.
                userBean.setMAXDISCOUNTRATE(resultSet.getDouble("MAXDISCOUNTRATE"));
                userBean.setMOBILPHONE(resultSet.getString("MOBILPHONE"));
                userBean.setPASS(resultSet.getString("PASS"));
                userBean.setPHONE(resultSet.getString("PHONE"));
                userBean.setUSERNAME(resultSet.getString("USERNAME"));
                userBean.setUSERNAMESURNAME(resultSet.getString("USERNAMESURNAME"));
                Variables.userBean = userBean;
            }

            return true;
        }catch (Exception e) {
            Log.e(TAG, "setUserBean: exception : "+ e.toString() );
            return false;
        }
    }
    /**
     * Reads one row into a ResultSet_Bean and stores it in Variables.resultSetBean. Unlike the
     * other single-row parsers, an empty result returns false and leaves the previous bean in
     * place. True comes only after a row has been fully read.
     */
    private static boolean resultSetBeanSampleData (ResultSet resultSet) {
        Log.e(TAG, "resultSetBeanSampleData: called" );
        try {
            if (resultSet.next()) {
                ResultSet_Bean resultSetBean = new ResultSet_Bean();
                // DBVERSION goes into the bean's id field and DB_SERVER into its name field, so
                // the bean's field names do not match the columns they hold.
                resultSetBean.setId(resultSet.getInt("DBVERSION"));
                resultSetBean.setName(resultSet.getString("DB_SERVER"));
                resultSetBean.setORDERAFTERPRINT(resultSet.getString("ORDERAFTERPRINT"));
                resultSetBean.setPAYMENTAFTERPRINT(resultSet.getString("PAYMENTAFTERPRINT"));
                // The three KUVER_ columns are read as ints, so NULL becomes 0.
                resultSetBean.setKUVER_ALERT(resultSet.getInt("KUVER_ALERT"));
                resultSetBean.setKUVER_DISCOUNT_ENABLE(resultSet.getInt("KUVER_DISCOUNT_ENABLE"));
                resultSetBean.setKUVER_REQUIREMENT(resultSet.getInt("KUVER_REQUIREMENT"));
                Variables.resultSetBean = resultSetBean;
                Log.e(TAG, "resultSetBeanSampleData:    Variables.resultSetBean settled ,    Variables.resultSetBean.DBVERSION(as id) : " + Variables.resultSetBean.getId()  );
                return true;
            }

        }catch (Exception e) {
            Log.e(TAG, "resultSetBeanSampleData: failed data parsing exception : "+ e.toString() );
            return false;
        }
        // Reached only when the result has no row.
        Log.e(TAG, "resultSetBeanSampleData: failed null resultSet" );
        return false;
    }
    /**
     * Reads the ANDROIDTEMPLATE column as raw bytes and decodes them with the platform default
     * charset into Variables.printerTemplate. With no row it returns true and keeps the old
     * template. Any failure sets the template to an empty string and returns false. A NULL column
     * is one such failure: getBytes returns null and the String constructor throws.
     */
    private static boolean getPrinterTemplate (ResultSet resultSet) {
        Log.e(TAG, "getPrinterTemplate: called" );
        try {
            if (resultSet.next()) {
                Variables.printerTemplate = new String(resultSet.getBytes("ANDROIDTEMPLATE"));
                Log.e(TAG, "getPrinterTemplate: Variables.printerTemplate : "+ Variables.printerTemplate );
            }
            return true;
        }catch (Exception e) {
            Variables.printerTemplate = "";
            Log.e(TAG, "getPrinterTemplate: error : "+ e.toString() );
            return false;
        }
    }
    /**
     * Uses the same byte-decoding pattern for COMPANYNAME into Variables.companyDBNAME, with the
     * same outcomes. No row keeps the old value and returns true; a failure, including a NULL
     * column, resets the value to an empty string and returns false.
     */
    private static boolean getCompanyName (ResultSet resultSet) {
        Log.e(TAG, "getCompanyName: called" );
        try {
            if (resultSet.next()) {
                Variables.companyDBNAME = new String(resultSet.getBytes("COMPANYNAME"));
                Log.e(TAG, "getCompanyName: Variables.companyDBNAME : "+ Variables.companyDBNAME );

            }
            return true;
        }catch (Exception e) {
            Variables.companyDBNAME = "";
            Log.e(TAG, "getCompanyName: error : " + e.toString());
            return false;
        }
    }
    /**
     * Reads RDB$FIELD_LENGTH from the first row as a short into Variables.passColumnSize, where a
     * SQL NULL reads as 0 under JDBC rules. No row keeps the previous value and returns true. A
     * failure logs the exception twice, leaves the value unchanged and returns false.
     */
    private static boolean setPassColumnSize (ResultSet resultSet) {
        Log.e(TAG, "setPassColumnSize: called" );
        try {
            if (resultSet.next()) {
                Variables.passColumnSize = resultSet.getShort("RDB$FIELD_LENGTH");
                Log.e(TAG, "setPassColumnSize:  Variables.passColumnSize: "+ Variables.passColumnSize );
            }
            return true;
        }catch (Exception e) {
            Log.e(TAG, e.toString() );
            Log.e(TAG, "setPassColumnSize: failed , data parsing exception : "+ e.toString() );
            return false;
        }
    }
}
