/*
 * Builds a 4-byte-aligned image of print settings: the Font int converted through CommonConvert at
 * offset 0, LineSpace at 4, Offset at 5, then PrnTxt from 6. toBean() reads the values back from
 * the same positions. The image length depends on PrnTxt, so size(), toBytes() and toBean() all
 * take the text width from the current array.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class PrinterStruct implements StructInterface{
	private int Font;
	private byte LineSpace;
	private byte Offset;
	private byte [] PrnTxt = new byte[64+1];
	
	public int getFont() {
		return Font;
	}

	public void setFont(int font) {
		Font = font;
	}

	public byte getLineSpace() {
		return LineSpace;
	}

	public void setLineSpace(byte lineSpace) {
		LineSpace = lineSpace;
	}

	public byte getOffset() {
		return Offset;
	}

	public void setOffset(byte offset) {
		Offset = offset;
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
		byte [] byte_Font=CommonConvert.intToBytes(Font);
		// toBean() reads Font back from exactly 4 bytes at offset 0 with CommonConvert.bytesToInt,
		// so these two converters have to agree on layout.
		System.arraycopy(byte_Font, 0, temp, 0, byte_Font.length);
		
		byte [] byte_LineSpace=new byte [1];
		byte_LineSpace[0] = LineSpace;
		System.arraycopy(byte_LineSpace, 0, temp, 4, 1);
		
		byte [] byte_Offset=new byte [1];
		byte_Offset[0] = Offset;
		System.arraycopy(byte_Offset, 0, temp, 5, 1);
		
		int offset = 6;		
		byte[] b_txt = new byte[PrnTxt.length];
		b_txt = PrnTxt;
		System.arraycopy(b_txt, 0, temp, offset, b_txt.length);
		offset+=b_txt.length;
		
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
		// With the default 65-byte PrnTxt, 6 + 65 = 71 and mod is 3, so one pad byte makes the
		// size 72.
		int total = 6;		
		total += PrnTxt.length;//加上内容的长度
		int mod = total % 4;//取模
		if (mod != 0) {//如果不是4的倍数则对齐
			total += 4 - mod;//结构体大小要4字节对齐
		}	
		return total;
	}

	@Override
	public void toBean(byte[] buffer) {
		byte [] byte_Font=new byte [4];
		System.arraycopy(buffer, 0, byte_Font, 0, 4);
		Font = CommonConvert.bytesToInt(byte_Font);
		
		byte [] byte_LineSpace=new byte [1];
		System.arraycopy(buffer, 4, byte_LineSpace, 0, 1);
		LineSpace = byte_LineSpace[0];
		
		byte [] byte_Offset=new byte [1];
		System.arraycopy(buffer, 5, byte_Offset, 0, 1);
		Offset = byte_Offset[0];
		
		// buffer must hold at least 6 + PrnTxt.length bytes (71 by default), since the text width
		// is taken from the current array.
		byte [] byte_PrnTxt=new byte [PrnTxt.length];
		System.arraycopy(buffer, 6, byte_PrnTxt, 0, byte_PrnTxt.length);
		PrnTxt = byte_PrnTxt;
	}

}
