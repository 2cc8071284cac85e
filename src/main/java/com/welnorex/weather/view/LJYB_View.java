/*
 * Draws a filled rainfall curve over three labeled intensity bands with a minute-scale time axis,
 * and animates raindrop bitmaps falling toward the axis. setData parses the list into rainfall,
 * finds its maximum and records run boundaries in peakIndices. onSizeChanged derives leftX, baseY,
 * unitHeight and stepX from the view size and the rainfall count, then seeds the drops; onDraw
 * maps each value through rainToY and moves the drops on every frame. setData and setMaxDrops must
 * both run before the first size change, because onSizeChanged reads rainfall.size() and initDrops
 * writes into raindrops. startDraw either shows every point at once through handler or, after
 * markStarted, restarts a thread running LjybInvalidateRunnable.
 */
package com.welnorex.weather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

@SuppressLint({ "HandlerLeak", "DrawAllocation" })
public class LJYB_View extends View {

	// Set only by markStarted; it picks the immediate path or the threaded path in startDraw and
	// setData.
	private boolean started;
	// Number of rainfall values recorded at the last onSizeChanged; it is copied into pointsDrawn
	// to show the whole curve.
	int pointCount;
	// Drop slots allocated by setMaxDrops. A slot stays null when initDrops picks an x left of
	// leftX, and onDraw fills it later from its catch block.
	private Point2[] raindrops;
	private Thread animThread;// 动画的进程
	// Boundary indices of positive-rain runs, rebuilt by setData; see the trace there.
	private List peakIndices;
	// Starts at 80; setMaxDrops changes it to 50 together with the array length.
	int dropCount;
	private Bitmap raindropBitmap;// 雨滴要的图片
	private Paint textPaint;// 定义画笔
	private Paint linePaint;
	// One Float per input entry, reused and cleared across setData calls.
	private List rainfall;
	private Random random;
	private int viewHeight = 0;// 初始化控件大小
	private int viewWidth = 0;
	// x where the curve starts, equal to the width of the band-label column; drops only spawn at
	// or right of it.
	private float leftX;
	// y of the time axis; curve heights are measured upward from here.
	private float baseY;
	// Height of one of the three intensity bands.
	private float unitHeight;
	// Horizontal gap between consecutive rainfall points.
	private float stepX;
	// Exclusive bound for a drop's random extra speed, in pixels per frame.
	private int maxDropSpeed;
	// Largest rainfall value, floored at 2 by setData; rainToY maps it to the top of the third
	// band.
	private float maxRain;
	// Cleared by setData when no value is positive; only resetRainFlag sets it back.
	boolean hasRain;
	// Gates drop drawing in onDraw; setData clears it.
	boolean ready;
	// 雨滴动画每帧的间隔（毫秒）
	long frameDelay = 30;
	int maxPoints;
	// Number of curve points onDraw puts into its path.
	int pointsDrawn;
	// Band labels from bottom to top: light, moderate and heavy rain.
	private String[] levelLabels;
	// Drop direction: 0 straight down, 1 slanting left (set by setSlantMode), 2 slanting right.
	private int mode;
	private List pointList = new ArrayList();

	public LJYB_View(Context context) {

		super(context);
		this.dropCount = 80;
		this.raindropBitmap = null;
		this.textPaint = new Paint();
		this.linePaint = new Paint();
		this.random = new Random();
		this.viewHeight = 0;
		this.viewWidth = 0;
		this.leftX = 0;
		this.baseY = 0;
		this.unitHeight = 0;
		this.stepX = 0;
		this.maxDropSpeed = (int) AppUtils.dipToPx(getContext(), 2);
		this.hasRain = true;
		this.maxPoints = 30;
		this.pointsDrawn = 0;
		this.levelLabels = new String[] { "小雨", "中雨", "大雨" };
		this.mode = 0;

		// Every constructor loads the drop image, so it exists before the first draw.
		this.loadBitmap();

	}

