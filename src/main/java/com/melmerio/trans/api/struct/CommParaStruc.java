/*
 * Aggregates the communication parameters into one flat record: a 4-byte mode, then eight nested
 * StructInterface records in declaration order, a 4-byte UseSSL, ExParam and zero padding to a
 * multiple of 4. size adds up the slot widths, and toBytes writes each nested toBytes result at a
 * running offset. toBean cuts value into slices of each nested size() and passes them to the
 * matching toBean, so the three methods must list the parts in the same order. Nested objects are
 * updated in place on decode, while ExParam is replaced.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class CommParaStruc implements StructInterface{

	/**
	 * Only 4 bytes of the record carry this value. toBean rebuilds it from those 4 bytes with
	 * CommonConvert.bytesToLong.
	 */
	public long curCommMode;
	
	public DialSet dialSet = new DialSet();
	
	public FskDialSet fskDialSet = new FskDialSet();
	
	public HdlcSet hdlcSet = new HdlcSet();
	
	public NetCdmaGprsSet netCdmaGprsSet = new NetCdmaGprsSet();
	
	public GprsSet gprsSet = new GprsSet();
	
	public CdmaSet cdmaSet = new CdmaSet();
	
	public NetSet netSet = new NetSet();
	
	public WifiSet wifiSet = new WifiSet();

	public int UseSSL; 
	
	public byte[] ExParam = new byte[30];
	
	public int getUseSSL() {
		return UseSSL;
	}

	public void setUseSSL(int useSSL) {
		UseSSL = useSSL;
	}

	public long getCurCommMode() {
		return curCommMode;
	}

	public void setCurCommMode(long curCommMode) {
		this.curCommMode = curCommMode;
	}

	public DialSet getDialSet() {
		return dialSet;
	}

	public void setDialSet(DialSet dialSet) {
		this.dialSet = dialSet;
	}

	public FskDialSet getFskDialSet() {
		return fskDialSet;
	}

	public void setFskDialSet(FskDialSet fskDialSet) {
		this.fskDialSet = fskDialSet;
	}

	public HdlcSet getHdlcSet() {
		return hdlcSet;
	}

	public void setHdlcSet(HdlcSet hdlcSet) {
		this.hdlcSet = hdlcSet;
	}

	public NetCdmaGprsSet getNetCdmaGprsSet() {
		return netCdmaGprsSet;
	}

	public void setNetCdmaGprsSet(NetCdmaGprsSet netCdmaGprsSet) {
		this.netCdmaGprsSet = netCdmaGprsSet;
	}

	public GprsSet getGprsSet() {
		return gprsSet;
	}

	public void setGprsSet(GprsSet gprsSet) {
		this.gprsSet = gprsSet;
	}

	public CdmaSet getCdmaSet() {
		return cdmaSet;
	}

	public void setCdmaSet(CdmaSet cdmaSet) {
		this.cdmaSet = cdmaSet;
	}

	public NetSet getNetSet() {
		return netSet;
	}

	public void setNetSet(NetSet netSet) {
		this.netSet = netSet;
	}

	public WifiSet getWifiSet() {
		return wifiSet;
	}

	public void setWifiSet(WifiSet wifiSet) {
		this.wifiSet = wifiSet;
	}

	public byte[] getExParam() {
		return ExParam;
	}

	public void setExParam(byte[] exParam) {
		ExParam = exParam;
	}

	@Override
	public byte[] toBytes() {
		byte[] byteAll = new byte[size()];
		int pos = 0;
		int protectValue = 0;
		// dialSet always starts at offset 4, because pos advances by a fixed 4 whatever the length
		// of the converted array.
		byte[] byteTemp = CommonConvert.longToBytes(curCommMode);
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		// the mode occupies a 4-byte slot in the struct
		pos += 4;

		// Each nested toBytes result is copied in full and pos advances by its actual length,
		// which has to equal the size() counted when byteAll was allocated.
		byteTemp = new byte[dialSet.size()];
		byteTemp = dialSet.toBytes();
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[fskDialSet.size()];
		byteTemp = fskDialSet.toBytes();
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[hdlcSet.size()];
		byteTemp = hdlcSet.toBytes();
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[netCdmaGprsSet.size()];
		byteTemp = netCdmaGprsSet.toBytes();
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[gprsSet.size()];
		byteTemp = gprsSet.toBytes();
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[cdmaSet.size()];
		byteTemp = cdmaSet.toBytes();
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[netSet.size()];
		byteTemp = netSet.toBytes();
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		byteTemp = new byte[wifiSet.size()];
		byteTemp = wifiSet.toBytes();
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;

		// UseSSL likewise takes a fixed 4-byte slot, directly after wifiSet.
		byteTemp = CommonConvert.intToBytes(UseSSL);
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += 4;

		byteTemp = new byte[ExParam.length];
		byteTemp = ExParam;
		System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
		pos += byteTemp.length;
		// For example, if everything before ExParam sums to 200 bytes, ExParam ends at 230. Since
		// 230 % 4 = 2, two zero bytes bring the record to 232, matching size().
		protectValue = pos % 4;
		if (protectValue != 0) {
			byteTemp = new byte[4 - protectValue];
			System.arraycopy(byteTemp, 0, byteAll, pos, byteTemp.length);
			pos += byteTemp.length;
		}
		return byteAll;
	}

	@Override
	public int size() {
		int iSize = 0;

		// These slot widths must mirror toBytes and toBean: 4 for the mode, each nested size(), 4
		// for UseSSL and ExParam's current length.
		iSize += 4;

		iSize += dialSet.size();

		iSize += fskDialSet.size();

		iSize += hdlcSet.size();

		iSize += netCdmaGprsSet.size();

		iSize += gprsSet.size();

		iSize += cdmaSet.size();

		iSize += netSet.size();

		iSize += wifiSet.size();

		iSize += 4;

		iSize += ExParam.length;

		int value = iSize % 4;
		if (value != 0) {
			iSize += 4 - value;
		}

		return iSize;
	}

	@Override
	public void toBean(byte[] value) {
		// There is no null or length check, so value must cover every slot before the padding or
		// arraycopy throws.
		int pos = 0;
		byte[] byteTemp = new byte[4];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		curCommMode = CommonConvert.bytesToLong(byteTemp);
		pos += byteTemp.length;

		// Each nested record receives a copy of exactly its own size() bytes, so its toBean works
		// on an isolated slice and the running offset stays aligned with toBytes.
		byteTemp = new byte[dialSet.size()];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		dialSet.toBean(byteTemp);
		pos += byteTemp.length;

		byteTemp = new byte[fskDialSet.size()];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		fskDialSet.toBean(byteTemp);
		pos += byteTemp.length;

		byteTemp = new byte[hdlcSet.size()];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		hdlcSet.toBean(byteTemp);
		pos += byteTemp.length;

		byteTemp = new byte[netCdmaGprsSet.size()];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		netCdmaGprsSet.toBean(byteTemp);
		pos += byteTemp.length;

		byteTemp = new byte[gprsSet.size()];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		gprsSet.toBean(byteTemp);
		pos += byteTemp.length;

		byteTemp = new byte[cdmaSet.size()];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		cdmaSet.toBean(byteTemp);
		pos += byteTemp.length;

		byteTemp = new byte[netSet.size()];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		netSet.toBean(byteTemp);
		pos += byteTemp.length;

		byteTemp = new byte[wifiSet.size()];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		wifiSet.toBean(byteTemp);
		pos += byteTemp.length;

		byteTemp = new byte[4];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		UseSSL = CommonConvert.bytesToInt(byteTemp);
		pos += byteTemp.length;

		byteTemp = new byte[ExParam.length];
		System.arraycopy(value, pos, byteTemp, 0, byteTemp.length);
		// ExParam becomes a fresh array of its previous length, so an array returned earlier by
		// getExParam is detached from this object.
		ExParam = byteTemp;
		pos += byteTemp.length;
	}
}
