/*
 * Frames, sends and receives command packets over a serial link, through UartOper or through an
 * IRs232Oper installed with setRs232Oper. MakeRs232SendPack wraps a payload as STX, a two-byte
 * length, a two-byte command code, the data, an XOR check and ETX. Rs232Write sends that frame,
 * and Rs232Read waits for the reply frame with the same command code and returns its payload.
 * SigPadCommand uses its own frame, with a one-byte length and function ID, and returns the whole
 * reply frame. All traffic goes through SendDatas and RecvDatas, which share a static receive
 * buffer that every send empties.
 */
package com.melmerio.trans.api;

import android.util.Log;

import com.melmerio.trans.api.jni.C;
import com.melmerio.utils.ByteUtils;
import com.melmerio.utils.CommonConvert;

public class ExComm {
	/**
	 * Command codes passed as nCmd to MakeRs232SendPack and as nFuncID to Rs232Read; a reply is
	 * accepted only if it carries the same code.
	 */
	public final static  int PICCOPENEX_API							= 0x00;
	public final static  int PICCCLOSEEX_API							= 0x01;
	public final static  int PICCCHECKEX_API							= 0x02;
	public final static  int PICCISOCOMMANDEX_API						= 0x03;
	public final static  int PICCREMOVEEX_API							= 0x04;
	public final static  int ICCDETECTEX_API							= 0x05;
	public final static  int ICCINITEX_API							= 0x06;
	public final static  int ICCPOWEROFFEX_API						= 0x07;
	public final static  int ICCISOCOMMANDEX_API						= 0x08;
	public final static  int SCRCLSEX_API								= 0x09;
	public final static  int SCRCLRLINEEX_API							= 0x0A;
	public final static  int SCRGRAYEC_API							= 0x0B;
	public final static  int SCRBACKLIGHTEX_API						= 0x0C;
	public final static  int SCRFONTSETEX_API							= 0x0D;
	public final static  int SCRDISPEX_API		   						= 0x0E;
	public final static	int	PPGETPWDEX_API							= 0x0F;
	public final static	int	PPGETEXPRESSEX_API						= 0x10;
	public final static	int PPWRITEMKEYEX_API						= 0x11;
	public final static	int PPWRITEWKEYEX_API						= 0x12;
	public final static  int PPMACEX_API								= 0x13;
	public final static  int PPWRITEICBCKEYEX_API						= 0x14;
	public final static  int PPDESEX_API								= 0x15;
	public final static  int PPSAVEPINPADSNEX_API						= 0x16;
	public final static  int PPREADPINPADSNEX_API						= 0x17;
	public final static  int QPBOCSALEEX_API							= 0x18;
	public final static  int QPBOCBALANCEEX_API						= 0x19;
	public final static  int QPBOCDETAILEX_API							= 0x1A;
	public final static  int PLAYSOUNDEX_API							= 0x1B;
	public final static  int PPWRITEMKEYMODE							= 0x1C;
	public final static  int FILERENAMEEX_API							= 0x1D;
	public final static  int FILEREADEX_API							= 0x1E;
	public final static  int FILEWRITEEX_API							= 0x1F;
	public final static  int FILEGETSIZEEX_API							= 0x20;
	public final static  int FILEDELEX_API								= 0x21;
	public final static  int FILESAVEWHOLEFILEEX_API					= 0x22;
	public final static  int PPPOWERON_API								= 0x23;
	public final static  int PPPOWEROFF_API							= 0x24;
	public final static  int PPGETVERSION_API							= 0x25;
	public final static  int SM2INITEX									= 0x26;
	public final static  int SM3EX										= 0x27;
	public final static  int SM2VERIFYEX								= 0x28;
	public final static  int APPUPDATEEX_API							= 0x2F;
	public final static  int SYSCONFIGEX_API							= 0x2E;
	public final static  int PPGETTERMINFOREX_API						= 0x2D;
	public final static  int PPGETSCANFEX_API							= 0x2C;
	public final static  int PPWRITEKEY_API							= 0x2B;
	public final static  int SPADCAL_0xE0								= 0x2A;
	/**
	 * A reply carrying this code instead of the requested one makes rRs232Read return 1.
	 */
	public final static  int ERRORCMD_API								= 0xFF;
	public final static  int LEDLIGHTONEX_API							= 0x31;
	public final static  int LEDLIGHTOFFEX_API							= 0x32;
	public final static  int SETBAUDEEX_API							= 0x33;	
	public final static	int PPPREGETPWD_API							= 0x35;
	public final static  int SCANOPENEX_API							= 0x36;	
	public final static  int SCANGETDATAEX_API						= 0x37;		
	public final static  int SCANCLOSEEX_API						= 0x38;	
	public final static  int SCRDISPSETEX_API							= 0x3A;
	public final static  int SCRFRAMESETCOLOR_API						= 0x3B;
	
