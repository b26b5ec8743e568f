/*
 * Converts a card number byte and a card type byte to and from a 4-byte block: the two values at
 * offsets 0 and 1, followed by two padding bytes.
 */
package com.melmerio.trans.api.struct;

import com.melmerio.base.interfaces.StructInterface;

public class MemCardInfo implements StructInterface {
	   public byte CardNo;    
	   public byte CardType;  
	 
	public byte getCardNo() {
		return CardNo;
	}

	public void setCardNo(byte cardNo) {
		CardNo = cardNo;
	}

	public byte getCardType() {
		return CardType;
	}

	public void setCardType(byte cardType) {
		CardType = cardType;
	}

	@Override
	public byte[] toBytes() {
		byte[] returnByte=new byte[size()];
		byte[] cardNo=new byte[1];
		cardNo[0]=CardNo;
		System.arraycopy(cardNo, 0, returnByte, 0, cardNo.length);
		byte[] cardType=new byte[1];
		cardType[0]=CardType;
		System.arraycopy(cardType, 0, returnByte, 1, cardType.length);
		// The two trailing bytes keep the block at four bytes. toBytes writes them as zero, and
		// toBean reads only the first two bytes.
		byte[] temp=new byte[2];
		System.arraycopy(temp, 0, returnByte, 2, temp.length);
		return returnByte;
	}

	@Override
	public void toBean(byte[] data) {
		byte[] cardNo=new byte[1];
		System.arraycopy(data, 0, cardNo, 0, cardNo.length);
		CardNo=cardNo[0];
		byte[] cardType=new byte[1];
		System.arraycopy(data, 1, cardType, 0, cardType.length);
		CardType=cardType[0];
	}

	@Override
	public int size() {
		return 1+1+2;
	}

}
