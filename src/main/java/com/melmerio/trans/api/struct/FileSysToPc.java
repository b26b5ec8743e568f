package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

/**
 * The serialized form is header, length, list length, the 50 file entries, CRC and trailer:
 * 4 + 4 + 2 + 50 * 20 + 4 + 4 = 1018, padded to 1020.
 */
public class FileSysToPc implements StructInterface {

	private byte[] PackHead=new byte[4];
	private byte[] PackLen=new byte[4];
	private byte[] FileListLen=new byte[2];
	/**
	 * 50 entries of 20 bytes each, written and read between the list length and the CRC.
	 */
	private byte[][] FileSysData=new byte[50][20];
	private byte[] FileSysCRC=new byte[4];
	private byte[] PackEnd=new byte[4];
	
	public byte[] getPackHead() {
		return PackHead;
	}
	public void setPackHead(byte[] packHead) {
		PackHead = packHead;
	}
	public byte[] getPackLen() {
		return PackLen;
	}
	public void setPackLen(byte[] packLen) {
		PackLen = packLen;
	}
	public byte[] getFileListLen() {
		return FileListLen;
	}
	public void setFileListLen(byte[] fileListLen) {
		FileListLen = fileListLen;
	}
	public byte[][] getFileSysData() {
		return FileSysData;
	}
	public void setFileSysData(byte[][] fileSysData) {
		FileSysData = fileSysData;
	}
	public byte[] getFileSysCRC() {
		return FileSysCRC;
	}
	public void setFileSysCRC(byte[] fileSysCRC) {
		FileSysCRC = fileSysCRC;
	}
	public byte[] getPackEnd() {
		return PackEnd;
	}
	public void setPackEnd(byte[] packEnd) {
		PackEnd = packEnd;
	}
	@Override
	public byte[] toBytes() {
		byte[] bean = new byte[size()];
		int nShift=0;
		byte[] packHead_bs = PackHead;
		System.arraycopy(packHead_bs, 0, bean, nShift, packHead_bs.length);
		nShift+=packHead_bs.length;
		byte[] packLen_bs = PackLen;
		System.arraycopy(packLen_bs, 0, bean, nShift, packLen_bs.length);
		nShift+=packLen_bs.length;
		byte[] fileListLen_bs = FileListLen;
		System.arraycopy(fileListLen_bs, 0, bean, nShift, fileListLen_bs.length);
		nShift+=fileListLen_bs.length;
		for (byte[] fileSysData_bs : FileSysData) {
			System.arraycopy(fileSysData_bs, 0, bean, nShift, fileSysData_bs.length);
			nShift+=fileSysData_bs.length;
		}
		
		byte[] fileSysCRC_bs = FileSysCRC;
		System.arraycopy(fileSysCRC_bs, 0, bean, nShift, fileSysCRC_bs.length);
		nShift+=fileSysCRC_bs.length;
		byte[] packEnd_bs = PackEnd;
		System.arraycopy(packEnd_bs, 0, bean, nShift, packEnd_bs.length);
		nShift+=packEnd_bs.length;
		// pad to a multiple of 4 bytes
		if (nShift % 4 != 0) {
			// With default lengths nShift is 1018, so 2 zero bytes finish the 1020-byte block.
			byte[] packEnd_rs = new byte[4 - (nShift % 4)];
			System.arraycopy(packEnd_rs, 0, bean, nShift, packEnd_rs.length);
		}
		return bean;
	}
	/**
	 * Reads the fields in the order toBytes writes them, each at the length it currently has.
	 */
	@Override
	public void toBean(byte[] bb) {
		int nShift=0;
		byte[] packHead_bs = new byte[PackHead.length];
		System.arraycopy(bb, nShift, packHead_bs, 0,packHead_bs.length);
		PackHead=packHead_bs;
		nShift+=packHead_bs.length;
		byte[] packLen_bs = new byte[PackLen.length];
		System.arraycopy(bb, nShift, packLen_bs, 0,packLen_bs.length);
		PackLen=packLen_bs;
		nShift+=packLen_bs.length;
		byte[] fileListLen_bs = new byte[FileListLen.length];
		System.arraycopy(bb, nShift, fileListLen_bs, 0,fileListLen_bs.length);
		FileListLen=fileListLen_bs;
		nShift+=fileListLen_bs.length;
		byte[][] fileSysData_bs = new byte[FileSysData.length][];
		for (int i = 0; i < fileSysData_bs.length; i++) {
			fileSysData_bs[i] = new byte[FileSysData[i].length];
			System.arraycopy(bb, nShift, fileSysData_bs[i], 0, fileSysData_bs[i].length);
			nShift+=fileSysData_bs[i].length;
		}
		FileSysData=fileSysData_bs;
		
		byte[] fileSysCRC_bs = new byte[FileSysCRC.length];
		System.arraycopy(bb, nShift, fileSysCRC_bs, 0,fileSysCRC_bs.length);
		FileSysCRC=fileSysCRC_bs;
		nShift+=fileSysCRC_bs.length;
		byte[] packEnd_bs = new byte[PackEnd.length];
		System.arraycopy(bb, nShift, packEnd_bs, 0,packEnd_bs.length);
		PackEnd=packEnd_bs;
		
		
	}
	/**
	 * Counts the serialized arrays and file entries at their current lengths, rounded up to a
	 * multiple of 4.
	 */
	@Override
	public int size() {
		int size = PackHead.length+PackLen.length+FileListLen.length+FileSysCRC.length+PackEnd.length;
		for (byte[] fileSysData_bs : FileSysData) size+=fileSysData_bs.length;
		return size % 4 != 0 ? size+4-(size%4) : size;
	}

}
