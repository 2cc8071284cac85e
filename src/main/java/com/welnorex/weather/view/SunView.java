/*
 * Draws a sun track: a horizon at two thirds of the height, an arc of a large circle centred below
 * the view, and the start and end times under the arc's ends. While the current time lies between
 * them, it also draws a shaded sector and a rotated sun bitmap at sunAngle. setTimes must come
 * before startAnimation, which picks the day or night timestamp pair, formats the labels and
 * computes the target angle. startAnimation then either starts a SunViewAnimator thread or just
 * redraws. onSizeChanged supplies the size, matrix and bitmap that onDraw depends on.
 */
package com.welnorex.weather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;

public class SunView extends View {

	private Paint arcPaint = new Paint();

	private Paint bitmapPaint = new Paint();

	private RectF arcRect;
	private int viewWidth, viewHeight;
	private int startAngle = 60;
	private int endAngle = 120;
	private int angleRange;
	private int centerX, centerY;
	private int radius = 200;
	private String startTime, endTime;
	float sunAngle = startAngle;
	private float sunProgress;
	private Bitmap sunBitmap;
	private Matrix bitmapMatrix;
	private int arcSweep = 10;
	private long nowTime, startTimeStamp, endTimeStamp, timeInterval;
	/**
	 * The order is day rise, day set, night rise, night set. getTimes returns this same array, so
	 * writes through it change what startAnimation reads.
	 */
	private long[] times = new long[4];
	private boolean running = false;

	public SunView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Measures one sample glyph at the paint's current text size; the result lifts the time labels
	 * off the bottom edge.
	 */
	private static int textHeight(Paint tPaint) {
		Rect rect = new Rect();
		String demoText = "正";
		tPaint.getTextBounds(demoText, 0, 1, rect);
		return rect.height();
	}

	private static int textWidth(Paint tPaint, String str) {
		if (str == null || str.equals(""))
			return 0;
		Rect rect = new Rect();
		tPaint.getTextBounds(str, 0, str.length(), rect);
		return rect.width();
	}

	/**
	 * Class angle a is the point (centerX - radius*cos a, centerY - radius*sin a), so 0 is the
	 * circle's left end and 90 its top; canvas angle 180 + a reaches the same point. The outline
	 * drops from the arc to the horizon, runs along it and climbs back, and the arc is added as
	 * its own contour.
	 */
	private void drawSector(Canvas canvas, float startAngle, float endAngle,
			Paint mPaint) {
		Path path = new Path();
		path.moveTo(
				(float) (centerX - radius * Math.cos(3.141592653589793 * startAngle / 180.0)),
				(float) (centerY - radius
						* Math.sin(3.141592653589793 * startAngle / 180.0)));
		path.lineTo(
				(float) (centerX - radius * Math.cos(3.141592653589793 * startAngle / 180.0)),
				viewHeight / 3f * 2f);
		path.lineTo(
				(float) (centerX - radius * Math.cos(3.141592653589793 * endAngle / 180.0)),
				viewHeight / 3f * 2f);
		path.lineTo(
				(float) (centerX - radius * Math.cos(3.141592653589793 * endAngle / 180.0)),
				(float) (centerY - radius
						* Math.sin(3.141592653589793 * endAngle / 180.0)));
		path.addArc(arcRect, 180 + startAngle, endAngle - startAngle);
		canvas.drawPath(path, mPaint);
	}