	public final static	int RS232WRITEFAIL 		=	0xFF;
	/**
	 * Returned by rRs232Read when the reply payload is larger than the caller's buffer.
	 */
	public final static	int RS232READFAIL  		=	0xFE;
	
	/**
	 * Framing bytes around the payload: STX, two length bytes, two command bytes, check byte and
	 * ETX; rRs232Read subtracts this to get the payload length.
	 */
	public final static	int NOUSEDATALEN		=	7;
	
	public final static	int SOH_LEN					=	1;
	
	public final static  int MAXSENDRECVLEN				=	600;

	/**
	 * Used only when an IRs232Oper is set: mRecvlen bytes were received in one chunk, and
	 * mStartPos of them are already handed out; SendDatas resets both.
	 */
	private static byte[] mRecvBuf = new byte[4096];
	private static int mRecvlen=0;
	private static int mStartPos = 0;
	private static IRs232Oper mRs232Oper;
	
	/**
	 * Builds the frame in a scratch buffer and copies it back over sData, so sData must hold
	 * nDataLen + 7 bytes. Returns that frame length, or 0 when sData is null. Example: 2 data
	 * bytes give length bytes 0x00 0x05 and a 9-byte frame.
	 */
	public static int MakeRs232SendPack(int nCmd, byte[] sData, int nDataLen)
	{
		byte[] ucData = new byte[2104];
		ByteUtils.memset(ucData, 0,C.sizeof(ucData));
		if (sData == null)
		{
			return 0;
		}
		ucData[0] = (byte)0x02;

		// The length field counts command, data and check byte (nDataLen+3), high byte first.
		ucData[1] = (byte)((nDataLen+3)/256);
		ucData[2] = (byte)((nDataLen+3)%256);

		byte[] TmpData = new byte[2];
		
		MathsApi.LongToBcd_Api(TmpData,(long)(nCmd), 2 );
		ByteUtils.memcpy(ucData,3,TmpData,0,2);
		
		ByteUtils.memcpy(ucData, 5, sData,0, nDataLen);
		
		// The check byte is the XOR of the nDataLen+4 bytes from index 1, which cover length,
		// command and data.
		ucData[5+nDataLen] = (byte) MathsApi.XorCalc_Api(ucData, 1, nDataLen+4);
		ucData[5+nDataLen+1] = (byte)0x03;
		
		nDataLen += (5 + 2);
		ByteUtils.memcpy(sData,ucData,nDataLen);
		
		return nDataLen;
	}
	
	/**
	 * Returns 238 for null data and 1 for more than 2104 bytes; otherwise it returns the send
	 * result.
	 */
	public static int Rs232Write(byte[] sData, int nDataLen)
	{
		int ret=0;
		if (sData == null)
		{
			return 238;
		}
		if (nDataLen > 2104)
		{
			return 1;
		}
		ret = SendDatas(sData, nDataLen);
		
		return ret;
	}
	
