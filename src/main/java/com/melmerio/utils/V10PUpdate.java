/*
 * Drives a file download to an attached PIN pad over a serial link. PinPadUpdate runs a handshake,
 * then a DES challenge-response authentication, then a chunked file transfer, and stops at the
 * first nonzero result. Every exchange goes through V10Crc16SendPacket and V10Crc16RecvPacket,
 * which frame data as 0x02, two command bytes, two big-endian length bytes, the payload and a
 * CRC16. Progress and errors are appended to the shared static updateShowInfo text, and the whole
 * text is pushed to the PPUpdate display callback after each change.
 */
package com.melmerio.utils;

import com.melmerio.trans.api.ExComm;
import com.melmerio.trans.api.MathsApi;
import com.melmerio.trans.api.SystemApi;

class V10PUpdate {
	/**
	 * Status text that is reset at the start of each download and only grows after that, so each
	 * display call shows the full log so far.
	 */
	private static String updateShowInfo = new String();		
	//CRC校验的半字节表
    private static final int g_awhalfCrc16CCITT[] = {
         0, 4129, 8258, 12387,
         16516, 20645, 24774, 28903,
         33032, 37161, 41290, 45419,
         49548, 53677, 57806, 61935
    };
	// DES key used for pinpad authentication
	private static final byte g_abyAuthenKey[] = {
		0x00, 0x00, 0x00, 0x00,
		0x00, 0x00, 0x00, 0x00
	};		
	/**
	 * Returns 0 on success, otherwise the code of the first stage that failed. Codes overlap
	 * between stages: the handshake gives -2, -1, 1 or a receive code, authentication gives 1 to
	 * 5, and the download gives 1, 4, 5 or 6. A value such as 1 therefore does not tell which
	 * stage failed.
	 */
	protected static int PinPadUpdate(String mfile)
	{
		int rslt;
		rslt = V10HandShackV10();//握手
		if(rslt != 0)
		{
			return rslt;
		}
		rslt = V10Authentication();//认证
		if(rslt != 0)
		{
			return rslt;
		}
		// File type 0x02 takes the program-image size limits of 10 KB to 1 MB; byIsc2 is used only
		// for type 0x03.
		rslt = V10DownloadV10SFile(mfile, (byte) 0x02, (byte) 0x00);
		if(rslt != 0)
		{
			return rslt;
		}
		return 0;
	}	
	private static int V10DownloadV10SFile(String sFileName, byte byFileType, byte byIsc2) {
		updateShowInfo = "PINPAD UPDATE";		
		updateShowInfo += "\r\n";
		updateShowInfo += "开始更新\r\n";
		int iFileSize;
		int ret;
		iFileSize = UpdateFileReader.getFileSize(sFileName);
		// A size of zero or less returns 1 without any message being shown.
		if (iFileSize <= 0) {
			return 1;
		}
		if (byFileType != 0x02 && byFileType != 0x03) {
			updateShowInfo += "File type error!\r\n";
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
			return 4;
		}
		if (byFileType == 0x02) {
			if (iFileSize > 1048576) {
				updateShowInfo += "File size more then 1Mb\r\n";
				PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
				return 1;
			}
			if (iFileSize < 10240) {
				updateShowInfo += "File size less then 10kb\r\n";
				PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
				return 1;
			}
		} else {
			if (iFileSize > 131072) {
				updateShowInfo += "ENV param too big!\r\n";
				PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
				return 1;
			}
		}
		// 准备要发送的数据
		byte[] abyV10SSendBuff = new byte[38];
		abyV10SSendBuff[0] = byFileType;
		abyV10SSendBuff[1] = 0x00; // 标记是否保密更新,00标识不加密
		// The size goes out as 3 big-endian bytes, so 300000 gives 0x04, 0x93, 0xE0.
		abyV10SSendBuff[2] = (byte) (iFileSize / 65536 % 256);
		abyV10SSendBuff[3] = (byte) (iFileSize % 65536 / 256);
		abyV10SSendBuff[4] = (byte) (iFileSize % 256);
		if (byFileType == 0x03) {
			abyV10SSendBuff[5] = byIsc2;
			// For type 0x03 the name bytes must fit in offsets 6 to 37, or arraycopy throws; byte
			// 22 is zeroed afterwards, which ends a name of up to 16 bytes.
			System.arraycopy(sFileName.getBytes(), 0, abyV10SSendBuff, 6, sFileName.getBytes().length);
			abyV10SSendBuff[22] = 0x00;
		}
		if (V10Crc16SendPacket(abyV10SSendBuff, abyV10SSendBuff.length, 0xB200) != 0) {
			updateShowInfo += "Send failed!\r\n";
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
			return 6;
		}
		int[] len = new int[2];
		// The reply overwrites the header buffer, and reply byte 5 is the device's status byte.
		ret = V10Crc16RecvPacket(abyV10SSendBuff, len, 10000);
		int uiV10SCrcRecvLen = len[0];
		if (ret != 0 || abyV10SSendBuff[5] != 0x00) {
			updateShowInfo += "Timeout...\r\n";
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
			return 5;
		}
		int iIndex = 0;
		// Data goes in chunks of at most 1024 bytes; a 2500-byte file is sent as 1024, 1024 and
		// 452 bytes at offsets 0, 1024 and 2048.
		int iSendPackLen = 1024;
		while (true) {
			// 更新进度信息提示
			PPUpdate.updateSerialPortAndShowOper.downloadProgressCallback("", iFileSize, iIndex);
			if (iIndex >= iFileSize) {
				break;
			}
			if ((iIndex + 1024) > iFileSize) {
				iSendPackLen = iFileSize - iIndex;
			}
			// File data is read in at offset 5, after a 5-byte header of zero, a 3-byte big-endian
			// file offset and zero.
			byte[] abyDataBuff = new byte[4106];
			int iGetFileDataLen = UpdateFileReader.readFile(sFileName, abyDataBuff, 5,
					iIndex, iSendPackLen);
			// A failed or empty read ends the loop and moves on to the save step.
			if (iGetFileDataLen <= 0) {
				break;
			}
			abyDataBuff[0] = 0x00;
			abyDataBuff[1] = (byte) (iIndex / 65536 % 256);
			abyDataBuff[2] = (byte) (iIndex % 65536 / 256);
			abyDataBuff[3] = (byte) (iIndex % 256);
			abyDataBuff[4] = 0;

			int uiSendLen = 5 + iGetFileDataLen;
			int count = 0;
			// Each chunk is tried at most four times, with a 3 s wait for each reply; count first
			// exceeds 3 after the fourth miss. The send result is ignored here, so a failed send
			// shows up as a missing reply.
			while (true) {
				V10Crc16SendPacket(abyDataBuff, uiSendLen, 0xB202);
				byte[] abyRecvBuff = new byte[1024];
				if (V10Crc16RecvPacket(abyRecvBuff, len, 3000) == 0 && abyRecvBuff[5] == 0x00) {
					iIndex += iSendPackLen;
					break;
				}
				count++;
				if (count > 3) {
					updateShowInfo += "Receive failed!\r\n";
					PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
					return 5;
				}
			}
		}
		updateShowInfo += "Saving...\r\n";
		PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
		// The commit command 0xB204 has no payload and gets up to 20 s to answer, to allow for the
		// save.
		V10Crc16SendPacket(abyV10SSendBuff, 0, 0xB204);
		if ((V10Crc16RecvPacket(abyV10SSendBuff, len, 20000) != 0) || abyV10SSendBuff[5] != 0) {
			updateShowInfo += "Receive failed!\r\n";
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
			return 5;
		}
		updateShowInfo += "Success!\r\n";
		PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
		return 0;
	}
	/**
	 * Sends a fixed 8-byte challenge with 0xB100, trying up to three times for a 39-byte reply.
	 * The challenge is run through DesCalc_Api and compared with reply bytes 5 to 12; on a
	 * mismatch it sends status 1 with 0xB102 and returns 2. Otherwise it sends status 0 plus the
	 * DES result of reply bytes 13 to 20 as a 9-byte 0xB102 packet, and needs an 8-byte frame with
	 * status 0 in return.
	 */
	private static int V10Authentication() {
		byte[] abySendBuff = new byte[8];
		byte[] abyRecvBuff = new byte[500];
		byte[] abyDecRecvBuff = new byte[8];
		byte[] abyRespBuff = new byte[10];
		byte[] abyUserKey = new byte[16];

		PPUpdate.updateSerialPortAndShowOper.displayContentCallback("Authentication");

		System.arraycopy("48935548".getBytes(), 0, abySendBuff, 0, 8);

		int iRetryCount = 3;
		int iCrcRecvLen = 0;
		while (iRetryCount > 0) {
			if (V10Crc16SendPacket(abySendBuff, 8, 0xB100) != 0) {
				return 1;
			}
	        int[] len=new int[2];
	        V10Crc16RecvPacket(abyRecvBuff, len, 1000);
	        iCrcRecvLen=len[0];
			// 0x27 is 39 bytes, which is 7 frame bytes plus a 32-byte payload.
			if (0x27 == iCrcRecvLen) {
				break;
			}
			iRetryCount--;
		}
		MathsApi.DesCalc_Api(abySendBuff, abyDecRecvBuff, g_abyAuthenKey, 1);

		if (0 != ByteUtils.memcmp(abyDecRecvBuff, 0, abyRecvBuff, 5, 8)) {
			byte[] tt = new byte[8];
			System.arraycopy(abyRecvBuff, 5, tt, 0, 8);
			updateShowInfo += "&abyRecvBuff[5] = " + new String(tt);
			updateShowInfo += "\r\n";
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback(updateShowInfo);
			abyRespBuff[0] = 0x01;
			V10Crc16SendPacket(abyRespBuff, 9, 0xB102);
			return 2;
		}

		abyRespBuff[0] = 0x00;

		// Reply bytes 21 to 36 are copied into abyUserKey.
		ByteUtils.memcpy(abyUserKey, 0, abyRecvBuff, 21, 16);
		// compute the authentication response from the received data
		MathsApi.DesCalc_Api(abyRecvBuff, 13, abyRespBuff, 1, g_abyAuthenKey, 1);
		if (V10Crc16SendPacket(abyRespBuff, 9, 0xB102) != 0) {
			return 3;
		}
		abyRecvBuff = new byte[500];
		int[] len = new int[2];
		V10Crc16RecvPacket(abyRecvBuff, len, 1000);
		// 8 bytes is the 7 frame bytes plus a 1-byte status.
		if (len[0] != 8) {
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback("V10Authentication CrcRecvLen != 8");
			return 4;
		}
		if (abyRecvBuff[5] != 0) {
			return 5;
		}
		return 0;
	}
	/**
	 * Sends 'L' and waits up to 100 ms for a single 'A', repeating until 3000 ms pass, which
	 * returns -1; a send failure returns -2. Once 'A' arrives it waits 100 ms, sends an empty
	 * 0xB002 packet and returns the receive result, so 0 means success.
	 */
	private static int V10HandShackV10() {
		PPUpdate.updateSerialPortAndShowOper.displayContentCallback("PINPAD UPDATE" + "\r\n" + "正在检查密码键盘" + "\r\n");
		int spuTimer;
		int iRxLen;
		byte[] abyTxBuff = new byte[100];
		byte[] abyRxBuff = new byte[100];
		spuTimer = SystemApi.TimerSet_Api();
		while (true) {
			abyTxBuff[0] = 'L';
			if (ExComm.SendDatas(abyTxBuff, 1) != 0) {
				return -2;
			}
			if (1 == ExComm.RecvDatas(abyRxBuff, 1, 100)) {
				if (abyRxBuff[0] == 'A') {
					// 握手
					SystemApi.Delay_Api(100);
					byte[] tx = new byte[200];
					if (V10Crc16SendPacket(tx, 0, 0xB002) != 0) {
						PPUpdate.updateSerialPortAndShowOper.displayContentCallback("与密码键盘通信失败");
						return 1;
					}
					int[] len = new int[2];
					int ret = V10Crc16RecvPacket(tx, len, 1000);
					iRxLen = len[0];
					return ret;
				}
			}
			if (SystemApi.TimerCheck_Api(spuTimer, 3000) == 1) {
				break;
			}
		}

		PPUpdate.updateSerialPortAndShowOper.displayContentCallback("握手数据接收超时");
		return -1;
	}
	/**
	 * Computes a CRC16 with polynomial 0x1021 and initial value 0 over len bytes starting at
	 * data[off]. Each byte is handled as two nibbles: the CRC is shifted left by 4 and XORed with
	 * the table entry indexed by its top nibble XOR the data nibble. The result is written
	 * big-endian to pucData[pos] and pucData[pos+1].
	 */
	private static void V10Crc16CCITT(byte[] data, int off, int len, byte[] pucData, int pos) {
		int i;
		short iXpnnr = 0x0000;
		int RECEIVE_LENGTH = len;
		int xxLen = data.length - off;
		byte[] xxxx = new byte[xxLen];
		System.arraycopy(data, off, xxxx, 0, xxLen);
		data = xxxx;
		// Both sides of each XOR index are limited to 0 to 15, so the index always stays inside
		// the 16-entry table.
		for (i = 0; RECEIVE_LENGTH > 0; RECEIVE_LENGTH--) {
			// high nibble, then low nibble, each indexed by the top nibble of the current CRC
			short iHigh = (short) ((short) (iXpnnr << 4) ^ g_awhalfCrc16CCITT[(byte) ((iXpnnr >> 8 & 0xFF) >> 4 & 0xFF) ^ (byte) (((data[i]) & 0xff) >> 4 & 0xFF)]);
			iXpnnr = (short) ((short) (iHigh << 4) ^ g_awhalfCrc16CCITT[(byte) ((iHigh >> 8 & 0xFF) >> 4 & 0xFF) ^ (byte) ((data[i]) & 0x0F)]);
			i++;
		}
		byte[] bbbb = new byte[2];
		bbbb[0] = (byte) ((iXpnnr >> 8) & 0xff);
		bbbb[1] = (byte) (iXpnnr & 0xff);
		System.arraycopy(bbbb, 0, pucData, pos, 2);
		return;
	}
	/**
	 * Returns 1 without sending if the payload is over 8900 bytes, and 2 if the send fails. The
	 * frame is RxLen+7 bytes, so a 1029-byte chunk packet is 1036 bytes. The CRC covers bytes 1 to
	 * RxLen+4 (command, length and payload) and is stored right after them.
	 */
	private static int V10Crc16SendPacket(byte[] abyRX, int RxLen, int uiCmd) {
		byte[] abySnedBuff = new byte[9000];
		if (RxLen > 8900) {
			return 1;
		}
		// frame: start flag, command, data length, data, CRC
		abySnedBuff[0] = 0x02;
		abySnedBuff[1] = (byte) (uiCmd / 256);
		abySnedBuff[2] = (byte) (uiCmd % 256);
		abySnedBuff[3] = (byte) (RxLen / 256);
		abySnedBuff[4] = (byte) (RxLen % 256);
		System.arraycopy(abyRX, 0, abySnedBuff, 5, RxLen);
		V10Crc16CCITT(abySnedBuff, 1, RxLen + 4, abySnedBuff, RxLen + 5);
		if (ExComm.SendDatas(abySnedBuff, RxLen + 7) != 0) {
			return 2;
		}
		return 0;
	}
	/**
	 * ExComm.RecvDatas fills from index 0, so bytes go into a scratch array first and are then
	 * copied to buf at offset. When the count is not positive, buf is left unchanged.
	 */
	private static int RecvDatas(byte[] buf, int offset, int len, int time) {
		byte[] aaa = new byte[buf.length];
		int ret= ExComm.RecvDatas(aaa,  len,  time);
		if(ret > 0){
			System.arraycopy(aaa, 0, buf, offset, ret);
		}
		return ret;
	}
	/**
	 * Copies the whole checked frame, including the start byte and CRC, into RxDatBuf and stores
	 * its length, payload length plus 7, in RxDatLen[0]. This is why callers find the status at
	 * offset 5. Returns 1 on timeout, 2 on a short read, 3 on a length that is too large, and 5 on
	 * a CRC mismatch.
	 */
	private static int V10Crc16RecvPacket(byte[] RxDatBuf, int[] RxDatLen, int uiTimeOut) {
		int spuCounter;
		int iLenTemp;
		byte[] abyCRCBuffer = new byte[2];
		spuCounter = SystemApi.TimerSet_Api();
		byte[] abyDataTemp = new byte[RxDatBuf.length];
		while (true) {
			if (SystemApi.TimerCheck_Api(spuCounter, uiTimeOut) == 1) { // 超时
				return 1;
			}
			// Any byte other than 0x02 is dropped while searching for the frame start.
			if (1 == RecvDatas(abyDataTemp, 0, 1, 50) && 2 == abyDataTemp[0]) {
				break;
			}
		}
	
		if (4 != RecvDatas(abyDataTemp, 1, 4, 100)) {
			return 2;
		}
		iLenTemp = (abyDataTemp[3] & 0xFF) * 256 + (abyDataTemp[4] & 0xFF);
		// The payload must also fit in the caller's buffer: a 500-byte buffer allows 493 bytes,
		// and the 38-byte header buffer allows 31.
		if (iLenTemp > 5050 || iLenTemp + 7 > abyDataTemp.length) {
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback("ength too large,return 3");
			return 3;
		}
		for (int i = 0; i < iLenTemp + 2; i++) {
			if (RecvDatas(abyDataTemp, i + 5, 1, 100) != 1) {
				return 2;
			}
		}
		V10Crc16CCITT(abyDataTemp, 1, iLenTemp + 4, abyCRCBuffer, 0);
		if (ByteUtils.memcmp(abyCRCBuffer, 0, abyDataTemp, iLenTemp + 5, 2) != 0) {
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback("Crc Err,return 5");
			return 5;
		}
		int RECEIVE_LENGTH = iLenTemp + 7;
		RxDatLen[0] = RECEIVE_LENGTH;
		System.arraycopy(abyDataTemp, 0, RxDatBuf, 0, RECEIVE_LENGTH);
		return 0;
	}
	/**
	 * Returns the appname of the first section whose version begins with "V10P0", or null if none
	 * does. Section names are "APP0" plus the index, so i=0 gives APP01 and i=9 gives APP010.
	 * parseInt throws if appnum is not an integer, and a version shorter than 5 bytes makes
	 * arraycopy throw.
	 */
	private static byte[] getV10pNameFromIni(){
		UpdateFileReader.IniReader ini = new UpdateFileReader.IniReader("pp_update.ini");
		int appNum = Integer.parseInt(ini.getValue("APPNUM", "appnum"));
	       
	    for (int i = 0; i < appNum; i++) {
	           String group = "APP0" + (i + 1);
	           byte[] temp = new byte[5];
	           String version = ini.getValue(group, "version");
	           System.arraycopy(version.getBytes(), 0, temp, 0, 5);
	           if(0 == ByteUtils.memcmp(new String("V10P0").getBytes(), temp, 5)){
	        	   String fname = ini.getValue(group, "appname");
	        	   return fname.getBytes();
	           }
	    }
	    return null;
	}
}
