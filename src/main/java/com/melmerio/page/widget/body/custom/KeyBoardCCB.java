/*
 * Draws a 15-key PIN pad on a View: a wide top cell that shows one asterisk per entered digit, a
 * key with a decoded image, a 3×3 grid plus one bottom key holding the digits 0–9 in shuffled
 * order, and cancel and confirm keys. init shuffles the digits once per instance, and
 * onSizeChanged lays out the key rectangles. onDraw and onTouchEvent both map key numbers 1–15 to
 * keyRectFs[n-1] and to the digit array, so the label drawn on a key is the digit it enters. Each
 * release over a key updates KEYVALUE and inputCount and reports them to the registered listener;
 * confirm passes the value to onEnter and then clears it. Rectangles exist only after
 * onSizeChanged has run, so drawing and touch handling depend on a layout pass first.
 */
package com.melmerio.page.widget.body.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melmerio.trans.api.SystemApi;
import com.melmerio.utils.CommonConvert;

import java.security.SecureRandom;

public class KeyBoardCCB extends View implements IKeyBoard
{
	private RectF amountRectFs;
	private OnKeyBoardClickListener mListener;

	/**
	 * Key number from the latest touch: 1–15 for a key, 0 when the point hit no key, and -1 once a
	 * release has been handled.
	 */
	private int down;
	/**
	 * Shuffled digits 0–9. Index 0 labels and enters key 14 (bottom middle), and indexes 1–9 label
	 * and enter keys 4–12, row by row.
	 */
	private int[] number;
	private Paint p;
	private int textMsgSize;
	/**
	 * Set to one tenth of the view height in onSizeChanged. Digit labels use it as is; word labels
	 * and the display cell use it minus textSizeEX.
	 */
	private int textSize;
	private int white;
	private int gray;
	private int black;
	private float width;
	private float height;
	private RectF textRectFs;
	/**
	 * One rectangle per key, indexed by key number minus one. Entries 0 and 1 are the same
	 * double-width top-left cell.
	 */
	private RectF[] keyRectFs;
	private RectF[] keyIn;

