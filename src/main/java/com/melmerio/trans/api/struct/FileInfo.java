/*
 * Packs a file entry into a block rounded up to a multiple of 4 and reads it back. The entry is an
 * attribute byte, a type byte, a 17-byte name and a length stored in 4 bytes. With the default
 * name that makes 2 + 17 + 4 = 23 bytes, padded to 24.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class FileInfo implements StructInterface{
	
	private byte attr;//文件属性
	private byte type;//文件类型
	private byte[] name =new byte[17];
	/**
	 * Held as a long but carried in a 4-byte field of the block, as toBean and size show.
	 */
	private long length;
	public byte getAttr() {
		return attr;
	}
	public void setAttr(byte attr) {
		this.attr = attr;
	}
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public byte[] getName() {
		return name;
	}
	public void setName(byte[] name) {
		this.name = name;
	}
	public long getLength() {
		return length;
	}
	public void setLength(long length) {
		this.length = length;
	}
	
	@Override
	public byte[] toBytes() {
		byte[] bean = new byte[size()];
		int nShift=0;
		byte[] attr_bs = new byte[1];
		attr_bs[0]=attr;
		System.arraycopy(attr_bs, 0, bean, nShift, attr_bs.length);
		nShift+=attr_bs.length;
		
		byte[] type_bs = new byte[1];
		type_bs[0]=type;
		System.arraycopy(type_bs, 0, bean, nShift, type_bs.length);
		nShift+=type_bs.length;
		
		byte[] name_bs = name;
		System.arraycopy(name_bs, 0, bean, nShift, name_bs.length);
		nShift+=name_bs.length;
		
		byte[] length_bs = CommonConvert.longToBytes(length);
		System.arraycopy(length_bs, 0, bean, nShift, length_bs.length);
		// the length field occupies 4 bytes; pad to a multiple of 4 bytes
		nShift+=4;
		// With default lengths nShift is 23 here, so one zero pad byte ends the block at 24.
		if (nShift % 4 != 0) {
			byte[] name_rs = new byte[4 - (nShift % 4)];
			System.arraycopy(name_rs, 0, bean, nShift, name_rs.length);
		}
		return bean;
	}
	@Override
	public void toBean(byte[] bb) {
		int nShift=0;
		
		byte[] attr_bs = new byte[1];
		System.arraycopy(bb, nShift, attr_bs, 0, 1);
		attr = attr_bs[0];
		nShift+=1;
		
		byte[] type_bs = new byte[1];
		System.arraycopy(bb, nShift, type_bs, 0, 1);
		type = type_bs[0];
		nShift+=1;
		
		byte[] name_bs = new byte[name.length];
		System.arraycopy(bb, nShift, name_bs, 0, name_bs.length);
		name = name_bs;
		nShift+=name_bs.length;
		
		// Reads only 4 bytes, at offset 19 by default, and converts them with
		// CommonConvert.bytesToLong.
		byte[] length_bs = new byte[4];
		System.arraycopy(bb, nShift, length_bs, 0, 4);
		length = CommonConvert.bytesToLong(length_bs);
	}
	@Override
	public int size() {
		// Name length plus the 2 single bytes plus the 4-byte length field, then rounded up: 23
		// becomes 24.
		int nLen = name.length + 2 + 4;
		return nLen % 4 != 0 ? nLen+4-(nLen%4) : nLen;
	}
	
	
	
}
