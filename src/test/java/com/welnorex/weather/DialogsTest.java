/*
 * Exercises the shared dialog helpers of Mtq_Application on a plain host activity, with the test
 * server running. It checks that showLoading replaces an earlier loading dialog and falls back to
 * a default text for an empty message. It checks that the login prompt's negative button starts
 * the login screen. It checks that the service popup shows its message, and that its second button
 * starts the service screen and closes the popup.
 */
package com.welnorex.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.usercenter.User_login_Activity;
import com.welnorex.weather.mtq.usercenter.User_zzfw_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs the whole app uses: loading, "please log in", and the service popup. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Test
	public void loadingLoginAndServiceDialogsShowAndLeadOn() throws Exception {
		TestSupport.startServer();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();

		// one loading dialog at a time, default text when none is given
		Mtq_Application.showLoading(host, null, "");
		Dialog first = ShadowDialog.getLatestDialog();
		assertEquals("玩命加载中...", ((TextView) first.findViewById(R.id.dialog_txt)).getText().toString());
		Mtq_Application.showLoading(host, null, "下载中...");
		Dialog second = ShadowDialog.getLatestDialog();
		// The second showLoading call must dismiss the first dialog, not stack a new one on top of
		// it.
		assertFalse(first.isShowing());
		assertEquals("下载中...", ((TextView) second.findViewById(R.id.dialog_txt)).getText().toString());
		Mtq_Application.dismissLoading();
		assertFalse(second.isShowing());

		Mtq_Application.showLoginDialog(host, null);
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(login).getMessage().toString().contains("您还未登录"));
		login.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper, so work posted by the button click runs before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(User_login_Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		Mtq_Application.showGjfwPopup(host, host.getWindow().getDecorView(), "该服务需要开通");
		// The popup is read from the shared static field, because showGjfwPopup hands back
		// nothing.
		PopupWindow popup = Mtq_Application.loadingPopup;
		assertTrue(popup.isShowing());
		assertEquals("该服务需要开通", ((TextView) popup.getContentView().findViewById(R.id.tv_message)).getText().toString());
		popup.getContentView().findViewById(R.id.tv_2).performClick();
		assertEquals(User_zzfw_Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		// The same click must both start the activity and dismiss the popup.
		assertFalse(popup.isShowing());
	}
}
