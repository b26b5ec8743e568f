/*
 * Fixed-length byte field whose capacity is set once at construction, with values copied in and
 * out.
 */
package com.melmerio.utils.object;

public class VSByte extends VSObject{
	
	byte[] mValue;
	public VSByte(String name,int length) {
		super(name);
		if (length <= 0)
		{
			// A non-positive length is raised to 1.
			length = 1;
		}
		mValue = new byte[length];
	}
	public void setValue(byte[] value)
	{
		toBean(value);
	}
	public byte[] getValue()
	{
		return mValue.clone();
	}
	
	@Override
	public byte[] toBytes() {
		return mValue.clone();
	}

	@Override
	public int size() {
		return mValue.length;
	}

	@Override
	public void toBean(byte[] params) {
		if (params == null)return;
		int len = params.length;
		// Copies min(input length, capacity) from the start, so three bytes into a 16-byte field
		// leave bytes 3 to 15 unchanged.
		System.arraycopy(params, 0, mValue, 0, len>mValue.length?mValue.length:len);
	}
	
}
