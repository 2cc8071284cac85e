/*
 * Robolectric tests walk the settings, feedback, message and VIP purchase screens. Each flow
 * clicks a screen, takes the Intent it started with next(...) and builds the following activity
 * from that Intent, so every screen gets the extras the previous one put there. Asynchronous
 * replies are awaited with waitFor on adapters, visibility, dialogs or isFinishing. The outcome is
 * checked in Mtq_Application.userInfo, toasts, the message list or the trade history list. Every
 * test starts from the state UserCenterJobsTest.startApp prepares in setUp.
 */
package com.welnorex.weather.mtq.usercenter;

import static com.welnorex.weather.TestSupport.waitFor;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.click;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.next;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.open;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.registerByPhone;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.text;
import static com.welnorex.weather.mtq.usercenter.UserCenterJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.ExtraCodeInfo;
import com.welnorex.weather.model.WeatherDetail;
import com.welnorex.weather.mtq.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** issue 11, jobs 5-7: settings, messages and the VIP screens. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsVipJobsTest {

	@Before
	public void setUp() throws Exception {
		UserCenterJobsTest.startApp();
	}

	/** Job 5: settings clear the cache after asking, open feedback, about and its texts, and check for updates. */
	@Test
	public void settingsClearTheCacheAndOpenTheirScreens() throws Exception {
		File cached = new File(Mtq_Application.mtqDir, "cached.txt");
		cached.getParentFile().mkdirs();
		// The check passes whether the file is created now or is left from an earlier run, so the
		// clearing step always has a file to delete.
		assertTrue(cached.createNewFile() || cached.exists());
		System_Setting_Activity settings = open(System_Setting_Activity.class);
		click(settings, R.id.layout_qlhc);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否清除缓存文件？", shadowOf(ask).getMessage().toString());
		// The confirm action of the clear-cache dialog is its neutral button; the other buttons
		// would leave the file in place.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertTrue(waitFor(() -> !cached.exists()));
		// Deletion and the success toast are both awaited, because the clearing finishes after the
		// click returns.
		assertTrue(waitFor(() -> "缓存数据已成功清除".equals(ShadowToast.getTextOfLatestToast())));

		click(settings, R.id.layout_yhfk);
		assertEquals(User_Tickling_Activity.class.getName(), next(settings).getComponent().getClassName());
		click(settings, R.id.versionLayout);
		assertEquals("已经是最新版本了呢~", ShadowToast.getTextOfLatestToast());
		click(settings, R.id.layout_gywm);
		Intent about = next(settings);
		About_Us_Activity aboutUs = Robolectric.buildActivity(About_Us_Activity.class, about).setup().get();
		click(aboutUs, R.id.tv_ystk);
		Intent privacy = next(aboutUs);
		click(aboutUs, R.id.tv_mzsm);
		Intent disclaimer = next(aboutUs);
		// The user agreement page is opened directly with flag 1, since the two clicks above only
		// yield the privacy and disclaimer intents.
		Intent agreement = new Intent(aboutUs, Mtq_Text_Activity.class).putExtra("flag", 1);
		String[] texts = new String[3];
		int i = 0;
		// Each page is built from its own intent and its text captured. The checks below need
		// every text longer than 20 characters and the three texts pairwise different, so each
		// intent selects a different document.
		for (Intent page : new Intent[] { privacy, agreement, disclaimer }) {
			Mtq_Text_Activity shown = Robolectric.buildActivity(Mtq_Text_Activity.class, page).setup().get();
			texts[i++] = text(shown, R.id.infoView);
		}
		for (String t : texts) {
			assertTrue(t.length() > 20);
		}
		assertFalse(texts[0].equals(texts[1]) || texts[1].equals(texts[2]) || texts[0].equals(texts[2]));
	}

	/** Job 5: feedback is sent and the screen closes; the server's thanks arrive among the messages (job 6). */
	@Test
	public void feedbackIsSentAndMessagesAreListed() throws Exception {
		registerByPhone();
		User_Tickling_Activity feedback = open(User_Tickling_Activity.class);
		type(feedback, R.id.edit_content, "预报很准");
		click(feedback, R.id.tv_submit);
		assertTrue(waitFor(() -> feedback.isFinishing()));

		User_message_Activity messages = open(User_message_Activity.class);
		assertTrue(waitFor(() -> messages.listView.isShown()));
		// Two entries are expected after the feedback; the first must be the feedback reply.
		assertEquals(2, messages.listView.getAdapter().getCount());
		View first = messages.listView.getAdapter().getView(0, null, messages.listView);
		assertTrue(UserCenterJobsTest.contains(first, "意见反馈"));
	}

	/** Job 7: value-added hub -> VIP products -> pay mode -> durations and amount -> UnionPay answers nothing: still no VIP; the order is in the bills. */
	@Test
	public void vipPurchaseGoesToUnionPayAndStaysUnpaid() throws Exception {
		registerByPhone();
		User_zzfw_Activity hub = open(User_zzfw_Activity.class);
		assertEquals("服务到期时间：无", text(hub, R.id.tv_vipend_time));
		click(hub, R.id.btn_ok);
		User_VIP_Services_Activity services = Robolectric.buildActivity(User_VIP_Services_Activity.class, next(hub)).setup().get();
		// The product list loads from the server, so the test waits until the adapter exists and
		// holds both products.
		assertTrue(waitFor(() -> services.productList.getAdapter() != null && services.productList.getAdapter().getCount() == 2));
		View row = services.productList.getAdapter().getView(0, null, services.productList);
		assertTrue(UserCenterJobsTest.contains(row, "会员一个月"));
		click(services, R.id.tv_submit);
		Intent toPayMode = next(services);
		// Submit passes the first product to the pay-mode screen as the Serializable "info" extra.
		assertEquals("会员一个月", ((WeatherDetail) toPayMode.getSerializableExtra("info")).getName());

		User_Vip_PayMode_Activity payMode = Robolectric.buildActivity(User_Vip_PayMode_Activity.class, toPayMode).setup().get();
		GridView grid = (GridView) payMode.findViewById(R.id.pay_list);
		assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
		// UnionPay (code type 4)
		int unionPay = 0;
		while (!"4".equals(((ExtraCodeInfo) payMode.payModes.get(unionPay)).getCodeType())) {
			unionPay++;
		}
		// performItemClick with a null view fires the grid's item listener for that position,
		// which starts the next screen.
		grid.performItemClick(null, unionPay, 0);
		Intent toDredge = next(payMode);
		// The UnionPay entry hands pay_flag 3 to the duration screen.
		assertEquals(3, toDredge.getIntExtra("pay_flag", -1));

		User_Vip_Dredge_Activity dredge = Robolectric.buildActivity(User_Vip_Dredge_Activity.class, toDredge).setup().get();
		assertTrue(waitFor(() -> dredge.products != null));
		assertEquals("1个月", ((RadioButton) dredge.findViewById(R.id.rbtn_1)).getText().toString());
		assertEquals("12个月", ((RadioButton) dredge.findViewById(R.id.rbtn_2)).getText().toString());
		// With only two durations offered, the third radio button stays invisible. The preselected
		// one-month option totals 6.00.
		assertEquals(View.INVISIBLE, dredge.findViewById(R.id.rbtn_3).getVisibility());
		assertEquals("6.00", text(dredge, R.id.tv_total));
		assertEquals("立即支付", text(dredge, R.id.tv_pay));
		click(dredge, R.id.tv_pay);
		// The pay click shows a dialog while the order is made; the test waits for it to close
		// before checking what happened.
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		// the UnionPay stand-in starts no payment screen
		assertNull(shadowOf(dredge).getNextStartedActivity());
		// With no payment made, the account's VIP status stays "0".
		assertEquals("0", Mtq_Application.userInfo.getVipStatus());

		click(dredge, R.id.tv_btn);
		User_TradeHistory_Activity bills = Robolectric.buildActivity(User_TradeHistory_Activity.class, next(dredge)).setup().get();
		assertTrue(waitFor(() -> bills.historyList.isShown()));
		// Exactly one bill is expected: the order just created, marked unpaid.
		assertEquals(1, bills.historyList.getAdapter().getCount());
		View bill = bills.historyList.getAdapter().getView(0, null, bills.historyList);
		assertTrue(UserCenterJobsTest.contains(bill, "未支付"));
	}

	/** Pay orders carry a price: 12个月 (会员一年) shows 54.00, and its order, made for that product, costs 54.00 in the bills. */
	@Test
	public void vipOrderCostsTheAmountShown() throws Exception {
		registerByPhone();
		User_VIP_Services_Activity services = open(User_VIP_Services_Activity.class);
		assertTrue(waitFor(() -> services.products != null && services.products.size() == 2));
		click(services, R.id.tv_submit);
		User_Vip_PayMode_Activity payMode = Robolectric.buildActivity(User_Vip_PayMode_Activity.class, next(services)).setup().get();
		GridView grid = (GridView) payMode.findViewById(R.id.pay_list);
		assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
		// The first pay mode is taken, whatever it is; the checks below concern only the price of
		// the chosen duration.
		grid.performItemClick(null, 0, 0);
		User_Vip_Dredge_Activity dredge = Robolectric.buildActivity(User_Vip_Dredge_Activity.class, next(payMode)).setup().get();
		assertTrue(waitFor(() -> dredge.products != null));
		// An ACTION_UP at (1,1) with downTime and eventTime 0 is sent straight to the 12-month
		// button. The screen must then show 54.00 and hold productId "102".
		dredge.findViewById(R.id.rbtn_2).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals("54.00", text(dredge, R.id.tv_total));
		assertEquals("102", dredge.productId);
		click(dredge, R.id.tv_pay);
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		click(dredge, R.id.tv_btn);
		User_TradeHistory_Activity bills = Robolectric.buildActivity(User_TradeHistory_Activity.class, next(dredge)).setup().get();
		assertTrue(waitFor(() -> bills.historyList.isShown()));
		// The bill text must carry the same 54.00, so the order is priced from the chosen product.
		assertTrue(UserCenterJobsTest.contains(bills.historyList.getAdapter().getView(0, null, bills.historyList), "金额54.00元，未支付"));
	}

	/** Logged out, the VIP screens show the login link instead of the account, and it opens the login. */
	@Test
	public void vipScreensAskALoggedOutUserToLogIn() throws Exception {
		User_zzfw_Activity hub = open(User_zzfw_Activity.class);
		assertTrue(hub.findViewById(R.id.tv_login).isShown());
		// Logged out, the end-time label is empty, while a logged-in user without VIP reads
		// "服务到期时间：无".
		assertEquals("", text(hub, R.id.tv_vipend_time));
		click(hub, R.id.head_imageView);
		assertEquals(User_login_Activity.class.getName(), next(hub).getComponent().getClassName());
		User_VIP_Services_Activity services = open(User_VIP_Services_Activity.class);
		// The services screen has its own login entry, layout_islogout, which leads to the same
		// login screen.
		click(services, R.id.layout_islogout);
		assertEquals(User_login_Activity.class.getName(), next(services).getComponent().getClassName());
	}
}
