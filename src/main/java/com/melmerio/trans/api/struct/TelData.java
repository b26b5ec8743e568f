/*
 * Encodes a hook-state byte, a 9-byte date-time field and a 20-byte number into a packed,
 * zero-padded byte array, and decodes it back. toBytes and toBean walk the fields in the same
 * order, and size() gives the padded length that toBytes allocates.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class TelData implements StructInterface {

	private byte IsOnHook;
	private byte[] DateAndTime = new byte[9];
	private byte[] TelNum = new byte[20];

	public byte getIsOnHook() {
		return IsOnHook;
	}

	public void setIsOnHook(byte isOnHook) {
		this.IsOnHook = isOnHook;
	}

	public byte[] getDateAndTime() {
		return DateAndTime;
	}

	public void setDateAndTime(byte[] dateAndTime) {
		this.DateAndTime = dateAndTime;
	}

	public byte[] getTelNum() {
		return TelNum;
	}

	public void setTelNum(byte[] telNum) {
		this.TelNum = telNum;
	}

	@Override
	public byte[] toBytes() {
		byte[] zSrc = new byte[size()];
		byte[] zTmp;
		int length = 0;
		int offset = 0;

        zTmp = new byte[1];
		zTmp[0] = IsOnHook;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[DateAndTime.length];
		zTmp = DateAndTime;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[TelNum.length];
		zTmp = TelNum;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		// pad to a multiple of 4 bytes
		length = offset % 4;
		// With default widths offset is 1+9+20 = 30, and 30 % 4 = 2, so two zero bytes bring the
		// result to 32, matching size().
		if(length != 0)
		{
			zTmp = new byte[4-length];
			length = zTmp.length;
			System.arraycopy(zTmp, 0, zSrc, offset, length);
			offset += length;
			zTmp = null;
		}

		return zSrc;
	}

	@Override
	public int size() {
		int size = 0;
		size = 1 + DateAndTime.length+TelNum.length;
		int length = size % 4;
		if(length != 0)
		{
			size = size + (4 - length);
		}
		return size;
	}

	@Override
	public void toBean(byte[] zSrc) {
		byte[] zDest;
		int offset = 0;

		zDest = new byte[1];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		IsOnHook  = zDest[0];
		offset += zDest.length;
		zDest = null;

		zDest = new byte[DateAndTime.length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		DateAndTime  = zDest;
		offset += zDest.length;
		zDest = null;

		zDest = new byte[TelNum.length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		TelNum = zDest;
		offset += zDest.length;
		zDest = null;
	}
}
