/*
 * Packs a date, a short year and three single-byte fields, into an 8-byte block and reads it back.
 * The year goes in bytes 0 to 1; mon, day and dow go in bytes 2, 3 and 4; three zero bytes bring
 * the block to 8. toBean reads the same offsets and skips the padding.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class DateUser implements StructInterface{
	private short year;
	private byte mon;
	private byte day;
	private byte dow;
	
	
	public short getYear() {
		return year;
	}
	public void setYear(short year) {
		this.year = year;
	}
	public byte getMon() {
		return mon;
	}
	public void setMon(byte mon) {
		this.mon = mon;
	}
	public byte getDay() {
		return day;
	}
	public void setDay(byte day) {
		this.day = day;
	}
	public byte getDow() {
		return dow;
	}
	public void setDow(byte dow) {
		this.dow = dow;
	}

	@Override
	public byte[] toBytes() {
		byte[] bean = new byte[size()];
		int nShift=0;
		// The year takes the length returned by CommonConvert.shortToBytes, and the later offsets
		// assume 2, the width toBean reads.
		byte[] year_bs = CommonConvert.shortToBytes(year);
		System.arraycopy(year_bs, 0, bean, nShift, year_bs.length);
		nShift+=year_bs.length;
		byte[] mon_bs = new byte[1];
		mon_bs[0]=mon;
		System.arraycopy(mon_bs, 0, bean, nShift, mon_bs.length);
		nShift+=mon_bs.length;
		byte[] day_bs = new byte[1];
		day_bs[0]=day;
		System.arraycopy(day_bs, 0, bean, nShift, day_bs.length);
		nShift+=day_bs.length;
		byte[] dow_bs = new byte[1];
		dow_bs[0]=dow;
		System.arraycopy(dow_bs, 0, bean, nShift, dow_bs.length);
		nShift+=dow_bs.length;
		// padding to 8 bytes
		byte[] dow_rs = new byte[3];
		System.arraycopy(dow_rs, 0, bean, nShift, dow_rs.length);
		return bean;
	}
	@Override
	public void toBean(byte[] bb) {
		int nShift=0;
		byte[] year_bs = new byte[2];
		System.arraycopy(bb, nShift, year_bs, 0, 2);
		year = CommonConvert.bytesToShort(year_bs);
		nShift+=2;
		byte[] mon_bs = new byte[1];
		System.arraycopy(bb, nShift, mon_bs, 0, 1);
		mon = mon_bs[0];
		nShift+=1;
		byte[] day_bs = new byte[1];
		System.arraycopy(bb, nShift, day_bs, 0, 1);
		day = day_bs[0];
		nShift+=1;
		byte[] dow_bs = new byte[1];
		System.arraycopy(bb, nShift, dow_bs, 0, 1);
		// The three trailing pad bytes are never read, so bb needs only 5 bytes.
		dow = dow_bs[0];
		
	}
	@Override
	public int size() {
		return 8+0;
	}
}
