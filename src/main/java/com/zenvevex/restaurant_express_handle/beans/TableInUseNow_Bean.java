/*
 * Records which user holds a table and since when, as one int and two Strings. Unlike the other
 * beans here, it does not implement Serializable.
 */
package com.zenvevex.restaurant_express_handle.beans;

public class TableInUseNow_Bean {
    int TABLEID;
    String USERNAME;
    String INUSETIME;

    public int getTABLEID() {
        return TABLEID;
    }

    public void setTABLEID(int TABLEID) {
        this.TABLEID = TABLEID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getINUSETIME() {
        return INUSETIME;
    }

    public void setINUSETIME(String INUSETIME) {
        this.INUSETIME = INUSETIME;
    }
}
