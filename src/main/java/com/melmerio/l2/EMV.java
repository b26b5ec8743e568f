/*
 * Bridges Java to a native EMV kernel loaded from the "EMV" library: the native *_Api methods
 * drive a card transaction, and the static wrapper methods forward calls to the single EMVCB
 * callback stored by setCallback. For cardholder PIN entry, GetHolderPwd picks the callback's
 * plain, offline or online PIN method from the safe-mode flag. In the offline case it copies the
 * PIN stored earlier through setOfflinePin into the caller's buffer. The memset, memcpy and strcpy
 * helpers treat byte arrays as zero-terminated strings.
 */
package com.melmerio.l2;

public class EMV
{
	static{
		// Runs when the class is first initialised, so the native library is loaded before any
		// native method can be called.
		System.loadLibrary("EMV");
	}
	
	public static final byte TYPE_CASH			= (byte)0x01;							///<消费交易
	public static final byte TYPE_GOODS			= (byte)0x02;	
	public static final byte TYPE_SERVICE		= (byte)0x04;	
	public static final byte TYPE_CASHBACK		= (byte)0x08;							///<pboc3.0 for paywave 隐含就是带找零的交易。
	public static final byte TYPE_INQUIRY		= (byte)0x0A;							///<余额查询
	public static final byte TYPE_TRANSFER		= (byte)0x50;							///<转账
	public static final byte TYPE_PAYMENT		= (byte)0x14;							///<支付
	public static final byte TYPE_ADMINISTRATIVE= (byte)0x28;							///<管理  

	public static final int EMV_GET_POSENTRYMODE		= 0;
	public static final int EMV_GET_BATCHCAPTUREINFO 		= 1;
	public static final int EMV_GET_ADVICESUPPORTINFO   = 2;
	
	/**
	 * Shared by every forwarding method, which dereference it with no null check, so setCallback
	 * must run before any of them.
	 */
	private static EMVCB cb = null;
	/**
	 * Sixteen-byte buffer that holds the offline PIN as a zero-terminated string; setOfflinePin
	 * fills it and GetHolderPwd reads it.
	 */
	private static byte[] offlinePin = new byte[16] ;
	private static boolean blSafeModeOfPinInput = false;
	
	/*CN 设置密码输入模式，安全模式or普通模式*/
	public static void setSafeModeOfPinInput(boolean result){
		blSafeModeOfPinInput = result;
	}
	
	
	public static void setCallback(EMVCB callback)
	{
		cb = callback;

	}
	
	private static int WaitAppSel(int TryCnt, byte[] appList, int aidnum)
	{
		return cb.WaitAppSel(TryCnt, appList, aidnum);
		

	}

	private static void IoCtrl(int iCmdLen,byte[] baCmd)
	{
		cb.IoCtrl(iCmdLen, baCmd);			
	}

	private static int HandleBeforeGPO()
	{
		return cb.HandleBeforeGPO();			

	}

	private static int InputAmt(byte[] amount, byte[] other ) 
	{
		return cb.InputAmt(amount, other);
		

	}

	private static void VerifyPINOK()
	{
		cb.VerifyPINOK();
			

	}

	public static int GetSignature() 
	{
		return cb.GetSignature();
		
	}

	public static int GetHolderPwd(int TryFlag,int lastPinTry,byte[] pin)
	{
		int ret = 0;
		// With safe mode off, the callback's GetHolderPwd handles every request. With it on, a
		// non-null pin selects offline entry and a null pin selects online entry.
		if( !blSafeModeOfPinInput ){
			return cb.GetHolderPwd(TryFlag, lastPinTry, pin);
			
		//联机不需要回显参数	
		}else if( pin != null ){	
			ret = cb.GetOfflineHolderPwd(TryFlag,lastPinTry);
			// The callback only collects the offline PIN; the digits placed in pin come from
			// offlinePin, so setOfflinePin must have stored them before this copy.
			strcpy(pin,EMV.offlinePin); 
		}else{
			ret = cb.GetOnlineHolderPwd(TryFlag,lastPinTry,pin);				
		}
		return ret;	
	}	

