/*
 * Draws a PIN pad: a prompt line, an optional amount line, a row of password boxes and a 3×4 grid
 * of keys whose ten digits are shuffled once per instance with a SecureRandom. onSizeChanged
 * computes every rectangle from the current size, the amount text and the box flag, and both
 * onDraw and the touch hit test read those rectangles, so a layout pass must come before either. A
 * finger lift maps the key under it to a digit, delete or confirm, updates the entered string and
 * its count, and reports both to the listener. Confirm hands the whole string to onEnter and then
 * clears it, and digits appear on screen only as dots.
 */
package com.melmerio.page.widget.body.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melmerio.trans.api.SystemApi;
import com.melmerio.utils.CommonConvert;

import java.security.SecureRandom;
import java.util.Random;

public class KeyBoard extends View implements IKeyBoard {

    private static final String TAG = KeyBoard.class.getSimpleName();
    /**
     * Shuffled order of the digits 0 to 9: key i for i from 1 to 9 shows number[i], and key 11
     * shows number[0], so the layout changes for each new instance.
     */
    private int[] number;//随机数
    private int white;//背景颜色
    private int black;//文字颜色
    /**
     * Index of the touched key: -1 when idle, 0 for a touch outside every key, otherwise 1 to 12
     * as returned by getTouchRect.
     */
    private int down; // touch down
    private int gray;
    // data
    private String KEYVALUE = "";//输入的字符串
    // resolution
    private static int BWScreenWidth;

    /**
     * Both sizes are static, so a size given to setWidthHeight applies to every KeyBoard instance
     * and replaces the measured size in onMeasure.
     */
    private static int BWScreenHeight;

    private static final int SIZE_ALIEN = 50;
    // action when key down

    private final String KEY_CLEAR = "<";

    private final String KEY_DEL = "C";

    private final String KEY_ENTER = "确认";

    private final String KEY_CANCEL = "取消";

    // key rect area

