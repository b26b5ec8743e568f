/*
 * Serializes a file-buffer record to a fixed byte layout and back through the StructInterface
 * methods. toBytes writes three ints, the 33-byte name, one flag byte and the 8 KB data block in
 * that order, then zero-pads the result to a multiple of 4. size() computes that padded length
 * from the current array lengths, and toBean reads the same fields at the same offsets. Both
 * directions take the name and data widths from the arrays held at call time, so replacing those
 * arrays through the setters changes the layout for later encoding and decoding.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class TFileBuf implements StructInterface {
	private int rwOff;
	private int bufOffInFile;
	private int bytesInBuf;
	private byte[] fname = new byte[33];
	private byte modifiedFlag;
	/**
	 * The default is 8*1024 = 8192 bytes, and this is the width toBean expects the data block to
	 * occupy.
	 */
	private byte[] buf = new byte[8*1024];
	public int getRwOff()
	{
		return rwOff;
	}
	public void setRwOff(int rwOff)
	{
		this.rwOff = rwOff;
	}
	public int getBufOffInFile()
	{
		return bufOffInFile;
	}
	public void setBufOffInFile(int bufOffInFile)
	{
		this.bufOffInFile = bufOffInFile;
	}
	public int getBytesInBuf()
	{
		return bytesInBuf;
	}
	public void setBytesInBuf(int bytesInBuf)
	{
		this.bytesInBuf = bytesInBuf;
	}
	public byte[] getFname()
	{
		return fname;
	}
	public void setFname(byte[] fname)
	{
		this.fname = fname;
	}
	public byte getModifiedFlag()
	{
		return modifiedFlag;
	}
	public void setModifiedFlag(byte modifiedFlag)
	{
		this.modifiedFlag = modifiedFlag;
	}
	public byte[] getBuf()
	{
		return buf;
	}
	public void setBuf(byte[] buf)
	{
		this.buf = buf;
	}
	@Override
	public byte[] toBytes() 
	{
		// The output is allocated at the padded size, so any byte not written stays zero.
		byte[] zSrc = new byte[size()];
		byte[] zTmp;
		int length = 0;
		int offset = 0;
		zTmp = CommonConvert.intToBytes(rwOff);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;
		
		zTmp = CommonConvert.intToBytes(bufOffInFile);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;
		
		zTmp = CommonConvert.intToBytes(bytesInBuf);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;
		
		// The name array is copied whole at its current length, with no check that it still has 33
		// bytes.
		zTmp = new byte[fname.length];
		zTmp = fname;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;	
		
		zTmp = new byte[1];
		zTmp[0] = modifiedFlag;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;			
		
		zTmp = new byte[buf.length];
		zTmp = buf;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;	
		
		// pad to a multiple of 4 bytes
		length = offset % 4;
		// With default widths offset reaches 8238, and 8238 % 4 = 2, so two zero bytes are written
		// and the result ends at 8240, equal to size().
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
	public int size() 
	{
		int iEncodeLength = 0;
		// Each of the three ints counts as 4 bytes, so CommonConvert.intToBytes must yield 4 bytes
		// for toBytes to fit this buffer; with default widths the sum is 4+4+4+33+1+8192 = 8238.
		iEncodeLength = iEncodeLength + 4 + 4 + 4 + fname.length + 1 + buf.length;//rwOff+bufOffInFile+bytesInBuf+fname.length+modifiedFlag+buf.length;
		int iLeft = iEncodeLength % 4;
		if(iLeft != 0)
		{
			iEncodeLength = iEncodeLength+ (4-iLeft);
		}
		return iEncodeLength;
	}

	@Override
	public void toBean(byte[] btRepBuf) {
		byte[] zDest;
		int offset = 0;
		zDest = new byte[4];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		rwOff  = CommonConvert.bytesToInt(zDest);	
		offset += zDest.length;
		zDest = null;
		
		zDest = new byte[4];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		bufOffInFile  = CommonConvert.bytesToInt(zDest);	
		offset += zDest.length;
		zDest = null;
		
		zDest = new byte[4];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		bytesInBuf  = CommonConvert.bytesToInt(zDest);	
		offset += zDest.length;
		zDest = null;
		
		zDest = new byte[fname.length];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		fname  = zDest;	
		offset += zDest.length;
		zDest = null;		
		
		zDest = new byte[1];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		modifiedFlag  = zDest[0];	
		offset += zDest.length;
		zDest = null;	
		
		zDest = new byte[buf.length];
		System.arraycopy(btRepBuf, offset, zDest, 0, zDest.length);
		buf  = zDest;	
		offset += zDest.length;
		zDest = null;				
	}

}