	public LJYB_View(Context context, AttributeSet attribute) {

		super(context, attribute);
		this.dropCount = 80;
		this.raindropBitmap = null;
		this.textPaint = new Paint();
		this.linePaint = new Paint();
		this.random = new Random();
		this.viewHeight = 0;
		this.viewWidth = 0;
		this.leftX = 0;
		this.baseY = 0;
		this.unitHeight = 0;
		this.stepX = 0;
		this.maxDropSpeed = (int) AppUtils.dipToPx(getContext(), 2);
		this.hasRain = true;
		this.maxPoints = 30;
		this.pointsDrawn = 0;
		this.levelLabels = new String[] { "小雨", "中雨", "大雨" };
		this.mode = 0;

		this.loadBitmap();

	}

	public LJYB_View(Context context, AttributeSet attribute, int defStyle) {

		super(context, attribute, defStyle);
		this.dropCount = 80;
		this.raindropBitmap = null;
		this.textPaint = new Paint();
		this.linePaint = new Paint();
		this.random = new Random();
		this.viewHeight = 0;
		this.viewWidth = 0;
		this.leftX = 0;
		this.baseY = 0;
		this.unitHeight = 0;
		this.stepX = 0;
		this.maxDropSpeed = (int) AppUtils.dipToPx(getContext(), 2);
		this.hasRain = true;
		this.maxPoints = 30;
		this.pointsDrawn = 0;
		this.levelLabels = new String[] { "小雨", "中雨", "大雨" };
		this.mode = 0;

		this.loadBitmap();

	}

	/**
	 * 把降雨量转变成view上的高度？
	 * 
	 * @param rainfall
	 * @return
	 */
	private float rainToY(float rainfall) {
		// Piecewise map to a height above baseY. The range 0..0.4 fills the first band, 0.4..2 the
		// second, and 2..maxRain the third, so maxRain reaches 3*unitHeight. With unitHeight 100
		// and maxRain 6: 0.2 gives 50, 1.2 gives 100 + 0.8*100/1.6 = 150, and 4 gives 200 +
		// 2*100/4 = 250. Negative input matches no branch and stays 0.
		float rain = 0;
		// 当降雨量在0-0.4之间时，把降雨量转变成位移
		if (rainfall >= 0 && rainfall < 0.4) {
			rain = unitHeight * rainfall / 0.4F;
		}
		// 当降雨量在0.4-2之间时
		if (rainfall >= 0.4 && rainfall < 2) {
			rain = unitHeight + (rainfall - 0.4F) * unitHeight / 1.6F;
		}
		// 当降雨量大于2时
		if (rainfall >= 2) {
			rain = unitHeight * 2;
			// Once setData has floored maxRain at 2, this guard avoids a zero divisor; in that
			// case no value above 2 exists.
			if (maxRain > 2)
				rain += (rainfall - 2) * unitHeight / (maxRain - 2);
		}
		return rain;
	}

	/* 测量字符串高度 */
	private static int textHeight(Paint paint) {
		// The ink bounds of one CJK glyph serve as the line height at the paint's current text
		// size.
		Rect rect = new Rect();
		paint.getTextBounds("正", 0, 1, rect);
		return rect.height();
	}

	/* 测量字箱串宽度 */
	private static int textWidth(Paint paint, String s) {
		// A null or empty string gives 0; otherwise the result is the ink-bounds width, not the
		// advance width.
		int width = 0;
		if (s == null || s.equals(""))
			return width;
		Rect rect = new Rect();
		paint.getTextBounds(s, 0, s.length(), rect);
		width = rect.width();
		return width;
	}

	/**
	 * 判断是否在可以下雨的范围
	 * 
	 * @param x
	 * @return
	 */
	private boolean isInRange(int x) {
		// Keeps drops out of the label column on the left.
		return x >= this.leftX;
	}

	/**
	 * 获取雨滴的图片
	 */
	private void loadBitmap() {

		// 雨滴图片
		BitmapDrawable bd = (BitmapDrawable) this.getContext().getResources()
				.getDrawable(R.drawable.raindrop_l);
		// The cast requires raindrop_l to be a bitmap resource; any other drawable type throws
		// ClassCastException.
		Bitmap tmpRaindropBitmap = bd.getBitmap();
		this.raindropBitmap = tmpRaindropBitmap;

	}

