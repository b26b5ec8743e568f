/*
 * Holds one user record as a mutable, serializable bean: name and phone strings, a password
 * string, a photo Blob, a large set of independent boolean permission flags, a maximum discount
 * rate and an int named select_user. Every field is written and read only through a plain setter
 * and getter pair, with no validation, derivation or cross-field logic. Callers fill an instance
 * field by field and read it back later. No call order is required, and unset fields keep the Java
 * defaults (null, false or 0).
 */
package com.zenvevex.restaurant_express_handle.beans;

import java.io.Serializable;
import java.sql.Blob;

/**
 * The implicit no-argument constructor is the only constructor, so instances always start empty
 * and are populated through setters. Fields are package-private, so classes in this package can
 * also read and write them directly without going through the accessors.
 */
public class User_Bean implements Serializable {
    /**
     * All eight strings start as null and stay null until their setter is called, so readers must
     * handle null for any of them.
     */
    String USERNAME,FIRSTNAME,LASTNAME,USERNAMESURNAME,
            PASS,
            PHONE,MOBILPHONE,HOMEPHONE;


    /**
     * Reads a field declared further down; Java allows methods to reference fields declared later
     * in the class. It returns 0 if the setter was never called.
     */
    public int getSelect_user() {
        return select_user;
    }

    public void setSelect_user(int select_user) {
        this.select_user = select_user;
    }

    /**
     * Java serialization of this bean succeeds only when PHOTO is null or the object assigned to
     * it is itself serializable. java.sql.Blob is an interface and does not extend Serializable.
     */
    Blob PHOTO;
    /**
     * Each flag is a primitive boolean defaulting to false, so a freshly built bean grants none of
     * them until a setter turns them on. LOCKACCOUNT is declared in this group, but the class
     * gives it no special handling.
     */
    boolean ALLOW_MASASIPARIS,ALLOW_PAKETSIPARIS,ALLOW_SELFSERVIS,ALLOW_REZERVASYON,ALLOW_MUSTERILER
            ,ALLOW_MUTFAK,ALLOW_KASAISLEMLERI,ALLOW_RAPORLAR,ALLOW_AYARLAR,ALLOW_STOK,LOCKACCOUNT,
            ALLOW_CLOSEORDER,
            ALLOW_PRICECHANGE,
            ALLOW_STOKCHANGE,ALLOW_CHANGECUSTOMERACCOUNT,ALLOW_CHANGEACCOUNT,ALLOW_PRINTADDITION;
    /**
     * Sixteen numbered flags with identical accessor pairs. Nothing in this class ties a number to
     * a meaning, so callers decide which index they use.
     */
    boolean ALLOW_SETTINGS1,ALLOW_SETTINGS2,
            ALLOW_SETTINGS3,ALLOW_SETTINGS4,
            ALLOW_SETTINGS5,ALLOW_SETTINGS6,
            ALLOW_SETTINGS7,ALLOW_SETTINGS8,
            ALLOW_SETTINGS9,ALLOW_SETTINGS10,
            ALLOW_SETTINGS11,ALLOW_SETTINGS12,
            ALLOW_SETTINGS13,ALLOW_SETTINGS14,
            ALLOW_SETTINGS15,ALLOW_SETTINGS16;
    /**
     * The flags in this group are independent of each other. For example,
     * ALLOW_CANCELORDER_AFTERPRINT can be true while ALLOW_CANCELORDER is false, because no setter
     * checks the other.
     */
    boolean ALLOW_CANCELORDER,ALLOW_CANCELORDER_AFTERPRINT,ALLOW_DISCOUNT,ALLOW_PAYMENTCANCEL,
    ALLOW_SHOWALLORDERS,ALLOW_JOINTABLE,ALLOW_CHANGETABLE;


   /**
    * Declared as boxed Double rather than double, so it defaults to null rather than 0.0 and can
    * hold null to mean "not set".
    */
   Double MAXDISCOUNTRATE;
    /**
     * Plain int that defaults to 0. Its accessor pair sits near the top of the class, apart from
     * this declaration.
     */
    int select_user;
    public Blob getPHOTO() {
        return PHOTO;
    }

