/*
 * Packs and unpacks decimal numbers between ASCII digit strings, packed BCD bytes and long values,
 * and does carry-propagating decimal increment, decrement, add and subtract on ASCII and BCD
 * buffers. It also computes a one-byte XOR check value, single and triple DES on 8-byte blocks,
 * the difference in seconds between two 7-byte BCD date-times, and forwards SM4 to a JNI call. All
 * methods are static and share only constant lookup tables; callers supply the buffers, which are
 * written in place. Composite operations are built from the simpler ones: LongToBcd_Api goes
 * through LongToAsc_Api and AscToBcd_Api, BcdSubDataTime_Api through BcdToLong_Api and
 * SecondCount, and Des3Calc_Api calls DesCalc_Api three times. The arithmetic helpers return a
 * final carry or borrow of 0 or 1, or PARAMNULL when an array is null or the length is not
 * positive.
 */
package com.melmerio.trans.api;

import com.melmerio.trans.api.jni.C;
import com.melmerio.trans.api.jni.JFun;
import com.melmerio.trans.api.struct.DateUser;
import com.melmerio.trans.api.struct.TimeUser;
import com.melmerio.utils.ByteUtils;

public class MathsApi {

	private static final int PARAMERROR = 237;
	/**
	 * Returned by the arithmetic helpers for a null array or a non-positive length; being neither
	 * 0 nor 1, it cannot be mistaken for a carry or borrow result.
	 */
	private static final int PARAMNULL = 238;
	
	
	/**
	 * Maps one character to a 4-bit value: '0'-'9' give 0-9, 'A'-'F' and 'a'-'f' give 10-15, so
	 * 'B' (0x42) gives 0x42 - 55 = 11; any other character falls through to 0x0f.
	 */
	private static int aasc_to_bcd(int ch)
	{
		int data;

		if ((ch >= '0') && (ch <= '9'))                   /* 如果ASC在0~9之间 */
		{
			data = ch - '0';                    /* 取出偏移量 */
		}
		else if ( ch >= 0x41 && ch <= 0x46)
		{
			//A-F
			return ch - 55;
		}
		else if(ch >= 0x61 && ch <= 0x66)
		{
			//a-f
			return ch - 87;
		}
		else if (ch > '9' && ch <= '?')          /* 如果在':'~'?'之间 */
		{
			// ':' through '?' sit just above '9', so subtracting '0' gives 10-15 for them as well.
			data = ch - '0';                    /* 取出偏移量, 对应0x0a~0x0f */
		}
		else
		{
			// Any character outside the handled ranges becomes 0x0f rather than raising an error.
			data = 0x0f;
		}
		return data;                /* 返回运算结果 */
	}

	/**
	 * Only the low nibble of the argument is used: 0-9 become '0'-'9' and 10-15 become 'A'-'F',
	 * because 0x37 + 10 = 0x41.
	 */
	private static int abcd_to_asc(int bcd)
	{
		int tmp ;

		tmp = 0x0f & bcd;                 /* 只取最低4位 */
		if (tmp <= 0x09)
		{
			bcd = 0x30 + tmp;               /* 如果是0~9之间，ASCII码就是0X30加BCD值 */
		}
		else
		{
			bcd = 0x37 + tmp;               /* 如果是A~F之间，ASCII码就是0X37加BCD值 */
		}
		return bcd;
	}

	/**
	 * Reads a packed BCD byte as a two-digit decimal number, so 0x45 gives 4 * 10 + 5 = 45.
	 */
	private static int bcd_to_byte(int c)
	{
		int high;
		int low;

		high = c;
		high &= 0xf0;
		high >>= 0x04;                     /* 取出BCD码的高4位 */

		low = c;
		low &= 0x0f;                       /* 取出BCD码的低4位 */

		high *= 10;                         /*将高4位乘以10，构成十进制，然后与低4位相加 */
		high += low;                        /* 得到的结果就是一个二进制数 */

		return (high);                        /* 返回结果 */
	}

	/**
	 * For inputs in 0..255, dividing by 16 yields the high nibble.
	 */
	private static int dat_high4bit(int c)
	{
		return c / 16;
	}

	private static int dat_low4bit(int c)
	{
		return c & 0x0f;
	}

	/** @brief U32 To BCD
	 */

	public static void U32ToBcd(byte[] bcd, int decimal, int len)
	{
		int i;

		// Fills exactly len bytes from the right, two decimal digits per byte, so decimal 1234
		// with len 3 gives 0x00 0x12 0x34; digits beyond 2 * len places are dropped, and no null
		// check is made.
		for (i = 0; i < len; i++) {
			int j = decimal % 100;
			int t0 = (j / 10) << 4;
			int t1 = j % 10;

			bcd[len - i - 1] = (byte) (t0 | t1);
			decimal = decimal / 100;
		}
	}

	/** @brief ascii to BCD

	*/

	public static void AscToBcd_Api(byte[] bcd, byte[] asc, int len)
	{
		int i;
		int h4 = 0, l4 = 0;
		int from = 0;

		if (bcd == null)
			return;
		if (asc == null)
			return;
		if (len < 0)
			return;
		// Packs len characters into (len + 1) / 2 bytes, high nibble first; for odd len the last
		// byte gets a zero low nibble, so "123" gives 0x12 0x30.
		for (i = 0; i < ((len + 1) / 2); i++) {
			h4 = aasc_to_bcd(C.u8(asc[from++]));
			h4 <<= 4;
			if (from < len) {
				l4 = aasc_to_bcd(C.u8(asc[from++]));
			} else {
				l4 = 0;
			}
			bcd[i] = (byte) (h4 | l4);
		}
	}

	/** @brief BCD to ascii

	*/
	public static void BcdToAsc_Api(byte[] asc, byte[] bcd, int len)
	{
		// len counts output digits, not BCD bytes, and no terminator is written.
		int i = 0, j = 0;

		if (bcd == null)
			return;
		if (asc == null)
			return;
		if (len < 0)
			return;
		// Each whole byte yields two characters, high nibble first, so 0x12 becomes "12".
		for (i = 0; i < (len / 2); i++) {
			asc[j] = (byte) dat_high4bit(C.u8(bcd[i]));
			asc[j] = (byte) abcd_to_asc(C.u8(asc[j]));
			asc[j + 1] = (byte) dat_low4bit(C.u8(bcd[i]));
			asc[j + 1] = (byte) abcd_to_asc(C.u8(asc[j + 1]));
			j += 2;
		}
		// For odd len, only the high nibble of the next byte is emitted, so 0x12 0x30 with len 3
		// gives "123".
		if ((len % 2) != 0) {
			asc[j] = (byte) dat_high4bit(C.u8(bcd[i]));
			asc[j] = (byte) abcd_to_asc(C.u8(asc[j]));
		}
	}

	/** @brief Long to Bcd

	@desc 入参long, 出参bcd
	出参bcd数组的长度大于等于入参的长度
	*/
	public static int LongToBcd_Api(byte[] bcd, long decimal, int len)
	{
		// Produces exactly len BCD bytes: the value is first written as a zero-terminated digit
		// string, left-padded with '0' to len * 2 digits, then packed. Example: 1234 with len 3
		// gives "001234" and then 0x00 0x12 0x34. The return value is always len once the checks
		// pass.
		int aslen;
		byte[] asc ;
		byte[] bufbcd ;

		if (bcd == null)
			return 0;
		if (len < 0)
			return 0;
		// 实际bcd长度大于入参长度,长度不够则填充0
		asc = new byte[len * 2 + 1];
		// 100 bytes leaves room for the 19 digits of the largest long plus the terminator that
		// LongToAsc_Api writes.
		bufbcd = new byte[100];
		aslen = len * 2;
		// 初始化转换常量
		ByteUtils.memset(bufbcd, 0x00, 100);
		// Prefilled with '0' so that whatever the short digit string leaves uncovered becomes
		// leading zeros.
		ByteUtils.memset(asc, 0x30, aslen);
		// 将long值转换为asc，长度保证
		asc[aslen] = 0;
		LongToAsc_Api(decimal, bufbcd);
		// The terminator written by LongToAsc_Api is what lets strlen find the digit count.
		aslen = ByteUtils.strlen(bufbcd);
		if (aslen >= (len * 2)) {
			// 大于长度长度，直接转换
			AscToBcd_Api(bcd, bufbcd, len * 2);
		} else {
			// 小于长度则左边填0
			ByteUtils.strcpy(asc, len * 2 - aslen, bufbcd, 0, aslen);
			// asc holds len * 2 '0' characters, so writing the aslen digits at offset len * 2 -
			// aslen leaves them right-aligned behind zero padding.
			AscToBcd_Api(bcd, asc, len * 2);
		}
		return len;
	}

	/** @brief BCD To Long

	@desc 入参bcd, 出参long, BCD转换为long，长度为入参的len长度
	*/
	public static long BcdToLong_Api(byte[] bcd, int len)
	{
		// Each byte adds two decimal digits, most significant byte first: 0x12 0x34 gives 0 * 100
		// + 12 = 12, then 12 * 100 + 34 = 1234. Returns 0 for a null array or len <= 0; beyond
		// nine bytes the value can exceed the long range and wrap.
		long l = 0;
		int i = 0;
		if ((len <= 0) || (bcd == null))
			return 0l;

		while (len-- > 0) {
			l = l * 100 + bcd_to_byte(C.u8(bcd[i++]));
		}
		return l;
	}

