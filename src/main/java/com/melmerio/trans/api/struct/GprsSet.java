/*
 * Holds a one-byte flag followed by nine fixed-length byte arrays, and converts that record to and
 * from a byte array. size() adds the current array lengths plus one and rounds up to a multiple of
 * four. toBytes() writes the flag and then each array back to back in declaration order. toBean()
 * slices incoming data at the same offsets. The array lengths at call time define the layout, and
 * the default lengths of 51, 16, 6 and 3 bytes give a 252-byte record.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class GprsSet implements StructInterface{
	private byte GprsNeedUser;
    /**
     * Default offsets are Apn1 1-51, User1 52-102, UserPwd1 103-153, Ip1 154-169, Port1 170-175,
     * Apn2 176-226, Ip2 227-242, Port2 243-248 and Sunny 249-251.
     */
    private byte[] GprsApn1 = new byte[51];
    private byte[] GprsUser1 = new byte[51];
    private byte[] GprsUserPwd1 = new byte[51];
    private byte[] GprsIp1 = new byte[16];
    private byte[] GprsPort1 = new byte[6];
    private byte[] GprsApn2 = new byte[51];
    private byte[] GprsIp2 = new byte[16];
    private byte[] GprsPort2 = new byte[6];
    private byte[] Sunny = new byte[3];
	public byte getGprsNeedUser() {
		return GprsNeedUser;
	}
	public void setGprsNeedUser(byte gprsNeedUser) {
		GprsNeedUser = gprsNeedUser;
	}
	/**
	 * The getters return the internal arrays themselves, so writing into a returned array changes
	 * the next toBytes() output.
	 */
	public byte[] getGprsApn1() {
		return GprsApn1;
	}
	/**
	 * The setters store the given array without copying or a length check. An array of a different
	 * length changes size() and moves the offset of every later field in both toBytes() and
	 * toBean().
	 */
	public void setGprsApn1(byte[] gprsApn1) {
		GprsApn1 = gprsApn1;
	}
	public byte[] getGprsUser1() {
		return GprsUser1;
	}
	public void setGprsUser1(byte[] gprsUser1) {
		GprsUser1 = gprsUser1;
	}
	public byte[] getGprsUserPwd1() {
		return GprsUserPwd1;
	}
	public void setGprsUserPwd1(byte[] gprsUserPwd1) {
		GprsUserPwd1 = gprsUserPwd1;
	}
	public byte[] getGprsIp1() {
		return GprsIp1;
	}
	public void setGprsIp1(byte[] gprsIp1) {
		GprsIp1 = gprsIp1;
	}
	public byte[] getGprsPort1() {
		return GprsPort1;
	}
	public void setGprsPort1(byte[] gprsPort1) {
		GprsPort1 = gprsPort1;
	}
	public byte[] getGprsApn2() {
		return GprsApn2;
	}
	public void setGprsApn2(byte[] gprsApn2) {
		GprsApn2 = gprsApn2;
	}
	public byte[] getGprsIp2() {
		return GprsIp2;
	}
	public void setGprsIp2(byte[] gprsIp2) {
		GprsIp2 = gprsIp2;
	}
	public byte[] getGprsPort2() {
		return GprsPort2;
	}
	public void setGprsPort2(byte[] gprsPort2) {
		GprsPort2 = gprsPort2;
	}
	public byte[] getSunny() {
		return Sunny;
	}
	public void setSunny(byte[] sunny) {
		Sunny = sunny;
	}
	/**
	 * Each array is copied whole at its current length, with no trimming or terminator added.
	 */
	@Override
	public byte[] toBytes() {
		int len = 0;
		byte[] data = new byte[size()];
		byte[] tmp = new byte[]{GprsNeedUser};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = GprsApn1;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = GprsUser1;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = GprsUserPwd1;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = GprsIp1;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = GprsPort1;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = GprsApn2;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = GprsIp2;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = GprsPort2;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = Sunny;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		// pad to a multiple of 4 bytes
		if(len%4 != 0){
			// With the default lengths len is 252 here, already a multiple of four, so no padding
			// is written.
			tmp = new byte[4-len%4];
			System.arraycopy(tmp,0,data,len,tmp.length);
			len += tmp.length;
		}
		
		return data;
	}
	/**
	 * The default total is 1 + 51×3 + 16 + 6 + 51 + 16 + 6 + 3 = 252, and 252 % 4 is 0, so no
	 * rounding happens.
	 */
	@Override
	public int size() {
		int len = 0;
		len+=1;
		len+=GprsApn1.length;
		len+=GprsUser1.length;
		len+=GprsUserPwd1.length;
		len+=GprsIp1.length;
		len+=GprsPort1.length;
		len+=GprsApn2.length;
		len+=GprsIp2.length;
		len+=GprsPort2.length;
		len+=Sunny.length;
		if(len%4 != 0){
			len = len + (4-len%4);
		}

		return len;
	}
	/**
	 * Each field is read into a new array sized from that field's current length, so the receiving
	 * object's array lengths must match the ones used to encode. data shorter than the total makes
	 * System.arraycopy throw IndexOutOfBoundsException.
	 */
	@Override
	public void toBean(byte[] data) {
		int len = 0;
		byte[] tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		GprsNeedUser = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[GprsApn1.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		GprsApn1 = tmp;
		len+=tmp.length;
		
		tmp = new byte[GprsUser1.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		GprsUser1 = tmp;
		len+=tmp.length;
		
		tmp = new byte[GprsUserPwd1.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		GprsUserPwd1 = tmp;
		len+=tmp.length;
		
		tmp = new byte[GprsIp1.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		GprsIp1 = tmp;
		len+=tmp.length;
		
		tmp = new byte[GprsPort1.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		GprsPort1 = tmp;
		len+=tmp.length;
		
		tmp = new byte[GprsApn2.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		GprsApn2 = tmp;
		len+=tmp.length;
		
		tmp = new byte[GprsIp2.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		GprsIp2 = tmp;
		len+=tmp.length;
		
		tmp = new byte[GprsPort2.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		GprsPort2 = tmp;
		len+=tmp.length;
		
		tmp = new byte[Sunny.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		Sunny = tmp;
		len+=tmp.length;
		
	}
}
