/*
 * Draws a row of daily weather columns: for each day a date, a top and a bottom condition text,
 * two icons, a high and a low temperature label with a dot, and curves linking neighbouring highs
 * and lows. The constructor passes the parallel inputs to init, which validates them, finds the
 * temperature range and locates today. onSizeChanged turns the view size into spacing, text size,
 * curve bounds and pixels per degree, and rescales the icons; onDraw only reads that layout. Curve
 * segments before today are dashed, the rest solid. A high of 100 or a low of -100 counts as
 * missing.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.FloatListener;
import com.welnorex.weather.Mtq_Application;

import java.util.HashMap;
import java.util.List;

/**
 * 温度趋势曲线图（周曲线视图）
 */
public final class ScrollTrendView extends View
{
	// 上下文
	private Context context;

	/**
	 * Receives one onLevelReset call per onSizeChanged, so it must be set before layout to get the
	 * value.
	 */
	private FloatListener listener;

	// 数据源
	private List dataList;
	/**
	 * Parallel to dataList; a value of 100 gets no label, dot or curve segment, and both 100 and
	 * -100 are left out of the range.
	 */
	private int[] highTemperatures;
	/**
	 * Parallel to dataList; a value of -100 gets no label, dot or curve segment.
	 */
	private int[] lowTemperatures;
	/**
	 * init rejects any null entry; onSizeChanged replaces these arrays with copies scaled to
	 * textSize height.
	 */
	private Bitmap[] highIcons;
	private Bitmap[] lowIcons;
	/**
	 * Index of the first item whose weekDate equals todayDate; it stays 0 when none matches, so
	 * every segment is then drawn solid.
	 */
	private int todayIndex;
	private String todayDate;

	// 未来数据的高温曲线画笔
	private final Paint futureHighPaint = new Paint();
	// 今天背景画笔
	private final Paint todayBackgroundPaint = new Paint();
	/**
	 * 0 means unset and falls back to red in getHighColor, so a color value of 0 cannot be chosen.
	 */
	private int highColor = 0;

	private final Paint futureLowPaint = new Paint();
	/**
	 * 0 means unset and falls back to blue in getLowColor.
	 */
	private int lowColor = 0;

	// 历史数据的曲线画笔
	private final Paint pastHighPaint = new Paint();

	private final Paint pastLowPaint = new Paint();

	/**
	 * Fills the high dots; onDraw makes it white while topTextColor is 0.
	 */
	private Paint highCirclePaint = new Paint();
	private int topTextColor = 0;

	private Paint lowCirclePaint = new Paint();
	private int lowTextColor = 0;

	private Paint temperaturePaint = new Paint();
	private int temperatureColor = 0;

	// 顶部和底部字体画笔
	private Paint weekTextPaint = new Paint();
	private int weekTextColor = 0;

	private Paint unusedPaint = new Paint();
	/**
	 * Stays 16 when init rejects the data; onSizeChanged divides by it, so spacing is still
	 * defined even though nothing is drawn.
	 */
	private int itemCount = 16;
	/**
	 * Set only after every init check passes; onDraw's loop draws nothing while it is false.
	 */
	private boolean dataReady = false;

	// 圆点半径
	private int circleRadius = dpToPx(getContext(), 3.5f);
	// 每天的间距
	private float itemSpacing = 0f;

	// 底部高度
	private int bottomY = 0;

	// 当前字体的大小
	private float textSize = 0f;

	// 当前空间的宽度
	private float viewWidth = 0f;

	/**
	 * Upper bound of the curve area, set in onSizeChanged and used only there to derive
	 * pixelsPerDegree.
	 */
	private float topLineY = 0f; // 上线位置,Y坐标
	/**
	 * A temperature t is plotted at baseLineY - (t - minTemperature) * pixelsPerDegree. For
	 * example, baseLineY 300, minimum 18 and 5 px per degree put 30 degrees at 240.
	 */
	private float baseLineY = 0f; // 底线位置，
	/**
	 * Integer division happens before the multiply: h 481 gives 120 * 3 = 360.
	 */
	private float iconAreaHeight = 0f;
	/**
	 * A third of the space below iconAreaHeight; the bottom texts and the low icon are stacked
	 * upward from bottomY in steps of it.
	 */
	private float lowIconOffset = 0f;
	private float unusedFloat = 0f;
	/**
	 * Read in onSizeChanged for the curve bounds and in onDraw for icon placement, so it should be
	 * set before layout.
	 */
	private Boolean showTemperatureLine = false; // 是否显示线表
	private Boolean unusedFlag = true;
	private float unusedOffset = 0f;
	private float unusedHeight = 120f;
	private float unusedMargin = 0f;
	/**
	 * Item i is centred at leftOffset + itemSpacing * i.
	 */
	private float leftOffset = 0f;
	private float unusedPadding = 0f;

