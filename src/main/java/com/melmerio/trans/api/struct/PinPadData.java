/*
 * Maps four single-byte settings to a fixed 4-byte image and back. toBytes() writes InputStep,
 * RamDomData, read_cnt and ifPadOK at offsets 0 to 3 of a buffer sized by size(), and toBean()
 * reads the same offsets, so the two stay in step as long as both keep this order.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class PinPadData implements StructInterface{
	
	private byte InputStep;//输入步骤
	private byte RamDomData;//伪随机数
	private byte read_cnt;//读取次数
	private byte ifPadOK;//是否开启密码键盘

	public byte getInputStep() {
		return InputStep;
	}

	public void setInputStep(byte inputStep) {
		InputStep = inputStep;
	}

	public byte getRamDomData() {
		return RamDomData;
	}

	public void setRamDomData(byte ramDomData) {
		RamDomData = ramDomData;
	}

	public byte getRead_cnt() {
		return read_cnt;
	}

	public void setRead_cnt(byte read_cnt) {
		this.read_cnt = read_cnt;
	}

	public byte getIfPadOK() {
		return ifPadOK;
	}

	public void setIfPadOK(byte ifPadOK) {
		this.ifPadOK = ifPadOK;
	}

	@Override
	public byte[] toBytes() {
		byte [] temp = new byte[size()];
		byte [] inputstep=new byte [1];
		inputstep[0] = InputStep;
		System.arraycopy(inputstep, 0, temp, 0, 1);
		byte [] ramdomdata=new byte [1];
		ramdomdata[0] = RamDomData;
		System.arraycopy(ramdomdata, 0, temp, 1, 1);
		byte [] read_cntdata=new byte [1];
		read_cntdata[0] = read_cnt;
		System.arraycopy(read_cntdata, 0, temp, 2, 1);
		byte [] ifpadok=new byte [1];
		ifpadok[0] = ifPadOK;
		System.arraycopy(ifpadok, 0, temp, 3, 1);
		return temp;
	}

	@Override
	public int size() {
		// The size is fixed at 4 because the four byte fields already fill one aligned unit and
		// need no padding.
		return 4;
	}

	@Override
	public void toBean(byte[] buffer) {
		// buffer must have at least 4 bytes, or System.arraycopy throws IndexOutOfBoundsException;
		// bytes past index 3 are ignored.
		byte [] inputstep=new byte [1];
		System.arraycopy(buffer, 0, inputstep, 0, 1);
		InputStep=(inputstep[0]);
		byte [] ramdomdata=new byte [1];
		System.arraycopy(buffer, 1, ramdomdata, 0, 1);
		RamDomData=(ramdomdata[0]);
		byte [] read_count=new byte [1];
		System.arraycopy(buffer, 2, read_count, 0, 1);
		read_cnt=(read_count[0]);
		byte [] ifpadok=new byte [1];
		System.arraycopy(buffer, 3, ifpadok, 0, 1);
		ifPadOK=(ifpadok[0]);
	}
	
}
