/*
 * Packs an incoming-call record into one buffer: a signal-type byte, then the number, name and
 * date byte arrays, padded to a multiple of four. size() derives the length from the arrays'
 * current lengths. toBytes, size and toBean therefore agree only while the arrays keep the lengths
 * they had when the data was written.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class IncomeRec implements StructInterface {
	private IncomeFlag s_iFlag;
    private byte sigType;	 					// sigtype
    private byte []numStr = new byte[50];			// income number string
    private byte []nameStr = new byte[50];                    	// caller id name, maybe chinese
    private byte []curDate = new byte[8];			// income date time
    
    
    
    public IncomeFlag getS_iFlag() {
       return s_iFlag;
	}
	public void setS_iFlag(IncomeFlag newiFlag) {
	   this.s_iFlag = newiFlag;
	}
	public byte getSigType() {
		return sigType;
	}
	public void setSigType(byte sigType) {
		this.sigType = sigType;
	}
	public byte[] getNumStr() {
		return numStr;
	}
	public void setNumStr(byte[] numStr) {
		this.numStr = numStr;
	}
	public byte[] getNameStr() {
		return nameStr;
	}
	public void setNameStr(byte[] nameStr) {
		this.nameStr = nameStr;
	}
	public byte[] getCurDate() {
		return curDate;
	}
	public void setCurDate(byte[] curDate) {
		this.curDate = curDate;
	}
	
	/**
	 * Byte 0 is sigType, then numStr, nameStr and curDate follow back to back, then zero padding.
	 * With the default lengths the data ends at offset 109 and padding fills offsets 109 to 111.
	 */
	@Override
	public byte[] toBytes() {
		byte[] returnByte=new byte[size()];
		byte[] sigtypeByte=new byte[1];
		sigtypeByte[0]=sigType;
		System.arraycopy(sigtypeByte, 0, returnByte, 0, sigtypeByte.length);
		// The array copied out is the field itself. A numStr of another length set through the
		// setter shifts every later offset.
		byte[] numStrByte=new byte[numStr.length];
		numStrByte=numStr;
		System.arraycopy(numStrByte, 0, returnByte, 1, numStrByte.length);
		byte[] nameStrByte=new byte[nameStr.length];
		nameStrByte=nameStr;
		System.arraycopy(nameStrByte, 0, returnByte, 1+numStrByte.length, nameStrByte.length);
		byte[] curDateByte=new byte[curDate.length];
		curDateByte=curDate;
		System.arraycopy(curDateByte, 0, returnByte, 1+numStrByte.length+nameStrByte.length, curDateByte.length);
		int lastindex=1+numStrByte.length+nameStrByte.length+curDateByte.length;
		// returnByte is freshly allocated and so already zero, and this copy writes the pad bytes
		// as zeros. Example: 109 % 4 = 1, so j = 3.
		if(lastindex%4!=0){
			int j=4-lastindex%4;
			byte[] temp=new byte[j];
			System.arraycopy(temp, 0, returnByte, lastindex, j);
		}
		return returnByte;
	}
	/**
	 * Example with the default arrays: 1 + 50 + 50 + 8 = 109, 109 % 4 = 1, add 3, giving 112.
	 */
	@Override
	public int size() {
		int size = 1+numStr.length+nameStr.length+curDate.length;
		int lastSize=size;
		if(size%4!=0)
		{
			int i= 4-size%4;
			lastSize=size+i;
		}
		return lastSize;
	}
	/**
	 * Each slice is sized from the current array lengths, and each field is replaced with a fresh
	 * array rather than filled in place. Arrays handed out earlier by the getters keep their old
	 * contents. data needs at least 109 bytes with the default lengths, and the padding is not
	 * read.
	 */
	@Override
	public void toBean(byte[] data) {
		byte[] sigtypeByte=new byte[1];
		System.arraycopy(data, 0, sigtypeByte, 0,sigtypeByte.length);
		sigType=sigtypeByte[0];
		byte[] numStrByte=new byte[numStr.length];
		System.arraycopy(data, 1, numStrByte, 0, numStrByte.length);
		numStr=numStrByte;
		byte[] nameStrByte=new byte[nameStr.length];
		System.arraycopy(data, 1+numStrByte.length, nameStrByte, 0, nameStrByte.length);
		nameStr=nameStrByte;
		byte[] curDateByte=new byte[curDate.length];
		System.arraycopy(data, 1+numStrByte.length+nameStrByte.length, curDateByte, 0, curDateByte.length);
		curDate=curDateByte;
	}
}