	/** @brief Long To Asc
	*/
	public static void LongToAsc_Api(long decimal, byte[] asc)
	{
		// Writes the decimal digits followed by a 0 terminator, so asc needs room for the digit
		// count plus one.
		int i = 0;
		byte dec[] = new byte[20];

		if (asc == null)
			return;
		// Digits come out least significant first into dec; because the test follows the first
		// digit, zero still yields "0".
		while (true) {

			dec[i++] = (byte) (0x30 | (decimal % 10));
			decimal = decimal / 10;
			if (decimal == 0)
				break;
		}

		dec[i] = '\0';
		// Reverses the digits into asc, so 123 is built in dec as "321" and copied as "123".
		for (int p = 0; p < i; p++) {
			asc[p] = dec[i - 1 - p];
		}
		asc[i] = '\0';
	}

	/** @brief Asc To Long

	@desc 入参asc, 出参long
	; 到0或者非数字结束转换, 返回long类型

	*/
	public static long AscToLong_Api(byte[] pszAsc, int nAscLen)
	{
		// Converts only the leading run of digits within nAscLen, so "12a4" gives 12, and a string
		// that starts with a non-digit gives 0.
		long lValue;
		int	nCount;
		int i;

		lValue = 0;
		if (pszAsc == null)
			return lValue;

		nCount = MathsApi.dat_asclen(pszAsc, nAscLen);
		for (i = 0; i < nCount; i++) {
			lValue = (lValue * 10);
			// The low nibble of an ASCII digit is its value, e.g. '7' (0x37) contributes 7.
			lValue = lValue + dat_low4bit(C.u8(pszAsc[i]));
		}
		return lValue;
	}

	/**
	 * Right-aligns the leading digit run inside the first atmp bytes and fills the freed left part
	 * with '0', so "12" followed by two non-digits becomes "0012"; nothing changes when all atmp
	 * bytes are already digits.
	 */
	private static void dat_asc_pack_right(byte[] asc, int atmp)
	{
		int var;

		var = MathsApi.dat_asclen(asc, atmp);
		if (atmp != var) {
			int offset = atmp - var;

			ByteUtils.memmove(asc, offset, 0, var);
			ByteUtils.memset(asc, (byte) '0', offset);
		}
	}

	/**
	 * @brief 有效asc码长度，遇到非数字字符结束
	 */
	private static int dat_asclen(byte[] asc, int len)
	{
		// Counts digits from the start up to the first non-digit character, capped at len.
		int i;
		for (i = 0; i < len; i++) {
			if (C.u8(asc[i]) > '9' || C.u8(asc[i]) < '0')
				break;
		}
		return i;
	}

	/** @brief Asc Inc

	@desc Asc增加, 超过阈值溢出
	*/
	public static int AscInc_Api(byte[] asc, int atmp)
	{
		// Right-aligns the digits first, then adds one from the last character. Returns 0 when the
		// carry stops within the buffer and 1 when every digit wrapped, so "129" becomes "130"
		// with 0, and "999" becomes "000" with 1.
		if (asc == null || atmp <= 0)
			return PARAMNULL;
		dat_asc_pack_right(asc, atmp);
		while (atmp-- > 0) {
			// Incrementing '9' gives ':', which is above '9', so the digit resets to '0' and the
			// carry moves one place left.
			if (C.u8(++asc[atmp]) > '9') {
				asc[atmp] = '0';
			} else
				return 0;
		}
		return 1;

	}

	/** @brief Asc Dec

	@desc dec 减操作,小于阈值溢出
	*/
	public static int AscDec_Api(byte[] asc, int atmp)
	{
		// Mirror of AscInc_Api: "100" becomes "099" with result 0, and "000" becomes "999" with
		// result 1 to signal the borrow out of the top digit.
		if (asc == null || atmp <= 0)
			return PARAMNULL;
		dat_asc_pack_right(asc, atmp);

		while (atmp-- > 0) {
			// Decrementing '0' gives '/', which is below '0', so the digit becomes '9' and the
			// borrow moves left.
			if (C.u8(--asc[atmp]) < '0') {
				asc[atmp] = '9';
			} else {
				return 0;
			}
		}
		return 1;
	}

	/** @brief Bcd Inc

	@desc BCD增加操作, 到达阈值溢出
	0x09->0x10; 0x99->0x00并向高字节进位
	*/
	public static int BcdInc_Api(byte[] bcd, int len)
	{
		// Adds one to a big-endian BCD number in place, starting from the last byte. 0x19 becomes
		// 0x1A, then 0x20 after the +6 adjustment, and the method returns 0. 0x99 becomes 0x9A,
		// then 0xA0, then 0x00 after +0x60, and the carry goes to the next byte. Returns 1 only if
		// every byte wrapped to 0x00.
		if (bcd == null || len <= 0)
			return PARAMNULL;

		while (len-- > 0) {
			bcd[len]++;
			if ((C.u8(bcd[len]) & 0x0f) > 0x09)
				bcd[len] += 0x06;
			// Only a high nibble of 0xA0 or more means the byte passed 99; otherwise there is no
			// carry and the method stops.
			if ((C.u8(bcd[len]) & 0xf0) > 0x90)
				bcd[len] += 0x60;
			else
				return 0;
		}
		return 1;
	}

	/** @brief Bcd Dec

	@desc BCD减操作, 到达阈值溢出
	0x10->0x09; 0x00->0x99并向高字节借位
	*/
	public static int BcdDec_Api(byte[] bcd, int len)
	{
		// Subtracts one from a big-endian BCD number in place. 0x10 becomes 0x0F, then 0x09, and
		// the method returns 0. 0x00 becomes 0xFF, then 0xF9, then 0x99, and the borrow moves to
		// the next byte. Returns 1 only if every byte wrapped to 0x99.
		if (bcd == null || len <= 0)
			return PARAMNULL;

		while (len-- > 0) {
			bcd[len]--;
			if ((C.u8(bcd[len]) & 0x0f) > 0x09)
				bcd[len] -= 0x06;
			if ((C.u8(bcd[len]) & 0xf0) > 0x90)
				bcd[len] -= 0x60;
			else
				return 0;
		}
		return 1;
	}

	/** @brief Asc Add

	@desc 输入两个asc码相加, 结果存入asc1, atmp是数组长度; asc1右对齐, 左边填充'0';
	asc2取有效数字部分右对齐相加, 返回最高位进位
	*/
	public static int AscAdd_Api(byte[] asc1, byte[] asc2, int atmp)
	{
		// k holds 0xa0 plus the carry. Adding it to two ASCII digits (0x30 + x and 0x30 + y)
		// overflows past 0xff, so masking leaves just x + y + carry. Example: "058" + "67" gives
		// '5' with carry, then '2' with carry, then '1', so asc1 becomes "125" and the result is
		// 0.
		int i, j, n;
		int k = 0xa0;
		if ((asc1 == null) || (asc2 == null) || (atmp <= 0))
			return PARAMNULL;

		dat_asc_pack_right(asc1, atmp);

		// Only asc2's leading digits take part, aligned to the right end of asc1; once they run
		// out, '0' is used for the remaining higher places.
		i = dat_asclen(asc2, atmp);
		while (atmp-- > 0) {
			if (i == 0)
				j = '0';
			else
				j = C.u8(asc2[--i]);

			// 0xa0 + '0' + '0' 溢出为0x00, 只保留两位数字之和加进位
			n = (k + C.u8(asc1[atmp]) + j) & 0xff;
			// For sums 10-19, adding 6 makes the low nibble equal to the sum minus 10 (12 gives
			// 0x12). The 0x10 bit then vanishes under the OR with 0x30, leaving the digit '2'.
			if (n > 9) {
				n += 6;
				k = 0xa1;
			} else {
				k = 0xa0;
			}
			asc1[atmp] = (byte) (0x30 | n);
		}
		return k - 0xa0;
	}

	/** @brief AscSub

	@desc asc1=asc1-asc2, 结果存入asc1, atmp是数组长度; asc1右对齐, 左边填充'0';
	asc2取有效数字部分右对齐相减, 返回最高位借位标记
	*/
	public static int AscSub_Api(byte[] asc1, byte[] asc2, int atmp)
	{
		// Subtracts asc2's leading digits, aligned right, from asc1 digit by digit with borrow k.
		// The result is the final borrow, so "052" - "7" gives "045" and 0.
		int i, j, n;
		int k = 0;
		if ((asc1 == null) || (asc2 == null) || (atmp <= 0))
			return (PARAMNULL);
		dat_asc_pack_right(asc1, atmp);

		i = dat_asclen(asc2,atmp);
		while (atmp-- > 0) {
			if (i == 0) {
				j = '0';
			} else {
				j = C.u8(asc2[--i]);
			}

			// The difference is reduced to a byte, so a negative value such as 3 - 7 = -4 wraps to
			// 252, which is above 9.
			n = C.u8((byte) (C.u8(asc1[atmp]) - j - k));
			// 相减为负时字节回绕成大值, 需要借位
			if (n > 9) {
				// Subtracting 246 from the wrapped value 256 + d gives 10 + d, the digit after
				// borrowing: 252 - 246 = 6 for 3 - 7.
				n -= 246;
				k = 1;
			} else
				k = 0;
			asc1[atmp] = (byte) (0x30 | n);

		}
		return k;
	}

