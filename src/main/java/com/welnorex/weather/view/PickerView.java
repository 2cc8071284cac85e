/*
 * Draws a wheel picker: the selected string sits at the centre and the others are drawn above and
 * below it, shrinking and fading along a parabolic curve with distance. Dragging moves a shared
 * offset; once it passes half a row the selection steps once, by rotating the list in loop mode or
 * by moving selectedIndex otherwise, and the offset is pulled back by one row. Nothing is drawn
 * until onMeasure has sized the text from the view height. Releasing the finger schedules a
 * PickerTimerTask every 10 ms with the view's handler.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PickerView extends View {
	TimeKeyCallback listener;
	int selectedIndex;
	/**
	 * Elements are cast to String when drawn and reported; in loop mode the list passed to
	 * setItems is itself reordered, since it is kept by reference.
	 */
	List items;
	private int viewWidth;

	public PickerView(Context context, AttributeSet attr) {
		super(context, attr);
		TypedArray a = getContext().obtainStyledAttributes(attr,
				R.styleable.PickerView);
		// Index 0 of the styleable array is the loop flag; the field initializer's true is the
		// default when the attribute is absent.
		this.loop = a.getBoolean(0, this.loop);
		a.recycle();

		timer = new Timer();
		items = new ArrayList();
		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.selectedPaint.setStyle(Paint.Style.FILL);
		this.selectedPaint.setTextAlign(Paint.Align.CENTER);
		this.selectedPaint.setColor(getResources().getColor(R.color.black));
		this.normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.normalPaint.setStyle(Paint.Style.FILL);
		this.normalPaint.setTextAlign(Paint.Align.CENTER);
		this.normalPaint.setColor(this.normalColor);
	}
	 private boolean loop=true;
	  private float maxTextSize=80;
	   private float minTextSize=40;
	    private float maxAlpha=255;
	    private float minAlpha=120;
	    private int selectedColor=0x333333;
	    private int normalColor=0x666666;
	    private Paint selectedPaint;
	    private Paint normalPaint;
	    float offset=0;
	    private int viewHeight;
	    private boolean ready=false;
	    Handler handler=new PickerHandler(this);
	    private Timer timer;
	    PickerTimerTask scrollTask;
	    private float lastTouchY;
	    private boolean touchEnabled=true;
	 /**
	  * Returns 1 - (y/range)^2 clamped at 0, e.g. range 175 gives 1 at y 0, 0.75 at y 87.5 and 0
	  * from 175 outward.
	  */
	 private static float computeCurve(float range,float y){
	        float ratio=y/range;
	        float result= (float) (1-Math.pow(ratio,2));
	        return result<0?0:result;
	    }
	 private void drawItem(Canvas canvas, int index, int direction) {
		 // Multiplying offset by direction here and again on baseY shifts every row by the same
		 // offset whichever side it is on; one row is minTextSize*2.8 pixels.
		 float y = minTextSize * 2.8F * index + offset * direction;
		 float factor = computeCurve(this.viewHeight / 4.0F, y);
		 float size = minTextSize + (maxTextSize - minTextSize) * factor;
		 this.normalPaint.setTextSize(size);
		 this.normalPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * factor));
		 float baseY = (float) (this.viewHeight / 2.0 + y * direction);
		 Paint.FontMetricsInt fm = this.normalPaint.getFontMetricsInt();
		 // Subtracting the middle of the font's top and bottom centres the glyphs vertically on
		 // baseY instead of resting them on it.
		 float textBaseY = (float) (baseY - (fm.bottom / 2.0 + fm.top / 2.0));
		 canvas.drawText((String) this.items.get(this.selectedIndex + index * direction),
		 (float) (this.viewWidth / 2.0), textBaseY, this.normalPaint);
		 }
	
		 /**
		  * In loop mode moves the first item to the end, so the item after the fixed selectedIndex
		  * becomes centred; does nothing when loop is off.
		  */
		 private void rotateItemsForward() {
		 if (this.loop) {
		 Object tmpItem = this.items.get(0);
		 this.items.remove(0);
		 this.items.add(tmpItem);
		 }
		 }
		 private void rotateItemsBackward() {
		        if (loop) {
		            Object tmpItem = items.get(items.size() - 1);
					items.remove(items.size() - 1);
		            items.add(0,tmpItem);
		        }
		    }
	 void performSelect() {
		 if (listener != null) {
			 listener.onTimeKey((String) items.get(selectedIndex));
		 }
	 }
	 /**
	  * Moves the item at index 0 to the middle slot: with 10 items mid is 5, the last item is
	  * moved to the front five times giving [5..9,0..4], and selectedIndex becomes 5. Without loop
	  * the selection just resets to 0.
	  */
	 public final void recenter() {
	     selectedIndex = 0;
	     if (loop) {
	    	 final int mid = items.size() / 2;
	    	 selectedIndex = 0;
	    	 int delta = mid - selectedIndex;
	    	 if (delta < 0) {
	    		 for (int i = 0; i < -delta; ++i) {
	    			 rotateItemsForward();
	    			 --selectedIndex;
	    		 }
	    	 } else if (delta > 0) {
	    		 for (int i = 0; i < delta; ++i) {
	    			 rotateItemsBackward();
	    			 ++selectedIndex;
	    		 }
	    	 }
	     }
	     invalidate();
	 }
	 public final void setListener(TimeKeyCallback listener) {
	     this.listener = listener;
	 }
	 public final void setItems(List items) {
	     this.items = items;
	     // Starts a quarter of the way in, e.g. index 4 for 17 items.
	     this.selectedIndex = items.size()/4;
	     invalidate();
	 }
	  public final void setTouchEnabled(boolean enabled) {
	        this.touchEnabled = enabled;
	    }
	 public final void disableLoop() {
	     loop = false;
	 }

	 public boolean dispatchTouchEvent(MotionEvent event) {
		 // Returning false while touch is disabled keeps every gesture from reaching onTouchEvent,
		 // so no drag or scroll task starts.
		 return touchEnabled ? super.dispatchTouchEvent(event) : false;
		 }
	 protected void onDraw(Canvas canvas) {
		 super.onDraw(canvas);
		  if (!ready) {
	            return;
	        }
		  float factor = computeCurve(viewHeight / 4.0f, offset);
		  float size = minTextSize + (maxTextSize - minTextSize) * factor;
		  selectedPaint.setTextSize(size);
		  selectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * factor));
		  float baseX = (float) (this.viewWidth / 2.0);
		  float baseY = (float) (this.viewHeight / 2.0 + offset);
		  Paint.FontMetricsInt fm = this.selectedPaint.getFontMetricsInt();
		  baseY -= fm.bottom / 2.0 + fm.top / 2.0;     
		  canvas.drawText((String) this.items.get(this.selectedIndex), baseX, baseY, selectedPaint);
		  for (int i = 1; selectedIndex - i >= 0; i++) {
		            drawItem(canvas,i,-1);
		        }
		        for (int i = 1; selectedIndex + i < items.size(); i++) {
		        	drawItem(canvas,i,1);
		        }
		 }
	 protected  void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 viewHeight=getMeasuredHeight();
		 viewWidth= getMeasuredWidth();
		 // E.g. a 700 px height gives text from about 45.5 to 100 px and a row step of about 127
		 // px.
		 this.maxTextSize = this.viewHeight / 7.0F;
		 this.minTextSize = this.maxTextSize / 2.2F;
		 this.ready = true;
		 this.invalidate();
	 }
	 public boolean onTouchEvent(MotionEvent event){
		 switch (event.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				if(this.scrollTask!=null){
					scrollTask.cancel();
					scrollTask=null;
				}
				this.lastTouchY=event.getY();
				break;
				case MotionEvent.ACTION_MOVE:
					this.offset+=(event.getY()-this.lastTouchY);
					float step=minTextSize * 2.8F;
					// Past half a row downward the previous item is centred: with step 127 and
					// offset 70 one step is taken and offset becomes -57, keeping the text under
					// the finger. Without loop the first item stops the stepping.
					if (offset > step / 2.0f) {
	                    if (!loop &&selectedIndex == 0) {
	                      lastTouchY = event.getY();
	                        invalidate();
	                        return true;
	                    }
	                    // Without loop the index moves and the rotate call does nothing; with loop
	                    // the index stays and the list rotates.
	                    if (!loop) {
	                        selectedIndex--;
	                    }
	                    rotateItemsBackward();
	                    offset -= step;
	                } else if (offset < -step / 2f) {
	                	   if (!loop && selectedIndex == items.size() - 1) {
	                		   lastTouchY = event.getY();
	                           invalidate();
	                           return true;
	                       }
	                   if (!loop) {
	                       selectedIndex++;
	                   }
	                   rotateItemsForward();
	                   offset += step;
	               }
	               lastTouchY = event.getY();
	               invalidate();
	              break;
	        case MotionEvent.ACTION_UP:
	        	 if (Math.abs(offset) < 0.0001) {
	                 offset = 0;
	                 break;
	             }
	        	 if (scrollTask!= null) {
	        		 scrollTask.cancel();
	        		 scrollTask= null;
	        	 }
	        	 // Replaces any running task with one run now and then every 10 ms on the view's
	        	 // single Timer.
	        	 scrollTask= new PickerTimerTask(this, handler);
	        	 timer.schedule(scrollTask, 0, 10);
	             break;
	        default:
	        	break;
		 }
		 return true;
	 }
}
