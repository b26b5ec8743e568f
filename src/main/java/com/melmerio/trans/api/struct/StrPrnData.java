/*
 * Packs a print type byte, a steps byte and a variable-length PrnTxt into a 4-byte-aligned image
 * and reads them back from offsets 0, 1 and 2. PrnTxt starts null, so it has to be set before
 * size(), toBytes() or toBean() is called, or PrnTxt.length throws NullPointerException.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class StrPrnData implements StructInterface{

	private byte PrnType;
	private byte[] PrnTxt = null;
	private byte steps;
	
	public byte getPrnType() {
		return PrnType;
	}

	public void setPrnType(byte prnType) {
		PrnType = prnType;
	}
	
	public byte getSteps() {
		return steps;
	}

	public void setSteps(byte steps) {
		this.steps = steps;
	}

	public byte[] getPrnTxt() {
		return PrnTxt;
	}

	public void setPrnTxt(byte[] prnTxt) {
		PrnTxt = prnTxt;
	}

	@Override
	public byte[] toBytes() {
		byte [] temp = new byte[size()];
		byte [] prntype=new byte [1];
		prntype[0] = PrnType;
		System.arraycopy(prntype, 0, temp, 0, 1);
		byte [] steps=new byte [1];
		steps[0] = this.steps;
		System.arraycopy(steps, 0, temp, 1, 1);
		byte[] b_txt = new byte[PrnTxt.length];
		b_txt = PrnTxt;
		System.arraycopy(b_txt, 0, temp, 2, b_txt.length);
		int offset=2+b_txt.length;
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
		// For example, a 5-byte PrnTxt gives 2 + 5 = 7 and mod 3, which is padded to 8, so byte 7
		// is a zero pad.
		int total =2;		
		total += PrnTxt.length;
		int mod = total % 4;//取模
		if (mod != 0) {
			total += 4 - mod;//对齐
		}	
		return total;
	}

	@Override
	public void toBean(byte[] buffer) {
		byte [] printtype=new byte [1];
		System.arraycopy(buffer, 0, printtype, 0, 1);
		PrnType=printtype[0];
		byte [] stp=new byte [1];
		System.arraycopy(buffer, 1, stp, 0, 1);
		steps=stp[0];
		// The text width comes from the current PrnTxt, so it must already have the incoming
		// length, and buffer needs at least 2 + that many bytes.
		byte [] byte_PrnTxt=new byte [PrnTxt.length];
		System.arraycopy(buffer, 2, byte_PrnTxt, 0, byte_PrnTxt.length);
		PrnTxt = byte_PrnTxt;	
	}
}
