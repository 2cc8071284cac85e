/*
 * Draws a multi-day temperature trend chart as an Android View: a top band of per-day labels and
 * icons, a bottom band of labels and icons, and two curves for the high and low temperatures. The
 * constructors check the parallel inputs in initData, which also finds the value range and
 * todayIndex. onSizeChanged turns the view size into column spacing, text size, a
 * pixels-per-degree scale and a baseline, and rescales the icons; onDraw depends on those values,
 * so it needs a size pass first. Segments before todayIndex go into dashed paths and later ones
 * into solid paths, and highs of 100 or lows of -100 break a line. When initData sets hasError,
 * both callbacks return at once.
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

import com.welnorex.weather.Mtq_Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TrendChartView extends View {
	
	/**
	 * Set per instance, so bad input stops only this chart from drawing, and onSizeChanged skips
	 * its layout work too.
	 */
	public boolean hasError=false;/// 标识，如果数据有问题，将不进行后续的onDraw绘制工作  
	private final Paint highLinePaint=new Paint(); //红线画笔  
	private final Path highLinePath = new Path(); //红线路线工具  
	private final Paint todayBackgroundPaint = new Paint();//日期背景框画笔
	private int highLineColor=0; //红色线绘制  
	private final Paint lowLinePaint=new Paint(); //蓝线画笔  
	private final Path lowLinePath = new Path(); //蓝线路线工具  
	private int lowLineColor=0; //蓝色线绘制   
	private final Paint highDashPaint=new Paint();//红线虚线画笔
	private Path highDashPath = new Path();//红线虚线路线
	private final Paint lowDashPaint=new Paint();//蓝线虚线画笔
	private Path lowDashPath = new Path();//蓝线虚线路线
	private Paint highDotPaint = new Paint();//圆点画笔
	private int highDotColor = 0;//圆点颜色
	private Paint lowDotPaint = new Paint();//圆点画笔
	private int lowTextColor = 0;//低温圆点颜色
	private Paint highTextPaint = new Paint();//温度字画笔
	private int highTextColor = 0;//温度字颜色
	private Paint dateTextPaint = new Paint();//字画笔
	private int dateTextColor = 0;//字颜色
	private Paint unusedPaint = new Paint();//预留字画笔
	/**
	 * Index of the first dataList entry whose weekDate equals todayWeekDate. It stays 0 when
	 * nothing matches or the shorter constructor is used, and then every segment goes into the
	 * solid paths.
	 */
	private int todayIndex;//今天在总数据中的index
	/**
	 * Used only until initData passes its checks; after that it equals dataList.size() and drives
	 * the label loop and the column spacing.
	 */
	private int pointCount = 7; 
	/**
	 * Field initializers run after super(context), so getContext() already returns the context
	 * here; at density 2.0 this gives (int)(4 + 0.5) = 4 px.
	 */
	private int dotRadius = dpToPx(getContext(), 2.0f);//圆点半径
	/**
	 * Set in onSizeChanged as w / pointCount with integer division before the float store, e.g.
	 * 1080 / 7 = 154.
	 */
	private float pointSpacing = 0;//单元格间距 
	private int bottomY = 0; //底部文字基线(视图高度)  
	private float textSize = 0;//字体高度  
	private float viewWidth = 0; //视图宽度
	private float highTopY = 0;// 高温图片和文字距离上边框距离 
	/**
	 * The y of minValue; a value v is drawn (v - minValue) * scale pixels above it.
	 */
	private float baseY = 0; //基准线  
	private float lowAreaTop = 0; //底部区域的顶部  
	private float lowLabelGap = 0; //行间距  
	private float unusedOffset = 0;//预留画笔偏移距离
	private String todayWeekDate;//今天的日期（星期几）
	private Boolean compact = false;//简洁模式
	private Boolean smoothCurves = true;//平滑曲线
	private float unusedOffsetX = 0;// 预留X偏移
	private float unusedMaxY = 120;// 预留Y最大值
	private float unusedOffsetY = 0;// 预留高温Y偏移
	private float leftOffset = 0;// 左边距(第一个点的X坐标)
	private float unusedOffsetZ = 0;//预留别的显示的字的偏移宽度
	/**
	 * Computed over both temperature arrays, leaving out 100 and -100; these defaults stay in the
	 * range when temps[0] is one of those two values.
	 */
	private int maxValue = 10;//最大温度
	private int minValue = 0;//最低温度
	float highOffset = 0;//最高温度距离0点高度
	float lowOffset = 0;//最低温度距离0点高度
	/**
	 * Whole pixels per degree, set in onSizeChanged; as an int it drops any fraction.
	 */
	int scale = 0;//温度和高度的比例
	private List unusedList = new ArrayList();
	/**
	 * Sampled points of each drawn cubic segment, each a HashMap with Float "x" and "y"; cleared
	 * and rebuilt on every onDraw.
	 */
	private List highCurvePoints = new ArrayList();// 曲线上的点
	private List lowCurvePoints = new ArrayList();// 曲线上的点 
	private List dataList;
	/**
	 * Index i of these arrays belongs to dataList entry i; initData checks that all lengths match.
	 */
	private int[] highTemps;
	private int[] lowTemps;
	/**
	 * Replaced in onSizeChanged by copies scaled to textSize height.
	 */
	private Bitmap[] highIcons;
	private Bitmap[] lowIcons;
	private Context context;

	// 计算文字所占像素大小  
	private static int getTextWidth(final Paint pains, final String str) {
		int i = 0;
		if (str != null && !str.equals("")) {
			Rect rect = new Rect();
			pains.getTextBounds(str, 0, str.length(), rect);
			i = rect.width();
		}
		return i;
	}

	/// Dp to Pixel  
	private static int dpToPx(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds halves up: at density 1.5, 2dp gives 3.0 + 0.5 =
		// 3.5, which truncates to 3.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 构造函数
	 * @param context
	 * @param dataList
	 * @param highTemps
	 * @param lowTemps
	 * @param highIcons
	 * @param lowIcons
	 */
	public TrendChartView(Context context, List dataList,int[] highTemps ,int[] lowTemps, Bitmap[] highIcons, Bitmap[] lowIcons) {

  	    super(context);
  	    this.context = context;
  		this.dataList=dataList;
	    this.highTemps =highTemps;
		this.lowTemps =lowTemps;
	    this.highIcons =highIcons;
	    this.lowIcons =lowIcons;
	    // Runs last because it reads every array just assigned; on bad input it sets hasError and
	    // returns without computing the range.
	    initData();
	}

	/**
	 * @param todayWeekDate 今天那一项的 weekDate：它之前的点画虚线，从它起画实线
	 */
	public TrendChartView(Context context, List dataList,int[] highTemps ,int[] lowTemps, Bitmap[] highIcons, Bitmap[] lowIcons, String todayWeekDate) {
  	    super(context);
  	    this.context = context;
  		this.dataList=dataList;
	    this.highTemps =highTemps;
		this.lowTemps =lowTemps;
	    this.highIcons =highIcons;
	    this.lowIcons =lowIcons;
	    // Must be set before initData, which searches dataList for this value.
	    this.todayWeekDate = todayWeekDate;
	    initData();
	}
  
	/// 高温线和低温线的颜色,文字颜色等 setter  
	public final void setHighLineColor(int color) {
		this.highLineColor = color;
	}

	/**
	 * Read on every onDraw: true draws cubic segments and samples them into the point lists, false
	 * draws straight segments.
	 */
	public final void setSmoothCurves(Boolean smooth) {
		this.smoothCurves = smooth;
	}

	public final void setLowLineColor(int color) {
		this.lowLineColor = color;
	}

	/**
	 * Read in onSizeChanged for the baseline and scale and in onDraw for icon placement, so
	 * changing it after layout moves the icons but keeps the old baseline until the size changes
	 * again.
	 */
	public final void setCompact(Boolean compact) {
		this.compact = compact;
	}

	/**
	 * Read on every onDraw; 0 selects the default color in getHighTextColor.
	 */
	public final void setHighTextColor(int color) {
		this.highTextColor = color;
	}

	public final void setDateTextColor(int color) {
		this.dateTextColor = color;
	}

	/** 
	 * initialization   
	*/
	private void initData() {
		// Needs at least one entry and equal lengths for all five inputs; e.g. 7 entries with 6
		// low temperatures sets hasError and leaves pointCount at 7 and the range at 10 and 0.
		if (dataList.size() == 0 || dataList.size() != highTemps.length || highTemps.length != lowTemps.length 
				|| lowTemps.length != highIcons.length || highIcons.length != lowIcons.length) {
			Log.i("Trend15View","\u4f20\u5165\u53c2\u6570\u6570\u7ec4\u957f\u5ea6\u4e0d\u4e00\u81f4\uff01\uff01\uff01");
			hasError = true;
			return;
		}
		// Every map must hold the four keys read by onDraw, and both icons of every entry must be
		// non-null; the first failing index ends the check.
		for (int i = 0; i < dataList.size(); i++) {
			if (!((HashMap)dataList.get(i)).containsKey("weekDate")
					|| !((HashMap) dataList.get(i)).containsKey("Toptype")
					|| !((HashMap) dataList.get(i)).containsKey("lowtype") 
					|| !((HashMap) dataList.get(i)).containsKey("date")) {
				Log.i("Trend15View","\u4f20\u5165\u5934\u90e8\u548c\u5e95\u90e8\u7684 \u5929\u6c14\u73b0\u8c61\u63cf\u8ff0\u548c\u65e5\u671f \u6570\u636e\u6240\u7528\u5b57\u6bb5\u53c2\u6570\u5f02\u5e38\uff01\uff01\uff01");
				hasError = true;
				return;
			}else if(highIcons[i] == null || lowIcons[i] == null){
				Log.i("Trend15View","\u4f20\u5165\u5929\u6c14\u56fe\u6807\u6570\u636e\u4e3a\u7a7a\uff01\uff01\uff01");
				hasError = true;
				return;
			}
		}
		pointCount = dataList.size();
		// Highs fill indexes 0 to n-1 and lows n to 2n-1; with n = 7 there are 14 entries and the
		// low of entry 3 sits at index 10.
		int[] temps = new int[pointCount * 2];
		for (int i = 0; i < pointCount; i++) {
			temps[i] = highTemps[i];
			temps[i + pointCount] = lowTemps[i];
		}//把它们都放到temps数组里面

		// Seeds the range from temps[0] only when it is not 100 or -100; otherwise the seeds 10
		// and 0 remain, so temperatures between 20 and 30 with temps[0] = 100 give minValue 0 and
		// maxValue 30.
		if(temps[0] != 100 && temps[0] != -100){
			maxValue = minValue = temps[0];//初始化最大最小温度
		}
		for (int i = 0; i < temps.length; i++) {
			if(temps[i] != 100 && temps[i] != -100){
				if (maxValue < temps[i])
					maxValue = temps[i];
				if (minValue > temps[i])
					minValue = temps[i];
			}
		}
		
		// The first matching weekDate wins and the loop stops there; a null todayWeekDate matches
		// nothing.
		for (int i = 0; i < dataList.size(); i++) {
			if(((String) ((HashMap)dataList.get(i)).get("weekDate")).equals(todayWeekDate) ){
				todayIndex = i;//今天所在的位置index
				break;
			}
		}
		System.err.println("lineId"+todayIndex+"...."+todayWeekDate);
	}
	
	@Override
	/// View main thread drawing function  
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
				if(hasError){
					return;
				}else{
					Mtq_Application.syncPoint();
				}
				
				int i;
				//  文字
				for (i = 0; i < pointCount; i++) {
					// Two thirds of textSize, e.g. 50 gives about 33.3.
					dateTextPaint.setTextSize(this.textSize / 3 * 2);
					dateTextPaint.setColor(this.dateTextColor == 0?Color.BLACK:this.dateTextColor);
					//---------------------date text-----------------
					float Y2 = getTextHeight(dateTextPaint, (String) ((HashMap)dataList.get(i)).get("weekDate")); 
					float H2 = getTextWidth(dateTextPaint, (String) ((HashMap)dataList.get(i)).get("weekDate"));
					//---------------------
					float Y3 = getTextHeight(dateTextPaint, (String) ((HashMap)dataList.get(i)).get("Toptype"));
					float H3 = getTextWidth(dateTextPaint, (String) ((HashMap)dataList.get(i)).get("Toptype"));
					
					// Three cases: a weekDate equal to a fixed string gets a filled rounded box
					// and black text, a Toptype containing a fixed character gets a box of another
					// color and white text, and all others get plain text in dateTextPaint.
					if(((String) ((HashMap)dataList.get(i)).get("weekDate")).equals("\u4eca\u5929") ){
						todayBackgroundPaint.setAntiAlias(true);
						todayBackgroundPaint.setColor(Color.rgb(249, 236, 162));
						todayBackgroundPaint.setStrokeWidth(2);
						todayBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
						//背景框的大小
				        RectF rect_1 = new RectF();
				        // The box runs from 2dp left of the text to 3dp right of it and from 1dp
				        // down to Y3 + 4dp; with spacing 154, leftOffset 78, i = 1, H2 = 40 and
				        // density 2, it spans x 208 to 258.
				        rect_1.left = pointSpacing * i + leftOffset - H2 / 2 -  dpToPx(context, 2);
				        rect_1.top = (0 + dpToPx(context, 1));
				        rect_1.right = pointSpacing * i + leftOffset + H2 / 2 + dpToPx(context, 3);
				        rect_1.bottom = (0 +Y3 + dpToPx(context, 4));
				        //圆角矩形
				        canvas.drawRoundRect(rect_1, 5, 5, todayBackgroundPaint);
				        // A fresh paint per highlighted column, so its text color ignores
				        // setDateTextColor.
				        Paint ptt = new Paint();
				        ptt.setColor(Color.BLACK);
						ptt.setTextSize(this.textSize / 3 * 2);
						//星期文字
						String weekDate = (String) ((HashMap)dataList.get(i)).get("weekDate");
				        canvas.drawText(weekDate
				            ,pointSpacing * i + leftOffset - H2 / 2
				            ,Y3+2
				            ,ptt);
				        
				    }else if(((String) ((HashMap)dataList.get(i)).get("Toptype")).toString().contains("\u96e8")){
				    	todayBackgroundPaint.setAntiAlias(true);
						todayBackgroundPaint.setColor(Color.rgb(71, 200, 255));
						todayBackgroundPaint.setStrokeWidth(2);
						todayBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
						//背景框的大小
				        RectF rect_2 = new RectF();
				        rect_2.left = pointSpacing * i + leftOffset - H2 / 2 -  dpToPx(context, 2);
				        rect_2.top = (0 + dpToPx(context, 1));
				        rect_2.right = pointSpacing * i + leftOffset + H2 / 2 + dpToPx(context, 3);
				        rect_2.bottom = (0 +Y3 + dpToPx(context, 4));
				        //圆角矩形
				        canvas.drawRoundRect(rect_2, 5, 5, todayBackgroundPaint);
				        Paint ptt = new Paint();
				        ptt.setColor(Color.WHITE);
						ptt.setTextSize(this.textSize / 3 * 2);
						//星期文字
						String weekDate = (String) ((HashMap)dataList.get(i)).get("weekDate");
				        canvas.drawText(weekDate
				            ,pointSpacing * i + leftOffset - H2 / 2
				            ,Y3+2
				            ,ptt);
				    }else {
				    	canvas.drawText((String) ((HashMap)dataList.get(i)).get("weekDate")
						,pointSpacing * i + leftOffset - H2 / 2
						,Y3+2
						,dateTextPaint);
					}
					// 星期几(),phenomena about weather(Toptype),date(lowtype),temperature(lowTemp)在Canvas画布上显示的位置(坐标)；
					canvas.drawText((String) ((HashMap)dataList.get(i)).get("Toptype")
							,pointSpacing * i + leftOffset - H3 / 2
							,Y2 + textSize
							,dateTextPaint
							);
					// Outside compact mode the high icon sits in the top band, its top at icon
					// height + textSize; since icons are scaled to textSize height, that is about
					// 2 * textSize, e.g. 100 for h = 600.
					if(!compact){
						Mtq_Application.syncPoint();
						canvas.drawBitmap(highIcons[i]
			                        , pointSpacing * i + leftOffset - highIcons[i].getWidth() / 2
			                        , highIcons[i].getHeight() + textSize
			                        ,dateTextPaint);
					}
					//---------------------date text-----------------
					float Y1 = getTextHeight(dateTextPaint, (String) ((HashMap)dataList.get(i)).get("date"));
					float H1 = getTextWidth(dateTextPaint, (String) ((HashMap)dataList.get(i)).get("date"));
					//---------------------
					float Y4 = getTextHeight(dateTextPaint, (String) ((HashMap)dataList.get(i)).get("lowtype"));
					float H4 = getTextWidth(dateTextPaint, (String) ((HashMap)dataList.get(i)).get("lowtype"));
					// With h = 600 and lowLabelGap 50 the low icon's top is at 450, the lowtype
					// baseline at 550 and the date baseline at 600.
					if(!compact){
						canvas.drawBitmap(lowIcons[i]
			                        , pointSpacing * i + leftOffset - lowIcons[i].getWidth() / 2
			                        , bottomY - 3 * lowLabelGap
			                        ,dateTextPaint);
					}
					// 底部天气现象和日期在Canvas上的坐标位置；
					canvas.drawText((String) ((HashMap)dataList.get(i)).get("lowtype")
								,pointSpacing * i + leftOffset - H4 / 2
								,bottomY - lowLabelGap 
								,dateTextPaint);
					canvas.drawText((String) ((HashMap)dataList.get(i)).get("date")
											,pointSpacing * i + leftOffset - H1 / 2
											, bottomY
											,dateTextPaint
											);
				}
					//绘制折线  
				int j=-1;
				int k=-1;
				// 关于moveTo  
				/*oveTo(float x,float y)
				　　该方法Path可以理解为落笔，也就是在Canvas上绘图时由最初的时候Paint落到什么位置的意思，该方法是经常被使用的，
				　　lineTo该方法是由最初的落笔到等下要去的位置绘出一条直线。
				　　rLineTo该方法是由最初的落笔到等下要去的位置绘出一条直线，但这个等下要去的位置呢是由相对坐标offset出来的*/
				highDashPath.reset();
				highLinePath.reset();
				lowDashPath.reset();
				lowLinePath.reset();
				highCurvePoints.clear();
				lowCurvePoints.clear();
				// The dashed high path starts at the first point and the solid one at the
				// todayIndex point, so each segment can be added to whichever path it belongs to.
				highDashPath.moveTo(leftOffset, (baseY-((float)(highTemps[0]- minValue) * scale)));
				highLinePath.moveTo(leftOffset+pointSpacing*todayIndex, baseY-((float)(highTemps[todayIndex] - minValue) * scale)); 
				// Walks the n-1 segments from point i to i+1: it draws the label of point i+1, the
				// label of point i only on the first segment or after a break, dots at both ends,
				// and then adds the segment to one path.
				for (i = 0; i < highTemps.length-1; i++){
					highTextPaint.setTextSize(textSize/2);
					highTextPaint.setColor(getHighTextColor());
					
					highDotPaint.setColor(getHighDotColor());
					highDotPaint.setTextSize(textSize/2);
					// y = baseY - (t - minValue) * scale; with baseY 450, minValue 10 and scale
					// 15, a high of 22 lands at 450 - 180 = 270.
					highOffset = ((float)(highTemps[i]-minValue)) * scale;
				    float X1 = leftOffset + pointSpacing * i;
				    float Y1 = baseY - highOffset;
				    if(i == highTemps.length)
				    	break;
				    lowOffset = ((float)(highTemps[i+1] - minValue)) * scale;
				    float X2 = leftOffset + pointSpacing * (i+1);
				    float Y2 = baseY - lowOffset;
				    // The width of point i's label also centers point i+1's label, and each label
				    // is raised by its own height above its dot.
				    float H1 = getTextWidth(highTextPaint, highTemps[i]+"\u00b0");
				    float Y3 = getTextHeight(highTextPaint, highTemps[i]+"\u00b0");
				    float center = (X2+X1)/2;
				    if(i==0 || i==j)
				    	canvas.drawText(highTemps[i]+"\u00b0", X1-H1/2, Y1-Y3
				    			, highTextPaint);//绘制第一个温度或断点后温度的文字  
				    canvas.drawText(highTemps[i+1]+"\u00b0", X2-H1/2, Y2-Y3
			    			, highTextPaint);
				    // In compact mode the icons ride above the high points, their bottom 2 label
				    // heights plus 5dp above the dot; point 0's icon is drawn only in the first
				    // iteration and each iteration then adds point i+1's.
				    if(compact){
				    	Mtq_Application.syncPoint();
				    	if(i==0){
				    		canvas.drawBitmap(highIcons[i]
					                       ,X1 - highIcons[i].getWidth()/2
					                       ,Y1 - highIcons[i].getHeight()-Y3*2- dpToPx(context, 5)
				                           ,highTextPaint);
				    	}
				    	canvas.drawBitmap(highIcons[i+1]
				                       ,X2 - highIcons[i+1].getWidth()/2
				                       ,Y2 - highIcons[i+1].getHeight()-Y3*2- dpToPx(context, 5)
			                           ,highTextPaint);
				    }
			                       
				    //绘制两两相邻点之间的圆点
				    canvas.drawCircle(X1, Y1, dotRadius, highDotPaint);
				    canvas.drawCircle(X2, Y2, dotRadius, highDotPaint);
				    
				    if(smoothCurves){
						// Before today a break in the line moves the dashed pen, or the solid pen
						// when the next point is todayIndex; a 100 at point i lifts the pen to
						// point i+1, and a 100 at point i+1 makes i jump past it.
						if(i<todayIndex){
						    	if(i + 1!=todayIndex && highTemps[i]==100 ){
						    		highDashPath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
						    		j=i;
						    	}else if(i + 1 ==todayIndex && highTemps[i]==100 ){
						    		highLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
						    		j=i;
						    	}else if(i + 1!=todayIndex && highTemps[i+1]==100 ){
						    		// Trace with n = 7: i = 2 and highTemps[3] == 100 give i = 3
						    		// and j = 4, and the pen moves to point 4; the loop then runs
						    		// with i = 4 == j, so point 4's label, which the skipped
						    		// iteration would have drawn, is drawn. For i = 4 and
						    		// highTemps[5] == 100, j would be 6, the last index, so i goes
						    		// back to 4 and j to 5, and the final segments are still
						    		// visited.
						    		i+=1;
						    		j=i+1;
						    		if(j==highTemps.length-1)
						    			j=(--i)+1;
						    		highDashPath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
						    	}else if(i + 1 ==todayIndex && highTemps[i+1]==100 ){
						    		i+=1;
						    		j=i+1;
						    		if(j==highTemps.length-1)
						    			j=(--i)+1;
						    		highLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
						    	}else{
						    		// The dashed paint is set up here on each dashed segment; if
						    		// none is added, the dashed path holds only moves and nothing
						    		// is stroked with the default paint.
						    		highDashPaint.setColor(getHighLineColor());
							        highDashPaint.setStyle(Paint.Style.STROKE);
							        highDashPaint.setStrokeWidth(dpToPx(context, 2));
							        //通过设置intervals[]和phase来实现不同的显示方式  
							        float intervals[]=new float[]{dpToPx(context, 2),dpToPx(context, 3),dpToPx(context, 2),dpToPx(context, 3)}; 
							        //其中的 intervals[]数组(数组长度必须为偶数)定义了虚线的格式 ， 如intervals[]={2,4,2,4} 表示先画长度为2px的线、再空4px、再画2px实线、再空4px
							        //，如此反复，phase定义了虚线开始的位置，相对于start的偏移量  
							        DashPathEffect effects = new DashPathEffect(intervals, 0.5f);  
							        highDashPaint.setPathEffect(effects); 
						    		// The control points (center, Y1) and (center, Y2) make the
						    		// curve leave and reach its ends level, forming an S between
						    		// unequal values.
						    		highDashPath.cubicTo(center, Y1, center,  Y2, X2, Y2);//绘制相邻两点之间的贝塞尔曲线
							        // A step of 1 / pointSpacing samples about once per horizontal
							        // pixel, e.g. about 155 points for spacing 154; the formulas
							        // are the cubic Bézier with the same control points as
							        // cubicTo, and t = 0 is added only to an empty list because it
							        // equals the previous segment's end.
							        for (float t = 0; t <= 1.0; t += 1.0f / pointSpacing) {
							        	//从[X1,Y1]到[X2,Y2]的贝塞尔曲线上的点
							            HashMap<String, Float> point = new HashMap<String, Float>();// 曲线上点
							            float x = ((1 - t) * (1 - t) * (1 - t) * X1) + (3 * t * (1 - t) * (1 - t) * center) + (3 * t * t * (1 - t) * center) +( t * t * t * X2);
							            point.put("x", x);
							            float y = ((1 - t) * (1 - t) * (1 - t) * Y1) + (3 * t * (1 - t) * (1 - t) * Y1) + (3 * t * t * (1 - t) * Y2) +( t * t * t * Y2);
							            point.put("y", y);
							            //x,y的坐标设置好之后进入List
							            if (t != 0) {
							                highCurvePoints.add(point);
							            } else if (highCurvePoints.size() <= 0) {// 起点只在列表为空时加入  
							            	highCurvePoints.add(point);
							            }
							        }
					    		}
						}else{
							if(highTemps[i]==100 ){
								highLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
								j=i;
					    	}else if(highTemps[i+1]==100 ){
					    		i+=1;
					    		j=i+1;
					    		if(j==highTemps.length-1)
					    			j=(--i)+1;
					    		highLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
								 Log.i("Trend15View", "--j="+j);
					    	}else{
							    highLinePath.cubicTo(center, Y1, center,  Y2, X2, Y2);//绘制相邻两点之间的贝塞尔曲线
						        for (float t = 0; t <= 1.0; t += 1.0f / pointSpacing) {
						        	//从[X1,Y1]到[X2,Y2]的贝塞尔曲线上的点
						            HashMap<String, Float> point = new HashMap<String, Float>();// 曲线上点
						            float x = ((1 - t) * (1 - t) * (1 - t) * X1) + (3 * t * (1 - t) * (1 - t) * center) + (3 * t * t * (1 - t) * center) +( t * t * t * X2);
						            point.put("x", x);
						            float y = ((1 - t) * (1 - t) * (1 - t) * Y1) + (3 * t * (1 - t) * (1 - t) * Y1) + (3 * t * t * (1 - t) * Y2) +( t * t * t * Y2);
						            point.put("y", y);
						            //x,y的坐标设置好之后进入List
						            if (t != 0) {
						                highCurvePoints.add(point);
						            } else if (highCurvePoints.size() <= 0) {// 起点只在列表为空时加入 
						            	highCurvePoints.add(point);
						            }
						        }
					    	}
						}
				    }else{
				    	if(i<todayIndex){
						    	if(i + 1!=todayIndex && highTemps[i]==100 ){
						    		highDashPath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
						    		j=i;
						    	}else if(i + 1 ==todayIndex && highTemps[i]==100 ){
						    		highLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
						    		j=i;
						    	}else if(i + 1!=todayIndex && highTemps[i+1]==100 ){
						    		i+=1;
						    		j=i+1;
						    		if(j==highTemps.length-1)
						    			j=(--i)+1;
						    		highDashPath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
						    	}else if(i + 1 ==todayIndex && highTemps[i+1]==100 ){
						    		i+=1;
						    		j=i+1;
						    		if(j==highTemps.length-1)
						    			j=(--i)+1;
						    		highLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
						    	}else{
						    		highDashPaint.setColor(getHighLineColor());
							        highDashPaint.setStyle(Paint.Style.STROKE);
							        highDashPaint.setStrokeWidth(dpToPx(context, 2));
							        //通过设置intervals[]和phase来实现不同的显示方式  
							        float intervals[]=new float[]{dpToPx(context, 2),dpToPx(context, 3),dpToPx(context, 2),dpToPx(context, 3)}; 
							        //其中的 intervals[]数组(数组长度必须为偶数)定义了虚线的格式 ， 如intervals[]={2,4,2,4} 表示先画长度为2px的线、再空4px、再画2px实线、再空4px
							        //，如此反复，phase定义了虚线开始的位置，相对于start的偏移量  
							        DashPathEffect effects = new DashPathEffect(intervals, 0.5f);  
							        highDashPaint.setPathEffect(effects); 
						    		highDashPath.quadTo(X1, Y1, X2, Y2);
						    	}
				    	}else{
					    	if(highTemps[i]==100 ){
					    		highLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
					    		j=i;
					    	}else if(highTemps[i+1]==100 ){
					    		i+=1;
					    		j=i+1;
					    		if(j==highTemps.length-1)
					    			j=(--i)+1;
					    		highLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(highTemps[i+1] - minValue) * scale));
					    		 Log.i("Trend15View", "--j="+j);
					    	}else{
					    		highLinePath.quadTo(X1, Y1, X2, Y2); // 绘制相邻两天气图标之间的直线
					    	}
				    	}
			    }
			}
  
	        // The low line follows the high line's logic with -100 as its break value and k in
	        // place of j; the loop bound uses highTemps.length, equal to lowTemps.length after
	        // initData.
	        lowDashPath.moveTo(leftOffset, baseY-((float)(lowTemps[0]- minValue) * scale)); 
	        lowLinePath.moveTo(leftOffset+pointSpacing*todayIndex, baseY-((float)(lowTemps[todayIndex] - minValue) * scale)); 
	        for (i = 0; i < highTemps.length-1; i++) { 
	        	lowDotPaint.setColor(getLowTextColor());
				lowDotPaint.setTextSize(textSize/2);
	        		highTextPaint.setTextSize(textSize/2);
	        		highTextPaint.setColor(getHighTextColor());
	            highOffset = ((float)(lowTemps[i]- minValue)) * scale; 
	            float X1 = leftOffset + pointSpacing * i; 
	            float Y1 = baseY - highOffset; 
	            if(i == highTemps.length)
		    		break;
	            lowOffset = ((float)(lowTemps[i+1]- minValue)) * scale; 
	            float X2 = leftOffset + pointSpacing * (i+1); 
	            float Y2 = baseY - lowOffset; 
	            float H1 = getTextWidth(highTextPaint, lowTemps[i] + "\u00b0"); 
			    // The low label offset uses the height of the same day's high label, measured with
			    // the same paint.
			    float Y3 = getTextHeight(highTextPaint, highTemps[i] + "\u00b0");
			    float center = (X2+X1)/2;
			    if(i==0 || i==k)
			    	canvas.drawText(lowTemps[i] + "\u00b0",X1-H1/2,Y1+2*Y3,highTextPaint);
			    canvas.drawText(lowTemps[i + 1] + "\u00b0", X2-H1/2, Y2+2*Y3
		    			, highTextPaint);
			    // In compact mode the low icons hang below the low labels, their top 2 label
			    // heights plus 5dp under the dot.
			    if(compact){
			    	if(i==0){
			    		canvas.drawBitmap(lowIcons[i]
					                       ,X1 - lowIcons[i].getWidth()/2
					                       ,Y1 +Y3*2+ dpToPx(context, 5)
			    				, highTextPaint);
			    	}
			    	canvas.drawBitmap(lowIcons[i+1]
				                       ,X2 - lowIcons[i+1].getWidth()/2
				                       ,Y2 +Y3*2+ dpToPx(context, 5)
		                           ,highTextPaint);
			    }

			    //绘制两两相邻点之间的圆点
			    canvas.drawCircle(X1, Y1, dotRadius, lowDotPaint);
			    canvas.drawCircle(X2, Y2, dotRadius, lowDotPaint);

			    if(smoothCurves){
			    	if(i<todayIndex){
			    		if(i + 1!=todayIndex && lowTemps[i]==-100 ){
			    			lowDashPath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    			k=i;
			    		}else if(i + 1 ==todayIndex && lowTemps[i]==-100 ){
			    			lowLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    			k=i;
			    		}else if(i + 1!=todayIndex && lowTemps[i+1]==-100 ){
			    			i+=1;
			    			k=i+1;
			    			if(k==lowTemps.length-1)
			    				k=(--i)+1;
			    			lowDashPath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    		}else if(i + 1 ==todayIndex && lowTemps[i+1]==-100 ){
			    			i+=1;
			    			k=i+1;
			    			if(k==lowTemps.length-1)
			    				k=(--i)+1;
			    			lowLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    		}else{
			    			lowDashPaint.setColor(getLowLineColor());
			    			lowDashPaint.setStyle(Paint.Style.STROKE);
			    			lowDashPaint.setStrokeWidth(dpToPx(context, 2));
			    			//通过设置intervals[]和phase来实现不同的显示方式  
			    			float intervals[]=new float[]{dpToPx(context, 2),dpToPx(context, 3),dpToPx(context, 2),dpToPx(context, 3)}; 
			    			DashPathEffect effects = new DashPathEffect(intervals, 0.5f);  
			    			lowDashPaint.setPathEffect(effects); 
			    			lowDashPath.cubicTo(center, Y1, center,  Y2, X2, Y2);//绘制相邻两点之间的贝塞尔曲线
			    			for (float t = 0; t <= 1.0; t += 1.0f / pointSpacing) {
			    				//从[X1,Y1]到[X2,Y2]的贝塞尔曲线上的点
			    				HashMap<String, Float> point = new HashMap<String, Float>();// 曲线上点
			    				float x = ((1 - t) * (1 - t) * (1 - t) * X1) + (3 * t * (1 - t) * (1 - t) * center) + (3 * t * t * (1 - t) * center) +( t * t * t * X2);
			    				point.put("x", x);
			    				float y = ((1 - t) * (1 - t) * (1 - t) * Y1) + (3 * t * (1 - t) * (1 - t) * Y1) + (3 * t * t * (1 - t) * Y2) +( t * t * t * Y2);
			    				point.put("y", y);
			    				//x,y的坐标设置好之后进入List
			    				if (t != 0) {
			    					lowCurvePoints.add(point);
			    				} else if (lowCurvePoints.size() <= 0) {// 起点只在列表为空时加入 
			    					lowCurvePoints.add(point);
			    				}
			    			}
			    		}
			    	}else{
			    		if(lowTemps[i]==-100 ){
			    			lowLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    			k=i;
			    		}else if(lowTemps[i+1]==-100 ){
			    			i+=1;
			    			k=i+1;
			    			if(k==lowTemps.length-1)
			    				k=(--i)+1;
			    			lowLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    			Log.i("Trend15View", "--k="+k);
			    		}else{
			    			lowLinePath.cubicTo(center, Y1, center,  Y2, X2, Y2);//绘制相邻两点之间的贝塞尔曲线
			    			for (float t = 0; t <= 1.0; t += 1.0f / pointSpacing) {
			    				//从[X1,Y1]到[X2,Y2]的贝塞尔曲线上的点
			    				HashMap<String, Float> point = new HashMap<String, Float>();// 曲线上点
			    				float x = ((1 - t) * (1 - t) * (1 - t) * X1) + (3 * t * (1 - t) * (1 - t) * center) + (3 * t * t * (1 - t) * center) +( t * t * t * X2);
			    				point.put("x", x);
			    				float y = ((1 - t) * (1 - t) * (1 - t) * Y1) + (3 * t * (1 - t) * (1 - t) * Y1) + (3 * t * t * (1 - t) * Y2) +( t * t * t * Y2);
			    				point.put("y", y);
			    				//x,y的坐标设置好之后进入List
			    				if (t != 0) {
			    					lowCurvePoints.add(point);
			    				} else if (lowCurvePoints.size() <= 0) {// 起点只在列表为空时加入 
			    					lowCurvePoints.add(point);
			    				}
			    			}
			    		}
			    	}
			    }else{
			    	if(i<todayIndex){
			    		if(i + 1!=todayIndex && lowTemps[i]==-100 ){
			    			lowDashPath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    			k=i;
			    		}else if(i + 1 ==todayIndex && lowTemps[i]==-100 ){
			    			lowLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    			k=i;
			    		}else if(i + 1!=todayIndex && lowTemps[i+1]==-100 ){
			    			i+=1;
			    			k=i+1;
			    			if(k==lowTemps.length-1)
			    				k=(--i)+1;
			    			lowDashPath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    		}else if(i + 1 ==todayIndex && lowTemps[i+1]==-100 ){
			    			i+=1;
			    			k=i+1;
			    			if(k==lowTemps.length-1)
			    				k=(--i)+1;
			    			lowLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    		}else{
			    			lowDashPaint.setColor(getLowLineColor());
			    			lowDashPaint.setStyle(Paint.Style.STROKE);
			    			lowDashPaint.setStrokeWidth(dpToPx(context, 2));
			    			//通过设置intervals[]和phase来实现不同的显示方式  
			    			float intervals[]=new float[]{dpToPx(context, 2),dpToPx(context, 3),dpToPx(context, 2),dpToPx(context, 3)}; 
			    			DashPathEffect effects = new DashPathEffect(intervals, 0.5f);  
			    			lowDashPaint.setPathEffect(effects); 
			    			lowDashPath.quadTo(X1, Y1, X2, Y2);
			    		}
			    	}else{
			    		if(lowTemps[i]==-100 ){
			    			lowLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    			k=i;
			    		}else if(lowTemps[i+1]==-100 ){
			    			i+=1;
			    			k=i+1;
			    			if(k==lowTemps.length-1)
			    				k=(--i)+1;
			    			lowLinePath.moveTo(leftOffset+pointSpacing*(i+1), baseY - ((float)(lowTemps[i+1] - minValue) * scale));
			    			Log.i("Trend15View", "--k="+k);
			    		}else{
			    			lowLinePath.quadTo(X1, Y1, X2, Y2); // 绘制相邻两天气图标之间的直线
			    		}
			    	}
			    }
	    }
	    if (smoothCurves && highCurvePoints.size() == lowCurvePoints.size() && highCurvePoints.size() > 0) {
	        int size = highCurvePoints.size(); 
	        // 由高温曲线上的点连成折线路径(未绘制)
	        Path path = new Path();  
	        path.moveTo(((Float) ((HashMap)highCurvePoints.get(0)).get("x")).floatValue(), ((Float) ((HashMap)highCurvePoints.get(0)).get("y")).floatValue()); 
	        for (int p = 0; p < size; p++) { 
	            path.lineTo(((Float) ((HashMap)highCurvePoints.get(p)).get("x")).floatValue(), ((Float) ((HashMap)highCurvePoints.get(p)).get("y")).floatValue());
	        }
	    }
	    //画各变化线  
	    canvas.drawPath(this.highLinePath, this.highLinePaint); 
	    canvas.drawPath(this.lowLinePath, this.lowLinePaint); 
	    canvas.drawPath(this.highDashPath, this.highDashPaint);  
	    canvas.drawPath(this.lowDashPath, this.lowDashPaint);  
	    this.drawDots(canvas); 
	    Log.i("Trend15View", "onDraw--in");
	}  
	
	@Override
	/// Layout values are computed when the view size changes  
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(hasError){
			return;
		}
		// The date row's baseline sits on the view's bottom edge.
		bottomY = h;
		// With w = 1080 and 7 points, 1080 / 7 gives 154 after integer division.
		pointSpacing = w / pointCount; //计算每个点之间的间距
		String print="@@@xxxx="+pointSpacing;
		Mtq_Application.syncPoint();
		// Integer steps: h = 600 gives lowAreaTop 450, lowLabelGap 50 and textSize 600 / 4 / 3 =
		// 50.
		lowAreaTop = h/4*3;
		lowLabelGap = (h-lowAreaTop)/3;
		textSize = h/4/3;//天气框高度的1/3
		// Half the view height spans the temperature range, and Math.max keeps the divisor at
		// least 1 when all values are equal; h = 600 with range 10 to 30 gives 300 / 20 = 15, so
		// maxValue draws at 450 - 300 = 150.
		scale = h/2/Math.max(maxValue - minValue, 1);//每监测到1度高度上的压缩程度
		print="@@@temspace="+scale+"---*"+maxValue+"---*"+minValue;
		Mtq_Application.syncPoint();
		viewWidth = w;
		// The solid line paints take their colors here from the getters, as they stand at this
		// size change.
		highLinePaint.setAntiAlias(true);
		highLinePaint.setStyle(Paint.Style.STROKE); 
		highLinePaint.setStrokeWidth(dpToPx(context, 2));
		highLinePaint.setColor(getHighLineColor());
		
		//蓝线画笔  
		this.lowLinePaint.setAntiAlias(true); 
		this.lowLinePaint.setStyle(Paint.Style.STROKE); 
		this.lowLinePaint.setStrokeWidth(dpToPx(context, 2)); 
		this.lowLinePaint.setColor(this.getLowLineColor()); 
		
		// Compact mode puts maxValue at highTopY, just below the top quarter plus half a text size
		// and one glyph height, and minValue at the same inset above the bottom quarter; with h =
		// 600, textSize 50 and glyph height 40 that is 215 and 385, and range 20 gives scale
		// (int)(170 / 20) = 8.
		if(compact){
			highTopY = h/4+textSize/2+getTextHeight(highLinePaint, "\u6b63");//天气图标框刚好在一半并加上文字height
			baseY = h/4*3-textSize/2-getTextHeight(this.lowLinePaint, "\u6b63");//基准线(0点对应的height)
			scale = (int) ((baseY-highTopY)/(maxValue-minValue));
		}else{
			baseY = h/4*3;
		}
		// Centers the n points: with w = 1080, n = 7 and spacing 154, (1080 - 924) / 2 = 78, so
		// the last point is at 1002 and both margins are 78.
		leftOffset = ((float)w-(float)(pointCount-1)*pointSpacing)/(float)2;
		
		// The arrays are replaced, so a later size change scales the already scaled copies to the
		// new textSize.
		highIcons = scaleBitmaps(highIcons,(int) textSize);
		lowIcons = scaleBitmaps(lowIcons,(int) textSize);
	}
	
	private static Bitmap[] scaleBitmaps(Bitmap[] bms,int i) {
		// Each element gets its own factor, target height over its current height; a null element
		// stays null through scaleBitmap.
		Bitmap[] thumbnails = new Bitmap[bms.length];
		float scale = 0;
		// travers each bitmap 计算放大倍数
		for (int j = 0; j < bms.length; j++) {
			if(bms[j] == null){
				scale = 0 ;
			}else{
				// Target 50 over height 64 gives 0.78125, turning a 64x64 icon into 50x50.
				scale = (float)i/(float)bms[j].getHeight();
			}
			thumbnails[j] = scaleBitmap(bms[j],scale);
		}
		return thumbnails;
	}
	
	 /**
	  * This returns null for a null source, and the source unscaled when createBitmap throws. A
	  * source of zero size is returned unscaled.
	  */
	 private static synchronized Bitmap scaleBitmap(Bitmap source,float scale) {
		    Bitmap bitmapResize = null;
		    if (source != null) {
		      try {
		        int width = source.getWidth();
		        int height = source.getHeight();
		        Matrix matrix = new Matrix();
		        // The same factor on both axes keeps the aspect ratio, and the true filter flag
		        // asks createBitmap for filtered scaling.
		        matrix.postScale(scale,scale);
		        if(width > 0 && height > 0)
		        source =  Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
		      } catch (Exception e) {
		        Mtq_Application.syncPoint();
		        Log.w("Trend15View", e);
		      }
		      bitmapResize = source;
		    }
		    return bitmapResize;
		  }

	/**
	 * A stored 0 means unset and yields a fixed default, so the color int 0 itself can never be
	 * chosen through the setters; the other color getters follow the same rule.
	 */
	private int getHighLineColor() { 
		int color = this.highLineColor;
		return color == 0 ? -65536: this.highLineColor;
	} 
	/**
	 * Height of the tight glyph bounds; null or empty text gives 0.
	 */
	private static int getTextHeight(Paint paint,String content){
		 int i = 0;
		 if(!(content == null || content.equals(""))){
			 Rect bounds = new Rect();
			 paint.getTextBounds(content, 0, content.length(), bounds);
			 i = bounds.height();
		 }
		 return i;
	 } 
	private int getLowLineColor(){
		int color = this.lowLineColor; 
		// The default is parsed from its hex string on each call.
		return color == 0 ? Color.parseColor("#03C1EE"): this.lowLineColor;
	}

