/*
 * Serializes a card command with int-width length fields: Command, Lc, a 512-byte DataIn buffer
 * and Le, in that order, with a total length aligned to 4 bytes. toBytes writes and toBean reads
 * the same offsets, and size works out the length from the current array lengths. Unlike the
 * request form with short lengths, this one has no cancel flag.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class ApduSendUser implements StructInterface {
	private byte[] Command = new byte[4];/*!< 命令*/
	private int Lc;						/*!< 上传数据长度*/
	private byte[] DataIn = new byte[512];	/*!< 上传数据*/
	private int Le;						/*!< 期待返回数据长度*/
	
	public byte[] getCommand() {
		return Command;
	}
	public void setCommand(byte[] command) {
		Command = command;
	}
	public int getLc() {
		return Lc;
	}
	public void setLc(int lc) {
		Lc = lc;
	}
	public byte[] getDataIn() {
		return DataIn;
	}
	public void setDataIn(byte[] dataIn) {
		DataIn = dataIn;
	}
	public int getLe() {
		return Le;
	}
	public void setLe(int le) {
		Le = le;
	}
	
	/**
	 * With the default arrays the offsets are: Command 0-3, Lc 4-7, DataIn 8-519, Le 520-523. The
	 * sum, 524, is already a multiple of 4, so no padding is written.
	 */
	@Override
	public byte[] toBytes() {
		byte[] _b = new byte[size()];
		byte[] temp = Command;
		byte [] temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, 0, temp.length);
		int offset = temp.length;
		temp = CommonConvert.intToBytes(Lc);
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = DataIn;
		temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = CommonConvert.intToBytes(Le);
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
	 * Needs at least 524 bytes with the default arrays; each array field becomes a new copy sized
	 * to its previous length.
	 */
	@Override
	public void toBean(byte[] bytes) {
		int offset = 0;
		byte[] temp = new byte[Command.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		Command = temp;
		offset +=Command.length;
		temp = new byte[4];
		System.arraycopy(bytes, offset, temp, 0, 4);
		Lc = CommonConvert.bytesToInt(temp);
		offset+=4;
		temp = new byte[DataIn.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		DataIn = temp;
		offset+=DataIn.length;
		temp = new byte[4];
		System.arraycopy(bytes, offset, temp, 0, 4);
		Le = CommonConvert.bytesToInt(temp);
	}
	@Override
	public int size() {
		int size = Command.length+4+DataIn.length+4;
		int lenbe = size%4;
		if(lenbe!=0){
			return size+=4-lenbe;
		}else{
			return size;
		}
	}
	
}
