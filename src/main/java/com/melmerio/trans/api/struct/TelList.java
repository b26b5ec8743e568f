/*
 * Encodes twelve string settings back to back into a zero-padded byte array and decodes them
 * again, with no length prefixes or separators between fields. toBytes converts each value with
 * CommonConvert.StringToBytes and appends it. size() sums the strings' character counts and rounds
 * the total up to a multiple of 4. toBean cuts the input into pieces whose widths come from the
 * values already stored. Every field must therefore be set before any of the three methods runs,
 * and for decoding the stored values must already have the widths of the incoming ones.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class TelList implements StructInterface{
	/**
	 * All twelve fields start null, and size(), toBytes and toBean each call methods on every
	 * field, so any field left unset throws NullPointerException.
	 */
	private String OutLine;
	private String LocalCode;
	private String IP1;
	private String IP2;
	private String KeyVoice;
	private String LcdContract;
	private String RingNum;
	private String VOLUME;
	private String CidFormat;
	private String SpkVoi;
	private String SpeakTelNum;
	private String SETFLAG;

	public String getOutLine() {
		return OutLine;
	}

	public void setOutLine(String outLine) {
		this.OutLine = outLine;
	}

	public String getLocalCode() {
		return LocalCode;
	}

	public void setLocalCode(String localCode) {
		this.LocalCode = localCode;
	}

	public String getIP1() {
		return IP1;
	}

	public void setIP1(String iP1) {
		IP1 = iP1;
	}

	public String getIP2() {
		return IP2;
	}

	public void setIP2(String iP2) {
		IP2 = iP2;
	}

	public String getKeyVoice() {
		return KeyVoice;
	}

	public void setKeyVoice(String keyVoice) {
		this.KeyVoice = keyVoice;
	}

	public String getLcdContract() {
		return LcdContract;
	}

	public void setLcdContract(String lcdContract) {
		this.LcdContract = lcdContract;
	}

	public String getRingNum() {
		return RingNum;
	}

	public void setRingNum(String ringNum) {
		this.RingNum = ringNum;
	}

	public String getVOLUME() {
		return VOLUME;
	}

	public void setVOLUME(String vOLUME) {
		this.VOLUME = vOLUME;
	}

	public String getCidFormat() {
		return CidFormat;
	}

	public void setCidFormat(String cidFormat) {
		this.CidFormat = cidFormat;
	}


	public String getSpkVoi() {
		return SpkVoi;
	}

	public void setSpkVoi(String spkVoi) {
		SpkVoi = spkVoi;
	}

	public String getSpeakTelNum() {
		return SpeakTelNum;
	}

	public void setSpeakTelNum(String speakTelNum) {
		SpeakTelNum = speakTelNum;
	}

	public String getSETFLAG() {
		return SETFLAG;
	}

	public void setSETFLAG(String sETFLAG) {
		SETFLAG = sETFLAG;
	}

	@Override
	public byte[] toBytes() {
		// The buffer size comes from size(), which counts characters, so each field's
		// StringToBytes result must have one byte per character for the copies below to fit the
		// buffer.
		byte[] zSrc = new byte[size()];
		byte[] zTmp;
		int length = 0;
		int offset = 0;

		zTmp = new byte[OutLine.getBytes().length];;
		// Only the converted bytes are written, and the offset advances by their length so the
		// next field starts right after, as toBean expects.
		zTmp = CommonConvert.StringToBytes(OutLine);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[LocalCode.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(LocalCode);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[IP1.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(IP1);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;


		zTmp = new byte[IP2.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(IP2);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[KeyVoice.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(KeyVoice);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[LcdContract.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(LcdContract);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[RingNum.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(RingNum);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[VOLUME.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(VOLUME);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[CidFormat.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(CidFormat);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[SpkVoi.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(SpkVoi);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[SpeakTelNum.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(SpeakTelNum);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[SETFLAG.getBytes().length];;
		zTmp = CommonConvert.StringToBytes(SETFLAG);
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;



		// For example, if the twelve values hold 45 bytes in all, 45 % 4 = 1, so three zero bytes
		// are appended to reach 48.
		length = offset % 4;
		if(length != 0)
		{
			zTmp = new byte[4-length];
			length = zTmp.length;
			System.arraycopy(zTmp, 0, zSrc, offset, length);
			offset += length;
			zTmp = null;
		}

		return zSrc;
	}

	@Override
	public int size() {
		int size = 0;
		// This adds String.length() values, which are UTF-16 character counts rather than encoded
		// byte counts.
		size = OutLine.length()+LocalCode.length()+IP1.length()+IP2.length()+KeyVoice.length()+
				LcdContract.length()+RingNum.length()+VOLUME.length()+CidFormat.length()+SpkVoi.length()+SpeakTelNum.length()+SETFLAG.length();
		// This uses the same rounding as toBytes: a total of 45 gives remainder 1 and a size of
		// 48, while a total of 44 is kept as is.
		int length = size % 4;
		if(length != 0)
		{
			size = size + (4 - length);
		}
		return size;
	}

	// each field is read right after the previous one, as toBytes writes them
	@Override
	public void toBean(byte[] zSrc) {
		byte[] zDest;
		int offset = 0;

		// Each width comes from getBytes() on the current value, which uses the platform default
		// charset, while the new value is built with CommonConvert.BytesToString. For example, if
		// OutLine currently holds three characters, the first three input bytes become the new
		// OutLine.
		zDest = new byte[OutLine.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		OutLine  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[LocalCode.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		LocalCode  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[IP1.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		IP1  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[IP2.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		IP2  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[KeyVoice.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		KeyVoice  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[LcdContract.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		LcdContract  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[RingNum.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		RingNum  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[VOLUME.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		VOLUME  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[CidFormat.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		CidFormat  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[SpkVoi.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		SpkVoi  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[SpeakTelNum.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		SpeakTelNum  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;

		zDest = new byte[SETFLAG.getBytes().length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		// After this step the offset equals the unpadded length, so any padding bytes in the input
		// are left unread.
		SETFLAG  = CommonConvert.BytesToString(zDest);
		offset += zDest.length;
		zDest = null;
	}
}
