/*
 * Packs a pair of int bounds into a fixed 8-byte record and reads them back, using CommonConvert
 * for each int-to-bytes conversion.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class Addr implements StructInterface {
	private int MaxAddr;
	private int MinAddr;

	public int getMaxAddr() {
		return MaxAddr;
	}

	public void setMaxAddr(int maxAddr) {
		MaxAddr = maxAddr;
	}

	public int getMinAddr() {
		return MinAddr;
	}

	public void setMinAddr(int minAddr) {
		MinAddr = minAddr;
	}

	/**
	 * MaxAddr fills bytes 0-3 and MinAddr fills bytes 4-7; toBean reads the same offsets, so the
	 * two methods must stay in step.
	 */
	@Override
	public byte[] toBytes() {
		byte[] _b = new byte[size()];
		byte[] temp = CommonConvert.intToBytes(MaxAddr);
		System.arraycopy(temp, 0, _b, 0, temp.length);
		temp = CommonConvert.intToBytes(MinAddr);
		System.arraycopy(temp, 0, _b, 4, temp.length);
		return _b;
	}

	/**
	 * Needs at least 8 input bytes; a shorter array makes System.arraycopy throw
	 * IndexOutOfBoundsException.
	 */
	@Override
	public void toBean(byte[] bytes) {
		byte[] temp = new byte[4];
		System.arraycopy(bytes, 0, temp, 0, 4);
		MaxAddr = CommonConvert.bytesToInt(temp);
		temp = new byte[4];
		System.arraycopy(bytes, 4, temp, 0, 4);
		MinAddr = CommonConvert.bytesToInt(temp);
	}

	@Override
	public int size() {
		return 8;
	}

}
