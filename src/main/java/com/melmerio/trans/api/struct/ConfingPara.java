/*
 * Holds ten int settings and converts them to and from a fixed 40-byte block. toBytes and toBean
 * walk the fields in the same declaration order, and size gives the block length. Each field is a
 * 4-byte slot at offset 4 times its position, so gWaveLoseTime sits at bytes 0 to 3 and
 * gFskSendLevel at 36 to 39. The getters and setters only read and write the fields and check no
 * ranges, so any int value passes through unchanged. Adding, removing or reordering a field means
 * editing all three methods together, or written and read blocks stop lining up.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class ConfingPara implements StructInterface {
	
	/**
	 * First slot of the block, at offset 0; the field order here is the wire order used by toBytes
	 * and toBean.
	 */
	private int gWaveLoseTime;
	private int gDailTime;
	private int gIntervalTime;
	private int gCidFormat;                       /*!< cid格式 */
	private int gDailFailTime;                    /*!< 失败时间 */
	private int gFskFreHight;                     /*!<fsk频率高的地方   */
	private int gFskFreLow;                       /*!<fsk 频率低的地方   */
	private int gLightOnTime;                     /*!< 铃声输出时间 */
	private int gFskConfig;                       /*!< fsk的配置参数 */
	private int gFskSendLevel;                    /*!FSK信号的发射电平 */
	public int getgWaveLoseTime() {
		return gWaveLoseTime;
	}
	public void setgWaveLoseTime(int gWaveLoseTime) {
		this.gWaveLoseTime = gWaveLoseTime;
	}
	public int getgDailTime() {
		return gDailTime;
	}
	public void setgDailTime(int gDailTime) {
		this.gDailTime = gDailTime;
	}
	public int getgIntervalTime() {
		return gIntervalTime;
	}
	public void setgIntervalTime(int gIntervalTime) {
		this.gIntervalTime = gIntervalTime;
	}
	public int getgCidFormat() {
		return gCidFormat;
	}
	public void setgCidFormat(int gCidFormat) {
		this.gCidFormat = gCidFormat;
	}
	public int getgDailFailTime() {
		return gDailFailTime;
	}
	public void setgDailFailTime(int gDailFailTime) {
		this.gDailFailTime = gDailFailTime;
	}
	public int getgFskFreHight() {
		return gFskFreHight;
	}
	public void setgFskFreHight(int gFskFreHight) {
		this.gFskFreHight = gFskFreHight;
	}
	public int getgFskFreLow() {
		return gFskFreLow;
	}
	public void setgFskFreLow(int gFskFreLow) {
		this.gFskFreLow = gFskFreLow;
	}
	public int getgLightOnTime() {
		return gLightOnTime;
	}
	public void setgLightOnTime(int gLightOnTime) {
		this.gLightOnTime = gLightOnTime;
	}
	public int getgFskConfig() {
		return gFskConfig;
	}
	public void setgFskConfig(int gFskConfig) {
		this.gFskConfig = gFskConfig;
	}
	public int getgFskSendLevel() {
		return gFskSendLevel;
	}
	public void setgFskSendLevel(int gFskSendLevel) {
		this.gFskSendLevel = gFskSendLevel;
	}
	
	
	
	@Override
	public byte[] toBytes() {
		// The buffer is sized by size(), 40 bytes, so the layout relies on
		// CommonConvert.intToBytes giving 4 bytes per int, the width toBean reads back.
		byte[] bean = new byte[size()];
		// nShift is the write offset and grows by the length just copied; with 4-byte ints it
		// reaches 36 before the last field, which fills bytes 36 to 39.
		int nShift=0;
		byte[] gWaveLoseTime_Bytes = CommonConvert.intToBytes(gWaveLoseTime);
		System.arraycopy(gWaveLoseTime_Bytes, 0, bean, nShift, gWaveLoseTime_Bytes.length);
		nShift+=gWaveLoseTime_Bytes.length;
		byte[] gDailTime_Bytes = CommonConvert.intToBytes(gDailTime);
		System.arraycopy(gDailTime_Bytes, 0, bean, nShift, gDailTime_Bytes.length);
		nShift+=gDailTime_Bytes.length;
		byte[] gIntervalTime_Bytes = CommonConvert.intToBytes(gIntervalTime);
		System.arraycopy(gIntervalTime_Bytes, 0, bean, nShift, gIntervalTime_Bytes.length);
		nShift+=gIntervalTime_Bytes.length;
		byte[] gCidFormat_Bytes = CommonConvert.intToBytes(gCidFormat);
		System.arraycopy(gCidFormat_Bytes, 0, bean, nShift, gCidFormat_Bytes.length);
		nShift+=gCidFormat_Bytes.length;
		byte[] gDailFailTime_Bytes = CommonConvert.intToBytes(gDailFailTime);
		System.arraycopy(gDailFailTime_Bytes, 0, bean, nShift, gDailFailTime_Bytes.length);
		nShift+=gDailFailTime_Bytes.length;
		byte[] gFskFreHight_Bytes = CommonConvert.intToBytes(gFskFreHight);
		System.arraycopy(gFskFreHight_Bytes, 0, bean, nShift, gFskFreHight_Bytes.length);
		nShift+=gFskFreHight_Bytes.length;
		byte[] gFskFreLow_Bytes = CommonConvert.intToBytes(gFskFreLow);
		System.arraycopy(gFskFreLow_Bytes, 0, bean, nShift, gFskFreLow_Bytes.length);
		nShift+=gFskFreLow_Bytes.length;
		byte[] gLightOnTime_Bytes = CommonConvert.intToBytes(gLightOnTime);
		System.arraycopy(gLightOnTime_Bytes, 0, bean, nShift, gLightOnTime_Bytes.length);
		nShift+=gLightOnTime_Bytes.length;
		byte[] gFskConfig_Bytes = CommonConvert.intToBytes(gFskConfig);
		System.arraycopy(gFskConfig_Bytes, 0, bean, nShift, gFskConfig_Bytes.length);
		nShift+=gFskConfig_Bytes.length;
		byte[] gFskSendLevel_Bytes = CommonConvert.intToBytes(gFskSendLevel);
		// No advance follows this copy because nothing is written after the last field.
		System.arraycopy(gFskSendLevel_Bytes, 0, bean, nShift, gFskSendLevel_Bytes.length);
		return bean;
	}
	@Override
	public void toBean(byte[] bb) {
		// Reads in fixed 4-byte steps rather than using converter output lengths. bb must hold at
		// least 40 bytes from index 0, or System.arraycopy throws IndexOutOfBoundsException; bytes
		// past 40 are ignored.
		int nShift=0;
		// Each field is copied into its own 4-byte array because CommonConvert.bytesToInt takes a
		// whole array rather than an offset.
		byte[] gWaveLoseTime_bs = new byte[4];
		System.arraycopy(bb, nShift, gWaveLoseTime_bs, 0, 4);
		gWaveLoseTime = CommonConvert.bytesToInt( gWaveLoseTime_bs);
		nShift+=4;
		byte[] gDailTime_bs = new byte[4];
		System.arraycopy(bb, nShift, gDailTime_bs, 0, 4);
		gDailTime = CommonConvert.bytesToInt( gDailTime_bs);
		nShift+=4;
		byte[] gIntervalTime_bs = new byte[4];
		System.arraycopy(bb, nShift, gIntervalTime_bs, 0, 4);
		gIntervalTime = CommonConvert.bytesToInt( gIntervalTime_bs);
		nShift+=4;
		byte[] gCidFormat_bs = new byte[4];
		System.arraycopy(bb, nShift, gCidFormat_bs, 0, 4);
		gCidFormat = CommonConvert.bytesToInt( gCidFormat_bs);
		nShift+=4;
		byte[] gDailFailTime_bs = new byte[4];
		System.arraycopy(bb, nShift, gDailFailTime_bs, 0, 4);
		gDailFailTime = CommonConvert.bytesToInt( gDailFailTime_bs);
		nShift+=4;
		byte[] gFskFreHight_bs = new byte[4];
		System.arraycopy(bb, nShift, gFskFreHight_bs, 0, 4);
		gFskFreHight = CommonConvert.bytesToInt( gFskFreHight_bs);
		nShift+=4;
		byte[] gFskFreLow_bs = new byte[4];
		System.arraycopy(bb, nShift, gFskFreLow_bs, 0, 4);
		gFskFreLow = CommonConvert.bytesToInt( gFskFreLow_bs);
		nShift+=4;
		byte[] gLightOnTime_bs = new byte[4];
		System.arraycopy(bb, nShift, gLightOnTime_bs, 0, 4);
		gLightOnTime = CommonConvert.bytesToInt( gLightOnTime_bs);
		nShift+=4;
		byte[] gFskConfig_bs = new byte[4];
		System.arraycopy(bb, nShift, gFskConfig_bs, 0, 4);
		gFskConfig = CommonConvert.bytesToInt( gFskConfig_bs);
		nShift+=4;
		byte[] gFskSendLevel_bs = new byte[4];
		System.arraycopy(bb, nShift, gFskSendLevel_bs, 0, 4);
		// Last slot, bytes 36 to 39. Fields are overwritten one at a time, so if a copy throws
		// partway, the earlier fields already hold the new values.
		gFskSendLevel = CommonConvert.bytesToInt( gFskSendLevel_bs);
		
	}
	@Override
	public int size() {
		// Ten int fields of 4 bytes each; this count must change whenever the field list does.
		return 10*4;
	}

}
