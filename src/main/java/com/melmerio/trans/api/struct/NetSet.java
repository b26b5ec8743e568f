/*
 * Holds seven fixed-width byte fields and converts them to and from one flat byte image through
 * the StructInterface methods. size() sums the current array lengths and rounds the sum up to a
 * multiple of 4. toBytes() allocates that many bytes and copies the fields back to back in
 * declaration order, and toBean() reads them back in the same order, using each field's current
 * length as its width. The three methods agree only while the arrays keep the same lengths on both
 * sides, so a setter that swaps in an array of another length changes the layout.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

/**
 * 以太网设置
 */
public class NetSet implements StructInterface{

	/**
	 * The default widths give a layout of 16+6+16+6+16+16+16 = 92 bytes: server IP at 0, its port
	 * at 16, server 2 IP at 22, its port at 38, client IP at 44, gateway at 60 and mask at 76.
	 */
	public byte [] NetServerIp=new byte[16]; //以太网服务器IP
	public byte [] NetServerPort=new byte[6];//以太网服务器端口
	public byte [] NetServer2Ip=new byte[16];  //以太网服务器2的IP
	public byte [] NetServer2Port=new byte[6];//以太网服务器2的端口
	public byte [] NetClientIp=new byte[16];//以太网客户端IP
	public byte [] NetGate=new byte[16];   //以太网网关
	public byte [] NetMask=new byte[16];   //以太网掩码
	
	public byte[] getNetServerIp() {
		return NetServerIp;
	}
	public void setNetServerIp(byte[] netServerIp) {
		NetServerIp = netServerIp;
	}
	public byte[] getNetServerPort() {
		return NetServerPort;
	}
	public void setNetServerPort(byte[] netServerPort) {
		NetServerPort = netServerPort;
	}
	public byte[] getNetServer2Ip() {
		return NetServer2Ip;
	}
	public void setNetServer2Ip(byte[] netServer2Ip) {
		NetServer2Ip = netServer2Ip;
	}
	public byte[] getNetServer2Port() {
		return NetServer2Port;
	}
	public void setNetServer2Port(byte[] netServer2Port) {
		NetServer2Port = netServer2Port;
	}
	public byte[] getNetClientIp() {
		return NetClientIp;
	}
	public void setNetClientIp(byte[] netClientIp) {
		NetClientIp = netClientIp;
	}
	public byte[] getNetGate() {
		return NetGate;
	}
	public void setNetGate(byte[] netGate) {
		NetGate = netGate;
	}
	public byte[] getNetMask() {
		return NetMask;
	}
	public void setNetMask(byte[] netMask) {
		NetMask = netMask;
	}
	
	
	@Override
	public byte[] toBytes() {		
		// temp is sized by size(), so it already includes any pad bytes, and Java zero-fills it,
		// so pad bytes that are not written stay 0.
		byte [] temp = new byte[size()];	
		int offset=0;
		
		byte [] byte_NetServerIp=new byte [NetServerIp.length];
		byte_NetServerIp = NetServerIp;
		System.arraycopy(byte_NetServerIp, 0, temp, offset, byte_NetServerIp.length);
		offset+=byte_NetServerIp.length;
		
		byte [] byte_NetServerPort=new byte [NetServerPort.length];
		byte_NetServerPort = NetServerPort;
		System.arraycopy(byte_NetServerPort, 0, temp, offset, byte_NetServerPort.length);
		offset+=byte_NetServerPort.length;
		
		byte [] byte_NetServer2Ip=new byte [NetServer2Ip.length];
		byte_NetServer2Ip = NetServer2Ip;
		System.arraycopy(byte_NetServer2Ip, 0, temp, offset, byte_NetServer2Ip.length);
		offset+=byte_NetServer2Ip.length;
		
		byte [] byte_NetServer2Port=new byte [NetServer2Port.length];
		byte_NetServer2Port = NetServer2Port;
		System.arraycopy(byte_NetServer2Port, 0, temp, offset, byte_NetServer2Port.length);
		offset+=byte_NetServer2Port.length;
		
		byte [] byte_NetClientIp=new byte [NetClientIp.length];
		byte_NetClientIp = NetClientIp;
		System.arraycopy(byte_NetClientIp, 0, temp, offset, byte_NetClientIp.length);
		offset+=byte_NetClientIp.length;
		
		byte [] byte_NetGate=new byte [NetGate.length];
		byte_NetGate = NetGate;
		System.arraycopy(byte_NetGate, 0, temp, offset, byte_NetGate.length);
		offset+=byte_NetGate.length;
		
		byte [] byte_NetMask=new byte [NetMask.length];
		byte_NetMask = NetMask;
		System.arraycopy(byte_NetMask, 0, temp, offset, byte_NetMask.length);
		offset+=byte_NetMask.length;
		
		// With the default widths, offset is 92 here, so mod is 0 and no padding is written;
		// copying the zeroed byteex only rewrites bytes that are already 0.
		int mod = offset % 4;//取模
		if (mod != 0) {//如果不是4的倍数则补齐
			int ex = 4 - mod;
			byte[] byteex = new byte[ex];
			System.arraycopy(byteex, 0, temp, offset, byteex.length);
		}
		return temp;
	}