// 圆点颜色  
   private int getHighDotColor() {
	    int color = this.highDotColor;
	    return color == 0 ? -1: this.highDotColor;
	 }
	 
	// 低温圆点颜色
	 private int getLowTextColor(){
		 int color = this.lowTextColor;
		 return color == 0 ? -1: this.lowTextColor;
	 }
	 
	// 温度文字颜色
	 private int getHighTextColor(){
		 int color = this.highTextColor;
		 return color == 0 ? -16711936: this.highTextColor;
	 }
	
	 /**
	  * Recomputes each point with the same formula as onDraw and draws the circles again over the
	  * finished strokes; inner points are drawn twice, once per adjoining segment, and highOffset
	  * and lowOffset are overwritten as scratch values.
	  */
	 private void drawDots(Canvas canvas) { 
		 int i;
		 for (i = 0; i < this.highTemps.length-1; i++) { 
				highDotPaint.setColor(getHighDotColor());
				highDotPaint.setTextSize(textSize/2);
	            this.highOffset = ((float)(this.highTemps[i]-this.minValue)) * this.scale; 
	            float X1 = this.leftOffset + this.pointSpacing * i; 
	            float Y1 = this.baseY - this.highOffset; 
	            if(i == this.highTemps.length)
		    		break;
	            this.lowOffset = ((float)(this.highTemps[i+1] - this.minValue)) * this.scale; 
	            float X2 = this.leftOffset + this.pointSpacing * (i+1); 
	            float Y2 = this.baseY - this.lowOffset; 
			    canvas.drawCircle(X1, Y1, this.dotRadius, highDotPaint);
			    canvas.drawCircle(X2, Y2, this.dotRadius, highDotPaint);
	            
	        } 
	        for (i = 0; i < this.highTemps.length-1; i++) {
	        	lowDotPaint.setColor(getLowTextColor());
				lowDotPaint.setTextSize(textSize/2);
	            this.highOffset = ((float)(this.lowTemps[i]-this.minValue)) * this.scale; 
	            float X1 = this.leftOffset + this.pointSpacing * i; 
	            float Y1 = this.baseY - this.highOffset; 
	            if(i == this.highTemps.length)
		    		break;
	            this.lowOffset = ((float)(this.lowTemps[i+1] - this.minValue)) * this.scale; 
	            float X2 = this.leftOffset + this.pointSpacing * (i+1); 
	            float Y2 = this.baseY - this.lowOffset; 
			    canvas.drawCircle(X1, Y1, this.dotRadius, lowDotPaint);
			    canvas.drawCircle(X2, Y2, this.dotRadius, lowDotPaint);
	        } 
	    }
}