    private RectF[] keyRectFs;
    private RectF[] keyIn;//密码框
    /**
     * Must equal cell times rows (3 × 4), because layout and hit testing walk keyRectFs by this
     * count and onDraw tests the indices 10, 11 and 12 directly.
     */
    private int countBtn = 12;
    // 删除键图标
    private byte[] delBuf;
    private Bitmap delBitmap;
    /**
     * This hex text is turned into bytes by CommonConvert in init, and BitmapFactory decodes those
     * bytes into the icon drawn on key 10.
     */
    private String delBitmapHex = "89504E470D0A1A0A0000000D494844520000003B00000024080600000037A542FD0000000473424954080808087C0864880000086A494441546881D559ED73545719FFFDCEBD3759B24D4836402204024BDE20D94426404B6BEDE2D4D80CEE4E6258A73440B54E6DFBA1FACD0FFE07EA8CE34CBF68A7B54CA95558933A2266889649A5E3387622A394CD4B43584B20A5BC24D94DB2C9EEBDE7F14316061112B2BBA9FAFB78EF39E7797EE73CE739CF0B9125F6EFDFFFB28874027838DBB5561A66A61383C1E07AC3301E1391A7007873A8D38A81994C4A13FD22C983001E21592C221300CE034892D439D5320388884172B58878499602199C6C4B4B8B3B2F2FEF3111791AC03E001AC00D921F00F8A9D63A06C0CEA9E6194044F201D4933C0C60F96443A1509ED6FACB5AEB8324BF945E748EE449A5D4EB53535367E3F1B8CECFCF97DCABBF3CB8DDEE552E97CB129118B960C00F4CB6BDBDBDD4B6ED5D4AA96749EE161117C919006F017807C0B9DEDEDE9995517DF9088542741C278905CB03F08064DBDBDB4B4564B752AA13C0E3008A008C89C85F44E4B8D6FA6F5D5D5D532BA376EEB02459BFDFEF524AED10910E92070008804F49BE07E047A954EAE2891327663390CDF45A2B3DE736D4623FFD7EBFE9F1789A45E430808EF4E7190061C7715E514A7D74E2C489C472853637375BA150C8B55C5D0F1D3A54E0F7FB337E2E8DFBFD686D6D2D72BBDD8D8661BC40F289B4FB9E00704444DE314DF3C37038BC6CA281406093C7E3692519AAA9A9895754544C8F8E8ECE2F3627180CD63634340453A954BBDBED9EABAFAFBF16894416F5F8F5F5F596885400789CA417B8CFC90683C14297CBD5689AE63322D22222E522F23180DF28A58ED9B67D361C0E4F2F97280098A6F928C90E11E9340CE3507171F18EB6B6B6E2FB8DEFE8E8A8B62CEB2900CF8A48A788ECD55A576624FBEE0FCDCDCD16805A920100CF03B0485E05D0A794FAE1F4F4F4A59E9E9E454F62097C5E446A489603F8B6D61A22E2F8FDFE0FFAFAFAE66E0D0A8542462C165B2D22419221003B492600546BAD3703185CAEE0BB4FD6D8B06183D7B2AC43E9C7380FC0B488FC4A6BFDCAE8E8E83F7B7A7A9299F30492C9E4AB247F01603C2DFF80699ACF793C9EE63BEF632C165BE776BB5F24D909A04944E200DED55A1F9B9999399389ECDB8B8742A155F3F3F39B0CC37809400B806211B94EF2886DDBBF4D241223FDFDFDA96C880240341A1DABAAAA3A699AA62322CF935C2F227B01182525256C6B6BFB90E4E7007C95644844B692BC01E07DADF5EB8EE3FC23D3F7DC04803D7BF6AC4AA552B5966505010444A49CE42592EF8AC8F144223194AB80E1FCF9F34997CB35E8F57A138EE31401D847B25A445A482648BE0F6023803600F500AE89C87B24C38944E24FD95C21D3EFF79B4545459B487E05C07701B8017C2A22A7B5D63FB02CEB4A6F6F6F56A67B37FAFBFB535EAFF7E2FCFCFC8F5D2E1701B491AC06F09C883C0A6015C9CD0066019C11915F767777FF2E5BB9A6C7E3D940F299B4A72B223945F26DADF55B939393637D7D7D2B12D487C36107C054201078D534CD49922F92AC04504D52019802F047DBB67F363737F7D75CC854245F02F024800A9236806E113965DBF6E84A11BD037A7474F413A5D44500630084643E000B404244FEAE94FA385757E8BE1194CBE5FA2C3217D6D5D555A79FA2D52242004900A9748A5665184655201058930B61C6B66DDB3E02500C60338012005B48C61CC7192B2F2FBF198D46572411F7FBFDE6AE5DBB4A45E430C9AF036820392B2297D38EAA94E40E0036C91B3E9F6F7CA9A8E94EDC2B8232CACACA662CCB1A2339AB94DA09E021925B4896E4E7E79FF3F97CB39148C4C931573635356D1091EF90FC5AFA6463004E02F8098011925E112901B095642180EB05050597C6C7C71F68F3EF49361A8D6A8FC733EB76BB279552936921EB48AE514AADD75A8F6DDCB83176E1C285ACDFD85B443B3A3A7C4AA903243BB060515701F42AA55E4B2693674DD3BCACB5BE49B292A487E43A00EB0A0B0B276A6A6AA687868696BCC3F7240B00636363B6CFE79B9A9F9FBF6C18C66A926B016C12912D245386614CD5D4D4DC181E1ECE9A703018DCA1940A90DC2F227524AF923C4DF258341A3DD3D7D7375D56563659505070452945001E11D908609352CAAD949AAEABABBB393838B828E1FB9205804824623735354D88C8A88878486E4D936E504A25485E76BBDD37C7C7C7B3725CDBB76FFF9652AA0D4023C91911F9BD52EAEDAEAEAE3FDC32D16834AA070606E2CDCDCDFDB66D970028C3C26BD1A4948A29A52E4522914BCB25FB6FDE381C0E3BD168F4826DDB6F8AC89B0092225208E069A5D4CB5EAFB7B2B5B5352F1BB2002E61212A9A00F06BA5D46B24FF7C8F71FAE8D1A3B35AEB3700BC417218C0747AEECD4C04FF473E3B3E3EAE6B6B6BE3E9E0620E0B776A0D000F80F54AA92B3E9F6F2A1289641455555757C7945257010C90EC564A0D2C962E363434241CC799109111113907E0742291B8303232B268D8B8A819DF89A1A1A1E4962D5B26497E62188687E41A9215003693B46DDB9E6A6C6CBC9909E1E1E1E1C9DADADA2B2447BABBBB072291C8DC62E3239188F87CBEC9783C3E6A9AE6C8ECECECC553A74E2D994BDF8BECA245F27459E661002F0008902C0210D75A1F1191A396659D0B87C3296451175A298442A1558EE33C02E0FB249F041629CB000B8EA2ACACEC5A4141C1044953447690B4006C564AAD1191C1AAAAAAE95C78E95CE381CDF84E44A351BBAEAE6E8A648C0BD5E60A922522E201E0350CE36A4343C3442412C9A67A917364441600060707135555551396655D1791B55868279493DC0A40938C5756565E5BCA697C9658F69DBD1BA15028CF719C7D00BE49722F808700CC88C87111F9F9CCCCCCFF5AFB63B7887CEF56AB66D95DBC969616776161E13E11E9241944BAB105E076632B9D2AFE572122F9246F35B6760259B42C2DCB7A02C0412C34A1FF2F5A961991056E13FE02806F6061E7D6E646CD95C30339A87B616868283E3030707EFBF6EDA522B291E4865C2AB612F817CC27EA370E96B2450000000049454E44AE426082";
    // paint
    private int cell, rows; // 按键布局的行列数目
    private float width, height; // 控件宽度和键盘区高度
    private Paint paint; // 画笔
    // Listener
    private OnKeyBoardClickListener mListener;
    // 文字大小
    private int textSize;
    private int keyLen = 6; // 密码框长度
    /**
     * Counts the dots shown: a digit raises it, delete lowers it but never below 0, confirm resets
     * it to 0, and it is clamped to keyLen.
     */
    private int inputCount = 0; // 已输入位数
    private String amount = ""; // 输入金额
    private String dispMsg = ""; // 输入密码提示信息
    private int gmin = 0, gmax = 0;
    private int textMsgSize; // 输入密码提示信息大小
    private RectF textRectFs; // 帮助信息位置
    private RectF amountRectFs; // 输入金额位置
    /**
     * Replaced at each onSizeChanged by whether amount is non-empty, so a value given to
     * setDispAmount holds only until the next layout.
     */
    private boolean dispAmount = true; // 是否显示金额，默认显示
    private boolean dispPwdInfo = true; // 是否显示密码提示，默认显示
    private boolean dispPwdBox = true; // 是否显示密码框，默认显示
    private boolean isBeep = false; // 是否提示音
    private Context gContext;


