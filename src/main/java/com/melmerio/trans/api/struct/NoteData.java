/*
 * Packs two fixed-width byte fields into one 4-byte-aligned image and reads them back in the same
 * order, taking the widths from the current arrays.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class NoteData implements StructInterface {
	
	private byte[] TelName = new byte[11];
	private byte[] TelNum = new byte[100];
	
	public byte[] getTelName() {
		return TelName;
	}
	public void setTelName(byte[] telName) {
		TelName = telName;
	}
	public byte[] getTelNum() {
		return TelNum;
	}
	public void setTelNum(byte[] telNum) {
		TelNum = telNum;
	}
	
	@Override
	public byte[] toBytes() {
		// The default widths 11 and 100 give 111 bytes, which size() rounds up to 112, so TelName
		// fills 0..10, TelNum fills 11..110 and byte 111 stays 0.
		byte [] temp = new byte[size()];	
		int offset=0;
		
		byte [] byte_TelName=new byte [TelName.length];
		byte_TelName = TelName;
		System.arraycopy(byte_TelName, 0, temp, offset, byte_TelName.length);
		offset+=byte_TelName.length;
		
		byte [] byte_TelNum=new byte [TelNum.length];
		byte_TelNum = TelNum;
		System.arraycopy(byte_TelNum, 0, temp, offset, byte_TelNum.length);
		offset+=byte_TelNum.length;
		
		int mod = offset % 4;//取模
		if (mod != 0) {//如果不是4的倍数则补齐
			int ex = 4 - mod;
			byte[] byteex = new byte[ex];
			System.arraycopy(byteex, 0, temp, offset, byteex.length);
		}
		return temp;
	}

	@Override
	public int size() {
		int total =TelName.length+TelNum.length;
		int mod = total % 4;//取模
		if (mod != 0) {
			total += 4 - mod;
		}
		return total;
	}

	@Override
	public void toBean(byte[] buffer) {
		// buffer needs at least TelName.length + TelNum.length bytes (111 by default); the pad
		// byte is not read, and each field is replaced by a new array.
		int offset=0;
		
		byte [] byte_TelName=new byte [TelName.length];
		System.arraycopy(buffer,offset, byte_TelName, 0, byte_TelName.length);
		offset+=byte_TelName.length;
		TelName = byte_TelName;
		
		byte [] byte_TelNum=new byte [TelNum.length];
		System.arraycopy(buffer,offset, byte_TelNum, 0, byte_TelNum.length);
		TelNum = byte_TelNum;
	}
	
}
