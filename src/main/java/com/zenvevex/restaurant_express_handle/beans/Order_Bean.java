/*
 * Carries one order's data as mutable fields with a getter and setter each, and no logic links
 * them. Setting TOTALPRICE does not update TOTALPRICETEXT, and setting FLOORID or TABLEID does not
 * update FLOORNAME or TABLENAME. The primitive int, double and boolean fields read 0, 0.0 or false
 * until set, while the boxed Double rates and the Strings read null. The fields are
 * package-private, so other classes in this package can write them directly and skip the setters.
 */
package com.zenvevex.restaurant_express_handle.beans;

import java.io.Serializable;

public class Order_Bean implements Serializable {
    /**
     * Like the other int ids below it, ORDERID defaults to 0, so an unset id cannot be told apart
     * from a stored 0.
     */
    int ORDERID;
    int ORDERDAYID;
    int PAYMENTSOURCEID;
    int CUSTOMERID;
    boolean PRINTCUSTOMERINVOICE;
    int COMPANYID;
    int FLOORID;
    int TABLEID;
    String RDATE;
    String RTIME;
    /**
     * TOTALPRICE is a primitive double, so it is never null and reads 0.0 when no setter has run.
     * TOTALPRICETEXT is a separate string that this class never derives from it.
     */
    double TOTALPRICE;
    boolean CLOSED;
    boolean PAID;
    String USERID;
    String NOTE;
    /**
     * DISCOUNTRATE and SERVICERATE are boxed Double and may be null. Assigning either getter's
     * result to a double unboxes it and throws NullPointerException when the field was never set.
     */
    Double DISCOUNTRATE;
    Double SERVICERATE;
    boolean KITCHENSEND;
    String LASTPRINTEDUSER;
    String TOTALPRICETEXT;
    int COURIERID;
    String DISCOUNTUSER;
    String TABLENAME;
    String FLOORNAME;
    /**
     * GMP3ID is kept as a String, unlike the int ids above it.
     */
    String GMP3ID;
    String WAITINGTIME;

    public String getGMP3ID() {
        return GMP3ID;
    }

    public void setGMP3ID(String GMP3ID) {
        this.GMP3ID = GMP3ID;
    }

    /**
     * Returns the PRODUCTNAME field, which is declared below these accessors. Java allows a field
     * anywhere in the class body, so its position has no effect.
     */
    public String getPRODUCTNAME() {
        return PRODUCTNAME;
    }

    public void setPRODUCTNAME(String PRODUCTNAME) {
        this.PRODUCTNAME = PRODUCTNAME;
    }

    String PRODUCTNAME;

    public String getWAITINGTIME() {
        return WAITINGTIME;
    }

    public void setWAITINGTIME(String WAITINGTIME) {
        this.WAITINGTIME = WAITINGTIME;
    }

    public int getORDERID() {
        return ORDERID;
    }

    public void setORDERID(int ORDERID) {
        this.ORDERID = ORDERID;
    }

    public int getORDERDAYID() {
        return ORDERDAYID;
    }

    public void setORDERDAYID(int ORDERDAYID) {
        this.ORDERDAYID = ORDERDAYID;
    }

    public int getPAYMENTSOURCEID() {
        return PAYMENTSOURCEID;
    }

    public void setPAYMENTSOURCEID(int PAYMENTSOURCEID) {
        this.PAYMENTSOURCEID = PAYMENTSOURCEID;
    }

    public int getCUSTOMERID() {
        return CUSTOMERID;
    }

    public void setCUSTOMERID(int CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public boolean isPRINTCUSTOMERINVOICE() {
        return PRINTCUSTOMERINVOICE;
    }

    public void setPRINTCUSTOMERINVOICE(boolean PRINTCUSTOMERINVOICE) {
        this.PRINTCUSTOMERINVOICE = PRINTCUSTOMERINVOICE;
    }

    public int getCOMPANYID() {
        return COMPANYID;
    }

    public void setCOMPANYID(int COMPANYID) {
        this.COMPANYID = COMPANYID;
    }

    public int getFLOORID() {
        return FLOORID;
    }

    public void setFLOORID(int FLOORID) {
        this.FLOORID = FLOORID;
    }

    public int getTABLEID() {
        return TABLEID;
    }

    public void setTABLEID(int TABLEID) {
        this.TABLEID = TABLEID;
    }

    public String getRDATE() {
        return RDATE;
    }

    public void setRDATE(String RDATE) {
        this.RDATE = RDATE;
    }

    public String getRTIME() {
        return RTIME;
    }

    public void setRTIME(String RTIME) {
        this.RTIME = RTIME;
    }

    public double getTOTALPRICE() {
        return TOTALPRICE;
    }

    public void setTOTALPRICE(double TOTALPRICE) {
        this.TOTALPRICE = TOTALPRICE;
    }

    /**
     * CLOSED, PAID and KITCHENSEND are independent flags. No setter in this class changes another,
     * so a caller can store a closed but unpaid order or any other combination.
     */
    public boolean isCLOSED() {
        return CLOSED;
    }

    public void setCLOSED(boolean CLOSED) {
        this.CLOSED = CLOSED;
    }

    public boolean isPAID() {
        return PAID;
    }

    public void setPAID(boolean PAID) {
        this.PAID = PAID;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setNOTE(String NOTE) {
        this.NOTE = NOTE;
    }

    /**
     * Returns the stored Double as it is, possibly null; no default rate is substituted.
     */
    public Double getDISCOUNTRATE() {
        return DISCOUNTRATE;
    }

    public void setDISCOUNTRATE(Double DISCOUNTRATE) {
        this.DISCOUNTRATE = DISCOUNTRATE;
    }

    public boolean isKITCHENSEND() {
        return KITCHENSEND;
    }

    public void setKITCHENSEND(boolean KITCHENSEND) {
        this.KITCHENSEND = KITCHENSEND;
    }

    public Double getSERVICERATE() {
        return SERVICERATE;
    }

    public void setSERVICERATE(Double SERVICERATE) {
        this.SERVICERATE = SERVICERATE;
    }

    public String getLASTPRINTEDUSER() {
        return LASTPRINTEDUSER;
    }

    public void setLASTPRINTEDUSER(String LASTPRINTEDUSER) {
        this.LASTPRINTEDUSER = LASTPRINTEDUSER;
    }

    public String getTOTALPRICETEXT() {
        return TOTALPRICETEXT;
    }

    public void setTOTALPRICETEXT(String TOTALPRICETEXT) {
        this.TOTALPRICETEXT = TOTALPRICETEXT;
    }

    public int getCOURIERID() {
        return COURIERID;
    }

    public void setCOURIERID(int COURIERID) {
        this.COURIERID = COURIERID;
    }

    public String getDISCOUNTUSER() {
        return DISCOUNTUSER;
    }

    public void setDISCOUNTUSER(String DISCOUNTUSER) {
        this.DISCOUNTUSER = DISCOUNTUSER;
    }

    public String getTABLENAME() {
        return TABLENAME;
    }

    public void setTABLENAME(String TABLENAME) {
        this.TABLENAME = TABLENAME;
    }

    public String getFLOORNAME() {
        return FLOORNAME;
    }

    public void setFLOORNAME(String FLOORNAME) {
        this.FLOORNAME = FLOORNAME;
    }
}
