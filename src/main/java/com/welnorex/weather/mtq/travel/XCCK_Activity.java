/*
 * Shows one trip by id, with a day list and a trend view behind two tabs. onCreate reads id, name,
 * start and status from the intent, binds the views, applies the initial tab style and posts a
 * WDXC_XQ request whose response goes to ForecastResponseForwarder. ForecastHandler and
 * XcckClickListener then work on the package fields tabIndex, isDateTab, the item lists and the
 * adapter. The horizontal date strip reports its scroll through the FloatListener methods:
 * onLevelChanged stores the offset that showPopup uses to place a bubble over a cell, and
 * onLevelReset hands the value to the handler as code 999.
 */
package com.welnorex.weather.mtq.travel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.FloatListener;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ItineraryAdapter;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.Mtq_HorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看行程
 */
public class XCCK_Activity extends Activity implements FloatListener{

	/** 标题 **/
	private final String title = "查看行程";
	
	/** 编辑标签 **/
	private final String editLabel = "修改";
	
	/** 请求标识的集合 **/
	private final String[] requestKeys = new String[]{ "WDXC_XQ" };
	
	/** 当前标签页 **/
	int tabIndex = 1;
	
	/** 日期标签激活 **/
	boolean isDateTab = true;
	
	/** 行程ID **/
	String tripId;
	/**
	 * Name and start date come from the intent, with null turned into "" in onCreate.
	 */
	String tripName;
	String startDate;
	/**
	 * A missing status or "3" hides the edit button.
	 */
	String status;
	
	/** 集合 **/
	List dayItems = new ArrayList();
	List trendItems = new ArrayList();
	
	/** 滚动偏移量 **/
	float scrollOffset;
	/** 单元格宽度 **/
	float cellWidth;
	
	/** 数据请求器 **/
	private ImageRequester dataLoader;
	
	/** 当前的上下文 **/
	Context context;
	
	/** Handler **/
	Handler handler = new ForecastHandler(this);
	
	/** 按钮点击的监听器 **/
	View.OnClickListener clickListener = new XcckClickListener(this);

    /**
     * A single PopupWindow reused by showPopup and created on first use.
     */
    PopupWindow popupWindow;
	
	/** 控件变量 **/
	private LinearLayout rootLayout;
	private TextView editButton;
	private TextView nameView;
	private TextView timeView;
	LinearLayout bottomLayout;
	
	private TextView tripButton;
	TextView trendButton;
	LinearLayout trendLayout;
	LinearLayout dayContainer;
	ListView dayList;
	ItineraryAdapter dayAdapter;
	/**
	 * Its scroll events reach onLevelChanged and onLevelReset.
	 */
	private Mtq_HorizontalScrollView dateScroll;
	
	
	/** 将yyyyMMdd格式的日期转换为M/d **/
	static String formatMonthDay(String date){
		// Reads characters 4 to 7 as month and day and drops a leading zero from each, so
		// "....0305" gives "3/5" and "....1120" gives "11/20"; the input needs at least eight
		// characters.
		String month = date.substring(4, 5).equals("0") ? date.substring(5, 6) : date.substring(4, 6);
		String day = date.substring(6, 7).equals("0") ? date.substring(7, 8) : date.substring(6, 8);
		return month + "/" + day;
	}
	
	/** 更新标签风格 **/
	final void updateTabStyle(){
		// tabIndex 1 shows the day list and 2 the trend layout; isDateTab false greys the trend
		// button, and in tab 2 it then leaves both views as they were. Other values change
		// nothing.
		switch(tabIndex){
		case 1:
			tripButton.setBackgroundResource(R.drawable.tqs_date_select_back);
			if(isDateTab){
				trendButton.setBackgroundResource(R.drawable.tqs_date_back);				
			}else{
				trendButton.setBackgroundResource(R.drawable.yuanjiao_huise);				
			}
			
			dayList.setVisibility(View.VISIBLE);
			trendLayout.setVisibility(View.GONE);
			
			break;
		case 2:
			tripButton.setBackgroundResource(R.drawable.tqs_date_back);
			
			if(isDateTab){
				trendButton.setBackgroundResource(R.drawable.tqs_date_select_back);
				dayList.setVisibility(View.GONE);
				trendLayout.setVisibility(View.VISIBLE);
			}else{
				trendButton.setBackgroundResource(R.drawable.yuanjiao_huise);
			}
			break;
		}
	}
	
