/*
 * Holds one floor record as three plain fields with a getter and setter each; nothing is checked
 * or derived, and the two int ids read 0 until set.
 */
package com.zenvevex.restaurant_express_handle.beans;

import java.io.Serializable;

public class Floor_Bean implements Serializable {
    int FLOORID;
    int COMPANYID;
    String FLOORNAME;


    public int getFLOORID() {
        return FLOORID;
    }

    public void setFLOORID(int FLOORID) {
        this.FLOORID = FLOORID;
    }

    public int getCOMPANYID() {
        return COMPANYID;
    }

    public void setCOMPANYID(int COMPANYID) {
        this.COMPANYID = COMPANYID;
    }

    public String getFLOORNAME() {
        return FLOORNAME;
    }

    public void setFLOORNAME(String FLOORNAME) {
        this.FLOORNAME = FLOORNAME;
    }
}
