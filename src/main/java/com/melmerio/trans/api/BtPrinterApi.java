/*
 * Drives a Bluetooth receipt printer by building its byte commands in one shared static buffer and
 * then sending that buffer over an RFCOMM socket. The formatting, text, image, barcode and QR
 * methods append bytes at g_PrnMemBufLen and advance it. Nothing leaves the device until
 * PrnStart_Api streams the buffer out in chunks and then empties it. PrnOpen_Api connects to an
 * address and remembers it, so PrnStart_Api can reconnect when the socket is null; PrnClose_Api
 * releases the streams and the socket. All state is static, so every caller in the process shares
 * one connection and one pending buffer.
 */
package com.melmerio.trans.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.melmerio.utils.ByteUtils;
import com.melmerio.utils.CommonConvert;
import com.melmerio.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

public class BtPrinterApi {
	
	public static final String ENCODING_GBK = "GBK";
	public static final String ENCODING_UTF8 = "UTF-8";
	
	/**
	 * 定义辅助说明的常量
	 */
	public static final int LANG_CH = 0; // 简体中文
	public static final int LANG_PERSIAN = 1; // 波斯语
	/**
	 * Capacity of g_PrnMemBuf, 102400 bytes; the appending methods here do not check it before
	 * writing.
	 */
	public final static int bufSize = 100 * 1024; // 缓冲区大小
	public static byte[] g_PrnMemBuf = new byte[bufSize]; // 存放所要出去的小票格式化字串
	/**
	 * Write offset into g_PrnMemBuf: each append copies at this offset and then adds the number of
	 * bytes written, and PrnStart_Api and PrnClrBuff_Api reset it to 0.
	 */
	public static int g_PrnMemBufLen; // g_PrnMemBuf中已存放的字节数
	public static BluetoothSocket blueSocket = null; // 蓝牙连接
	/**
	 * Last address passed to PrnOpen_Api, reused by PrnStart_Api to reconnect when blueSocket is
	 * null.
	 */
	public static String g_MacAddr = "";
	private static BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	public static String SPP_UUID = ""; // SPP串口服务的UUID号
	private static OutputStream blueOut; // 蓝牙数据输出流
	private static InputStream blueIn; // 蓝牙数据输入流
	public static int lainjie = 0;
	public static int stopTime = 2000;
	/**
	 * Charset that PrnStr_Api uses to turn text into bytes; setEncoding changes it for all later
	 * calls.
	 */
	public static String encoding = ENCODING_GBK;
	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	public int errCode = 0;
	public String errMsg = "";
	
	public static void setEncoding(String enc) {
		encoding = enc;
	}

	/**
	 * @function 打印机打开
	 * @param StrAddress:蓝牙地址
	 * @return 0：成功 1:失败
	 */
	public static int PrnOpen_Api(String StrAddress) {
		// Stored before connecting, so the address is kept even if this connection fails and a
		// later PrnStart_Api retries it.
		g_MacAddr = StrAddress;
		BluetoothDevice device = null;
		try {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// Discovery is cancelled before connecting because an ongoing scan slows an RFCOMM
			// connect, and the half-second sleep follows that cancel.
			mBluetoothAdapter.cancelDiscovery();
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			/**
			 * 获取远程设备
			 */
			device = mBluetoothAdapter.getRemoteDevice(StrAddress);
			/**
			 * 获取BluetoothSocket
			 */
			blueSocket = device
					.createInsecureRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
			mBluetoothAdapter.cancelDiscovery();
			// Spins for at most 2000 ms retrying cancelDiscovery until it reports success, then
			// connects either way.
			if (mBluetoothAdapter.isDiscovering()) {
				long starttime = System.currentTimeMillis();
				while (System.currentTimeMillis() - starttime <= 2000) {
					if (mBluetoothAdapter.cancelDiscovery()) {
						break;
					}
				}
			}
			// connect blocks until the link is up or throws; on success init queues the printer
			// initialisation bytes.
			blueSocket.connect();
			init();
			return 0;
		} catch (Exception e) {
			// Any exception in the first attempt leads to a second attempt, which opens an RFCOMM
			// socket on channel 1 by calling createRfcommSocket through reflection.
			Log.writeLog(e);
			try {
				Method m;
				m = device.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
				blueSocket = (BluetoothSocket) m.invoke(device, 1);
				if(mBluetoothAdapter.isDiscovering())
				{
					long starttime = System.currentTimeMillis();
					while((System.currentTimeMillis()-starttime)<=2000)
					{
						if(mBluetoothAdapter.cancelDiscovery())
						{
							break;
						}
					}
				}
				blueSocket.connect();
				init();
				return 0;
			} catch (Exception e1) {
				Log.writeLog(e1);
				// When both attempts fail, the streams and the socket are cleared so callers see a
				// closed state, and 1 is returned.
				blueIn = null;
				blueOut = null;
				blueSocket = null;
				return 1;
			}
		}
	}

