/*
 * Copies a PIN pad application image into the device file app.bin, records it in two binary index
 * files, TmsHead and TmsUpdateTable, and then starts or prompts the PIN pad update.
 * PinPadUpdate_V10pa drives the order: size check, block copy with progress sent to the PPUpdate
 * callback and the LCD, PreAddHeadBinEx, AppUpdateEx, then a version check. TmsHead holds a 4-byte
 * count, 100 slots of 28 bytes (20-byte name, 4-byte length, 4-byte type) and a 4-byte check
 * value. getTmsHead and putTmsHeadToBytes convert between these bytes and TMSHEAD, and the debug
 * pair round-trips two sample entries.
 */
package com.melmerio.utils;

import com.melmerio.trans.api.FileExApi;
import com.melmerio.trans.api.LcdExApi;
import com.melmerio.trans.api.jni.C;

class SelfDefinedUpdate
{
    /**
     * Slot count of TmsUpdateTable: 20 slots of a name plus a 4-byte flag, 480 bytes in all.
     */
    private static final int TMS_FILE_NUM = 20;
    private static final int TMS_FILE_NAME_LEN = 20;
    // TmsHead file: count (4) + 100 entries of 28 bytes; CRC follows at this offset
    private static final int TMS_HEAD_FILE_NAME_LEN = 2804;

    /**
     * Copies the image file in blocks into app.bin, registers it in TmsHead and TmsUpdateTable,
     * then either starts the PIN pad update or asks the operator to power-cycle. It returns 1 if
     * the image is missing or empty, 3 if the copy stopped short and 0 otherwise.
     */
    protected static int PinPadUpdate_V10pa(String file_name)
	{
		int filesize,nwr,nrd;
		
		PPUpdate.updateSerialPortAndShowOper.displayContentCallback("PINPAD UPDATE\r\n");
		filesize = UpdateFileReader.getFileSize(file_name);// 映像大小
		// A zero size shows a message and ends the update before app.bin is touched.
		if (filesize == 0) {
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback("无应用\r\n");
			return 1;
		}
		LcdExApi.ScrClsEx_Api();
		PPUpdate.updateSerialPortAndShowOper.displayContentCallback("开始更新\r\n");
		LcdExApi.ScrDispEx_Api(0, 0, "应用更新,勿断电", 8);
		PPUpdate.updateSerialPortAndShowOper.displayContentCallback(Integer.toString(filesize)+"\r\n");
		LcdExApi.ScrDispEx_Api(2,0, Integer.toString(filesize), 8);
		// app.bin is removed before the copy, so the write loop builds it from offset 0.
		FileExApi.DelFileEx_Api("app.bin");

		nwr = 0;
		// Copies in blocks of at most 2048 bytes. For filesize 5000 the blocks are 2048, 2048 and
		// 904, and nwr goes 2048, 4096, 5000. A read of zero or less, or a non-zero write status,
		// leaves the loop early, and the size check below then returns 3.
		while (nwr < filesize) {
			nrd = 2048;
			if ((nwr + nrd) > filesize)
				nrd = filesize - nwr;
			byte[] bBuf = new byte[2048];
			if (UpdateFileReader.readFile(file_name, bBuf, nwr, nrd) <= 0)
				break;
			if (FileExApi.WriteFileEx_Api("app.bin", bBuf, nwr, nrd) != 0)
				break;
			nwr += nrd;
			PPUpdate.updateSerialPortAndShowOper.downloadProgressCallback("Progress", filesize, nwr);
			LcdExApi.ScrDispEx_Api(2, 0, ""+(nwr+"//"+filesize), 8);			
		}
		if (nwr != filesize) {
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback("更新失败");
			return 3;
		}
		// Registers app.bin in TmsHead as type 1. The result is not checked, so an existing entry
		// does not stop the update.
		PreAddHeadBinEx("app.bin".getBytes(),1);
		AppUpdateEx("app.bin".getBytes());
		
		byte[] bVersion = new byte[15];
		// Only a PIN pad that reports exactly the version compared below gets the manual restart
		// prompt. Every other version goes straight to UpdatePinPadEx.
		PPUpdate.GetPPVersion(bVersion);
		PPUpdate.updateSerialPortAndShowOper.displayContentCallback("更新完成");
		//需要断电重启，所以需要触发一个提醒，比如主屏显示这个需要断电重启了
		if (ByteUtils.strcmp(bVersion, "V1000A015092500".getBytes()) == 0){
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback("请把密码键盘断电重启");
			PPUpdate.updateSerialPortAndShowOper.displayContentCallback("重启后请按任意键");
			LcdExApi.ScrDispEx_Api(0, 0, "准备完成", 8);
			LcdExApi.ScrDispEx_Api(2, 0, "请拔串口线重启", 8);
		}else
			PPUpdate.UpdatePinPadEx("app.bin".getBytes());
		return 0;		
	}
    
