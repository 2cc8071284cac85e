/*
 * Shows a result title and message chosen by the integer "index" extra. When the user confirms or
 * goes back, it closes the flow screens still registered in Mtq_Application.pendingList. onCreate
 * reads the extra into hintType and fills both text views. SureClick and the back button in
 * onClick each walk pendingList and call finish() on every activity of the listed TQBX classes.
 * SureClick then opens a follow-up screen for hintType 0 or 2 before closing itself, while back
 * only closes. This activity adds itself to pendingList in onCreate and removes itself in
 * onDestroy.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

public class TQBX_OnlyHint_Activity extends Activity implements OnClickListener {

	private Context context;
	private RelativeLayout rootLayout;
	private TextView rightButton;

	private TextView titleView;
	private TextView contentView;

	private String title;
	private String content;

	/**
	 * Public handler that takes a View: it finishes eight flow activity types, then picks the next
	 * screen from hintType.
	 */
	public void SureClick(View v) {
		// finish() only asks the system to close an activity; onDestroy, and with it any removal
		// from pendingList, runs later on the main thread, so the list does not shrink during this
		// loop.
		for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {

			if (Mtq_Application.pendingList.get(i) instanceof TQBX_Confirm_Activity) {
				((TQBX_Confirm_Activity) Mtq_Application.pendingList.get(i))
						.finish();
			}
			if (Mtq_Application.pendingList.get(i) instanceof TQBX_Buy_Activity) {
				((TQBX_Buy_Activity) Mtq_Application.pendingList.get(i))
						.finish();
			}
			if (Mtq_Application.pendingList.get(i) instanceof TQBX_PayFor_Activity) {
				((TQBX_PayFor_Activity) Mtq_Application.pendingList.get(i))
						.finish();
			}
			if (Mtq_Application.pendingList.get(i) instanceof TQBX_PayFor_InforItem_Activity) {
				((TQBX_PayFor_InforItem_Activity) Mtq_Application.pendingList
						.get(i)).finish();
			}
			if (Mtq_Application.pendingList.get(i) instanceof TQBX_PayFor_AddInfor_Activity) {
				((TQBX_PayFor_AddInfor_Activity) Mtq_Application.pendingList
						.get(i)).finish();
			}
			if (Mtq_Application.pendingList.get(i) instanceof TQBX_ChitState_Activity) {
				((TQBX_ChitState_Activity) Mtq_Application.pendingList.get(i))
						.finish();
			}
			if (Mtq_Application.pendingList.get(i) instanceof TQBX_TwoConfirm_Activity) {
				((TQBX_TwoConfirm_Activity) Mtq_Application.pendingList.get(i))
						.finish();
			}
			if (Mtq_Application.pendingList.get(i) instanceof TQBX_TwoBuy_Activity) {
				((TQBX_TwoBuy_Activity) Mtq_Application.pendingList.get(i))
						.finish();
			}
		}
		// hintType 0 opens the policy state screen and 2 opens the notes list; for 1 or any other
		// value nothing new is started and only this screen closes.
		switch (hintType) {
		case 0:
			startActivity(new Intent(this, TQBX_ChitState_Activity.class));
			break;
		case 2:
			startActivity(new Intent(this, TQBX_Notes_Activity.class));
			break;
		default:
			break;
		}
		// Closes this screen after any follow-up screen has been started, using the slide-right
		// exit.
		this.finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			// Back finishes six of the flow types; TQBX_TwoConfirm_Activity and
			// TQBX_TwoBuy_Activity are not checked in this loop, and no follow-up screen is
			// opened.
			for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
				if (Mtq_Application.pendingList.get(i) instanceof TQBX_Confirm_Activity) {
					((TQBX_Confirm_Activity) Mtq_Application.pendingList.get(i))
							.finish();
				}
				if (Mtq_Application.pendingList.get(i) instanceof TQBX_Buy_Activity) {
					((TQBX_Buy_Activity) Mtq_Application.pendingList.get(i))
							.finish();
				}
				if (Mtq_Application.pendingList.get(i) instanceof TQBX_PayFor_Activity) {
					((TQBX_PayFor_Activity) Mtq_Application.pendingList.get(i))
							.finish();
				}
				if (Mtq_Application.pendingList.get(i) instanceof TQBX_PayFor_InforItem_Activity) {
					((TQBX_PayFor_InforItem_Activity) Mtq_Application.pendingList
							.get(i)).finish();
				}
				if (Mtq_Application.pendingList.get(i) instanceof TQBX_PayFor_AddInfor_Activity) {
					((TQBX_PayFor_AddInfor_Activity) Mtq_Application.pendingList
							.get(i)).finish();
				}
				if (Mtq_Application.pendingList.get(i) instanceof TQBX_ChitState_Activity) {
					((TQBX_ChitState_Activity) Mtq_Application.pendingList
							.get(i)).finish();
				}
			}
			this.finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		}
	}

	private final int mode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_hint);
		// Joins the shared activity list; onDestroy removes it again.
		Mtq_Application.pendingList.add(this);
		context = this;
		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));

		int height = AppUtils.getStatusBarHeight(context);
		// From API 19 the status bar is made translucent, and the statusLayout spacer is set to
		// the status bar height so the title bar sits below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Translucent status bar
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
		}

		titleView = (TextView) findViewById(R.id.tqbx_hint_title);
		contentView = (TextView) findViewById(R.id.tqbx_hint_content);

		// getIntent()跳转 0代表购买支付 1代表取消保单 2代表申请理赔
		hintType = getIntent().getIntExtra("index", 0);
		// A missing extra gives 0. For example, index 2 sets the claim title and message, and
		// index 1 sets the cancel title with an empty message. Any other value leaves title and
		// content null before they are put on the views.
		switch (hintType) {
		case 0:
			title = "支付成功!";
			content = "感谢您的购买，工作人员将进行核保，请注意保单状态变更";
			break;
		case 1:
			title = "取消成功!";
			content = "";
			break;
		case 2:
			title = "理赔申请提交成功!";
			content = "工作人员确定后会将赔款汇入您所填写的银行卡内，请注意查收";
			break;
		default:
			break;
		}
		titleView.setText(title);
		contentView.setText(content);

		TextView txtTitle = (TextView) findViewById(R.id.tv_title_text);
		txtTitle.setText("提示");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		ImageView imgBtn_Title = (ImageView) findViewById(R.id.image_btn);
		imgBtn_Title.setVisibility(View.INVISIBLE);
		rightButton = (TextView) findViewById(R.id.tv_btn);
		rightButton.setVisibility(View.INVISIBLE);

		int height1 = AppUtils.getStatusBarHeight(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Translucent status bar
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height1));
		}
	}

	/**
	 * Stays 0 until onCreate reads the extra; SureClick reads it later to pick the next screen.
	 */
	private int hintType = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Umeng page timing: onPageEnd here pairs with onPageStart in onResume under the same page
		// name.
		MobclickAgent.onPageEnd("TQBX_OnlyHint_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_OnlyHint_Activity");
	}
}
