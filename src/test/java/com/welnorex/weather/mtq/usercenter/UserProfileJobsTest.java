/*
 * Robolectric tests drive the profile screen and the screens it starts: nickname and avatar
 * changes, phone and email binding, password changes, and the QQ and Weibo rows. Each test starts
 * from the app state made in setUp and registers an account through helpers shared with
 * UserCenterJobsTest. It then clicks views and uses waitFor until the asynchronous reply reaches
 * Mtq_Application.userInfo or the screen finishes. Screens an activity starts are read with
 * shadowOf(...).getNextStartedActivity() and built by hand with Robolectric. Picker and crop
 * results are handed back with receiveResult, so a flow across several screens runs in the order
 * the app itself would run it.
 */
package com.welnorex.weather.mtq.usercenter;

import static com.welnorex.weather.TestSupport.waitFor;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.click;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.loggedIn;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.logOut;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.newPhone;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.open;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.passwordLogin;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.registerByPhone;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.requestCode;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.text;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** issue 11, job 4: the profile screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test begins from the application state that
		// UserCenterJobsTest.startApp prepares.
		UserCenterJobsTest.startApp();
	}

	/**
	 * Clicks a view inside a popup's content view rather than an activity, for the nickname,
	 * avatar and unbind popups opened by the tests below.
	 */
	static void clickIn(View content, int id) {
		// performClick returns true only when a click listener handled the click, so a view
		// without a listener fails the test here instead of silently doing nothing.
		assertTrue(content.findViewById(id).performClick());
		// Idling the main looper runs the work the click posted before the caller checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Job 4: a new nickname is sent and shown. */
	@Test
	public void nicknameIsChanged() throws Exception {
		registerByPhone();
		User_Information_Activity info = open(User_Information_Activity.class);
		click(info, R.id.tv_nickname);
		// The nickname dialog is a popup window held in the activity's popupWindow field, so its
		// edit field and confirm button are looked up in its content view.
		View window = info.popupWindow.getContentView();
		((EditText) window.findViewById(R.id.tv_message)).setText("晴天" + newPhone().substring(7));
		// The name is read back from the field, so the later comparisons use exactly the text the
		// dialog holds.
		String name = ((EditText) window.findViewById(R.id.tv_message)).getText().toString();
		clickIn(window, R.id.tv_1);
		// The label changes only after the server's reply arrives, which is why the test polls
		// instead of asserting at once.
		assertTrue(waitFor(() -> name.equals(text(info, R.id.tv_nickname))));
		assertEquals(name, Mtq_Application.userInfo.getNickname());
	}

	/** Job 4: a built-in avatar is picked from the grid, sent, and kept. */
	@Test
	public void builtInAvatarIsPickedAndSent() throws Exception {
		registerByPhone();
		User_Information_Activity info = open(User_Information_Activity.class);
		click(info, R.id.linear_head_img);
		// The avatar chooser is shown in progressHolder, and its built-in option starts the grid
		// screen read on the next line.
		clickIn(info.progressHolder.getContentView(), R.id.linear_system_img);
		Intent grid = shadowOf(info).getNextStartedActivity();
		User_IconSet_Activity icons = Robolectric.buildActivity(User_IconSet_Activity.class, grid).setup().get();
		// The grid is clicked at position 2, and the assertions below expect headIndex "2", so the
		// stored index is the position of the clicked icon, with headType "1" marking a built-in
		// avatar.
		assertTrue(icons.iconItems[2].performClick());
		assertTrue(waitFor(() -> icons.isFinishing()));
		assertEquals("1", Mtq_Application.userInfo.getHeadType());
		assertEquals("2", Mtq_Application.userInfo.getHeadIndex());
	}

	/** Job 4: a gallery picture is cropped and uploaded (multipart), then shown as the avatar. */
	@Test
	public void galleryPictureIsCroppedAndUploaded() throws Exception {
		registerByPhone();
		// A 400x300 blue PNG is written to the app cache so the picker result below points at a
		// real, readable image file.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		User_Information_Activity info = open(User_Information_Activity.class);
		click(info, R.id.linear_head_img);
		clickIn(info.progressHolder.getContentView(), R.id.linear_pick_photo);
		Intent pick = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker's answer is a file Uri, and the screen must turn it into a file path and
		// start the crop screen with it in the "path" extra.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent clip = shadowOf(info).getNextStartedActivity();
		assertEquals(picture.getPath(), clip.getStringExtra("path"));

		// visible() attaches the crop screen to a window so its views are laid out before the
		// looper is idled and the sure button is clicked.
		ClipPictureActivity crop = Robolectric.buildActivity(ClipPictureActivity.class, clip).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		click(crop, R.id.sure);
		assertTrue(waitFor(() -> crop.isFinishing()));
		Intent result = shadowOf(crop).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The crop result is handed back to the profile screen as the answer to the crop request.
		// After this the avatar bitmap is set and the "saveHead" preferences hold headtype -1.
		// Because getInt defaults to 0, a missing key would fail the check.
		shadowOf(info).receiveResult(clip, Activity.RESULT_OK, result);
		assertNotNull(Mtq_Application.headBitmap);
		assertEquals(-1, info.getSharedPreferences("saveHead", 0).getInt("headtype", 0));
	}

	/** Binds a new phone on the phone binding screen, by a code; returns it. */
	static String bindPhone() throws Exception {
		String phone = newPhone();
		User_Phone_BindingActivity bind = open(User_Phone_BindingActivity.class);
		type(bind, R.id.edit_phone, phone);
		// The lambda tells the shared requestCode helper when this screen has received the
		// server's answer to the code request. The code it returns is then typed into the form.
		String code = requestCode(bind, R.id.tv_getyzm, phone, () -> bind.info != null);
		type(bind, R.id.edit_yzm, code);
		click(bind, R.id.tv_submit);
		// The binding screen closes itself once the server accepts phone and code, so isFinishing
		// marks success.
		assertTrue(waitFor(() -> bind.isFinishing()));
		return phone;
	}

	/** Job 4: a phone is bound by a code, and unbound again. */
	@Test
	public void phoneIsBoundAndUnbound() throws Exception {
		UserCenterJobsTest.registerByAccount("u" + newPhone() + "@example.com");
		String phone = bindPhone();
		assertEquals(phone, Mtq_Application.userInfo.getPhone());
		// "2" is the bind state the app stores for a bound phone.
		assertEquals("2", Mtq_Application.userInfo.getPhoneBindState());

		User_Information_Activity info = open(User_Information_Activity.class);
		// The screen masks the middle of the number: the first two and the last two characters
		// stay. For 13812345678 the expected text is "13******78".
		assertEquals(phone.substring(0, 2) + "******" + phone.substring(9), text(info, R.id.tv_bind_phone));
		click(info, R.id.bind_phone);
		clickIn(info.popupWindow.getContentView(), R.id.tv_1);
		// Unbinding leaves the phone as an empty string in userInfo, not null, so the test waits
		// for "".
		assertTrue(waitFor(() -> "".equals(Mtq_Application.userInfo.getPhone())));
	}

	/** A phone unbound on the profile screen is gone from the account: the next login shows none. */
	@Test
	public void unboundPhoneIsGoneAtTheNextLogin() throws Exception {
		String email = "u" + newPhone() + "@example.com";
		UserCenterJobsTest.registerByAccount(email);
		bindPhone();
		User_Information_Activity info = open(User_Information_Activity.class);
		click(info, R.id.bind_phone);
		clickIn(info.popupWindow.getContentView(), R.id.tv_1);
		assertTrue(waitFor(() -> "".equals(Mtq_Application.userInfo.getPhone())));
		logOut();
		passwordLogin(email, "abc123");
		assertTrue(loggedIn());
		// After a fresh password login the profile screen shows "绑定" again, so the unbinding
		// reached the server and was not only a local change.
		assertEquals("绑定", text(open(User_Information_Activity.class), R.id.tv_bind_phone));
	}

	/** Job 4: an email is sent its verification mail, and the screen closes after its countdown. */
	@Test
	public void emailBindingSendsTheMailAndCloses() throws Exception {
		registerByPhone();
		User_Email_BindingActivity bind = open(User_Email_BindingActivity.class);
		type(bind, R.id.edit_email, "me" + newPhone() + "@example.com");
		click(bind, R.id.tv_submit);
		// The mail-sent layout appears only after the server accepts the address. The next check
		// reads the address back from that layout.
		assertTrue(waitFor(() -> bind.emailLayout.isShown()));
		assertTrue(text(bind, R.id.tv_email_log).contains("@example.com"));
		assertTrue(waitFor(() -> bind.isFinishing()));
	}

	/** Job 4: a phone account changes its password with a code; the new one logs in. */
	@Test
	public void passwordIsChangedWithACode() throws Exception {
		String phone = registerByPhone();
		modify_Password_Activity change = open(modify_Password_Activity.class);
		String code = requestCode(change, R.id.tv_verity_code, phone, () -> change.verifyInfo != null);
		type(change, R.id.edit_verify_code, code);
		type(change, R.id.edit_new1, "xyz789");
		type(change, R.id.edit_new2, "xyz789");
		click(change, R.id.btn_login);
		assertTrue(waitFor(() -> change.isFinishing()));

		logOut();
		passwordLogin(phone, "xyz789");
		assertTrue(loggedIn());
	}

	/** An email account changes its password with the old one; a wrong old password shows the server's message. */
	@Test
	public void passwordIsChangedWithTheOldOne() throws Exception {
		String email = "u" + newPhone() + "@example.com";
		UserCenterJobsTest.registerByAccount(email);
		modify_Password_Activity change = open(modify_Password_Activity.class);
		assertTrue(change.findViewById(R.id.edit_old).isShown());
		type(change, R.id.edit_old, "nope123");
		type(change, R.id.edit_new1, "xyz789");
		type(change, R.id.edit_new2, "xyz789");
		click(change, R.id.btn_login);
		// The wrong old password keeps the screen open with the server's message. The retry below
		// reuses the new passwords already typed and changes only the old one.
		assertTrue(waitFor(() -> text(change, R.id.tv_message).equals("旧密码错误")));
		type(change, R.id.edit_old, "abc123");
		click(change, R.id.btn_login);
		assertTrue(waitFor(() -> change.isFinishing()));

		logOut();
		passwordLogin(email, "xyz789");
		assertTrue(loggedIn());
	}

	/** Unbound QQ and Weibo read "绑定", and a click goes to the platform (none reachable), not to the unbind window. */
	@Test
	public void unboundQqAndWeiboOfferBinding() throws Exception {
		registerByPhone();
		User_Information_Activity info = open(User_Information_Activity.class);
		assertEquals("绑定", text(info, R.id.tv_bind_qq));
		assertEquals("绑定", text(info, R.id.tv_bind_xlwb));
		click(info, R.id.bind_qq);
		click(info, R.id.bind_xlwb);
		// popupWindow stays null, so neither click built the unbind window that a bound account
		// would get.
		assertNull(info.popupWindow);
		assertEquals("绑定", text(info, R.id.tv_bind_qq));
	}

	/** The camera's picture (written where the screen asked) goes to the crop screen. */
	@Test
	public void cameraPictureGoesToTheCropScreen() throws Exception {
		registerByPhone();
		User_Information_Activity info = open(User_Information_Activity.class);
		click(info, R.id.linear_head_img);
		clickIn(info.progressHolder.getContentView(), R.id.linear_take_photo);
		Intent camera = shadowOf(info).getNextStartedActivity();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent carries the output Uri the screen chose. The test writes a JPEG there
		// itself, because no camera app answers, and creates the parent directory first because it
		// may not exist yet.
		File shot = new File(((Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(shot)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data Intent, so the screen must find the picture at the output
		// path it asked for. The crop intent's "path" is therefore compared with that file.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent clip = shadowOf(info).getNextStartedActivity();
		assertEquals(ClipPictureActivity.class.getName(), clip.getComponent().getClassName());
		assertEquals(shot.getPath(), clip.getStringExtra("path"));
	}
}
