package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

/**
 * Layout: 4-byte length, DataOut, SWA, SWB, then zero padding to a multiple of 4.
 */
public class ApduRespUser implements StructInterface {
	private int LenOut;
	private byte[] DataOut = new byte[512];	/*!< 输出数据*/
	private byte SWA;					/*!< cmd执行码1*/
	private byte SWB;					/*!< cmd执行码2*/
	/**
	 * @return the lenOut
	 */
	public int getLenOut() {
		return LenOut;
	}
	/**
	 * @param lenOut the lenOut to set
	 */
	public void setLenOut(int lenOut) {
		this.LenOut = lenOut;
	}
	/**
	 * @return the dataOut
	 */
	public byte[] getDataOut() {
		return DataOut;
	}
	/**
	 * @param dataOut the dataOut to set
	 */
	public void setDataOut(byte[] dataOut) {
		this.DataOut = dataOut;
	}
	/**
	 * @return the sWA
	 */
	public byte getSWA() {
		return SWA;
	}
	/**
	 * @param sWA the sWA to set
	 */
	public void setSWA(byte sWA) {
		this.SWA = sWA;
	}
	/**
	 * @return the sWB
	 */
	public byte getSWB() {
		return SWB;
	}
	/**
	 * @param sWB the sWB to set
	 */
	public void setSWB(byte sWB) {
		this.SWB = sWB;
	}
	@Override
	public byte[] toBytes() {
		byte[] _b = new byte[size()];
		byte[] temp = CommonConvert.intToBytes(LenOut);
		System.arraycopy(temp, 0, _b, 0, temp.length);
		temp = DataOut;
		byte [] temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, 4, temp.length);
		int offset = temp.length+4;
		temp = new byte[]{SWA};
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset += temp.length;
		temp = new byte[]{SWB};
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
	@Override
	public void toBean(byte[] bytes) {
		byte[] temp = new byte[4];
		System.arraycopy(bytes, 0, temp, 0, 4);
		LenOut = CommonConvert.bytesToInt(temp);
		int offset = 4;
		temp = new byte[DataOut.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		DataOut = temp;
		offset+=temp.length;
		temp = new byte[1];
		System.arraycopy(bytes, offset, temp, 0, 1);
		SWA = temp[0];
		offset++;
		temp = new byte[1];
		System.arraycopy(bytes, offset, temp, 0, 1);
		SWB = temp[0];
	}
	@Override
	public int size() {
		// The 6 covers the 4-byte length and the two status bytes.
		int size = DataOut.length+6;
		int lenbe = size%4;
		if(lenbe!=0){
			return size+=4-lenbe;
		}else{
			return size;
		}
	}

}
