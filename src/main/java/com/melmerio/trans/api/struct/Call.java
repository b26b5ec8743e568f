/*
 * Converts a call record to and from a flat byte layout: a flag byte, two 61-byte number fields, a
 * 20-byte name, a 10-byte time, then the nested TellSet bytes, zero-padded at the end to a
 * multiple of 4. size, toBytes and toBean walk the fields in the same order, so all three must
 * change together. Getters return the live arrays and setters store the caller's array, so an
 * array of another length shifts every later offset.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class Call implements StructInterface {
	private byte Flag;
	private byte[] PhoneNumDis = new byte[61];
	private byte[] PhoneNum = new byte[61];
	private byte[] PhoneName = new byte[20];
	private byte[] DataTime = new byte[10];
	private TellSet SetTell = new TellSet();

	public byte getFlag() {
		return Flag;
	}

	public void setFlag(byte flag) {
		Flag = flag;
	}

	public byte[] getPhoneNumDis() {
		return PhoneNumDis;
	}

	public void setPhoneNumDis(byte[] phoneNumDis) {
		PhoneNumDis = phoneNumDis;
	}

	public byte[] getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(byte[] phoneNum) {
		PhoneNum = phoneNum;
	}

	public byte[] getPhoneName() {
		return PhoneName;
	}

	public void setPhoneName(byte[] phoneName) {
		PhoneName = phoneName;
	}

	public byte[] getDataTime() {
		return DataTime;
	}

	public void setDataTime(byte[] dataTime) {
		DataTime = dataTime;
	}

	public TellSet getSetTell() {
		return SetTell;
	}

	public void setSetTell(TellSet setTell) {
		SetTell = setTell;
	}

	@Override
	public byte[] toBytes() {
		byte[] byteAll = new byte[size()];
		int pos = 0;
		int protectValue = 0;
		byte[] byteTemp = new byte[1];
		byteTemp[0] = Flag;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[PhoneNumDis.length];
		byteTemp = PhoneNumDis;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[PhoneNum.length];
		byteTemp = PhoneNum;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[PhoneName.length];
		byteTemp = PhoneName;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[DataTime.length];
		byteTemp = DataTime;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[SetTell.size()];
		byteTemp = SetTell.toBytes();
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;
		// The fixed fields total 153 bytes. With a 7-byte TellSet, pos is 160 and nothing is
		// added; with a 6-byte TellSet, pos is 159 and one zero byte follows.
		protectValue = pos % 4;
		if (protectValue != 0) {
			byteTemp = new byte[4 - protectValue];
			System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
			pos += byteTemp.length;
		}
		return byteAll;
	}

	@Override
	public int size() {
		int iSize = 0;

		iSize += 1;

		iSize += PhoneNumDis.length;

		iSize += PhoneNum.length;

		iSize += PhoneName.length;

		iSize += DataTime.length;

		iSize += SetTell.size();

		// This must round up exactly as toBytes pads, since toBytes allocates size() bytes and
		// writes right up to that length.
		int value = iSize % 4;
		if (value != 0) {
			iSize += 4 - value;
		}

		return iSize;
	}

	@Override
	public void toBean(byte[] value) {
		// There is no null or length check, so arraycopy throws if value is shorter than the
		// unpadded fields. Trailing padding bytes are never read.
		int pos = 0;
		byte[] byteTemp = new byte[1];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		Flag = byteTemp[0];
		pos += byteTemp.length;

		// Each field gets a new array sized from its current length, so arrays obtained earlier
		// through getters no longer track this object.
		byteTemp = new byte[PhoneNumDis.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		PhoneNumDis = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[PhoneNum.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		PhoneNum = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[PhoneName.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		PhoneName = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[DataTime.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		DataTime = byteTemp;
		pos += byteTemp.length;

		byteTemp = new byte[SetTell.size()];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		// SetTell is filled in place from its own slice rather than replaced.
		SetTell.toBean(byteTemp);
		pos += byteTemp.length;
	}
}
