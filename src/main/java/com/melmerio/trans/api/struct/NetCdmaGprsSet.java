/*
 * Holds four one-byte network settings and converts them to and from a 4-byte block, one byte each
 * at offsets 0 to 3 in declaration order. toBytes and toBean step a running offset through the
 * same order, so a change to one must be mirrored in the other. The fourth byte, sunny, is read
 * and written like the other three, so whatever value the caller set is sent.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class NetCdmaGprsSet implements StructInterface {
	       public byte connectMode; //Connect Mode should be 0,1,2
	                              //2=Reserve
	       public byte commAuto;    //commType,Auto Connect Mode should be 0~5
	                              //5=Reserve
	       public byte showIp;     // 1 : Show IP while connect
	                               /// 3: GPRS Domain GPRS
		   public byte sunny;       // for Aligned addr
		public byte getConnectMode() {
			return connectMode;
		}
		public void setConnectMode(byte connectMode) {
			this.connectMode = connectMode;
		}
	 	public byte getCommAuto() {
			return commAuto;
		}
		public void setCommAuto(byte commAuto) {
			this.commAuto = commAuto;
		}
		public byte getShowIp() {
			return showIp;
		}
		public void setShowIp(byte showIp) {
			this.showIp = showIp;
		}
		public byte getSunny() {
			return sunny;
		}
		public void setSunny(byte sunny) {
			this.sunny = sunny;
		}
		
		/**
		 * Each value is wrapped in a one-element array and copied to lastIndex, which ends at 3
		 * for the last field. No padding is needed because the four bytes already fill the block.
		 */
		@Override
		public byte[] toBytes() {
			byte[] returnByte=new byte[size()];
			int lastIndex=0;
			byte[] connectModeByte=new byte[1];
			connectModeByte[0]=connectMode;
			System.arraycopy(connectModeByte, 0, returnByte, lastIndex, 1);
			lastIndex+=connectModeByte.length;
			byte[] commAutoByte=new byte[1];
			commAutoByte[0]=commAuto;
			System.arraycopy(commAutoByte, 0, returnByte, lastIndex, 1);
			lastIndex+=commAutoByte.length;
			byte[] showIpByte=new byte[1];
			showIpByte[0]=showIp;
			System.arraycopy(showIpByte, 0, returnByte, lastIndex, 1);
			lastIndex+=showIpByte.length;
			byte[] sunnyByte=new byte[1];
			sunnyByte[0]=sunny;
			System.arraycopy(sunnyByte, 0, returnByte, lastIndex, 1);
			return returnByte;
		}

		/**
		 * The first copy uses offset 0 directly where lastIndex is also 0. data must hold at least
		 * four bytes, or System.arraycopy throws after the earlier fields have already been
		 * overwritten.
		 */
		@Override
		public void toBean(byte[] data) {
			int lastIndex=0;
			byte[] connectModeByte=new byte[1];
			System.arraycopy(data, 0, connectModeByte, 0,connectModeByte.length);
			connectMode=connectModeByte[0];
			lastIndex+=connectModeByte.length;
			byte[] commAutoByte=new byte[1];
			System.arraycopy(data, lastIndex, commAutoByte, 0,commAutoByte.length);
			commAuto=commAutoByte[0];
			lastIndex+=commAutoByte.length;
			byte[] showIpByte=new byte[1];
			System.arraycopy(data, lastIndex, showIpByte, 0,showIpByte.length);
			showIp=showIpByte[0];
			lastIndex+=showIpByte.length;
			byte[] sunnyByte=new byte[1];
			System.arraycopy(data, lastIndex, sunnyByte, 0,sunnyByte.length);
			sunny=sunnyByte[0];
		}

		/**
		 * Four one-byte fields fill exactly four bytes, which is already a multiple of four.
		 */
		@Override
		public int size() {
			return 4;
		}
}
