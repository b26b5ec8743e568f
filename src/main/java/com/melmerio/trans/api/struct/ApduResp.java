/*
 * Serializes a card-command response (status flag, length, data buffer and two status bytes) to a
 * flat byte array and parses it back. toBytes, toBean and size share one field order and must
 * change together. The record is zero-padded to a multiple of 4 bytes, and its length follows the
 * current dataOut array, which is 300 bytes by default.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class ApduResp implements StructInterface {
	public byte readCardDataOk;
	public short lenOut;
	/**
	 * The size and offsets are taken from this array's length, so replacing it through setDataOut
	 * changes the record layout.
	 */
	public byte[] dataOut = new byte[300];
	public byte sWA;
	public byte sWB;
	public byte getReadCardDataOk() {
		return readCardDataOk;
	}
	public void setReadCardDataOk(byte readCardDataOk) {
		this.readCardDataOk = readCardDataOk;
	}
	public short getLenOut() {
		return lenOut;
	}
	public void setLenOut(short lenOut) {
		this.lenOut = lenOut;
	}
	public byte[] getDataOut() {
		return dataOut;
	}
	public void setDataOut(byte[] dataOut) {
		this.dataOut = dataOut;
	}
	public byte getsWA() {
		return sWA;
	}
	public void setsWA(byte sWA) {
		this.sWA = sWA;
	}
	public byte getsWB() {
		return sWB;
	}
	public void setsWB(byte sWB) {
		this.sWB = sWB;
	}
	/**
	 * With the default buffer the layout is: flag at 0, lenOut at 1-2, data at 3-302, sWA at 303,
	 * sWB at 304, then zero bytes up to size().
	 */
	@Override
	public byte[] toBytes() {
		byte[] _b = new byte[size()];
		byte[] temp = new byte[]{readCardDataOk};
		System.arraycopy(temp, 0, _b, 0, temp.length);
		temp = CommonConvert.shortToBytes(lenOut);
		System.arraycopy(temp, 0, _b, 1, temp.length);
		temp = dataOut;
		byte [] temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, 3, temp.length);
		int offset = temp.length+3;
		temp = new byte[]{sWA};
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset += temp.length;
		temp = new byte[]{sWB};
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset += temp.length;
		// pad to a multiple of 4 bytes
		int lenbe = offset%4;
		if(lenbe!=0){
			temp = new byte[4-lenbe];
			System.arraycopy(temp, 0, _b, offset, temp.length);
		}
		return _b;
	}
	/**
	 * Reads exactly dataOut.length data bytes whatever lenOut says, so the input must match the
	 * current buffer length; with the default buffer it must be at least 305 bytes long.
	 */
	@Override
	public void toBean(byte[] bytes) {
		byte[] temp = new byte[1];
		System.arraycopy(bytes, 0, temp, 0, 1);
		readCardDataOk = temp[0];
		temp = new byte[2];
		System.arraycopy(bytes, 1, temp, 0, 2);
		lenOut = CommonConvert.bytesToShort(temp);
		int offset = 3;
		temp = new byte[dataOut.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		dataOut = temp;
		offset+=temp.length;
		temp = new byte[1];
		System.arraycopy(bytes, offset, temp, 0, 1);
		sWA = temp[0];
		offset++;
		temp = new byte[1];
		System.arraycopy(bytes, offset, temp, 0, 1);
		sWB = temp[0];
	}
	/**
	 * Counts 5 fixed bytes plus the buffer, then rounds up: 300+5 = 305, and 305%4 = 1, so 3 bytes
	 * are added for a total of 308.
	 */
	@Override
	public int size() {
		int size = dataOut.length+5;
		int lenbe = size%4;
		if(lenbe!=0){
			return size+=4-lenbe;
		}else{
			return size;
		}
	}

}
