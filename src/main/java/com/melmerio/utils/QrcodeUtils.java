/*
 * Turns strings into QR or other barcode bitmaps with ZXing, and reads a bitmap back into text.
 * Each encoder asks a ZXing writer for a BitMatrix and paints it pixel by pixel, opaque black for
 * set modules and opaque white otherwise, into an ARGB_8888 Bitmap. creatBarcode can also stack a
 * text caption, drawn by an off-screen TextView, under the code through mixtureBitmap. decode runs
 * the other way: bitmap pixels become a luminance source, are binarized and go to
 * MultiFormatReader. Writer failures end in null and any decode failure ends in an empty string.
 */
package com.melmerio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrcodeUtils {

    /**
     * Full alpha (0xFF) in both colours keeps every painted pixel opaque, so the code shows no
     * transparent gaps on any background.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    private static ImageView sweepIV;

    /**
     * 用字符串生成二维码
     *
     * @param content
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        try {
            // Null or empty content skips the encoder entirely and falls through to the null
            // return.
            if (content!=null && !"".equals(content) && content.length()>=1){
                // 圖象數據轉換，使用了矩陣轉換
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                // Without this hint, text outside the writer's default charset would not be stored
                // as UTF-8 bytes in the code.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //二维码编码
                BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                        BarcodeFormat.QR_CODE, width, height, hints);
                // 下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                int[] pixels = new int[width * height];
                // The pixel array is row-major. With width 200, the module at x=3, y=2 lands at
                // index 2*200+3 = 403.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (bitMatrix.get(x, y))
                            pixels[y * width + x] = BLACK;
                        else
                            pixels[y * width + x] = WHITE;
                    }
                }
                // 生成二维码图片的格式，使用ARGB_8888
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                // The stride equals the width, so each row of the array maps to one bitmap row
                // starting at (0,0).
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            }
        } catch (WriterException e) {
            // A WriterException is only printed, and the method then returns null like the
            // empty-content case.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With isShowText, the caption is requested at desiredWidth by desiredHeight/2 and drawn at y
     * = desiredHeight. For 300x100 the caption is asked for at 300x50 and placed at y=100. Returns
     * null if encoding throws.
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight,
                                      BarcodeFormat format, boolean isShowText) {
        Bitmap resultBitmap = null;
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix matrix = null;
        try {
            matrix = multiFormatWriter.encode(contents, format, desiredWidth, desiredHeight, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        if(isShowText){
            resultBitmap = mixtureBitmap(toBitmap(matrix), creatCodeBitmap(contents, desiredWidth, desiredHeight/2,
                    context), new PointF(0,desiredHeight));
        }else{
            resultBitmap = toBitmap(matrix);
        }
        return resultBitmap;
    }

    /**
     * The bitmap takes the matrix's own width and height, which the writer may have chosen
     * differently from the requested size.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The result is as wide as first and as tall as both heights added together. second is drawn
     * at fromPoint, and any part of it outside that area is clipped. A null argument returns null,
     * so a missing caption makes creatBarcode return null too.
     */
    protected static Bitmap mixtureBitmap(Bitmap first, Bitmap second, PointF fromPoint) {
        if(first ==null || second==null || fromPoint==null){
            return null;
        }
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight() + second.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(first, 0, 0, null);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return newBitmap;
    }

    /**
     * Builds a TextView that is never attached to a window and takes a snapshot of its drawing
     * cache. The text is black, centred horizontally, on a white background.
     */
    protected static Bitmap creatCodeBitmap(String contents, int width, int height, Context context) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setText(contents);
        tv.setHeight(height);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.WHITE);
        // The view has no parent, so it must be measured and laid out here by hand, or it has no
        // size to draw. The UNSPECIFIED specs let the view pick its own measured size, and layout
        // then uses that size.
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        tv.buildDrawingCache();
        return tv.getDrawingCache();

    }

    /**
     * Same painting as toBitmap, but no hints are passed, so the writer's default character set
     * applies rather than UTF-8.
     */
    protected static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth,
                                           int desiredHeight) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            result = multiFormatWriter.encode(contents, format, desiredWidth, desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * RGB2Bitmap进行解析编码，返回原始信息
     * @param mBitmap
     * @return
     */
    public static String decode(Bitmap mBitmap) {

        // Copies all pixels as ARGB ints, row by row, for ZXing's luminance source.
        int[] pixels = new int[mBitmap.getWidth() * mBitmap.getHeight()];
        mBitmap.getPixels(pixels, 0, mBitmap.getWidth(), 0, 0,
                mBitmap.getWidth(), mBitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(mBitmap.getWidth(),
                mBitmap.getHeight(), pixels);
        // HybridBinarizer picks local black/white thresholds, which copes with uneven lighting in
        // photographed codes.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader multi = new MultiFormatReader();
        try {
            // MultiFormatReader tries every supported format.
            return multi.decodeWithState(binaryBitmap).toString();
        } catch (Exception e) {
            // Any exception, including no code being found, is printed and ends in an empty
            // string.
            e.printStackTrace();
        }
        return "";
    }
}
