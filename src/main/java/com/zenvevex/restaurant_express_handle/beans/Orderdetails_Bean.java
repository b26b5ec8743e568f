/*
 * Holds one order line as mutable fields with plain getters and setters, plus a list of
 * ProductNotes_Bean options attached to the line. Quantities, prices, VAT and cost are boxed
 * Double and start null, while the int ids and boolean flags start at 0 and false. No accessor
 * computes or checks anything. QTY, QTYUPDATE, PAIDQTY, ADDITIONPRINTEDQTY and newQty are stored
 * separately, so callers must keep them consistent.
 */
package com.zenvevex.restaurant_express_handle.beans;

import java.io.Serializable;
import java.util.List;

public class Orderdetails_Bean implements Serializable {

    int ORDERDETAILID;
    int ORDERID;
    int ORDERDAYID;
    String PRODUCTID;
    String PRODUCTNAME;
    /**
     * These Double fields can be null. Arithmetic such as PRICE * QTY unboxes both values and
     * throws NullPointerException if either was never set.
     */
    Double PRICE;
    Double QTY;
    Double QTYUPDATE;
    String UNIT;
    /**
     * FREE is stored beside PRICE, but nothing here zeroes or adjusts the price when FREE is true.
     */
    boolean FREE;
    Double VAT;
    Double PAIDQTY;
    String ENTRYUSER;
    boolean PRINTED;
    Double ADDITIONPRINTEDQTY;
    String PRODUCTNOTES;
    Double COST;
    String PRODUCTNOTESPRODUCT;
    int TERMINALID;
    boolean KITCHENSEND;
    boolean WAITING;
    String WAITINGTIME;
    /**
     * Null until setProductOptions runs; the list is held by reference, not copied.
     */
    List<ProductNotes_Bean> productOptions;
    /**
     * newQty uses camelCase, unlike the other fields, so its accessors are getNewQty and
     * setNewQty. Nothing ties it to QTY.
     */
    Double newQty;


    public int getORDERDETAILID() {
        return ORDERDETAILID;
    }

    public void setORDERDETAILID(int ORDERDETAILID) {
        this.ORDERDETAILID = ORDERDETAILID;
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

    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }

    public String getPRODUCTNAME() {
        return PRODUCTNAME;
    }

    public void setPRODUCTNAME(String PRODUCTNAME) {
        this.PRODUCTNAME = PRODUCTNAME;
    }

    public Double getPRICE() {
        return PRICE;
    }

    public void setPRICE(Double PRICE) {
        this.PRICE = PRICE;
    }

    /**
     * May return null, so callers that need a number must check before unboxing.
     */
    public Double getQTY() {
        return QTY;
    }

    public void setQTY(Double QTY) {
        this.QTY = QTY;
    }

    public Double getQTYUPDATE() {
        return QTYUPDATE;
    }

    public void setQTYUPDATE(Double QTYUPDATE) {
        this.QTYUPDATE = QTYUPDATE;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    public boolean isFREE() {
        return FREE;
    }

    public void setFREE(boolean FREE) {
        this.FREE = FREE;
    }

    public Double getVAT() {
        return VAT;
    }

    public void setVAT(Double VAT) {
        this.VAT = VAT;
    }

    public Double getPAIDQTY() {
        return PAIDQTY;
    }

    public void setPAIDQTY(Double PAIDQTY) {
        this.PAIDQTY = PAIDQTY;
    }

    public String getENTRYUSER() {
        return ENTRYUSER;
    }

    public void setENTRYUSER(String ENTRYUSER) {
        this.ENTRYUSER = ENTRYUSER;
    }

    public boolean isPRINTED() {
        return PRINTED;
    }

    public void setPRINTED(boolean PRINTED) {
        this.PRINTED = PRINTED;
    }

    public Double getADDITIONPRINTEDQTY() {
        return ADDITIONPRINTEDQTY;
    }

    public void setADDITIONPRINTEDQTY(Double ADDITIONPRINTEDQTY) {
        this.ADDITIONPRINTEDQTY = ADDITIONPRINTEDQTY;
    }

    public String getPRODUCTNOTES() {
        return PRODUCTNOTES;
    }

    public void setPRODUCTNOTES(String PRODUCTNOTES) {
        this.PRODUCTNOTES = PRODUCTNOTES;
    }

    public Double getCOST() {
        return COST;
    }

    public void setCOST(Double COST) {
        this.COST = COST;
    }

    public String getPRODUCTNOTESPRODUCT() {
        return PRODUCTNOTESPRODUCT;
    }

    public void setPRODUCTNOTESPRODUCT(String PRODUCTNOTESPRODUCT) {
        this.PRODUCTNOTESPRODUCT = PRODUCTNOTESPRODUCT;
    }

    public int getTERMINALID() {
        return TERMINALID;
    }

    public void setTERMINALID(int TERMINALID) {
        this.TERMINALID = TERMINALID;
    }

    public boolean isKITCHENSEND() {
        return KITCHENSEND;
    }

    public void setKITCHENSEND(boolean KITCHENSEND) {
        this.KITCHENSEND = KITCHENSEND;
    }

    /**
     * WAITING and the WAITINGTIME string are set separately; marking a line as waiting does not
     * record a time.
     */
    public boolean isWAITING() {
        return WAITING;
    }

    public void setWAITING(boolean WAITING) {
        this.WAITING = WAITING;
    }

    public String getWAITINGTIME() {
        return WAITINGTIME;
    }

    public void setWAITINGTIME(String WAITINGTIME) {
        this.WAITINGTIME = WAITINGTIME;
    }

    /**
     * Returns the held list itself, so adding or removing options through it changes this bean
     * directly.
     */
    public List<ProductNotes_Bean> getProductOptions() {
        return productOptions;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here. Passing null clears the options.
     */
    public void setProductOptions(List<ProductNotes_Bean> productOptions) {
        this.productOptions = productOptions;
    }

    public Double getNewQty() {
        return newQty;
    }

    public void setNewQty(Double newQty) {
        this.newQty = newQty;
    }
}
