/*
 * Runs the email or mobile-number registration screen. register() normalises and checks the typed
 * account name and the two password fields, and shows the first failure in messageView. If every
 * check passes, it posts a registration request under the REGISTER tag. autoLogin() later reuses
 * the userName, password and accountType that register() stored and posts a login under the LOGIN
 * tag. The activity is added to the shared pendingList on create and removed on destroy, and
 * onDestroy cancels any outstanding requests under both tags.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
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
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class User_Register_For_Account_Activity extends SwipeBackActivity {

    Context context;
    private final String title = "用户注册";
    private LinearLayout rootLayout;

    ImageRequester apiRequest;
    private final int defaultCode = 0;
    /**
     * Request tags: index 0 tags the registration post and index 1 tags the auto-login post, and
     * onDestroy cancels by every entry here.
     */
    final String[] actionNames = new String[]{
            "REGISTER",     //注册账号
            "LOGIN",        //登录
    };
    HashMap params;
    TextView messageView;//状态框
    EditText userNameInput, passwordInput, newPasswordInput;
    /**
     * register() uses these by index: 0 empty name, 1 invalid name, 2 empty password, 3 empty
     * confirmation, 4 and 5 length errors for password and confirmation, 6 mismatch, 7 in
     * progress, 8 no network.
     */
    final String[] messages = new String[]{
            "请输入邮箱地址/手机号码",
            "请输入有效的邮箱地址/手机号码",
            "请输入密码",
            "请输入确认密码",
            "密码长度为6-16字符之间",
            "密码长度为6-16字符之间 ",
            "两次输入的密码不一致",
            "正在注册...",
            "设备无网络连接，请检查网络设置",}; // 错误提示
    String[] logLevels = new String[]{
            "info",         //信息
            "status",       //状态
            "error",        //错误反馈
    };
    /**
     * register() fills these only after the name passes validation, and autoLogin() reads them, so
     * autoLogin is only meaningful after a register() call got that far.
     */
    String userName, password, accountType;

    public final void showMessage(String msg) {
        messageView.setText(msg);
    }

    // 注册成功后用当前账号自动登录
    void autoLogin() {
        // Unlike register(), this keeps an existing requester and creates one only when none
        // exists, then posts the same four fields to the password-login endpoint.
        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
        if (apiRequest == null) {
            apiRequest = new ImageRequester(context);
        }
        Map map = new HashMap();
        map.put("user", userName);
        map.put("password", password);
        map.put("token", Mtq_Application.deviceId);
        map.put("type", accountType);
        apiRequest.postRequest(ApiEndpoints.loginByPassword(), map);
        apiRequest.setRequestTag(actionNames[1]);
        apiRequest.setListener(new RegisterAccountSubmitCallback(this));
    }

    // 校验输入并提交账号注册；手机号类型为"1"，邮箱类型为"2"
    void register() {
        userName = userNameInput.getText().toString().replace(" ", "");
        userName = userName.toLowerCase();
        password = passwordInput.getText().toString();
        String confirmPassword = newPasswordInput.getText().toString();
        if (userName == null || "".equals(userName)) {
            messageView.setText(messages[0]);
            return;
        }
        // An all-digit name must pass the mobile check and becomes type "1"; any other name must
        // pass the email check and becomes type "2". Either failure shows messages[1].
        if (AppUtils.isNumeric(userName)) {
            if (!AppUtils.isMobileNumber(userName)) {
                messageView.setText(messages[1]);
                return;
            }
            accountType = "1";
        } else {
            if (!AppUtils.isEmail(userName)) {
                messageView.setText(messages[1]);
                return;
            }
            accountType = "2";
        }
        if (password == null || "".equals(password)) {
            messageView.setText(messages[2]);
            return;
        }
        // Bounds are inclusive: a 5-character password is rejected, and both 6 and 16 characters
        // pass.
        if (password.length() < 6 || password.length() > 16) {
            messageView.setText(messages[4]);
            return;
        }
        if (!AppUtils.isLetterOrDigit(password)) {
            messageView.setText("请输入数字或字母");
            return;
        }
        // The confirmation field is checked for emptiness, then character set, then length. The
        // equality test with the password comes last, so it only runs when both fields are
        // individually valid.
        if (confirmPassword == null || "".equals(confirmPassword)) {
            messageView.setText(messages[3]);
            return;
        }
        if (!AppUtils.isLetterOrDigit(confirmPassword)) {
            messageView.setText("请输入数字或字母");
            return;
        }
        if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
            messageView.setText(messages[5]);
            return;
        }
        if (!password.equals(confirmPassword)) {
            messageView.setText(messages[6]);
            return;
        }
        // The in-progress text is shown first and is overwritten by messages[8] if there is no
        // network, in which case nothing is sent.
        messageView.setText(messages[7]);
        if (!AppUtils.isNetworkAvailable(this)) {
            messageView.setText(messages[8]);
            return;
        }
        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
        // Each submission gets a fresh requester, and the registration response is handled by
        // RegisterAccountInfoCallback.
        apiRequest = new ImageRequester(context);
        Map map = new HashMap();
        map.put("user", userName);
        map.put("password", password);
        map.put("token", Mtq_Application.deviceId);
        map.put("type", accountType);
        apiRequest.postRequest(ApiEndpoints.registerByPassword(), map);
        apiRequest.setRequestTag(actionNames[0]);
        apiRequest.setListener(new RegisterAccountInfoCallback(this));
    }

    Handler handler = new RegisterAccountHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_for_account_activity);

        context = this;
        // Registered in the shared pendingList here and removed again in onDestroy.
        Mtq_Application.pendingList.add(this);

        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));

        //-- 公共头部
        ((TextView) findViewById(R.id.tv_title_text)).setText(title);
        findViewById(R.id.title_back_finish).setOnClickListener(clickListener);

        //-- 去掉右侧按钮
        ImageView rightButton = (ImageView) findViewById(R.id.image_btn);
        rightButton.setOnClickListener(clickListener);
        rightButton.setVisibility(View.INVISIBLE);


        //状态栏高度
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = AppUtils.getStatusBarHeight(context);
        // On KitKat and later the status bar is made translucent, and statusLayout is resized to
        // the status bar height so the header sits below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusLayout.setLayoutParams(params);
        }



        findViewById(R.id.tv_verify_register).setOnClickListener(clickListener);    //验证码/手机号码注册

        //-- 注册、免责声明、隐私条款
        findViewById(R.id.tv_register).setOnClickListener(clickListener);
        findViewById(R.id.tv_mzsm).setOnClickListener(clickListener);
        findViewById(R.id.tv_ystk).setOnClickListener(clickListener);

        //-- 提示信息
        messageView = (TextView) findViewById(R.id.tv_message);

        //-- 邮件注册
        userNameInput = (EditText) findViewById(R.id.edit_user_name);
        passwordInput = (EditText) findViewById(R.id.edit_password);
        newPasswordInput = (EditText) findViewById(R.id.edit_new_password);
        // Each field gets its own watcher bound to that field.
        userNameInput.addTextChangedListener(new RegisterAccountTextWatcher(this, userNameInput));
        passwordInput.addTextChangedListener(new RegisterAccountTextWatcher(this, passwordInput));
        newPasswordInput.addTextChangedListener(new RegisterAccountTextWatcher(this, newPasswordInput));
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when onCreate
     * attaches it to the views.
     */
    View.OnClickListener clickListener = new RegisterAccountClickListener(this);

    @Override
    protected void onDestroy() {
        // Outstanding requests under each tag are cancelled before the requester is dropped, so a
        // REGISTER or LOGIN request still in flight is cancelled rather than completing after the
        // screen is gone.
        for (int i = 0; i < actionNames.length; i++) {
            if (apiRequest != null) {
                apiRequest.cancelRequests(actionNames[i]);
            }
        }
        apiRequest = null;

        Mtq_Application.pendingList.remove(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        // The page name here matches the one started in onResume, so the analytics page-start and
        // page-end calls pair up.
        MobclickAgent.onPageEnd("User_Register_For_Account_Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("User_Register_For_Account_Activity");
    }
}
