/*
 * Holds only public static final String values shared by name: size labels, Pref- and Key-prefixed
 * key names, file names, a version string, and broadcast strings built from one common prefix.
 * Each field is set from a constant expression, so the compiler copies its value into every class
 * that reads it, and a changed value reaches those classes only when they are recompiled. Values
 * are matched as exact, case-sensitive text, so editing one breaks any lookup made with the old
 * string.
 */
package com.zenvevex.restaurant_express_handle.common;

public class Constants {

    /**
     * The three size labels are compared by exact text, so Small and small do not match.
     */
    public static final String KeySmall = "Small";
    public static final String KeyMedium = "Medium";
    public static final String KeyLarge = "Large";


    /**
     * The product and table column keys are separate strings, so anything stored under one is
     * never read through the other.
     */
    public static final String PrefProductViewColumns = "ProductViewColumns";

    public static final String PrefTableViewColumns = "TableViewColumns";

    //general kullanılacak
    public static final String GeneralPref = "GeneralPref";
    /**
     * Most Pref constants hold their field name without the Pref prefix, as PrefVersion holds
     * Version. Four keep the whole field name as their value: PrefLogOpen, PrefJoinOrderList,
     * PrefSupportsA90PrintService and PrefUseAndroidPrintService.
     */
    public static final String PrefVersion = "Version";
    public static final String PrefProductType = "ProductType";
    public static final String PrefCompanyName = "CompanyName";
    public static final String PrefCompanyID = "CompanyID";
    public static final String PrefIPAddress = "IPAddress";
    public static final String PrefDbPath = "DbPath";
    public static final String PrefHasCustomDbPath = "HasCustomDbPath";
    public static final String PrefDbIP = "DbIP";
    public static final String PrefDbPort = "DbPort";
    public static final String PrefContactName = "ContactName";
    public static final String PrefContactEmail = "ContactEmail";
    public static final String PrefContactPosition = "ContactPosition";
    public static final String PrefContactPhone = "ContactPhone";
    public static final String PrefLicenceRights = "LicenceRights";
    public static final String PrefStatusName = "StatusName";
    public static final String PrefModifiedDate = "ModifiedDate";
    /**
     * The value is all lower case, unlike the capitalized values around it, and duedate and
     * Duedate are different keys.
     */
    public static final String Prefduedate = "duedate";
    public static final String PrefSelectedLanguage = "SelectedLanguage";
    public static final String PrefHasLangFile = "HasLangFile";
    public static final String PrefSelectedCurrencySymbol = "SelectedCurrencySymbol";
    public static final String PrefIsDemo = "IsDemo";
    public static final String PrefMachineCode = "MachineCode";
    public static final String PrefRegisterType = "RegisterType";
    public static final String PrefFontSize = "FontSize";
    /**
     * AppVersion holds a value rather than a key name, and readers receive this exact text.
     */
    public static final String AppVersion = "16.8";
    public static final String PrefStartDate = "StartDate";
    /**
     * Prefstatus holds status in lower case while KeyStatus holds Status, so the two never match
     * each other.
     */
    public static final String Prefstatus = "status";
    public static final String PrefRemainingDays = "RemainingDays ";
    public static final String KeyFromOpenOrders = "FromOpenOrders";
    public static final String PrefConLimit = "ConLimit";
    public static final String KeyOldOrder = "OldOrder";
    public static final String KeyOldOrderDetailList = "OldOrderDetailList";
    public static final String PrefLogOpen = "PrefLogOpen";
    public static final String PrefLisans = "Lisans";
    public static final String PrefJoinOrderList = "PrefJoinOrderList";
    public static final String PrefSoftwareName = "SoftwareName";
    //A90 Printer Specific
    public static final String PrefSupportsA90PrintService = "PrefSupportsA90PrintService";
    public static final String PrefUseAndroidPrintService = "PrefUseAndroidPrintService";


    /**
     * A file name with its extension rather than a lookup key.
     */
    public static final String langFileName = "languages.json";


    //Queries
    public static final String KeyRestaurantTitle = "restaurantTitle";

    /**
     * The query keys differ only by suffix after Query. KeyStatus sits among them with the
     * capitalized value Status.
     */
    public static final String KeyQuery = "Query";
    public static final String KeyQueryList = "QueryList";
    public static final String KeyQueryID = "QueryID";
    public static final String KeyQueryMethod = "QueryMethod";
    public static final String KeyStatus = "Status";
    public static final String KeyQueryMethodList = "QueryMethodList";

