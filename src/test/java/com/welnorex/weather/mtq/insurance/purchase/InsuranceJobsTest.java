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
import com.welnorex.weather.model.BuyData;
import com.welnorex.weather.model.PolicyInfo;
import com.welnorex.weather.pay.PayConfig;
import com.welnorex.weather.pay.alipay.AlipayAnswers;
import com.welnorex.weather.pay.alipay.PayManager;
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
import org.robolectric.shadows.ShadowToast;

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
		// the claim form's image is saved to the gallery from the title bar's button
		click(claimForm, "保存");
		assertTrue(TestSupport.waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast())));
		click(claimForm, "保存");
		assertTrue(TestSupport.waitFor(() -> "图片已经保存过，请在相册中查看".equals(ShadowToast.getTextOfLatestToast())));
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
		return openBuyForm(false);
	}

	static TQBX_Buy_Activity openBuyForm(boolean startTomorrow) throws Exception {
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

		// dates: start today (or tomorrow, handed over as the picker's wheel gives it), end as offered
		if (startTomorrow) {
			String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new java.util.Date(System.currentTimeMillis() + 86400000L));
			new BuyTimePickedListener(buy).onTimePicked(tomorrow, R.id.tqbx_buy_starttime);
		} else {
			buy.findViewById(R.id.tqbx_buy_starttime).performClick();
			clickInDialog("确定");
		}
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
		return orderPolicy(false);
	}

	static TQBX_Confirm_Activity orderPolicy(boolean startTomorrow) throws Exception {
		TQBX_Buy_Activity buy = openBuyForm(startTomorrow);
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
		assertTrue(rowText(row), rowText(row).contains("支付失败|"));

		// pull to refresh: the list is emptied and loaded again
		states.onRefresh(states.chitStateListView);
		assertEquals(0, states.policies.size());
		assertTrue(TestSupport.waitFor(() -> states.policies.size() == 1 && states.chitStateListView.isShown()));

		click(states, "立即购买");
		assertTrue(TestSupport.waitFor(() -> shadowOf(states).peekNextStartedActivity() != null));
		Intent repay = shadowOf(states).getNextStartedActivity();
		assertEquals(TQBX_TwoBuy_Activity.class.getName(), repay.getComponent().getClassName());
		TQBX_TwoBuy_Activity twoBuy = Robolectric.buildActivity(TQBX_TwoBuy_Activity.class, repay).setup().get();
		Intent pay = shadowOf(twoBuy).getNextStartedActivity();
		assertEquals(confirm.policyId, ((BuyData) pay.getSerializableExtra("buyDataInfo")).getPolicyId());
		TQBX_TwoConfirm_Activity twoConfirm = Robolectric.buildActivity(TQBX_TwoConfirm_Activity.class, pay).setup().get();
		TQBX_Confirm_Activity.isTwoStep = false;
		click(twoConfirm, "支付宝支付");
		click(twoConfirm, "支付");
		assertTrue(TestSupport.waitFor(() -> TQBX_Confirm_Activity.isTwoStep));
	}

	/**
	 * Pays the confirm screen's order by test code: a payment as the confirm screen starts it, whose pay-result handler
	 * gets Alipay's paid answer once the stand-in's own unpaid answer was handled. Returns the result page started.
	 */
	static Intent payByTest(TQBX_Confirm_Activity confirm) throws Exception {
		PayConfig.comboOrderId = confirm.policyId;
		TQBX_Confirm_Activity.isTwoStep = false;
		PayManager payment = new PayManager(confirm, 2, confirm.policyId);
		assertTrue(TestSupport.waitFor(() -> TQBX_Confirm_Activity.isTwoStep));
		AlipayAnswers.answerPaid(payment);
		assertTrue(TestSupport.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null));
		Intent hint = shadowOf(confirm).getNextStartedActivity();
		assertEquals(TQBX_OnlyHint_Activity.class.getName(), hint.getComponent().getClassName());
		return hint;
	}

	/**
	 * Job 3: a paid policy: the result page leads to the policy states, where the trip is changed (a day later) and,
	 * as offered a day after buying, the policy is cancelled; it then stands in the history, which deletes it.
	 */
	@Test
	public void paidPolicyChangesTripIsCancelledAndDeletedFromHistory() throws Exception {
		logIn();
		TQBX_Confirm_Activity confirm = orderPolicy(true);
		Intent hintIntent = payByTest(confirm);
		assertEquals(0, hintIntent.getIntExtra("index", -1));
		TQBX_OnlyHint_Activity hint = Robolectric.buildActivity(TQBX_OnlyHint_Activity.class, hintIntent).setup().get();
		click(hint, "确定");
		assertEquals(TQBX_ChitState_Activity.class.getName(),
				shadowOf(hint).getNextStartedActivity().getComponent().getClassName());

		TQBX_ChitState_Activity states = openPolicyStates();
		ListView list = states.chitStateListView.getRefreshableView();
		String before = rowText(list.getChildAt(list.getHeaderViewsCount()));
		assertTrue(before, before.contains("正在核保|推迟行程|"));
		click(states, "推迟行程");
		clickInDialog("确定");
		assertTrue(TestSupport.waitFor(() -> !rowText(list.getChildAt(list.getHeaderViewsCount())).equals(before)));
		PolicyInfo moved = (PolicyInfo) states.policies.get(0);
		String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
		String dayAfter = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 2 * 86400000L));
		assertTrue(before.contains(tomorrow.replace("-", "/")));
		assertEquals(dayAfter, moved.getStartDate());

		// cancelling is offered a day after buying: the row's action then asks this
		states.showCancelDialog(0, 0);
		clickInDialog("确定");
		// no current policy left: the server answers none (901) and the list gives way to the tip
		assertTrue(TestSupport.waitFor(() -> !states.chitStateListView.isShown() && states.contentLayout.isShown()));

		TQBX_ITEM_Activity hub = Robolectric.buildActivity(TQBX_ITEM_Activity.class).setup().get();
		click(hub, "历史记录");
		TQBX_Notes_Activity notes = Robolectric.buildActivity(TQBX_Notes_Activity.class, shadowOf(hub).getNextStartedActivity())
				.setup().get();
		ListView history = notes.findViewById(R.id.notes_listview);
		assertTrue(TestSupport.waitFor(() -> history.getChildCount() > 0));
		assertTrue(rowText(history.getChildAt(0)), rowText(history.getChildAt(0)).contains("已取消|"));
		// the delete button the row's swipe shows, then the confirmation
		history.getChildAt(0).findViewById(R.id.item_right).performClick();
		notes.optionWindow.getContentView().findViewById(R.id.tv_btn_02).performClick();
		assertTrue(TestSupport.waitFor(() -> notes.notesList.isEmpty() && notes.contentLayout.isShown()));
		assertEquals("暂无数据", notes.tipsTextView.getText().toString());
		assertEquals(0, history.getAdapter().getCount());
	}

	/**
	 * Job 3: claims: nothing is claimable while unpaid; once paid, the policy is claimed through the applicant form
	 * and the review screen, and the result page is shown.
	 */
	@Test
	public void paidPolicyIsClaimed() throws Exception {
		logIn();
		TQBX_ITEM_Activity hub = Robolectric.buildActivity(TQBX_ITEM_Activity.class).setup().get();
		TQBX_Confirm_Activity confirm = orderPolicy();
		click(hub, "申请理赔");
		Intent claims = shadowOf(hub).getNextStartedActivity();
		TQBX_PayFor_Activity unpaid = Robolectric.buildActivity(TQBX_PayFor_Activity.class, claims).setup().get();
		assertTrue(TestSupport.waitFor(() -> unpaid.findViewById(R.id.content_layout).isShown()));

		payByTest(confirm);
		TQBX_PayFor_Activity payFor = Robolectric.buildActivity(TQBX_PayFor_Activity.class, claims).setup().get();
		assertTrue(TestSupport.waitFor(() -> firstClickable(payFor.getWindow().getDecorView()) != null));
		firstClickable(payFor.getWindow().getDecorView()).performClick();
		Intent form = shadowOf(payFor).getNextStartedActivity();
		assertEquals(confirm.policyId, form.getStringExtra("policyid"));
		TQBX_PayFor_AddInfor_Activity addInfor = Robolectric.buildActivity(TQBX_PayFor_AddInfor_Activity.class, form)
				.setup().get();
		View applicant = ((ViewGroup) addInfor.findViewById(R.id.payfor_addinfo_content)).getChildAt(0);
		((EditText) applicant.findViewById(R.id.payfor_addinfo_name)).setText("张三");
		((EditText) applicant.findViewById(R.id.payfor_addinfo_idcard)).setText("11010519491231002X");
		((EditText) applicant.findViewById(R.id.payfor_addinfo_phone)).setText("13912345678");
		((EditText) applicant.findViewById(R.id.payfor_addinfo_bankcard)).setText("4111111111111111");
		click(addInfor, "下一步");
		assertEquals("请输入张三的开户行", ((TextView) addInfor.findViewById(R.id.payfor_addinfo_tips)).getText().toString());
		((EditText) applicant.findViewById(R.id.payfor_addinfo_bankaccount)).setText("招商银行");
		click(addInfor, "下一步");
		TQBX_PayFor_InforItem_Activity review = Robolectric
				.buildActivity(TQBX_PayFor_InforItem_Activity.class, shadowOf(addInfor).getNextStartedActivity()).setup()
				.get();
		click(review, "提交理赔申请");
		assertTrue(TestSupport.waitFor(() -> shadowOf(review).peekNextStartedActivity() != null));
		Intent done = shadowOf(review).getNextStartedActivity();
		assertEquals(TQBX_OnlyHint_Activity.class.getName(), done.getComponent().getClassName());
		assertEquals(2, done.getIntExtra("index", -1));
	}

	/** A clickable view other than the title bar's, depth first. */
	static View firstClickable(View v) {
		if (v.hasOnClickListeners() && v.isShown() && v.getId() != R.id.title_back_finish && v.getId() != R.id.reloadView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = firstClickable(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
