/*
 * Wraps single and triple DES in ECB mode without padding, and passes certificate-request, PKCS#7
 * signing and parsing, and certificate saving to native functions in JFun. The DES methods write
 * into a caller-supplied output array and return nothing, so rejected input or an exception leaves
 * OutData untouched with no error signalled. The DN-based methods encode the string as GBK and add
 * a zero byte at the end before the native call.
 */
package com.melmerio.trans.api;

import com.melmerio.trans.api.jni.JFun;
import com.melmerio.utils.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {


	/**
	 * DES算法 加密：密钥+明文（8字节） 解密：密钥+密文（8字节）
	 * 
	 * @param InData
	 *            明文或密文
	 * @param OutData
	 *            输出数据
	 * @param Key
	 *            密钥
	 * @param DesType
	 *            DES算法 0 解密，1 加密
	 */
	public static void DesCalc_Api(byte[] InData, byte[] OutData, byte[] Key, int DesType) {
		try {
			byte[] desKey = Key;
			byte[] cleartext = InData;
	
			// Input must be a non-empty multiple of 8 bytes because NoPadding ECB works on whole
			// 8-byte blocks; for example, 16 bytes form two blocks written to OutData[0..15].
			if ((cleartext.length == 0) || (cleartext.length % 8 != 0))
				return;
			if (OutData.length < cleartext.length) 
				return;
			// Only a single 8-byte key is accepted; other lengths return silently.
			if (Key.length != 8)
				return;
			int encryptMode = Cipher.ENCRYPT_MODE;
			// 0-解密 1-加密
			if (DesType == 0) 
				encryptMode = Cipher.DECRYPT_MODE;
			else if (DesType == 1) 
				encryptMode = Cipher.ENCRYPT_MODE;
			else return;
			// 获取密码器（密钥转换器+加解密）
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			// 获取密钥
			Key keys = new SecretKeySpec(desKey, "DES");
			// 初始化密码器
			cipher.init(encryptMode, keys);
			// 计算结果
			byte[] cipherbyte = cipher.doFinal(cleartext);
			System.arraycopy(cipherbyte, 0, OutData, 0, cipherbyte.length);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * DES3(三重DES)算法 加密：密钥+明文（8字节） 解密：密钥+密文（8字节）
	 * 
	 * @param InData
	 *            明文或密文
	 * @param OutData
	 *            输出数据
	 * @param Key
	 *            密钥
	 * @param DesType
	 *            DES3算法 0 解密，1 加密
	 */
	public static void Des3Calc_Api(byte[] InData, byte[] OutData, byte[] Key,
			int DesType) {
		try
		{
			byte[] desKey = Key;
			byte[] cleartext = InData;
			
			if ((cleartext.length == 0) || (cleartext.length % 8 != 0))
				return;
			if (OutData.length < cleartext.length) 
				return;
			// A 16-byte key is expanded to 24 by appending its first 8 bytes, giving the K1 K2 K1
			// layout; a 24-byte key is used as is, and any other length returns.
			if (Key.length == 16)  {
				byte[] tmp = new byte[24];
				System.arraycopy(Key, 0, tmp, 0, 16);
				System.arraycopy(Key, 0, tmp, 16, 8);
				desKey = tmp;
			}
			else if (Key.length != 24)
				return;
			int encryptMode = Cipher.ENCRYPT_MODE;
			if (DesType == 0)
				encryptMode = Cipher.DECRYPT_MODE;
			else if (DesType == 1)
				encryptMode = Cipher.ENCRYPT_MODE;
			else return;
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			Key keys = new SecretKeySpec(desKey, "DESede");
			cipher.init(encryptMode, keys);
			byte[] bytCiphertext = cipher.doFinal(cleartext);
			// Output length equals input length with NoPadding, so the earlier size check
			// guarantees the copy fits.
			System.arraycopy(bytCiphertext, 0, OutData, 0, bytCiphertext.length);
		}
		catch(Exception e){
		}
    }

	/**
	 *调用底层生成CSR文件
	 * 
	 * @param DN_Str
	 * @return 0：成功 1：失败
	 */
	public static int SslGenCSR_Api(String DN_Str, int certVer, long certUnix, int certDay, byte[] certRequest, byte[] FileName) {
		byte[] buf;
		try {
			buf = DN_Str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 1;
		}
		// The extra byte stays 0 after the copy and ends the GBK bytes with a terminator for the
		// native side; for example, "CN=A" gives 4 bytes plus 0, so 5 in all.
		byte[] traceBuf = new byte[buf.length+1];
		ByteUtils.memset(traceBuf, 0, traceBuf.length);
		ByteUtils.memcpy(traceBuf, buf);
		JFun.SslGenCSR_jni(traceBuf, certVer, certUnix, certDay, certRequest,FileName);
		// Returns 0 after the native call without reading a result; 1 comes only from a failed GBK
		// encoding.
		return 0;
	}
	
	public static int SslSignPKCS7_Api(String DN_Str, byte[] attach, int nAttach, byte[] attachSha256, byte[] p7cBuf){
		byte[] buf;
		try {
			buf = DN_Str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 1;
		}
		byte[] traceBuf = new byte[buf.length+1];
		ByteUtils.memset(traceBuf, 0, traceBuf.length);
		ByteUtils.memcpy(traceBuf, buf);
		// Unlike SslGenCSR_Api, this passes the native result back to the caller.
		return JFun.SslSignPKCS7_Api(traceBuf, attach, nAttach, attachSha256, p7cBuf);
	}
	
	public static int SslParsePKCS7_Api(byte[] rsp, int nRspLen)
	{
		// The response buffer and its length go to the native parser unchanged, and its result is
		// returned.
		return JFun.SslParsePKCS7_Api(rsp, nRspLen);
	}
	
	public static int SslSaveCertS_Api(String DN_Str)
	{
		byte[] buf;
		try {
			buf = DN_Str.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 1;
		}
		byte[] traceBuf = new byte[buf.length+1];
		ByteUtils.memset(traceBuf, 0, traceBuf.length);
		ByteUtils.memcpy(traceBuf, buf);
		// Same GBK and zero-terminator preparation as the other DN methods; the native result is
		// returned.
		return JFun.SslSaveCertS_Api(traceBuf);
	}
}
