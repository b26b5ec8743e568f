/*
 * Holds a fixed binary record of single-byte settings, three 16-bit values and a reserved byte
 * array, and converts it to and from a byte array through the StructInterface methods. size() adds
 * up the field widths and rounds the total up to a multiple of four. toBytes() allocates that many
 * bytes and writes the fields in declaration order at a running offset. toBean() reads them back
 * at the same offsets. The three methods must agree on field order and widths, so any field that
 * is added, removed or resized has to be changed in all three together.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class FskDialSet implements StructInterface{
	/**
	 * The eight single-byte fields, fskIfCheckPhone through fskSendLevel, occupy offsets 0 to 7 of
	 * the encoded record, in the order declared here.
	 */
	private byte fskIfCheckPhone;
	private byte fskIfCheckDialTone;
	private byte fskCheckToneTime;
	private byte fskDelayBeforeDial;
	private byte fskDtmfOnTime;
	private byte fskDtmfOffTime;
	private byte fskWaveLostTime;
	private byte fskSendLevel;
	/**
	 * The three shorts occupy offsets 8-9, 10-11 and 12-13. Their byte order is whatever
	 * CommonConvert.shortToBytes and bytesToShort use.
	 */
	private short fskFreHight;
	private short fskFreLow;
	private short fskConfig;
	private byte fskSynSymbols;
	private byte fskMarkSymbols;
	private byte fskSigStandard;
	/**
	 * These reserved bytes sit at offsets 17 to 19. The array's current length also sets how many
	 * bytes size(), toBytes() and toBean() count, so replacing it through setSunny with an array
	 * of another length changes the record size.
	 */
	private byte[] sunny = new byte[3];
	public byte getFskIfCheckPhone() {
		return fskIfCheckPhone;
	}
	public void setFskIfCheckPhone(byte fskIfCheckPhone) {
		this.fskIfCheckPhone = fskIfCheckPhone;
	}
	public byte getFskIfCheckDialTone() {
		return fskIfCheckDialTone;
	}
	public void setFskIfCheckDialTone(byte fskIfCheckDialTone) {
		this.fskIfCheckDialTone = fskIfCheckDialTone;
	}
	public byte getFskCheckToneTime() {
		return fskCheckToneTime;
	}
	public void setFskCheckToneTime(byte fskCheckToneTime) {
		this.fskCheckToneTime = fskCheckToneTime;
	}
	public byte getFskDelayBeforeDial() {
		return fskDelayBeforeDial;
	}
	public void setFskDelayBeforeDial(byte fskDelayBeforeDial) {
		this.fskDelayBeforeDial = fskDelayBeforeDial;
	}
	public byte getFskDtmfOnTime() {
		return fskDtmfOnTime;
	}
	public void setFskDtmfOnTime(byte fskDtmfOnTime) {
		this.fskDtmfOnTime = fskDtmfOnTime;
	}
	public byte getFskDtmfOffTime() {
		return fskDtmfOffTime;
	}
	public void setFskDtmfOffTime(byte fskDtmfOffTime) {
		this.fskDtmfOffTime = fskDtmfOffTime;
	}
	public byte getFskWaveLostTime() {
		return fskWaveLostTime;
	}
	public void setFskWaveLostTime(byte fskWaveLostTime) {
		this.fskWaveLostTime = fskWaveLostTime;
	}
	public byte getFskSendLevel() {
		return fskSendLevel;
	}
	public void setFskSendLevel(byte fskSendLevel) {
		this.fskSendLevel = fskSendLevel;
	}
	public short getFskFreHight() {
		return fskFreHight;
	}
	public void setFskFreHight(short fskFreHight) {
		this.fskFreHight = fskFreHight;
	}
	public short getFskFreLow() {
		return fskFreLow;
	}
	public void setFskFreLow(short fskFreLow) {
		this.fskFreLow = fskFreLow;
	}
	public short getFskConfig() {
		return fskConfig;
	}
	public void setFskConfig(short fskConfig) {
		this.fskConfig = fskConfig;
	}
	public byte getFskSynSymbols() {
		return fskSynSymbols;
	}
	public void setFskSynSymbols(byte fskSynSymbols) {
		this.fskSynSymbols = fskSynSymbols;
	}
	public byte getFskMarkSymbols() {
		return fskMarkSymbols;
	}
	public void setFskMarkSymbols(byte fskMarkSymbols) {
		this.fskMarkSymbols = fskMarkSymbols;
	}
	public byte getFskSigStandard() {
		return fskSigStandard;
	}
	public void setFskSigStandard(byte fskSigStandard) {
		this.fskSigStandard = fskSigStandard;
	}
	/**
	 * Returns the internal array itself, so writes into it change what toBytes() emits.
	 */
	public byte[] getSunny() {
		return sunny;
	}
	/**
	 * The array is stored without copying or a length check.
	 */
	public void setSunny(byte[] sunny) {
		this.sunny = sunny;
	}
	/**
	 * Each field is copied at the running offset len, which then advances by that field's width.
	 * The result has size() bytes, which is 20 with the default three-byte sunny.
	 */
	@Override
	public byte[] toBytes() {
		int len = 0;
		byte[] data = new byte[size()];
		byte[] tmp;
		tmp = new byte[]{fskIfCheckPhone};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{fskIfCheckDialTone};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{fskCheckToneTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{fskDelayBeforeDial};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{fskDtmfOnTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{fskDtmfOffTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{fskWaveLostTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{fskSendLevel};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		// The offset advances by a fixed 2, matching the width size() counts for each short,
		// whatever the length of the array shortToBytes returns.
		tmp = CommonConvert.shortToBytes(fskFreHight);
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=2;
		
		tmp = CommonConvert.shortToBytes(fskFreLow);
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=2;
		
		tmp = CommonConvert.shortToBytes(fskConfig);
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=2;
		
		tmp = new byte[]{fskSynSymbols};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{fskMarkSymbols};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{fskSigStandard};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[sunny.length];
		System.arraycopy(sunny,0,data,len,sunny.length);
		len+=sunny.length;
		// pad to a multiple of 4 bytes
		if(len%4 != 0){
			// With the default layout len is 20 here, so this branch is skipped. Any padding bytes
			// stay zero because data is a newly allocated array.
			tmp = new byte[4-len%4];
			System.arraycopy(tmp,0,data,len,tmp.length);
		}
		return data;
	}

	/**
	 * Widths are counted in the same order toBytes() writes them: eight bytes, three 2-byte
	 * shorts, three bytes, then sunny.length. That gives 8 + 6 + 3 + 3 = 20 by default.
	 */
	@Override
	public int size() {
		int size = 0;
		size+=1;
		size+=1;
		size+=1;
		size+=1;
		size+=1;
		size+=1;
		size+=1;
		size+=1;
		size+=2;
		size+=2;
		size+=2;
		size+=1;
		size+=1;
		size+=1;
		size+= sunny.length;
		// Rounds up to the next multiple of four. For example, a four-byte sunny would give 21,
		// which rounds to 24.
		if(size%4 != 0){
			size = size + (4-size%4);
		}
		return size;
	}

	/**
	 * Reads the fields back at the offsets toBytes() used. data must hold at least 17 +
	 * sunny.length bytes or System.arraycopy throws IndexOutOfBoundsException, and any trailing
	 * padding is not read.
	 */
	@Override
	public void toBean(byte[] data) {
		int len = 0;
		byte[] tmp;
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskIfCheckPhone = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskIfCheckDialTone = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskCheckToneTime = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskDelayBeforeDial = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskDtmfOnTime = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskDtmfOffTime = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskWaveLostTime = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskSendLevel = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[2];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskFreHight = CommonConvert.bytesToShort(tmp);
		len+=tmp.length;
		
		tmp = new byte[2];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskFreLow = CommonConvert.bytesToShort(tmp);
		len+=tmp.length;
		
		tmp = new byte[2];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskConfig = CommonConvert.bytesToShort(tmp);
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskSynSymbols = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskMarkSymbols = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		fskSigStandard = tmp[0];
		len+=tmp.length;
		
		// The number of reserved bytes read comes from the current sunny array. sunny is then
		// replaced by a new array rather than filled in place, so an array obtained earlier from
		// getSunny no longer belongs to this object.
		tmp = new byte[sunny.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		sunny = tmp;
		len+=tmp.length;
	}

}