	@Override
	public int size() {		
		// This must list the same fields that toBytes() copies, or the image and its allocated
		// length disagree.
		int total =NetServerIp.length+NetServerPort.length+NetServer2Ip.length
				+NetServer2Port.length+NetClientIp.length+NetGate.length+NetMask.length;
		// This rounds up: a total of 93 gives mod 1 and becomes 96.
		int mod = total % 4;//取模
		if (mod != 0) {
			total += 4 - mod;
		}
		return total;
	}

	@Override
	public void toBean(byte[] buffer) {
		// buffer must hold at least the sum of the current field lengths (92 by default), or
		// System.arraycopy throws IndexOutOfBoundsException; trailing pad bytes are not read.
		int offset=0;
		
		byte [] byte_NetServerIp=new byte [NetServerIp.length];
		System.arraycopy(buffer,offset, byte_NetServerIp, 0, byte_NetServerIp.length);
		offset+=byte_NetServerIp.length;
		// Each field gets a fresh array, so later changes to buffer do not reach the bean.
		NetServerIp = byte_NetServerIp;
		
		byte [] byte_NetServerPort=new byte [NetServerPort.length];
		System.arraycopy(buffer,offset, byte_NetServerPort, 0, byte_NetServerPort.length);
		offset+=byte_NetServerPort.length;
		NetServerPort = byte_NetServerPort;
		
		byte [] byte_NetServer2Ip=new byte [NetServer2Ip.length];
		System.arraycopy(buffer,offset, byte_NetServer2Ip, 0, byte_NetServer2Ip.length);
		offset+=byte_NetServer2Ip.length;
		NetServer2Ip = byte_NetServer2Ip;
		
		byte [] byte_NetServer2Port=new byte [NetServer2Port.length];
		System.arraycopy(buffer,offset, byte_NetServer2Port, 0, byte_NetServer2Port.length);
		offset+=byte_NetServer2Port.length;
		NetServer2Port = byte_NetServer2Port;
		
		byte [] byte_NetClientIp=new byte [NetClientIp.length];
		System.arraycopy(buffer,offset, byte_NetClientIp, 0, byte_NetClientIp.length);
		offset+=byte_NetClientIp.length;
		NetClientIp = byte_NetClientIp;
		
		byte [] byte_NetGate=new byte [NetGate.length];
		System.arraycopy(buffer,offset, byte_NetGate, 0, byte_NetGate.length);
		offset+=byte_NetGate.length;
		NetGate = byte_NetGate;
		
		byte [] byte_NetMask=new byte [NetMask.length];
		System.arraycopy(buffer,offset, byte_NetMask, 0, byte_NetMask.length);
		NetMask = byte_NetMask;
	}

}