	/**
	 * These defaults are kept when no temperature is valid, which gives a range of 10.
	 */
	private int maxTemperature = 10;
	private int minTemperature = 0;
	float unusedScale = 0f;
	float unusedRatio = 0f;
	/**
	 * An int, so a fractional scale is truncated toward zero.
	 */
	int pixelsPerDegree = 0;

	// 构造函数
	public ScrollTrendView(Context context, List dataList, int[] highTemperatures, int[] lowTemperatures, Bitmap[] highIcons, Bitmap[] lowIcons, String todayDate)
	{
		// super(context) runs before the field initializers, which is what lets circleRadius call
		// getContext().
		super(context);
		this.context = context;
		this.dataList = dataList;
		this.highTemperatures = highTemperatures;
		this.lowTemperatures = lowTemperatures;
		this.highIcons = highIcons;
		this.lowIcons = lowIcons;
		this.todayDate = todayDate;
		// init never throws on bad input; it logs and leaves dataReady false.
		init();
	}

	private static int dpToPx(Context context, float dp)
	{
		// Scales by display density and rounds half up by adding 0.5 before truncating: 3.5dp at
		// density 3 is 10.5, giving 11.
		dp *= context.getResources().getDisplayMetrics().density;
		return (int) (dp + 0.5f);
	}

	/**
	 * 计算文本宽度
	 *
	 * @param paint 画笔
	 * @param text 文本
	 * @return 文本宽度
	 */
	private static int textWidth(Paint paint, String text)
	{
		// Null or empty text measures 0 without calling getTextBounds.
		if (text == null || text.equals("")) {
			return 0;
		}
		Rect bounds = new Rect();
		// getTextBounds gives the smallest rectangle around the glyphs, so this is the drawn
		// extent rather than the advance width.
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}