	/**
	 * Returns 0 with the payload in sData and its length stored in pnDataLen. Other results: -2
	 * when nothing arrives before the timer expires (it restarts on every received byte), 238 for
	 * null arguments, 255 on a check mismatch, 1 for an ERRORCMD_API reply, and RS232READFAIL if
	 * the payload exceeds sData.
	 */
	private static int rRs232Read(int nFuncID, byte[] sData, byte[] pnDataLen, int nTimeOutMs)
	{
		byte[] pucData = new byte[4208];
		int iBytesRead = 0, iTimerID;
		int iState, iLen;
		int iPackSize = 0;
		
		byte[] sRecv = new byte[1];
		iState =	0;
		iLen 	=	0;
		ByteUtils.memset(pucData,0,C.sizeof(pucData));
		
		if (sData == null || pnDataLen == null)
		{
			return 238;
		}
		
		iTimerID = SystemApi.TimerSet_Api();
		
		while (true)
		{
			ByteUtils.memset(pucData,0,C.sizeof(pucData));
			while (true)
			{
				// During PIN entry, key 123 or 29 sends the cancel string to the device, and the
				// read keeps waiting for the device's reply.
				if ( nFuncID == ExComm.PPGETPWDEX_API || nFuncID == ExComm.PPGETEXPRESSEX_API )
				{
					int iKey = KeyApi.GetKey_Api( );
					if( iKey == 123 || 29 == iKey )
					{
						SendDatas(CommonConvert.StringToBytes("CANCELTOQUIT","GBK"), "CANCELTOQUIT".length());
					}
				}
				if( nFuncID == ExComm.SPADCAL_0xE0 )
				{
					if( KeyApi.GetKey_Api( ) == 123 )
					{
						SendDatas(CommonConvert.StringToBytes("QQQ","GBK"), "QQQ".length());
					}
				}

				if (SystemApi.TimerCheck_Api(iTimerID, nTimeOutMs) != 0)
				{
					return -2;
				}
			
				iBytesRead = RecvDatas(sRecv, 1, 120);
				if (iBytesRead <= 0)
				{

					continue;
				}
				iTimerID =  SystemApi.TimerSet_Api();
				byte sTmp = sRecv[0];
				
				// State 0 drops every byte until STX arrives.
				if ( (iState == 0)&&(sTmp == 0x02) )
				{
					pucData[iLen] = sTmp;
					iLen++;
					iState = 1;
					continue;
				}
				
				if (iState == 1 && iLen < pucData.length)
				{
					// When the fourth byte arrives, both length bytes are stored, and the expected
					// frame size is that length plus 4.
					if (iLen == 3)
					{
						iPackSize = C.u8( pucData[1] )*256 + C.u8( pucData[2] ) ;
					}
					pucData[iLen] = sTmp;
					iLen++;
					if (iLen < 3)
					{
						continue;
					}
					
					// A 0x03 inside the data does not end the frame unless the count also matches.
					// For example, length field 5 ends only at the 9th byte.
					if (sTmp != 0x03)
					{
						continue;
					}
					
					if (iPackSize+4 != iLen || iLen < NOUSEDATALEN)
					{
						continue;
					}
					
					break;
				}
		
				// Reached for stray bytes before STX or when the buffer is full; the search for
				// STX starts over.
				ByteUtils.memset(pucData,0,C.sizeof(pucData));
				iState = 0;
				iLen = 0;
			}
			
			// XOR over length, command, data and check byte (without STX/ETX)
			if (MathsApi.XorCalc_Api(pucData,1,iLen-2) != 0)
			{
				Log.i("rRs232Read", "接收的校验位不对");
				return 255;
			}
			
			byte[] bTmp = ByteUtils.subBytes(pucData, 3, 2);
			int iBackFuncID =	(int) MathsApi.BcdToLong_Api(bTmp, 2);
			
			// A reply for another command is dropped and the next frame is awaited. The error code
			// is the exception and ends the read.
			if (nFuncID != iBackFuncID)
			{
				Log.i("rRs232Read", "返因的ID不对");
				if (iBackFuncID == 0xFF)
				{
					return 1;
				}
				else
				{
					Log.i("rRs232Read", "接收的校验位不对,funId=" + nFuncID + ";BackId=" + iBackFuncID);
					iState = 0;
					iLen = 0;
					continue;
				}
			}
			
			break;
		}
		
		iLen = iLen-7;
		Log.i("rRs232Read", "OK,len=" + iLen);
		
		if (iLen > sData.length)
		{
			return RS232READFAIL;
		}
		
		if (iLen != 0)	
		{
			ByteUtils.memcpy(sData,0, pucData, 5, iLen);
		}
		C.int2lArry(pnDataLen, iLen);
		
		return 0;
			
	}
	
	public static int Rs232Read(int nFuncID,byte[] sData ,byte[] pnDataLen, int nTimeOutMs)
	{
		return rRs232Read( nFuncID, sData, pnDataLen, nTimeOutMs )  ;
	}
	
