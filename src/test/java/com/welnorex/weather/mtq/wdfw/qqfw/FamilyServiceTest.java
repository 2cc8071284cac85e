/*
 * Drives the family-service screens against the test server: the service list, the service form
 * with its city pickers and search, the payment hand-off and a service's log. setUp simulates a
 * fresh install by resetting the statics and running the splash, which registers the device before
 * the main screen is built. Tests that save log in first with a new phone number and the code the
 * server issued for it; the form's city pickers are started for a result, so the tests build each
 * picker and pass its result back with receiveResult.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import static com.welnorex.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.usercenter.User_Login_For_Verify_Activity;
import com.welnorex.weather.pay.Vip_service_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.UserEndpoints;

/** The family service of the services tab: its list behind the login, a service's settings, its log, the city pickers. */
@RunWith(RobolectricTestRunner.class)
public class FamilyServiceTest {

	/**
	 * The seed comes from the clock so that phone numbers differ between runs; each login
	 * increments it.
	 */
	static int serial = (int) (System.nanoTime() % 1000000);
	MenuGroupFragmentActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// statics an earlier test of this JVM left behind: its device (still logged in on the server), its user
		// and its open loading dialog; each test is a new install
		Mtq_Application.deviceId = java.util.UUID.randomUUID().toString();
		// A fresh user object drops any login state left by an earlier test.
		Mtq_Application.userInfo = new com.welnorex.weather.model.WeatherData();
		java.lang.reflect.Field loading = Mtq_Application.class.getDeclaredField("loadingDialog");
		loading.setAccessible(true);
		loading.set(null, null);
		// the app's start: the splash registers the device, then the main screen
		Activity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The splash is done registering the device once it starts its next screen.
		assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
		// Intents the splash started are cleared so that later next() calls only see new ones.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main = Robolectric.buildActivity(MenuGroupFragmentActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The services tab's family-service tile. */
	ActivityController<QQFW_ITEM_Activity> openFamilyService() {
		main.findViewById(R.id.menuLayout1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Both the application's and the main screen's queues of started intents are emptied, so
		// next() reads the tile's intent.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		main.serviceFragment.getView().findViewById(R.id.wdfw_cordial_service).performClick();
		return next(main, QQFW_ITEM_Activity.class);
	}

	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Logs in with a new phone number and the code the server sent it, on the app's login-by-code screen. */
	static void logIn() throws Exception {
		// The serial becomes eight zero-padded digits after 139, for example 4217 gives
		// 13900004217.
		String phone = "139" + String.format("%08d", serial++ % 100000000);
		User_Login_For_Verify_Activity login = Robolectric.buildActivity(User_Login_For_Verify_Activity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_accounts)).setText(phone);
		login.findViewById(R.id.tv_getyzm).performClick();
		TextView message = login.findViewById(R.id.tv_message);
		// The message text changes only once the server has answered the code request.
		assertTrue(waitFor(() -> message.getText().toString().startsWith("验证码已下发")));
		((EditText) login.findViewById(R.id.edit_verify)).setText(UserEndpoints.codeFor(phone));
		login.findViewById(R.id.btn_login).performClick();
		// A login state of "1" on the shared user info means the login finished.
		assertTrue(waitFor(() -> "1".equals(Mtq_Application.userInfo.getLoginState())));
	}

