/*
 * Maps a key code received by a widget to a device key code through a fixed switch; codes without
 * a case are returned unchanged.
 */
package com.melmerio.keyboard;

public class KeyConverter {
	
	/*
	 *  控件接收到的按键标识转换为设备标识
	 */
	public int  keyConverter(int key){
		switch(key){
		case 119: 	
			return 12; 
		case 117: 	
			return 8; 
		case 112: 	
			return 9; 
		case 141: 	
			return 25; 
		case 42:
			return 42;
		case 115:
			return 20;
		case 135:
			return 10;
		case 67:
			return 124;
		case 121:
			return 3;
		case 116:
			return 21;
		case 6:
			return 11;
		case 4:
			return 123;
			
		case 1131: 	
			return 2; 
		case 58:
			return 35;
		case 56:
			return 0;
		case 229:
		// Codes 56, 229 and 232 all map to 0, so a result of 0 does not identify the input key.
		case 232:
			return 0;
		case 5:
			return 7;
		case 113:
			return 5;
		case 136:
			return 6;
		case 21:
			return 24;
		case 114:
			return 32;
			
		case 66:
			return 125;
			
		default :
			return key;
		}
		
		
	}

}
