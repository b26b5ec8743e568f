/*
 * Holds thirteen one-byte modem settings and converts them to and from a 16-byte block. toBytes
 * and toBean walk the fields in the same order, each advancing a running offset by one. Setting n
 * in the field comments therefore sits at offset n - 1. The last three bytes are written as zero,
 * and toBean stops after the thirteenth setting without reading them. The setters store whatever
 * byte they are given, so the ranges in the field comments are not checked here.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

/**
 * Every field is a single byte, so no int conversion takes place. Values above 127, such as the
 * 255 allowed for DTMFHoldTime or DialTimes, are held as negative Java bytes but keep the same bit
 * pattern on the wire.
 */
public class ModemPara implements StructInterface {
		/**
		 * toBytes and toBean list the fields in this same order. A new setting has to be inserted
		 * at the same position in both methods, ahead of the reserved bytes, and size() has to
		 * grow with it.
		 */
		private byte SetPT;           /**1	,  0:Pulse  !0:Tone  **/   
		private byte SetTone;         /**2	,   0:didn't set Modem  other set Modem  **/   
		private byte SetLine;         /**3	,  0:didn't connect Phone Line  ,other :Connect Phone Line **/   
		private byte SetCallee;       /**4	,  0:normal Phone Dial other :Caller ID  **/   
		private byte DialWaitTime;    /**5	, range from 1sec to 5sec,1sec is the default **/   
		private byte OutLineTime;     /**6	, range from 1sec to 10sec,1sec is the default **/   
		private byte DTMFHoldTime;    /**7	, range from 70ms to 255ms,80ms is the default **/     
		private byte DTMFSpaceTime;   /**8	, range from 70ms to 255ms,80ms is the default **/     
		private byte DialTimes;       /**9	, from 1-255, default is 5  **/ 
		private byte IdleTime;        /**10	,range from 1min to 10min ,1min is the default,0 is don't**/
		private byte SetModemMode;    /**11	, bit0-bit2 said communication set default:00xb Detect Modem **/
		                              /**Mode01xb SDLC at 1200bps fixed 11=Reserve **/     
		private byte SetModemSpeed;   /**12	, 07H ---->Auto Detect Max 2400bps 08H ---->300bps**/
		                              /**09H ---->1200bps 0aH ---->2400bps0bH --->4800bps0cH ---->9600bps **/
		
