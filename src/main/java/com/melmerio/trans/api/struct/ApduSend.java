/*
 * Serializes an outgoing card command (4-byte command header, Lc, data buffer, Le and a cancel
 * flag) into a byte array aligned to 4 bytes, and parses the same layout back. Lc and Le are
 * stored as 2-byte shorts through CommonConvert. The record length follows the current Command and
 * DataIn array lengths, so size, toBytes and toBean must keep one field order.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

/**
 * @Description : apdu请求数据结构
 */
public class ApduSend implements StructInterface {
	public byte[] Command = new byte[4];	//!< 命令
	public short Lc;				//!< 上传数据长度
	public byte[] DataIn = new byte[300];	//!< 上传数据
	public short Le;				//!< 期待返回数据长度
	public byte EnableCancel;			//!< 允许取消命令使能
	
	public byte[] getCommand() {
		return Command;
	}
	public void setCommand(byte[] command) {
		Command = command;
	}
	public short getLc() {
		return Lc;
	}
	public void setLc(short lc) {
		Lc = lc;
	}
	public byte[] getDataIn() {
		return DataIn;
	}
	public void setDataIn(byte[] dataIn) {
		DataIn = dataIn;
	}
	public short getLe() {
		return Le;
	}
	public void setLe(short le) {
		Le = le;
	}
	public byte getEnableCancel() {
		return EnableCancel;
	}
	public void setEnableCancel(byte enableCancel) {
		EnableCancel = enableCancel;
	}
	
	/**
	 * With the default arrays the offsets are: Command 0-3, Lc 4-5, DataIn 6-305, Le 306-307,
	 * EnableCancel 308, then zero bytes 309-311 left from the newly allocated array.
	 */
	@Override
	public byte[] toBytes() {
		byte[] _b = new byte[size()];
		byte[] temp = Command;
		byte [] temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, 0, temp.length);
		int offset = temp.length;
		temp = CommonConvert.shortToBytes(Lc);
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = DataIn;
		temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = CommonConvert.shortToBytes(Le);
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = new byte[]{EnableCancel};
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		// pad to a multiple of 4 bytes
		int lenbe = offset%4;
		if(lenbe!=0){
			temp = new byte[4-lenbe];
			System.arraycopy(temp, 0, _b, offset, temp.length);
		}
		return _b;
	}
	
	/**
	 * Each array field is replaced by a new array sized from the old one, so the input must hold
	 * at least 309 bytes for the default layout, or arraycopy throws.
	 */
	@Override
	public void toBean(byte[] bytes) {
		int offset = 0;
		byte[] temp = new byte[Command.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		Command = temp;
		offset +=Command.length;
		temp = new byte[2];
		System.arraycopy(bytes, offset, temp, 0, 2);
		Lc = CommonConvert.bytesToShort(temp);
		offset+=2;
		temp = new byte[DataIn.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		DataIn = temp;
		offset+=DataIn.length;
		temp = new byte[2];
		System.arraycopy(bytes, offset, temp, 0, 2);
		Le = CommonConvert.bytesToShort(temp);
		offset+=2;
		temp = new byte[1];
		System.arraycopy(bytes, offset, temp, 0, 1);
		EnableCancel = temp[0];
	}
	/**
	 * 4+2+300+3 = 309, where the 3 covers Le plus EnableCancel; 309%4 = 1, so 3 bytes are added
	 * for a total of 312.
	 */
	@Override
	public int size() {
		int size = Command.length+2+DataIn.length+3;
		int lenbe = size%4;
		if(lenbe!=0){
			return size+=4-lenbe;
		}else{
			return size;
		}
	}
	
}
