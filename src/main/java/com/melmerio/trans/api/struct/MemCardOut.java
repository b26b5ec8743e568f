/*
 * Carries a length int and a 512-byte output buffer, serialized as the int at offset 0 followed by
 * the whole buffer. size() rounds 4 plus the buffer length up to a multiple of four.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class MemCardOut implements StructInterface {
	  public int OutLen;    			// Hex数据长度
	  public byte OutBufHex[] = new byte[512]; 		// 16进制输出数据
	  
	  
	    public int getOutLen() {
		return OutLen;
	   }

	public void setOutLen(int outLen) {
		OutLen = outLen;
	  }

	public byte[] getOutBufHex() {
		return OutBufHex;
	  }

	public void setOutBufHex(byte[] outBufHex) {
		OutBufHex = outBufHex;
	  }

	@Override
	public byte[] toBytes() {
		byte[] returnByte=new byte[size()];
		byte[] OutLenByte=CommonConvert.intToBytes(OutLen);
		System.arraycopy(OutLenByte, 0, returnByte, 0, OutLenByte.length);
		byte[] OutBufHexByte=new byte[OutBufHex.length];
		OutBufHexByte=OutBufHex;
		// The full buffer is copied whatever OutLen says. OutLen is written only as a value and
		// does not limit the copy.
		System.arraycopy(OutBufHexByte, 0, returnByte, 4, OutBufHexByte.length);
		int lastIndex=4+OutBufHexByte.length;
		if(lastIndex%4!=0){
			int j=4-lastIndex%4;
			byte[] temp=new byte[j];
			System.arraycopy(temp, 0, returnByte, lastIndex, temp.length);
		}
		return returnByte;
	}

	/**
	 * The buffer length comes from the current OutBufHex, so data needs 4 plus that many bytes.
	 * The field is replaced with a new array.
	 */
	@Override
	public void toBean(byte[] data) {
		byte[] OutLenByte=new byte[4];
		System.arraycopy(data, 0, OutLenByte, 0, OutLenByte.length);
		OutLen=CommonConvert.bytesToInt(OutLenByte);
		byte[] OutBufHexByte=new byte[OutBufHex.length];
		System.arraycopy(data,4, OutBufHexByte, 0, OutBufHexByte.length);
		OutBufHex=OutBufHexByte;
	}

	@Override
	public int size() {
		// 4 + 512 = 516 is already divisible by four, so the rounding branch runs only if the
		// setter installed a buffer of another length.
		int lastint=4+OutBufHex.length;
		if(lastint%4!=0)
		{
			int j=4-lastint%4;
			lastint=lastint+j;
		}
		return lastint;
	}

}