	/** @brief BcdAdd

	@desc BCD码相加 bcd1=bcd1+bcd2, 返回最高位进位标志
	*/
	public static int BcdAdd_Api(byte[] bcd1, byte[] bcd2, int atmp)
	{

		// carry is 0x66 plus the current carry bit. Adding 0x66 biases both nibbles so a decimal
		// overflow shows up as a binary nibble carry. Example: 0x12 + 0x34 + 0x66 = 0xAC, and
		// removing 0x06 and 0x60 gives 0x46 with no carry. 0x58 + 0x67 + 0x66 = 0x125, masked to
		// 0x25, with no correction and a carry out, since 58 + 67 = 125.
		int carry = 0x66;
		int sum;

		if ((bcd1 == null) || (bcd2 == null) || (atmp <= 0)) {
			return (PARAMNULL);
		}

		while (atmp-- > 0) {

			sum = C.u8( (byte) (C.u8(bcd1[atmp]) + C.u8(bcd2[atmp]) + carry));

			// If the result's low nibble is still above bcd1's, that nibble did not carry, so the
			// 6 added by the bias is taken back out.
			if (dat_low4bit(sum) > dat_low4bit(C.u8(bcd1[atmp]))) {
				sum -= 0x06;
			}
			// The same test on the high nibble decides both the 0x60 correction and whether a
			// carry (0x67) goes to the next more significant byte.
			if (dat_high4bit(sum) > dat_high4bit(C.u8(bcd1[atmp]))) {
				sum -= 0x60;
				carry = 0x66;
			} else {
				carry = 0x67;
			}

			bcd1[atmp] = (byte) sum;

		}

		return (carry - 0x66);
	}

	/** @brief BcdSub

	@desc BCD码相减 bcd1=bcd1-bcd2 返回最高位借位标志
	*/
	public static int BcdSub_Api(byte[] bcd1, byte[] bcd2, int atmp)
	{

		// Works right to left with carry as the borrow. Whenever a nibble of bcd1 is smaller than
		// what is subtracted, the subtrahend is raised by 0x06 or 0x60 so the binary wrap lands on
		// a valid decimal digit. Example: 0x12 - 0x34 subtracts 0x34 + 0x66 = 0x9A, giving 0x78
		// with borrow 1, and 12 - 34 leaves 78 after borrowing 100.
		int carry;
		carry = 0;

		if ((bcd1 == null) || (bcd2 == null) || (atmp <= 0))
			return (PARAMNULL);

		while (atmp-- > 0) {
			if ((C.u8(bcd1[atmp]) & 0x0f) < ((C.u8(bcd2[atmp]) & 0x0f) + carry)) {
				carry += 0x06;
			}
			if (C.u8(bcd1[atmp]) < (C.u8(bcd2[atmp]) + carry)) {
				carry += 0x60;
			}

			bcd1[atmp] -= (C.u8(bcd2[atmp]) + carry);

			// A 0x60 adjustment means this byte had to borrow, so the next byte pays one more.
			if (carry >= 0x60)
				carry = 0x01;
			else
				carry = 0x00;
		}
		return (carry);
	}

	/** @brief Xor Check

	@desc  XOR运算后得到的1个字节校验码
	*/
	public static int XorCalc_Api(byte srcbuf[], int srclen)
	{
		// XORs srclen bytes into one byte. Sign extension from byte to int only affects bits that
		// the final mask removes, and srclen 0 yields 0.
		int rtn = 0;

		int i;

		if (srcbuf == null)
			return (PARAMNULL);

		for (i = 0; i < srclen; i++) {
			rtn ^= (srcbuf[i]);
		}
		return (rtn & 0x000000ff);
	}
	/**
	 * Same check value as the two-argument form, but taken over srclen bytes starting at offset.
	 */
	public static int XorCalc_Api(byte srcbuf[], int offset, int srclen)
	{
		int rtn = 0;

		int i;

		if (srcbuf == null)
			return (PARAMNULL);

		for (i = offset; i < srclen+offset; i++) {
			rtn ^= (srcbuf[i]);
		}
		return (rtn & 0x000000ff);
	}

	/** @brief DES Calculate

	@desc DES加解密运算, 对8字节数据块进行计算
	1；input[8]   原始数据
	2；output[8]  加密或解密后的数据
	3；key[8]     8字节密钥
	4；mode       DES类型 ：1：加密 0：解密
	*/

	public static void DesCalc_Api(byte[] input, byte[] output, byte[] key, int mode)
	{
		// Processes the block at offset 0 of both arrays.
		DesCalc_Api(input,0,output,0,key,mode);
	}

