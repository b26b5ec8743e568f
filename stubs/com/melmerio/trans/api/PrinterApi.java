// STAND-IN: this class stands in for the payment terminal's built-in printer, which the
// terminal's SDK (com.melmerio.trans.api.PrinterApi) drives on the real device. It is not that
// SDK's code: it has only the members PrintService calls, written from those calls. It keeps the
// text sent since the buffer was last cleared and, when printing starts, writes that text to
// standard output as the receipt and answers 0 (success).
// Test hook: the static field `answer` is the code PrnStart_Api answers (0 unless a test sets
// another, e.g. 2 no paper, 3 too hot, 4 cover open).
package com.melmerio.trans.api;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PrinterApi {

    /** The text of the last receipt printed by PrnStart_Api, or null if none yet (for tests). */
    public static volatile String lastReceipt;

    /** The code the next PrnStart_Api answers (test hook; 0 is success). */
    public static volatile int answer = 0;

    private static final StringBuilder buffer = new StringBuilder();

    // Settings as last set; the stand-in only stores them.
    private static int gray;
    private static int textSize;
    private static boolean bold;
    private static boolean lineThrough;
    private static float italic;
    private static int align;
    private static String fontPath;

    /** Clears the text kept for the next receipt. */
    public static synchronized void PrnClrBuff_Api() {
        buffer.setLength(0);
    }

    public static synchronized void printSetGray_Api(int value) {
        gray = value;
    }

    public static synchronized void printSetTextSize_Api(int value) {
        textSize = value;
    }

    public static synchronized void printSetBlodText_Api(boolean value) {
        bold = value;
    }

    public static synchronized void printSetLineThrough_Api(boolean value) {
        lineThrough = value;
    }

    public static synchronized void printSetItalic_Api(float value) {
        italic = value;
    }

    public static synchronized void printSetAlign_Api(int value) {
        align = value;
    }

    /** Stores the font's asset path if that asset opens; otherwise the font stays as it was. */
    public static synchronized void PrnFontSet_Api(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            fontPath = path;
        } catch (IOException e) {
            // font not found: keep the previous one
        }
    }

    /** Adds one line of text to the receipt. */
    public static synchronized void PrnStr_Api(String text) {
        buffer.append(text).append('\n');
    }

    /** Prints the kept text to standard output as the receipt; answers {@code answer} (0, success). */
    public static synchronized int PrnStart_Api() {
        String receipt = buffer.toString();
        System.out.print(receipt);
        System.out.flush();
        lastReceipt = receipt;
        return answer;
    }
}