	/**
	 * @function 打印机关闭
	 */
	public static void PrnClose_Api() {
		// Each resource is closed in its own try, so a failure on one does not stop the others;
		// the field is nulled on either path, so PrnStart_Api reconnects next time.
		try {
			if (blueIn != null) {
				blueIn.close();
				blueIn = null;
			}
		} catch (Exception e) {
			blueIn = null;
			e.printStackTrace();
		}

		try {
			if (blueOut != null) {
				// flush pushes out any bytes still held by the stream before it is closed.
				blueOut.flush();
				blueOut.close();
				blueOut = null;
			}
		} catch (Exception e) {
			blueOut = null;
			e.printStackTrace();
		}
		try {
			if (blueSocket != null) {
				blueSocket.close();
				blueSocket = null;
			}
		} catch (Exception e) {
			blueSocket = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化打印机
	 */
	private static void init() {
		// Sends whatever is already pending first, so the 2-byte initialisation command lands at
		// the start of a fresh buffer and goes out with the next PrnStart_Api call rather than at
		// once.
		PrnStart_Api();
		byte[] send = new byte[] { 0x1b, 0x40 };
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, send, 0, send.length);
		g_PrnMemBufLen = g_PrnMemBufLen + 2;
	}
	
	/**
	 * 压纸
	 * @param paper
	 */
	public static int PrnStep_Api(int paper) {
		// A negative count returns 1 with nothing queued; otherwise pending bytes are sent first
		// and the command goes into the emptied buffer.
		if (paper < 0) {
			return 1;
		}
		PrnStart_Api();
		byte[] send = new byte[] {};
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, send, 0, 3);
		g_PrnMemBufLen = g_PrnMemBufLen + 3;
		return 0;
	}
	
