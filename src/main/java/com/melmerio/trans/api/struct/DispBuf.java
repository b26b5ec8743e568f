/*
 * Packs a display-line record into a block padded to a multiple of 4 and reads it back. The record
 * is an update byte, three int addresses, a column byte and a 21-byte text array. Offsets run 0,
 * 1, 5, 9, 13 and 14, with no alignment gaps between fields; only the end is padded, so 35 data
 * bytes become 36. toBytes, toBean and size must agree on this order.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class DispBuf implements StructInterface{
	
	private byte Update; /**< 刷屏标志 各bit意义: bit 0 第一行是否刷新; bit 1 第二行是否刷新; bit 2 第三行是否刷新; bit 3 第四行是否刷新; **/
	private int CurrentAddr; /**<当前行地址 */
	private int NextAddr; /**<下一行地址 */
	private int PreAddr; /**<上一行地址 */
	private byte col; /**<列 */
	private byte[] Chinese=new byte[21];
										/**< 汉字字符串 */
	public byte getUpdate() {
		return Update;
	}
	public void setUpdate(byte update) {
		Update = update;
	}
	public int getCurrentAddr() {
		return CurrentAddr;
	}
	public void setCurrentAddr(int currentAddr) {
		CurrentAddr = currentAddr;
	}
	public int getNextAddr() {
		return NextAddr;
	}
	public void setNextAddr(int nextAddr) {
		NextAddr = nextAddr;
	}
	public int getPreAddr() {
		return PreAddr;
	}
	public void setPreAddr(int preAddr) {
		PreAddr = preAddr;
	}
	public byte getCol() {
		return col;
	}
	public void setCol(byte col) {
		this.col = col;
	}
	public byte[] getChinese() {
		return Chinese;
	}
	public void setChinese(byte[] chinese) {
		Chinese = chinese;
	}
	@Override
	public byte[] toBytes() {
		byte[] bean = new byte[size()];
		int nShift=0;
		byte[] update_bs = new byte[1];
		update_bs[0]=Update;
		System.arraycopy(update_bs, 0, bean, nShift, update_bs.length);
		nShift+=update_bs.length;
		// Assumes CommonConvert.intToBytes yields 4 bytes, the width toBean reads and the 14 in
		// size() counts.
		byte[] currentAddr_bs = CommonConvert.intToBytes(CurrentAddr);
		System.arraycopy(currentAddr_bs, 0, bean, nShift, currentAddr_bs.length);
		nShift+=currentAddr_bs.length;
		byte[] nextAddr_bs = CommonConvert.intToBytes(NextAddr);
		System.arraycopy(nextAddr_bs, 0, bean, nShift, nextAddr_bs.length);
		nShift+=nextAddr_bs.length;
		byte[] preAddr_bs = CommonConvert.intToBytes(PreAddr);
		System.arraycopy(preAddr_bs, 0, bean, nShift, preAddr_bs.length);
		nShift+=preAddr_bs.length;
		byte[] col_bs = new byte[1];
		col_bs[0]=col;
		System.arraycopy(col_bs, 0, bean, nShift, col_bs.length);
		nShift+=col_bs.length;
		byte[] Chinese_bs = Chinese;
		System.arraycopy(Chinese_bs, 0, bean, nShift, Chinese_bs.length);
		nShift+=Chinese_bs.length;
		// pad to a multiple of 4 bytes
		if (nShift % 4 != 0) {
			byte[] Chinese_rs = new byte[4 - (nShift % 4)];
			System.arraycopy(Chinese_rs, 0, bean, nShift, Chinese_rs.length);
		}
		return bean;
	}
	
	@Override
	public void toBean(byte[] bb) {
		int nShift=0;
		byte[] update_bs = new byte[1];
		System.arraycopy(bb, nShift, update_bs, 0, 1);
		Update = update_bs[0];
		nShift+=1;
		byte[] currentAddr_bs = new byte[4];
		System.arraycopy(bb, nShift, currentAddr_bs, 0, 4);
		CurrentAddr = CommonConvert.bytesToInt(currentAddr_bs);
		nShift+=4;
		byte[] nextAddr_bs = new byte[4];
		System.arraycopy(bb, nShift, nextAddr_bs, 0, 4);
		NextAddr = CommonConvert.bytesToInt(nextAddr_bs);
		nShift+=4;
		byte[] preAddr_bs = new byte[4];
		System.arraycopy(bb, nShift, preAddr_bs, 0, 4);
		PreAddr = CommonConvert.bytesToInt(preAddr_bs);
		nShift+=4;
		byte[] col_bs = new byte[1];
		System.arraycopy(bb, nShift, col_bs, 0, 1);
		col = col_bs[0];
		nShift+=1;
		// Reads the text at the array's length before the call and stores a fresh copy, so bb must
		// hold at least 14 + 21 = 35 bytes.
		byte[] chinese_bs = new byte[Chinese.length];
		System.arraycopy(bb, nShift, chinese_bs, 0, chinese_bs.length);
		Chinese = chinese_bs;
		
	}
	@Override
	public int size() {
		// The 14 is 1 + 4 + 4 + 4 + 1, the fields written before the text array.
		int nLen = 14+Chinese.length;
		return nLen % 4 != 0 ? nLen+4-(nLen%4) : nLen;
	}
}
