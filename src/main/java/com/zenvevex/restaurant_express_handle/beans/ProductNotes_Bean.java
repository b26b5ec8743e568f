/*
 * Holds one product note or option as mutable fields, and an instance can be copied with clone.
 * The price and quantity fields are boxed Double and start null.
 */
package com.zenvevex.restaurant_express_handle.beans;

import java.io.Serializable;

public class ProductNotes_Bean implements Serializable, Cloneable {
    String PRODUCTID;
    String PRODUCTNOTES;
    Double ADDPRICE;
    String MAINPRODUCTNOTES;
    String STOCKCODE;
    Double STOCKCODEQTY;
    /**
     * Qty has its own accessors, getQty and setQty, and the setter's parameter is lower-case qty.
     */
    Double Qty;

    /**
     * Calls Object.clone, which succeeds because the class implements Cloneable and makes a
     * shallow copy. The fields are Strings and Doubles, which are immutable, so the copy's values
     * stay independent. Callers must cast the Object result to ProductNotes_Bean.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        this.Qty = qty;
    }

    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }

    public String getPRODUCTNOTES() {
        return PRODUCTNOTES;
    }

    public void setPRODUCTNOTES(String PRODUCTNOTES) {
        this.PRODUCTNOTES = PRODUCTNOTES;
    }

    public Double getADDPRICE() {
        return ADDPRICE;
    }

    public void setADDPRICE(Double ADDPRICE) {
        this.ADDPRICE = ADDPRICE;
    }

    public String getMAINPRODUCTNOTES() {
        return MAINPRODUCTNOTES;
    }

    public void setMAINPRODUCTNOTES(String MAINPRODUCTNOTES) {
        this.MAINPRODUCTNOTES = MAINPRODUCTNOTES;
    }

    public String getSTOCKCODE() {
        return STOCKCODE;
    }

    public void setSTOCKCODE(String STOCKCODE) {
        this.STOCKCODE = STOCKCODE;
    }

    public Double getSTOCKCODEQTY() {
        return STOCKCODEQTY;
    }

    public void setSTOCKCODEQTY(Double STOCKCODEQTY) {
        this.STOCKCODEQTY = STOCKCODEQTY;
    }
}
