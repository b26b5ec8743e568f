/*
 * Holds one table record with its floor, position, capacity and status flags as mutable fields
 * with plain getters and setters. Nothing ties the fields together: INUSE, INUSE_NOW and PRINTED
 * are set independently, and INUSE_NOW_USER is not cleared when INUSE_NOW is set to false. All int
 * fields read 0 and all booleans read false until set.
 */
package com.zenvevex.restaurant_express_handle.beans;

import java.io.Serializable;

public class Table_Bean implements Serializable {
    int TABLEID;
    int FLOORID;
    int COMPANYID;
    String TABLENAME;
    /**
     * POSITIONX and POSITIONY are plain ints with no range check, so negative values are stored as
     * given.
     */
    int POSITIONX;
    int POSITIONY;
    /**
     * Nothing in this class compares CAPACITY with anything, and a zero capacity is stored like
     * any other value.
     */
    int CAPACITY;
    boolean INUSE;
    int TABLESTYLE;
    boolean PRINTED;
    boolean INUSE_NOW;
    /**
     * INUSE_NOW_USER and INUSE_ENTRYUSER are separate Strings and are null until set.
     */
    String INUSE_NOW_USER;
    String INUSE_ENTRYUSER;

    public int getTABLEID() {
        return TABLEID;
    }

    public void setTABLEID(int TABLEID) {
        this.TABLEID = TABLEID;
    }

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

    public String getTABLENAME() {
        return TABLENAME;
    }

    public void setTABLENAME(String TABLENAME) {
        this.TABLENAME = TABLENAME;
    }

    public int getPOSITIONX() {
        return POSITIONX;
    }

    public void setPOSITIONX(int POSITIONX) {
        this.POSITIONX = POSITIONX;
    }

    public int getPOSITIONY() {
        return POSITIONY;
    }

    public void setPOSITIONY(int POSITIONY) {
        this.POSITIONY = POSITIONY;
    }

    public int getCAPACITY() {
        return CAPACITY;
    }

    public void setCAPACITY(int CAPACITY) {
        this.CAPACITY = CAPACITY;
    }

    public boolean isINUSE() {
        return INUSE;
    }

    public void setINUSE(boolean INUSE) {
        this.INUSE = INUSE;
    }

    public int getTABLESTYLE() {
        return TABLESTYLE;
    }

    public void setTABLESTYLE(int TABLESTYLE) {
        this.TABLESTYLE = TABLESTYLE;
    }

    public boolean isPRINTED() {
        return PRINTED;
    }

    public void setPRINTED(boolean PRINTED) {
        this.PRINTED = PRINTED;
    }

    public boolean isINUSE_NOW() {
        return INUSE_NOW;
    }

    public void setINUSE_NOW(boolean INUSE_NOW) {
        this.INUSE_NOW = INUSE_NOW;
    }

    public String getINUSE_NOW_USER() {
        return INUSE_NOW_USER;
    }

    public void setINUSE_NOW_USER(String INUSE_NOW_USER) {
        this.INUSE_NOW_USER = INUSE_NOW_USER;
    }

    public String getINUSE_ENTRYUSER() {
        return INUSE_ENTRYUSER;
    }

    public void setINUSE_ENTRYUSER(String INUSE_ENTRYUSER) {
        this.INUSE_ENTRYUSER = INUSE_ENTRYUSER;
    }
}