	/**
	 * 初次画像素点
	 */
	private void initDrops() {
		for (int i = 0; i < dropCount; i++) {
			// viewWidth, viewHeight and maxDropSpeed must be positive, because Random.nextInt
			// rejects a bound of 0.
			int randX = random.nextInt(viewWidth);// 产生一个0到viewWidth的随机整数
			// A skipped slot keeps its old content (null on first layout) and is not retried, so
			// fewer than dropCount drops may appear at first.
			if (!isInRange(randX))// 判断是否在可以下雨的范围
				continue;
			Point2 dropPt = new Point2(this, randX,
					random.nextInt(viewHeight), random.nextInt(maxDropSpeed));
			this.raindrops[i] = dropPt;
		}
	}

	/**
	 * 开始画图方法（重新）设置雨滴样式？显不显示雨？
	 */
	public final void startDraw() {
		Mtq_Application.syncPoint();
		// Without markStarted, the whole curve is shown at once and message 123 goes to handler.
		if (!this.started) {
			this.pointsDrawn = this.pointCount;
			this.handler.sendEmptyMessage(123);
		} else {
			// pointsDrawn is reset to 0 only when a previous thread existed; the old thread is
			// interrupted before a new one starts.
			if (this.animThread != null) {// 停止冲层使用animThread
				this.animThread.interrupt();// 使进程停下
				this.pointsDrawn = 0;
			}
			this.animThread = new Thread(new LjybInvalidateRunnable(this));
			this.animThread.start();
		}

	}

	/**
	 * 设置雨量数据，如果没开始画，则更新画图状态，画图点
	 * 
	 * @param list
	 */
	public final void setData(List list) {

		// Clearing ready stops drop drawing in onDraw until it is set true again.
		ready = false;
		maxRain = 0;
		if (rainfall == null)
			rainfall = new ArrayList();
		else
			rainfall.clear();
		int size = list.size();
		// Each entry must be a HashMap whose "rain" value is a String; any other type throws
		// ClassCastException.
		for (int i = 0; i < size; i++)
			rainfall.add(AppUtils
					.toFloat((String) ((HashMap) list.get(i)).get("rain")));

		if (peakIndices == null)
			peakIndices = new ArrayList();
		else
			peakIndices.clear();
		// flag1 is true while the scan is inside a run of positive values.
		boolean flag1 = false;
		// For [0,0,1,2,0,0] the run starts at 2, so index 1 is recorded, and the first
		// non-positive value after it is at 4, giving [1,4]. For [1,1] the result is [0,1]: 0
		// because the run begins at index 0, and 1 because the last value is positive.
		for (int i = 0; i < size; i++) {
			float f = ((Float) rainfall.get(i)).floatValue();
			if (f > 0 && !flag1) {
				if (i == 0)
					peakIndices.add(Integer.valueOf(i));
				else
					peakIndices.add(Integer.valueOf(i - 1));
				flag1 = true;
			}
			if (i + 1 < size && flag1 && ((Float) rainfall.get(i + 1)) <= 0) {
				peakIndices.add(Integer.valueOf(i + 1));
				flag1 = false;
			}
			if (i == size - 1) {
				float f1 = ((Float) rainfall.get(i)).floatValue();
				if (f1 > 0)
					peakIndices.add(Integer.valueOf(i));
			}
		}

		// maxRain starts at 0, so negative values leave it at 0.
		for (int i = 0; i < size; i++) {
			float f = ((Float) rainfall.get(i)).floatValue();
			if (maxRain < f) {
				maxRain = f;
			}
		}
		if (maxRain <= 0 && hasRain)
			hasRain = false;
		// Flooring at 2 keeps the first two bands on a fixed scale and keeps rainToY's third band
		// from dividing by zero or by a negative number.
		if (maxRain < 2)
			maxRain = 2;
		Mtq_Application.syncPoint();
		if (!this.started) {
			// pointCount still holds the count recorded at the last onSizeChanged.
			this.pointsDrawn = this.pointCount;
			this.handler.sendEmptyMessage(123);
		}

	}

