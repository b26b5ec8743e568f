/*
 * Serializes only the Num and Index bytes into a 4-byte image. The String byte grid and the
 * FstIndex array live only in memory and are neither written nor read.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class PinYinGroup implements StructInterface {
	private byte [][]String = new byte[10][10];
	private Addr[]FstIndex = new Addr[10];
	private byte Num;//当前笔画拼音的个数
	private byte Index;//第5个笔画 按键
	public PinYinGroup(){
		super();
	}

	public byte getNum() {
		return Num;
	}

	public void setNum(byte num) {
		Num = num;
	}

	public byte getIndex() {
		return Index;
	}

	public void setIndex(byte index) {
		Index = index;
	}

	public byte[][] getString() {
		return String;
	}

	public void setString(byte[][] string) {
		String = string;
	}

	public Addr[] getFstIndex() {
		return FstIndex;
	}

	public void setFstIndex(Addr[] fstIndex) {
		FstIndex = fstIndex;
	}

	@Override
	public byte[] toBytes() {
		byte [] temp = new byte[size()];		
		
		byte [] byte_num=new byte [1];
		byte_num[0] = Num;
		System.arraycopy(byte_num, 0, temp, 0, 1);
		
		byte [] byte_index=new byte [1];
		byte_index[0] = Index;
		System.arraycopy(byte_index, 0, temp, 1, 1);
		
		// Two explicit zero pad bytes bring the two data bytes up to the 4-byte size that size()
		// reports.
		temp[2]=(byte) 0x00;
		temp[3]=(byte) 0x00;
		
		return temp;
	}

	@Override
	public int size() {
		int total = 2;
		total += 2;//补齐到4字节
		return total;
	}

	@Override
	public void toBean(byte[] buffer) {
		// Reads buffer[0] into Num and buffer[1] into Index and skips bytes 2 and 3, so buffer
		// needs at least 2 bytes.
		byte [] byte_num=new byte [1];
		System.arraycopy(buffer, 0, byte_num, 0, 1);
		Num = byte_num[0];
		
		byte [] byte_index=new byte [1];
		System.arraycopy(buffer, 1, byte_index, 0, 1);
		Index = byte_index[0];
		
	}

}