	/**
	 * Runs one DES-style block operation on 8 bytes starting at inOffset and writes 8 bytes at
	 * outOffset. Mode 1 encrypts, mode 0 decrypts, and any other mode or a null array returns
	 * without writing. The whole input block is unpacked before any output byte is written, so
	 * input and output may be the same range, which Des3Calc_Api relies on.
	 */
	public static void DesCalc_Api(byte[] input, int inOffset, byte[] output, int outOffset, byte[] key, int mode)
	{
		int i,j,k,m;
		// Every buffer holds one bit per byte (0 or 1). oPL holds the data block as two 32-bit
		// halves, oPR the key bits, l0 scratch bits, data32 the 48-bit round value and pd1 the
		// round key and table output.
		byte[] oPL=new byte[64],oPR=new byte[64],
				data32=new byte[48],
				pd1=new byte[64],
				l0=new byte[64],
				kd1=new byte[64];
		// The 4x16 tables below are grouped into eight sets of four. In each round, one set serves
		// one 6-bit group: the group's outer two bits pick one of the four tables and its middle
		// four bits pick the entry.
		byte [] word1tab=new byte[16];
		word1tab[0x00]=14;word1tab[0x01]=4;word1tab[0x02]=13;word1tab[0x03]=1;word1tab[0x04]=2;word1tab[0x05]=15;
		word1tab[0x06]=11;word1tab[0x07]=8;word1tab[0x08]=3;word1tab[0x09]=10;word1tab[0x0a]=6;word1tab[0x0b]=12;
		word1tab[0x0c]=5;word1tab[0x0d]=9;word1tab[0x0e]=0;word1tab[0x0f]=7;
		byte [] word2tab=new byte[16];
		word2tab[0x00]=0;word2tab[0x01]=15;word2tab[0x02]=7;word2tab[0x03]=4;word2tab[0x04]=14;word2tab[0x05]=2;
		word2tab[0x06]=13;word2tab[0x07]=1;word2tab[0x08]=10;word2tab[0x09]=6;word2tab[0x0a]=12;word2tab[0x0b]=11;
		word2tab[0x0c]=9;word2tab[0x0d]=5;word2tab[0x0e]=3;word2tab[0x0f]=8;
		byte [] word3tab=new byte[16];
		word3tab[0x00]=4;word3tab[0x01]=1;word3tab[0x02]=14;word3tab[0x03]=8;word3tab[0x04]=13;word3tab[0x05]=6;
		word3tab[0x06]=2;word3tab[0x07]=11;word3tab[0x08]=15;word3tab[0x09]=12;word3tab[0x0a]=9;word3tab[0x0b]=7;
		word3tab[0x0c]=3;word3tab[0x0d]=10;word3tab[0x0e]=5;word3tab[0x0f]=0;
		byte [] word4tab=new byte[16];
		word4tab[0x00]=15;word4tab[0x01]=12;word4tab[0x02]=8;word4tab[0x03]=2;word4tab[0x04]=4;word4tab[0x05]=9;
		word4tab[0x06]=1;word4tab[0x07]=7;word4tab[0x08]=5;word4tab[0x09]=11;word4tab[0x0a]=3;word4tab[0x0b]=14;
		word4tab[0x0c]=10;word4tab[0x0d]=0;word4tab[0x0e]=6;word4tab[0x0f]=13;
		byte [][] word1interface=new byte[4][];
		word1interface[0]=word1tab; word1interface[1]=word2tab; word1interface[2]=word3tab; word1interface[3]=word4tab;
		byte [] word5tab=new byte[16];
		word5tab[0x00]=15;word5tab[0x01]=1;word5tab[0x02]=8;word5tab[0x03]=14;word5tab[0x04]=6;word5tab[0x05]=11;
		word5tab[0x06]=3;word5tab[0x07]=4;word5tab[0x08]=9;word5tab[0x09]=7;word5tab[0x0a]=2;word5tab[0x0b]=13;
		word5tab[0x0c]=12;word5tab[0x0d]=0;word5tab[0x0e]=5;word5tab[0x0f]=10;
		byte [] word6tab=new byte[16];
		word6tab[0x00]=3;word6tab[0x01]=13;word6tab[0x02]=4;word6tab[0x03]=7;word6tab[0x04]=15;word6tab[0x05]=2;
		word6tab[0x06]=8;word6tab[0x07]=14;word6tab[0x08]=12;word6tab[0x09]=0;word6tab[0x0a]=1;word6tab[0x0b]=10;
		word6tab[0x0c]=6;word6tab[0x0d]=9;word6tab[0x0e]=11;word6tab[0x0f]=5;
		byte [] word7tab=new byte[16];
		word7tab[0x00]=0;word7tab[0x01]=14;word7tab[0x02]=7;word7tab[0x03]=11;word7tab[0x04]=10;word7tab[0x05]=4;
		word7tab[0x06]=13;word7tab[0x07]=1;word7tab[0x08]=5;word7tab[0x09]=8;word7tab[0x0a]=12;word7tab[0x0b]=6;
		word7tab[0x0c]=9;word7tab[0x0d]=3;word7tab[0x0e]=2;word7tab[0x0f]=15;
		byte [] word8tab=new byte[16];
		word8tab[0x00]=13;word8tab[0x01]=8;word8tab[0x02]=10;word8tab[0x03]=1;word8tab[0x04]=3;word8tab[0x05]=15;
		word8tab[0x06]=4;word8tab[0x07]=2;word8tab[0x08]=11;word8tab[0x09]=6;word8tab[0x0a]=7;word8tab[0x0b]=12;
		word8tab[0x0c]=0;word8tab[0x0d]=5;word8tab[0x0e]=14;word8tab[0x0f]=9;
		byte [][] word2interface=new byte[4][];
		word2interface[0]=word5tab; word2interface[1]=word6tab; word2interface[2]=word7tab; word2interface[3]=word8tab;
		byte [] word9tab=new byte[16];
		word9tab[0x00]=10;word9tab[0x01]=0;word9tab[0x02]=9;word9tab[0x03]=14;word9tab[0x04]=6;word9tab[0x05]=3;
		word9tab[0x06]=15;word9tab[0x07]=5;word9tab[0x08]=1;word9tab[0x09]=13;word9tab[0x0a]=12;word9tab[0x0b]=7;
		word9tab[0x0c]=11;word9tab[0x0d]=4;word9tab[0x0e]=2;word9tab[0x0f]=8;
		byte [] word10tab=new byte[16];
		word10tab[0x00]=13;word10tab[0x01]=7;word10tab[0x02]=0;word10tab[0x03]=9;word10tab[0x04]=3;word10tab[0x05]=4;
		word10tab[0x06]=6;word10tab[0x07]=10;word10tab[0x08]=2;word10tab[0x09]=8;word10tab[0x0a]=5;word10tab[0x0b]=14;
		word10tab[0x0c]=12;word10tab[0x0d]=11;word10tab[0x0e]=15;word10tab[0x0f]=1;
		byte [] word11tab=new byte[16];
		word11tab[0x00]=13;word11tab[0x01]=6;word11tab[0x02]=4;word11tab[0x03]=9;word11tab[0x04]=8;word11tab[0x05]=15;
		word11tab[0x06]=3;word11tab[0x07]=0;word11tab[0x08]=11;word11tab[0x09]=1;word11tab[0x0a]=2;word11tab[0x0b]=12;
		word11tab[0x0c]=5;word11tab[0x0d]=10;word11tab[0x0e]=14;word11tab[0x0f]=7;
		byte [] word12tab=new byte[16];
		word12tab[0x00]=1;word12tab[0x01]=10;word12tab[0x02]=13;word12tab[0x03]=0;word12tab[0x04]=6;word12tab[0x05]=9;
		word12tab[0x06]=8;word12tab[0x07]=7;word12tab[0x08]=4;word12tab[0x09]=15;word12tab[0x0a]=14;word12tab[0x0b]=3;
		word12tab[0x0c]=11;word12tab[0x0d]=5;word12tab[0x0e]=2;word12tab[0x0f]=12;
		byte [][] word3interface=new byte[4][];
		word3interface[0]=word9tab; word3interface[1]=word10tab; word3interface[2]=word11tab; word3interface[3]=word12tab;
		byte [] word13tab=new byte[16];
		word13tab[0x00]=7;word13tab[0x01]=13;word13tab[0x02]=14;word13tab[0x03]=3;word13tab[0x04]=0;word13tab[0x05]=6;
		word13tab[0x06]=9;word13tab[0x07]=10;word13tab[0x08]=1;word13tab[0x09]=2;word13tab[0x0a]=8;word13tab[0x0b]=5;
		word13tab[0x0c]=11;word13tab[0x0d]=12;word13tab[0x0e]=4;word13tab[0x0f]=15;
		byte [] word14tab=new byte[16];
		word14tab[0x00]=13;word14tab[0x01]=8;word14tab[0x02]=11;word14tab[0x03]=5;word14tab[0x04]=6;word14tab[0x05]=15;
		word14tab[0x06]=0;word14tab[0x07]=3;word14tab[0x08]=4;word14tab[0x09]=7;word14tab[0x0a]=2;word14tab[0x0b]=12;
		word14tab[0x0c]=1;word14tab[0x0d]=10;word14tab[0x0e]=14;word14tab[0x0f]=9;
		byte [] word15tab=new byte[16];
		word15tab[0x00]=10;word15tab[0x01]=6;word15tab[0x02]=9;word15tab[0x03]=0;word15tab[0x04]=12;word15tab[0x05]=11;
		word15tab[0x06]=7;word15tab[0x07]=13;word15tab[0x08]=15;word15tab[0x09]=1;word15tab[0x0a]=3;word15tab[0x0b]=14;
		word15tab[0x0c]=5;word15tab[0x0d]=2;word15tab[0x0e]=8;word15tab[0x0f]=4;
		byte [] word16tab=new byte[16];
		word16tab[0x00]=3;word16tab[0x01]=15;word16tab[0x02]=0;word16tab[0x03]=6;word16tab[0x04]=10;word16tab[0x05]=1;
		word16tab[0x06]=13;word16tab[0x07]=8;word16tab[0x08]=9;word16tab[0x09]=4;word16tab[0x0a]=5;word16tab[0x0b]=11;
		word16tab[0x0c]=12;word16tab[0x0d]=7;word16tab[0x0e]=2;word16tab[0x0f]=14;
		byte [][] word4interface=new byte[4][];
		word4interface[0]=word13tab; word4interface[1]=word14tab; word4interface[2]=word15tab; word4interface[3]=word16tab;
		byte [] word17tab=new byte[16];
		word17tab[0x00]=2;word17tab[0x01]=12;word17tab[0x02]=4;word17tab[0x03]=1;word17tab[0x04]=7;word17tab[0x05]=10;
		word17tab[0x06]=11;word17tab[0x07]=6;word17tab[0x08]=8;word17tab[0x09]=5;word17tab[0x0a]=3;word17tab[0x0b]=15;
		word17tab[0x0c]=13;word17tab[0x0d]=0;word17tab[0x0e]=14;word17tab[0x0f]=9;
		byte [] word18tab=new byte[16];
		word18tab[0x00]=14;word18tab[0x01]=11;word18tab[0x02]=2;word18tab[0x03]=12;word18tab[0x04]=4;word18tab[0x05]=7;
		word18tab[0x06]=13;word18tab[0x07]=1;word18tab[0x08]=5;word18tab[0x09]=0;word18tab[0x0a]=15;word18tab[0x0b]=10;
		word18tab[0x0c]=3;word18tab[0x0d]=9;word18tab[0x0e]=8;word18tab[0x0f]=6;
		byte [] word19tab=new byte[16];
		word19tab[0x00]=4;word19tab[0x01]=2;word19tab[0x02]=1;word19tab[0x03]=11;word19tab[0x04]=10;word19tab[0x05]=13;
		word19tab[0x06]=7;word19tab[0x07]=8;word19tab[0x08]=15;word19tab[0x09]=9;word19tab[0x0a]=12;word19tab[0x0b]=5;
		word19tab[0x0c]=6;word19tab[0x0d]=3;word19tab[0x0e]=0;word19tab[0x0f]=14;
		byte [] word20tab=new byte[16];
		word20tab[0x00]=11;word20tab[0x01]=8;word20tab[0x02]=12;word20tab[0x03]=7;word20tab[0x04]=1;word20tab[0x05]=14;
		word20tab[0x06]=2;word20tab[0x07]=13;word20tab[0x08]=6;word20tab[0x09]=15;word20tab[0x0a]=0;word20tab[0x0b]=9;
		word20tab[0x0c]=10;word20tab[0x0d]=4;word20tab[0x0e]=5;word20tab[0x0f]=3;
		byte [][] word5interface=new byte[4][];
		word5interface[0]=word17tab; word5interface[1]=word18tab; word5interface[2]=word19tab; word5interface[3]=word20tab;
		byte [] word21tab=new byte[16];
		word21tab[0x00]=12;word21tab[0x01]=1;word21tab[0x02]=10;word21tab[0x03]=15;word21tab[0x04]=9;word21tab[0x05]=2;
		word21tab[0x06]=6;word21tab[0x07]=8;word21tab[0x08]=0;word21tab[0x09]=13;word21tab[0x0a]=3;word21tab[0x0b]=4;
		word21tab[0x0c]=14;word21tab[0x0d]=7;word21tab[0x0e]=5;word21tab[0x0f]=11;
		byte [] word22tab=new byte[16];
		word22tab[0x00]=10;word22tab[0x01]=15;word22tab[0x02]=4;word22tab[0x03]=2;word22tab[0x04]=7;word22tab[0x05]=12;
		word22tab[0x06]=9;word22tab[0x07]=5;word22tab[0x08]=6;word22tab[0x09]=1;word22tab[0x0a]=13;word22tab[0x0b]=14;
		word22tab[0x0c]=0;word22tab[0x0d]=11;word22tab[0x0e]=3;word22tab[0x0f]=8;
		byte [] word23tab=new byte[16];
		word23tab[0x00]=9;word23tab[0x01]=14;word23tab[0x02]=15;word23tab[0x03]=5;word23tab[0x04]=2;word23tab[0x05]=8;
		word23tab[0x06]=12;word23tab[0x07]=3;word23tab[0x08]=7;word23tab[0x09]=0;word23tab[0x0a]=4;word23tab[0x0b]=10;
		word23tab[0x0c]=1;word23tab[0x0d]=13;word23tab[0x0e]=11;word23tab[0x0f]=6;
		byte [] word24tab=new byte[16];
		word24tab[0x00]=4;word24tab[0x01]=3;word24tab[0x02]=2;word24tab[0x03]=12;word24tab[0x04]=9;word24tab[0x05]=5;
		word24tab[0x06]=15;word24tab[0x07]=10;word24tab[0x08]=11;word24tab[0x09]=14;word24tab[0x0a]=1;word24tab[0x0b]=7;
		word24tab[0x0c]=6;word24tab[0x0d]=0;word24tab[0x0e]=8;word24tab[0x0f]=13;
		byte [][] word6interface=new byte[4][];
		word6interface[0]=word21tab; word6interface[1]=word22tab; word6interface[2]=word23tab; word6interface[3]=word24tab;
		byte [] word25tab=new byte[16];
		word25tab[0x00]=4;word25tab[0x01]=11;word25tab[0x02]=2;word25tab[0x03]=14;word25tab[0x04]=15;word25tab[0x05]=0;
		word25tab[0x06]=8;word25tab[0x07]=13;word25tab[0x08]=3;word25tab[0x09]=12;word25tab[0x0a]=9;word25tab[0x0b]=7;
		word25tab[0x0c]=5;word25tab[0x0d]=10;word25tab[0x0e]=6;word25tab[0x0f]=1;
		byte [] word26tab=new byte[16];
		word26tab[0x00]=13;word26tab[0x01]=0;word26tab[0x02]=11;word26tab[0x03]=7;word26tab[0x04]=4;word26tab[0x05]=9;
		word26tab[0x06]=1;word26tab[0x07]=10;word26tab[0x08]=14;word26tab[0x09]=3;word26tab[0x0a]=5;word26tab[0x0b]=12;
		word26tab[0x0c]=2;word26tab[0x0d]=15;word26tab[0x0e]=8;word26tab[0x0f]=6;
		byte [] word27tab=new byte[16];
		word27tab[0x00]=1;word27tab[0x01]=4;word27tab[0x02]=11;word27tab[0x03]=13;word27tab[0x04]=12;word27tab[0x05]=3;
		word27tab[0x06]=7;word27tab[0x07]=14;word27tab[0x08]=10;word27tab[0x09]=15;word27tab[0x0a]=6;word27tab[0x0b]=8;
		word27tab[0x0c]=0;word27tab[0x0d]=5;word27tab[0x0e]=9;word27tab[0x0f]=2;
		byte [] word28tab=new byte[16];
		word28tab[0x00]=6;word28tab[0x01]=11;word28tab[0x02]=13;word28tab[0x03]=8;word28tab[0x04]=1;word28tab[0x05]=4;
		word28tab[0x06]=10;word28tab[0x07]=7;word28tab[0x08]=9;word28tab[0x09]=5;word28tab[0x0a]=0;word28tab[0x0b]=15;
		word28tab[0x0c]=14;word28tab[0x0d]=2;word28tab[0x0e]=3;word28tab[0x0f]=12;
		byte [][] word7interface=new byte[4][];
		word7interface[0]=word25tab; word7interface[1]=word26tab; word7interface[2]=word27tab; word7interface[3]=word28tab;
		byte [] word29tab=new byte[16];
		word29tab[0x00]=13;word29tab[0x01]=2;word29tab[0x02]=8;word29tab[0x03]=4;word29tab[0x04]=6;word29tab[0x05]=15;
		word29tab[0x06]=11;word29tab[0x07]=1;word29tab[0x08]=10;word29tab[0x09]=9;word29tab[0x0a]=3;word29tab[0x0b]=14;
		word29tab[0x0c]=5;word29tab[0x0d]=0;word29tab[0x0e]=12;word29tab[0x0f]=7;
		byte [] word30tab=new byte[16];
		word30tab[0x00]=1;word30tab[0x01]=15;word30tab[0x02]=13;word30tab[0x03]=8;word30tab[0x04]=10;word30tab[0x05]=3;
		word30tab[0x06]=7;word30tab[0x07]=4;word30tab[0x08]=12;word30tab[0x09]=5;word30tab[0x0a]=6;word30tab[0x0b]=11;
		word30tab[0x0c]=0;word30tab[0x0d]=14;word30tab[0x0e]=9;word30tab[0x0f]=2;
		byte [] word31tab=new byte[16];
		word31tab[0x00]=7;word31tab[0x01]=11;word31tab[0x02]=4;word31tab[0x03]=1;word31tab[0x04]=9;word31tab[0x05]=12;
		word31tab[0x06]=14;word31tab[0x07]=2;word31tab[0x08]=0;word31tab[0x09]=6;word31tab[0x0a]=10;word31tab[0x0b]=13;
		word31tab[0x0c]=15;word31tab[0x0d]=3;word31tab[0x0e]=5;word31tab[0x0f]=8;
		byte [] word32tab=new byte[16];
		word32tab[0x00]=2;word32tab[0x01]=1;word32tab[0x02]=14;word32tab[0x03]=7;word32tab[0x04]=4;word32tab[0x05]=10;
		word32tab[0x06]=8;word32tab[0x07]=13;word32tab[0x08]=15;word32tab[0x09]=12;word32tab[0x0a]=9;word32tab[0x0b]=0;
		word32tab[0x0c]=3;word32tab[0x0d]=5;word32tab[0x0e]=6;word32tab[0x0f]=11;
		byte [][] word8interface=new byte[4][];
		word8interface[0]=word29tab; word8interface[1]=word30tab; word8interface[2]=word31tab; word8interface[3]=word32tab;
		// Per-round rotation counts for the two 28-bit key halves. They sum to 28, so after 16
		// rounds each half is back to its starting position.
		byte [] imove=new byte[16];
		imove[0]=1;imove[1]=1;imove[2]=2;imove[3]=2;imove[4]=2;imove[5]=2;imove[6]=2;imove[7]=2;
		imove[8]=1;imove[9]=2;imove[10]=2;imove[11]=2;imove[12]=2;imove[13]=2;imove[14]=2;imove[15]=1;
		// Each table lookup copies the four entries that start at four times the value found.
		byte [] wordbuffer=new byte[64];
		wordbuffer[0x07]=0x01;wordbuffer[0x0a]=0x01;wordbuffer[0x0e]=0x01;wordbuffer[0x0f]=0x01;
		wordbuffer[0x11]=0x01;wordbuffer[0x15]=0x01;wordbuffer[0x17]=0x01;wordbuffer[0x19]=0x01;
		wordbuffer[0x1a]=0x01;wordbuffer[0x1d]=0x01;wordbuffer[0x1e]=0x01;wordbuffer[0x1f]=0x01;
		wordbuffer[0x20]=0x01;wordbuffer[0x24]=0x01;wordbuffer[0x27]=0x01;wordbuffer[0x28]=0x01;wordbuffer[0x2a]=0x01;
		wordbuffer[0x2c]=0x01;wordbuffer[0x2e]=0x01;wordbuffer[0x2f]=0x01;wordbuffer[0x30]=0x01;wordbuffer[0x31]=0x01;
		wordbuffer[0x34]=0x01;wordbuffer[0x35]=0x01;wordbuffer[0x37]=0x01;wordbuffer[0x38]=0x01;wordbuffer[0x39]=0x01;
		wordbuffer[0x3a]=0x01;wordbuffer[0x3c]=0x01;wordbuffer[0x3d]=0x01;wordbuffer[0x3e]=0x01;wordbuffer[0x3f]=0x01;

		// These checks come after the tables are built, so rejected calls still pay for that
		// setup.
		if ((input == null) || (output == null) || (key == null)) {
			return;
		}
		if ((mode != 0) && (mode != 1)) {
			return;
		}

		// Unpacks the key into 64 bits, most significant bit of each byte first, so key byte 0x80
		// fills kd1[0] with 1 and the next seven with 0.
		for (i = 0; i < 8; i++){
			k = 8 * i;
			j = key[i]& 0xFF;

			kd1[k] = (byte) ((j / 128) % 2);
			kd1[k + 1] = (byte) ((j / 64) % 2);
			kd1[k + 2] = (byte) ((j / 32) % 2);
			kd1[k + 3] = (byte) ((j / 16) % 2);
			kd1[k + 4] = (byte) ((j / 8) % 2);
			kd1[k + 5] = (byte) ((j / 4) % 2);
			kd1[k + 6] = (byte) ((j / 2) % 2);
			kd1[k + 7] = (byte) ((j) % 2);
		}
		// Unpacks the input block the same way into l0.
		for (i = 0; i < 8; i++) {
			k = 8 * i;
			j = (input[i+inOffset])&0xFF;

			l0[k] = (byte) ((j / 128) % 2);
			l0[k + 1] = (byte) ((j / 64) % 2);
			l0[k + 2] = (byte) ((j / 32) % 2);
			l0[k + 3] = (byte) ((j / 16) % 2);
			l0[k + 4] = (byte) ((j / 8) % 2);
			l0[k + 5] = (byte) ((j / 4) % 2);
			l0[k + 6] = (byte) ((j / 2) % 2);
			l0[k + 7] = (byte) ((j) % 2);
		}

		// Rearranges the 64 input bits into oPL; indices 0-31 become the left half and 32-63 the
		// right half that each round works on.
		oPL[0] = l0[57];
		oPL[1] = l0[49];
		oPL[2] = l0[41];
		oPL[3] = l0[33];
		oPL[4] = l0[25];
		oPL[5] = l0[17];
		oPL[6] = l0[9];
		oPL[7] = l0[1];
		oPL[8] = l0[59];
		oPL[9] = l0[51];
		oPL[10] = l0[43];
		oPL[11] = l0[35];
		oPL[12] = l0[27];
		oPL[13] = l0[19];
		oPL[14] = l0[11];
		oPL[15] = l0[3];
		oPL[16] = l0[61];
		oPL[17] = l0[53];
		oPL[18] = l0[45];
		oPL[19] = l0[37];
		oPL[20] = l0[29];
		oPL[21] = l0[21];
		oPL[22] = l0[13];
		oPL[23] = l0[5];
		oPL[24] = l0[63];
		oPL[25] = l0[55];
		oPL[26] = l0[47];
		oPL[27] = l0[39];
		oPL[28] = l0[31];
		oPL[29] = l0[23];
		oPL[30] = l0[15];
		oPL[31] = l0[7];
		oPL[32] = l0[56];
		oPL[33] = l0[48];
		oPL[34] = l0[40];
		oPL[35] = l0[32];
		oPL[36] = l0[24];
		oPL[37] = l0[16];
		oPL[38] = l0[8];
		oPL[39] = l0[0];
		oPL[40] = l0[58];
		oPL[41] = l0[50];
		oPL[42] = l0[42];
		oPL[43] = l0[34];
		oPL[44] = l0[26];
		oPL[45] = l0[18];
		oPL[46] = l0[10];
		oPL[47] = l0[2];
		oPL[48] = l0[60];
		oPL[49] = l0[52];
		oPL[50] = l0[44];
		oPL[51] = l0[36];
		oPL[52] = l0[28];
		oPL[53] = l0[20];
		oPL[54] = l0[12];
		oPL[55] = l0[4];
		oPL[56] = l0[62];
		oPL[57] = l0[54];
		oPL[58] = l0[46];
		oPL[59] = l0[38];
		oPL[60] = l0[30];
		oPL[61] = l0[22];
		oPL[62] = l0[14];
		oPL[63] = l0[6];

		// Selects 56 key bits into two 28-bit halves, oPR[0..27] and oPR[28..55]; the last bit of
		// each key byte (index 7, 15, ... 63) is never read.
		oPR[0] = kd1[56];
		oPR[1] = kd1[48];
		oPR[2] = kd1[40];
		oPR[3] = kd1[32];
		oPR[4] = kd1[24];
		oPR[5] = kd1[16];
		oPR[6] = kd1[8];
		oPR[7] = kd1[0];
		oPR[8] = kd1[57];
		oPR[9] = kd1[49];
		oPR[10] = kd1[41];
		oPR[11] = kd1[33];
		oPR[12] = kd1[25];
		oPR[13] = kd1[17];
		oPR[14] = kd1[9];
		oPR[15] = kd1[1];
		oPR[16] = kd1[58];
		oPR[17] = kd1[50];
		oPR[18] = kd1[42];
		oPR[19] = kd1[34];
		oPR[20] = kd1[26];
		oPR[21] = kd1[18];
		oPR[22] = kd1[10];
		oPR[23] = kd1[2];
		oPR[24] = kd1[59];
		oPR[25] = kd1[51];
		oPR[26] = kd1[43];
		oPR[27] = kd1[35];
		oPR[28] = kd1[62];
		oPR[29] = kd1[54];
		oPR[30] = kd1[46];
		oPR[31] = kd1[38];
		oPR[32] = kd1[30];
		oPR[33] = kd1[22];
		oPR[34] = kd1[14];
		oPR[35] = kd1[6];
		oPR[36] = kd1[61];
		oPR[37] = kd1[53];
		oPR[38] = kd1[45];
		oPR[39] = kd1[37];
		oPR[40] = kd1[29];
		oPR[41] = kd1[21];
		oPR[42] = kd1[13];
		oPR[43] = kd1[5];
		oPR[44] = kd1[60];
		oPR[45] = kd1[52];
		oPR[46] = kd1[44];
		oPR[47] = kd1[36];
		oPR[48] = kd1[28];
		oPR[49] = kd1[20];
		oPR[50] = kd1[12];
		oPR[51] = kd1[4];
		oPR[52] = kd1[27];
		oPR[53] = kd1[19];
		oPR[54] = kd1[11];
		oPR[55] = kd1[3];
		int q,t;
		// Sixteen rounds. Each one expands the right half to 48 bits, mixes in the round key,
		// passes the result through the tables, and then swaps the halves.
		for (int p = 1; p < 17; p++) {
			// Saves the current right half; it becomes the next round's left half at the end of
			// the round.
			for (k = 0; k < 32; k++) {
				l0[k] = oPL[k + 32];
			}

			// Expands 32 bits to 48 by reusing edge bits of each 4-bit group; bits 31 and 0 wrap
			// around to the opposite ends.
			data32[0] = l0[31];
			data32[1] = l0[0];
			data32[2] = l0[1];
			data32[3] = l0[2];
			data32[4] = l0[3];
			data32[5] = l0[4];
			data32[6] = l0[3];
			data32[7] = l0[4];
			data32[8] = l0[5];
			data32[9] = l0[6];
			data32[10] = l0[7];
			data32[11] = l0[8];
			data32[12] = l0[7];
			data32[13] = l0[8];
			data32[14] = l0[9];
			data32[15] = l0[10];
			data32[16] = l0[11];
			data32[17] = l0[12];
			data32[18] = l0[11];
			data32[19] = l0[12];
			data32[20] = l0[13];
			data32[21] = l0[14];
			data32[22] = l0[15];
			data32[23] = l0[16];
			data32[24] = l0[15];
			data32[25] = l0[16];
			data32[26] = l0[17];
			data32[27] = l0[18];
			data32[28] = l0[19];
			data32[29] = l0[20];
			data32[30] = l0[19];
			data32[31] = l0[20];
			data32[32] = l0[21];
			data32[33] = l0[22];
			data32[34] = l0[23];
			data32[35] = l0[24];
			data32[36] = l0[23];
			data32[37] = l0[24];
			data32[38] = l0[25];
			data32[39] = l0[26];
			data32[40] = l0[27];
			data32[41] = l0[28];
			data32[42] = l0[27];
			data32[43] = l0[28];
			data32[44] = l0[29];
			data32[45] = l0[30];
			data32[46] = l0[31];
			data32[47] = l0[0];

			// Encryption rotates both key halves left by imove[p-1] before every round, including
			// the first.
			if (mode != 0) {

				for (k = 0; k < imove[p-1]; k++) {
					q = oPR[0];
					j = oPR[28];

					for (t = 0; t < 27; t++) {
						oPR[t] = oPR[t + 1];
						oPR[t+28] = oPR[t+28+1];

					}

					oPR[27] = (byte) (q);
					oPR[55] = (byte) (j);
				}
			}else {
				// Decryption uses the unrotated key in round 1, since 28 total left rotations
				// bring the halves back to the start, so it equals encryption's round-16 key. Each
				// later round rotates right by imove[17-p], undoing encryption's rotations in
				// reverse order: round 2 undoes imove[15].
				if (p > 1){

					for (k = 0; k < imove[17-p]; k++) {
						q = oPR[27];
						j = oPR[55];

						for (t = 27; t > 0; t--) {
							oPR[t] = oPR[t-1];
							oPR[t+28] = oPR[t+28-1];
						}

						oPR[0] = (byte) (q);
						oPR[28] = (byte) (j);
					}
				}
			}

			// Picks 48 of the 56 rotated key bits as this round's key.
			pd1[0] = oPR[13];
			pd1[1] = oPR[16];
			pd1[2] = oPR[10];
			pd1[3] = oPR[23];
			pd1[4] = oPR[0];
			pd1[5] = oPR[4];
			pd1[6] = oPR[2];
			pd1[7] = oPR[27];
			pd1[8] = oPR[14];
			pd1[9] = oPR[5];
			pd1[10] = oPR[20];
			pd1[11] = oPR[9];
			pd1[12] = oPR[22];
			pd1[13] = oPR[18];
			pd1[14] = oPR[11];
			pd1[15] = oPR[3];
			pd1[16] = oPR[25];
			pd1[17] = oPR[7];
			pd1[18] = oPR[15];
			pd1[19] = oPR[6];
			pd1[20] = oPR[26];
			pd1[21] = oPR[19];
			pd1[22] = oPR[12];
			pd1[23] = oPR[1];
			pd1[24] = oPR[40];
			pd1[25] = oPR[51];
			pd1[26] = oPR[30];
			pd1[27] = oPR[36];
			pd1[28] = oPR[46];
			pd1[29] = oPR[54];
			pd1[30] = oPR[29];
			pd1[31] = oPR[39];
			pd1[32] = oPR[50];
			pd1[33] = oPR[44];
			pd1[34] = oPR[32];
			pd1[35] = oPR[47];
			pd1[36] = oPR[43];
			pd1[37] = oPR[48];
			pd1[38] = oPR[38];
			pd1[39] = oPR[55];
			pd1[40] = oPR[33];
			pd1[41] = oPR[52];
			pd1[42] = oPR[45];
			pd1[43] = oPR[41];
			pd1[44] = oPR[49];
			pd1[45] = oPR[35];
			pd1[46] = oPR[28];
			pd1[47] = oPR[31];

			for (k = 0; k < 48; k++) {
				data32[k] = (byte) (data32[k] ^ pd1[k]);
			}
			// Row = first and sixth bit of the 6-bit group, column = bits two to five, read as
			// binary. Bits 0-5 equal to 1,0,1,1,0,1 give row 3 and column 6; the value found
			// there, times four, indexes wordbuffer.
			i = word1interface[data32[0] * 2 + data32[5]][((data32[1] * 2 + data32[2]) * 2 + data32[3]) * 2 + data32[4]] * 4;
			pd1[0] = wordbuffer[i];
			pd1[1] = wordbuffer[i + 1];
			pd1[2] = wordbuffer[i + 2];
			pd1[3] = wordbuffer[i + 3];
			i = word2interface[data32[6] * 2 + data32[11]][((data32[7] * 2 + data32[8]) * 2 + data32[9]) * 2 + data32[10]] * 4;
			pd1[4] = wordbuffer[i];
			pd1[5] = wordbuffer[i + 1];
			pd1[6] = wordbuffer[i + 2];
			pd1[7] = wordbuffer[i + 3];
			i = word3interface[data32[12] * 2 + data32[17]][((data32[13] * 2 + data32[14]) * 2 + data32[15]) * 2 + data32[16]] * 4;
			pd1[8] = wordbuffer[i];
			pd1[9] = wordbuffer[i + 1];
			pd1[10] = wordbuffer[i + 2];
			pd1[11] = wordbuffer[i + 3];
			i = word4interface[data32[18] * 2 + data32[23]][((data32[19] * 2 + data32[20]) * 2 + data32[21]) * 2 + data32[22]] * 4;
			pd1[12] = wordbuffer[i];
			pd1[13] = wordbuffer[i + 1];
			pd1[14] = wordbuffer[i + 2];
			pd1[15] = wordbuffer[i + 3];
			i = word5interface[data32[24] * 2 + data32[29]][((data32[25] * 2 + data32[26]) * 2 + data32[27]) * 2 + data32[28]] * 4;
			pd1[16] = wordbuffer[i];
			pd1[17] = wordbuffer[i + 1];
			pd1[18] = wordbuffer[i + 2];
			pd1[19] = wordbuffer[i + 3];
			i = word6interface[data32[30] * 2 + data32[35]][((data32[31] * 2 + data32[32]) * 2 + data32[33]) * 2 + data32[34]] * 4;
			pd1[20] = wordbuffer[i];
			pd1[21] = wordbuffer[i + 1];
			pd1[22] = wordbuffer[i + 2];
			pd1[23] = wordbuffer[i + 3];
			i = word7interface[data32[36] * 2 + data32[41]][((data32[37] * 2 + data32[38]) * 2 + data32[39]) * 2 + data32[40]] * 4;
			pd1[24] = wordbuffer[i];
			pd1[25] = wordbuffer[i + 1];
			pd1[26] = wordbuffer[i + 2];
			pd1[27] = wordbuffer[i + 3];
			i = word8interface[data32[42] * 2 + data32[47]][((data32[43] * 2 + data32[44]) * 2 + data32[45]) * 2 + data32[46]] * 4;
			pd1[28] = wordbuffer[i];
			pd1[29] = wordbuffer[i + 1];
			pd1[30] = wordbuffer[i + 2];
			pd1[31] = wordbuffer[i + 3];

			// Reorders the 32 looked-up bits; this is the round function's output.
			data32[0] = pd1[15];
			data32[1] = pd1[6];
			data32[2] = pd1[19];
			data32[3] = pd1[20];
			data32[4] = pd1[28];
			data32[5] = pd1[11];
			data32[6] = pd1[27];
			data32[7] = pd1[16];
			data32[8] = pd1[0];
			data32[9] = pd1[14];
			data32[10] = pd1[22];
			data32[11] = pd1[25];
			data32[12] = pd1[4];
			data32[13] = pd1[17];
			data32[14] = pd1[30];
			data32[15] = pd1[9];
			data32[16] = pd1[1];
			data32[17] = pd1[7];
			data32[18] = pd1[23];
			data32[19] = pd1[13];
			data32[20] = pd1[31];
			data32[21] = pd1[26];
			data32[22] = pd1[2];
			data32[23] = pd1[8];
			data32[24] = pd1[18];
			data32[25] = pd1[12];
			data32[26] = pd1[29];
			data32[27] = pd1[5];
			data32[28] = pd1[21];
			data32[29] = pd1[10];
			data32[30] = pd1[3];
			data32[31] = pd1[24];

			// New right half = old left half XOR round output; new left half = the saved old right
			// half in l0.
			for (k = 0; k < 32; k++) {
				oPL[k + 32] = (byte) (oPL[k] ^ data32[k]);
				oPL[k] = l0[k];
			}

		}

		// Swaps the halves once more so that the last round's swap is undone before the closing
		// permutation.
		for (k = 0; k < 32; k++) {
			l0[k] = oPL[k];
			oPL[k] = oPL[k + 32];
			oPL[k + 32] = l0[k];
		}

		// Reorders the 64 bits for output, reading from oPL into l0.
		l0[0] = oPL[39];
		l0[1] = oPL[7];
		l0[2] = oPL[47];
		l0[3] = oPL[15];
		l0[4] = oPL[55];
		l0[5] = oPL[23];
		l0[6] = oPL[63];
		l0[7] = oPL[31];
		l0[8] = oPL[38];
		l0[9] = oPL[6];
		l0[10] = oPL[46];
		l0[11] = oPL[14];
		l0[12] = oPL[54];
		l0[13] = oPL[22];
		l0[14] = oPL[62];
		l0[15] = oPL[30];
		l0[16] = oPL[37];
		l0[17] = oPL[5];
		l0[18] = oPL[45];
		l0[19] = oPL[13];
		l0[20] = oPL[53];
		l0[21] = oPL[21];
		l0[22] = oPL[61];
		l0[23] = oPL[29];
		l0[24] = oPL[36];
		l0[25] = oPL[4];
		l0[26] = oPL[44];
		l0[27] = oPL[12];
		l0[28] = oPL[52];
		l0[29] = oPL[20];
		l0[30] = oPL[60];
		l0[31] = oPL[28];
		l0[32] = oPL[35];
		l0[33] = oPL[3];
		l0[34] = oPL[43];
		l0[35] = oPL[11];
		l0[36] = oPL[51];
		l0[37] = oPL[19];
		l0[38] = oPL[59];
		l0[39] = oPL[27];
		l0[40] = oPL[34];
		l0[41] = oPL[2];
		l0[42] = oPL[42];
		l0[43] = oPL[10];
		l0[44] = oPL[50];
		l0[45] = oPL[18];
		l0[46] = oPL[58];
		l0[47] = oPL[26];
		l0[48] = oPL[33];
		l0[49] = oPL[1];
		l0[50] = oPL[41];
		l0[51] = oPL[9];
		l0[52] = oPL[49];
		l0[53] = oPL[17];
		l0[54] = oPL[57];
		l0[55] = oPL[25];
		l0[56] = oPL[32];
		l0[57] = oPL[0];
		l0[58] = oPL[40];
		l0[59] = oPL[8];
		l0[60] = oPL[48];
		l0[61] = oPL[16];
		l0[62] = oPL[56];
		l0[63] = oPL[24];
		// Packs each group of eight bits back into a byte, most significant first: doubling seven
		// times, then adding the last bit, rebuilds the value, and the byte cast keeps it within 8
		// bits.
		k=0;
		for (i = 0; i < 8; i++) {
			j=i+outOffset;
			output[j] = 0;
			for (m = 0; m < 7; m++) {
				output[j] =(byte)((output[j]+l0[k + m])*2 );
			}
			output[j] = (byte) (output[j] + l0[k + 7]);
			k = k + 8;
		}
		return;
	}