	/** 在锚点控件上方弹出提示框 **/
	static void showPopup(XCCK_Activity activity, int index, String text, View anchor){
		// A popup that is already open is dismissed and reused; otherwise one is created.
		if(activity.popupWindow != null){
			activity.popupWindow.dismiss();
		}else{
			activity.popupWindow = new PopupWindow(activity.context);
		}
		
		View contentView = activity.getLayoutInflater().inflate(R.layout.xcck_popup_item, null);
		TextView nameText = (TextView) contentView.findViewById(R.id.tv_name);
		nameText.setText(text);
		// measure(0, 0) measures with no constraint, giving the content's natural size before the
		// window is shown.
		contentView.measure(0, 0);
		
		//锚点左右两侧的可用宽度
		float leftSpace = activity.cellWidth * index - activity.scrollOffset + activity.cellWidth / 2.0F;
		float rightSpace = activity.cellWidth * 7.0F - (activity.cellWidth * index - activity.scrollOffset) - activity.cellWidth / 2.0F;
		int halfWidth = contentView.getMeasuredWidth() / 2;
		
		int arrowId;
		int backgroundId;
		//箭头位置: -1左, 0中, 1右
		int arrowSide;
		// Room for half the bubble on both sides centres the arrow, room only on the left puts the
		// arrow at the right end, and otherwise the arrow sits at the left end. With halfWidth 120
		// the example above is centred, while a leftSpace of 80 picks the left arrow.
		if(leftSpace > halfWidth && rightSpace > halfWidth){
			arrowId = R.id.image_show_m;
			backgroundId = R.drawable.xcck_m;
			arrowSide = 0;
		}else if(leftSpace > halfWidth){
			arrowId = R.id.image_show_r;
			backgroundId = R.drawable.xcck_r;
			arrowSide = 1;
		}else{
			backgroundId = R.drawable.xcck_l;
			arrowId = R.id.image_show_l;
			arrowSide = -1;
		}
		
		ImageView arrowView = (ImageView) contentView.findViewById(arrowId);
		arrowView.setVisibility(View.VISIBLE);
		nameText.setBackgroundResource(backgroundId);
		
		activity.popupWindow.setContentView(contentView);
		activity.popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		activity.popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		activity.popupWindow.setFocusable(false);
		activity.popupWindow.setOutsideTouchable(true);
		activity.popupWindow.setAnimationStyle(R.style.PopupAnimation2);
		// A transparent background with outside touch enabled lets a tap outside close the popup
		// without it taking focus.
		activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// The popup's bottom sits at the anchor's top edge.
		int y = location[1] - contentView.getMeasuredHeight();
		switch(arrowSide){
		case -1:
			// Left arrow: the popup is shifted so the arrow's centre lines up with the anchor's
			// centre.
			activity.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
					location[0] + anchor.getWidth() / 2 - arrowView.getMeasuredWidth() / 2, y);
			break;
		case 1:
			// Right arrow: the popup's right edge is placed at the anchor's centre.
			activity.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
					location[0] + anchor.getWidth() / 2 - contentView.getMeasuredWidth(), y);
			break;
		default:
			// Centred: the popup's middle is placed at the anchor's centre.
			activity.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
					location[0] + anchor.getWidth() / 2 - contentView.getMeasuredWidth() / 2, y);
			break;
		}
	}
	
	/** 取消日期标签激活 **/
	static boolean disableDateTab(XCCK_Activity activity){
		// Always returns false; the next updateTabStyle then greys the trend button.
		activity.isDateTab = false;
		return false;
	}
	
	@Override
	public final void onLevelChanged(float level) {
		// Latest scroll offset of the date strip, read by showPopup.
		this.scrollOffset = level;
	}

	@Override
	public final void onLevelReset(float level) {
		// Posts the reset value as a boxed float with code 999, so ForecastHandler handles it on
		// its own thread.
		Message msg = new Message();
		msg.what = 999;
		msg.obj = level;
		handler.sendMessage(msg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xcck_activity);
		Mtq_Application.pendingList.add(this);
		context = this;
		
		//单元格宽度
		cellWidth = (Mtq_Application.screenWidth - (int) AppUtils.dpToPx(context, 20.0F)) / 7;
		
		tripId = getIntent().getStringExtra("id");
		tripName = getIntent().getStringExtra("name");
		startDate = getIntent().getStringExtra("start");
		status = getIntent().getStringExtra("status");
		// Null extras become "" so the name and date views always get a string.
		if(startDate == null){
			startDate = "";
		}
		if(tripName == null){
			tripName = "";
		}
		
		((TextView)findViewById(R.id.tv_title_text)).setText(title);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		
		ImageView btn = (ImageView) findViewById(R.id.image_btn);
		btn.setOnClickListener(clickListener);
		
		editButton = (TextView) findViewById(R.id.tv_btn);
		editButton.setText(editLabel);
		editButton.setTextColor(Color.parseColor("#41BFF7"));
		
		editButton.setOnClickListener(clickListener);
		// Edit is offered only when status is present and not "3".
		if(status != null && !status.equals("3")){
			editButton.setVisibility(View.VISIBLE);
		}else{
			editButton.setVisibility(View.INVISIBLE);
		}
		
		// image_btn keeps its listener but is hidden.
		btn.setVisibility(View.INVISIBLE);
		
		//获取窗口可见区域
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        //获取顶部状态栏高度
        int statusBarHeight = AppUtils.statusBarHeight(context);
        //重新适应状态栏(适用于4.4及以上手机)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        	//设置状态栏透明
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        	//根据上面设置是否对状态栏单独设置
        	RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
        	LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,statusBarHeight);
        	statusLayout.setLayoutParams(statusBarParams);
        }
        
        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		
        nameView = (TextView) findViewById(R.id.tv_name);
        nameView.setText(tripName);
        
        timeView = (TextView) findViewById(R.id.tv_time);
        timeView.setText(AppUtils.formatDate(startDate, "yyyy年MM月dd日"));
        timeView.setOnClickListener(clickListener);
        
        trendButton = (TextView) findViewById(R.id.tv_qushi);
        tripButton = (TextView) findViewById(R.id.tv_xc);
        
        trendButton.setOnClickListener(clickListener);
        tripButton.setOnClickListener(clickListener);
        
        dayList = (ListView) findViewById(R.id.SJZlistView);
        dateScroll = (Mtq_HorizontalScrollView) findViewById(R.id.h_scrollView);
        
        trendLayout = (LinearLayout) findViewById(R.id.layout_show_qs);
        
        dayContainer = (LinearLayout) findViewById(R.id.layout_qs);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        
        dateScroll.setScrollListener(this);
        
        // Applies the starting tab, tabIndex 1, before any data arrives.
        updateTabStyle();
        
        String type = requestKeys[0];
        
        String url = ApiEndpoints.findTripById();
		
		HashMap hashMap = new HashMap();
		hashMap.put("token",Mtq_Application.deviceId);
		hashMap.put("tripId", tripId);
		
		Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
        
        dataLoader = new ImageRequester(context);
        dataLoader.postRequest(url, hashMap);
        dataLoader.setRequestTag(type);
        
    	// Response handling goes to ForecastResponseForwarder.
    	dataLoader.setListener(new ForecastResponseForwarder(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
		
		if(dataLoader != null){
			//注销监听
			for (int i = 0; i < requestKeys.length; i++) {
				dataLoader.cancelRequests(requestKeys[i]);
			}
			
			dataLoader = null;
		}
		
		// dayItems is emptied and set to null.
		dayItems.clear();
		dayItems = null;
		
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// An open popup is closed before finishing so it does not outlive the activity.
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			this.finish();
			// Returning true consumes the back key, so the default handling in super does not run;
			// other keys go to super.
			overridePendingTransition(0, R.anim.base_slide_right_out);
			return true;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("XCCK_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("XCCK_Activity");
	}
	
}