    /**
     * Stores the caller's Blob reference as given, so the caller and this bean share the same
     * object.
     */
    public void setPHOTO(Blob PHOTO) {
        this.PHOTO = PHOTO;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    /**
     * Accepts any value, including null or an empty string, with no trimming or format checks.
     */
    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getFIRSTNAME() {
        return FIRSTNAME;
    }

    public void setFIRSTNAME(String FIRSTNAME) {
        this.FIRSTNAME = FIRSTNAME;
    }

    public String getLASTNAME() {
        return LASTNAME;
    }

    public void setLASTNAME(String LASTNAME) {
        this.LASTNAME = LASTNAME;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    /**
     * Returns the stored string exactly as it was set. Any hashing or encoding happens outside
     * this class.
     */
    public String getPASS() {
        return PASS;
    }

    public void setPASS(String PASS) {
        this.PASS = PASS;
    }

    public String getHOMEPHONE() {
        return HOMEPHONE;
    }

    public void setHOMEPHONE(String HOMEPHONE) {
        this.HOMEPHONE = HOMEPHONE;
    }

    public String getMOBILPHONE() {
        return MOBILPHONE;
    }

    public void setMOBILPHONE(String MOBILPHONE) {
        this.MOBILPHONE = MOBILPHONE;
    }

    /**
     * Uses the "is" prefix like the other boolean getters. Under the JavaBeans convention,
     * introspection sees a readable boolean property named LOCKACCOUNT.
     */
    public boolean isLOCKACCOUNT() {
        return LOCKACCOUNT;
    }

    public void setLOCKACCOUNT(boolean LOCKACCOUNT) {
        this.LOCKACCOUNT = LOCKACCOUNT;
    }

    public String getUSERNAMESURNAME() {
        return USERNAMESURNAME;
    }

    /**
     * This is a separate stored field. It is not built from FIRSTNAME and LASTNAME, and setting
     * those two does not update it, so callers must keep the three in step themselves.
     */
    public void setUSERNAMESURNAME(String USERNAMESURNAME) {
        this.USERNAMESURNAME = USERNAMESURNAME;
    }

    /**
     * Under JavaBeans introspection, a name whose first two letters are uppercase is left as is.
     * The property therefore appears as ALLOW_MASASIPARIS, matching the field name exactly.
     */
    public boolean isALLOW_MASASIPARIS() {
        return ALLOW_MASASIPARIS;
    }

    public void setALLOW_MASASIPARIS(boolean ALLOW_MASASIPARIS) {
        this.ALLOW_MASASIPARIS = ALLOW_MASASIPARIS;
    }

    public boolean isALLOW_PAKETSIPARIS() {
        return ALLOW_PAKETSIPARIS;
    }

    public void setALLOW_PAKETSIPARIS(boolean ALLOW_PAKETSIPARIS) {
        this.ALLOW_PAKETSIPARIS = ALLOW_PAKETSIPARIS;
    }

    public boolean isALLOW_SELFSERVIS() {
        return ALLOW_SELFSERVIS;
    }

    public void setALLOW_SELFSERVIS(boolean ALLOW_SELFSERVIS) {
        this.ALLOW_SELFSERVIS = ALLOW_SELFSERVIS;
    }

    public boolean isALLOW_REZERVASYON() {
        return ALLOW_REZERVASYON;
    }

    public void setALLOW_REZERVASYON(boolean ALLOW_REZERVASYON) {
        this.ALLOW_REZERVASYON = ALLOW_REZERVASYON;
    }

    public boolean isALLOW_MUSTERILER() {
        return ALLOW_MUSTERILER;
    }

    public void setALLOW_MUSTERILER(boolean ALLOW_MUSTERILER) {
        this.ALLOW_MUSTERILER = ALLOW_MUSTERILER;
    }

    public boolean isALLOW_MUTFAK() {
        return ALLOW_MUTFAK;
    }

    public void setALLOW_MUTFAK(boolean ALLOW_MUTFAK) {
        this.ALLOW_MUTFAK = ALLOW_MUTFAK;
    }

    public boolean isALLOW_KASAISLEMLERI() {
        return ALLOW_KASAISLEMLERI;
    }

    public void setALLOW_KASAISLEMLERI(boolean ALLOW_KASAISLEMLERI) {
        this.ALLOW_KASAISLEMLERI = ALLOW_KASAISLEMLERI;
    }

    public boolean isALLOW_RAPORLAR() {
        return ALLOW_RAPORLAR;
    }

    public void setALLOW_RAPORLAR(boolean ALLOW_RAPORLAR) {
        this.ALLOW_RAPORLAR = ALLOW_RAPORLAR;
    }

    public boolean isALLOW_AYARLAR() {
        return ALLOW_AYARLAR;
    }

    public void setALLOW_AYARLAR(boolean ALLOW_AYARLAR) {
        this.ALLOW_AYARLAR = ALLOW_AYARLAR;
    }

    public boolean isALLOW_STOK() {
        return ALLOW_STOK;
    }

    public void setALLOW_STOK(boolean ALLOW_STOK) {
        this.ALLOW_STOK = ALLOW_STOK;
    }

    public boolean isALLOW_CLOSEORDER() {
        return ALLOW_CLOSEORDER;
    }

    public void setALLOW_CLOSEORDER(boolean ALLOW_CLOSEORDER) {
        this.ALLOW_CLOSEORDER = ALLOW_CLOSEORDER;
    }

    public boolean isALLOW_PRICECHANGE() {
        return ALLOW_PRICECHANGE;
    }

    public void setALLOW_PRICECHANGE(boolean ALLOW_PRICECHANGE) {
        this.ALLOW_PRICECHANGE = ALLOW_PRICECHANGE;
    }

    public boolean isALLOW_STOKCHANGE() {
        return ALLOW_STOKCHANGE;
    }

    public void setALLOW_STOKCHANGE(boolean ALLOW_STOKCHANGE) {
        this.ALLOW_STOKCHANGE = ALLOW_STOKCHANGE;
    }

    public boolean isALLOW_CHANGECUSTOMERACCOUNT() {
        return ALLOW_CHANGECUSTOMERACCOUNT;
    }

    public void setALLOW_CHANGECUSTOMERACCOUNT(boolean ALLOW_CHANGECUSTOMERACCOUNT) {
        this.ALLOW_CHANGECUSTOMERACCOUNT = ALLOW_CHANGECUSTOMERACCOUNT;
    }

    public boolean isALLOW_CHANGEACCOUNT() {
        return ALLOW_CHANGEACCOUNT;
    }

    public void setALLOW_CHANGEACCOUNT(boolean ALLOW_CHANGEACCOUNT) {
        this.ALLOW_CHANGEACCOUNT = ALLOW_CHANGEACCOUNT;
    }

    public boolean isALLOW_PRINTADDITION() {
        return ALLOW_PRINTADDITION;
    }

    public void setALLOW_PRINTADDITION(boolean ALLOW_PRINTADDITION) {
        this.ALLOW_PRINTADDITION = ALLOW_PRINTADDITION;
    }

    /**
     * The sixteen numbered getters follow the same pattern: each returns its own field, and the
     * result is false until the matching setter is called with true.
     */
    public boolean isALLOW_SETTINGS1() {
        return ALLOW_SETTINGS1;
    }

    public void setALLOW_SETTINGS1(boolean ALLOW_SETTINGS1) {
        this.ALLOW_SETTINGS1 = ALLOW_SETTINGS1;
    }

    public boolean isALLOW_SETTINGS2() {
        return ALLOW_SETTINGS2;
    }

    public void setALLOW_SETTINGS2(boolean ALLOW_SETTINGS2) {
        this.ALLOW_SETTINGS2 = ALLOW_SETTINGS2;
    }

    public boolean isALLOW_SETTINGS3() {
        return ALLOW_SETTINGS3;
    }

    public void setALLOW_SETTINGS3(boolean ALLOW_SETTINGS3) {
        this.ALLOW_SETTINGS3 = ALLOW_SETTINGS3;
    }

    public boolean isALLOW_SETTINGS4() {
        return ALLOW_SETTINGS4;
    }

    public void setALLOW_SETTINGS4(boolean ALLOW_SETTINGS4) {
        this.ALLOW_SETTINGS4 = ALLOW_SETTINGS4;
    }

    public boolean isALLOW_SETTINGS5() {
        return ALLOW_SETTINGS5;
    }

    public void setALLOW_SETTINGS5(boolean ALLOW_SETTINGS5) {
        this.ALLOW_SETTINGS5 = ALLOW_SETTINGS5;
    }

    public boolean isALLOW_SETTINGS6() {
        return ALLOW_SETTINGS6;
    }

    public void setALLOW_SETTINGS6(boolean ALLOW_SETTINGS6) {
        this.ALLOW_SETTINGS6 = ALLOW_SETTINGS6;
    }

    public boolean isALLOW_SETTINGS7() {
        return ALLOW_SETTINGS7;
    }

    public void setALLOW_SETTINGS7(boolean ALLOW_SETTINGS7) {
        this.ALLOW_SETTINGS7 = ALLOW_SETTINGS7;
    }

    public boolean isALLOW_SETTINGS8() {
        return ALLOW_SETTINGS8;
    }

    public void setALLOW_SETTINGS8(boolean ALLOW_SETTINGS8) {
        this.ALLOW_SETTINGS8 = ALLOW_SETTINGS8;
    }

    public boolean isALLOW_SETTINGS9() {
        return ALLOW_SETTINGS9;
    }

    public void setALLOW_SETTINGS9(boolean ALLOW_SETTINGS9) {
        this.ALLOW_SETTINGS9 = ALLOW_SETTINGS9;
    }

    public boolean isALLOW_SETTINGS10() {
        return ALLOW_SETTINGS10;
    }

    public void setALLOW_SETTINGS10(boolean ALLOW_SETTINGS10) {
        this.ALLOW_SETTINGS10 = ALLOW_SETTINGS10;
    }

    public boolean isALLOW_SETTINGS11() {
        return ALLOW_SETTINGS11;
    }

    public void setALLOW_SETTINGS11(boolean ALLOW_SETTINGS11) {
        this.ALLOW_SETTINGS11 = ALLOW_SETTINGS11;
    }

    public boolean isALLOW_SETTINGS12() {
        return ALLOW_SETTINGS12;
    }

    public void setALLOW_SETTINGS12(boolean ALLOW_SETTINGS12) {
        this.ALLOW_SETTINGS12 = ALLOW_SETTINGS12;
    }

    public boolean isALLOW_SETTINGS13() {
        return ALLOW_SETTINGS13;
    }

    public void setALLOW_SETTINGS13(boolean ALLOW_SETTINGS13) {
        this.ALLOW_SETTINGS13 = ALLOW_SETTINGS13;
    }

    public boolean isALLOW_SETTINGS14() {
        return ALLOW_SETTINGS14;
    }

    public void setALLOW_SETTINGS14(boolean ALLOW_SETTINGS14) {
        this.ALLOW_SETTINGS14 = ALLOW_SETTINGS14;
    }

    public boolean isALLOW_SETTINGS15() {
        return ALLOW_SETTINGS15;
    }

    public void setALLOW_SETTINGS15(boolean ALLOW_SETTINGS15) {
        this.ALLOW_SETTINGS15 = ALLOW_SETTINGS15;
    }

    public boolean isALLOW_SETTINGS16() {
        return ALLOW_SETTINGS16;
    }

    public void setALLOW_SETTINGS16(boolean ALLOW_SETTINGS16) {
        this.ALLOW_SETTINGS16 = ALLOW_SETTINGS16;
    }

    public boolean isALLOW_CANCELORDER() {
        return ALLOW_CANCELORDER;
    }

    public void setALLOW_CANCELORDER(boolean ALLOW_CANCELORDER) {
        this.ALLOW_CANCELORDER = ALLOW_CANCELORDER;
    }

    /**
     * Reports only its own flag. The result is not combined with ALLOW_CANCELORDER, so callers
     * that need both must check both.
     */
    public boolean isALLOW_CANCELORDER_AFTERPRINT() {
        return ALLOW_CANCELORDER_AFTERPRINT;
    }

    public void setALLOW_CANCELORDER_AFTERPRINT(boolean ALLOW_CANCELORDER_AFTERPRINT) {
        this.ALLOW_CANCELORDER_AFTERPRINT = ALLOW_CANCELORDER_AFTERPRINT;
    }

    public boolean isALLOW_DISCOUNT() {
        return ALLOW_DISCOUNT;
    }

    public void setALLOW_DISCOUNT(boolean ALLOW_DISCOUNT) {
        this.ALLOW_DISCOUNT = ALLOW_DISCOUNT;
    }

    public boolean isALLOW_PAYMENTCANCEL() {
        return ALLOW_PAYMENTCANCEL;
    }

    public void setALLOW_PAYMENTCANCEL(boolean ALLOW_PAYMENTCANCEL) {
        this.ALLOW_PAYMENTCANCEL = ALLOW_PAYMENTCANCEL;
    }

    public boolean isALLOW_SHOWALLORDERS() {
        return ALLOW_SHOWALLORDERS;
    }

    public void setALLOW_SHOWALLORDERS(boolean ALLOW_SHOWALLORDERS) {
        this.ALLOW_SHOWALLORDERS = ALLOW_SHOWALLORDERS;
    }

    public boolean isALLOW_JOINTABLE() {
        return ALLOW_JOINTABLE;
    }

    public void setALLOW_JOINTABLE(boolean ALLOW_JOINTABLE) {
        this.ALLOW_JOINTABLE = ALLOW_JOINTABLE;
    }

    public boolean isALLOW_CHANGETABLE() {
        return ALLOW_CHANGETABLE;
    }

    public void setALLOW_CHANGETABLE(boolean ALLOW_CHANGETABLE) {
        this.ALLOW_CHANGETABLE = ALLOW_CHANGETABLE;
    }

    /**
     * May return null if the setter was never called or was passed null. Unboxing the result into
     * a double, e.g. double r = bean.getMAXDISCOUNTRATE(), would then throw NullPointerException.
     */
    public Double getMAXDISCOUNTRATE() {
        return MAXDISCOUNTRATE;
    }

    /**
     * Stores any Double without range checks, including null, negative values or NaN. Comparing
     * the rate against the ALLOW_DISCOUNT flag or any limit is left to callers.
     */
    public void setMAXDISCOUNTRATE(Double MAXDISCOUNTRATE) {
        this.MAXDISCOUNTRATE = MAXDISCOUNTRATE;
    }

}