	/**
	@fn		void Des3Calc_Api(byte[] input, byte[] output, byte[] key, int mode)
	@brief	3DES计算
	@param	[in]  input   待计算数据
	@param	[out] output  计算结果
	@param	[in]  key     密钥
	@param	[in]  mode    加密或解密
	@return	无
	*@details key[16]
	key[0]~key[7]为密钥的左半部分, key[8]~key[15]为密钥的右半部分*/

	public static void Des3Calc_Api(byte[] input, byte[] output, byte[] key, int mode)
	{
		// Processes the block at offset 0 of both arrays.
		Des3Calc_Api(input,0,output,0,key,mode);
	}
	/**
	 * Uses the first 8 key bytes as key1 and the next up to 8 as key2. Mode 1 runs encrypt(key1),
	 * decrypt(key2), encrypt(key1); mode 0 runs decrypt(key1), encrypt(key2), decrypt(key1). When
	 * key2 equals key1, the first two steps cancel and the result equals single DES with key1.
	 */
	public static void Des3Calc_Api(byte[] input,int inOffset, byte[] output,int outOffset, byte[] key, int mode)
	{
		byte[] key1=new byte[8];
		byte[] key2=new byte[8];
		if ((input == null) || (output == null) || (key == null)) {
			return ;
		}
		if ((mode != 0) && (mode != 1)) {
			return;
		}
		ByteUtils.memcpy(key1, key, 8);
		// For a key shorter than 16 bytes, only the bytes present are copied and the rest of key2
		// stays 0.
		ByteUtils.memcpy(key2,0, key, 8, 8 > key.length-8 ? key.length-8 : 8);

		DesCalc_Api(input, inOffset, output,outOffset, key1,mode);
		// The second and third passes work in place on output, which is fine because DesCalc_Api
		// reads its whole input before writing.
		DesCalc_Api(output,outOffset,output,outOffset, key2, mode > 0 ? 0 : 1);
		DesCalc_Api(output,outOffset,output,outOffset, key1, mode);
	}

