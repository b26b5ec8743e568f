/*
 * Holds one product group record as mutable fields with getters and setters, including its image
 * as a java.sql.Blob and an int hasChild field. Nothing is validated, and the int fields read 0
 * until set.
 */
package com.zenvevex.restaurant_express_handle.beans;

import java.io.Serializable;
import java.sql.Blob;

public class ProductGroup_Bean implements Serializable {
    int PRODUCTGROUPID;
    /**
     * MAINPRODUCTGROUPID is a plain int, and nothing checks it against any other group.
     */
    int MAINPRODUCTGROUPID;
    String PRODUCTGROUPNAME;
    int SORTID;
    boolean PUBLISH;
    /**
     * GIMAGE is kept as a java.sql.Blob reference, not as bytes, and the getter hands back that
     * same object.
     */
    Blob GIMAGE;
    String INVOICEGROUPNAME;
    int PAGECOUNT;

    /**
     * hasChild is an int here, whereas Product_Bean keeps HASCHILD as a boolean. Callers must
     * compare it to a number, and it reads 0 when unset.
     */
    public int getHasChild() {
        return hasChild;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }

    int hasChild;

    public int getPRODUCTGROUPID() {
        return PRODUCTGROUPID;
    }

    public void setPRODUCTGROUPID(int PRODUCTGROUPID) {
        this.PRODUCTGROUPID = PRODUCTGROUPID;
    }

    public int getMAINPRODUCTGROUPID() {
        return MAINPRODUCTGROUPID;
    }

    public void setMAINPRODUCTGROUPID(int MAINPRODUCTGROUPID) {
        this.MAINPRODUCTGROUPID = MAINPRODUCTGROUPID;
    }

    public String getPRODUCTGROUPNAME() {
        return PRODUCTGROUPNAME;
    }

    public void setPRODUCTGROUPNAME(String PRODUCTGROUPNAME) {
        this.PRODUCTGROUPNAME = PRODUCTGROUPNAME;
    }

    public int getSORTID() {
        return SORTID;
    }

    public void setSORTID(int SORTID) {
        this.SORTID = SORTID;
    }

    public boolean isPUBLISH() {
        return PUBLISH;
    }

    public void setPUBLISH(boolean PUBLISH) {
        this.PUBLISH = PUBLISH;
    }

    public Blob getGIMAGE() {
        return GIMAGE;
    }

    public void setGIMAGE(Blob GIMAGE) {
        this.GIMAGE = GIMAGE;
    }

    public String getINVOICEGROUPNAME() {
        return INVOICEGROUPNAME;
    }

    public void setINVOICEGROUPNAME(String INVOICEGROUPNAME) {
        this.INVOICEGROUPNAME = INVOICEGROUPNAME;
    }

    public int getPAGECOUNT() {
        return PAGECOUNT;
    }

    public void setPAGECOUNT(int PAGECOUNT) {
        this.PAGECOUNT = PAGECOUNT;
    }
}
