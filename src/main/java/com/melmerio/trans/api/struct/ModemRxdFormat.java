/*
 * Holds a received modem frame: a type byte, a length int and a 1024-byte buffer. It converts the
 * frame to and from a block padded to a multiple of four. The int sits at offset 1, straight after
 * the type byte and unaligned, and the buffer starts at offset 5.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.CommonConvert;

public class ModemRxdFormat implements StructInterface {
	      private byte  DataType;                  	/**< type of Received data                   */
	      private int  ReceiveLen;                 	/**< length of Received data,long integer type*/
	      private byte[] ReceiveBuf = new byte[1024];          	/**< data
	buffer                            */
	      
	      /* 0-MODEM_UNKOWN Means Reset modem this buffer
	         1-MODEM_RXDDATA Means the received data is correct
	         2-MODEM_DIALDATA Means the received data is Caller ID
	         3-MODEM_FSKDATA Means the received data is FSK ASCII
	         4-MODEM_RXDERROR 
	         5-MODEM_CIDERROR 
	         6-MODEM_MODEMERROR 
                */
	    public byte getDataType() {
			return DataType;
		    }

		public void setDataType(byte dataType) {
			DataType = dataType;
		    }

		public int getReceiveLen() {
			return ReceiveLen;
		    }

		public void setReceiveLen(int receiveLen) {
			ReceiveLen = receiveLen;
		    }

		public byte[] getReceiveBuf() {
			return ReceiveBuf;
		    }

		public void setReceiveBuf(byte[] receiveBuf) {
			ReceiveBuf = receiveBuf;
		    }

		/**
		 * Example with the default buffer: the data ends at 1 + 4 + 1024 = 1029, and 1029 % 4 = 1,
		 * so 3 zero bytes fill offsets 1029 to 1031 for a 1032-byte result.
		 */
		@Override
		public byte[] toBytes() {
			byte[] returnByte=new byte[size()];
			byte[] temp=new byte[1];
			temp[0]=DataType;
			System.arraycopy(temp, 0, returnByte, 0, 1);
			byte[] ReceiveLenByte=CommonConvert.intToBytes(ReceiveLen);
			System.arraycopy(ReceiveLenByte, 0, returnByte, 1, ReceiveLenByte.length);
			byte[] ReceiveBufByte=new byte[ReceiveBuf.length];
			ReceiveBufByte=ReceiveBuf;
			// The whole buffer is copied regardless of ReceiveLen, so the bytes beyond the
			// received length are included.
			System.arraycopy(ReceiveBufByte, 0, returnByte, 1+4,ReceiveBufByte.length);
			int lastIndex=1+4+ReceiveBufByte.length;
			if(lastIndex%4!=0){
				int j=4-lastIndex%4;
				byte[] mm=new byte[j];
				System.arraycopy(mm, 0, returnByte, lastIndex, mm.length);
			}
			return returnByte;
		}

		/**
		 * data needs at least 5 bytes plus the current buffer length, which is 1029 by default.
		 * The trailing padding is not read, and ReceiveBuf is replaced with a fresh array.
		 */
		@Override
		public void toBean(byte[] data) {
			byte[] temp=new byte[1];
			System.arraycopy(data, 0, temp, 0, 1);
			DataType=temp[0];
			byte[] ReceiveLenByte=new byte[4];
			System.arraycopy(data, 1, ReceiveLenByte, 0,ReceiveLenByte.length);
			ReceiveLen=CommonConvert.bytesToInt(ReceiveLenByte);
			byte[] ReceiveBufByte=new byte[ReceiveBuf.length];
			System.arraycopy(data, 1+4, ReceiveBufByte, 0, ReceiveBufByte.length);
			ReceiveBuf=ReceiveBufByte;
		}

		/**
		 * This uses the same rounding as toBytes, so 1029 becomes 1032 with the default buffer.
		 */
		@Override
		public int size() {
			int size=1+4+ReceiveBuf.length;
			if(size%4!=0){
				int j=4-size%4;
				size+=j;
			}
			return size;
		}

}