	private final static String KEY_CLEAR = "<";
	private final static String KEY_DEL = "C";
	private final static String KEY_ENTER = "确认";
	private final static String KEY_CANCEL = "取消";
	/**
	 * countBtn must equal rows times cell (5 × 3 = 15), because onSizeChanged places index i by i
	 * % cell and i / cell, and onDraw handles keys only up to 15.
	 */
	private int countBtn = 15;
	private int rows = 5;
	private int cell = 3;
	/**
	 * Maximum number of digits kept; onTouchEvent cuts off any extra digit.
	 */
	private int keyLen = 6;
	/**
	 * Hex text of the image drawn on key 3. It is converted to bytes and decoded by BitmapFactory
	 * when each instance is created.
	 */
	private String delBitmapHex = "89504E470D0A1A0A0000000D494844520000003B00000024080600000037A542FD0000000473424954080808087C0864880000086A494441546881D559ED73545719FFFDCEBD3759B24D4836402204024BDE20D94426404B6BEDE2D4D80CEE4E6258A73440B54E6DFBA1FACD0FFE07EA8CE34CBF68A7B54CA95558933A2266889649A5E3387622A394CD4B43584B20A5BC24D94DB2C9EEBDE7F14316061112B2BBA9FAFB78EF39E7797EE73CE739CF0B9125F6EFDFFFB28874027838DBB5561A66A61383C1E07AC3301E1391A7007873A8D38A81994C4A13FD22C983001E21592C221300CE034892D439D5320388884172B58878499602199C6C4B4B8B3B2F2FEF3111791AC03E001AC00D921F00F8A9D63A06C0CEA9E6194044F201D4933C0C60F96443A1509ED6FACB5AEB8324BF945E748EE449A5D4EB53535367E3F1B8CECFCF97DCABBF3CB8DDEE552E97CB129118B960C00F4CB6BDBDBDD4B6ED5D4AA96749EE161117C919006F017807C0B9DEDEDE9995517DF9088542741C278905CB03F08064DBDBDB4B4564B752AA13C0E3008A008C89C85F44E4B8D6FA6F5D5D5D532BA376EEB02459BFDFEF524AED10910E92070008804F49BE07E047A954EAE2891327663390CDF45A2B3DE736D4623FFD7EBFE9F1789A45E430808EF4E7190061C7715E514A7D74E2C489C472853637375BA150C8B55C5D0F1D3A54E0F7FB337E2E8DFBFD686D6D2D72BBDD8D8661BC40F289B4FB9E00704444DE314DF3C37038BC6CA281406093C7E3692519AAA9A9895754544C8F8E8ECE2F3627180CD63634340453A954BBDBED9EABAFAFBF16894416F5F8F5F5F596885400789CA417B8CFC90683C14297CBD5689AE63322D22222E522F23180DF28A58ED9B67D361C0E4F2F97280098A6F928C90E11E9340CE3507171F18EB6B6B6E2FB8DEFE8E8A8B62CEB2900CF8A48A788ECD55A576624FBEE0FCDCDCD16805A920100CF03B0485E05D0A794FAE1F4F4F4A59E9E9E454F62097C5E446A489603F8B6D61A22E2F8FDFE0FFAFAFAE66E0D0A8542462C165B2D22419221003B492600546BAD3703185CAEE0BB4FD6D8B06183D7B2AC43E9C7380FC0B488FC4A6BFDCAE8E8E83F7B7A7A9299F30492C9E4AB247F01603C2DFF80699ACF793C9EE63BEF632C165BE776BB5F24D909A04944E200DED55A1F9B9999399389ECDB8B8742A155F3F3F39B0CC37809400B806211B94EF2886DDBBF4D241223FDFDFDA96C880240341A1DABAAAA3A699AA62322CF935C2F227B01182525256C6B6BFB90E4E7007C95644844B692BC01E07DADF5EB8EE3FC23D3F7DC04803D7BF6AC4AA552B5966505010444A49CE42592EF8AC8F144223194AB80E1FCF9F34997CB35E8F57A138EE31401D847B25A445A482648BE0F6023803600F500AE89C87B24C38944E24FD95C21D3EFF79B4545459B487E05C07701B8017C2A22A7B5D63FB02CEB4A6F6F6F56A67B37FAFBFB535EAFF7E2FCFCFC8F5D2E1701B491AC06F09C883C0A6015C9CD0066019C11915F767777FF2E5BB9A6C7E3D940F299B4A72B223945F26DADF55B939393637D7D7D2B12D487C36107C054201078D534CD49922F92AC04504D52019802F047DBB67F363737F7D75CC854245F02F024800A9236806E113965DBF6E84A11BD037A7474F413A5D44500630084643E000B404244FEAE94FA385757E8BE1194CBE5FA2C3217D6D5D555A79FA2D52242004900A9748A5665184655201058930B61C6B66DDB3E02500C60338012005B48C61CC7192B2F2FBF198D46572411F7FBFDE6AE5DBB4A45E430C9AF036820392B2297D38EAA94E40E0036C91B3E9F6F7CA9A8E94EDC2B8232CACACA662CCB1A2339AB94DA09E021925B4896E4E7E79FF3F97CB39148C4C931573635356D1091EF90FC5AFA6463004E02F8098011925E112901B095642180EB05050597C6C7C71F68F3EF49361A8D6A8FC733EB76BB279552936921EB48AE514AADD75A8F6DDCB83176E1C285ACDFD85B443B3A3A7C4AA903243BB060515701F42AA55E4B2693674DD3BCACB5BE49B292A487E43A00EB0A0B0B276A6A6AA687868696BCC3F7240B00636363B6CFE79B9A9F9FBF6C18C66A926B016C12912D245386614CD5D4D4DC181E1ECE9A703018DCA1940A90DC2F227524AF923C4DF258341A3DD3D7D7375D56563659505070452945001E11D908609352CAAD949AAEABABBB393838B828E1FB9205804824623735354D88C8A88878486E4D936E504A25485E76BBDD37C7C7C7B3725CDBB76FFF9652AA0D4023C91911F9BD52EAEDAEAEAE3FDC32D16834AA070606E2CDCDCDFDB66D970028C3C26BD1A4948A29A52E4522914BCB25FB6FDE381C0E3BD168F4826DDB6F8AC89B0092225208E069A5D4CB5EAFB7B2B5B5352F1BB2002E61212A9A00F06BA5D46B24FF7C8F71FAE8D1A3B35AEB3700BC417218C0747AEECD4C04FF473E3B3E3EAE6B6B6BE3E9E0620E0B776A0D000F80F54AA92B3E9F6F2A1289641455555757C7945257010C90EC564A0D2C962E363434241CC799109111113907E0742291B8303232B268D8B8A819DF89A1A1A1E4962D5B26497E62188687E41A9215003693B46DDB9E6A6C6CBC9909E1E1E1E1C9DADADA2B2447BABBBB072291C8DC62E3239188F87CBEC9783C3E6A9AE6C8ECECECC553A74E2D994BDF8BECA245F27459E661002F0008902C0210D75A1F1191A396659D0B87C3296451175A298442A1558EE33C02E0FB249F041629CB000B8EA2ACACEC5A4141C1044953447690B4006C564AAD1191C1AAAAAAE95C78E95CE381CDF84E44A351BBAEAE6E8A648C0BD5E60A922522E201E0350CE36A4343C3442412C9A67A917364441600060707135555551396655D1791B55868279493DC0A40938C5756565E5BCA697C9658F69DBD1BA15028CF719C7D00BE49722F808700CC88C87111F9F9CCCCCCFF5AFB63B7887CEF56AB66D95DBC969616776161E13E11E9241944BAB105E076632B9D2AFE572122F9246F35B6760259B42C2DCB7A02C0412C34A1FF2F5A961991056E13FE02806F6061E7D6E646CD95C30339A87B616868283E3030707EFBF6EDA522B291E4865C2AB612F817CC27EA370E96B2450000000049454E44AE426082";
	private byte[] delBuf = CommonConvert.hexStringToByte(delBitmapHex);
	private Bitmap delBitmap = BitmapFactory.decodeByteArray(delBuf, 0, delBuf.length);
	private boolean isBeep = true;
	/**
	 * Count of entered digits. Each digit key appends exactly one character to KEYVALUE, so this
	 * stays equal to its length.
	 */
	private int inputCount = 0;
	private String amount = "";
	private String dispMsg = "";

