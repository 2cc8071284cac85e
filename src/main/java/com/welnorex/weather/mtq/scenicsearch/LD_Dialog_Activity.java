/*
 * Shows an animated screen. The title bar shows either a login button or the user's avatar,
 * depending on login state. A head bitmap is centered and sized from the screen dimensions, and
 * ldImage spins with cu_progress_dialog_anim over the shared mask bitmap. On KitKat and later the
 * status bar is made translucent, and the layouts are shifted by the status bar height plus fixed
 * top and bottom heights. The activity sits in Mtq_Application.pendingList for its lifetime and
 * reports page start and end to MobclickAgent.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.MessageImageView;
import com.umeng.analytics.MobclickAgent;

public class LD_Dialog_Activity extends Activity {

	private ImageView ldImage;
	private LinearLayout rootLayout;
	private ImageView headImage;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Mtq_Application.pendingList.add(this);
		setContentView(R.layout.jtyl_ld);
		
		activity=this;
		
		MessageImageView imageViewTitleBtnLeft = (MessageImageView) findViewById(R.id.ivTitleBtnLeft);
		imageViewTitleBtnLeft.setBadge(true, true);
		MessageImageView avatarView = (MessageImageView) findViewById(R.id.userIconView);

		// Only a login status of exactly "1" counts as logged in; a null userInfo or status, or
		// any other value, shows the title button instead of the avatar.
		if (Mtq_Application.userInfo == null
				|| Mtq_Application.userInfo.getLoginStatus() == null
				|| !Mtq_Application.userInfo.getLoginStatus().equals("1")) {
			avatarView.setVisibility(View.INVISIBLE);
			imageViewTitleBtnLeft.setVisibility(View.VISIBLE);
		} else {
			imageViewTitleBtnLeft.setVisibility(View.INVISIBLE);
			avatarView.setVisibility(View.VISIBLE);
			avatarView.setImageBitmap(Mtq_Application.headBitmap);
		}
		
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// translucent status bar
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Pushes mainLayout down by the status bar height plus 50dp and up from the bottom by
			// 52.5dp; the same amounts are subtracted again below.
			params.topMargin = (int) AppUtils.dip2px(this.activity, 50.0F)
					+ statusBarHeight;
			params.bottomMargin = (int) AppUtils.dip2px(this.activity, 52.5F);
			mainLayout.setLayoutParams(params);
		}
		ldImage = (ImageView) findViewById(R.id.image_ld);
		headImage = (ImageView) findViewById(R.id.image_head);

		LinearLayout pageView = (LinearLayout) findViewById(R.id.pageView);
		rootLayout = (LinearLayout) findViewById(R.id.rootView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Negative margins of the same sizes stretch rootLayout and pageView back over the
			// area that mainLayout leaves free; both views share this one params object.
			params.topMargin = -(statusBarHeight + (int) AppUtils.dip2px(
					this.activity, 50.0F));
			params.bottomMargin = -(int) AppUtils.dip2px(this.activity, 52.5F);
			rootLayout.setLayoutParams(params);
			pageView.setLayoutParams(params);
		}
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));
		headImage.setImageBitmap(Mtq_Application.headBitmap);
		// The head image side is the smaller of a width-based and a height-based size. For
		// example, a 1080-pixel width with 40dp = 120px gives (1080-120)*47/255 = 176, and a
		// 1920-pixel height gives 1920*47/411 = 219, so the image is 176 by 176.
		int width1 = (int) ((Mtq_Application.screenWidth - AppUtils.dip2px(activity, 40.0F))
				* 47.0F / 255.0F);
		int width2 = Mtq_Application.screenHeight * 47 / 411;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width1 <= width2 ? width1 : width2,
				width1 <= width2 ? width1 : width2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		headImage.setLayoutParams(params);
		Animation rotateAnimation = AnimationUtils.loadAnimation(this.activity,
				R.anim.cu_progress_dialog_anim);
		ldImage.startAnimation(rotateAnimation);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("LD_Dialog_Activity");
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("LD_Dialog_Activity");
	}
}