		private byte TransLevel;      /**13	, Tranceiver Level default value is 0,range is 0x00-0x05 **/
		                              /**,the Max value have below effect the Receiver effect0x00 = 12.9dB**/
		                              /** 0x01------14.3dB0x02= 16.1dB0x03= 18.0dB0x04 =20.5dB0x05 = 
		                              22.4dB**/
		/* followed by 3 reserved bytes in the serialized form */
		public byte getSetPT() {
			return SetPT;
		}
		public void setSetPT(byte setPT) {
			SetPT = setPT;
		}
		public byte getSetTone() {
			return SetTone;
		}
		public void setSetTone(byte setTone) {
			SetTone = setTone;
		}
		public byte getSetLine() {
			return SetLine;
		}
		public void setSetLine(byte setLine) {
			SetLine = setLine;
		}
		public byte getSetCallee() {
			return SetCallee;
		}
		public void setSetCallee(byte setCallee) {
			SetCallee = setCallee;
		}
		public byte getDialWaitTime() {
			return DialWaitTime;
		}
		public void setDialWaitTime(byte dialWaitTime) {
			DialWaitTime = dialWaitTime;
		}
		public byte getOutLineTime() {
			return OutLineTime;
		}
		public void setOutLineTime(byte outLineTime) {
			OutLineTime = outLineTime;
		}
		public byte getDTMFHoldTime() {
			return DTMFHoldTime;
		}
		public void setDTMFHoldTime(byte dTMFHoldTime) {
			DTMFHoldTime = dTMFHoldTime;
		}
		public byte getDTMFSpaceTime() {
			return DTMFSpaceTime;
		}
		public void setDTMFSpaceTime(byte dTMFSpaceTime) {
			DTMFSpaceTime = dTMFSpaceTime;
		}
		public byte getDialTimes() {
			return DialTimes;
		}
		public void setDialTimes(byte dialTimes) {
			DialTimes = dialTimes;
		}
		public byte getIdleTime() {
			return IdleTime;
		}
		public void setIdleTime(byte idleTime) {
			IdleTime = idleTime;
		}
		public byte getSetModemMode() {
			return SetModemMode;
		}
		public void setSetModemMode(byte setModemMode) {
			SetModemMode = setModemMode;
		}
		public byte getSetModemSpeed() {
			return SetModemSpeed;
		}
		public void setSetModemSpeed(byte setModemSpeed) {
			SetModemSpeed = setModemSpeed;
		}
		public byte getTransLevel() {
			return TransLevel;
		}
		public void setTransLevel(byte transLevel) {
			TransLevel = transLevel;
		}
		/**
		 * Each value is wrapped in a one-element array so that System.arraycopy can place it. The
		 * effect is the same as assigning returnByte[lastIndex] directly.
		 */
		@Override
		public byte[] toBytes() {
			byte[] returnByte=new byte[size()];
			// This is the running write position, which advances by one after every setting and
			// reaches 13 after TransLevel, where the reserved bytes begin.
			int lastIndex=0;
			byte[] SetPTByte=new byte[1];
			SetPTByte[0]=SetPT;
			System.arraycopy(SetPTByte, 0, returnByte, lastIndex, 1);
			lastIndex+=SetPTByte.length;
			byte[] SetToneByte=new byte[1];
			SetToneByte[0]=SetTone;
			System.arraycopy(SetToneByte, 0, returnByte, lastIndex, 1);
			lastIndex+=SetToneByte.length;
			byte[] SetLineByte=new byte[1];
			SetLineByte[0]=SetLine;
			System.arraycopy(SetLineByte, 0, returnByte, lastIndex, 1);
			lastIndex+=SetLineByte.length;
			byte[] SetCalleeByte=new byte[1];
			SetCalleeByte[0]=SetCallee;
			System.arraycopy(SetCalleeByte, 0, returnByte, lastIndex, 1);
			lastIndex+=SetCalleeByte.length;
			// DialWaitTime is the fifth setting and goes to offset 4.
			byte[] DialWaitTimeByte=new byte[1];
			DialWaitTimeByte[0]=DialWaitTime;
			System.arraycopy(DialWaitTimeByte, 0, returnByte, lastIndex, 1);
			lastIndex+=DialWaitTimeByte.length;
			byte[] OutLineTimeByte=new byte[1];
			OutLineTimeByte[0]=OutLineTime;
			System.arraycopy(OutLineTimeByte, 0, returnByte, lastIndex, 1);
			lastIndex+=OutLineTimeByte.length;
			byte[] DTMFHoldTimeByte=new byte[1];
			DTMFHoldTimeByte[0]=DTMFHoldTime;
			System.arraycopy(DTMFHoldTimeByte, 0, returnByte, lastIndex, 1);
			lastIndex+=DTMFHoldTimeByte.length;
			byte[] DTMFSpaceTimeByte=new byte[1];
			DTMFSpaceTimeByte[0]=DTMFSpaceTime;
			System.arraycopy(DTMFSpaceTimeByte, 0, returnByte, lastIndex, 1);
			lastIndex+=DTMFSpaceTimeByte.length;
			byte[] DialTimesByte=new byte[1];
			DialTimesByte[0]=DialTimes;
			System.arraycopy(DialTimesByte, 0, returnByte, lastIndex, 1);
			lastIndex+=DialTimesByte.length;
			byte[] IdleTimeByte=new byte[1];
			IdleTimeByte[0]=IdleTime;
			System.arraycopy(IdleTimeByte, 0, returnByte, lastIndex, 1);
			lastIndex+=IdleTimeByte.length;
			// SetModemMode at offset 10 carries the bit field described on the field. It is copied
			// as a whole byte, without masking.
			byte[] SetModemModeByte=new byte[1];
			SetModemModeByte[0]=SetModemMode;
			System.arraycopy(SetModemModeByte, 0, returnByte, lastIndex, 1);
			lastIndex+=SetModemModeByte.length;
			// SetModemSpeed goes to offset 11 as the raw code byte, with no translation of the
			// speed codes.
			byte[] SetModemSpeedByte=new byte[1];
			SetModemSpeedByte[0]=SetModemSpeed;
			System.arraycopy(SetModemSpeedByte, 0, returnByte, lastIndex, 1);
			lastIndex+=SetModemSpeedByte.length;
			// TransLevel is the last setting and goes to offset 12.
			byte[] TransLevelByte=new byte[1];
			TransLevelByte[0]=TransLevel;
			System.arraycopy(TransLevelByte, 0, returnByte, lastIndex, 1);
			lastIndex+=TransLevelByte.length;
			// Offsets 13 to 15 are the reserved bytes. returnByte is freshly allocated, so they
			// are already zero, and this copy keeps them zero.
			byte[] reservedByte=new byte[3];
			System.arraycopy(reservedByte, 0, returnByte, lastIndex, 3);
			return returnByte;
		}