	private int gmin = 0;
	private int gmax = 0;

	private boolean dispPwdBox = true;
	private boolean dispAmount = true;
	private boolean dispPwdInfo = true;

	/**
	 * Static, so a size set through setWidthHeight applies to every instance measured afterwards,
	 * not just this one.
	 */
	private static int BWScreenHeight;
	private static int BWScreenWidth;
	private Context gContext;
	private int textSizeEX = 10;

	public int getKeyLen()
	{
		return keyLen;
	}

	@Override
	public void setKeyLen(int keyLen)
	{
		// Digits already entered are not shortened here; the new cap takes effect at the next key
		// release.
		this.keyLen = keyLen;
		keyIn = new RectF[this.keyLen];
	}

	public String getDispMsg()
	{
		return dispMsg;
	}

	@Override
	public void setDispMsg(String dispMsg)
	{
		this.dispMsg = dispMsg;
	}

	public boolean isDispAmount()
	{
		return dispAmount;
	}

	@Override
	public void setDispAmount(boolean dispAmount)
	{
		this.dispAmount = dispAmount;
	}

	public boolean isDispPwdInfo()
	{
		return dispPwdInfo;
	}

	public void setDispPwdInfo(boolean dispPwdInfo)
	{
		this.dispPwdInfo = dispPwdInfo;
	}

	public boolean isDispPwdBox()
	{
		return dispPwdBox;
	}

	@Override
	public void setDispPwdBox(boolean dispPwdBox)
	{
		this.dispPwdBox = dispPwdBox;
	}

	public String getAmount()
	{
		return amount;
	}

	@Override
	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public boolean isBeep()
	{
		return isBeep;
	}

	public void setBeep(boolean isBeep)
	{
		this.isBeep = isBeep;
	}

	public KeyBoardCCB(Context context)
	{
		super(context);
		this.gContext = context;
		// Each constructor runs init, so every instance gets its own digit order.
		init();
	}

	public KeyBoardCCB(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.gContext = context;
		init();
	}

	public KeyBoardCCB(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.gContext = context;
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When either stored size is non-zero, both replace the measured size, so a zero in the
		// other one is applied as zero.
		if ((BWScreenWidth != 0) || (BWScreenHeight != 0))
		{
			setMeasuredDimension(BWScreenWidth, BWScreenHeight);
		}
	}

	public void setWidthHeight(int width, int height)
	{
		BWScreenHeight = height;
		BWScreenWidth = width;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		width = w;
		// k stays 0, so the first row starts at the top edge of the view.
		float k = 0;
		super.onSizeChanged(w, h, oldw, oldh);

		height = h;
		textSize = (h / 10);

		for (int i = 0; i < countBtn; i++)
		{
			if (i == 0 || i == 1)
			{
				// the first two slots share one double-width cell at the top left
				keyRectFs[i] = new RectF(0, k, (width / cell) * 2, height / rows + k);
			}
			else
			{
				// Index i sits in column i % 3 and row i / 3 (integer division). For a 300 × 500
				// view, index 7 spans x 100–200 and y 200–300.
				keyRectFs[i] = new RectF(i % cell * width / cell, i / cell * height / rows + k,
						(i % cell + 1) * width / cell, (i + cell) / cell * height / rows + k);
			}
		}
	}

