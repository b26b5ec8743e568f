/*
 * Keeps app-wide state as public static fields with no methods, so any class can read or replace
 * the current user, the selected table, floor and order, the loaded floor, table, product and note
 * lists, and printer settings. Values last only as long as the process, and nothing here
 * coordinates access from several threads.
 */
package com.zenvevex.restaurant_express_handle.common;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Variables {
    /**
     * Starts as an empty string rather than null, so string operations on it work before it is
     * set.
     */
    public static String companyDBNAME = "";

    public static int dbDataCount;

    public static User_Bean userBean;
    public static Order_Bean selectedOrderBean;
    public static Table_Bean selectedTableBean;
    public static ResultSet_Bean resultSetBean;
    public static String selectedFloorName = "";

    /**
     * Starts at 0 until some caller stores another action code.
     */
    public static int TableSelectionAction = 0;

    /**
     * Like the other list and bean fields without an initializer, this is null until a caller
     * assigns it, so readers must check before iterating.
     */
    public static ArrayList<Orderdetails_Bean> selectedOrderDetailBeanList;

    public static ArrayList<Floor_Bean> floorBeanArrayList;
    public static ArrayList<Table_Bean> tableBeanArrayList;

    public static ArrayList<Product_Bean> productBeanList;
    public static ArrayList<ProductGroup_Bean> productGroupBeanList;

    public static List<ProductNotes_Bean> productNotesBeanList;
    public static List<ProductNotes_Bean> allProductNotesBeanList;
    public static List<GeneralProductNotesBean> generalProductNotesBeanList;

    /**
     * Defaults to false, so a full send happens only after some caller sets it.
     */
    public static boolean FullSendRequired = false;
    public static List<HashMap<String, Object>> openOrderLists;
    public static Order_Bean SendOrder;
    public static TableInUseNow_Bean currentTableInUseCheck;

    public static boolean justOneQuantity;

    public static String printerErrorMessage = "";

    public static Orderdetails_Bean singleOrderDetailToSend;

    /**
     * Keyed by an Integer, so putting a second detail under the same key replaces the first.
     */
    public static Map<Integer, Orderdetails_Bean> SendOrderDetails;

    public static String printerTemplate = "";

    public static int passColumnSize;
}