	public static int PrnStatus_Api() {
		byte[] send = CommonConvert.hexStringToByte("");
		try {
			// Streams are taken from the current socket, so a null blueSocket raises an exception
			// that the catch turns into 0xff.
			blueIn = blueSocket.getInputStream();
			blueOut = blueSocket.getOutputStream();
			blueOut.write(send);
			blueOut.flush();
			long starttime = System.currentTimeMillis();
			// Busy-polls available() with no sleep until bytes arrive or 30000 ms pass, and
			// returns 0xff on timeout.
			while (true) {
				if ((System.currentTimeMillis() - starttime) >= 30000) {
					return 0xff;
				}
				int ret = blueIn.available();
				if (ret > 0) {
					byte[] data = new byte[ret];
					// Everything available is read at once and compared as hex text: a single
					// reply byte 0x00 gives 0 and 0x01 gives 1, while any other byte or a
					// multi-byte reply such as "0001" gives 0xff.
					blueIn.read(data, 0, data.length);
					String strData = CommonConvert.bytesToHexString(data);
					if ("00".equals(strData)) {
						return 0;
					} else if ("01".equals(strData)) {
						return 1;
					} else {
						return 0xff;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0xff;
		}
	}
	
	/**
	 * 清打印缓冲区
	 */
	public static void PrnClrBuff_Api() {
		// A new array is allocated instead of zeroing the old one; the reset offset alone decides
		// what PrnStart_Api sends.
		g_PrnMemBuf = new byte[bufSize];
		g_PrnMemBufLen = 0;
	}
	
	/**
	 * 设置左边界
	 * @param leftIndent
	 */
	public static int PrnLeftIndSet_Api(int leftIndent) {
		byte[] temp = new byte[4];
		temp[0] = 0x1D;
		temp[1] = 0x4c;
		// The indent goes out as a 16-bit value, low byte first; for example, 300 becomes 300 %
		// 256 = 44 and then 300 / 256 = 1.
		temp[2] = (byte) (leftIndent % 256);
		temp[3] = (byte) (leftIndent / 256);
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
		g_PrnMemBufLen += temp.length;
		return 0;
	}
	
	/**
	 * 设置行间距
	 * @param rowLen
	 * @param wordLen
	 */
	public static void PrnLineSpaceSet_Api(int rowLen, int wordLen){
		// Two commands are appended, row spacing and then character spacing.
		byte[] temp = new byte[3];
		temp[0] = 0x1b;
		temp[1] = 0x33;
		// The cast keeps only the low 8 bits, so 300 is sent as 44.
		temp[2] = (byte) rowLen;
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
		g_PrnMemBufLen = g_PrnMemBufLen + temp.length;
		temp = new byte[3];
		temp[0] = 0x1b;
		temp[1] = 0x20;
		temp[2] = (byte) wordLen;
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
		g_PrnMemBufLen = g_PrnMemBufLen + temp.length;
	}
	
	/**
	 * 设置国标码西文字体大小，国标码汉字字体大小，其他情况保持旧值（小：16，中：24，大：32，字库0,1,2）
	 * @param engFontSize 英文字体大小
	 * @param chFontSize 中文字体大小
	 * @param attr 辅助属性 D0：反白 D5：倍宽 D4:倍高
	 */
	public static void PrnFontSet_Api(int engFontSize, int chFontSize, int attr) {
		byte[] temp = new byte[16];
		// Bits read from attr: bit 0 is reverse, bit 1 tall, bit 4 wide and bit 5 bold; other bits
		// are ignored.
		int nISRWhite = (attr & 0x01) != 0 ? 1 : 0; // 反显
		int nISRTall = ((attr >> 1) & 0x01) != 0 ? 1 : 0; // 高
		int nISRWide = ((attr >> 4) & 0x01) != 0 ? 1 : 0; // 宽
		int nISRBold = ((attr >> 5) & 0x01) != 0 ? 1 : 0; // 粗体
		
		temp[0] = 0x1b;
		temp[1] = 0x4D;
		// Only 24 selects 0; 16 and any other size select 1.
		switch (engFontSize) {
			case 16:
				temp[2] = 1;
				break;
			case 24:
	            temp[2] = 0;
				break;
			default:
	            temp[2] = 1;
		}
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, 3);
		g_PrnMemBufLen = g_PrnMemBufLen + 3;
		
		// The second command reuses the two leading bytes of the first and changes only the value:
		// 0x11 for 16, and 0x10 for 24 or any other size.
		switch (chFontSize) {
		case 16:
			temp[2] = 0x11;
			break;
		case 24:
	        temp[2]= 0x10;
			break;
		default:
	        temp[2] = 0x10;
		}
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, 3);
		g_PrnMemBufLen = g_PrnMemBufLen + 3;
		
		temp[0] = 0x1D;
	    temp[1] = 0x21;
	    temp[2] = 0;
	    // Reverse or wide sets 0x10, and tall or bold adds 0x01; for example, attr 0x11 gives
	    // 0x10, attr 0x12 gives 0x11, and attr 0 gives 0.
	    if ((nISRWhite != 0) || (nISRWide != 0)) {
			temp[2] = 0x10;
		}
	    if ((nISRTall != 0) || (nISRBold != 0)) {
			temp[2] = (byte) (temp[2] | 0x01);
		}
	    ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, 3);
	    g_PrnMemBufLen += 3;
	}
	
