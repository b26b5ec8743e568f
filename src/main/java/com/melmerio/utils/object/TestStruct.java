/*
 * Holds four fields, two INT and two 16-byte BYTES entries, each stored as a VSObject slot built
 * from the enum in declaration order. The slots can be packed into one flat byte buffer by
 * concatenation and unpacked from it, or written to and read from a JSON object. The JSON object
 * is keyed by field name, with each value hex-encoded. Enum order fixes both each slot's array
 * index and its byte offset in the buffer.
 */
package com.melmerio.utils.object;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

import org.json.JSONException;
import org.json.JSONObject;

public class TestStruct implements StructInterface,ISaveJSonStr{
	
	/**
	 * One slot per enum constant, indexed by ordinal and filled by the constructor.
	 */
	VSObject[] parm = new VSObject[EParamS.values().length];
	
	private enum EParamS{
		int_param1(EVSType.INT,"param1"),
		int_param2(EVSType.INT,"param2"),
		bytes_param3(EVSType.BYTES,"param3",16),
		bytes_param4(EVSType.BYTES,"param4",16);
		/**
		 * Length only matters for BYTES entries; the two-argument constructor leaves it at 0.
		 */
		EParamS(EVSType type,String name,int length)
		{
			this.type = type;
			this.name = name;
			this.length = length;
		}
		EParamS(EVSType type,String name)
		{
			this.type = type;
			this.name = name;
		}
		String name;
		public String getName() {
			return name;
		}
		EVSType type;
		public EVSType getType() {
			return type;
		}
		int length;
		public int getLength() {
			return length;
		}
	}
	/**
	 * Each accessor casts its slot to the class the constructor created for that entry's type, so
	 * an entry's type and its accessor cast must change together.
	 */
	public void setparam1(int param1)
	{
		((VSInt)parm[EParamS.int_param1.ordinal()]).setValue(param1);
	}
	public int getparam1()
	{
		return ((VSInt)parm[EParamS.int_param1.ordinal()]).getValue();
	}
	public void setparam2(int param2)
	{
		((VSInt)parm[EParamS.int_param2.ordinal()]).setValue(param2);
	}
	public int getparam2()
	{
		return ((VSInt)parm[EParamS.int_param2.ordinal()]).getValue();
	}
	public void setparam3(byte[] param3)
	{
		((VSByte)parm[EParamS.bytes_param3.ordinal()]).setValue(param3);
	}
	public byte[] getparam3()
	{
		return ((VSByte)parm[EParamS.bytes_param3.ordinal()]).getValue();
	}
	public void setparam4(byte[] param4)
	{
		((VSByte)parm[EParamS.bytes_param4.ordinal()]).setValue(param4);
	}
	public byte[] getparam4()
	{
		return ((VSByte)parm[EParamS.bytes_param4.ordinal()]).getValue();
	}
	public TestStruct() {
		EParamS[] params = EParamS.values();
		int index = 0;
		// The running index equals each constant's ordinal because values() returns constants in
		// declaration order.
		for (EParamS param : params)
		{
			switch (param.getType())
			{
				case INT:
					parm[index] = new VSInt(param.getName());
					break;
				case SHORT:
					parm[index] = new VSShort(param.getName());
					break;
				case BYTES:
					parm[index] = new VSByte(param.getName(),param.getLength());
					break;
			}
			index++;
		}
	}

	@Override
	public byte[] toBytes() {
		// Each slot's bytes are appended at a running offset, so param3 starts right after the two
		// INT slots' sizes.
		byte[] buff = new byte[this.size()];
		int length = EParamS.values().length;
		int index = 0;
		for (int i = 0; i < length; i++)
		{
			byte[] b = parm[i].toBytes();
			int len = parm[i].size();
			System.arraycopy(b, 0, buff, index, len);
			index += len;
		}
		return buff;
	}

	@Override
	public int size() {
		int size = 0;
		int length = EParamS.values().length;
		for (int i = 0; i < length; i++)
		{
			size += parm[i].size();
		}
		return size;
	}

	@Override
	public void toBean(byte[] params) {
		if (params ==null)return;
		// Input shorter than the total size is ignored and leaves every field unchanged, while any
		// bytes beyond the total size are never read.
		if (this.size() > params.length)return;
		int length = EParamS.values().length;
		int index = 0;
		for (int i = 0; i < length; i++)
		{
			int len = parm[i].size();
			// Each slot receives exactly its own size worth of bytes, taken in enum order.
			byte[] b = new byte[len];
			System.arraycopy(params, index, b, 0, len);
			index+=len;
			parm[i].toBean(b);
		}
	}

	@Override
	public String toJSonStr() {
		int length = EParamS.values().length;
		JSONObject json = new JSONObject();
		for (int i = 0; i < length; i++)
		{
			// Keys are the names "param1" to "param4", and each value is the hex of that slot's
			// bytes.
			String key = parm[i].getName();
			byte[] b = parm[i].toBytes();
			try
			{
				json.put(key, CommonConvert.bytes2HexString(b));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	@Override
	public void setJsonStr(String jsonstr) {
		int length = EParamS.values().length;
		JSONObject json ;
		try
		{
			json = new JSONObject(jsonstr);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return;
		}
		for (int i = 0; i < length; i++)
		{
			String key = parm[i].getName();
			String str;
			try
			{
				// A missing or unreadable key is printed and skipped, so the remaining fields
				// still load.
				str = json.getString(key);
				byte[] b = CommonConvert.hexStringToByte(str);
				parm[i].toBean(b);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

}