	private static void GetAllAmt(byte[] authAmt, int authOtherLen, byte[] authOther, byte[] totalAmt)
	{
		cb.GetAllAmt(authAmt, authOtherLen, authOther, totalAmt);
			

	}

	private static void AdviceProc() 
	{
		cb.AdviceProc();
	}

	private static int ReferProc()
	{
		return cb.ReferProc();
			

	}



	public static native String GetVersion_Api();

	public static native void Clear_Api();

	public static native void SetTradeAmt_Api(byte[] authAmt, byte[] authOtherAmt);

	public static native void SetParam_Api(EMV_TERM_PARAM pEmvTermParam);

	public static native void GetParam_Api(EMV_TERM_PARAM pEmvTermParam);

	public static native void SaveParam_Api(EMV_TERM_PARAM pEmvTermParam);

	public static native int AddApp_Api(EMV_APPLIST pEmvApplist);

	public static native void ClearApp_Api();

	public static native int DelApp_Api(byte[] Aid, int iAidLen);

	public static native int GetApp_Api(int iIndex, EMV_APPLIST pEmvAppList);

	public static native int Init_Api();

	public static native int ReadAppData_Api();

	public static native int OfflineDataAuth_Api();

	public static native int ProcRestrictions_Api();

	public static native int TermActAnalyse_Api(int[] nActionCode);

	public static native int SelectApp_Api(int bConfirmFlag, int retErr);

	public static native int InitApp_Api();

	public static native int RiskManagement_Api();

	public static native int VerifyCardholder_Api();

	public static native int Complete_Api(byte arpc, byte[] pseOut, byte[] script,
			int nRspLen, byte[] field55, int iField55Max,
			byte[] field6263, int iField6263Max);

	public static native int SelectAppForLog_Api();

	public static native int ReadLogRecord_Api(int iAppRecord);

	public static native int GetLogItem_Api(int itemID, byte[] itemValue, int[] iLen);

	public static native int GetScriptResult_Api(byte[] resultValue, int[] nLen);

	public static native byte[] GetKernelCheckSum_Api();

	public static native byte[] GetConfigCheckSum_Api();

	public static void memset(byte[] b, int value, int count)
	{
		// Fills the first count bytes; a count larger than b.length throws
		// ArrayIndexOutOfBoundsException.
		for(int i = 0; i < count ; i++)
			b[i] = (byte)value;
	}

	public static void memcpy(byte[] strDest, byte[] strSource, int count)
	{
		if(strDest == null || strSource == null)
		{
			return;
		}
		// Copies from index 0 of both arrays; System.arraycopy throws if count exceeds either
		// array's length.
		System.arraycopy(strSource, 0, strDest, 0, count);
	}

	public static void memcpy(byte[] strDest, byte[] strSource)
	{
		if(strDest == null || strSource == null)
		{
			return;
		}
		memcpy(strDest, strSource, strSource.length);
	}

	private static int strlen(byte[] str)
	{
		int iLen = 0;
		if(str == null)
			return 0;
		// Counts bytes up to the first zero, or the whole array when no byte is zero; for example
		// {0x31, 0x32, 0, 0x33} gives 2.
		while(iLen < str.length && str[iLen] != 0)
		{
			iLen++;
		}
		return iLen;
	}

	public static void strcpy(byte[] strDest, byte[] strSource)
	{
		if(strDest == null || strSource == null)
		{
			return;
		}
		// Copies only the bytes before the terminator and writes no terminator, so any bytes in
		// strDest past that point keep their old values.
		memcpy(strDest, strSource, strlen(strSource));
	}
	
	 
	
	public static void setOfflinePin(byte[] pin){
		if( pin == null ){
			// A null pin clears only the first byte, which is enough for strlen to see an empty
			// string.
			offlinePin[0] = 0;
		}else{
			strlen(pin);
			// Zeroing the whole buffer first leaves the copied PIN terminated, since strcpy writes
			// no zero. A PIN longer than 16 bytes makes the copy throw.
			memset(offlinePin,0,offlinePin.length);
			strcpy(offlinePin,pin); 
		}
	}
	 
	
	
	
	
}