	/**
	 * 加粗设置
	 * @param on true-加粗 false-取消
	 */
	public static void PrnHTSet_Api(boolean on) {
		byte[] temp = new byte[3];
		temp[0] = 0x1b;
		temp[1] = 0x45;
		// true sends the value 1 and false sends 0.
		if (on) {
			temp[2] = 0x1;
		} else {
			temp[2] = 0;
		}
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
		g_PrnMemBufLen += temp.length;
	}
	
	/**
	 * 设置对齐方式
	 * @param align 0:左对齐 1居中 2右对齐
	 */
	public static void PrnAlignSet_Api(int align) {
		byte[] temp = new byte[3];
		temp[0] = 0x1b;
		temp[1] = 0x61;
		temp[2] = (byte) align;
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
		g_PrnMemBufLen += temp.length;
	}
	/**
	 * 打印字符串内容
	 * @param strPrint 打印内容
	 * @return 0：成功      非0：失败
	 */
	public static int PrnStr_Api(String strPrint) {
		// A newline is appended so each call prints its own line; the text is encoded with the
		// current encoding field, which is GBK unless setEncoding changed it.
		strPrint += "\n";
		byte[] temp = null;
		try {
			temp = strPrint.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
		g_PrnMemBufLen += temp.length;
		return 0;
	}
	
	/**
	 * 文字放大
	 * @param zoomFlag true-放大 false-取消
	 */
	public static void PrnZoom_Api(boolean zoomFlag){
		byte[] temp = new byte[3];
		// Both branches append the same command that ends PrnFontSet_Api, with 0x01 to enlarge and
		// 0x00 to restore.
		if (zoomFlag) {
			temp[0] = 0x1d;
			temp[1] = 0x21;
			temp[2] = 0x01;
			ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
			g_PrnMemBufLen += temp.length;
		} else {
			temp[0] = 0x1d;
			temp[1] = 0x21;
			temp[2] = 0x00;
			ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
			g_PrnMemBufLen += temp.length;
		}
	}
	
	public static void PrnLessen_Api(boolean flag) {
		byte[] temp = new byte[3];
		// Same command as the first two in PrnFontSet_Api, with 0x10 when flag is false and 0x11
		// when it is true.
		if (!flag) {
			temp[0] = 0x1B;
			temp[1] = 0x4D;
			temp[2] = 0x10;
			ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
			g_PrnMemBufLen += temp.length;
		}
		else
		{
			temp[0] = 0x1B;
			temp[1] = 0x4D;
			temp[2] = 0x11;
			ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
			g_PrnMemBufLen += temp.length;
		}
	}
	
	/**
	 * @function 打印一条横线
	 * @param line
	 */
	public static void PrnLine_Api(boolean line) {
		byte[] temp = new byte[] {};
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, 3);
		g_PrnMemBufLen += 3;
	}
	
