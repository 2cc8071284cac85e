package com.welnorex.weather.mtq.usercenter;

import static com.welnorex.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.UserEndpoints;

/** issue 11, jobs 1-3: the user hub, the logins and the registrations. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

	static int serial = (int) (System.nanoTime() % 1000000);

	@Before
	public void setUp() throws Exception {
		startApp();
	}

	/** Starts the app as a person does, logged out. */
	static void startApp() throws Exception {
		TestSupport.startServer();
		// the app's start: the splash registers the device, then the main screen (the logins refresh its weather tab)
		Activity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Robolectric.buildActivity(MenuGroupFragmentActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// the server keeps the device's login from an earlier test: start logged out
		if (loggedIn()) {
			logOut();
		}
	}

	/** Logs out with the profile screen's button. */
	static void logOut() throws Exception {
		User_Information_Activity info = open(User_Information_Activity.class);
		click(info, R.id.tv_logout);
		assertTrue(waitFor(() -> info.isFinishing()));
		assertTrue(!loggedIn());
	}

	/** A phone number no other test used. */
	static String newPhone() {
		return "138" + String.format("%08d", serial++ % 100000000);
	}

	static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean loggedIn() {
		return "1".equals(Mtq_Application.userInfo.getLoginState());
	}

	/**
	 * Asks for a code for the phone by clicking the screen's button, waits until the screen holds the
	 * answer, and returns the code the server sent (no SMS here: the server keeps it).
	 */
	static String requestCode(Activity a, int button, String phone, BooleanSupplier answered) throws Exception {
		String before = UserEndpoints.codeFor(phone);
		click(a, button);
		assertTrue(waitFor(() -> UserEndpoints.codeFor(phone) != null && !UserEndpoints.codeFor(phone).equals(before)));
		assertTrue(waitFor(answered));
		return UserEndpoints.codeFor(phone);
	}

	/** Registers a new phone account through the phone registration screen (which logs it in). */
	static String registerByPhone() throws Exception {
		String phone = newPhone();
		User_Register_For_Verify_Activity reg = open(User_Register_For_Verify_Activity.class);
		type(reg, R.id.edit_phone, phone);
		String code = requestCode(reg, R.id.tv_verity_code, phone, () -> reg.testInfoText != null);
		type(reg, R.id.edit_verify_code, code);
		click(reg, R.id.tv_register);
		assertTrue(waitFor(() -> reg.isFinishing()));
		return phone;
	}

	/** Registers an account on the server, as the account registration screen does, and logs in on the password screen. */
	static void passwordLogin(String account, String password) throws Exception {
		User_login_Activity login = open(User_login_Activity.class);
		type(login, R.id.edit_accounts, account);
		type(login, R.id.edit_password, password);
		click(login, R.id.btn_login);
		assertTrue(waitFor(() -> login.isFinishing() || text(login, R.id.tv_message).length() > 0));
	}

	/** Whether a shown text of the view (or of its children) contains the words. */
	static boolean contains(View v, String words) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (contains(((ViewGroup) v).getChildAt(i), words)) {
					return true;
				}
			}
		}
		return false;
	}

	static Intent next(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	static String target(Activity a) {
		return next(a).getComponent().getClassName();
	}

	/** Job 1: the hub shows the login link while logged out, the account once logged in, and opens its screens. */
	@Test
	public void hubShowsTheAccountAndOpensItsScreens() throws Exception {
		User_Center_Activity hub = open(User_Center_Activity.class);
		assertEquals("立即登录", text(hub, R.id.nicheng));
		click(hub, R.id.loginLayout);
		assertEquals(User_login_Activity.class.getName(), target(hub));

		registerByPhone();
		hub = open(User_Center_Activity.class);
		assertEquals(Mtq_Application.userInfo.getNickname(), text(hub, R.id.nicheng));
		assertTrue(text(hub, R.id.nicheng).startsWith("用户"));
		assertTrue(hub.findViewById(R.id.tv_vip_layout).isShown());
		// no VIP: no end date
		assertEquals("", text(hub, R.id.tv_vip_time));
		click(hub, R.id.loginLayout);
		assertEquals(User_Information_Activity.class.getName(), target(hub));
		click(hub, R.id.image_setting);
		assertEquals(System_Setting_Activity.class.getName(), target(hub));
		click(hub, R.id.layout_vip);
		assertEquals(User_zzfw_Activity.class.getName(), target(hub));
		click(hub, R.id.layout_znxx);
		assertEquals(User_message_Activity.class.getName(), target(hub));
	}

	/** Job 2: password login; a wrong password or an unknown account shows the server's message, the right one logs in; QQ and Weibo reach no platform. */
	@Test
	public void passwordLoginShowsTheServersMessageThenLogsIn() throws Exception {
		String phone = newPhone();
		registerByAccount(phone);
		logOut();

		User_login_Activity login = open(User_login_Activity.class);
		type(login, R.id.edit_accounts, phone);
		type(login, R.id.edit_password, "wrong123");
		click(login, R.id.btn_login);
		assertTrue(waitFor(() -> text(login, R.id.tv_message).length() > 0));
		assertEquals("登陆用户名或者密码错误", text(login, R.id.tv_message));
		type(login, R.id.edit_accounts, newPhone());
		click(login, R.id.btn_login);
		assertTrue(waitFor(() -> text(login, R.id.tv_message).equals("该账号未注册")));

		click(login, R.id.image_login_qq);
		click(login, R.id.image_login_xlwb);
		assertTrue(!loggedIn());
		assertTrue(!login.isFinishing());

		type(login, R.id.edit_accounts, phone);
		type(login, R.id.edit_password, "abc123");
		click(login, R.id.btn_login);
		assertTrue(waitFor(() -> login.isFinishing()));
		assertTrue(loggedIn());
		assertEquals(phone, Mtq_Application.userInfo.getUserName());
	}

	/** Job 2: login with a code sent to the phone. */
	@Test
	public void smsCodeLoginLogsIn() throws Exception {
		String phone = newPhone();
		User_Login_For_Verify_Activity login = open(User_Login_For_Verify_Activity.class);
		type(login, R.id.edit_accounts, phone);
		String code = requestCode(login, R.id.tv_getyzm, phone, () -> login.testInfo != null);
		type(login, R.id.edit_verify, code);
		click(login, R.id.btn_login);
		assertTrue(waitFor(() -> login.isFinishing()));
		assertTrue(loggedIn());
		assertEquals(phone, Mtq_Application.userInfo.getPhone());
	}

	/** Job 3: register by phone and code, then logged in with that phone. */
	@Test
	public void registerByPhoneAndCodeLogsIn() throws Exception {
		String phone = registerByPhone();
		assertTrue(loggedIn());
		assertEquals(phone, Mtq_Application.userInfo.getPhone());
	}

	/** Registers an account and password on the account registration screen (which logs it in). */
	static void registerByAccount(String account) throws Exception {
		User_Register_For_Account_Activity reg = open(User_Register_For_Account_Activity.class);
		type(reg, R.id.edit_user_name, account);
		type(reg, R.id.edit_password, "abc123");
		type(reg, R.id.edit_new_password, "abc123");
		click(reg, R.id.tv_register);
		assertTrue(waitFor(() -> reg.isFinishing()));
	}

	/** Job 3: register by account (email) and password, then logged in with it. */
	@Test
	public void registerByAccountLogsIn() throws Exception {
		String email = "u" + newPhone() + "@example.com";
		registerByAccount(email);
		assertTrue(loggedIn());
		assertEquals(email, Mtq_Application.userInfo.getUserName());
		assertEquals(email, Mtq_Application.userInfo.getEmail());
	}

	/** Job 3: forgot password: a code to the phone sets a new password, which then logs in. */
	@Test
	public void forgotPasswordSetsANewPassword() throws Exception {
		String phone = registerByPhone();
		logOut();

		Forgot_Password_Activity fp = open(Forgot_Password_Activity.class);
		type(fp, R.id.edit_phone, phone);
		String code = requestCode(fp, R.id.tv_verity_code, phone, () -> fp.info != null);
		type(fp, R.id.edit_verify_code, code);
		type(fp, R.id.edit_password, "new123");
		type(fp, R.id.edit_new_password, "new123");
		click(fp, R.id.tv_phone_submit);
		assertTrue(waitFor(() -> fp.isFinishing()));

		passwordLogin(phone, "new123");
		assertTrue(loggedIn());
	}

	/** Forgot password by e-mail: an empty or invalid address is refused; an account's address gets the mail. */
	@Test
	public void forgotPasswordByEmailSendsTheMail() throws Exception {
		String email = "u" + newPhone() + "@example.com";
		registerByAccount(email);
		Forgot_Password_Activity fp = open(Forgot_Password_Activity.class);
		click(fp, R.id.ly_btn_email);
		click(fp, R.id.tv_email_submit);
		assertEquals("请输入邮箱/手机号码", text(fp, R.id.tv_email_log));
		type(fp, R.id.edit_email, "abc");
		click(fp, R.id.tv_email_submit);
		assertEquals("请输入有效的邮箱/手机号码", text(fp, R.id.tv_email_log));
		type(fp, R.id.edit_email, email);
		click(fp, R.id.tv_email_submit);
		assertTrue(waitFor(() -> text(fp, R.id.tv_email_log).contains(email)));
		assertTrue(fp.findViewById(R.id.layout_email_message).isShown());
		assertNotNull(UserEndpoints.mails.get(email));
	}

	/** The password login's own checks, in their order, before anything is sent. */
	@Test
	public void passwordLoginChecksItsInputFirst() throws Exception {
		User_login_Activity login = open(User_login_Activity.class);
		String[][] cases = { { "", "abc123", "请输入邮箱地址/手机号码" }, { "abc", "abc123", "请输入有效的邮箱地址/手机号码" },
				{ "13800138000", "", "请输入密码" }, { "13800138000", "abc", "密码长度为6-16位字符" },
				{ "a@b.com", "abc_123", "密码只支持数字和字母" } };
		for (String[] c : cases) {
			type(login, R.id.edit_accounts, c[0]);
			type(login, R.id.edit_password, c[1]);
			click(login, R.id.btn_login);
			assertEquals(c[2], text(login, R.id.tv_message));
			assertTrue(!login.loggingIn);
		}
	}

	/** Registration errors come back as the server's messages: a wrong code, an account that exists. */
	@Test
	public void registrationShowsTheServersErrors() throws Exception {
		String phone = newPhone();
		User_Register_For_Verify_Activity reg = open(User_Register_For_Verify_Activity.class);
		type(reg, R.id.edit_phone, phone);
		String code = requestCode(reg, R.id.tv_verity_code, phone, () -> reg.testInfoText != null);
		type(reg, R.id.edit_verify_code, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.tv_register);
		assertTrue(waitFor(() -> text(reg, R.id.tv_message).equals("验证码输入错误")));
		assertTrue(!loggedIn());

		String email = "u" + newPhone() + "@example.com";
		registerByAccount(email);
		logOut();
		User_Register_For_Account_Activity again = open(User_Register_For_Account_Activity.class);
		type(again, R.id.edit_user_name, email);
		type(again, R.id.edit_password, "abc123");
		type(again, R.id.edit_new_password, "abc123");
		click(again, R.id.tv_register);
		assertTrue(waitFor(() -> text(again, R.id.tv_message).equals("注册账号已经存在")));
		assertTrue(!loggedIn());
	}
}
