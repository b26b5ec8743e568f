/*
 * Holds four int flags for an incoming-call record and converts them to and from a fixed 16-byte
 * block through the StructInterface methods. toBytes writes each flag with
 * CommonConvert.intToBytes in declaration order, and toBean reads the same four-byte slots back
 * with CommonConvert.bytesToInt, so the two methods must change together. Every flag starts at 1
 * until a setter or toBean overwrites it.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class IncomeFlag implements StructInterface {
	/* have caller id */
	/* 0:no caller id 1:have caller id(include waiting call) other:reserved */
	private int haveCid = 1;   
	/* first income number */
	/* if have caller id then 0 is first caller id */
	private int haveNum = 1;
	/* income date and time2:yyyymmdd3:month day4:hhmm 5:mmdd */
	private int	haveDate = 1;	
	/* caller name0:no caller name other:have caller name */
	private int	haveName = 1;

	public IncomeFlag() {
		super();
	}

	public int getHaveCid() {
		return haveCid;
	}

	public void setHaveCid(int haveCid) {
		this.haveCid = haveCid;
	}

	public int getHaveNum() {
		return haveNum;
	}

	public void setHaveNum(int haveNum) {
		this.haveNum = haveNum;
	}

	public int getHaveDate() {
		return haveDate;
	}

	public void setHaveDate(int haveDate) {
		this.haveDate = haveDate;
	}

	public int getHaveName() {
		return haveName;
	}
	public void setHaveName(int haveName) {
		this.haveName = haveName;
	}
	/**
	 * Offsets 0, 4, 8 and 12 hold haveCid, haveNum, haveDate and haveName in that order, matching
	 * the four-byte slices that toBean reads. The fixed offsets assume each converted int takes
	 * four bytes of the 16-byte buffer.
	 */
	@Override
	public byte[] toBytes() {
		byte[] returnByte=new byte[size()];
		byte[] haveCidByte=CommonConvert.intToBytes(haveCid);
		System.arraycopy(haveCidByte, 0, returnByte, 0, haveCidByte.length);
		byte[] haveNumByte=CommonConvert.intToBytes(haveNum);
		System.arraycopy(haveNumByte, 0, returnByte, 4, haveNumByte.length);
		byte[] haveDateByte=CommonConvert.intToBytes(haveDate);
		System.arraycopy(haveDateByte, 0, returnByte, 8, haveDateByte.length);
		byte[] haveNameByte=CommonConvert.intToBytes(haveName);
		System.arraycopy(haveNameByte, 0, returnByte, 12, haveNameByte.length);
		return returnByte;
	}

	/**
	 * data must hold at least 16 bytes. A shorter array makes System.arraycopy throw partway,
	 * after the earlier flags have already been overwritten. Bytes past 16 are ignored.
	 */
	@Override
	public void toBean(byte[] data) {
		byte[] haveCidByte=new byte[4];
		System.arraycopy(data, 0, haveCidByte, 0, haveCidByte.length);
		haveCid=CommonConvert.bytesToInt(haveCidByte);
		byte[] haveNumByte=new byte[4];
		System.arraycopy(data, 4, haveNumByte, 0, haveNumByte.length);
		haveNum=CommonConvert.bytesToInt(haveNumByte);
		byte[] haveDateByte=new byte[4];
		System.arraycopy(data, 8, haveDateByte, 0, haveDateByte.length);
		haveDate=CommonConvert.bytesToInt(haveDateByte);
		byte[] haveNameByte=new byte[4];
		System.arraycopy(data, 12, haveNameByte, 0, haveNameByte.length);
		haveName=CommonConvert.bytesToInt(haveNameByte);
	}

	/**
	 * The size stays fixed because all four fields are ints, and it must equal the last offset
	 * plus four.
	 */
	@Override
	public int size() {
		return 16;
	}

}
