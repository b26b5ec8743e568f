/*
 * Turns ten String settings into a byte image and back without fixed widths. Each field takes as
 * many bytes as its value converts to, the fields sit back to back in declaration order, and the
 * total is padded to a multiple of 4. size() measures the strings by char count, toBytes() writes
 * the bytes returned by CommonConvert.StringToBytes, and toBean() cuts up the buffer using the
 * byte length of each field's current value. All ten fields must be non-null before any of these
 * methods is called, and toBean() only lines up with an image whose field lengths match the values
 * already held.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class SetTell implements StructInterface {
	private String OutLine;
	private String LocalCode;
	private String IP1;
	private String IP2;
	private String KeyVoice;
	private String LcdContract;	//LCD对比度
	private String RingNum; //响铃次数
	private String VOLUME;//键盘音量
	private String CidFormat; //来电显示格式
	private String SpkVoi;//SPEAKER音量
	
	public String getOutLine() {
		return OutLine;
	}
	public void setOutLine(String outLine) {
		OutLine = outLine;
	}
	public String getLocalCode() {
		return LocalCode;
	}
	public void setLocalCode(String localCode) {
		LocalCode = localCode;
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
		KeyVoice = keyVoice;
	}
	public String getLcdContract() {
		return LcdContract;
	}
	public void setLcdContract(String lcdContract) {
		LcdContract = lcdContract;
	}
	public String getRingNum() {
		return RingNum;
	}
	public void setRingNum(String ringNum) {
		RingNum = ringNum;
	}
	public String getVOLUME() {
		return VOLUME;
	}
	public void setVOLUME(String volume) {
		VOLUME = volume;
	}
	public String getCidFormat() {
		return CidFormat;
	}
	public void setCidFormat(String cidFormat) {
		CidFormat = cidFormat;
	}
	public String getSpkVoi() {
		return SpkVoi;
	}
	public void setSpkVoi(String spkVoi) {
		SpkVoi = spkVoi;
	}
	
	@Override
	public byte[] toBytes() {
		// temp is sized from char counts in size(), so the converted bytes of all ten fields
		// together must fit in it, or System.arraycopy throws IndexOutOfBoundsException.
		byte [] temp = new byte[size()];
		int offset = 0 ;
		// Offsets are cumulative, so a field's position depends on the lengths of every field
		// before it, and reordering these blocks changes the image.
		byte[]b_outLine = new byte[OutLine.getBytes().length];
		b_outLine = CommonConvert.StringToBytes(OutLine);
		System.arraycopy(b_outLine, 0, temp, offset, b_outLine.length);
		offset+=b_outLine.length;
		
		byte[]b_localCode = new byte[LocalCode.getBytes().length];
		b_localCode = CommonConvert.StringToBytes(LocalCode);
		System.arraycopy(b_localCode, 0, temp, offset, b_localCode.length);
		offset+=b_localCode.length;
		
		byte[]b_IP1 = new byte[IP1.getBytes().length];
		b_IP1 = CommonConvert.StringToBytes(IP1);
		System.arraycopy(b_IP1, 0, temp, offset, b_IP1.length);
		offset+=b_IP1.length;
		
		byte[]b_IP2 = new byte[IP2.getBytes().length];
		b_IP2 = CommonConvert.StringToBytes(IP2);
		System.arraycopy(b_IP2, 0, temp, offset, b_IP2.length);
		offset+=b_IP2.length;
		
		byte[]b_KeyVoice = new byte[KeyVoice.getBytes().length];
		b_KeyVoice = CommonConvert.StringToBytes(KeyVoice);
		System.arraycopy(b_KeyVoice, 0, temp, offset, b_KeyVoice.length);
		offset+=b_KeyVoice.length;
		
		byte[]b_LcdContract = new byte[LcdContract.getBytes().length];
		b_LcdContract = CommonConvert.StringToBytes(LcdContract);
		System.arraycopy(b_LcdContract, 0, temp, offset, b_LcdContract.length);
		offset+=b_LcdContract.length;
		
		byte[]b_RingNum = new byte[RingNum.getBytes().length];
		b_RingNum = CommonConvert.StringToBytes(RingNum);
		System.arraycopy(b_RingNum, 0, temp, offset, b_RingNum.length);
		offset+=b_RingNum.length;
		
		byte[]b_VOLUME = new byte[VOLUME.getBytes().length];
		b_VOLUME = CommonConvert.StringToBytes(VOLUME);
		System.arraycopy(b_VOLUME, 0, temp, offset, b_VOLUME.length);
		offset+=b_VOLUME.length;
		
		byte[]b_CidFormat = new byte[CidFormat.getBytes().length];
		b_CidFormat = CommonConvert.StringToBytes(CidFormat);
		System.arraycopy(b_CidFormat, 0, temp, offset, b_CidFormat.length);
		offset+=b_CidFormat.length;
		
		byte[]b_SpkVoi = new byte[SpkVoi.getBytes().length];
		b_SpkVoi = CommonConvert.StringToBytes(SpkVoi);
		System.arraycopy(b_SpkVoi, 0, temp, offset, b_SpkVoi.length);
		offset+=b_SpkVoi.length;		
		
		// Pad bytes are zero because temp starts zero-filled, and copying the zeroed byteex leaves
		// them at 0.
		int mod = offset % 4;//取模
		if (mod != 0) {//如果不是4的倍数则对齐
			int ex = 4 - mod;
			byte[] byteex = new byte[ex];
			System.arraycopy(byteex, 0, temp, offset, byteex.length);
		}
		return temp;
	}

	@Override
	public int size() {
		// For example, a one-char OutLine, a three-char LocalCode and eight one-char fields give 1
		// + 3 + 8 = 12, mod 0, so size() is 12, while a total of 10 would round up to 12. Calling
		// length() on a null field throws NullPointerException.
		int total = OutLine.length()+LocalCode.length()+IP1.length()
				+IP2.length()+KeyVoice.length()+LcdContract.length()+RingNum.length()
				+VOLUME.length()+CidFormat.length()+SpkVoi.length();
		int mod = total % 4;//取模
		if (mod != 0) {//如果不是4的倍数则对齐
			total += 4 - mod;//结构体大小要4字节对齐
		}	
		return total;
	}

	@Override
	public void toBean(byte[] buffer) {
		int offset=0;
		// A field's width in buffer is the byte length of its current value under the platform
		// default charset, so before toBean() is called the bean must hold values as long as the
		// ones encoded. For example, if IP1 currently holds 15 bytes, exactly 15 bytes are taken
		// for it.
		byte[] b_OutLine = new byte[OutLine.getBytes().length];
		System.arraycopy(buffer, offset, b_OutLine, 0, b_OutLine.length);
		// The read position moves on by the length just read, as toBytes() writes the fields.
		offset += b_OutLine.length;
		// The decoded string replaces the old value, so its byte length sets the width used by the
		// next toBean() call.
		OutLine = CommonConvert.BytesToString(b_OutLine);
		
		
		byte[] b_LocalCode = new byte[LocalCode.getBytes().length];
		System.arraycopy(buffer, offset, b_LocalCode, 0, b_LocalCode.length);
		offset += b_LocalCode.length;
		LocalCode = CommonConvert.BytesToString(b_LocalCode);
		
		
		byte[] b_IP1 = new byte[IP1.getBytes().length];
		System.arraycopy(buffer, offset, b_IP1, 0, b_IP1.length);
		offset += b_IP1.length;
		IP1 = CommonConvert.BytesToString(b_IP1);
		
		
		byte[] b_IP2 = new byte[IP2.getBytes().length];
		System.arraycopy(buffer, offset, b_IP2, 0, b_IP2.length);
		offset += b_IP2.length;
		IP2 = CommonConvert.BytesToString(b_IP2);
		
		byte[] b_KeyVoice = new byte[KeyVoice.getBytes().length];
		System.arraycopy(buffer, offset, b_KeyVoice, 0, b_KeyVoice.length);
		offset += b_KeyVoice.length;
		KeyVoice = CommonConvert.BytesToString(b_KeyVoice);
		
		byte[] b_LcdContract = new byte[LcdContract.getBytes().length];
		System.arraycopy(buffer, offset, b_LcdContract, 0, b_LcdContract.length);
		offset += b_LcdContract.length;
		LcdContract = CommonConvert.BytesToString(b_LcdContract);
		
		
		byte[] b_RingNum = new byte[RingNum.getBytes().length];
		System.arraycopy(buffer, offset, b_RingNum, 0, b_RingNum.length);
		offset += b_RingNum.length;
		RingNum = CommonConvert.BytesToString(b_RingNum);
		
		byte[] b_VOLUME = new byte[VOLUME.getBytes().length];
		System.arraycopy(buffer, offset, b_VOLUME, 0, b_VOLUME.length);
		offset += b_VOLUME.length;
		VOLUME = CommonConvert.BytesToString(b_VOLUME);
		
		byte[] b_CidFormat = new byte[CidFormat.getBytes().length];
		System.arraycopy(buffer, offset, b_CidFormat, 0, b_CidFormat.length);
		offset += b_CidFormat.length;
		CidFormat = CommonConvert.BytesToString(b_CidFormat);
		
		// The offset is not advanced after the last field, and trailing pad bytes in buffer are
		// never read.
		byte[] b_SpkVoi = new byte[SpkVoi.getBytes().length];
		System.arraycopy(buffer, offset, b_SpkVoi, 0, b_SpkVoi.length);
		SpkVoi = CommonConvert.BytesToString(b_SpkVoi);
	}

}
