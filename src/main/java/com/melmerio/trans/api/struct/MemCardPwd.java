/*
 * Serializes a password request: an int selecting check or change, then the old and new password
 * buffers. toBytes and toBean each advance a running offset by each field's length. With the
 * default 32-byte buffers the offsets are 0, 4 and 36, for 68 bytes in total.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class MemCardPwd implements StructInterface {
	  public int CheckOrModify;        /* 0：校验密码 !0：修改密码 */
	  public byte OldPwd[] = new byte[32];       /* 密码，最长32个字节 */
	  public byte NewPwd[] = new byte[32];       /* 密码，最长32个字节 */
	 
	public int getCheckOrModify() {
		return CheckOrModify;
	}
	public void setCheckOrModify(int checkOrModify) {
		CheckOrModify = checkOrModify;
	}
	public byte[] getOldPwd() {
		return OldPwd;
	}
	public void setOldPwd(byte[] oldPwd) {
		OldPwd = oldPwd;
	}
	public byte[] getNewPwd() {
		return NewPwd;
	}
	public void setNewPwd(byte[] newPwd) {
		NewPwd = newPwd;
	}
	/**
	 * The passwords are copied as whole buffers, so bytes past the end of a shorter password go
	 * out as whatever the array holds, which is zero for a fresh array.
	 */
	@Override
	public byte[] toBytes() {
		byte[] returnByte=new byte[size()];
		int lastindex=0;
		byte[] checkOrModifyByte=CommonConvert.intToBytes(CheckOrModify);
		System.arraycopy(checkOrModifyByte, 0, returnByte, 0,checkOrModifyByte.length);
		lastindex+=checkOrModifyByte.length;
		byte[] OldPwdByte=new byte[OldPwd.length];
		OldPwdByte=OldPwd;
		System.arraycopy(OldPwdByte, 0, returnByte, lastindex, OldPwdByte.length);
		lastindex+=OldPwdByte.length;
		byte[] NewPwdByte=new byte[NewPwd.length];
		NewPwdByte=NewPwd;
		System.arraycopy(NewPwdByte, 0, returnByte, lastindex, NewPwdByte.length);
		lastindex+=NewPwdByte.length;
		if(lastindex%4!=0){
			int i=4-lastindex%4;
			byte[] temp=new byte[i];
			System.arraycopy(temp, 0, returnByte, lastindex, temp.length);
		}
		return returnByte;
	}

	/**
	 * Read lengths come from the current OldPwd and NewPwd. A setter that changed the length of
	 * OldPwd also moves the offset NewPwd is read from. Both fields are replaced with fresh
	 * arrays.
	 */
	@Override
	public void toBean(byte[] data) {
		int lastIndex=0;
		byte[] checkOrModifyByte=new byte[4];
		System.arraycopy(data, 0, checkOrModifyByte, 0,checkOrModifyByte.length);
		CheckOrModify=CommonConvert.bytesToInt(checkOrModifyByte);
		lastIndex+=checkOrModifyByte.length;
		byte[] OldPwdByte=new byte[OldPwd.length];
		System.arraycopy(data, lastIndex, OldPwdByte, 0, OldPwdByte.length);
		OldPwd=OldPwdByte;
		lastIndex+=OldPwdByte.length;
		byte[] NewPwdByte=new byte[NewPwd.length];
		System.arraycopy(data, lastIndex, NewPwdByte, 0, NewPwdByte.length);
		NewPwd=NewPwdByte;
	}

	/**
	 * Example with the default buffers: 4 + 32 + 32 = 68, and 68 % 4 = 0, so no padding is added.
	 */
	@Override
	public int size() {
		int size=4+OldPwd.length+NewPwd.length;
		if(size%4!=0){
			int i=4-size%4;
			size+=i;
		}
		return size;
	}

}
