/*
 * Holds a name, an id and a few setting values, some as ints and two as Strings. The two print
 * settings are logged whenever they are set.
 */
package com.zenvevex.restaurant_express_handle.beans;

import android.util.Log;

import java.io.Serializable;

public class ResultSet_Bean implements Serializable {
    String name;
    /**
     * These int fields default to 0 when no setter runs.
     */
    int id, KUVER_REQUIREMENT, KUVER_ALERT, KUVER_DISCOUNT_ENABLE;
    /**
     * These are Strings, not booleans.
     */
    String ORDERAFTERPRINT;
    String PAYMENTAFTERPRINT;

    public int getKUVER_REQUIREMENT() {
        return KUVER_REQUIREMENT;
    }

    public void setKUVER_REQUIREMENT(int KUVER_REQUIREMENT) {
        this.KUVER_REQUIREMENT = KUVER_REQUIREMENT;
    }

    public int getKUVER_ALERT() {
        return KUVER_ALERT;
    }

    public void setKUVER_ALERT(int KUVER_ALERT) {
        this.KUVER_ALERT = KUVER_ALERT;
    }

    public int getKUVER_DISCOUNT_ENABLE() {
        return KUVER_DISCOUNT_ENABLE;
    }

    public void setKUVER_DISCOUNT_ENABLE(int KUVER_DISCOUNT_ENABLE) {
        this.KUVER_DISCOUNT_ENABLE = KUVER_DISCOUNT_ENABLE;
    }

    public String getPAYMENTAFTERPRINT() {
        return PAYMENTAFTERPRINT;
    }

    /**
     * Logs at error level under the tag ORDERAFTERPRINT, the same tag setORDERAFTERPRINT uses, so
     * filtering the log by that tag shows both settings.
     */
    public void setPAYMENTAFTERPRINT(String PAYMENTAFTERPRINT) {
        this.PAYMENTAFTERPRINT = PAYMENTAFTERPRINT;
        Log.e("ORDERAFTERPRINT", "PAYMENTAFTERPRINT " + this.PAYMENTAFTERPRINT);
    }

    public String getORDERAFTERPRINT() {
        return ORDERAFTERPRINT;
    }

    /**
     * Stores the string unchanged and logs it at error level. The call to android.util.Log ties
     * this setter to the Android runtime.
     */
    public void setORDERAFTERPRINT(String ORDERAFTERPRINT) {
        this.ORDERAFTERPRINT = ORDERAFTERPRINT;
        Log.e("ORDERAFTERPRINT", "ORDERAFTERPRINT " + this.ORDERAFTERPRINT);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
