package com.welnorex.weather.mtq.insurance.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.model.AppState;
import com.welnorex.weather.model.WeatherData;
import com.welnorex.weather.mtq.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsuranceJobsTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// as in a fresh process: the statics the app keeps do not outlive it
		Mtq_Application.userInfo = new WeatherData();
		Mtq_Application.appState = new AppState();
	}

	/** Posts a form to the server stand-in and returns its answer. */
	static String post(String url, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(got);
		}
		return got.toString("UTF-8");
	}

	/** Clicks the shown view whose text is the given one (the layouts wire their onClick names there). */
	static void click(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Registers an account on the server and logs this device in with it, handing the answer to the
	 * app's own parser as its login screen does.
	 */
	public static void logIn() throws Exception {
		String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
		post(ApiEndpoints.baseUrl + "user/registerByPassword", "user", phone, "password", "abc123");
		String answer = post(ApiEndpoints.loginByPassword(), "user", phone, "password", "abc123", "type", "2", "token",
				Mtq_Application.deviceId);
		assertNotNull(WeatherDataParser.parseUserInfo(answer));
		assertEquals("1", Mtq_Application.userInfo.getLoginState());
	}

	/** Job 1: the hub loads the price, keeps its entries behind the login check, and shows the terms pages. */
	@Test
	public void hubLoadsPriceGatesEntriesAndShowsTerms() throws Exception {
		TQBX_ITEM_Activity hub = Robolectric.buildActivity(TQBX_ITEM_Activity.class).setup().get();
		assertTrue(TestSupport.waitFor(() -> Mtq_Application.appState.getPrice() != null));
		assertEquals(Double.parseDouble(Mtq_Application.appState.getPrice()) > 0, true);
		// logged out: buying asks for a login instead
		click(hub, "购买保险");
		assertNull(shadowOf(hub).getNextStartedActivity());

		logIn();
		click(hub, "购买保险");
		assertEquals(TQBX_Buy_Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		click(hub, "保险详情");
		Intent terms = shadowOf(hub).getNextStartedActivity();
		TQBX_Details_Activity details = Robolectric.buildActivity(TQBX_Details_Activity.class, terms).setup().get();
		click(details, "国内旅游意外伤害保险条款");
		Intent page = shadowOf(details).getNextStartedActivity();
		assertEquals("file:///android_asset/accident.html", page.getStringExtra("loadUrl"));
		TQBX_WebView_Activity web = Robolectric.buildActivity(TQBX_WebView_Activity.class, page).setup().get();
		assertEquals("国内旅游意外伤害保险条款", ((TextView) web.findViewById(R.id.tv_title_text)).getText().toString());
		click(details, "理赔申请书");
		Intent form = shadowOf(details).getNextStartedActivity();
		TQBX_ClaimForm_Activity claimForm = Robolectric.buildActivity(TQBX_ClaimForm_Activity.class, form).setup().get();
		assertNotNull(claimForm);
	}

	/** Clicks the button with the given text in the latest dialog. */
	static void clickInDialog(String text) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		View v = find(d.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first row of a list that reacts to a click. */
	static View firstClickableRow(ViewGroup list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).hasOnClickListeners()) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Opens the buy form from the hub, picks a destination and dates, fills one insured person. */
	static TQBX_Buy_Activity openBuyForm() throws Exception {
		TQBX_ITEM_Activity hub = Robolectric.buildActivity(TQBX_ITEM_Activity.class).setup().get();
		assertTrue(TestSupport.waitFor(() -> Mtq_Application.appState.getPrice() != null));
		click(hub, "购买保险");
		TQBX_Buy_Activity buy = Robolectric.buildActivity(TQBX_Buy_Activity.class, shadowOf(hub).getNextStartedActivity())
				.setup().get();
		LinearLayout rows = buy.findViewById(R.id.insured_person_content);
		assertTrue(TestSupport.waitFor(() -> rows.getChildCount() == 1));

		// destination: city list -> scenic list -> back to the form
		buy.findViewById(R.id.tqbx_buy_address).performClick();
		Intent toCities = shadowOf(buy).getNextStartedActivity();
		TQBX_Buy_Ctiy_Activity_new cities = Robolectric.buildActivity(TQBX_Buy_Ctiy_Activity_new.class, toCities).setup()
				.get();
		assertTrue(TestSupport.waitFor(() -> cities.cityListView.isShown() && firstClickableRow(cities.cityListView) != null));
		firstClickableRow(cities.cityListView).performClick();
		Intent toScenics = shadowOf(cities).getNextStartedActivity();
		TQBX_Buy_Scenic_Activity_new scenics = Robolectric.buildActivity(TQBX_Buy_Scenic_Activity_new.class, toScenics)
				.setup().get();
		TestSupport.waitFor(() -> scenics.scenicListView.getChildCount() > 1);
		int first = scenics.scenicListView.getHeaderViewsCount() + 1;
		shadowOf(scenics.scenicListView).performItemClick(first);
		assertTrue(scenics.isFinishing());
		shadowOf(cities).receiveResult(toScenics, shadowOf(scenics).getResultCode(), shadowOf(scenics).getResultIntent());
		assertTrue(cities.isFinishing());
		shadowOf(buy).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		String address = ((TextView) buy.findViewById(R.id.tqbx_buy_address)).getText().toString();
		assertTrue(address, address.trim().length() > 0 && !address.contains("null"));

		// dates: start today, end as offered
		buy.findViewById(R.id.tqbx_buy_starttime).performClick();
		clickInDialog("确定");
		buy.findViewById(R.id.tqbx_buy_endtime).performClick();
		clickInDialog("确定");
		assertTrue(((TextView) buy.findViewById(R.id.tqbx_buy_effecttime)).getText().length() > 0);

		View row = rows.getChildAt(0);
		((EditText) row.findViewById(R.id.insured_person_name)).setText("张三");
		((EditText) row.findViewById(R.id.insured_person_idcard)).setText("11010519491231002X");
		((EditText) row.findViewById(R.id.insured_person_phone)).setText("13912345678");
		return buy;
	}

	/**
	 * Job 2: buying a policy: destination, dates, 1 to 5 insured persons with their total, the spot's forecast,
	 * then the confirm screen orders it by Alipay; the stand-in answers unpaid and the order is kept for a second
	 * payment.
	 */
	@Test
	public void buyFormOrdersAPolicyThatStaysUnpaid() throws Exception {
		logIn();
		TQBX_Buy_Activity buy = openBuyForm();
		double unit = Double.parseDouble(Mtq_Application.appState.getPrice());
		TextView price = buy.findViewById(R.id.tqbx_buy_price);
		LinearLayout rows = buy.findViewById(R.id.insured_person_content);
		for (int i = 0; i < 5; i++) {
			click(buy, "添加被保险人");
		}
		assertEquals(5, rows.getChildCount());
		assertEquals("最多只能添加五个被保险人", buy.tipsView.getText().toString());
		assertEquals("￥" + unit * 5, price.getText().toString());
		for (int i = 0; i < 4; i++) {
			click(buy, "删除被保险人");
		}
		assertEquals(1, rows.getChildCount());
		assertEquals(null, find(buy.getWindow().getDecorView(), "删除被保险人"));
		assertEquals("￥" + unit, price.getText().toString());

		// the spot's 7-day forecast, asked for when the destination was picked
		assertTrue(TestSupport.waitFor(() -> buy.weatherDays.size() >= 7));
		click(buy, "景区天气查询");
		assertTrue(buy.findViewById(R.id.ybHasDataView).isShown());
		assertTrue(((TextView) buy.findViewById(R.id.highTempView6)).getText().toString().endsWith("°"));

		click(buy, "下一步");
		Intent next = shadowOf(buy).getNextStartedActivity();
		assertEquals(TQBX_Confirm_Activity.class.getName(), next.getComponent().getClassName());
		TQBX_Confirm_Activity confirm = Robolectric.buildActivity(TQBX_Confirm_Activity.class, next).setup().get();
		assertEquals("￥" + unit, confirm.priceText.getText().toString());
		assertTrue(TestSupport.waitFor(() -> confirm.couponList.size() > 1));
		click(confirm, "支付宝支付");
		assertEquals("alipay", confirm.payMethod);
		click(confirm, "支付");
		assertTrue(TestSupport.waitFor(() -> TQBX_Confirm_Activity.isTwoStep));
		assertNotNull(confirm.policyId);
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	/** Orders a policy through the buy form and the confirm screen, paying by Alipay (the stand-in answers unpaid). */
	static TQBX_Confirm_Activity orderPolicy() throws Exception {
		TQBX_Buy_Activity buy = openBuyForm();
		click(buy, "下一步");
		TQBX_Confirm_Activity confirm = Robolectric
				.buildActivity(TQBX_Confirm_Activity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
		click(confirm, "支付宝支付");
		click(confirm, "支付");
		assertTrue(TestSupport.waitFor(() -> TQBX_Confirm_Activity.isTwoStep));
		return confirm;
	}

	/** The text views of a list row, in order. */
	static String rowText(View row) {
		StringBuilder b = new StringBuilder();
		if (row instanceof TextView && row.isShown()) {
			b.append(((TextView) row).getText()).append('|');
		}
		if (row instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
				b.append(rowText(((ViewGroup) row).getChildAt(i)));
			}
		}
		return b.toString();
	}

	static TQBX_ChitState_Activity openPolicyStates() throws Exception {
		TQBX_ITEM_Activity hub = Robolectric.buildActivity(TQBX_ITEM_Activity.class).setup().get();
		click(hub, "保单状态");
		TQBX_ChitState_Activity states = Robolectric
				.buildActivity(TQBX_ChitState_Activity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		ListView list = states.chitStateListView.getRefreshableView();
		TestSupport.waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
		System.out.println("DEBUG policies=" + states.policies.size() + " tips=" + states.tipsTextView.getText() + " count=" + list.getAdapter().getCount() + " children=" + list.getChildCount() + " shown=" + list.isShown() + " h=" + list.getHeight());
		assertTrue(TestSupport.waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0));
		return states;
	}

	/**
	 * Job 3: policy states: the unpaid policy is listed with its failed payment, pulling the list reloads it, and
	 * "buy now" repays it through the repay screens (the stand-in answers unpaid again).
	 */
	@Test
	public void unpaidPolicyIsListedAndRepaid() throws Exception {
		logIn();
		TQBX_Confirm_Activity confirm = orderPolicy();
		TQBX_ChitState_Activity states = openPolicyStates();
		ListView list = states.chitStateListView.getRefreshableView();
		View row = list.getChildAt(list.getHeaderViewsCount());
		System.out.println("DEBUG row=" + rowText(row));
		assertTrue(rowText(row), rowText(row).contains("支付失败|"));

		// pull to refresh: the list is emptied and loaded again
		states.onRefresh(states.chitStateListView);
		assertEquals(0, states.policies.size());
		assertTrue(TestSupport.waitFor(() -> states.policies.size() == 1 && states.chitStateListView.isShown()));

		row = list.getChildAt(list.getHeaderViewsCount());
		click(states, "立即购买");
		assertTrue(TestSupport.waitFor(() -> shadowOf(states).peekNextStartedActivity() != null));
		Intent repay = shadowOf(states).getNextStartedActivity();
		assertEquals(TQBX_TwoBuy_Activity.class.getName(), repay.getComponent().getClassName());
		TQBX_TwoBuy_Activity twoBuy = Robolectric.buildActivity(TQBX_TwoBuy_Activity.class, repay).setup().get();
		Intent pay = shadowOf(twoBuy).getNextStartedActivity();
		TQBX_TwoConfirm_Activity twoConfirm = Robolectric.buildActivity(TQBX_TwoConfirm_Activity.class, pay).setup().get();
		System.out.println("DEBUG twoConfirm=" + rowText(twoConfirm.getWindow().getDecorView()));
		TQBX_Confirm_Activity.isTwoStep = false;
		click(twoConfirm, "支付宝支付");
		click(twoConfirm, "支付");
		assertTrue(TestSupport.waitFor(() -> TQBX_Confirm_Activity.isTwoStep));
	}
}
