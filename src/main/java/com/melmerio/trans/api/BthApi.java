/*
 * Keeps only an open/closed flag for a Bluetooth interface: open and close set or clear it, and
 * the check reports it. The remaining calls return fixed codes without sending, receiving or
 * storing data.
 */
package com.melmerio.trans.api;

import com.melmerio.trans.api.struct.BthConfig;
import com.melmerio.trans.api.struct.BthConnectInf;

public class BthApi {
	private static int OpenFlag = 0;
    public static int BthOpen_Api()
    {
    	// Opening twice is allowed and returns 0 both times.
    	if(OpenFlag == 1)
    	{
    		return 0;
    	}
    	OpenFlag = 1;
    	return 0;
    }

    public static int BthClose_Api() 
    {
    	OpenFlag = 0;
    	return 0;
    }

    public static int BthCheck_Api(BthConnectInf pBthConnectInf) 
    {
     	// Returns 1 while open and 0 when closed; the argument is not read.
     	if(OpenFlag == 0)
    	{
    		return 0;
    	}
    	return 1;
    }

    public static int BthRecvData_Api(byte[] DataBuf, int uiLen, int ucWaitMs)
    {
    	return 0;
    }
    
    public static int BthDisconnect_Api()
    {
    	BthClrBuffer_Api();
    	return 0;
    }
    public static int BthClrBuffer_Api()
    {
    	return 0;
    }
    public static int BthGetConfig_Api(BthConfig pBthConfig)
    {
    	return 0;
    }
    public static int BthSendData_Api(byte[] DataBuf, int uiLen)
    {
    	// Returns 0 only for a zero length; any other length gives -1.
    	if(uiLen == 0)
    	{
    		return 0;
    	}
    	else
    	{
    		return -1;
    	}
    }
    public static int BthSetConfig_Api(BthConfig pBthConfig)
    {
    	if(pBthConfig == null)
    	{
    		return 0xee;
    	}
    	else
    	{
    		return 0;
    	}
    }
    
}
