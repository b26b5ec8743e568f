/*
 * Maps an application descriptor record to and from bytes: six fixed-width byte fields (name, AID,
 * version, provider, description, load time), two entry values, an event count and a reserved
 * block. toBytes and toBean walk the fields in the same order with a running offset, and size adds
 * up the current array lengths plus 9 bytes for the scalar fields. With the default arrays the
 * record is exactly 256 bytes, so no padding is needed. Replacing an array through a setter with
 * one of a different length shifts every later field.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class AppMsg implements StructInterface {
	private byte[] name = new byte[32];	/*!< 应用名称 */
	private byte[] aID = new byte[16];		/*!< AID */
	private byte[] version = new byte[16];/*!< 版本号 */
	private byte[] provider = new byte[32];	/*!< 应用提供商 */
	private byte[] descript = new byte[64];/*!< 注释 */
	private byte[] loadTime = new byte[14];/*!< 加载时间 */
	private long mainEntry;			/*!< 主函数入口地址 */
	private long eventEntry;		/*!< 事件函数入口地址 */
	private byte num;				/*!< 能够处理事件数目 */
	/**
	 * Reserved tail that brings the default record to 256 bytes.
	 */
	private byte[] reserve = new byte[73];
	
	public byte[] getName() {
		return name;
	}
	public void setName(byte[] name) {
		this.name = name;
	}
	public byte[] getaID() {
		return aID;
	}
	public void setaID(byte[] aID) {
		this.aID = aID;
	}
	public byte[] getVersion() {
		return version;
	}
	public void setVersion(byte[] version) {
		this.version = version;
	}
	public byte[] getProvider() {
		return provider;
	}
	public void setProvider(byte[] provider) {
		this.provider = provider;
	}
	public byte[] getDescript() {
		return descript;
	}
	public void setDescript(byte[] descript) {
		this.descript = descript;
	}
	public byte[] getLoadTime() {
		return loadTime;
	}
	public void setLoadTime(byte[] loadTime) {
		this.loadTime = loadTime;
	}
	public long getMainEntry() {
		return mainEntry;
	}
	public void setMainEntry(long mainEntry) {
		this.mainEntry = mainEntry;
	}
	public long getEventEntry() {
		return eventEntry;
	}
	public void setEventEntry(long eventEntry) {
		this.eventEntry = eventEntry;
	}
	public byte getNum() {
		return num;
	}
	public void setNum(byte num) {
		this.num = num;
	}
	public byte[] getReserve() {
		return reserve;
	}
	public void setReserve(byte[] reserve) {
		this.reserve = reserve;
	}
	
	/**
	 * Text-like fields are copied whole, so their full array lengths are written, not their string
	 * lengths.
	 */
	@Override
	public byte[] toBytes() {
		byte[] _b = new byte[size()];
		byte[] temp = name;
		byte [] temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, 0, temp.length);
		int offset = temp.length;
		temp = aID;
		temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = version;
		temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = provider;
		temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = descript;
		temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = loadTime;
		temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		// The offset advances by 4 for each entry value, matching the 4 bytes that toBean reads
		// and the 4+4 counted in size.
		temp = CommonConvert.longToBytes(mainEntry);
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=4;
		temp = CommonConvert.longToBytes(eventEntry);
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=4;
		temp = new byte[]{num};
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		temp = reserve;
		temp1 = new byte[temp.length];
		System.arraycopy(temp, 0, _b, offset, temp.length);
		offset+=temp.length;
		// pad to a multiple of 4 bytes
		int lenbe = offset%4;
		if(lenbe!=0){
			temp = new byte[4-lenbe];
			System.arraycopy(temp, 0, _b, offset, temp.length);
		}
		return _b;
	}
	
	/**
	 * Reads the fields back at the same offsets: name 0-31, aID 32-47, version 48-63, provider
	 * 64-95, descript 96-159, loadTime 160-173, mainEntry 174-177, eventEntry 178-181, num 182,
	 * reserve 183-255.
	 */
	@Override
	public void toBean(byte[] bytes) {
		int offset = 0;
		byte[] temp = new byte[name.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		name = temp;
		offset +=name.length;
		temp = new byte[aID.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		aID = temp;
		offset+=aID.length;
		temp = new byte[version.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		version = temp;
		offset+=version.length;
		temp = new byte[provider.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		provider = temp;
		offset+=provider.length;
		temp = new byte[descript.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		descript = temp;
		offset+=descript.length;
		temp = new byte[loadTime.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		loadTime = temp;
		offset+=loadTime.length;
		// Each entry value is rebuilt from a 4-byte slice by CommonConvert.bytesToLong.
		temp = new byte[4];
		System.arraycopy(bytes, offset, temp, 0, 4);
		mainEntry = CommonConvert.bytesToLong(temp);
		offset+=4;
		temp = new byte[4];
		System.arraycopy(bytes, offset, temp, 0, 4);
		eventEntry = CommonConvert.bytesToLong(temp);
		offset+=4;
		temp = new byte[1];
		System.arraycopy(bytes, offset, temp, 0, 1);
		num = temp[0];
		offset++;
		temp = new byte[reserve.length];
		System.arraycopy(bytes, offset, temp, 0, temp.length);
		reserve = temp;
	}
	/**
	 * 174 bytes of fixed fields plus 9 plus 73 gives 256, and since 256%4 = 0 the size is left
	 * unchanged.
	 */
	@Override
	public int size() {
		int size = name.length+aID.length+version.length+provider.length+descript.length+loadTime.length+9+reserve.length;
		int lenbe = size%4;
		if(lenbe!=0){
			return size+=4-lenbe;
		}else{
			return size;
		}
	}
	
}
