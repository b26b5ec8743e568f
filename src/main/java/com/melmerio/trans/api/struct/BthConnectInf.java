/*
 * Packs a name and a mac field into one fixed 80-byte record, 64 name bytes then 16 mac bytes,
 * with no padding because 80 is already a multiple of 4. toBytes and toBean move the whole record
 * at once. The Set methods fill a field from caller bytes, and the Get methods return newly
 * allocated arrays.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.ByteUtils;

public class BthConnectInf implements StructInterface {
	/**
	 * char	 name[64];
	 * char    mac[16];
	 */
	private byte[] name = new byte[64];
	private byte[] mac = new byte[16];

	@Override
	public byte[] toBytes() {
		byte[] byteAll = new byte[size()];

		ByteUtils.memcpy(byteAll, 0, name, 0, name.length);
		ByteUtils.memcpy(byteAll, name.length, mac, 0, mac.length);
		
		return byteAll;
	}

	@Override
	public int size() {
		return 0 + name.length + mac.length;
	}

	@Override
	public void toBean(byte[] value) {
		if (value == null) {
			return;
		}
		if (value.length < size()) {
			// Null input, or input under 80 bytes, is ignored and both fields keep their earlier
			// contents.
			return;
		}

		ByteUtils.memcpy(name, 0, value, 0, name.length);
		ByteUtils.memcpy(mac, 0, value, name.length, mac.length);
	}

	public int SetName(byte[] value)
	{
		if(null == value)
		{
			return 1;
		}
		
		if(ByteUtils.strlen(value)==0)
		{
			return 2;
		}
		
		// The copy is clipped to the field width, e.g. a strlen of 70 copies only 64 bytes. Null
		// returns 1 and a strlen of zero returns 2, leaving name untouched.
		int copyLen = ByteUtils.strlen(value)>name.length?name.length:ByteUtils.strlen(value);
		ByteUtils.memcpy(name, 0, value, 0, copyLen);
		return 0;
	}
	
	public byte[] GetName()
	{
		byte[] p = new byte[name.length];
		ByteUtils.memcpy(p, name);
		return p;
	}
	
	public int SetMac(byte[] value)
	{
		if(null == value)
		{
			return 1;
		}
		
		if(ByteUtils.strlen(value)==0)
		{
			return 2;
		}
		
		int copyLen = ByteUtils.strlen(value)>mac.length?mac.length:ByteUtils.strlen(value);
		ByteUtils.memcpy(mac, 0, value, 0, copyLen);
		return 0;
	}
	
	public byte[] GetMac()
	{
		byte[] p = new byte[mac.length];
		ByteUtils.memcpy(p, mac);
		return p;
	}
}