    //varNames
    public static final String KeyGeneralTotalName = "generalTotalName";
    /**
     * Most entries come in Name and Var pairs, as generalTotalName and generalTotalVar. tableName
     * has no Var partner, and the od entries use other suffixes.
     */
    public static final String KeyGeneralTotalVar = "generalTotalVar";
    public static final String KeyTotalName = "totalName";
    public static final String KeyTotalVar = "totalVar";
    public static final String KeyDtName = "dtName";
    public static final String KeyDtVar = "dtVar";
    public static final String KeyKdvName = "kdvName";
    public static final String KeyKdvVar = "kdvVar";
    public static final String KeyTableName = "tableName";
    public static final String KeyEmployeeName = "employeeName";
    public static final String KeyEmployeeVar = "employeeVar";
    public static final String KeyLocationName = "locationName";
    public static final String KeyLocationVar = "locationVar";
    public static final String KeyOrderNoName = "orderNoName";
    public static final String KeyOrderNoVar = "orderNoVar";
    public static final String KeyOdVarName = "odVarName";
    public static final String KeyOdQty = "odQty";
    public static final String KeyOdTotal = "odTotal";
    public static final String KeyOrderNote = "orderNote";
    public static final String KeyOdNote = "odNote";
    /**
     * These last five keys are short single names rather than Name/Var pairs.
     */
    public static final String KeyDash = "dash";
    public static final String KeyDate = "date";
    public static final String KeyTime = "time";
    public static final String KeyGeneral = "general";
    public static final String KeyOrderDetail = "orderDetail";



    //fileNames
    public static final String IPFileName = "ip.txt";
    /**
     * The two style constants name two different files, each with a .txt extension.
     */
    public static final String fnPrintStyle = "print_style.txt";
    public static final String fnDefaultStyle = "default_style.txt";


    //broadCastComm
    public static final String ControlBroadCast = "com.nesmin.common.ControlBroadCast";
    /**
     * ControlBroadCast and ActivityBroadcast are complete strings in the same dotted namespace as
     * BroadCastType, but they are not built from it.
     */
    public static final String ActivityBroadcast = "com.nesmin.common.ActivityBroadcast";
    /**
     * This prefix ends in an underscore, and each _BC constant below is the prefix plus its own
     * suffix. For example, StartApp_BC is the prefix followed by StartApp_BC.
     */
    public static final String BroadCastType = "com.nesmin.common.BroadCastType_";
    public static final String StartApp_BC = BroadCastType + "StartApp_BC";
    /**
     * Its suffix is FirstInitialize, without the _BC ending the other broadcast values carry, so
     * the field name cannot be used to rebuild the string.
     */
    public static final String FirstInitialize_BC = BroadCastType + "FirstInitialize";
    public static final String FinishApp_BC = BroadCastType + "FinishApp_BC";
    public static final String DbError_BC = BroadCastType + "DbError_BC";
    public static final String TestConnection_BC = BroadCastType + "TestConnection_BC";
    public static final String GetTableData_BC = BroadCastType + "GetTableData_BC";
    public static final String TableAction_BC = BroadCastType + "TableAction_BC";
    public static final String CancelAllOrder_BC = BroadCastType + "CancelAllOrder_BC";
    public static final String OrderSend_BC = BroadCastType + "OrderSend_BC";
    public static final String ContinueGetOrders_BC = BroadCastType + "ContinueGetOrders_BC";
    public static final String GetOpenOrders_BC = BroadCastType + "GetOpenOrders_BC";
    public static final String GetOrder_BC = BroadCastType + "GetOrder_BC";
    public static final String SelectOrderDetail_BC = BroadCastType + "SelectOrderDetail_BC";
    public static final String PrintAddition_BC = BroadCastType + "PrintAddition_BC";
    public static final String ActionPrintAddition_BC = BroadCastType + "ActionPrintAddition_BC";
    public static final String CheckOrder_BC = BroadCastType + "CheckOrder_BC";
    public static final String GetOrderDetailList_BC = BroadCastType + "GetOrderDetailList_BC";
    public static final String GetOrderDetailID_BC = BroadCastType + "GetOrderDetailID_BC";
    public static final String GetLastOrder_BC = BroadCastType + "GetLastOrder_BC";

    public static final String CheckIsTableInUSe_BC = BroadCastType + "CheckIsTableInUSe_BC";
    public static final String CheckOrderForTableChange_BC = BroadCastType + "CheckOrderForTableChange_BC";
    public static final String SelectFloors_BC = BroadCastType + "SelectFloors_BC";
    public static final String PrintEnd_BC = BroadCastType + "PrintEnd_BC";
    public static final String CancelSingleDetail_BC = BroadCastType + "CancelSingleDetail_BC";
    public static final String SetDataStatus1_BC = BroadCastType + "SetDataStatus1_BC";
    public static final String CancelOrders_BC = BroadCastType + "CancelOrders_BC";
    public static final String CountTableInUSeNow_BC = BroadCastType + "CountTableInUSeNow_BC";
    public static final String CancelOnlyNewOrder_BC = BroadCastType + "CancelOnlyNewOrder_BC";
    public static final String GetProductNote_BC = BroadCastType + "GetProductNote_BC";
    public static final String PasswordCheck_BC = BroadCastType + "PasswordCheck_BC";
    public static final String FullOrderSend_BC = BroadCastType + "FullOrderSend_BC";
    public static final String ExecuteUpdates_BC = BroadCastType + "ExecuteUpdates_BC";
    public static final String SendWaitingOrder_BC = BroadCastType + "SendWaitingOrder_BC";
    public static final String CheckOrderForTableMerge_BC = BroadCastType + "CheckOrderForTableMerge_BC";
    /**
     * Every broadcast suffix here is distinct, so a new one must use a suffix not already taken
     * after the prefix.
     */
    public static final String GetWaitingList_BC = BroadCastType + "GetWaitingList_BC";

}
