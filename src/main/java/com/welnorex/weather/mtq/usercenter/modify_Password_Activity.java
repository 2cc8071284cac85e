/*
 * Lets the signed-in user change their password in one of two modes chosen in onCreate. Users with
 * login type "2" and a phone other than "no" confirm with a verification code; everyone else types
 * their old password. submitPassword validates the form and calls sendRequest, which picks an
 * endpoint and parameter set from its first argument and attaches a ModifyPasswordRequestCallback
 * carrying the second. onDestroy cancels any request tagged MODIFY_PASSWORD and unregisters the
 * SMS observer registered in onCreate.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.SmsObserver;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class modify_Password_Activity extends SwipeBackActivity {
    TextView messageView;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    EditText verifyCodeEdit;
    TextView verifyCodeButton;
    private LinearLayout verifyLayout;
    private TextView usernameView;

    String oldPassword;
    String newPassword;
    String verifyCode;
    /**
     * A phone-mode user cannot submit until this is non-empty.
     */
    String verifyInfo;
    boolean pending;

    Context context;
    private LinearLayout rootLayout;
    private ImageRequester requestClient;

    /**
     * These assignments run before onCreate, so clickListener already exists when onCreate
     * attaches it to the views.
     */
    public modify_Password_Activity() {
        title = "密码修改";
        defaultType = 0;
        countdown = 60;
        handler = new ModifyPasswordHandler(this);
        clickListener = new ModifyPasswordClickListener(this);
    }

    private SmsObserver smsObserver;
    private String username;
    private final String title;
    private final int defaultType;
    /**
     * The countdown thread started by startCountdown works from this field, and endCountdown
     * overwrites it.
     */
    int countdown;
    Handler handler;
    View.OnClickListener clickListener;

    /**
     * x selects the request: 0 asks for a code for username, and 2 sets the password with the code
     * and verifyInfo. Case 1 sends the old and new passwords to the reset endpoint; any other
     * value also uses reset but sends only the token. y is handed to the callback so the reply can
     * be told apart.
     */
    final void sendRequest(int x, int y) {
        String url = ApiEndpoints.reset();
        if (x == 0) {
            url = ApiEndpoints.verificationNew();
        }
        if (x == 2) {
            url = ApiEndpoints.setNewPassword();
        }
        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, (String) null);
        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
        requestClient = new ImageRequester(context);
        Map params = new HashMap();

        if (x == 0) {
            params.put("phone", username);
        } else if (x == 1) {
            params.put("old", oldPassword);
            params.put("news", newPassword);
        } else if (x == 2) {
            params.put("user", username);
            params.put("password", newPassword);
            params.put("info", verifyInfo);
            params.put("code", verifyCode);
        }

        // Every request carries the device id as token, whatever the value of x.
        params.put("token", Mtq_Application.deviceId);
        requestClient.postRequest(url, params);
        // onDestroy cancels requests by this tag.
        requestClient.setRequestTag("MODIFY_PASSWORD");
        requestClient.setListener(new ModifyPasswordRequestCallback(this, y));
    }

    // Validates the form and submits either with the old password (type 1) or the verify code (type 2)
    static void submitPassword(modify_Password_Activity activity) {
        // A phone-mode user with no verifyInfo has no code to check against, so nothing else is
        // validated.
        if (Mtq_Application.userInfo.getLoginType().equals("2") && !Mtq_Application.userInfo.getPhone().equals("no")
                && (activity.verifyInfo == null || activity.verifyInfo.equals(""))) {
            activity.messageView.setText("请先获取验证码");
        } else {
            int type = 1;
            // The mode comes from the old-password field's visibility set in onCreate: visible
            // means type 1, hidden means code mode and type 2.
            if (activity.oldPasswordEdit.getVisibility() == View.VISIBLE) {
                activity.oldPassword = activity.oldPasswordEdit.getText().toString();
                if (activity.oldPassword.equals("")) {
                    activity.messageView.setText("请输入旧密码");
                    return;
                }
            } else {
                activity.verifyCode = activity.verifyCodeEdit.getText().toString();
                if (activity.verifyCode == null || "".equals(activity.verifyCode)) {
                    activity.messageView.setText("请输入验证码");
                    return;
                }
                // For example, a 5-character code stops here.
                if (activity.verifyCode.length() != 6) {
                    activity.messageView.setText("验证码的长度为6个字符");
                    return;
                }
                type = 2;
            }
            activity.newPassword = activity.newPasswordEdit.getText().toString();
            if (activity.newPassword.equals("")) {
                activity.messageView.setText("请输入新密码");
            } else {
                // Length 6 to 16 and the alphanumeric rule are tested together, so every failure
                // shows the same message; for example, abc12 (5 characters) lands here.
                if (activity.newPassword.length() < 6 || activity.newPassword.length() > 16 || !AppUtils.isAlphanumeric(activity.newPassword)) {
                    activity.messageView.setText("新密码的长度为6到16位数字或字母");
                    return;
                }
                String confirmPassword = activity.confirmPasswordEdit.getText().toString();
                if (confirmPassword.equals("")) {
                    activity.messageView.setText("请输入确认密码");
                } else {
                    if (confirmPassword.length() < 6 || confirmPassword.length() > 16 || !AppUtils.isAlphanumeric(confirmPassword)) {
                        activity.messageView.setText("新密码的长度为6到16位数字或字母");
                        return;
                    }
                    if (activity.newPassword.length() < 6) {
                        activity.messageView.setText("请输入6-16位字符的新密码");
                    } else if (confirmPassword.length() < 6) {
                        activity.messageView.setText("请输入6-16位字符的确认密码");
                    } else if (!confirmPassword.equals(activity.newPassword)) {
                        activity.messageView.setText("新密码和确认密码不同");
                    } else {
                        // Both modes use callback code 200.
                        activity.sendRequest(type, 200);
                    }
                }
            }
        }
    }

    static void requestVerifyCode(modify_Password_Activity activity) {
        // Code requests use x = 0 and callback code 999, which keeps their reply apart from the
        // submit reply (200).
        activity.sendRequest(0, 999);
    }

    static void startCountdown(modify_Password_Activity activity) {
        // The button is greyed before the countdown thread starts.
        activity.verifyCodeButton.setTextColor(Color.rgb(165, 165, 165));
        new Thread(new ModifyPasswordCountdown(activity)).start();
    }

    // Lets the running countdown end on its next tick
    static int endCountdown(modify_Password_Activity activity) {
        activity.countdown = 1;
        return 1;
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password_layout);
        context = this;
        Mtq_Application.pendingList.add(this);

        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
        TextView titleText = (TextView) findViewById(R.id.tv_title_text);
        titleText.setText(title);
        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);
        ImageView imageBtn = (ImageView) findViewById(R.id.image_btn);
        imageBtn.setOnClickListener(clickListener);
        // The right-hand title button gets the listener but is INVISIBLE, so it keeps its space in
        // the title bar.
        imageBtn.setVisibility(View.INVISIBLE);
        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        int statusBarHeight = AppUtils.getStatusBarHeight(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
            statusLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
        findViewById(R.id.btn_login).setOnClickListener(clickListener);
        usernameView = (TextView) findViewById(R.id.tv_username);
        messageView = (TextView) findViewById(R.id.tv_message);
        oldPasswordEdit = (EditText) findViewById(R.id.edit_old);
        newPasswordEdit = (EditText) findViewById(R.id.edit_new1);
        confirmPasswordEdit = (EditText) findViewById(R.id.edit_new2);
        verifyCodeEdit = (EditText) findViewById(R.id.edit_verify_code);
        verifyCodeButton = (TextView) findViewById(R.id.tv_verity_code);
        verifyCodeButton.setOnClickListener(clickListener);
        verifyLayout = (LinearLayout) findViewById(R.id.layout_verify_show);

        // The same login-type test as in submitPassword decides the mode. Phone users see their
        // number and the code row with no old-password field, and everyone else gets only the
        // old-password field.
        if (Mtq_Application.userInfo.getLoginType().equals("2") && !Mtq_Application.userInfo.getPhone().equals("no")) {
            username = Mtq_Application.userInfo.getPhone();
            usernameView.setText(username);
            usernameView.setVisibility(View.VISIBLE);
            verifyLayout.setVisibility(View.VISIBLE);
            oldPasswordEdit.setVisibility(View.GONE);
        } else {
            oldPasswordEdit.setVisibility(View.VISIBLE);
            usernameView.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.GONE);
        }

        // Observes the SMS content URI and its descendants, with ModifyPasswordSmsCallback as
        // listener. onDestroy must unregister it so no callbacks reach a destroyed screen.
        smsObserver = new SmsObserver(new Handler(), context);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        smsObserver.setListener(new ModifyPasswordSmsCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late reply from reaching the destroyed screen through its
        // callback.
        if (requestClient != null) {
            requestClient.cancelRequests("MODIFY_PASSWORD");
            requestClient = null;
        }
        getContentResolver().unregisterContentObserver(smsObserver);
        Mtq_Application.pendingList.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The page name must match the one passed to onPageStart in onResume for the two calls to
        // pair up.
        MobclickAgent.onPageEnd("modify_Password_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("modify_Password_Activity");
    }
}
