/*
 * Serializes a message record of two single-byte fields and four int parameters into a fixed
 * 20-byte layout and reads it back. Priority and Status sit at bytes 0 and 1, so the ints follow
 * unaligned at offsets 2, 6, 10 and 14, and two zero bytes close the buffer. toBytes, toBean and
 * size share these offsets by hand, so moving or adding a field means updating all three.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class MSG_USER implements StructInterface {
	private byte Priority;			//优先级
	private byte Status;				//状态
	private int WParam;				//参数
	private int LParam;				//参数
	private int cbWParam;			//野数据个数
	private int cbLParam;			//野数据个数
	public MSG_USER() {
		super();
	}
	public byte getPriority() {
		return Priority;
	}
	public void setPriority(byte priority) {
		Priority = priority;
	}
	public byte getStatus() {
		return Status;
	}
	public void setStatus(byte status) {
		Status = status;
	}
	public int getWParam() {
		return WParam;
	}
	public void setWParam(int wParam) {
		WParam = wParam;
	}
	public int getLParam() {
		return LParam;
	}
	public void setLParam(int lParam) {
		LParam = lParam;
	}
	public int getCbWParam() {
		return cbWParam;
	}
	public void setCbWParam(int cbWParam) {
		this.cbWParam = cbWParam;
	}
	public int getCbLParam() {
		return cbLParam;
	}
	public void setCbLParam(int cbLParam) {
		this.cbLParam = cbLParam;
	}
	/**
	 * The order is Priority, Status, WParam, LParam, cbWParam, cbLParam. Each int is converted
	 * with CommonConvert.intToBytes and copied at the next offset, four past the previous one.
	 */
	@Override
	public byte[] toBytes() {
		int size=size();
		byte[] returnByte=new byte[size];
		byte[] priorityByte=new byte[1];
		priorityByte[0]=Priority;
		System.arraycopy(priorityByte, 0, returnByte, 0, priorityByte.length);
		byte[] statusByte=new byte[1];
		statusByte[0]=Status;
		System.arraycopy(statusByte, 0, returnByte, 1, statusByte.length);
		byte[] WParamByte=CommonConvert.intToBytes(WParam);
		System.arraycopy(WParamByte, 0, returnByte,2, WParamByte.length);
		byte[] LParamByte=CommonConvert.intToBytes(LParam);
		System.arraycopy(LParamByte, 0, returnByte, 6, LParamByte.length);
		byte[] cbWParamByte=CommonConvert.intToBytes(cbWParam);
		System.arraycopy(cbWParamByte, 0, returnByte, 10, cbWParamByte.length);
		byte[] cbLParamByte=CommonConvert.intToBytes(cbLParam);
		System.arraycopy(cbLParamByte, 0, returnByte, 14, cbLParamByte.length);
		// Bytes 18 and 19 are trailing padding. The new array is already zero there, and this copy
		// keeps them zero.
		byte[] tm=new byte[2];
		System.arraycopy(tm, 0, returnByte, 18, tm.length);
		return returnByte;
	}
	/**
	 * Reads only the first 18 bytes and skips the two padding bytes. Data shorter than 18 bytes
	 * makes System.arraycopy throw after the earlier fields have already been overwritten.
	 */
	@Override
	public void toBean(byte[] data) {
		byte[] priorityByte=new byte[1];
		System.arraycopy(data, 0,priorityByte, 0, priorityByte.length);
		Priority=priorityByte[0];
		byte[] StatusByte=new byte[1];
		System.arraycopy(data, 1,StatusByte, 0, StatusByte.length);
		Status=StatusByte[0];
		byte[] WParamByte=new byte[4];
		System.arraycopy(data, 2,WParamByte, 0, WParamByte.length);
		WParam=CommonConvert.bytesToInt(WParamByte);
		byte[] LParamByte=new byte[4];
		System.arraycopy(data, 6,LParamByte, 0, LParamByte.length);
		LParam=CommonConvert.bytesToInt(LParamByte);
		byte[] cbWParamByte=new byte[4];
		System.arraycopy(data, 10,cbWParamByte, 0, cbWParamByte.length);
		cbWParam=CommonConvert.bytesToInt(cbWParamByte);
		byte[] cbLParamByte=new byte[4];
		System.arraycopy(data, 14,cbLParamByte, 0, cbLParamByte.length);
		cbLParam=CommonConvert.bytesToInt(cbLParamByte);
	}
	/**
	 * Two single bytes, four ints of four bytes each and 2 padding bytes give 1 + 1 + 16 + 2 = 20.
	 */
	@Override
	public int size() {
		return 1+1+4+4+4+4+2;
	}
	
	
}