	/**
	 * 画雨滴的数量
	 */
	public final void setMaxDrops() {
		// The count and the array length are set together, so dropCount and raindrops.length
		// agree.
		this.dropCount = 50;
		this.raindrops = new Point2[50];
	}

	/**
	 * 开始刷新
	 */
	LjybRefreshHandler dropCallback = new LjybRefreshHandler(this);

	/**
	 * response the callback message
	 */
	Handler handler = new LjybHandler(this);

	// Call this before startDraw to take the animation-thread path.
	public final void markStarted() {
		this.started = true;
	}

	public final void resetRainFlag() {
		hasRain = true;
	}

	public final void setSlantMode() {
		this.mode = 1;
	}

    public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画线
		textPaint.setStrokeWidth(AppUtils.dipToPx(getContext(), 0.5F));
		textPaint.setColor(Color.WHITE);
		canvas.drawLine(0, baseY, viewWidth, baseY, textPaint);
		canvas.drawLine(leftX, baseY, leftX, baseY + AppUtils.dipToPx(getContext(), 5), textPaint);
		canvas.drawLine(leftX + stepX * 10, baseY, leftX + stepX * 10, baseY
				+ AppUtils.dipToPx(getContext(), 5), textPaint);
		canvas.drawLine(leftX + stepX * 30, baseY, leftX + stepX * 30, baseY
				+ AppUtils.dipToPx(getContext(), 5), textPaint);
		// The 60-step tick is shifted left by half of its 0.5dp stroke. With 61 values, leftX +
		// 60*stepX equals the view width, and the shift keeps the whole stroke on screen.
		canvas.drawLine(leftX + stepX * 60 - AppUtils.dipToPx(getContext(), 0.25F),
				baseY,
				leftX + stepX * 60 - AppUtils.dipToPx(getContext(), 0.25F), baseY
						+ AppUtils.dipToPx(getContext(), 5), textPaint);
		// 写字
		textPaint.setStrokeWidth(AppUtils.dipToPx(getContext(), 1.3F));
		textPaint.setTextSize(AppUtils.dipToPx(getContext(), 10));
		// Each label ends 10px left of its tick and sits one text height plus 7dp below baseY, in
		// the space onSizeChanged reserved.
		canvas.drawText("10分钟", leftX + stepX * 10
				- textWidth(textPaint, "10分钟") - 10, baseY
				+ textHeight(textPaint) + AppUtils.dipToPx(getContext(), 7F),
				textPaint);// 左下角时间
		canvas.drawText("30分钟", leftX + stepX * 30
				- textWidth(textPaint, "30分钟") - 10, baseY
				+ textHeight(textPaint) + AppUtils.dipToPx(getContext(), 7F),
				textPaint);
		canvas.drawText("60分钟", leftX + stepX * 60
				- textWidth(textPaint, "60分钟") - 10, baseY
				+ textHeight(textPaint) + AppUtils.dipToPx(getContext(), 7F),
				textPaint);// 右下角时间
		textPaint.setStrokeWidth(AppUtils.dipToPx(this.getContext(), 0.5F));
		textPaint.setColor(Color.parseColor("#90ffffff"));
		textPaint.setTextSize(AppUtils.dipToPx(this.getContext(), 12));
		// Band i runs from baseY - i*unitHeight up one unitHeight. Its label is centred at i + 0.5
		// bands and shifted down half a text height, because drawText places the baseline.
		for (int i = 0; i < 3; i++) {
			canvas.drawLine(0, baseY - i * unitHeight, viewWidth, baseY - i
					* unitHeight, textPaint);// 画雨强等级横线
			canvas.drawText(levelLabels[i], 5, baseY - (i + 0.5F) * unitHeight
					+ (textHeight(textPaint)) / 2,
					textPaint);// 左边的雨强等级
		}

