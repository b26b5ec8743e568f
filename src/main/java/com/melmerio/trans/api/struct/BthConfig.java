/*
 * Holds a device name, PIN and MAC as fixed-size byte buffers plus an 8-byte reserved block, and
 * converts them to and from a flat 104-byte record in that order. The setters copy into the
 * existing buffers. The getters hand back newly allocated arrays, so a returned array is never the
 * internal buffer itself.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;
import com.melmerio.utils.ByteUtils;

public class BthConfig implements StructInterface {
	private byte[] name = new byte[64];
	private byte[] pin = new byte[16];
	private byte[] mac = new byte[16];
	private byte[] RFU = new byte[8];

	public byte[] toBytes() {
		byte[] _b = new byte[size()];
		byte[] temp = name;
		int offset = 0;
		ByteUtils.memcpy(_b, offset, temp, 0, temp.length);
		offset += name.length;
		temp = pin;
		ByteUtils.memcpy(_b, offset, temp, 0, temp.length);
		offset += pin.length;
		temp = mac;
		ByteUtils.memcpy(_b, offset, temp, 0, temp.length);
		offset += mac.length;
		temp = RFU;
		ByteUtils.memcpy(_b, offset, temp, 0, temp.length);
		return _b;
	}

	public int size() {
		return name.length + pin.length + mac.length + RFU.length;
	}

	/**
	 * Returns early on null or too-short input and leaves every field as it was; otherwise it
	 * copies into the existing arrays instead of replacing them, so the buffer sizes stay fixed.
	 */
	public void toBean(byte[] bytes) {
		if (bytes == null)
			return;
		if (bytes.length < size())
			return;
		byte[] temp = name;
		int offset = 0;
		ByteUtils.memcpy(temp, 0, bytes, offset, temp.length);
		offset += name.length;
		temp = pin;
		ByteUtils.memcpy(temp, 0, bytes, offset, temp.length);
		offset += pin.length;
		temp = mac;
		ByteUtils.memcpy(temp, 0, bytes, offset, temp.length);
		offset += mac.length;
		temp = RFU;
		ByteUtils.memcpy(temp, 0, bytes, offset, temp.length);
	}

	/**
	 * Returns 1 for null, 2 when ByteUtils.strlen reports zero length, and otherwise 0 after
	 * copying at most name.length bytes; for example, a 70-byte string is cut to 64.
	 */
	public int SetName(byte[] Name) {
		int cnt = 0;
		if (Name == null) {
			return 1;
		}
		if ((cnt = ByteUtils.strlen(Name)) == 0)
			return 2;
		ByteUtils.memcpy(name, 0, Name, 0, (cnt > name.length ? name.length
				: cnt));
		return 0;
	}

	/**
	 * Copies into a new array so that edits to the result do not reach the stored name.
	 */
	public byte[] GetName() {
		byte[] name2 = new byte[name.length];
		ByteUtils.memcpy(name2, name);
		return name2;
	}

	/**
	 * Uses the same return codes as SetName, with the copy capped at the 16-byte PIN buffer.
	 */
	public int SetPin(byte[] Pin) {
		int cnt = 0;
		if (Pin == null) {
			return 1;
		}
		if ((cnt = ByteUtils.strlen(Pin)) == 0)
			return 2;
		ByteUtils.memcpy(pin, 0, Pin, 0, (cnt > pin.length ? pin.length : cnt));
		return 0;
	}

	public byte[] GetPin() {
		byte[] pin2 = new byte[pin.length];
		ByteUtils.memcpy(pin2, pin);
		return pin2;
	}

	/**
	 * Uses the same return codes, with the copy capped at the 16-byte MAC buffer.
	 */
	public int SetMac(byte[] Mac) {
		int cnt = 0;
		if (Mac == null) {
			return 1;
		}
		if ((cnt = ByteUtils.strlen(Mac)) == 0)
			return 2;
		ByteUtils.memcpy(mac, 0, Mac, 0, (cnt > mac.length ? mac.length : cnt));
		return 0;
	}

	public byte[] GetMac() {
		byte[] mac2 = new byte[mac.length];
		ByteUtils.memcpy(mac2, mac);
		return mac2;
	}

}