	/**
	 * Sends STX, 0, a one-byte length (data+2), a one-byte function ID, the data, ETX and an XOR
	 * check, then reads the reply into sData with its header. The 64-byte buffer limits request
	 * data to 58 bytes. Returns 0 with the full reply length in pnDataLen, 2 when reply bytes 3
	 * and 4 are 0xb0 and 0, -1 on size or check errors, and -2 on timeout.
	 */
	public static int  SigPadCommand( int iFunID,byte[] sData ,byte[] pnDataLen, int nTimeOutMs )//签名板命令
	{
		byte[] pucData = new byte[64];
		byte[] sRecv = new byte[1];
		int iRet = 0, iTimerID, iBytesRead, i, iTotalLen;
		byte uccheckInf, ucFlag ;
		int ucMax;

		iTotalLen		=	0;
		ucFlag			=	0;
		ucMax			=	0;

		iTotalLen = C.lArry2int(pnDataLen );

		if ( iTotalLen < 0 || iTotalLen + 6 > pucData.length )
		{
			return -0x01;
		}

		pucData[ 0 ] = 2;
		pucData[ 1 ] = 0;
		pucData[ 2 ] = (byte)(iTotalLen + 2);
		pucData[ 3 ] = (byte)iFunID;
		ByteUtils.memcpy(pucData,4,sData,0,iTotalLen);
		pucData[ iTotalLen + 4 ] = 3;

		pucData[ iTotalLen + 5 ] = 0x00;
		// Example: 2 data bytes give pucData[2] = 4, and the XOR covers indexes 1 to 6, ending at
		// ETX.
		for ( i = 1;i < pucData[ 2 ] + 3;i++ )
		{
			pucData[ iTotalLen + 5 ] ^= pucData[ i ];
		}
		iTotalLen += 6;

		Log.i( "rRs232Read", "sendCommand:totallen=" + iTotalLen  );
		Rs232Write( pucData,iTotalLen );
	
		// This timer is not restarted per byte, so the limit covers the whole reply, including any
		// discarded 0xd1 frames.
		iTimerID = SystemApi.TimerSet_Api();

		while ( true )
		{

			iBytesRead = RecvDatas(sRecv,1,120) ;
			byte sTmp = sRecv[0];

			if ( iBytesRead == 1 )
			{
				if ( ucMax >= sData.length )
				{
					return -0x01;
				}
				sData[ ucMax ] = sTmp;

				if ( ucFlag == 0 ) //接收包头
				{
					// Until STX arrives, ucMax stays 0, so the next byte overwrites index 0.
					if ( ucMax == 0 )
					{
						if ( sTmp == 0x02 )
						{
							ucMax++;
						}
					}
					else if ( ucMax == 1 )
					{
						ucMax++;
					}
					else if ( ucMax == 2 )
					{
						// The reply size is the two-byte length at bytes 1 and 2 plus 4, the same
						// relation as in the request frame.
						iTotalLen = C.u8( sData[ 1 ] ) * 256 + C.u8( sData[ 2 ] ) + 4;
						if ( iTotalLen > sData.length || sData.length < 5 )
						{
							return -0x01;
						}
						ucMax++;
						ucFlag = 1;
					}
				}
				else
				{
					ucMax++;
				}

				if ( ucFlag == 1 && ucMax >= iTotalLen ) //开始校验
				{
					uccheckInf = 0;

					// The XOR runs over indexes 1 through iTotalLen-2, so it includes ETX but
					// neither STX nor the check byte.
					for ( i = 1;i < iTotalLen - 1;i++ )
					{
						uccheckInf ^= sData[ i ];
					}

					Log.i( "rRs232Read", "check crc" );
					// This reply returns 2 before its ETX and check byte are verified.
					if ( sData[ 3 ] == (byte) 0xb0 && sData[ 4 ] == 0 )
					{
						return 2;
					}

					if ( sData[ iTotalLen - 2 ] != 0x03 || sData[ iTotalLen - 1 ] != uccheckInf )
					{
						Log.i( "rRs232Read", "接收校验失败" );
						return  -0x01;
					}
					else
					{
						// A frame whose function byte is 0xd1 passes the checks but is discarded,
						// and reception restarts for the next frame.
						if ( sData[ 3 ] == (byte) 0xd1 )
						{
							Log.i( "rRs232Read", "pData[3] == 0xd1" );

							// wait for the next packet
							ucMax = 0;
							ucFlag = 0;
							continue;
						}

						C.int2lArry(pnDataLen,iTotalLen);

						Log.i( "rRs232Read", "success:totallen=" + iTotalLen  );

						break ;
					}
				}
			}

			// Key 123 sends the quit string; like every send, this drops any received bytes still
			// buffered.
			if( KeyApi.GetKey_Api( ) == 123 )
			{
				Log.i( "SigPadCommand", "ESC" );
				SendDatas(CommonConvert.StringToBytes("QQQ","GBK"), 3);
			}

			// The caller's value is multiplied by 1000 here, while rRs232Read passes its timeout
			// unscaled.
			if ( SystemApi.TimerCheck_Api(iTimerID, nTimeOutMs * 1000) != 0 )
			{
				Log.i( "SigPadCommand", "手写板无应答" );
				return -2;
			}
		}

		return iRet;
	}
	
