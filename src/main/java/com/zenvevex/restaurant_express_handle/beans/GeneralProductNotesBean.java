/*
 * Wraps a single PRODUCTNOTES string behind a getter and setter; the string stays null until it is
 * set.
 */
package com.zenvevex.restaurant_express_handle.beans;

import java.io.Serializable;

public class GeneralProductNotesBean implements Serializable {
    String PRODUCTNOTES;

    public String getPRODUCTNOTES() {
        return PRODUCTNOTES;
    }

    public void setPRODUCTNOTES(String PRODUCTNOTES) {
        this.PRODUCTNOTES = PRODUCTNOTES;
    }
}
