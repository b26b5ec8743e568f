/*
 * Encodes hour, minute and second as three single bytes plus one zero padding byte, giving a fixed
 * 4-byte record, and decodes the first three bytes back.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class TimeUser implements StructInterface {

	private byte hour;
	private byte min;
	private byte sec;

	public byte getHour() {
		return hour;
	}

	public void setHour(byte hour) {
		this.hour = hour;
	}

	public byte getMin() {
		return min;
	}

	public void setMin(byte min) {
		this.min = min;
	}

	public byte getSec() {
		return sec;
	}

	public void setSec(byte sec) {
		this.sec = sec;
	}

	@Override
	public byte[] toBytes() {
		// size() is fixed at 4, matching the three field bytes plus the padding byte written
		// below.
		byte[] zSrc = new byte[size()];
		byte[] zTmp;
		int length = 0;
		int offset = 0;
		zTmp = new byte[1];
		zTmp[0] = hour;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;
		zTmp = new byte[1];
		zTmp[0] = min;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;
		zTmp = new byte[1];
		zTmp[0] = sec;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;
		// one padding byte
		zTmp = new byte[1];
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;
		return zSrc;
	}

	@Override
	public void toBean(byte[] btRepBuf) {
		// The padding byte at index 3 is never read, so an input of at least 3 bytes is enough; a
		// shorter input makes System.arraycopy throw IndexOutOfBoundsException.
		int offset = 0;

		byte[] zDest = new byte[1];

		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		this.hour = zDest[0];
		offset += zDest.length;
		zDest = null;

		zDest = new byte[1];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		this.min = zDest[0];
		offset += zDest.length;
		zDest = null;

		zDest = new byte[1];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		this.sec = zDest[0];
		offset += zDest.length;
		zDest = null;
	}

	@Override
	public int size() {
		return 4;
	}

}