	/**
	 * Reads two bytes big-endian, so 0x12 0x34 gives 0x1234; values from 0x8000 up come out as
	 * negative shorts.
	 */
	public static short byte2short(byte[] b) {
		short t0 = (short) (C.u8(b[0]) << 8);
		short t1 = (short) C.u8(b[1]);
		t0 = (short) (t0 + t1);
		return t0;
	}

	/**
	 * Writes the low 16 bits of Uint big-endian into buff[0] and buff[1]; higher bits are ignored.
	 */
	public static void short2byte(byte[] buff, int Uint) {

		buff[1] = (byte) (Uint & 0x00ff);
		buff[0] = (byte) ((Uint & 0xff00) >> 8);
	}

	/**
	 * Gregorian leap-year rule: divisible by 4 and not by 100, or divisible by 400, so a year
	 * divisible by 100 but not by 400 is not a leap year.
	 */
	public static boolean LeepYear(int uiYear)
	{
		if (((uiYear % 4 == 0) && (uiYear % 100 != 0))
				|| (uiYear % 400 == 0))
		{
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Same rule as LeepYear, but returns 1 or 0 so the result can index mon_lenth directly.
	 */
	public static int leapyear(int uiYear)
	{
		if (((uiYear % 4 == 0) && (uiYear % 100 != 0))
				|| (uiYear % 400 == 0))
		{
			return 1;
		} else
		{
			return 0;
		}
	}

	//计算实际的秒数
	private static final int[] mon_non_leap = {0,31,28,31,30,31,30,31,31,30,31,30,31};
	/**
	 * Index 0 is a placeholder so that month numbers 1-12 index these arrays directly.
	 */
	private static final int[] mon_leap = {0,31,29,31,30,31,30,31,31,30,31,30,31};
	/**
	 * Row 0 holds common-year month lengths and row 1 leap-year lengths, chosen by leapyear().
	 */
	private static final int[][] mon_lenth = {mon_non_leap, mon_leap};
	/**
	 * Counts days as year * 365 plus the leap days of the years before, plus full months of the
	 * current year and the day, then converts to seconds. For month 3, day 1 of a leap year, the
	 * loop adds 31 + 29 and then 1. For four-digit years, the seconds value exceeds the int range
	 * and wraps; both timestamps wrap the same way, so their difference stays exact while it fits
	 * in an int.
	 */
	private static int SecondCount(DateUser d, TimeUser t) {
		int cnt = 0;
		int mon_cur = d.getMon();
		int year = d.getYear();
		int year_prev = 0;
		// Year 0 keeps year_prev at 0 rather than -1, so no leap days are counted before it.
		if (year >= 1) {
			year_prev = year - 1;
		}
		cnt = d.getYear() * 365 + year_prev / 4 - year_prev / 100 + year_prev / 400;
		int index_yearType = leapyear(d.getYear());
		for (int i = 1; i < mon_cur; i++) {
			cnt += mon_lenth[index_yearType][i];
		}
		cnt += d.getDay();
		cnt *= 86400;
		return cnt + t.getHour() * 3600 + t.getMin() * 60 + t.getSec();
	}

	/**
	 * Reads a 7-byte BCD date-time: bytes 0-1 are a four-digit year, then month, day, hour, minute
	 * and second, one BCD byte each. Every field of both objects is overwritten, so the same
	 * objects can be reused between calls.
	 */
	private static void TurnBcdTimeToStry(byte[] source, DateUser dst_date,
			TimeUser dst_time) {
		long i;
		dst_date.setYear((short) BcdToLong_Api(source, 2));

		i = BcdToLong_Api(ByteUtils.subBytes(source, 2, 1), 1);
		dst_date.setMon((byte) i);

		i = BcdToLong_Api(ByteUtils.subBytes(source, 3, 1), 1);
		dst_date.setDay((byte) i);

		i = BcdToLong_Api(ByteUtils.subBytes(source, 4, 1), 1);
		dst_time.setHour((byte) i);

		i = BcdToLong_Api(ByteUtils.subBytes(source, 5, 1), 1);
		dst_time.setMin((byte) i);

		i = BcdToLong_Api(ByteUtils.subBytes(source, 6, 1), 1);
		dst_time.setSec((byte) i);

	}

	/**
	 * Writes the absolute difference in seconds between two 7-byte BCD date-times into bcd3,
	 * little-endian. Returns 0 when the first 7 bytes are equal, -1 when memcmp orders bcd1 before
	 * bcd2, and 1 otherwise. Because the fields are big-endian BCD, byte order follows time order.
	 * bcd3 needs at least 4 bytes, or nothing is written.
	 */
	public static int BcdSubDataTime_Api(byte[] bcd1, byte[] bcd2, byte[] bcd3) {
		DateUser date = new DateUser();
		TimeUser time = new TimeUser();
		int date1 = 0, date2 = 0;
		if (bcd1 == null)
			return PARAMNULL;
		if (bcd2 == null)
			return PARAMNULL;
		if (bcd3 == null)
			return PARAMNULL;
		int nCmp = ByteUtils.memcmp(bcd1, bcd2, 7);
		if (nCmp == 0) {
			MathsApi.s32ToArry(bcd3, 0);
			return 0;
		}
		// date and time are filled twice; the first seconds value is taken before the second
		// conversion overwrites them.
		TurnBcdTimeToStry(bcd1, date, time);
		date1 = SecondCount(date, time);
		TurnBcdTimeToStry(bcd2, date, time);
		date2 = SecondCount(date, time);
		// Subtracting in the direction given by the comparison keeps the stored difference
		// non-negative.
		if (nCmp < 0) {
			MathsApi.s32ToArry(bcd3, date2 - date1);
			return -1;
		} else {
			MathsApi.s32ToArry(bcd3, date1 - date2);
			return 1;
		}
	}

	/**
	 * Stores InComBus little-endian, so 0x01020304 becomes 04 03 02 01; negative values are
	 * written in two's complement, and a null or short buffer is left unchanged.
	 */
	public static void s32ToArry(byte[] Outbuff,int InComBus) {
		if (Outbuff == null || Outbuff.length < 4) {
			return;
		}
		Outbuff[0] = (byte) (InComBus);
		Outbuff[1] = (byte) (InComBus>>8);
		Outbuff[2] = (byte) (InComBus>>16);
		Outbuff[3] = (byte) (InComBus>>24);
	}
	
	/**
	 * Passes all arguments unchanged to JFun.Sm4Calc_jni and returns its result.
	 */
	public static int Sm4Calc_Api(byte []key,int keyOffset,byte [] InData,byte[] OutData,int inLen){
		return JFun.Sm4Calc_jni(key,keyOffset,InData,OutData,inLen);
	}
}