	public final void setTimes(long dayRiseTime, long daySetTime, long nightRiseTime, long nightSetTime) {
		times[0] = dayRiseTime;
		times[1] = daySetTime;
		times[2] = nightRiseTime;
		times[3] = nightSetTime;
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final long[] getTimes() {
		return times;
	}

	/**
	 * Each message sent here redraws the view on the thread whose looper the handler was bound to
	 * when created.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			invalidate();
		}
	};

	int animSteps = 100;
	int animFrame = 0;
	Thread animThread;

	public final void startAnimation() {
		// Returns without restarting while animFrame is between 1 and 99.
		if ((animFrame > 0) && (animFrame < 100))
			return;
		
		animFrame = 0;
		sunProgress = 0f;
		sunAngle = startAngle;
		nowTime = System.currentTimeMillis();

		// Before the day's set time the day pair is used; otherwise the night pair is used.
		if (nowTime < times[1]) {
			startTimeStamp = times[0];
			endTimeStamp = times[1];
		} else {
			startTimeStamp = times[2];
			endTimeStamp = times[3];
		}

		angleRange = endAngle - startAngle;
		startTime = AppUtils.formatTime(startTimeStamp, "HH:mm");
		endTime = AppUtils.formatTime(endTimeStamp, "HH:mm");


		timeInterval = endTimeStamp - startTimeStamp;

		try {
			// This is startAngle + angleRange*(now - start)/interval in long arithmetic, cut to a
			// whole angle. From 6:00 to 18:00 with now at 12:00, it gives 60 + 60*0.5 = 90, and
			// animStep = (90 - 60)/100 = 0.3 degrees per frame. A zero interval throws
			// ArithmeticException, which is caught; sunProgress stays 0 and animStep keeps its old
			// value.
			sunProgress = (angleRange * (nowTime - startTimeStamp) + startAngle
					* timeInterval)
					/ timeInterval;
			animStep = (sunProgress - startAngle) / animSteps;
		} catch (Exception e) {}
		 // Any earlier animator thread is interrupted before a new one may start.
		 if (animThread != null) {
			 Thread t  = animThread;
			 t.interrupt();
			 animThread = null;
		 }
		if (nowTime <= endTimeStamp && nowTime >= startTimeStamp) {
			animThread = new Thread ( new SunViewAnimator(this) ) ;
			animThread.start();
		} else {
			invalidate();
		}
	}
	public final boolean isRunning() {
		return running;
	}

	
	float animStep = 0;

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		// Every exception while drawing is caught, so the frame stops at the call that failed.
		// startTime and endTime are set only by startAnimation, and bitmapMatrix only by
		// onSizeChanged.
		try {
			
			centerX = viewWidth/2;
			// The centre lies below the view. With height 100, the radius is 190 and centerY is
			// 200, so the 60-degree end is at y = 200 - 190*sin 60 ≈ 35.5 and the arc's top is at
			// y = 10.
			centerY = 2*viewHeight;
			arcPaint.setColor(Color.parseColor("#7fffffff"));
			arcPaint.setStrokeWidth(AppUtils.dip2px(getContext(), 1.0f));
			arcPaint.setAntiAlias(true);
			
			arcRect = new RectF(centerX-radius, centerY-radius, centerX+radius , centerY+radius);
			
			canvas.drawLine(0, viewHeight/3*2, viewWidth, viewHeight/3*2, arcPaint);
			arcPaint.setStyle(Paint.Style.FILL);
			arcPaint.setColor(Color.parseColor("#ffff00"));
			canvas.drawCircle(
					(float) (centerX - radius
							* Math.cos(startAngle * 3.141592653589793 / 180)),
					viewHeight / 3 * 2, AppUtils.dip2px(getContext(), 4f),
					arcPaint);
			canvas.drawCircle((float) (centerX - radius
					* Math.cos(endAngle * 3.141592653589793 / 180)),
					viewHeight / 3 * 2, AppUtils.dip2px(getContext(), 4f),
					arcPaint);
			
			DashPathEffect effect = new DashPathEffect(
					new float[] {5 ,5, 5, 5},1);
			arcPaint.setStyle(Paint.Style.STROKE);
			arcPaint.setPathEffect(effect);
			arcPaint.setColor(Color.parseColor("#c8c8c8"));
			arcPaint.setStrokeWidth(AppUtils.dip2px(getContext(), 1.2f));
			// Dashed stubs extend the track arcSweep degrees beyond each end.
			canvas.drawArc(arcRect, startAngle + 180 - arcSweep, arcSweep,
					false, arcPaint);
			canvas.drawArc(arcRect, endAngle + 180, arcSweep,
					false, arcPaint);
			arcPaint.setPathEffect(null);
			arcPaint.setStyle(Paint.Style.STROKE);
			arcPaint.setColor(Color.WHITE);
			drawSector(canvas, startAngle, endAngle, arcPaint);
			arcPaint.setStyle(Paint.Style.FILL);
			arcPaint.setStrokeWidth(AppUtils.dip2px(getContext(), 2.0f));
			arcPaint.setTextSize(AppUtils.dip2px(getContext(), 16.0f));
			canvas.drawText(startTime, (float) (centerX - radius
					* Math.cos(startAngle * 3.141592653589793 / 180))
					- textWidth(arcPaint, startTime) / 2, viewHeight
					- textHeight(arcPaint), arcPaint);
			canvas.drawText(endTime, (float) (centerX - radius
					* Math.cos(endAngle * 3.141592653589793 / 180))
					- textWidth(arcPaint, endTime) / 2, viewHeight
					- textHeight(arcPaint), arcPaint);
			if (nowTime <= endTimeStamp && nowTime >= startTimeStamp) {
				arcPaint.reset();
				arcPaint.setPathEffect(null);

				arcPaint.setStyle(Paint.Style.FILL);
				arcPaint.setColor(Color.parseColor("#30ffff00"));
				arcPaint.setStrokeWidth(AppUtils.dip2px(getContext(), 2.5f));
				drawSector(canvas, startAngle, sunAngle, arcPaint);
				
				bitmapMatrix.reset();
				bitmapPaint.setStyle(Paint.Style.STROKE);
				// startAngle * 0 makes both angles 0, so the bitmap is first centred on the
				// circle's left end at (centerX - radius, centerY).
				bitmapMatrix
						.preTranslate((float) (centerX - radius
								* Math.cos(startAngle * 0 / 180))
								- sunBitmap.getWidth() / 2, (float) (centerY - radius
								* Math.sin(startAngle * 0 / 180))
								- sunBitmap.getHeight() / 2);
				// The pivot is in bitmap-local coordinates, where (radius + width/2, height/2) is
				// the circle's centre. Rotating by sunAngle therefore carries the sun clockwise
				// along the arc from angle 0 to sunAngle and turns the bitmap with it.
				bitmapMatrix.preRotate(sunAngle,
						(float) centerX - (float) (centerX - radius
								* Math.cos(0 * 3.14159265358979 / 180))
								+ sunBitmap.getWidth() / 2,
						sunBitmap.getHeight() / 2);
				bitmapPaint.setFilterBitmap(true);
				canvas.drawBitmap(sunBitmap, bitmapMatrix, bitmapPaint);
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// The radius scales with height, so every arc point's y stays the same fraction of the
		// view height.
		radius = (int) (viewHeight * 1.9);
		bitmapMatrix = new Matrix();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);
		bitmapPaint.setStrokeWidth(AppUtils.dip2px(getContext(), 1.0f));
		bitmapPaint.setTextSize(AppUtils.dip2px(getContext(), 12.0f));
		if (sunBitmap == null) {
			sunBitmap = BitmapFactory.decodeResource(getContext().getResources(),
					R.drawable.icon_sun);
		}
	}
}
