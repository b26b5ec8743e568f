/*
 * Holds global, mutable UI settings: numeric style codes for kinds of field, and shared
 * screen-layout metrics. setScreenSize must run before getListPageSize, because the page count is
 * worked out from the stored screen height and the fixed command-bar and font heights.
 */
package com.melmerio.trans.api.constants;

public class Config {
	public static int TEXT_STYLE = 20;
	public static int STYLE_LINE = 1;
	public static int STYLE_TEXTFIELD = 2;
	public static int STYLE_IMAGE = 3;
	public static int STYLE_RADIOBUTTON = 4;
	public static int STYLE_PROGRESSBAR = 5;
	public static int STYLE_SPINNER = 6;
	public static int STYLE_BUTTON = 7;
	public static int STYLE_PASSWD = 8;
	public static int STYLE_TEXT = 0;

	public static int NUMBER_STYLE = 25;
	public static int IP_STYLE = 24;
	public static int PASS_STYLE = 21;
	public static int AMT_STYLE = 22;
	public static int PHONE_STYLE = 23;
	public static int SPINER_STYLE = 26;
	public static int TEXT_PASS_STYLE = 27;

	public static int CMD_BAR_HEIGHT = 20;

	public static int screenWidth;
	public static int screenHeight;
	public static int halfWidth;
	public static int halfHeight;
	public static int fontHeight = 80;
	public static int titleHeight = 20;
	public static int pageSize;
	public static int textBoxHeight = 18;
	public static boolean menuFocusFlag = true;
	public static int colWidth = 40;

	/**
	 * Stores the dimensions and halves them with a right shift; for example, a width of 481 gives
	 * a halfWidth of 240.
	 */
	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		halfWidth = width >> 1;
		halfHeight = height >> 1;
	}

	/**
	 * Also caches the result in pageSize; for example, a height of 500 gives (500-20)/80 = 6 rows.
	 */
	public static int getListPageSize() {
		pageSize = (screenHeight - CMD_BAR_HEIGHT) / fontHeight;
		return pageSize;
	}
}