	private void init()
	{
		p = new Paint();
		p.setAntiAlias(true);
		p.setTypeface(Typeface.MONOSPACE);
		// No key is pressed yet.
		down = -1;
		keyRectFs = new RectF[countBtn];
		keyIn = new RectF[keyLen];
		white = Color.parseColor("#f8f7fa");
		gray = Color.parseColor("#939393");
		black = Color.parseColor("#000000");

		KEYVALUE = "";
		inputCount = 0;
		// The order is fixed for the life of this instance; nothing in the view reshuffles it.
		number = getRandomNum();
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.drawColor(white);
		// Keys are numbered from 1 here, matching getTouchRect, so key n is drawn in
		// keyRectFs[n-1]. Key 15 is the confirm key and gets a blue fill with white text.
		for (int i = 1; i <= countBtn; i++)
		{
			if (i == 15)
			{
				p.setStyle(Paint.Style.FILL);
				p.setColor(Color.parseColor("#2144f4"));
				canvas.drawRect(keyRectFs[i - 1], p);
			}
			else
			{
				p.setStyle(Paint.Style.FILL);
				p.setColor(Color.parseColor("#ffffff"));
				canvas.drawRect(keyRectFs[i - 1], p);
			}
			// The gray outline is drawn after the fill so borders stay visible on both fill
			// colours.
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.parseColor("#939393"));
			canvas.drawRect(keyRectFs[i - 1], p);
			if (i == 15)
			{
				p.setColor(Color.parseColor("#ffffff"));
			}
			else
			{
				p.setColor(black);
			}
			// Keys 4–12 show number[1] to number[9] through the same index onTouchEvent uses (key
			// − 3), so each label matches the digit it enters.
			if (i > 3 && i <= 12)
			{
				drawText(canvas, number[i - 3] + "", keyRectFs[i - 1], textSize);
			}
			// Placement of the image reads the font metrics left in the paint by the key-2 text,
			// which was drawn at textSize − textSizeEX.
			if (i == 3)
			{
				drawBitmap(canvas, delBitmap, keyRectFs[i - 1], textSize);
			}
			if (i == 13)
			{
				drawText(canvas, KEY_CANCEL, keyRectFs[i - 1], textSize - textSizeEX);
			}
			else if (i == 14)
			{
				drawText(canvas, number[0] + "", keyRectFs[i - 1], textSize);
			}
			else if (i == 15)
			{
				drawText(canvas, KEY_ENTER, keyRectFs[i - 1], textSize - textSizeEX);
			}
			else if (i == 2)
			{
				// Key 1 shares this rectangle but draws no text, so only this text appears there.
				// With keyLen 6 and three digits entered it shows ***; with none entered it shows
				// the prompt.
				if (inputCount > 0 && inputCount <= keyLen)
				{
					String strTemp = "";
					for (int j = 1; j <= inputCount; j++)
					{
						strTemp += "*";
					}
					drawText(canvas, strTemp, keyRectFs[i - 1], textSize - textSizeEX);
				}
				else
				{
					drawText(canvas, "请输入密码", keyRectFs[i - 1], textSize - textSizeEX);
				}
			}
		}
	}

	private void drawText(Canvas canvas, String value, RectF rect, int textSize)
	{
		p.setTextSize(textSize);
		p.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetricsInt fmi = p.getFontMetricsInt();
		// Centres the font's full top-to-bottom height in the rectangle. Example: for top 0,
		// bottom 100, fmi.top −40 and fmi.bottom 10, the text is 50 high, (100 − 50) / 2 = 25, and
		// the baseline is 25 + 40 = 65, so the glyphs span 25–75.
		int textY = (int) (rect.top + ((rect.bottom - rect.top) - fmi.bottom + fmi.top) / 2f - fmi.top);
		float textX = rect.centerX();
		canvas.drawText(value, textX, textY, p);
	}

	private void drawBitmap(Canvas canvas, Bitmap bitmap, RectF rect, int imageSize)
	{
		int bHeight = bitmap.getHeight();
		int bWidth = bitmap.getWidth();
		// Vertical position comes from the paint's current font metrics: the image's bottom edge
		// sits where a centred text baseline would fall, and it is centred horizontally.
		Paint.FontMetricsInt fmi = p.getFontMetricsInt();
		int baseLine = (int) (rect.top + ((rect.bottom - rect.top) - fmi.bottom + fmi.top) / 2f - fmi.top);
		float textX = rect.centerX() - bWidth / 2;
		int textY = baseLine - bHeight / 1;
		canvas.drawBitmap(bitmap, textX, textY, p);
	}

	private int getTouchRect(float x, float y)
	{
		// Returns the first key whose rectangle strictly contains the point, as index + 1. Entries
		// 0 and 1 are the same rectangle, so a touch in the display cell always returns 1. Points
		// on an edge or outside every key return 0.
		for (int i = 0; i < keyRectFs.length; i++)
		{
			if (x > keyRectFs[i].left && y < keyRectFs[i].bottom && x < keyRectFs[i].right && y > keyRectFs[i].top)
			{
				return i + 1;
			}
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		// A press only records the key and redraws. Input is taken from the release position, so
		// sliding to another key before lifting enters that key instead.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			down = getTouchRect(x, y);
			this.invalidate();
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			down = getTouchRect(x, y);
			if (down != 0)
			{
				if (isBeep)
				{
					// The beep sounds for any key hit, even with no listener set; in that case
					// nothing else changes.
					SystemApi.Beef_Api(0, 100);
				}
				if (mListener != null)
				{
					if (down >= 4 && down <= 12)
					{
						String temp = number[down - 3] + "";
						inputCount++;
						KEYVALUE += temp;
						mListener.onKeyClick(inputCount);
					}
					else if (down == 3)
					{
						inputCount = 0;
						KEYVALUE = "";
						mListener.onKeyClick(inputCount);
					}
					else if (down == 14)
					{
						String temp = number[0] + "";
						inputCount++;
						KEYVALUE += temp;
						mListener.onKeyClick(inputCount);
					}
					else if (down == 13)
					{
						inputCount = 0;
						KEYVALUE = "";
						mListener.onCancel();
					}
					// With keyLen 6, a seventh digit first raises inputCount to 7 and reports 7 to
					// onKeyClick. It is then cut here, so KEYVALUE keeps its first six digits.
					if (inputCount > keyLen)
					{
						inputCount = keyLen;
						KEYVALUE = KEYVALUE.substring(0, keyLen);
					}
					// Called for every key hit, including the display cell, cancel and confirm,
					// with the value after this release's changes.
					mListener.onKeyBoardClick(KeyBoardCCB.this, KEYVALUE);
					// Confirm reports the digits before clearing them. release() also resets
					// amount and dispAmount.
					if (down == 15)
					{
						inputCount = 0;
						release();
						mListener.onEnter(KEYVALUE);
						KEYVALUE = "";
					}
				}
			}
			// Reset to -1 whether or not a key was hit, then redraw so the display cell shows the
			// new count.
			down = -1;
			this.invalidate();
		}
		// Every event is consumed, so touches never pass to views beneath.
		return true;
	}

	/**
	 * Entered digits as text. Digit keys append to it, and keys 3, 13 and 15 empty it.
	 */
	private String KEYVALUE = "";

	@Override
	public void enter()
	{
		// Reports the current digits without clearing them or the count, unlike key 15.
		mListener.onEnter(KEYVALUE);
	}

	@Override
	public void setOnKeyBoardListener(OnKeyBoardClickListener listener)
	{
		mListener = listener;
	}

	/**
	 * @return 返回int型随机数组，包含10个元素且各不相同
	 */
	private int[] getRandomNum()
	{
		SecureRandom random = new SecureRandom();
		int[] ran = new int[10];
		boolean drawing = true, unique;
		boolean firstZero = true;
		// Fills ten slots with a permutation of 0–9. Slots start at 0, so a non-zero draw is
		// unique exactly when it is not yet placed. The first 0 drawn ends that slot's loop and
		// leaves it 0; every later 0 matches a zero slot and is redrawn. For draws 3, 0, 3, 7 the
		// result starts 3, 0, 7.
		for (int i = 0; i < 10; i++)
		{
			drawing = true;
			while (drawing)
			{
				unique = true;
				int a = random.nextInt(10);
				// the first 0 drawn leaves the slot at its initial 0
				if (a == 0 && firstZero)
				{
					firstZero = false;
					drawing = false;
				}
				for (int j = 0; j < 10; j++)
				{
					if (a == ran[j])
					{
						unique = false;
						break;
					}
				}
				if (unique)
				{
					ran[i] = a;
					drawing = false;
					unique = true;
				}
			}
		}
		return ran;
	}

	private void release()
	{
		// Only the amount fields are reset here; the entered digits are cleared by the caller in
		// onTouchEvent.
		dispAmount = false;
		amount = "";
	}

}
