/*
 * Shows and edits the logged-in user's profile: avatar, nickname, password state, and the phone,
 * email, QQ and Weibo bindings, all read from the shared Mtq_Application.userInfo. onCreate wires
 * the rows to one click listener and builds the camera file path. onResume re-renders the password
 * and binding labels each time the screen comes back, so changes made elsewhere show up. The
 * static helpers take the activity as an argument and write its popupWindow and requestTask fields
 * while they build the popups, parameters and network calls for binding, unbinding and nickname
 * changes. Avatar changes go through onActivityResult: a gallery or camera result goes to
 * ClipPictureActivity, and the cropped file becomes the global head bitmap and is saved in
 * preferences.
 */
package com.welnorex.weather.mtq.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.MessageImageView;
import com.welnorex.weather.view.PhotoPickPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class User_Information_Activity extends SwipeBackActivity {
	/**
	 * Camera photos go into the public DCIM/Camera folder on external storage, and cameraImageUri
	 * is built inside this directory.
	 */
	private static final String CAMERA_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";

	Context context;
	String userName;
	Uri cameraImageUri;

	ImageRequester requestTask;
	/**
	 * onDestroy cancels every one of these tags, and amendNickname posts under index 3.
	 */
	final String requestTags[] = { "USER_LOGOUT", "USER_bind", "Bind_Reset",
			"AMEND_NICKNAME" };
	LinearLayout mainLayout;

	TextView bindPhoneView;
	TextView bindEmailView;
	TextView bindQqView;
	TextView bindXlwbView;

	PhotoPickPopupWindow progressHolder;

	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_information_activity);
		// The "saveHead" preferences receive the cropped avatar path and its type in the crop
		// branch of onActivityResult.
		prefs = getSharedPreferences("saveHead", MODE_PRIVATE);
		context = this;
		
		// The activity is added here and removed in onDestroy, so the application list holds it
		// only while it exists.
		Mtq_Application.pendingList.add(this);
		rootLayout = (LinearLayout) findViewById(R.id.main);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				com.welnorex.weather.Mtq_Application.maskBitmap));
		ShareSDK.initSDK(context);// 第三方登录初始化

		TextView title = (TextView) findViewById(R.id.tv_title_text);
		title.setText(this.title);
		
		headImgLayout = (LinearLayout) findViewById(R.id.linear_head_img);
		// clickListener is a field initializer, so it already exists when onCreate runs, even
		// though it is declared further down.
		headImgLayout.setOnClickListener(clickListener);
		findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
		
		passwordLayout = (LinearLayout) findViewById(R.id.xgmm_layout);
		passwordLayout.setOnClickListener(clickListener);
		
		ImageView img = (ImageView) findViewById(R.id.image_btn);
		img.setOnClickListener(clickListener);
		img.setVisibility(View.INVISIBLE);

		Rect frame = new Rect();
		  
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		int statusBarHeight = AppUtils.statusBarHeight(context);

		// From KitKat on, the status bar is translucent and content draws beneath it, so the
		// statusLayout placeholder is resized to the status bar height to push the content down.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// 注意：这个值就是statusbar的高度，因为我们只是让内容不与其重叠，但是在最外层容器上还是能看到它的存在的，这个高度就是供你改变
			// 最外层容器的高度。

			RelativeLayout statusBarTintView = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusBarTintView.setLayoutParams(params);
		}

		// This is the same view as rootLayout, and this reference is the anchor for the unbind
		// popup.
		mainLayout = (LinearLayout) findViewById(R.id.main);
		bindPhoneView = (TextView) findViewById(R.id.tv_bind_phone);
		bindEmailView = (TextView) findViewById(R.id.tv_bind_email);
		bindQqView = (TextView) findViewById(R.id.tv_bind_qq);
		bindXlwbView = (TextView) findViewById(R.id.tv_bind_xlwb);
		passwordView = (TextView) findViewById(R.id.tv_xgmm);
		passwordMessageImage = (MessageImageView) findViewById(R.id.image_password_message);
		emailView = (TextView) findViewById(R.id.tv_email);
		qqView = (TextView) findViewById(R.id.tv_qq);
		xlwbView = (TextView) findViewById(R.id.tv_xlwb);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		vipView = (TextView) findViewById(R.id.tv_vip);

		// 将照片存入指定文件夹
		String name = "osc_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ ".jpg";
		// The name follows the pattern osc_yyyyMMddHHmmss.jpg and is fixed in onCreate, kept across
		// recreation. The camera branch of onActivityResult reads this same path back.
		cameraImageUri = Uri.fromFile(new File(CAMERA_DIR, name));
		// Both the Bundle and the key are checked, so a first launch, or a bundle without the key,
		// keeps the newly built URI.
		if (savedInstanceState != null
				&& savedInstanceState.getParcelable("cameraImageUri") != null) {
			cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
		}

		headImageView = (ImageView) findViewById(R.id.head_imageView);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		nicknameView.setOnClickListener(clickListener);
		nicknameView.setText(Mtq_Application.userInfo.getNickname());

		headImageView.setLayoutParams(AppUtils.sizeLayoutParams(148));

		headImageView.setImageBitmap(Mtq_Application.headBitmap);

		findViewById(R.id.bind_phone).setOnClickListener(clickListener);
		findViewById(R.id.bind_qq).setOnClickListener(clickListener);
		findViewById(R.id.bind_xlwb).setOnClickListener(clickListener);
		findViewById(R.id.tv_logout).setOnClickListener(clickListener);
		findViewById(R.id.bind_email).setOnClickListener(clickListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Every tag is cancelled because sendRequest and amendNickname may each have posted under
		// a different tag.
		if (requestTask != null) {
			for (int i = 0; i < requestTags.length; i++) {
				requestTask.cancelRequests(requestTags[i]);
			}
			requestTask = null;
		}

		Mtq_Application.pendingList.remove(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read back in onCreate.
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The page name must match the one passed to onPageStart in onResume, so the analytics
		// page session pairs up.
		MobclickAgent.onPageEnd("User_Information_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("User_Information_Activity");
		try {
			// The crop branch of onActivityResult replaces headBitmap, and Android delivers that
			// result before onResume, so the new avatar appears here.
			headImageView.setImageBitmap(Mtq_Application.headBitmap);
		} catch (Exception e) {
		}

		// Each block has its own try/catch, so a null field on userInfo skips only that row's
		// update.
		String s = Mtq_Application.userInfo.getPasswordStatus();
		try {
			// Login types 3 and 4 are Weibo and QQ, as the unbind messages number them, and for
			// them no password label or badge is shown. Otherwise status "2" shows "not set" with
			// a badge.
			if (Mtq_Application.userInfo.getLoginType().equals("3")
					|| Mtq_Application.userInfo.getLoginType().equals("4")) {
				passwordView.setText("");
				passwordMessageImage.setBadge(false, false);
			} else if (s.equals("2")) {
				passwordView.setText("未设置");
				passwordMessageImage.setBadge(true, false);
			} else {
				passwordView.setText("");
				passwordMessageImage.setBadge(false, false);
			}
		} catch (Exception e) {
		}
		s = Mtq_Application.userInfo.getPhone();
		try {
			// A verified phone is masked to its first and last two digits, e.g. "13812345678"
			// becomes "13******78". An unverified one shows "unverified", and "no" or empty shows
			// "bind".
			if (Mtq_Application.userInfo.getPhoneStatus().equals("2")) {
				if (s.equals("no") || s.equals(""))
					bindPhoneView.setText("绑定");
				else
					bindPhoneView.setText(s.substring(0, 2) + "******"
							+ s.substring(s.length() - 2, s.length()));
			} else if (s.equals("no") || s.equals(""))
				bindPhoneView.setText("绑定");
			else
				bindPhoneView.setText("未验证");
		} catch (Exception e) {
		}
		setEmailText(bindEmailView, Mtq_Application.userInfo.getEmail());
		setBindText(bindQqView, Mtq_Application.userInfo.getQqBind());
		setBindText(bindXlwbView, Mtq_Application.userInfo.getWeiboBind());
		userNameView.setText(""
				+ Mtq_Application.userInfo.getUserName());
		// An empty VIP name shows the no-membership text, and the value is always wrapped in
		// square brackets.
		vipView.setText("["
				+ (Mtq_Application.userInfo.getVipName().equals("") ? "未开通会员"
						: Mtq_Application.userInfo.getVipName()) + "]");
	}
	
	/**
	 * "no" shows "bind" and any other value shows "unbind". A null value throws inside the try and
	 * leaves the text unchanged.
	 */
	private static void setBindText(TextView bindText,String s)
	{
		try
		{
			if (s.equals("no"))
				bindText.setText("绑定");
			else
				bindText.setText("解绑");
		}
		catch(Exception e){}
	}

	// 按绑定类型生成请求参数
	static HashMap<String, String> buildTypeParams(int type) {
		// Only types 1 to 4 add a "type" entry, equal to the number itself, and any other type
		// returns a map holding just the device token.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", Mtq_Application.deviceId);
		switch (type) {
		case 1:
			params.put("type", "1");
			break;
		case 2:
			params.put("type", "2");
			break;
		case 3:
			params.put("type", "3");
			break;
		case 4:
			params.put("type", "4");
			break;
		default:
			break;
		}
		return params;
	}

	// 修改昵称弹窗
	static void showNicknameWindow(User_Information_Activity activity,
			Context context, View anchor, String nickname) {
		// The context is cast to Activity. showUnbindWindow reuses the amend_nickname layout with
		// its edit field hidden.
		View contentView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.amend_nickname, null);
		EditText nicknameEdit = (EditText) contentView
				.findViewById(R.id.tv_message);
		nicknameEdit.setText(nickname);
		Button confirmButton = (Button) contentView.findViewById(R.id.tv_1);
		Button cancelButton = (Button) contentView.findViewById(R.id.tv_2);
		// The confirm listener receives both the edit field and the original nickname.
		confirmButton.setOnClickListener(new NicknameConfirmListener(
				activity, nicknameEdit, nickname, context));
		cancelButton.setOnClickListener(new CancelPopupListener(
				activity));
		activity.popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// An empty background drawable with outside touch lets a tap outside close the popup, and
		// focusable lets the EditText take keyboard input.
		activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		activity.popupWindow.setOutsideTouchable(true);
		activity.popupWindow.setFocusable(true);
		activity.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	// 发送绑定相关请求
	static void sendRequest(User_Information_Activity activity, String url,
			HashMap<String, String> params, String tag, int type) {
		// The requester is created on first use and then reused, and the listener gets the bind
		// type so responses carry which binding they concern.
		if (activity.requestTask == null) {
			activity.requestTask = new ImageRequester(activity.context);
		}
		activity.requestTask.postRequest(url, params);
		activity.requestTask.setRequestTag(tag);
		activity.requestTask.setListener(new ForwardingRequestCallback(activity, type));
	}

	// 解绑确认弹窗，当前登录方式不能解绑
	static void showUnbindWindow(User_Information_Activity activity, int type) {
		// The numeric type is turned into a string for the comparison, e.g. type 4 matches login
		// type "4", and then no popup appears.
		if (!Mtq_Application.userInfo.getLoginType().equals("" + type)) {
			View contentView = ((Activity) activity.context)
					.getLayoutInflater().inflate(R.layout.amend_nickname, null);
			((TextView) contentView.findViewById(R.id.tv_name)).setText("解绑");
			((EditText) contentView.findViewById(R.id.tv_message))
					.setVisibility(View.GONE);
			TextView messageView = (TextView) contentView
					.findViewById(R.id.tv_messages);
			messageView.setVisibility(View.VISIBLE);
			String message = "";
			// Types 1 and 2 name the bound phone or email in the question, 3 is Weibo and 4 is QQ.
			// Any other type leaves the message empty.
			switch (type) {
			case 1:
				message = "确定取消对手机 " + Mtq_Application.userInfo.getPhone()
						+ " 的绑定？";
				break;
			case 2:
				message = "确定取消对邮箱 " + Mtq_Application.userInfo.getEmail()
						+ " 的绑定？";
				break;
			case 3:
				message = "确定取消对新浪微博的绑定？";
				break;
			case 4:
				message = "确定取消对QQ的绑定？";
				break;
			default:
				break;
			}
			messageView.setText(message);
			Button confirmButton = (Button) contentView.findViewById(R.id.tv_1);
			Button cancelButton = (Button) contentView.findViewById(R.id.tv_2);
			confirmButton.setOnClickListener(new UnbindDialogClickListener(
					activity, type));
			cancelButton.setOnClickListener(new DismissPopupListener(
					activity));
			activity.popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			activity.popupWindow.setOutsideTouchable(true);
			activity.popupWindow.setFocusable(true);
			activity.popupWindow.showAtLocation(activity.mainLayout,
					Gravity.CENTER, 0, 0);
		}
	}

	// 绑定请求参数，第三方平台使用授权token
	static HashMap<String, String> buildBindParams(
			User_Information_Activity activity, int type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", Mtq_Application.deviceId);
		// Only type 2 gets a "user" entry. A platformType of 3 or 4 then overrides it, e.g.
		// platformType 4 sends the QQ token as user with type "4". Otherwise userId is sent.
		if (type == 2) {
			params.put("user", activity.userId);
			params.put("type", "2");
			if (activity.platformType == 3) {
				params.put("user", activity.weiboPlatform.getDb().getToken());
				params.put("type", "3");
			}
			if (activity.platformType == 4) {
				params.put("user", activity.qqPlatform.getDb().getToken());
				params.put("type", "4");
			}
		}
		return params;
	}

	// 提交修改后的昵称
	static void amendNickname(User_Information_Activity activity) {
		// Unlike sendRequest, this always replaces requestTask with a new requester. It sends
		// activity.userName, so that field must already hold the new nickname.
		Mtq_Application.showLoading(activity.context,
				(DialogInterface.OnKeyListener) null, "");
		activity.requestTask = new ImageRequester(activity.context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", activity.userName);
		params.put("token", Mtq_Application.deviceId);
		activity.requestTask.postRequest(ApiEndpoints.editName(), params);
		activity.requestTask.setRequestTag(activity.requestTags[3]);
		activity.requestTask.setListener(new UserInfoRequestCallback(activity));
	}

	Platform qqPlatform;
	Platform weiboPlatform;

	/**
	 * The value starts at -1, which matches neither 3 nor 4 in buildBindParams, so userId is sent
	 * until it changes.
	 */
	int platformType = -1;
	String userId = "";

	/**
	 * These listeners and the handler are built with this at construction time, before onCreate
	 * runs.
	 */
	Handler handler = new UserInfoHandler(this);

	private LinearLayout headImgLayout;

	PlatformActionListener platformListener = new UserInfoPlatformListener(this);

	private TextView passwordView;
	private MessageImageView passwordMessageImage;
	private TextView emailView;
	private TextView qqView;
	private TextView xlwbView;
	private LinearLayout passwordLayout;
	private TextView userNameView;
	private TextView vipView;

	private ImageView headImageView;
	TextView nicknameView;

	PopupWindow popupWindow;
	
	View.OnClickListener clickListener = new UserInfoClickListener(this);

	View.OnClickListener extraClickListener = new AvatarSourceClickListener(
			this);

	@Override
	protected void onActivityResult(int requestCodecode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCodecode, resultCode, data);

		// Code 17 is the gallery result, 23 the camera result and 7 the crop result from
		// ClipPictureActivity.
		if (requestCodecode == 17 && resultCode == RESULT_OK) {// 从相册
			if (data != null) {
				Uri uri = data.getData();
				String imgPath = uri.getPath();
				// A file URI has no authority, so its path is used as is. A content URI is
				// resolved to a file path through the MediaStore DATA column.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null,
							null, null);
					if (null == cursor) {
						new MyToast(getApplicationContext(), "图片没找到", 500);
						return;
					}
					String path = null;
					try {
						int column = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						// The path stays null if the cursor is empty or lacks the column, and that
						// leads to the not-found toast below.
						if (cursor.moveToFirst() && column >= 0)
							path = cursor.getString(column);
					} finally {
						cursor.close();
					}
					if (path == null) {
						new MyToast(getApplicationContext(), "图片没找到", 500);
						return;
					}

					imgPath = path;
				}
				Mtq_Application.syncPoint();
				// The gallery and camera branches both pass a file path to ClipPictureActivity
				// under code 7, which the last branch handles.
				Intent intent = new Intent(this, ClipPictureActivity.class);
				intent.putExtra("path", imgPath);
				startActivityForResult(intent, 7);
				overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		} 
		else if (requestCodecode == 23 && resultCode == RESULT_OK) {// 从照相机
			Intent intent = new Intent(this, ClipPictureActivity.class);
			// This branch uses no Intent data, only the URI fixed in onCreate or restored from
			// saved state.
			intent.putExtra("path", cameraImageUri.getPath());
			startActivityForResult(intent, 7);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}
		else if (requestCodecode == 7 && resultCode == RESULT_OK && data != null) {// 裁剪

			String imgPath = data.getStringExtra("path");
			Mtq_Application.syncPoint();
			// The cropped file is encoded into defaultHead and decoded back into headBitmap, so
			// both globals hold the new avatar, and onResume then shows headBitmap.
			Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
			Mtq_Application.defaultHead = AppUtils
					.encodeBitmap(bitmap);
			Mtq_Application.headBitmap = AppUtils
					.decodeBitmap(Mtq_Application.defaultHead);
			// The path and a headtype of -1 are stored in "saveHead" in two separate commits.
			prefs.edit().putString("headimg", imgPath).commit();
			prefs.edit().putInt("headtype", -1).commit();
		}
	}

	private LinearLayout rootLayout;
	final private String title = "基本资料";
	final private int mode = 0;

	/**
	 * An empty address shows "bind". An unverified address shows "unverified", or "bind" when it
	 * is "no". A verified one is shown, masked when long enough. A null address throws inside the
	 * try and leaves the text unchanged.
	 */
	static void setEmailText(TextView emailText, String s) {
		try {
			if (s.equals(""))
				emailText.setText("绑定");
			else {
				if (!Mtq_Application.userInfo.getEmailStatus().equals("2")) {
					if (s.equals("no") || s.equals(""))
						emailText.setText("绑定");
					else
						emailText.setText("未验证");
				} else

				{
					int index = s.lastIndexOf("@");
					int len = s.length();
					if (index > 6) // 从首尾各显示三位
					{
						String start = s.substring(0, 3);
						String end = s.substring(index - 3, len);
						s = start + "***" + end;
					}

					emailText.setText(s);
				}
			}
		} catch (Exception e) {
		}

	}}