    /**
     * Every constructor stores the context and then runs init, so the arrays, the icon and the
     * shuffled digits exist before the first layout or draw.
     */
    public KeyBoard(Context cxt, AttributeSet set, int style) {
        super(cxt, set, style);
        gContext = cxt;
        init();
    }

    public KeyBoard(Context cxt, AttributeSet set) {
        super(cxt, set);
        gContext = cxt;
        init();
    }

    public KeyBoard(Context cxt) {
        super(cxt);
        gContext = cxt;
        init();
    }

    public int getKeyLen() {
        return keyLen;
    }

    @Override
    public void setKeyLen(int keyLen) {
        this.keyLen = keyLen;
        // keyIn is reallocated and its boxes laid out again for the current size, so a call after
        // layout without a new size change still gives onDraw every box.
        keyIn = new RectF[keyLen];
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    public String getDispMsg() {
        return dispMsg;
    }

    @Override
    public void setDispMsg(String dispMsg) {
        this.dispMsg = dispMsg;
    }

    /**
     * 是否提示音
     */
    public boolean isBeep() {
        return isBeep;
    }

    /**
     * 是否提示音
     */
    public void setBeep(boolean isBeep) {
        this.isBeep = isBeep;
    }
    public boolean isDispAmount() {
        return dispAmount;
    }

    @Override
    public void setDispAmount(boolean dispAmount) {
        this.dispAmount = dispAmount;
    }

    public boolean isDispPwdInfo() {
        return dispPwdInfo;
    }

    public void setDispPwdInfo(boolean dispPwdInfo) {
        this.dispPwdInfo = dispPwdInfo;
    }

    public boolean isDispPwdBox() {
        return dispPwdBox;
    }

    @Override
    public void setDispPwdBox(boolean dispPwdBox) {
        this.dispPwdBox = dispPwdBox;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Zero in both means no override; if only one is set, both are still applied and the other
        // dimension becomes 0.
        if (BWScreenWidth != 0 || BWScreenHeight != 0) {
            setMeasuredDimension(BWScreenWidth, BWScreenHeight);
        }
    }

    /**
     * Takes effect at the next measure pass, so it has to be called before the view is laid out or
     * be followed by a new layout request.
     */
    public void setWidthHeight(int width, int height) {
        BWScreenHeight = height;
        BWScreenWidth = width;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        int left_right_margin = 100;//左右间距
        int top_bottom_margin = 100;//上下间距
        float keyWidth = width - left_right_margin;//键盘密码框部分宽度
        // The amount row is reserved only when there is amount text, which decides whether the
        // text area uses two cells or three.
        if("".equals(this.amount)){
            dispAmount=false;
        }else{
            dispAmount=true;
        }
        int num = dispAmount ? 3 : 2;//文字部分单元格的个数
        // The height minus the margin is split into rows × 1.4 key-row units plus one unit per
        // text cell; for example h = 1000 with no amount gives 900 / (5.6 + 2) ≈ 118.4.
        float oneCellHeight = (float) ((h - top_bottom_margin) / (rows * 1.4 + num)); //文字部分的单元格高度
        float textHeight = dispAmount ? oneCellHeight + oneCellHeight : oneCellHeight;//文字部分总高度
        int top = (int) oneCellHeight;//键盘部分的顶部
        if(dispPwdBox){
            // With boxes shown, the keys start below the text, one box row and the margin;
            // continuing the example, (int) 118.4 + 118.4 + 100 gives top = 336.
            top = (int) ((int) textHeight + oneCellHeight + top_bottom_margin);
        }
        int keyboardHeight = h - top;
        this.height = keyboardHeight;
        // The key font is a tenth of the key area, so in the example 1000 − 336 = 664 gives a text
        // size of 66, and the prompt and amount reuse it.
        this.textSize = keyboardHeight / 10;
        this.textMsgSize = this.textSize;
        this.textRectFs = new RectF(0 , 0 , this.width , oneCellHeight);
        this.amountRectFs = new RectF(0 , oneCellHeight , this.width , oneCellHeight+oneCellHeight);
        if(dispPwdBox){//显示密码框
            //--------计算密码框坐标
            for (int i = 0; i < keyLen; i++) {
                // Box i spans one keyLen-th of the width less the 100 px margin, shifted right by
                // 50 plus a 10 px gap on its left edge; with width 1080 and keyLen 6 each slot is
                // 980 / 6 ≈ 163.3, so box 0 runs from 60 to 213.3, and every box sits in the same
                // row because i / keyLen is 0.
                this.keyIn[i] = new RectF((i % keyLen) * keyWidth / keyLen + left_right_margin / 2 + 10,
                    (i / keyLen) * oneCellHeight + textHeight + top_bottom_margin / 2,
                    ((i % keyLen) + 1) * keyWidth / keyLen + left_right_margin / 2,
                    ((i + keyLen) / keyLen) * oneCellHeight + textHeight + top_bottom_margin / 2);
            }
        }
        for (int i = 0; i < countBtn; i++) {
            // Row-major grid: column i % cell and row i / cell, so indices 9, 10 and 11 form the
            // bottom row; in the example each key is w / 3 wide and 664 / 4 = 166 tall, starting
            // at y = 336.
            this.keyRectFs[i] = new RectF(this.width * (i % cell) / cell,
                top+ this.height * (i / cell) / rows,
                this.width * (((i % cell) + 1)) / cell,
                top+ this.height * (((i + cell) / cell)) / rows);
        }
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.cell = 3;
        this.rows = 4;
        // The icon is decoded once per instance here rather than in onDraw, so each redraw reuses
        // the same bitmap.
        this.delBuf = CommonConvert.hexStringToByte(delBitmapHex);
        this.delBitmap = BitmapFactory.decodeByteArray(delBuf, 0, delBuf.length);
        this.down = -1;
        this.keyRectFs = new RectF[this.countBtn];
        this.keyIn = new RectF[this.keyLen];//密码框
        this.white = Color.parseColor("#f8f7fa");
        this.gray = Color.parseColor("#939393");
        this.black = Color.parseColor("#3b3b3b");
        this.KEYVALUE = "";
        // 清空处理
        this.inputCount = 0;
        // 随机数
        this.number = getRandomNum();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
       // The whole view is filled first, so anything drawn earlier is covered before the boxes and
       // keys are painted over it.
       canvas.drawColor(this.white);

        if(dispPwdBox){//如果显示密码输入框
            for (int i = 1; i <= this.keyLen; i++) {
                this.paint.setStyle(Paint.Style.FILL);
                //密码框底色
                this.paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawRect(this.keyIn[i-1], this.paint);

                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setColor(Color.parseColor("#939393"));
                canvas.drawRect(this.keyIn[i-1], this.paint);
            }
        }

        for (int i = 1; i <= this.countBtn; i++) {
            // Keys 10 (delete) and 12 (confirm) get a slightly darker fill than the digit keys;
            // every key then receives the same gray border.
            if ((i == 12) || (i == 10)) {
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(Color.parseColor("#f6f5fa"));
                canvas.drawRect(this.keyRectFs[i - 1], this.paint);
            } else {
                this.paint.setStyle(Paint.Style.FILL);
                //按键底色
                this.paint.setColor(Color.parseColor("#ffffff"));
                canvas.drawRect(this.keyRectFs[i - 1], this.paint);
            }
                // 边框
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setColor(Color.parseColor("#939393"));
                canvas.drawRect(this.keyRectFs[i - 1], this.paint);
                this.paint.setColor(black);
                // Key i shows number[i], while number[0] belongs to key 11, which matches the
                // lookup in onTouchEvent and keeps the drawn digit equal to the digit sent.
                if ((i >= 1) && (i <= 9)) {
                    this.drawText(canvas, String.valueOf(this.number[i]) ,
                            this.keyRectFs[i - 1] ,
                            this.textSize);
                }
                if (i == 10) {
                    // The icon is drawn with whatever text size key 9 left on the paint, because
                    // drawBitmap reads the paint's font metrics without setting a size.
                    this.drawBitmap(canvas, this.delBitmap ,
                            this.keyRectFs[i - 1] ,
                            this.textSize);
                } else if (i == 11) {
                    this.drawText(canvas, String.valueOf(this.number[0]) ,
                            this.keyRectFs[i - 1] ,
                            this.textSize);
                } else if (i == this.countBtn) {
                    this.drawText(canvas, "确定" ,
                            this.keyRectFs[i - 1] ,
                            this.textSize-2);
                }
        }
        // One dot is drawn in each of the first inputCount boxes, and the range check keeps the
        // index inside keyIn.
        if (this.dispPwdBox && inputCount > 0 && inputCount <=keyLen)//如果显示密码输入框
            for (int i = 1; i <= inputCount; i++) {//输入圆点
                this.drawText(canvas, "●" ,
                        this.keyIn[i-1] ,
                        this.textSize);
            }
        // An empty prompt is replaced in the field itself, so later calls to getDispMsg return the
        // default text.
        if("".equals(dispMsg)) dispMsg = "请输入密码";
        if(dispPwdInfo) this.drawText(canvas, dispMsg, textRectFs, this.textMsgSize);//文字输入提示
        // The amount is drawn only when onSizeChanged reserved its row.
        if(dispAmount && !"".equals(amount)){//显示金额
            this.drawText(canvas, amount, amountRectFs, this.textMsgSize);
        }
    }

    private void drawText(Canvas canvas, String text, RectF rectf, int size) {
        this.paint.setTextSize(size);
        this.paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetrics = this.paint.getFontMetricsInt();
        // Centers the text vertically: with a 166 px tall rect at top 336 and metrics top −70 and
        // bottom 18, the text box is 88 px tall, (166 − 88) / 2 = 39, and the baseline lands at
        // 336 + 39 + 70 = 445.
        int baseline = (int) (rectf.top +
                (rectf.bottom - rectf.top - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top);
        canvas.drawText(text, rectf.centerX(), baseline, this.paint);
    }

    private void drawBitmap(Canvas canvas, Bitmap image, RectF rectf, int size) {
        int height = image.getHeight();
        int width = image.getWidth();
        // Uses the same baseline as drawText at the paint's current size, then places the bitmap's
        // bottom edge on that baseline and centers it horizontally.
        Paint.FontMetricsInt fontMetrics = this.paint.getFontMetricsInt();
        int baseline = (int) (rectf.top +
                (rectf.bottom - rectf.top
                        - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top);
        canvas.drawBitmap(image, rectf.centerX() - width/2, baseline-height, this.paint);

    }

    private int getTouchRect(float x, float y) {
        int touchIndex;

        // Uses strict bounds, so a touch exactly on a shared key edge matches no key and returns
        // 0; the returned index is 1-based.
        for (int i = 0; i < this.keyRectFs.length; i++) {
            if ((x > keyRectFs[i].left) &&
                (y < keyRectFs[i].bottom) &&
                (x < keyRectFs[i].right) &&
                (y > keyRectFs[i].top)) {
                touchIndex = i;
                return touchIndex + 1;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // A press only records the key and redraws; all input handling waits for the lift.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.down = this.getTouchRect(x, y);
            this.invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The key is recomputed from the lift position, so the key under the finger at release
            // is the one that counts, and a lift outside every key does nothing.
            this.down = this.getTouchRect(x, y);
            if (this.down != 0) {
                if(isBeep){
                    SystemApi.Beef_Api(0, 100);
                }
                // Without a listener the keys still beep, but the string and the count stay
                // unchanged.
                if (null != this.mListener) {
                    String keyText = "";

                    // Keys 1 to 9 map through number[down], so the digit sent is the shuffled
                    // digit shown on that key rather than its position.
                    if ((this.down >= 1) && (this.down <= 9)) {
                        keyText = String.valueOf(this.number[this.down]);
                        inputCount++;
                    } else if (this.down == 10) {
                        keyText = KEY_CLEAR;
                        if(inputCount>0) inputCount--;

                    } else if (this.down == 11) {
                        keyText = String.valueOf(this.number[0]);
                        inputCount++;
                    }
                    if(KEY_DEL.equals(keyText)){//清空
                        KEYVALUE ="";
                    }else if(KEY_CLEAR.equals(keyText)){//删除一位数字
                        if(KEYVALUE.length()>0) {
                            KEYVALUE = KEYVALUE.substring(0 , KEYVALUE.length() - 1);
                        }
                    }else if(this.down<13){//暂时只允许数字和确认键
                        KEYVALUE = KEYVALUE+keyText;
                    }
                    // With keyLen 6, a seventh digit brings the count to 7 and the string to seven
                    // characters; both are cut back here to 6, so extra digits are dropped.
                    if(inputCount >keyLen){
                        inputCount =keyLen;
                        KEYVALUE =  KEYVALUE.substring(0 , keyLen);
                    }
                    // onKeyClick fires only for digit and delete keys and receives the count for
                    // the dots, while onKeyBoardClick below fires for every key.
                    if(((this.down >= 1) && (this.down <= 9))||(this.down == 10)||(this.down == 11)) {
                        mListener.onKeyClick(inputCount);
                    }
                    mListener.onKeyBoardClick(this , KEYVALUE);
                    // The count is reset before onEnter and the string is cleared only after it,
                    // so the listener still receives the full entry.
                    if(this.down == 12){
                        inputCount = 0;
                        release();
                        mListener.onEnter(KEYVALUE);
                        KEYVALUE ="";
                    }
                }
            }
            // The key index is reset after each lift, and the redraw shows the new dots.
            this.down = -1;
            this.invalidate();
        }

        // Returning true claims the whole gesture, which is what lets the matching ACTION_UP reach
        // this view.
        return true;

    }

    @Override
    public void enter() {
        // Sends the current string without clearing it or the count; setOnKeyBoardListener must
        // have been called first.
        mListener.onEnter(KEYVALUE);
    }


    @Override
    public void setOnKeyBoardListener(OnKeyBoardClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 产生随机数--不重复
     */
    private int[] getRandomNum() {
        // Builds a shuffle of 0 to 9 in place: the array starts as zeros, and each slot keeps
        // redrawing until it takes a digit not yet present.
        int[] number = new int[10];
        boolean firstZero = true; // 0 是否还未取到过
        boolean drawing = true;
        boolean unique = true;
        //产生随机数组
        Random random = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            // 产生一个数字
            drawing = true;
            while (drawing) {
                int num = random.nextInt(10);
                // The first 0 drawn ends the loop for this slot and leaves its default 0 there,
                // and the uniqueness test below then fails because zeros are already present.
                if (num == 0 && firstZero) {
                    // 第一次取到 0 时当前位置保留默认值 0
                    firstZero = false;
                    drawing = false;
                }
                unique = true;
                // Any later 0 is rejected, because the array always holds a 0 in this slot or in
                // an unfilled one, so each digit from 1 to 9 is placed exactly once.
                for (int j = 0; j < 10; j++) {
                    if (num == number[j]) {
                        unique = false;
                        break;
                    }
                }
                // A digit absent from all ten slots is stored and ends this slot's loop; otherwise
                // a new digit is drawn.
                if (unique) {
                    number[i] = num;
                    break;
                }

            }

        }
        return number;
    }


    private void release(){
    }
}
