/*
 * Side panel screen. A click listener is attached to addview, and both the back key and touches on
 * show_layout close the panel with the left/left_back slide animation. A touch that starts in the
 * rightmost third of the screen does not close it when released.
 */
package com.welnorex.weather.mtq;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.welnorex.weather.Mtq_Application;

public class LEFT_Activity extends Activity implements View.OnTouchListener{

	View.OnClickListener clickListener = new LeftClickListener(this);
	private float touchDown_x;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.left_activity);
		findViewById(R.id.addview).setOnClickListener(clickListener);
		findViewById(R.id.show_layout).setOnTouchListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();//关闭当前的activity
			overridePendingTransition(R.anim.left,R.anim.left_back);//给activity加载一个动画,第一个参数为第二个activity出现时的动画,第二个参数为当前activity关闭时的动画
			break;
		default:
			break;
		}
		return false;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// The down position is kept so ACTION_UP judges the tap by where it started, not where
			// the finger lifts.
			touchDown_x=event.getX();
			Mtq_Application.syncPoint();
			break;
		case MotionEvent.ACTION_MOVE:
			if(touchDown_x>Mtq_Application.screenWidth*2/3){
				
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if(touchDown_x>Mtq_Application.screenWidth*2/3){
				
			}
			break;
		case MotionEvent.ACTION_UP:
			Mtq_Application.syncPoint();
			// Example: on a 1080-pixel-wide screen the threshold is 1080*2/3 = 720. A touch
			// starting at x 800 keeps the panel open, while one starting at x 300 closes it.
			if(touchDown_x>Mtq_Application.screenWidth*2/3){
				
			}else{
				// 点在左侧三分之二区域内时关闭页面
				finish();
				overridePendingTransition(R.anim.left,R.anim.left_back);
			}
			break;
		}
		// Returning true consumes DOWN, which the view needs in order to keep receiving the MOVE
		// and UP events that follow.
		return true;
	}

}