		/**
		 * data must hold at least 13 bytes. A shorter array makes System.arraycopy throw, leaving
		 * the settings read before that point already overwritten.
		 */
		@Override
		public void toBean(byte[] data) {
			// This read position mirrors the write position in toBytes, so each setting is read
			// from the offset it was written to.
			int lastIndex=0;
			byte[] SetPTByte=new byte[1];
			System.arraycopy(data, lastIndex, SetPTByte, 0, 1);
			SetPT=SetPTByte[0];
			lastIndex+=SetPTByte.length;
			byte[] SetToneByte=new byte[1];
			System.arraycopy(data, lastIndex, SetToneByte, 0, 1);
			SetTone=SetToneByte[0];
			lastIndex+=SetToneByte.length;
			byte[] SetLineByte=new byte[1];
			System.arraycopy(data, lastIndex, SetLineByte, 0, 1);
			SetLine=SetLineByte[0];
			lastIndex+=SetLineByte.length;
			byte[] SetCalleeByte=new byte[1];
			System.arraycopy(data, lastIndex, SetCalleeByte, 0, 1);
			SetCallee=SetCalleeByte[0];
			lastIndex+=SetCalleeByte.length;
			byte[] DialWaitTimeByte=new byte[1];
			System.arraycopy(data, lastIndex, DialWaitTimeByte, 0, 1);
			DialWaitTime=DialWaitTimeByte[0];
			lastIndex+=DialWaitTimeByte.length;
			byte[] OutLineTimeByte=new byte[1];
			System.arraycopy(data, lastIndex, OutLineTimeByte, 0, 1);
			OutLineTime=OutLineTimeByte[0];
			lastIndex+=OutLineTimeByte.length;
			byte[] DTMFHoldTimeByte=new byte[1];
			System.arraycopy(data, lastIndex, DTMFHoldTimeByte, 0, 1);
			DTMFHoldTime=DTMFHoldTimeByte[0];
			lastIndex+=DTMFHoldTimeByte.length;
			byte[] DTMFSpaceTimeByte=new byte[1];
			System.arraycopy(data, lastIndex, DTMFSpaceTimeByte, 0, 1);
			DTMFSpaceTime=DTMFSpaceTimeByte[0];
			lastIndex+=DTMFSpaceTimeByte.length;
			byte[] DialTimesByte=new byte[1];
			System.arraycopy(data, lastIndex, DialTimesByte, 0, 1);
			DialTimes=DialTimesByte[0];
			lastIndex+=DialTimesByte.length;
			byte[] IdleTimeByte=new byte[1];
			System.arraycopy(data, lastIndex, IdleTimeByte, 0, 1);
			IdleTime=IdleTimeByte[0];
			lastIndex+=IdleTimeByte.length;
			byte[] SetModemModeByte=new byte[1];
			System.arraycopy(data, lastIndex, SetModemModeByte, 0, 1);
			SetModemMode=SetModemModeByte[0];
			lastIndex+=SetModemModeByte.length;
			byte[] SetModemSpeedByte=new byte[1];
			System.arraycopy(data, lastIndex, SetModemSpeedByte, 0, 1);
			SetModemSpeed=SetModemSpeedByte[0];
			lastIndex+=SetModemSpeedByte.length;
			// TransLevel is read from offset 12. The position is not advanced afterwards because
			// nothing further is read.
			byte[] TransLevelByte=new byte[1];
			System.arraycopy(data, lastIndex, TransLevelByte, 0, 1);
			TransLevel=TransLevelByte[0];
			
		}

		/**
		 * 13 setting bytes plus 3 reserved bytes give 16, a multiple of four.
		 */
		@Override
		public int size() {
			return 13+3;
		}
		
		
		
}