	/**
	 * With an IRs232Oper set, the request goes to it. Otherwise the UART is closed, the baud id is
	 * recorded in UartOper.baude, and the port is reopened with the new settings.
	 */
	public static int PPPortSetBaud( int iBaudID,int iDataBit ,int iParityBit,int iStopBit )
	{
		if ( mRs232Oper != null )
		{
			return mRs232Oper.portSetBaud( iBaudID,  iDataBit,  iParityBit,  iStopBit );
		}
		else
		{
			UartOper.CloseUartPort();
			UartOper.baude = iBaudID;
			return UartOper.OpenUartPort( iBaudID , iDataBit, iStopBit, iParityBit, 0 );
		}
	}
	
	/**
	 * A non-null handler moves RecvDatas, SendDatas and PPPortSetBaud onto it; null returns them
	 * to UartOper.
	 */
	public static void setRs232Oper(IRs232Oper mRs232Oper1){
		mRs232Oper = mRs232Oper1;
	}

	/**
	 * Returns the number of bytes copied into sData, at most iWantLen. It returns 0 for a null
	 * buffer, a non-positive length or a timeout.
	 */
	public static int RecvDatas(byte[] sData, int iWantLen, int iTimeOutMs){
		if (sData == null)
		{
			return 0;
		}
		
		if (iWantLen <= 0)
		{
			return 0;
		}
		
		if(mRs232Oper == null){
			return UartOper.RecvDatas(sData, iWantLen, iTimeOutMs);
		}
		else {
			// The port is polled only when every buffered byte has been consumed. It polls
			// portRecvs until it gets a positive count or time runs out, and keeps one chunk.
			// Example: a 10-byte chunk serves ten one-byte reads without polling.
			if (mRecvlen - mStartPos == 0) {
				int iBackLen =0;
				mRecvlen=0;
				mStartPos=0;
				int timeId = SystemApi.TimerSet_Api();
				while (SystemApi.TimerCheck_Api(timeId, iTimeOutMs) == 0) {
					iBackLen = mRs232Oper.portRecvs(mRecvBuf, mRecvBuf.length);
					if (iBackLen > 0) {
						Log.e("IRs232Oper", "portRecvs=" + iBackLen);
						mRecvlen = iBackLen;
						break;
					}
				}
			}
			iWantLen = mRecvlen - mStartPos > iWantLen ? iWantLen : (mRecvlen - mStartPos);
			if (iWantLen > 0) {
				ByteUtils.memcpy(sData, 0, mRecvBuf, mStartPos, iWantLen);
				mStartPos += iWantLen;
			}
		}
		return iWantLen;
	}
	
	/**
	 * Emptying the buffer first stops leftover bytes of an earlier reply from being read as part
	 * of the next one. The port's result is returned unchanged.
	 */
	public static int SendDatas(byte[] sData, int iDataLen){
		int iRet = 0;
		mRecvlen=0;
		mStartPos=0;
		if(mRs232Oper == null){
			iRet = UartOper.SendDatas(sData, iDataLen);
		}
		else {
			iRet = mRs232Oper.portSends(sData, iDataLen);
			Log.e("IRs232Oper","portSends="+iRet);
		}
		return iRet;
	}




	/**
	 * RecvDatas treats a portRecvs result above 0 as that many bytes placed at the start of
	 * sMsgOut.
	 */
	public static interface IRs232Oper{

		// 设置串口参数
		abstract int portSetBaud( int iBaudID,int iDataBit ,int iParityBit,int iStopBit );

		public abstract int portRecvs(byte[] sMsgOut, int iOutLen);

		public abstract int portSends(byte[] sMsgIn, int iInLen);

	}
}