	/**
	 * Treats path as a '|'-separated list, keeping each entry's text before any ','. It stores the
	 * names in order in TmsUpdateTable. For "a.bin,x|b.bin", slot 0 gets "a.bin" and slot 1 gets
	 * "b.bin". Returns 0xEE for null, 1 for an empty name or a failed save, and 0 otherwise.
	 */
	private static int AppUpdateEx(byte[] path)
	{
		if(path == null)
			return 0xEE;
		if(ByteUtils.strlen(path) == 0)
			return 1;
		byte[] file = new byte[path.length];
		System.arraycopy(path, 0, file, 0, path.length);
		int i = 0;
	    byte[] FindRet;
	    // 20 entries, serialized as 24 bytes each
	    TMSINFOUPFILESTR[] FileName = new TMSINFOUPFILESTR[TMS_FILE_NUM];
	    for(int k=0; k<TMS_FILE_NUM;k++){
	    	FileName[k] = new TMSINFOUPFILESTR();
	    }
	    byte[] TempName1 = file;
	    byte[] TempName2;
	    byte[] TempName3;
	    // entries are separated by '|'; the name ends at an optional ','
	    for(i = 0;TempName1.length != 0;i++)
	    {
	    	// Here strchr yields the bytes from the separator onward, so the length difference is
	    	// the length of the part before it.
	    	FindRet =ByteUtils.strchr(TempName1, '|');
	    	if(FindRet == null)
	    	{
	    		TempName2 = new byte[TempName1.length];
	    		System.arraycopy(TempName1, 0, TempName2, 0, TempName1.length);
	    		TempName3 = new byte[0];
	    	}else{
	    		TempName2 = new byte[TempName1.length - FindRet.length];
	    		System.arraycopy(TempName1, 0, TempName2, 0, TempName1.length - FindRet.length);
	    		TempName3 = new byte[FindRet.length - 1];
	    		System.arraycopy(FindRet, 1, TempName3, 0, FindRet.length - 1);
	    		FindRet = null;
	    	}
	    	// The loop ends once the remainder is empty, so a trailing '|' adds no empty entry.
	    	TempName1 = TempName3;
	    	FindRet = ByteUtils.strchr(TempName2, ',');
	    	if(FindRet == null)
	    	{
	    		System.arraycopy(TempName2, 0, FileName[i].FileName, 0, TempName2.length);
	    	}
	    	else
	    	{
	    		System.arraycopy(TempName2, 0, FileName[i].FileName, 0, TempName2.length - FindRet.length);
	    		FindRet = null;
	    	}
	    	TempName2 = null;
	    }
			
		byte[] TmsWriteBuf = new byte[TMS_FILE_NUM * (TMS_FILE_NAME_LEN + 4)];
		sendTmsInfoUpFileStrDatasToBytes(TmsWriteBuf,FileName, TMS_FILE_NUM);
		if(FileExApi.SaveWholeFileEx_Api("TmsUpdateTable", TmsWriteBuf, TmsWriteBuf.length) != 0)
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * Returns 1 without writing if TmsHead already has an entry with the same trimmed name and
	 * type. Otherwise it appends the entry, updates the count and check value, and rewrites the
	 * whole 2808-byte file.
	 */
	private static int PreAddHeadBinEx(byte[] name,int filetype)// return 0 = OK
    {
		if(name == null)
			return 1;
        int i;
        TMSHEAD TempTmsHead;
        
        byte[] buf = new byte[TMS_HEAD_FILE_NAME_LEN+4];
        byte[] lenBuf = new byte[4];
        // lenBuf carries the requested read length, 2808, in the 4-byte form that C converts.
        C.int2lArry(lenBuf, buf.length);
        FileExApi.ReadFileEx_Api("TmsHead", buf, 0, lenBuf);
            TempTmsHead = getTmsHead(buf);
        	for(i=0;i<TempTmsHead.BinfileNum;i++)
            {
            	// String.trim also removes '\0', so a name stored zero-padded in its 20-byte field
            	// still matches "app.bin".
            	if(new String(name).trim().equals(new String(TempTmsHead.BinFile[i].BinFileName).trim()))
            	{
                    if(filetype == TempTmsHead.BinFile[i].BinFileType)
                    {
                        break;
                    }
            	}                        
            }
        	// The loop stops early only on a match. So i < count means the entry exists, and
        	// otherwise i equals the count, which is the next free slot.
        	if(i<TempTmsHead.BinfileNum)//这个文件是我们需要的，并不是新添加的
        	{
        		return 1;
        	}
            // The new slot's length field is left as getTmsHead produced it and is not set here.
            ByteUtils.strcpy(TempTmsHead.BinFile[i].BinFileName,name);//开始操作TMS文件头
            TempTmsHead.BinFile[i].BinFileType = filetype;
            TempTmsHead.BinfileNum ++;
            TempTmsHead.CrcFlag = SetTmsCrc(TempTmsHead);
        putTmsHeadToBytes(buf, TempTmsHead);
        FileExApi.SaveWholeFileEx_Api("TmsHead", buf, TMS_HEAD_FILE_NAME_LEN+4);
        return 0;
    }
    
    /**
     * XORs the count with the length and type of all 100 slots, used or not. With count 1, slot 0
     * at length 0 and type 1, and every other slot zero, the result is 1^0^1 = 0.
     */
    private static int SetTmsCrc(TMSHEAD FileHead)
    {
        int i;
        int CrcFlag = FileHead.BinfileNum;
        for(i = 0;i<100;i++)
        {
            CrcFlag = CrcFlag^FileHead.BinFile[i].BinFileLen;
            CrcFlag = CrcFlag^FileHead.BinFile[i].BinFileType;
        }
        return CrcFlag;
    }
    
    /**
     * Writes len entries back to back, each as its name bytes followed by a 4-byte IsUpdateDoen. A
     * buffer shorter than len*24 is left untouched.
     */
    private static void sendTmsInfoUpFileStrDatasToBytes(byte[] Bytes,TMSINFOUPFILESTR[] data,int len)
    {
    	if(Bytes.length<len*(TMS_FILE_NAME_LEN+4)) return;
    	byte[] bLen;
    	int pos = 0,i;
    	for(i=0;i<len;i++)
    	{
    		System.arraycopy(data[i].FileName, 0, Bytes, pos, data[i].FileName.length);
    		pos = pos+data[i].FileName.length;
    		bLen = new byte[4];
    		C.int2lArry(bLen, data[i].IsUpdateDoen);
    		System.arraycopy(bLen, 0, Bytes, pos, 4);
    		pos = pos+4;
    	}
    }
    
    /**
     * A zero count returns an empty head without reading the check value. Otherwise entry i sits
     * at a stride of name length plus 8. With 20-byte names, entry 1 has its name at bytes 32–51,
     * its length at 52 and its type at 56, and the check value is read at 2804.
     */
    protected static TMSHEAD getTmsHead(byte[] buff) 
	{
    	byte[] bSrc;
    	int i;
    	bSrc = new byte[4];
   	 	System.arraycopy(buff, 0, bSrc, 0, 4);
   	 	TMSHEAD ret = new TMSHEAD();
   	 	ret.BinfileNum = C.lArry2int(bSrc);
   	 	if(ret.BinfileNum == 0)
   	 	{
   	 		ret.BinfileNum = 0;
   	 	}else{
		 	bSrc = new byte[4];
			 System.arraycopy(buff, 4+((TMS_FILE_NAME_LEN+8)*100) , bSrc, 0, 4);
			 ret.CrcFlag = C.lArry2int(bSrc);
			 byte[] temp = null;
			 for(i=0;i<ret.BinfileNum;i++)
			 {
				 temp = new byte[(ret.BinFile[i].BinFileName).length];
				 System.arraycopy(buff,4+((ret.BinFile[i].BinFileName).length+8)*i,temp,0,temp.length);
				 ret.BinFile[i].BinFileName = temp;
				 bSrc = new byte[4];
				 System.arraycopy(buff,24+((ret.BinFile[i].BinFileName).length+8)*i,bSrc,0,4);
				 ret.BinFile[i].BinFileLen = C.lArry2int(bSrc);
				 bSrc = new byte[4];
				 System.arraycopy(buff, 28+((ret.BinFile[i].BinFileName).length+8)*i,bSrc,0,4);
				 ret.BinFile[i].BinFileType = C.lArry2int(bSrc);
				 bSrc = null;
				 temp = null;
			 }
   	 	}		     		 
		 return ret;
	}
	/**
	 * The inverse of getTmsHead. Only the first BinfileNum slots are written, so later slots in
	 * desc keep whatever bytes they held.
	 */
	protected static void putTmsHeadToBytes(byte[] desc, TMSHEAD srect)
	{
		byte[] bDesc = new byte[4];
		C.int2lArry(bDesc, srect.BinfileNum);
		System.arraycopy(bDesc, 0, desc, 0, 4);
		int pos = 0;
		int i;
		for(i=0;i<srect.BinfileNum;i++)
		{
			 System.arraycopy(srect.BinFile[i].BinFileName, 0, desc,4+pos,TMS_FILE_NAME_LEN);
			 bDesc = new byte[4];
			 C.int2lArry(bDesc, srect.BinFile[i].BinFileLen);
			 System.arraycopy(bDesc, 0, desc, 4+pos+TMS_FILE_NAME_LEN, 4);
			 bDesc = new byte[4];
			 C.int2lArry(bDesc, srect.BinFile[i].BinFileType);
			 System.arraycopy(bDesc, 0, desc, 4+pos+TMS_FILE_NAME_LEN+4, 4); 
			 pos = pos + TMS_FILE_NAME_LEN+8;
		}
		bDesc = new byte[4];
		C.int2lArry(bDesc, srect.CrcFlag);
		System.arraycopy(bDesc , 0, desc, 4+(TMS_FILE_NAME_LEN+8)*100, 4);
	}
	
	 /**
	  * Builds a two-entry head. The filename buffer is reused, which works only because
	  * "file2.txt" has the same length as "file1.txt" and overwrites it completely. CrcFlag is the
	  * fixed value 0xff, not a SetTmsCrc result.
	  */
	 private static void DebugputDataToTmsData(byte[] TestTmsHeadBuf)
	    {
	    	TMSHEAD TestTmsHead = new TMSHEAD();
	        TestTmsHead.BinfileNum = 2;
	        byte[] filename = new byte[TMS_FILE_NAME_LEN];
	        byte[] xx = new String("file1.txt").getBytes();
	        System.arraycopy(xx, 0, filename, 0, xx.length);
	        
	        System.arraycopy(filename, 0, TestTmsHead.BinFile[0].BinFileName,0,TMS_FILE_NAME_LEN);
	        TestTmsHead.BinFile[0].BinFileLen = 96;
	        TestTmsHead.BinFile[0].BinFileType = 1;
	        TestTmsHead.CrcFlag = 0xff;			
			
			 xx = new String("file2.txt").getBytes();
			 System.arraycopy(xx, 0, filename, 0, xx.length);
			 System.arraycopy(filename,0,TestTmsHead.BinFile[1].BinFileName,0,TMS_FILE_NAME_LEN);
	        TestTmsHead.BinFile[1].BinFileLen = 97;
	        TestTmsHead.BinFile[1].BinFileType = 2;
	       
	        putTmsHeadToBytes(TestTmsHeadBuf, TestTmsHead);
	    }
	    /**
	     * Serializes the sample head, parses it back and sends every field as text through the
	     * display callback, so the two byte layouts can be compared by eye.
	     */
	    public static void debugPutAndGetTmsHead()
	    {
	        int i;
	        byte[] TestTmsHeadBuf = new byte[TMS_HEAD_FILE_NAME_LEN+4];
	        DebugputDataToTmsData(TestTmsHeadBuf);
	        TMSHEAD TestTmsHead = new TMSHEAD();
	        TestTmsHead = getTmsHead(TestTmsHeadBuf);
	        if(TestTmsHead.BinfileNum == 0)
	        	return;
	        String Mas = "";
	        Mas = Mas+("tmsHead.BinfileNum= "+TestTmsHead.BinfileNum+"\r\n");
	        Mas = Mas+("tmsHead.CrcFlag= "+TestTmsHead.CrcFlag+"\r\n");
	        for(i=0;i<TestTmsHead.BinfileNum; i++)
	        {
	        	Mas = Mas+("tmsHead.BinFile["+i+"].BinFileName= "+new String(TestTmsHead.BinFile[i].BinFileName)+"\r\n");
	        	Mas = Mas+("tmsHead.BinFile["+i+"].BinFileLen= "+TestTmsHead.BinFile[i].BinFileLen+"\r\n");
	        	Mas = Mas+("tmsHead.BinFile["+i+"].BinFileType= "+TestTmsHead.BinFile[i].BinFileType+"\r\n");
	        }
	        PPUpdate.updateSerialPortAndShowOper.displayContentCallback(Mas);
	      

	    }
}
