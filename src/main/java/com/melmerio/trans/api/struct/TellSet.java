/*
 * Packs two 7-byte and two 20-byte arrays, followed by six single-byte settings, into a byte array
 * padded to a multiple of 4, and unpacks it in the same order. toBytes, size() and toBean all use
 * the lengths of the arrays held at call time, so swapping an array through a setter changes the
 * layout seen by all three.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class TellSet implements StructInterface {

	/**
	 * The default widths are 7, 7, 20 and 20 bytes, and toBean reads exactly these widths unless
	 * the arrays have been replaced.
	 */
	private byte[] OutLine = new byte[7];
	private byte [] LocalCode = new byte[7];
	private byte [] IP1 = new byte[20];
	private byte[] IP2 = new byte[20];
	private byte KeyVoice;
	private byte LcdContract;
	private byte RingNum;
	private byte VOLUME;
	private byte CidFormat;
	private byte SpkVoi;

	public byte[] getOutLine() {
		return OutLine;
	}

	public void setOutLine(byte[] outLine) {
		this.OutLine = outLine;
	}

	public byte[] getLocalCode() {
		return LocalCode;
	}

	public void setLocalCode(byte[] localCode) {
		this.LocalCode = localCode;
	}

	public byte[] getIP1() {
		return IP1;
	}

	public void setIP1(byte[] IP1) {
		this.IP1 = IP1;
	}

	public byte[] getIP2() {
		return IP2;
	}

	public void setIP2(byte[] iP2) {
		this.IP2 = iP2;
	}

	public byte getKeyVoice() {
		return KeyVoice;
	}

	public void setKeyVoice(byte keyVoice) {
		this.KeyVoice = keyVoice;
	}

	public byte getLcdContract() {
		return LcdContract;
	}

	public void setLcdContract(byte lcdContract) {
		this.LcdContract = lcdContract;
	}

	public byte getRingNum() {
		return RingNum;
	}

	public void setRingNum(byte ringNum) {
		this.RingNum = ringNum;
	}

	public byte getVOLUME() {
		return VOLUME;
	}

	public void setVOLUME(byte VOLUME) {
		this.VOLUME = VOLUME;
	}

	public byte getCidFormat() {
		return CidFormat;
	}

	public void setCidFormat(byte cidFormat) {
		this.CidFormat = cidFormat;
	}

	public byte getSpkVoi() {
		return SpkVoi;
	}

	public void setSpkVoi(byte spkVoi) {
		this.SpkVoi = spkVoi;
	}

	@Override
	public byte[] toBytes() {
		// The output starts zeroed at the padded size, so any unfilled tail is already zero.
		byte[] zSrc = new byte[size()];
		byte[] zTmp;
		int length = 0;
		int offset = 0;

		zTmp = new byte[OutLine.length];
		zTmp = OutLine;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[LocalCode.length];
		zTmp = LocalCode;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;


		zTmp = new byte[IP1.length];
		zTmp = IP1;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;


		zTmp = new byte[IP2.length];
		zTmp = IP2;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;


		// The six single-byte settings follow the four arrays directly, in the order KeyVoice,
		// LcdContract, RingNum, VOLUME, CidFormat, SpkVoi, and toBean relies on the same order.
		zTmp = new byte[1];
		zTmp[0] = KeyVoice;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[1];
		zTmp[0] = LcdContract;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[1];
		zTmp[0] = RingNum;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[1];
		zTmp[0] =VOLUME;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[1];
		zTmp[0] =CidFormat;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		zTmp = new byte[1];
		zTmp[0] =SpkVoi;
		length = zTmp.length;
		System.arraycopy(zTmp, 0, zSrc, offset, length);
		offset += length;
		zTmp = null;

		// With default widths offset is 7+7+20+20+6 = 60, and 60 % 4 = 0, so nothing is appended;
		// padding appears only when replaced arrays change the total.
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
		// The constant 6 counts the six one-byte settings; the default widths give 60, which is
		// already a multiple of 4.
		size = OutLine.length+LocalCode.length+IP1.length+IP2.length+6;
		int length = size % 4;
		if(length != 0)
		{
			size = size + (4 - length);
		}
		return size;
	}

	@Override
	public void toBean(byte[] zSrc) {
		byte[] zDest;
		int offset = 0;

		zDest = new byte[OutLine.length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		OutLine  = zDest;
		offset += zDest.length;
		zDest = null;

		zDest = new byte[LocalCode.length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		LocalCode  = zDest;
		offset += zDest.length;
		zDest = null;

		zDest = new byte[IP1.length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		IP1  = zDest;
		offset += zDest.length;
		zDest = null;

		zDest = new byte[IP2.length];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		IP2  = zDest;
		offset += zDest.length;
		zDest = null;

		zDest = new byte[1];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		KeyVoice  = zDest[0];
		offset += zDest.length;
		zDest = null;

		zDest = new byte[1];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		LcdContract  = zDest[0];
		offset += zDest.length;
		zDest = null;

		zDest = new byte[1];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		RingNum  = zDest[0];
		offset += zDest.length;
		zDest = null;

		zDest = new byte[1];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		VOLUME  = zDest[0];
		offset += zDest.length;
		zDest = null;

		zDest = new byte[1];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		CidFormat  = zDest[0];
		offset += zDest.length;
		zDest = null;

		zDest = new byte[1];
		System.arraycopy(zSrc, offset, zDest, 0, zDest.length);
		SpkVoi  = zDest[0];
		offset += zDest.length;
		zDest = null;
	}
}
