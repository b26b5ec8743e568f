/*
 * Packs dial settings, two single bytes followed by five fixed-size byte arrays, into one block
 * and reads them back. toBytes, toBean and size all use the arrays' current lengths. With the
 * default lengths the block is 2 + 5 + 20 + 27 × 3 = 108 bytes, already a multiple of 4, so no
 * padding is added. The fields are public and also have accessors, so replacing an array by either
 * route changes the block length and every later offset.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

/**
 * 拨号信息设置
 */
public class DialSet implements StructInterface  {

	/**
	 * Written as byte 0 of the block and dialTime as byte 1; the arrays follow from offset 2.
	 */
	public byte reDialTimes;
	public byte dialTime;
	public byte[] tpdu = new byte[5];
	public byte[] predialNum = new byte[20];
	public byte[] inputCenterNum1 = new byte[27];
	public byte[] inputCenterNum2 = new byte[27];
	public byte[] inputCenterNum = new byte[27];
	

	public byte getReDialTimes() {
		return reDialTimes;
	}

	public void setReDialTimes(byte reDialTimes) {
		this.reDialTimes = reDialTimes;
	}

	public byte getDialTime() {
		return dialTime;
	}

	public void setDialTime(byte dialTime) {
		this.dialTime = dialTime;
	}

	public byte[] getTpdu() {
		return tpdu;
	}

	/**
	 * Keeps the caller's array itself rather than a copy, so later changes to that array show up
	 * in the next toBytes.
	 */
	public void setTpdu(byte[] tpdu) {
		this.tpdu = tpdu;
	}

	public byte[] getPredialNum() {
		return predialNum;
	}

	public void setPredialNum(byte[] predialNum) {
		this.predialNum = predialNum;
	}

	public byte[] getInputCenterNum1() {
		return inputCenterNum1;
	}

	public void setInputCenterNum1(byte[] inputCenterNum1) {
		this.inputCenterNum1 = inputCenterNum1;
	}

	public byte[] getInputCenterNum2() {
		return inputCenterNum2;
	}

	public void setInputCenterNum2(byte[] inputCenterNum2) {
		this.inputCenterNum2 = inputCenterNum2;
	}

	public byte[] getInputCenterNum() {
		return inputCenterNum;
	}

	public void setInputCenterNum(byte[] inputCenterNum) {
		this.inputCenterNum = inputCenterNum;
	}

	@Override
	public byte[] toBytes() {
		byte[] bean = new byte[size()];
		int nShift=0;
		byte[] reDialTimes_bs = new byte[1];
		reDialTimes_bs[0]=reDialTimes;
		System.arraycopy(reDialTimes_bs, 0, bean, nShift, reDialTimes_bs.length);
		nShift+=reDialTimes_bs.length;
		byte[] dialTime_bs = new byte[1];
		dialTime_bs[0]=dialTime;
		System.arraycopy(dialTime_bs, 0, bean, nShift, dialTime_bs.length);
		nShift+=dialTime_bs.length;
		// The array is copied whole at its current length; a null array makes System.arraycopy
		// throw NullPointerException.
		byte[] tpdu_bs = tpdu;
		System.arraycopy(tpdu_bs, 0, bean, nShift, tpdu_bs.length);
		nShift+=tpdu_bs.length;
		byte[] predialNum_bs = predialNum;
		System.arraycopy(predialNum_bs, 0, bean, nShift, predialNum_bs.length);
		nShift+=predialNum_bs.length;
		byte[] inputCenterNum1_bs = inputCenterNum1;
		System.arraycopy(inputCenterNum1_bs, 0, bean, nShift, inputCenterNum1_bs.length);
		nShift+=inputCenterNum1_bs.length;
		byte[] inputCenterNum2_bs = inputCenterNum2;
		System.arraycopy(inputCenterNum2_bs, 0, bean, nShift, inputCenterNum2_bs.length);
		nShift+=inputCenterNum2_bs.length;
		byte[] inputCenterNum_bs = inputCenterNum;
		System.arraycopy(inputCenterNum_bs, 0, bean, nShift, inputCenterNum_bs.length);
		nShift+=inputCenterNum_bs.length;
		// pad to a multiple of 4 bytes
		if (nShift % 4 != 0) {
			byte[] inputCenterNum_rs = new byte[4 - (nShift % 4)];
			System.arraycopy(inputCenterNum_rs, 0, bean, nShift, inputCenterNum_rs.length);
		}
		return bean;
	}

	@Override
	public void toBean(byte[] bb) {
		int nShift=0;
		byte[] reDialTimes_bs = new byte[1];
		System.arraycopy(bb, nShift, reDialTimes_bs, 0, 1);
		reDialTimes = reDialTimes_bs[0];
		nShift+=1;
		byte[] dialTime_bs = new byte[1];
		System.arraycopy(bb, nShift, dialTime_bs, 0, 1);
		dialTime = dialTime_bs[0];
		nShift+=1;
		// Each array is read at the length the field has before the call and replaced by a fresh
		// copy, so the object keeps no reference to bb. With default lengths, bb must hold at
		// least 108 bytes.
		byte[] tpdu_bs = new byte[tpdu.length];
		System.arraycopy(bb, nShift, tpdu_bs, 0, tpdu_bs.length);
		tpdu = tpdu_bs;
		nShift+=tpdu_bs.length;
		byte[] predialNum_bs = new byte[predialNum.length];
		System.arraycopy(bb, nShift, predialNum_bs, 0, predialNum_bs.length);
		predialNum = predialNum_bs;
		nShift+=predialNum_bs.length;
		byte[] inputCenterNum1_bs = new byte[inputCenterNum1.length];
		System.arraycopy(bb, nShift, inputCenterNum1_bs, 0, inputCenterNum1_bs.length);
		inputCenterNum1 = inputCenterNum1_bs;
		nShift+=inputCenterNum1_bs.length;
		byte[] inputCenterNum2_bs = new byte[inputCenterNum2.length];
		System.arraycopy(bb, nShift, inputCenterNum2_bs, 0, inputCenterNum2_bs.length);
		inputCenterNum2 = inputCenterNum2_bs;
		nShift+=inputCenterNum2_bs.length;
		byte[] inputCenterNum_bs = new byte[inputCenterNum.length];
		System.arraycopy(bb, nShift, inputCenterNum_bs, 0, inputCenterNum_bs.length);
		// Any padding after the last array is not read.
		inputCenterNum = inputCenterNum_bs;
	}
	
	
	@Override
	public int size() {
		int nLen = 2 + tpdu.length + predialNum.length + inputCenterNum1.length + inputCenterNum2.length
				+ inputCenterNum.length;
		// Rounds up to the next multiple of 4: 109 becomes 109 + 4 − 1 = 112, while 108 stays 108.
		return nLen % 4 != 0 ? nLen + 4 - (nLen % 4) : nLen;
	}
	
	

}
