/*
 * Holds a pair of int identifiers and encodes them as two consecutive 4-byte values, MainId first,
 * decoding them in the same order.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class TeleNumId implements StructInterface
{
	private int MainId;
	private int SubId;
	public int getMainId() 
	{
		return MainId;
	}
	public void setMainId(int mainId) 
	{
		MainId = mainId;
	}
	public int getSubId() 
	{
		return SubId;
	}
	public void setSubId(int subId) 
	{
		SubId = subId;
	}
	@Override
	public byte[] toBytes() 
	{
		int length = 0;
		int offset = 0;
		byte[] zSrc = null;
		byte[] zTmp;
		zSrc = new byte[size()];
		zTmp = CommonConvert.intToBytes(MainId);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;
		
		zTmp = CommonConvert.intToBytes(SubId);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;
		
		
		return zSrc;
	}
	@Override
	public int size() 
	{
		// Two 4-byte ints already end on a 4-byte boundary, so no padding is added; this assumes
		// CommonConvert.intToBytes returns 4 bytes.
		return 8;
	}
	@Override
	public void toBean(byte[] btRepBuf) 
	{
		// Only the first 8 bytes are read, and a shorter input makes System.arraycopy throw
		// IndexOutOfBoundsException.
		int length = 0;
		int offset = 0;
		byte[] zDest;
		length = 4;
		zDest = new byte[length];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		MainId  = CommonConvert.bytesToInt(zDest);
		offset += zDest.length;
		zDest = null;
		
		zDest = new byte[length];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		SubId  = CommonConvert.bytesToInt(zDest);
		offset += zDest.length;
		zDest = null;
				
	}
	
}