	/**
	 * 打印缓冲区内容
	 * @return int =0 -打印成功 其他-打印失败
	 */
	public static int PrnStart_Api() {
		try {
			// An empty buffer returns 8 without touching the connection; the finally block still
			// runs and sleeps for a second.
			if (g_PrnMemBufLen == 0) {
				return 8;
			}
			// Reconnecting runs init, which calls this method again; that nested call sends the
			// pending bytes and leaves only the 2-byte init command, which this call then sends.
			// If reconnecting fails, blueSocket stays null, the next line throws, and the result
			// is 1.
			if (blueSocket == null) {
				PrnOpen_Api(g_MacAddr);
			}
			blueIn = blueSocket.getInputStream();
			blueOut = blueSocket.getOutputStream();
			// Data goes out in 1024-byte writes, each flushed and followed by a 500 ms pause; 2500
			// bytes go out as 1024, 1024 and then a final 452-byte write, after which the method
			// returns.
			int models = 1024;
			int sum = g_PrnMemBufLen;
			int count = 0;
			byte[] temp = null;
			while (count < sum) {
				if ((sum - count) < models) {
					temp = new byte[(sum - count)];
					System.arraycopy(g_PrnMemBuf, count, temp, 0, temp.length);
					blueOut.write(temp);
					blueOut.flush();
					Thread.sleep(500);
					return 0;
				}
				temp = new byte[models];
				System.arraycopy(g_PrnMemBuf, count, temp, 0, temp.length);
				blueOut.write(temp);
				blueOut.flush();
				count += models;
				Thread.sleep(500);
			}
			// Reached when the length is an exact multiple of 1024, for example 2048 bytes sent in
			// two full writes.
			return 0;
		} catch (Exception e1) {
			Log.writeLog(e1);
			// Any write or connect failure closes the connection so the next call reconnects, and
			// 1 is returned.
			PrnClose_Api();
			return 1;
		} finally {
			try {
				// Runs on success and failure alike, so pending bytes are discarded even when
				// sending failed; it then waits one second.
				g_PrnMemBufLen = 0;
				g_PrnMemBuf = new byte[bufSize];
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 打印字串对应字符串的动态LOGO图形
	 * @param logo 图形字串
	 * @return int =0 成功其他失败
	 */
	public static int PrnLogo_Api(String logo) {
		// The hex text is converted to bytes and prefixed with the two-byte graphic command, so
		// the string must already hold the size bytes and dot data that follow it.
		byte[] temp = CommonConvert.hexStringToByte(logo);
		byte[] header2 = new byte[temp.length + 2];
		header2[0] = 0x1d;
		header2[1] = 0x2a;
		ByteUtils.memcpy(header2, 2, temp, 0, temp.length);
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, header2, 0, header2.length);
		g_PrnMemBufLen += header2.length;
		byte[] send = new byte[] {};
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, send, 0, 3);
		g_PrnMemBufLen += 3;
		return 0;
	}
	
	/**
	 * 图像打印
	 * @param bitmap 图像数据
	 * @return int =0 -成功 其他失败
	 */
	public static int PrnLogo_Api(Bitmap bitmap) {
		if (bitmap == null)
			return 1;
		int nwidth = bitmap.getWidth();
		int high = bitmap.getHeight();
		byte[] todata;
		int xBlock;
		int yBlock;
		int dwValue;
		try {
			// Width and height are rounded up to whole 8-dot blocks; for example, 100 pixels wide
			// gives (100 + 7) >> 3 = 13 blocks, or 104 columns.
			xBlock = (nwidth + 7) >> 3;
			yBlock = (high + 7) >> 3;

			int dotgen;
			byte[] tempBuf;
			byte cOffset;
			int offset;
			// The block counts are cast to byte, so sizes above 255 blocks (2040 pixels) wrap
			// around.
			tempBuf = new byte[]{0x1d,0x2a,(byte)xBlock,(byte)yBlock};
			ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, tempBuf, 0, tempBuf.length);
			g_PrnMemBufLen += tempBuf.length;
			// 按列取点，每8个纵向像素合成一个字节，灰度不大于200视为黑点
			for (int xx = 0; xx < xBlock * 8; xx++) {
				// Each column gives yBlock bytes with the top pixel in the most significant bit,
				// so the image adds xBlock * 8 * yBlock data bytes.
				todata = new byte[yBlock];
				for (int yy = 0; yy < yBlock; yy++) {
					cOffset = 0;
					for (offset = 0; offset < 8; offset++) {
						// Pixels beyond the bitmap, in the padding columns and rows, default to
						// white.
						dotgen = 0xFFFFFF;
						if (((xx <= nwidth - 1)) && (((yy * 8) + offset) <= (high - 1))) {
							dotgen = bitmap.getPixel(xx, (yy * 8) + offset);
						}
						// Alpha is masked off, so only the RGB value counts.
						int r = (0xFF0000 & dotgen) >> 16;
						int g = (0xFF00 & dotgen) >> 8;
						int b = 0xFF & dotgen;
						// Weighted gray: for example, RGB 150,150,150 gives 150, which is at most
						// 200 and so prints black, while pure white gives 255 and stays blank.
						int gray = (int) ((float) r * 0.3 + (float) g * 0.59 + (float) b * 0.11);
						if (gray <= 200) {
							cOffset |= (1 << (7 - offset));
						}
					}
					todata[yy] = cOffset;
				}
				dwValue = todata.length;
				ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, todata, 0, dwValue);
				g_PrnMemBufLen += dwValue;
			}
			tempBuf = new byte[]{};
			ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, tempBuf, 0, 3);
			g_PrnMemBufLen += 3;
		} catch (Exception e1) {
			e1.printStackTrace();
			return 1;
		}
		return 0;
	}
	
	/**
	 * 打印条码
	 * @param content 条码内容
	 */
	public static void PrnBarcode_Api(String content){
		// The array holds the final command: three bytes, then the content, then one trailing byte
		// this method never writes, so it stays 0. Its first three bytes are also reused for four
		// fixed setting commands.
		byte[] temp = new byte[content.length() + 4];
		temp[0] = 0x1d;
		temp[1] = 0x68;
		temp[2] = 0x28;
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, 3);
		g_PrnMemBufLen += 3;
		
		temp[0] = 0x1d;
		temp[1] = 0x77;
		temp[2] = 0x02;
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, 3);
		g_PrnMemBufLen += 3;
		
		temp[0] = 0x1d;
		temp[1] = 0x48;
		temp[2] = 0x02;
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, 3);
		g_PrnMemBufLen += 3;
		
		temp[0] = 0x1d;
		temp[1] = 0x66;
		temp[2] = 0x00;
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, 3);
		g_PrnMemBufLen += 3;
		
		temp[0] = 0x1d;
		temp[1] = 0x6b;
		temp[2] = 0x04;
		// The length is counted in chars, one per copied position.
		ByteUtils.memcpy(temp, 3, content, 0, content.length());
		
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
		g_PrnMemBufLen += temp.length;
	}
	
	/**
	 * 打印二维码
	 * @param content 二维码的内容
	 */
	public static void PrnQrcode_Api(String content){
		// Five header bytes, then the content, then one trailing byte left at 0 from allocation.
		byte[] temp = new byte[content.length() + 6];	
		temp[0] = 0x1d;
		temp[1] = 0x6b;
		temp[2] = 0x20;
		temp[3] = 0x01;
		temp[4] = 0x02;
		ByteUtils.memcpy(temp, 5, content, 0, content.length());
		ByteUtils.memcpy(g_PrnMemBuf, g_PrnMemBufLen, temp, 0, temp.length);
		g_PrnMemBufLen += temp.length;
	}
	
	/**
	 * 缩放图像
	 * @param bit 传入的图片
	 * @param width 宽度
	 * @param height 高度
	 * @return 缩放后的图片
	 */
	public static Bitmap ZoomImage_Api(Bitmap bit, double width, double height){
		float w = bit.getWidth();
		float h = bit.getHeight();
		Matrix matrix = new Matrix();
		// Separate factors let width and height scale unevenly; for example, a 768 x 400 image
		// sized to 384 x 400 gets factors 0.5 and 1.0. The final true enables filtering.
		float sw = (float) width / w;
		float sh = (float) height / h;
		matrix.postScale(sw, sh);
		bit = Bitmap.createBitmap(bit, 0, 0, (int) w, (int) h, matrix, true);
		return bit;
	}

}
