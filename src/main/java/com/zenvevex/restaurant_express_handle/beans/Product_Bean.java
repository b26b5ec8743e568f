/*
 * Holds one product record as mutable fields with plain getters and setters: identity and
 * grouping, five separate price fields, a picture Blob, stock figures and boolean flags. No
 * accessor validates or derives anything, so the flags ACTIVESTOCK and MINSTOCKCHECK do not by
 * themselves cause STOCK or MINSTOCK to be checked; callers must do that. Numeric amounts are
 * boxed Double and may be null, while the int ids and booleans start at 0 and false.
 */
package com.zenvevex.restaurant_express_handle.beans;

import java.io.Serializable;
import java.sql.Blob;

public class Product_Bean implements Serializable {
    /**
     * PRODUCTID is a String here, while PRODUCTGROUPID and COMPANYID are ints. Orderdetails_Bean
     * and ProductNotes_Bean also hold PRODUCTID as a String, so matching across them must compare
     * Strings with equals, not ==.
     */
    String PRODUCTID;
    String PRODUCTNAME;
    int PRODUCTGROUPID;
    int COMPANYID;
    /**
     * PRICE through PRICE5 are five independent nullable values. No getter falls back from one to
     * another when a value is null.
     */
    Double PRICE;
    String UNIT;
    /**
     * PICTURE is kept as a java.sql.Blob reference, and the getter returns that same object.
     */
    Blob PICTURE;
    int SORTID;
    /**
     * HASCHILD is a boolean here, unlike the int hasChild in ProductGroup_Bean.
     */
    boolean HASCHILD;
    boolean PUBLISH;
    boolean DISCOUNTABLE;
    boolean FREE;
    Double VAT;
    /**
     * setSTOCK stores any value, including null, so STOCK can go below MINSTOCK or negative.
     */
    Double STOCK;
    String BARCODE;
    Double MINSTOCK;
    Double COSTUNIT;
    String LASTSUPPLIER;
    Double PRICE2;
    Double PRICE3;
    Double PRICE4;
    Double PRICE5;
    boolean ACTIVESTOCK;
    boolean MINSTOCKCHECK;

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

    public int getPRODUCTGROUPID() {
        return PRODUCTGROUPID;
    }

    public void setPRODUCTGROUPID(int PRODUCTGROUPID) {
        this.PRODUCTGROUPID = PRODUCTGROUPID;
    }

    public int getCOMPANYID() {
        return COMPANYID;
    }

    public void setCOMPANYID(int COMPANYID) {
        this.COMPANYID = COMPANYID;
    }

    public Double getPRICE() {
        return PRICE;
    }

    public void setPRICE(Double PRICE) {
        this.PRICE = PRICE;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    public Blob getPICTURE() {
        return PICTURE;
    }

    public void setPICTURE(Blob PICTURE) {
        this.PICTURE = PICTURE;
    }

    public int getSORTID() {
        return SORTID;
    }

    public void setSORTID(int SORTID) {
        this.SORTID = SORTID;
    }

    public boolean isHASCHILD() {
        return HASCHILD;
    }

    public void setHASCHILD(boolean HASCHILD) {
        this.HASCHILD = HASCHILD;
    }

    public boolean isPUBLISH() {
        return PUBLISH;
    }

    public void setPUBLISH(boolean PUBLISH) {
        this.PUBLISH = PUBLISH;
    }

    public boolean isDISCOUNTABLE() {
        return DISCOUNTABLE;
    }

    public void setDISCOUNTABLE(boolean DISCOUNTABLE) {
        this.DISCOUNTABLE = DISCOUNTABLE;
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

    /**
     * Returns the stored value, possibly null. Check it before comparing it with MINSTOCK, since
     * unboxing null throws NullPointerException.
     */
    public Double getSTOCK() {
        return STOCK;
    }

    public void setSTOCK(Double STOCK) {
        this.STOCK = STOCK;
    }

    public String getBARCODE() {
        return BARCODE;
    }

    public void setBARCODE(String BARCODE) {
        this.BARCODE = BARCODE;
    }

    /**
     * ACTIVESTOCK is only stored and returned; nothing in this class acts on it.
     */
    public boolean isACTIVESTOCK() {
        return ACTIVESTOCK;
    }

    public void setACTIVESTOCK(boolean ACTIVESTOCK) {
        this.ACTIVESTOCK = ACTIVESTOCK;
    }

    public Double getMINSTOCK() {
        return MINSTOCK;
    }

    public void setMINSTOCK(Double MINSTOCK) {
        this.MINSTOCK = MINSTOCK;
    }

    public boolean isMINSTOCKCHECK() {
        return MINSTOCKCHECK;
    }

    public void setMINSTOCKCHECK(boolean MINSTOCKCHECK) {
        this.MINSTOCKCHECK = MINSTOCKCHECK;
    }

    public Double getCOSTUNIT() {
        return COSTUNIT;
    }

    public void setCOSTUNIT(Double COSTUNIT) {
        this.COSTUNIT = COSTUNIT;
    }

    public String getLASTSUPPLIER() {
        return LASTSUPPLIER;
    }

    public void setLASTSUPPLIER(String LASTSUPPLIER) {
        this.LASTSUPPLIER = LASTSUPPLIER;
    }

    public Double getPRICE2() {
        return PRICE2;
    }

    public void setPRICE2(Double PRICE2) {
        this.PRICE2 = PRICE2;
    }

    public Double getPRICE3() {
        return PRICE3;
    }

    public void setPRICE3(Double PRICE3) {
        this.PRICE3 = PRICE3;
    }

    public Double getPRICE4() {
        return PRICE4;
    }

    public void setPRICE4(Double PRICE4) {
        this.PRICE4 = PRICE4;
    }

    public Double getPRICE5() {
        return PRICE5;
    }

    public void setPRICE5(Double PRICE5) {
        this.PRICE5 = PRICE5;
    }
}