		canvas.drawLine(0, baseY - 3 * unitHeight, viewWidth, baseY - 3
				* unitHeight, textPaint);
		Path path = new Path();
		path.moveTo(leftX, baseY);
		for (int i = 1; i < pointsDrawn; i++) {
			try {
				// Each segment runs from point i-1 to point i. Both control points sit at the
				// half-step x, the first at the old height and the second at the new one, so the
				// curve flattens at every data point and bends between points. An index past
				// rainfall's size drops that segment through the empty catch.
				path.cubicTo(leftX + stepX * (i - 1 + 0.5F), baseY
						- rainToY(((Float) rainfall.get(i - 1)).floatValue()),
						leftX + stepX * (i - 1 + 0.5F), baseY
								- rainToY(((Float) rainfall.get(i)).floatValue()),
						leftX + stepX * i, baseY
								- rainToY(((Float) rainfall.get(i)).floatValue()));
			} catch (Exception e) {
			}
		}

		// Going down to the axis under the last drawn point and closing the path makes a region
		// that linePaint fills, since its style is left at the default fill.
		path.lineTo(leftX + stepX * (pointsDrawn - 1), baseY);
		path.close();
		canvas.drawPath(path, linePaint);

		if (ready) {
			for (int i = 0; i < this.raindrops.length; i++) {

				switch (this.mode) {
				case 0:
					try {
						// A drop that reaches baseY restarts at y 0 with a new random speed in [0,
						// maxDropSpeed).
						if (this.raindrops[i].coordinate.y >= baseY) {
							this.raindrops[i].coordinate.y = 0;
							this.raindrops[i].weight = random
									.nextInt(maxDropSpeed);
						}
						Point2 tmpPt1 = this.raindrops[i];
						// Each frame moves the drop down by its weight plus 3dp.
						tmpPt1.coordinate.y = (int) (tmpPt1.coordinate.y + (this.raindrops[i].weight + AppUtils
								.dipToPx(this.getContext(), 3F)));
						// The bitmap is drawn 1.5 text heights plus 5dp above the drop's
						// coordinate, so the drop vanishes before the image reaches the axis.
						canvas.drawBitmap(this.raindropBitmap,
								this.raindrops[i].coordinate.x,
								this.raindrops[i].coordinate.y
										- textHeight(textPaint) * 1.5F
										- AppUtils.dipToPx(this.getContext(), 5F),
								this.textPaint);
					} catch (Exception localException1) {
						// A null slot throws NullPointerException above and is replaced here by a
						// fresh random drop. If the random x lands left of leftX, the break only
						// leaves the switch, and the slot is retried on the next frame.
						int randX = random.nextInt(viewWidth);
						if (!isInRange(randX))
							break;
						Point2 dropPt = new Point2(this, randX,
								random.nextInt(viewHeight), random
										.nextInt(this.maxDropSpeed));
						this.raindrops[i] = dropPt;
					}

					break;
				case 1:
					try {
						// 初始化位置，不在范围内，则重新赋值
						if (((this.raindrops[i].coordinate.x < this.leftX) || this.raindrops[i].coordinate.x > viewWidth)
								|| this.raindrops[i].coordinate.y >= this.baseY) {
							this.raindrops[i].coordinate.y = random
									.nextInt((int) this.baseY);
							int randX = random.nextInt(viewWidth);
							if (isInRange(randX)) {
								this.raindrops[i].coordinate.x = randX;
							}
						}
						Point2 tmpPt12 = this.raindrops[i];
						tmpPt12.coordinate.y = (int) (tmpPt12.coordinate.y + (this.raindrops[i].weight + AppUtils
								.dipToPx(this.getContext(), 3F)));
						Point2 tmpPt13 = this.raindrops[i];
						// The sideways shift is tan 15° (about 0.27) times the vertical step,
						// matching the bitmap's tilt. For example, a 9px step at x 100 gives
						// 97.59, which truncates to 97.
						tmpPt13.coordinate.x = (int) (tmpPt13.coordinate.x - Math
								.tan(Math.toRadians(15.0D))
								* (this.raindrops[i].weight + AppUtils
										.dipToPx(this.getContext(), 3F)));
						// Rotating about the bitmap's centre before translating tilts the drop in
						// place, then moves it to its coordinate.
						Matrix matrix1 = new Matrix();
						matrix1.postRotate(15.0F,
								this.raindropBitmap.getWidth() / 2,
								this.raindropBitmap.getHeight() / 2);
						matrix1.postTranslate(
								this.raindrops[i].coordinate.x,
								this.raindrops[i].coordinate.y
										- textHeight(textPaint) * 1.5F
										- AppUtils.dipToPx(getContext(), 5));
						canvas.drawBitmap(this.raindropBitmap, matrix1,
								this.textPaint);
					} catch (Exception e) {
						int randX = random.nextInt(viewWidth);
						if (!isInRange(randX)) {
							break;
						}

						Point2 dropPt = new Point2(this, randX,
								random.nextInt(viewHeight), random
										.nextInt(this.maxDropSpeed));
						this.raindrops[i] = dropPt;
					}
					break;
				case 2:
					try {
						// 初始化位置，不在范围内，则重新赋值
						if (((this.raindrops[i].coordinate.x > viewWidth)
								|| this.raindrops[i].coordinate.y >= this.baseY)) {
							this.raindrops[i].coordinate.y = random
									.nextInt((int) this.baseY);
							int randX = random.nextInt(viewWidth);
							if (isInRange(randX)) {
								this.raindrops[i].coordinate.x = randX;
							}
						}
						Point2 tmpPt12 = this.raindrops[i];
						tmpPt12.coordinate.y = (int) (tmpPt12.coordinate.y + (this.raindrops[i].weight + AppUtils
								.dipToPx(this.getContext(), 3F)));
						Point2 tmpPt13 = this.raindrops[i];
						tmpPt13.coordinate.x = (int) (tmpPt13.coordinate.x + Math
								.tan(Math.toRadians(15.0D))
								* (this.raindrops[i].weight + AppUtils
										.dipToPx(this.getContext(), 3F)));
						Matrix matrix1 = new Matrix();
						matrix1.postRotate(-15.0F,
								this.raindropBitmap.getWidth() / 2,
								this.raindropBitmap.getHeight() / 2);
						matrix1.postTranslate(
								this.raindrops[i].coordinate.x,
								this.raindrops[i].coordinate.y
										- textHeight(textPaint) * 1.5F
										- AppUtils.dipToPx(getContext(), 5));
						canvas.drawBitmap(this.raindropBitmap, matrix1,
								this.textPaint);
					} catch (Exception e) {
						int randX = random.nextInt(viewWidth);
						if (!isInRange(randX)) {
							break;
						}

						Point2 dropPt = new Point2(this, randX,
								random.nextInt(viewHeight), random
										.nextInt(this.maxDropSpeed));
						this.raindrops[i] = dropPt;
					}
					break;
				}
			}
		}

	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		viewWidth = w;
		// The text size is set before measuring, so leftX and baseY use the same 12dp size that
		// onDraw uses for band labels.
		textPaint.setTextSize(AppUtils.dipToPx(getContext(), 12)); // 字体大小
		textPaint.setAntiAlias(true);// 去锯齿
		leftX = textWidth(textPaint, "(正正)");
		baseY = viewHeight - 1 * textHeight(textPaint)
				- AppUtils.dipToPx(getContext(), 7F);// 底部-param1*字体高度-param2
		// The top band line lands at baseY - 3*unitHeight = 0.75dp, which keeps its 0.5dp stroke
		// inside the view.
		unitHeight = baseY / 3 - AppUtils.dipToPx(getContext(), 0.25F);// baseY/3=分割雨量等级的间距
		// n values leave n-1 gaps, so the last point lands on the right edge; for example, width
		// 660, leftX 60 and 61 values give a stepX of 10.
		stepX = (w - leftX) / (this.rainfall.size() - 1);
		pointCount = this.rainfall.size();
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.parseColor("#75CCEF"));
		Mtq_Application.syncPoint();
		String message1 = "@@@0.15=" + rainToY(0.15F);
		Mtq_Application.syncPoint();
		String message2 = "@@@0.35=" + rainToY(0.35F);
		Mtq_Application.syncPoint();
		String message3 = "@@@0.45=" + rainToY(0.45F);
		Mtq_Application.syncPoint();
		// initDrops needs raindrops to be allocated already by setMaxDrops.
		initDrops();
	}

}