	/**
	 * 图片缩放
	 *
	 * @param bitmap 图片
	 * @param scale 横向和纵向的缩放比例
	 * @return 缩放后的图片
	 */
	private static synchronized Bitmap scaleBitmap(Bitmap bitmap, float scale)
	{
		// A null input yields null, so scaleBitmaps keeps that slot empty.
		if (bitmap == null) {
			return null;
		}
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			// A zero-size bitmap is returned as is, since createBitmap rejects zero width or
			// height.
			if (width > 0 && height > 0) {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			}

			return bitmap;
		} catch (Exception e) {
			Mtq_Application.syncPoint();
			return null;
		}
	}

	/**
	 * 初始化操作
	 */
	private void init()
	{
		String message = "ScrollTrendView---init--in:" + dataList.size();
		Mtq_Application.syncPoint();
		//  校验数据的格式
		if (dataList.size() == 0
		|| dataList.size() != highTemperatures.length
		|| highTemperatures.length != lowTemperatures.length
		|| lowTemperatures.length != highIcons.length
		|| highIcons.length != lowIcons.length) // ！！！判断数组长度与期望值是否一致
		{
			// An empty list or mismatched lengths abort here with dataReady still false.
			Log.w("TRENDVIEW", "传入参数数组长度不一致！！！");
			return;
		}
		// Each item must carry all four text keys and both icons; the first gap aborts init.
		for (int i=0;i<dataList.size();i++){
			if (! ( ((HashMap) dataList.get(i)).containsKey("weekDate")
			&& ((HashMap) dataList.get(i)).containsKey("Toptype")
			&& ((HashMap) dataList.get(i)).containsKey("lowtype")
			&& ((HashMap) dataList.get(i)).containsKey("date"))){
				Log.w("TRENDVIEW", "传入头部和底部的 天气现象描述和日期 数据所用字段参数异常！！！");
				return;
			}
			if (highIcons[i] == null
			|| lowIcons[i] == null ){
				Log.w("TRENDVIEW", "传入天气图标数据为空！！！");
				return;
			}
		}
		// 记录总数据个数
		this.itemCount = this.dataList.size();
		this.dataReady = true;
		// 计算元素中的最高和最低温
		int[] temp = new int[itemCount * 2];
		// Highs fill the first half and lows the second, so one scan covers both series.
		for (int i = 0; i < itemCount; i++){
			temp[i] = highTemperatures[i];
			temp[i + itemCount] = lowTemperatures[i];
		}
		// 以第一个有效温度作为最高和最低温的初始值
		for (int i = 0; i < temp.length; i++) {
			// Seeding from the first valid value, rather than the 10 and 0 defaults, keeps those
			// defaults from widening the range.
			if (temp[i] != 100 && temp[i] !=-100) {
				maxTemperature = minTemperature = temp[i];
				break;
			}
		}
		// For example, highs 30, 100, 28 and lows 20, 18, -100 seed at 30 and end with maximum 30
		// and minimum 18.
		for (int i = 0; i<temp.length; i++) {
			if (temp[i] != 100 && temp[i] !=-100) {
				if (maxTemperature < temp[i]) {
					maxTemperature = temp[i];
				}
				if (minTemperature > temp[i]) {
					minTemperature = temp[i];
				}
			}
		}

		//寻找todayIndex
		for (int itemIndex = 0 ; itemIndex < dataList.size(); itemIndex++ )
		{
			// A weekDate that is not a String throws ClassCastException here; only the first match
			// counts.
			if (((String) ((HashMap) this.dataList.get(itemIndex)).get("weekDate")).equals(this.todayDate)){
				this.todayIndex = itemIndex;
				break;
			}

		}

	}

	/**
	 * 图片缩放
	 *
	 * @param bitmaps 图片
	 * @param targetHeight 指定的高度
	 * @return 缩放后的图片
	 */
	private static Bitmap[] scaleBitmaps(Bitmap[] bitmaps, int targetHeight)
	{
		// Each scale is targetHeight over the bitmap's own height, so every result is targetHeight
		// tall with its aspect kept. For example, a 120 px icon and target 40 give 0.333. A null
		// entry gets scale 0 and stays null.
		Bitmap[] scaled = new Bitmap[bitmaps.length];

		for (int i = 0; i < bitmaps.length; i++) {
			float scale;
			if (bitmaps[i] == null) {
				scale = 0.0F;
			} else {
				scale = (float) targetHeight / bitmaps[i].getHeight();
			}

			scaled[i] = scaleBitmap(bitmaps[i], scale);
		}

		return scaled;
	}

	/**
	 * 强调色
	 *
	 * @return 强调色值
	 */
	private int getHighColor()
	{
		return highColor == 0 ? Color.RED : highColor;
	}

	/**
	 * 计算文本高度
	 *
	 * @param paint 画笔
	 * @param text 文本
	 * @return 文本高度
	 */
	private static int textHeight(Paint paint, String text)
	{
		// Uses the same tight bounds as textWidth; onDraw spaces temperature labels and icons from
		// their dots in multiples of this height.
		if (text == null || text.equals("")) {
			return 0;
		}
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}

	/**
	 * 正常色
	 *
	 * @return 正常色值
	 */
	private int getLowColor()
	{
		return lowColor == 0 ? Color.BLUE : lowColor;
	}

	/**
	 * 0 restores the red default.
	 */
	public final void setHighColor(int color)
	{
		highColor = color;
	}

	/**
	 * Set before the first size change, or the first onLevelReset is missed.
	 */
	public final void setListener(FloatListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Call before layout; changing it afterwards moves the icons in onDraw while the curve bounds
	 * keep the old layout.
	 */
	public final void setShowTemperatureLine(Boolean show)
	{
		showTemperatureLine = show;
	}

	public final void setLowColor(int color)
	{
		lowColor = color;
	}

	/**
	 * Read on every onDraw, so it applies at the next redraw; 0 falls back to green.
	 */
	public final void setTemperatureColor(int color)
	{
		temperatureColor = color;
	}

	/**
	 * Read on every onDraw; 0 falls back to black.
	 */
	public final void setWeekTextColor(int color)
	{
		weekTextColor = color;
	}

	/**
	 * 绘制一条数据线
	 *
	 * @param canvas 画布
	 */
	@Override
	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Mtq_Application.syncPoint();
		// Sizes come from textSize set in onSizeChanged: week text is two thirds of it times 0.8,
		// and temperature text is half of it times 0.8. A textSize of 40 gives 21.3 and 16.
		weekTextPaint.setTextSize(textSize / 3.00f * 2.00f * 0.80F);
		weekTextPaint.setColor(weekTextColor == 0 ? Color.BLACK : weekTextColor);
		temperaturePaint.setTextSize(textSize / 2.00f * 0.80F);
		temperaturePaint.setColor(temperatureColor == 0 ? Color.GREEN : temperatureColor);
		highCirclePaint.setColor(topTextColor == 0 ? Color.WHITE : topTextColor);
		lowCirclePaint.setColor(lowTextColor == 0 ? Color.WHITE : lowTextColor);
		highCirclePaint.setTextSize(textSize / 2.0F * 0.8F);
		// With dataReady in the loop condition, rejected data draws nothing; every string is
		// centred on the item's x by subtracting half its measured width.
		for (int index = 0; dataReady && index < itemCount; index++) {
			// 计算头部字体尺寸
			float D_Topfont_H = textHeight(weekTextPaint, (String) ((HashMap) dataList.get(index)).get("weekDate"));
			float D_Topfont_w = textWidth(weekTextPaint, (String) ((HashMap) dataList.get(index)).get("weekDate"));
			String drawMessage = "@@@@draw="+(String) ((HashMap) dataList.get(index)).get("weekDate")+"D_Topfont_H="+D_Topfont_H+"D_Topfont_w="+D_Topfont_w;
			Mtq_Application.syncPoint();

			// 计算头部天气现象字体尺寸
			float L_TopType_H = textHeight(weekTextPaint, (String) ((HashMap) dataList.get(index)).get("Toptype"));
			float L_TopType_w = textWidth(weekTextPaint, (String) ((HashMap) dataList.get(index)).get("Toptype"));

			// 如果当前日期是今天，添加标记
			if (((String) ((HashMap) dataList.get(index)).get("weekDate")).equals("今天") ) {
				// 画笔配置
				todayBackgroundPaint.setAntiAlias(true);
				// The badge keys on the literal weekDate "今天", not on todayIndex, so the badge and
				// the dashed/solid split are decided separately.
				todayBackgroundPaint.setColor(Color.rgb(249, 236, 162)); // 背景色（浅米色）
				todayBackgroundPaint.setStrokeWidth(2.0F);
				// For example, text 60 px wide at x 155 with density 3 gives left 155 - 30 - 6 =
				// 119 and right 155 + 30 + 9 = 194.
				todayBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				// 配置矩形参数
				RectF todayBackgroundRect = new RectF();
				// left  : 左边以今天日期为原点逆推日期文字的半个宽度 ，然后再向左偏移2DP
				todayBackgroundRect.left = leftOffset + itemSpacing * index - D_Topfont_w / 2.00f - dpToPx(context,2.0f);
				// top :  上边为屏幕顶部 +1DP
				todayBackgroundRect.top = dpToPx(context,1.0f) + 0;
				// right :  右边以今天日期为原点向右扩展日期文字的半个宽度 ，然后再向右偏移3DP
				todayBackgroundRect.right = leftOffset + itemSpacing * index + D_Topfont_w / 2.00f + dpToPx(context,3.0f);
				// bottom :  下边为日期文字高度，然后再向下偏移4DP
				todayBackgroundRect.bottom = 0.0F + D_Topfont_H + dpToPx(context,4.0f);

				// 绘制矩形
				canvas.drawRoundRect(todayBackgroundRect, 5.0F, 5.0F, todayBackgroundPaint);
				// Draws the badged date in black whatever weekTextColor is, at the same size as
				// weekTextPaint.
				Paint tempPaint = new Paint();
				tempPaint.setColor(Color.BLACK);
				tempPaint.setTextSize(textSize / 3.00f * 2.00f * 0.80f);

				canvas.drawText((String) ((HashMap) dataList.get(index)).get("weekDate"),
						this.leftOffset + this.itemSpacing * index - D_Topfont_w/2.00f,
						2.00f + D_Topfont_H,
						tempPaint);
			} else {
				//非今天的 字体 的 绘制
				canvas.drawText((String) ((HashMap) dataList.get(index)).get("weekDate"),
						this.leftOffset + this.itemSpacing * index - D_Topfont_w/2.00f,
						2.00f + D_Topfont_H,
						weekTextPaint);
			}

			// 绘制顶部的 天气现象描述（多云、小雨、、、）
			canvas.drawText((String) ((HashMap) dataList.get(index)).get("Toptype"),
					this.leftOffset + this.itemSpacing * index - L_TopType_w/2.00f,
					D_Topfont_H + this.textSize,
					weekTextPaint);

			// 判断是否展示温度曲线
			if (!showTemperatureLine) {
				// 如果不展示温度曲线，天气现象图像画在顶部文字下方
				canvas.drawBitmap(highIcons[index],
				this.leftOffset
				+ this.itemSpacing * index
				- highIcons[index].getWidth() / 2,
				this.textSize + highIcons[index].getHeight(),
				weekTextPaint);
				}else{
				// 如果展示温度曲线，天气现象图像画在高温文字上方
				canvas.drawBitmap(highIcons[index],
				this.leftOffset
				+ this.itemSpacing * index
				- highIcons[index].getWidth() / 2,
				this.baseLineY
				- (this.highTemperatures[index] - minTemperature) * pixelsPerDegree
				- textHeight(temperaturePaint, this.highTemperatures[index] + "°") * 2
				- highIcons[index].getHeight(),
				weekTextPaint);
			}

			// 绘制底部的 日期、天气类型（多云、小雨、、、）
			// 计算底部字体尺寸（英文字体、汉字）
			float D_BottomTime_h = textHeight(this.weekTextPaint, (String) ((HashMap) dataList.get(index)).get("date"));
			float D_BottomTime_w = textWidth(this.weekTextPaint, (String) ((HashMap) dataList.get(index)).get("date"));

			float L_BottomType_h = textHeight(this.weekTextPaint, (String) ((HashMap) dataList.get(index)).get("lowtype"));
			float L_BottomType_w = textWidth(this.weekTextPaint, (String) ((HashMap) dataList.get(index)).get("lowtype"));

			// Without curves, the high icon's top is at textSize + its height, 80 px for textSize
			// 40. The low icon's top is at bottomY - 3 * lowIconOffset, above the lowtype baseline
			// at bottomY - lowIconOffset and the date at bottomY; h 480 gives 360, 440 and 480.
			// With curves, the icons hug the temperature labels instead.
			if (!showTemperatureLine) {
				//不画曲线的情况，图片在中间
				canvas.drawBitmap(lowIcons[index],
				this.leftOffset
				+ this.itemSpacing * index
				- lowIcons[index].getWidth()/2,
				bottomY - 3.00f * lowIconOffset,
				weekTextPaint);
			}else{
				//画曲线的情况，图片在低温文字下方
				canvas.drawBitmap(lowIcons[index],
				this.leftOffset
				+ this.itemSpacing * index
				- lowIcons[index].getWidth()/2,
				this.baseLineY
				- (this.lowTemperatures[index] - minTemperature)* pixelsPerDegree
				+ textHeight(temperaturePaint, this.lowTemperatures[index]+"°") * 2,
				weekTextPaint);
			}

			// 绘制文字天气描述
			canvas.drawText((String) ((HashMap) dataList.get(index)).get("lowtype"),
					this.leftOffset + this.itemSpacing * index - L_BottomType_w/2.00f,
					bottomY - lowIconOffset,
					weekTextPaint);

			// 绘制日期
			canvas.drawText((String) ((HashMap) dataList.get(index)).get("date"),
					this.leftOffset + this.itemSpacing * index - D_BottomTime_w/2.00f,
					bottomY,
					weekTextPaint);

			// 绘制贝塞尔曲线
			if (index < itemCount - 1) {
				// The last item has no next point, so segments are built only up to index
				// itemCount - 2. A path stays null when either end is missing, and a null path is
				// not drawn.
				Path highPath = null;
				Path lowPath = null;

				// 跳过100的无效气温点，避免曲线突起
				if ( this.highTemperatures[index] != 100 && this.highTemperatures[index+1] != 100) {
					highPath = new Path();
					// 绘制贝塞尔曲线
					highPath.moveTo(this.leftOffset + this.itemSpacing * index,
					this.baseLineY
							- (this.highTemperatures[index] - minTemperature)* pixelsPerDegree);
					// Both control points sit at the midpoint x, the first at the start height and
					// the second at the end height, so each segment leaves and enters its points
					// horizontally.
					highPath.cubicTo(
							this.leftOffset + this.itemSpacing * index + this.itemSpacing/2.00f,
							this.baseLineY
									- (this.highTemperatures[index] - minTemperature)* pixelsPerDegree,
							this.leftOffset + this.itemSpacing * index + this.itemSpacing/2.00f,
							this.baseLineY
									- (this.highTemperatures[index+1] - minTemperature)* pixelsPerDegree,
							this.leftOffset + this.itemSpacing * (index+1),
							this.baseLineY
									- (this.highTemperatures[index+1] - minTemperature)* pixelsPerDegree
					);

				}

				// 跳过-100的无效气温点，避免曲线突起
				if ( this.lowTemperatures[index] != -100 && this.lowTemperatures[index+1] != -100 ) {
					lowPath = new Path();
					// 绘制贝塞尔曲线
					lowPath.moveTo(
							this.leftOffset + this.itemSpacing * index,
							this.baseLineY
									- (this.lowTemperatures[index] - minTemperature)* pixelsPerDegree
					);
					lowPath.cubicTo(
							this.leftOffset + this.itemSpacing * index + this.itemSpacing/2.00f,
							this.baseLineY
									- (this.lowTemperatures[index] - minTemperature)* pixelsPerDegree,
							this.leftOffset + this.itemSpacing * index + this.itemSpacing/2.00f,
							this.baseLineY
									- (this.lowTemperatures[index+1] - minTemperature)* pixelsPerDegree,
							this.leftOffset + this.itemSpacing * (index+1),
							this.baseLineY
									- (this.lowTemperatures[index+1] - minTemperature)* pixelsPerDegree
					);
				}

				// 根据today索引来判断当前线段在过去还是在未来
				if (index < this.todayIndex) {
					// 历史数据：虚线
					if (highPath != null) {
						// Segments starting before todayIndex use the dashed paints; the one
						// starting at today and all later ones use the solid paints.
						canvas.drawPath(highPath, pastHighPaint);
					}
					if (lowPath != null) {
						canvas.drawPath(lowPath, pastLowPaint);
					}
				} else {
					// 未来数据：实线
					if (highPath != null) {
						canvas.drawPath(highPath, futureHighPaint);
					}
					if (lowPath != null) {
						canvas.drawPath(lowPath, futureLowPaint);
					}
				}
			}

			// 绘制高气温文字
			if (this.highTemperatures[index] != 100 ) {
				// The label's baseline is one text height above its dot, centred by half its width
				// using integer division.
				canvas.drawText(this.highTemperatures[index] + "°",
						this.leftOffset + this.itemSpacing * index - textWidth(this.temperaturePaint, this.highTemperatures[index]+"°")/2,
						this.baseLineY
								- (this.highTemperatures[index] - minTemperature)* pixelsPerDegree
								- textHeight(this.temperaturePaint, this.highTemperatures[index]+"°")
						,temperaturePaint);
				// 绘制高气温的圆点
				canvas.drawCircle(
						this.leftOffset + this.itemSpacing * index,
						this.baseLineY
								- (this.highTemperatures[index] - minTemperature)* pixelsPerDegree,
						this.circleRadius ,
						highCirclePaint);
			}
			// 绘制低气温文字
			if ( this.lowTemperatures[index] != -100 ) {
				// The low label's baseline is two text heights below its dot, leaving roughly one
				// text height of gap under the point.
				canvas.drawText(this.lowTemperatures[index] + "°",
						this.leftOffset + this.itemSpacing * index - textWidth(this.temperaturePaint, this.lowTemperatures[index]+"°")/2,
						this.baseLineY
								- (this.lowTemperatures[index] - minTemperature)* pixelsPerDegree
								+ textHeight(this.temperaturePaint, this.lowTemperatures[index]+"°") * 2,
						temperaturePaint);
				// 绘制低气温的圆点
				canvas.drawCircle(
						this.leftOffset + this.itemSpacing * index,
						this.baseLineY
								- (this.lowTemperatures[index] - minTemperature)* pixelsPerDegree,
						this.circleRadius ,
						lowCirclePaint);
			}
		}
		Mtq_Application.syncPoint();
	}

	/**
	 * 在视图大小改变时更新视图参数
	 *
	 * @param w 新视图宽度
	 * @param h 新视图高度
	 * @param oldw 原始视图宽度
	 * @param oldh 原始视图高度
	 */
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		Mtq_Application.syncPoint();

		// The bottom date baselines sit on the full height.
		this.bottomY = h;
		// Both operands are ints, so spacing is truncated: w 1080 over 7 items gives 154, not
		// 154.3.
		this.itemSpacing = w / this.itemCount;
		this.iconAreaHeight = (h / 4) * 3;
		this.lowIconOffset = (h - iconAreaHeight)/3.0F;
		// For h 480: h / 4 is 120, so textSize is 40, iconAreaHeight 360 and lowIconOffset 40.
		this.textSize = (h / 4) / 3;
		// Clamped to at least 1 so that equal minimum and maximum do not divide by zero.
		int temperatureRange = Math.max(1, maxTemperature - minTemperature);
		// Provisional; both branches below recompute it from the curve bounds.
		this.pixelsPerDegree = (h /2 ) / temperatureRange;

		// 保存当前空间的宽度
		this.viewWidth = w;

		// 设置画笔
		this.futureHighPaint.setAntiAlias(true);
		// The paints are configured here, so setHighColor or setLowColor called after the last
		// size change does not reach the curves.
		this.futureHighPaint.setStyle(Paint.Style.STROKE);
		this.futureHighPaint.setStrokeWidth( dpToPx(context,2.0f) );
		this.futureHighPaint.setColor(getHighColor());

		this.futureLowPaint.setAntiAlias(true);
		this.futureLowPaint.setStyle(Paint.Style.STROKE);
		this.futureLowPaint.setStrokeWidth( dpToPx(context,2.0f) );

		this.pastHighPaint.setColor(getHighColor());
		this.pastHighPaint.setStyle(Paint.Style.STROKE);
		this.pastHighPaint.setStrokeWidth(dpToPx(context,2.0f));
		// Dashes of 2dp on and 3dp off, starting at phase 0.5; the effect is shared by both past
		// paints.
		DashPathEffect dashEffect = new DashPathEffect(new float[]{dpToPx(context,2.0f), dpToPx(context,3.0f), dpToPx(context,2.0f), dpToPx(context,3.0f)}, 0.5f);
		this.pastHighPaint.setPathEffect(dashEffect);
		this.pastLowPaint.setColor(getLowColor());
		this.pastLowPaint.setStyle(Paint.Style.STROKE);
		this.pastLowPaint.setStrokeWidth(dpToPx(context,2.0f));
		this.pastLowPaint.setPathEffect(dashEffect);

		this.highCirclePaint.setAntiAlias(true);
		this.lowCirclePaint.setAntiAlias(true);

		this.futureLowPaint.setColor(getLowColor());
		// 根据是否显示线表计算曲线区域的上下边界
		if (this.showTemperatureLine) {
			this.topLineY = (h /4) + this.textSize/2.0F + textHeight(this.futureHighPaint, "正");
			this.baseLineY = (h /4)*3 - this.textSize/2.0F - textHeight(this.futureLowPaint, "正");

			// For example, topLineY 160, baseLineY 300 and a range of 12 give (int)(140 / 12) = 11
			// px per degree.
			this.pixelsPerDegree = (int)( (this.baseLineY - this.topLineY) / temperatureRange );
		}else {
			this.topLineY = (h/4) + this.textSize + textHeight(this.futureHighPaint, "正");
			this.baseLineY = (h /4)*3 - this.textSize - textHeight(this.futureHighPaint, "正");
			this.pixelsPerDegree = (int)( (this.baseLineY - this.topLineY) / temperatureRange );

		}
		// Centres the row: w 1080, 7 items and spacing 154 give (1080 - 924) / 2 = 78, so the last
		// item sits at 1002.
		this.leftOffset = (w-(itemCount-1)*itemSpacing)/2.0F;
		// 将静态图片按照textSize的高度进行缩放
		highIcons = scaleBitmaps(highIcons,(int) this.textSize);
		lowIcons = scaleBitmaps(lowIcons,(int) this.textSize);
		if (listener !=null) {
			// Reports two thirds of textSize, converted by AppUtils.pxToSp, which is the week text
			// size before its 0.8 factor.
			listener.onLevelReset(AppUtils.pxToSp(context,textSize / 3.0F * 2.0F));
		}
	}
}
