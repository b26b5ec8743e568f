/*
 * Converts a CDMA connection configuration to and from a flat byte record, in the field order
 * given by the struct comment below. size, toBytes and toBean walk the fields in that same order,
 * so any change must touch all three. CommParaStruc embeds this record in its own layout and hands
 * toBean a slice of exactly size() bytes. Getters expose the live arrays and setters adopt the
 * caller's array, so field widths follow whatever arrays are currently held.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class CdmaSet implements StructInterface {
	/*
	 * char CdmaNeedUser; (是否需要用户名) char CdmaUser1[51]; char CdmaUserPwd1[51];
	 * char CdmaIp1[16]; char CdmaPort1[6]; char CdmaIp2[16]; char CdmaPort2[6];
	 * char Sunny;
	 */
	private byte CdmaNeedUser;
	private byte[] CdmaUser1 = new byte[51];
	private byte[] CdmaUserPwd1 = new byte[51];
	private byte[] CdmaIp1 = new byte[16];
	private byte[] CdmaPort1 = new byte[6];
	private byte[] CdmaIp2 = new byte[16];
	private byte[] CdmaPort2 = new byte[6];
	private byte Sunny;

	public byte getCdmaNeedUser() {
		return CdmaNeedUser;
	}

	public void setCdmaNeedUser(byte cdmaNeedUser) {
		CdmaNeedUser = cdmaNeedUser;
	}

	/**
	 * Returns the live array, so writes through it change what toBytes later emits.
	 */
	public byte[] getCdmaUser1() {
		return CdmaUser1;
	}

	/**
	 * Stores the caller's array as it is, and its length becomes this field's width in size,
	 * toBytes and toBean alike.
	 */
	public void setCdmaUser1(byte[] cdmaUser1) {
		CdmaUser1 = cdmaUser1;
	}

	public byte[] getCdmaUserPwd1() {
		return CdmaUserPwd1;
	}

	public void setCdmaUserPwd1(byte[] cdmaUserPwd1) {
		CdmaUserPwd1 = cdmaUserPwd1;
	}

	public byte[] getCdmaIp1() {
		return CdmaIp1;
	}

	public void setCdmaIp1(byte[] cdmaIp1) {
		CdmaIp1 = cdmaIp1;
	}

	public byte[] getCdmaPort1() {
		return CdmaPort1;
	}

	public void setCdmaPort1(byte[] cdmaPort1) {
		CdmaPort1 = cdmaPort1;
	}

	public byte[] getCdmaIp2() {
		return CdmaIp2;
	}

	public void setCdmaIp2(byte[] cdmaIp2) {
		CdmaIp2 = cdmaIp2;
	}

	public byte[] getCdmaPort2() {
		return CdmaPort2;
	}

	public void setCdmaPort2(byte[] cdmaPort2) {
		CdmaPort2 = cdmaPort2;
	}

	public byte getSunny() {
		return Sunny;
	}

	public void setSunny(byte sunny) {
		Sunny = sunny;
	}

	/**
	 * With the default lengths the offsets are: CdmaNeedUser 0, CdmaUser1 1, CdmaUserPwd1 52,
	 * CdmaIp1 103, CdmaPort1 119, CdmaIp2 125, CdmaPort2 141, Sunny 147.
	 */
	@Override
	public byte[] toBytes() {
		byte[] byteAll = new byte[size()];
		int pos = 0;
		int protectValue = 0;
		byte[] byteTemp = new byte[1];
		byteTemp[0] = CdmaNeedUser;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[CdmaUser1.length];
		byteTemp = CdmaUser1;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[CdmaUserPwd1.length];
		byteTemp = CdmaUserPwd1;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[CdmaIp1.length];
		byteTemp = CdmaIp1;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[CdmaPort1.length];
		byteTemp = CdmaPort1;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[CdmaIp2.length];
		byteTemp = CdmaIp2;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[CdmaPort2.length];
		byteTemp = CdmaPort2;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[1];
		byteTemp[0] = Sunny;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;
		// With the default lengths pos reaches 148, a multiple of 4. So this branch only pads when
		// a setter has swapped in an array of another length.
		protectValue = pos % 4;
		if (protectValue != 0) {
			byteTemp = new byte[4 - protectValue];
			System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
			pos += byteTemp.length;
		}
		return byteAll;
	}

	@Override
	public int size() {
		int iSize = 0;

		iSize += 1;

		iSize += CdmaUser1.length;

		iSize += CdmaUserPwd1.length;

		iSize += CdmaIp1.length;

		iSize += CdmaPort1.length;

		iSize += CdmaIp2.length;

		iSize += CdmaPort2.length;

		iSize += 1;

		// The sum is 148 by default (1+51+51+16+6+16+6+1), so no rounding applies unless an array
		// length changed.
		int value = iSize % 4;
		if (value != 0) {
			iSize += 4 - value;
		}

		return iSize;
	}

	@Override
	public void toBean(byte[] value) {
		// Fields are read back at the same offsets toBytes uses. There is no null or length check,
		// so value must hold at least 148 bytes with the default lengths or arraycopy throws.
		int pos = 0;
		byte[] byteTemp = new byte[1];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		CdmaNeedUser = byteTemp[0];
		pos += byteTemp.length;

		// Arrays are replaced rather than overwritten, so references from earlier getter calls
		// stop reflecting this object.
		byteTemp = new byte[CdmaUser1.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		CdmaUser1 = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[CdmaUserPwd1.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		CdmaUserPwd1 = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[CdmaIp1.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		CdmaIp1 = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[CdmaPort1.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		CdmaPort1 = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[CdmaIp2.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		CdmaIp2 = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[CdmaPort2.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		CdmaPort2 = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[1];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		Sunny = byteTemp[0];
		pos += byteTemp.length;
	}
}
