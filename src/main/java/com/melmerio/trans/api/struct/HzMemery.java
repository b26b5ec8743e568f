/*
 * Encodes a variable-length byte array followed by one byte, padded to a multiple of four, and
 * decodes the same layout. Point starts as null, and all three StructInterface methods read
 * Point.length, so Point must be set before any of them is called.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class HzMemery implements StructInterface{
	private byte[] Point = null;
	/**
	 * Stored and encoded exactly as given. Nothing here ties it to Point's length.
	 */
	private byte Len;
	public byte[] getPoint() {
		return Point;
	}
	public void setPoint(byte[] point) {
		Point = point;
	}
	public byte getLen() {
		return Len;
	}
	public void setLen(byte len) {
		Len = len;
	}
	@Override
	public byte[] toBytes() {
		int len = 0;
		byte[] data = new byte[size()];
		byte[] tmp;
		tmp = Point;
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{Len};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		// pad to a multiple of 4 bytes
		if(len%4 != 0){
			tmp = new byte[4-len%4];
			System.arraycopy(tmp,0,data,len,tmp.length);
		}
		return data;
	}

	/**
	 * For example, a 10-byte Point gives 10 + 1 = 11, which rounds up to 12.
	 */
	@Override
	public int size() {
		int len = 0;
		len+=Point.length;
		len+=1;
		if(len%4 != 0){
			len = len + (4-len%4);
		}
		return len;
	}

	/**
	 * Reads as many bytes as the current Point holds, so the receiver must already have a Point of
	 * the encoder's length.
	 */
	@Override
	public void toBean(byte[] data) {
		int len = 0;
		byte[] tmp;
		tmp = new byte[Point.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		Point = tmp;
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		Len = tmp[0];
		len+=tmp.length;
	}

}
