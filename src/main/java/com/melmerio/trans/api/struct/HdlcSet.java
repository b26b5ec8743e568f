/*
 * Holds a fixed binary record of eleven single-byte settings, a four-byte numeric field, two more
 * bytes and a reserved array, and converts it to and from a byte array. size() gives 20 bytes for
 * the default three-byte sunny, rounded up to a multiple of four. toBytes() writes the fields in
 * declaration order at a running offset, and toBean() reads them back at the same offsets. The
 * fields are public as well as exposed through accessors. Any layout change must be made in all
 * three StructInterface methods together.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class HdlcSet implements StructInterface{
	/**
	 * The eleven single-byte fields, dialMode through sendLevel, occupy offsets 0 to 10.
	 */
	public byte dialMode;
	public byte linkType;
	public byte ifCheckPhone;
	public byte ifCheckDialTone;
	public byte checkToneTime;
	public byte delayBeforeDial;
	public byte dtmfOnTime;
	public byte dtmfOffTime;
	public byte waveLostTime;
	public byte idleTime;
	public byte sendLevel;
	/**
	 * Held as a long but encoded in the four bytes at offsets 11 to 14. How the value is split
	 * into and rebuilt from those bytes is up to CommonConvert.longToBytes and bytesToLong.
	 */
	public long baud;
	/**
	 * asyncFormat and holdHandTime sit at offsets 15 and 16.
	 */
	public byte asyncFormat;
	public byte holdHandTime;
	/**
	 * Reserved bytes at offsets 17 to 19. The array's length drives size() and how many bytes
	 * toBean() reads, and because the field is public it can be replaced without going through the
	 * setter.
	 */
	public byte[] sunny = new byte[3];
	public byte getDialMode() {
		return dialMode;
	}
	public void setDialMode(byte dialMode) {
		this.dialMode = dialMode;
	}
	public byte getLinkType() {
		return linkType;
	}
	public void setLinkType(byte linkType) {
		this.linkType = linkType;
	}
	public byte getIfCheckPhone() {
		return ifCheckPhone;
	}
	public void setIfCheckPhone(byte ifCheckPhone) {
		this.ifCheckPhone = ifCheckPhone;
	}
	public byte getIfCheckDialTone() {
		return ifCheckDialTone;
	}
	public void setIfCheckDialTone(byte ifCheckDialTone) {
		this.ifCheckDialTone = ifCheckDialTone;
	}
	public byte getCheckToneTime() {
		return checkToneTime;
	}
	public void setCheckToneTime(byte checkToneTime) {
		this.checkToneTime = checkToneTime;
	}
	public byte getDelayBeforeDial() {
		return delayBeforeDial;
	}
	public void setDelayBeforeDial(byte delayBeforeDial) {
		this.delayBeforeDial = delayBeforeDial;
	}
	public byte getDtmfOnTime() {
		return dtmfOnTime;
	}
	public void setDtmfOnTime(byte dtmfOnTime) {
		this.dtmfOnTime = dtmfOnTime;
	}
	public byte getDtmfOffTime() {
		return dtmfOffTime;
	}
	public void setDtmfOffTime(byte dtmfOffTime) {
		this.dtmfOffTime = dtmfOffTime;
	}
	public byte getWaveLostTime() {
		return waveLostTime;
	}
	public void setWaveLostTime(byte waveLostTime) {
		this.waveLostTime = waveLostTime;
	}
	public byte getIdleTime() {
		return idleTime;
	}
	public void setIdleTime(byte idleTime) {
		this.idleTime = idleTime;
	}
	public byte getSendLevel() {
		return sendLevel;
	}
	public void setSendLevel(byte sendLevel) {
		this.sendLevel = sendLevel;
	}
	public long getBaud() {
		return baud;
	}
	public void setBaud(long baud) {
		this.baud = baud;
	}
	public byte getAsyncFormat() {
		return asyncFormat;
	}
	public void setAsyncFormat(byte asyncFormat) {
		this.asyncFormat = asyncFormat;
	}
	public byte getHoldHandTime() {
		return holdHandTime;
	}
	public void setHoldHandTime(byte holdHandTime) {
		this.holdHandTime = holdHandTime;
	}
	/**
	 * Returns the internal array itself, not a copy.
	 */
	public byte[] getSunny() {
		return sunny;
	}
	public void setSunny(byte[] sunny) {
		this.sunny = sunny;
	}
	@Override
	public byte[] toBytes() {
		int len = 0;
		byte[] tmp;
		// Allocated at size() bytes, so any rounding padding at the end stays zero.
		byte[] data = new byte[size()];
		tmp = new byte[]{dialMode};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{linkType};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{ifCheckPhone};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{ifCheckDialTone};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{checkToneTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{delayBeforeDial};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{dtmfOnTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{dtmfOffTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{waveLostTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{idleTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{sendLevel};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		// baud occupies 4 bytes in the struct layout
		tmp = CommonConvert.longToBytes(baud);
		System.arraycopy(tmp,0,data,len,tmp.length);
		// The offset advances by exactly 4 to match size(), whatever the length of the array
		// longToBytes returns.
		len+=4;
		
		tmp = new byte[]{asyncFormat};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[]{holdHandTime};
		System.arraycopy(tmp,0,data,len,tmp.length);
		len+=tmp.length;
		
		tmp = new byte[sunny.length];
		System.arraycopy(sunny,0,data,len,sunny.length);
		len+=sunny.length;
		// pad to a multiple of 4 bytes
		if(len%4 != 0){
			// With the default layout len is 20 here, so this branch is skipped.
			tmp = new byte[4-len%4];
			System.arraycopy(tmp,0,data,len,tmp.length);
		}
		return data;
	}

	/**
	 * Counts 11 single bytes, 4 for baud, 2 more bytes and sunny.length, which is 11 + 4 + 2 + 3 =
	 * 20 by default and already a multiple of four.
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
		size+=1;
		size+=1;
		size+=1;
		size+=4;
		size+=1;
		size+=1;
		size+=sunny.length;
		if(size%4 != 0){
			size = size + (4-size%4);
		}
		return size;
	}

	/**
	 * Reads 17 fixed bytes plus sunny.length reserved bytes from the start of data. Fewer bytes
	 * make System.arraycopy throw IndexOutOfBoundsException, and trailing padding is ignored.
	 */
	@Override
	public void toBean(byte[] data) {
		int len = 0;
		byte[] tmp;
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		dialMode = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		linkType = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		ifCheckPhone = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		ifCheckDialTone = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		checkToneTime = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		delayBeforeDial = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		dtmfOnTime = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		dtmfOffTime = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		waveLostTime = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		idleTime = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		sendLevel = tmp[0];
		len+=tmp.length;
		
		// Exactly the four bytes at offsets 11 to 14 are passed to bytesToLong, mirroring the
		// four-byte step in toBytes().
		tmp = new byte[4];
		System.arraycopy(data,len,tmp,0,tmp.length);
		baud = CommonConvert.bytesToLong(tmp);
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		asyncFormat = tmp[0];
		len+=tmp.length;
		
		tmp = new byte[1];
		System.arraycopy(data,len,tmp,0,tmp.length);
		holdHandTime = tmp[0];
		len+=tmp.length;
		
		// sunny is replaced by a freshly read array sized from its previous length.
		tmp = new byte[sunny.length];
		System.arraycopy(data,len,tmp,0,tmp.length);
		sunny = tmp;
		len+=tmp.length;
	}

}