	/** Fills a new service's form and saves it (save and pay); the city comes from the hot-city grid. */
	static Intent fillAndSave(QQFW_ITEM_Activity list, String receiver) throws Exception {
		list.findViewById(R.id.imgage_add).performClick();
		QQFW_SZ_Activity sz = next(list, QQFW_SZ_Activity.class).get();
		((EditText) sz.findViewById(R.id.edit_tel)).setText("13912345678");
		sz.findViewById(R.id.image_csxz).performClick();
		// The city picker is started for a result, so it is built from that request and its answer
		// is delivered back by hand.
		Intent pick = shadowOf(sz).getNextStartedActivityForResult().intent;
		QQFW_SelectCityActivity select = Robolectric.buildActivity(QQFW_SelectCityActivity.class, pick).setup().get();
		assertTrue(waitFor(() -> select.cityAdapter != null && select.cityGrid.getChildCount() > 1));
		select.cityGrid.performItemClick(select.cityGrid.getChildAt(1), 1, 1);
		assertTrue(select.isFinishing());
		// receiveResult hands the picker's result code and data to the form, as the system would
		// on return.
		shadowOf(sz).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		((EditText) sz.findViewById(R.id.edit_shou)).setText(receiver);
		((EditText) sz.findViewById(R.id.edit_fa)).setText("小明");
		// tv_shcg selects a service item; the one-day option chosen next is its duration.
		sz.findViewById(R.id.tv_shcg).performClick();
		((android.widget.RadioButton) sz.findViewById(R.id.check_oneday)).setChecked(true);
		sz.findViewById(R.id.tv_SaveAndPay).performClick();
		assertTrue(waitFor(sz::isFinishing));
		Intent next;
		// Saving may also have started picker screens, so intents whose class mentions SelectCity
		// are skipped. The loop stops at the first other intent, the payment screen, or at null.
		while ((next = shadowOf(sz).getNextStartedActivity()) != null && next.getComponent().getClassName().contains("SelectCity")) {
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return next;
	}

	/** Job: logged out the list asks nothing; logged in, a new service is saved, goes to payment and waits unpaid in the list. */
	@Test
	public void addServiceGoesToPaymentAndWaitsUnpaid() throws Exception {
		ActivityController<QQFW_ITEM_Activity> listCtl = openFamilyService();
		QQFW_ITEM_Activity list = listCtl.get();
		// The wait only gives the list time to settle; the assertion after it is what checks that
		// the logged-out list shows the no-data view.
		waitFor(() -> list.noDataView.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, list.noDataView.getVisibility());
		logIn();
		Intent pay = fillAndSave(list, "奶奶");
		assertEquals(Vip_service_Activity.class.getName(), pay.getComponent().getClassName());
		listCtl.pause().resume();
		assertTrue(waitFor(() -> list.serviceItems.size() == 1 && list.checkingListView.getChildCount() == 1));
		assertEquals(View.VISIBLE, list.unpaidText.getVisibility());
		View row = list.checkingListView.getChildAt(0);
		assertEquals("奶奶", ((TextView) row.findViewById(R.id.titleTxtView)).getText().toString());
		assertEquals("未支付", ((TextView) row.findViewById(R.id.timeTxtView)).getText().toString());
		// The payment intent carries the new service's id, the same id the list reads back from
		// the server.
		assertEquals(pay.getStringExtra("serviceid"), ((java.util.HashMap) list.serviceItems.get(0)).get("id"));
		// its row's pay button (the phone is bound) leads to payment again
		row.findViewById(R.id.checkView).performClick();
		// The pay button goes straight to payment here, since the phone is bound after logging in
		// with it.
		Intent payAgain = shadowOf(list).getNextStartedActivity();
		assertEquals(Vip_service_Activity.class.getName(), payAgain.getComponent().getClassName());
		assertEquals(pay.getStringExtra("serviceid"), payAgain.getStringExtra("serviceid"));
	}

	/** Edit a service from its row: its details come back; a city found by search and a new receiver are saved. Its log (unpaid: nothing sent) is empty. */
	@Test
	public void editServiceWithSearchedCityAndOpenItsLog() throws Exception {
		ActivityController<QQFW_ITEM_Activity> listCtl = openFamilyService();
		QQFW_ITEM_Activity list = listCtl.get();
		logIn();
		fillAndSave(list, "外婆");
		listCtl.pause().resume();
		assertTrue(waitFor(() -> list.checkingListView.getChildCount() == 1));
		// an unpaid service's row has no log link (only paid and expired ones do): its log opens as that link opens it
		Intent logIntent = new Intent(list, QQFW_History_List_Activity.class).putExtra("title", "外婆")
				.putExtra("serviceId", (String) ((java.util.HashMap) list.serviceItems.get(0)).get("id"));
		QQFW_History_List_Activity log = Robolectric.buildActivity(QQFW_History_List_Activity.class, logIntent).setup().get();
		// The title is the receiver's name with a fixed suffix, so "外婆" becomes "外婆记录".
		assertEquals("外婆记录", ((TextView) log.findViewById(R.id.tv_title_text)).getText().toString());
		assertTrue(waitFor(() -> "暂无记录".equals(log.tipsView.getText().toString())));

		list.checkingListView.getChildAt(0).findViewById(R.id.modifyView).performClick();
		QQFW_SZ_Activity sz = next(list, QQFW_SZ_Activity.class).get();
		// detailMap is set once the service's details have loaded; the fields are read only after
		// that.
		assertTrue(waitFor(() -> sz.detailMap != null));
		assertEquals("外婆", sz.receiverInput.getText().toString());
		assertEquals("13912345678", sz.phoneInput.getText().toString());
		assertTrue(sz.shcgCheckBox.isChecked() && sz.oneDayButton.isChecked());
		sz.findViewById(R.id.tv_city).performClick();
		Intent pick = shadowOf(sz).getNextStartedActivityForResult().intent;
		QQFW_SelectCityActivity select = Robolectric.buildActivity(QQFW_SelectCityActivity.class, pick).setup().get();
		select.findViewById(R.id.layout_find).performClick();
		// The search screen is itself started for a result by the picker, so results pass back in
		// two steps: search to picker, then picker to form.
		Intent search = shadowOf(select).getNextStartedActivityForResult().intent;
		QQFW_FindCityActivity find = Robolectric.buildActivity(QQFW_FindCityActivity.class, search).setup().get();
		((EditText) find.findViewById(R.id.editCityView1)).setText("cheng");
		assertEquals(1, find.cityList.getAdapter().getCount());
		find.cityList.performItemClick(null, 0, 0);
		shadowOf(select).receiveResult(search, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
		assertTrue(select.isFinishing());
		shadowOf(sz).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("成都", sz.cityText.getText().toString());
		sz.receiverInput.setText("外公");
		// In this form, deleteView sends the edited service and finishes the screen; the list then
		// shows the new receiver.
		sz.findViewById(R.id.deleteView).performClick();
		assertTrue(waitFor(sz::isFinishing));
		listCtl.pause().resume();
		assertTrue(waitFor(() -> list.checkingListView.getChildCount() == 1 && "外公".equals(
				((TextView) list.checkingListView.getChildAt(0).findViewById(R.id.titleTxtView)).getText().toString())));
	}

	/** The form's checks, in order, each with its message and nothing sent; filled in while logged out, saving asks to log in. */
	@Test
	public void saveChecksTheFormThenTheLogin() throws Exception {
		QQFW_ITEM_Activity list = openFamilyService().get();
		list.findViewById(R.id.imgage_add).performClick();
		QQFW_SZ_Activity sz = next(list, QQFW_SZ_Activity.class).get();
		View save = sz.findViewById(R.id.tv_SaveAndPay);
		save.performClick();
		// Each message comes from one check, and the checks run in a fixed order: phone present,
		// phone valid, city, receiver, sender, a service chosen, then the login.
		assertEquals("请添加收件人的手机号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		sz.phoneInput.setText("12345");
		save.performClick();
		assertEquals("请添加正确的手机号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		sz.phoneInput.setText("13912345678");
		save.performClick();
		assertEquals("请添加收件人所在城市", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		sz.findViewById(R.id.image_csxz).performClick();
		Intent pick = shadowOf(sz).getNextStartedActivityForResult().intent;
		QQFW_SelectCityActivity select = Robolectric.buildActivity(QQFW_SelectCityActivity.class, pick).setup().get();
		assertTrue(waitFor(() -> select.cityAdapter != null && select.cityGrid.getChildCount() > 1));
		select.cityGrid.performItemClick(select.cityGrid.getChildAt(1), 1, 1);
		shadowOf(sz).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		save.performClick();
		assertEquals("请输入收件人的昵称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		sz.receiverInput.setText("奶奶");
		save.performClick();
		assertEquals("请输入发件人的昵称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		sz.senderInput.setText("小明");
		save.performClick();
		assertEquals("请选择一项服务", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// tv_lnbh chooses a different service item from the one used in fillAndSave; any single
		// choice passes the check.
		sz.findViewById(R.id.tv_lnbh).performClick();
		save.performClick();
		// With the form valid but no user logged in, saving raises a dialog instead of sending.
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The dialog's negative button is the one that leads to the login screen.
		dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(sz).getNextStartedActivity();
		assertEquals(com.welnorex.weather.mtq.usercenter.User_login_Activity.class.getName(), login.getComponent().getClassName());
		// The form stays open, so the user can return to it after logging in.
		assertTrue(!sz.isFinishing());
	}
}
