package com.welnorex.weather.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Proxy;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.model.WeatherData;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.insurance.purchase.InsuranceJobsTest;
import com.welnorex.weather.pay.alipay.AlipayAnswers;
import com.welnorex.weather.pay.alipay.PayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import android.telephony.SmsManager;

@RunWith(RobolectricTestRunner.class)
public class VipServiceTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		Mtq_Application.userInfo = new WeatherData();
		Mtq_Application.platformType = "2";
		// the main screen the VIP result reloads
		Robolectric.buildActivity(MenuGroupFragmentActivity.class).setup();
		InsuranceJobsTest.logIn();
	}

	/** A phone with an SMS service (SIM 1), which the framework's SmsManager asks for its subscription. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void phoneWithSms() throws Exception {
		Class sms = Class.forName("com.android.internal.telephony.ISms");
		IBinder binder = new Binder();
		Object service = Proxy.newProxyInstance(sms.getClassLoader(), new Class<?>[] { sms },
				(proxy, method, args) -> method.getReturnType() == int.class ? 1
						: method.getReturnType() == boolean.class ? false
								: method.getReturnType() == IBinder.class ? binder : null);
		ShadowServiceManager.addBinderService("isms", sms, (IInterface) service);
	}

	/** Opens the VIP purchase screen as the services list does and waits for the pay methods. */
	static Vip_service_Activity openVipScreen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Vip_service_Activity.class);
		intent.putExtra("serviceid", "1");
		intent.putExtra("spPay", "1");
		Vip_service_Activity vip = Robolectric.buildActivity(Vip_service_Activity.class, intent).setup().get();
		assertTrue(TestSupport.waitFor(() -> vip.products != null && vip.alipayIndex != -1 && vip.spIndex != -1));
		return vip;
	}

	/**
	 * Job 4: 3 months by Alipay: the order is made and the stand-in answers unpaid, so the screen stays and nobody
	 * becomes VIP; when the test hands the pay-result handler a paid answer, renewVipStatus and the reload make the
	 * user VIP and close the screen.
	 */
	@Test
	public void alipayOrderStaysUnpaidUntilAPaidAnswer() throws Exception {
		Vip_service_Activity vip = openVipScreen();
		vip.findViewById(R.id.rbtn_2).performClick();
		vip.findViewById(R.id.tv_pay_zfb).performClick();
		assertTrue(vip.alipayCheck.isChecked());
		PayConfig.comboOrderId = null;
		int toasts = ShadowToast.shownToastCount();
		vip.findViewById(R.id.tv_pay).performClick();
		assertTrue(TestSupport.waitFor(() -> PayConfig.comboOrderId != null));
		assertEquals(2, vip.payType);
		// the stand-in's unpaid answer: a toast, and the screen stays
		assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts));
		assertFalse(vip.isFinishing());
		assertEquals("2", Mtq_Application.platformType);

		// the paid answer, given by the test
		PayManager payment = new PayManager(vip, 1, vip.productId);
		AlipayAnswers.answerPaid(payment);
		// several round trips (renewal, device record, user city) and the weather reload: give them time
		assertTrue(TestSupport.waitFor(() -> "1".equals(Mtq_Application.platformType) && vip.isFinishing())
				|| TestSupport.waitFor(() -> "1".equals(Mtq_Application.platformType) && vip.isFinishing()));
	}

	/**
	 * Job 4: SMS billing sends the order's billing SMS; the SMS result is taken once: a second result of the same
	 * send renews nothing more.
	 */
	@Test
	public void smsBillingRenewsOncePerSend() throws Exception {
		phoneWithSms();
		Vip_service_Activity vip = openVipScreen();
		vip.findViewById(R.id.rbtn_1).performClick();
		vip.findViewById(R.id.tv_pay_sp).performClick();
		PayConfig.comboOrderId = null;
		vip.findViewById(R.id.tv_pay).performClick();
		assertTrue(TestSupport.waitFor(() -> PayConfig.comboOrderId != null));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(PayConfig.paySecret, sms.getDestinationAddress());
		assertEquals(PayConfig.payContent, sms.getText());
		// no answer from the radio: unpaid, nothing renewed
		TestSupport.waitFor(() -> false);
		assertFalse(vip.isFinishing());

		// the carrier bills the SMS (the server's order is paid) and the radio reports the send, twice (the test
		// stands in for both)
		server.PaidOrders.markPaid(PayConfig.comboOrderId);
		Intent sent = new Intent("SENT_SMS_ACTION");
		vip.getApplicationContext().sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sent).size());
		vip.getApplicationContext().sendOrderedBroadcast(sent, null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(vip.smsHandler.hasMessages(20000));
		// several round trips (renewal, device record, user city) and the weather reload: give them time
		assertTrue(TestSupport.waitFor(() -> "1".equals(Mtq_Application.platformType) && vip.isFinishing())
				|| TestSupport.waitFor(() -> "1".equals(Mtq_Application.platformType) && vip.isFinishing()));
	}

	/**
	 * Job 4: WeChat and UnionPay orders are made and their stand-ins answer nothing (unpaid): the screen stays and
	 * nobody becomes VIP.
	 */
	@Test
	public void wechatAndUnionPayOrdersStayUnpaid() throws Exception {
		Vip_service_Activity vip = openVipScreen();
		vip.findViewById(R.id.rbtn_4).performClick();
		vip.findViewById(R.id.tv_pay_wx).performClick();
		PayConfig.comboOrderId = null;
		vip.findViewById(R.id.tv_pay).performClick();
		assertTrue(TestSupport.waitFor(() -> PayConfig.comboOrderId != null));
		assertEquals(3, vip.payType);
		assertEquals(PayConfig.comboOrderId, vip.wxPayReq.prepayId);

		vip.findViewById(R.id.tv_pay_yl).performClick();
		assertTrue(vip.unionPayCheck.isChecked() && !vip.wxCheck.isChecked());
		PayConfig.comboOrderId = null;
		vip.findViewById(R.id.tv_pay).performClick();
		assertTrue(TestSupport.waitFor(() -> PayConfig.comboOrderId != null));
		assertEquals(4, vip.payType);
		assertFalse(vip.isFinishing());
		assertEquals("2", Mtq_Application.platformType);
	}

	/** Pay orders carry a price: the family service's product (1175) for 6 months costs 6 × 5.00 in the bills. */
	@Test
	public void familyServiceOrderCostsItsMonths() throws Exception {
		Vip_service_Activity vip = openVipScreen();
		vip.findViewById(R.id.rbtn_3).performClick();
		vip.findViewById(R.id.tv_pay_yl).performClick();
		PayConfig.comboOrderId = null;
		vip.findViewById(R.id.tv_pay).performClick();
		assertTrue(TestSupport.waitFor(() -> PayConfig.comboOrderId != null));
		Activity bills = Robolectric.buildActivity(com.welnorex.weather.mtq.usercenter.User_TradeHistory_Activity.class).setup().get();
		android.widget.ListView list = bills.findViewById(R.id.list_history);
		assertTrue(TestSupport.waitFor(list::isShown));
		android.view.View bill = list.getAdapter().getView(0, null, list);
		assertEquals("金额30.00元，未支付", ((android.widget.TextView) bill.findViewById(R.id.tv_data)).getText().toString());
	}
}

