/*
 * Lays out a Wi-Fi settings record as a fixed binary block for StructInterface: toBytes writes the
 * fields in declaration order into a buffer sized by size(), and toBean reads them back in the
 * same order. With the default arrays the layout is 32 bytes of SSID, one byte each for security
 * type and encryption type, 35 bytes of WpaPsk and one byte of Dhcp, then zero padding. size(),
 * toBytes and toBean all take the two array lengths from the current fields, so replacing an array
 * through a setter shifts the layout for all three.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

/**
 * @description Wifi参数设置
 */
public class WifiSet implements StructInterface {
    /**
     * Fixed 32-byte slot; a shorter name leaves trailing zero bytes, and this array's length sets
     * the offset of every later field.
     */
    public byte[] SSID = new byte[32];// 无线热点名称
    public byte SecurityType;// /<安全类型@param OPEN : 开放的安全机制   ,WEP : WEP安全机制，10字节或26字节或58字节密码   ,WPAPSK : WPAPSK安全机制   ,WPA2PSK : WPA2PSK安全机制
    public byte EncryptType;// 加密模式@param NONE : 无加密   ,WPA : 仅支持WPA   ,WPA2 : 仅支持WPA2   ,WPA1WPA2 : 同时支持WPA、WPA2  ,WEP : 仅当SecurityType== WEP时有效，WEP密码必须为ASCII码其中之一所指定的长度，例如密码为10个字节，则每个字节必须是0~9/a~f/A~F其中之一的ASCII码，比如 "12345abcef"


    /**
     * 35-byte slot written after the two type bytes, at offset 34 with the default SSID length.
     */
    public byte[] WpaPsk = new byte[35];
    public byte Dhcp;// 启用标志@param ENABLE:启用 　DISABLE:停用 　AUTO:自动选择



    public byte[] getSSID() {
        return SSID;
    }


    public void setSSID(byte[] SSID) {
        this.SSID = SSID;
    }


    public byte getSecurityType() {
        return SecurityType;
    }


    public void setSecurityType(byte securityType) {
        SecurityType = securityType;
    }


    public byte getEncryptType() {
        return EncryptType;
    }


    public void setEncryptType(byte encryptType) {
        EncryptType = encryptType;
    }


    public byte[] getWpaPsk() {
        return WpaPsk;
    }


    public void setWpaPsk(byte[] wpaPsk) {
        WpaPsk = wpaPsk;
    }


    public byte getDhcp() {
        return Dhcp;
    }


    public void setDhcp(byte dhcp) {
        Dhcp = dhcp;
    }


    @Override
    public byte[] toBytes() {
        int index = 0;
        // The buffer is allocated at the padded length, so with the default arrays it holds 72
        // bytes while the copies below fill 70.
        byte[] beans = new byte[size()];
        byte[] mSSID = new byte[SSID.length];
        mSSID = SSID;
        // The whole SSID array is copied at offset 0; size() used the same SSID.length, so the
        // buffer fits it.
        System.arraycopy(mSSID, 0, beans, index, mSSID.length);
        index += mSSID.length;
        byte[] mSecurityType = new byte[1];
        mSecurityType = new byte[]{SecurityType};
        System.arraycopy(mSecurityType, 0, beans, index, mSecurityType.length);
        index += mSecurityType.length;
        byte[] mEncryptType = new byte[1];
        mEncryptType = new byte[]{EncryptType};
        System.arraycopy(mEncryptType, 0, beans, index, mEncryptType.length);
        index += mEncryptType.length;
        byte[] mWpaPsk = new byte[WpaPsk.length];
        mWpaPsk = WpaPsk;
        System.arraycopy(mWpaPsk, 0, beans, index, mWpaPsk.length);
        index += mWpaPsk.length;
        byte[] mDhcp = new byte[1];
        mDhcp = new byte[]{Dhcp};
        System.arraycopy(mDhcp, 0, beans, index, mDhcp.length);
        index += mDhcp.length;
        // pad to a multiple of 4 bytes
        int i = index % 4;
        // Example with the default arrays: 32+1+1+35+1 = 70, and 70 % 4 = 2, so i becomes 2 and
        // bytes 70 and 71 keep the zeros that new byte[] gave them.
        if (i != 0) {
            i = 4 - i;
            byte[] mTemp = new byte[i];
            System.arraycopy(mTemp, 0, beans, index, mTemp.length);
        }
        return beans;
    }

    @Override
    public int size() {
        // Sums the field widths in the order toBytes writes them, then rounds up to the next
        // multiple of four (70 becomes 72); a total that is already a multiple of four gets no
        // padding.
        int index = 0;
        index += SSID.length;
        index += 1;
        index += 1;
        index += WpaPsk.length;
        index += 1;
        int i = index % 4;
        if (i != 0) {
            i = 4 - i;
            index += i;
        }
        return index;
    }

    /**
     * Reads SSID from offset 0, SecurityType at SSID.length, EncryptType after it, then WpaPsk and
     * Dhcp, and skips the padding; with the default arrays the input needs at least 70 bytes or
     * arraycopy throws IndexOutOfBoundsException.
     */
    @Override
    public void toBean(byte[] beans) {
        byte[] mSSID = new byte[SSID.length];
        System.arraycopy(beans, 0, mSSID, 0, mSSID.length);
        // Fresh arrays are assigned, so later changes to the input buffer do not reach SSID or
        // WpaPsk.
        SSID = mSSID;
        int index = SSID.length;
        byte[] mSecurityType = new byte[1];
        System.arraycopy(beans, index, mSecurityType, 0, mSecurityType.length);
        SecurityType = mSecurityType[0];
        index += mSecurityType.length;
        byte[] mEncryptType = new byte[1];
        System.arraycopy(beans, index, mEncryptType, 0, mEncryptType.length);
        EncryptType = mEncryptType[0];
        index += mEncryptType.length;
        byte[] mWpaPsk = new byte[WpaPsk.length];
        System.arraycopy(beans, index, mWpaPsk, 0, mWpaPsk.length);
        WpaPsk = mWpaPsk;
        index += mWpaPsk.length;
        byte[] mDhcp = new byte[1];
        System.arraycopy(beans, index, mDhcp, 0, mDhcp.length);
        Dhcp = mDhcp[0];
    }


}
