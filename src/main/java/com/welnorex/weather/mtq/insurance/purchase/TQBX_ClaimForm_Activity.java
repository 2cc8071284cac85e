package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 理赔申请书：显示申请书图片，标题栏右侧"保存"把图片存入相册。
 * 保存在 ClaimFormDelayTask 延时后由 ClaimFormHandler 在主线程调用 saveImage；已保存过时只提示。
 */
public class TQBX_ClaimForm_Activity extends SwipeBackActivity implements OnClickListener{
	private RelativeLayout rootLayout;
	private TextView rightButton;
	private ImageView claimFormImage;

	private Context context;
	Handler handler = new ClaimFormHandler(this);
	// 图片是否已存入相册
	boolean imageSaved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_claimform);
		Mtq_Application.pendingList.add(this);
		context = this;
		//设置截屏模糊视图 
		rootLayout=(RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		claimFormImage = (ImageView) findViewById(R.id.tqbx_claimform_image);
		//修改界面文字
		((TextView)findViewById(R.id.tv_title_text)).setText("理赔申请书");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		((ImageView)findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		// 右侧按钮：保存到相册
		rightButton = ((TextView)findViewById(R.id.tv_btn));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(this);
		//setStatusBar
		int statusHeight = AppUtils.getStatusBarHeight(context);
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT)
		{
			Window w=getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout rl=(RelativeLayout) findViewById(R.id.statusLayout);
			rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, statusHeight));
		}
	}

	/**
	 * 把申请书图片存入系统相册，结果以 toast 告知。
	 */
	final void saveImage() {
		Bitmap bitmap = AppUtils.getBitmap(context, R.drawable.tqbx_claimform);
		String url = null;
		try {
			url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "理赔申请书", "理赔申请书");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Mtq_Application.dismissLoading();
		if (url != null) {
			imageSaved = true;
			Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_ClaimForm_Activity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TQBX_ClaimForm_Activity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_finish:
			finish();
			this.overridePendingTransition(0,R.anim.base_slide_right_out);
			break;
		case R.id.tv_btn:
			Mtq_Application.showLoading(context, null, "正在保存...");
			new Thread(new ClaimFormDelayTask(this)).start();
			break;
		}
	}
}
