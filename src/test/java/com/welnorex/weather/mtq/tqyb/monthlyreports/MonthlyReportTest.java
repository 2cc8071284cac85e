package com.welnorex.weather.mtq.tqyb.monthlyreports;

import static com.welnorex.weather.mtq.forecast.WeatherTabTest.openWeatherTab;
import static com.welnorex.weather.mtq.forecast.WeatherTabTest.findText;
import static com.welnorex.weather.mtq.forecast.WeatherTabTest.page;
import static com.welnorex.weather.mtq.forecast.WeatherTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.welnorex.model.MonthlyData;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.usercenter.User_Information_Activity;
import com.welnorex.weather.mtq.usercenter.User_Register_For_Verify_Activity;

import server.UserEndpoints;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.forecast.WeatherTabTest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the monthly report stays behind its VIP check; the report itself, given the server's answer, fills its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyReportTest {

	@Before
	public void setUp() {
		WeatherTabTest.setUpApp();
	}

	@After
	public void tearDown() {
		WeatherTabTest.tearDownApp();
	}

	@Test
	public void reportBehindVipCheck() throws Exception {
		openWeatherTab();
		// a new account (registered and logged in through the app's screen) has no monthly-report right
		String phone = "139" + String.format("%08d", new java.util.Random().nextInt(100000000));
		User_Register_For_Verify_Activity reg = Robolectric.buildActivity(User_Register_For_Verify_Activity.class).setup().get();
		((EditText) reg.findViewById(R.id.edit_phone)).setText(phone);
		reg.findViewById(R.id.tv_verity_code).performClick();
		assertTrue(TestSupport.waitFor(() -> UserEndpoints.codeFor(phone) != null));
		((EditText) reg.findViewById(R.id.edit_verify_code)).setText(UserEndpoints.codeFor(phone));
		reg.findViewById(R.id.tv_register).performClick();
		assertTrue(TestSupport.waitFor(() -> "1".equals(Mtq_Application.userInfo.getLoginState())));
		// so the page shows no report teaser, and the report link offers the buy-service popup instead
		View pageView = page(0).getView();
		assertEquals(View.GONE, pageView.findViewById(R.id.layout_yuebao).getVisibility());
		pageView.findViewById(R.id.tv_yuebao).performClick();
		assertEquals(null, shadowOf(page(0).getActivity()).getNextStartedActivity());
		assertTrue(Mtq_Application.loadingPopup.isShowing());
		assertTrue(findText(Mtq_Application.loadingPopup.getContentView(), "增值服务"));
		// opened anyway, the report screen sends no request for such a user
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YUEBAO_Activity.class).putExtra("cityId", "101020100");
		YUEBAO_Activity report = Robolectric.buildActivity(YUEBAO_Activity.class, intent).setup().get();
		assertFalse(TestSupport.waitFor(() -> report.monthlyData != null));
		assertEquals(View.GONE, report.findViewById(R.id.mainLayout).getVisibility());
		// the server's own answer, handed to the screen's result handler, gives the report in its four tabs
		Message msg = new Message();
		msg.what = 200;
		msg.obj = post(ApiEndpoints.queryMonthlyWeather(), "cityId=101020100&token=test");
		report.getRequestData(msg);
		assertTrue(TestSupport.waitFor(() -> report.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE));
		assertEquals("上海12月气候月报", text(report.getWindow().getDecorView(), R.id.tv_title_text));
		for (String tab : new String[] { "主要过程", "平均降水", "平均温度", "本月建议" }) {
			assertTrue(tab, findText(report.getWindow().getDecorView(), tab));
		}
		// log out again with the profile screen's button (the server keeps the device's login for later tests)
		User_Information_Activity info = Robolectric.buildActivity(User_Information_Activity.class).setup().get();
		info.findViewById(R.id.tv_logout).performClick();
		assertTrue(TestSupport.waitFor(() -> info.isFinishing()));
	}

	@Test
	public void mainProcessTabShowsAMonthWhoseDailyDataIsShort() throws Exception {
		// December has 31 days; the server's daily arrays here hold only the first two
		MonthlyData data = new MonthlyData();
		data.setDate("20241201");
		data.setRainIcons(new int[] { 1, 2 });
		data.setTempUpIcons(new int[] { 1, 0 });
		data.setTempDownIcons(new int[] { 0, 3 });
		data.setTempUpDescribes(new String[] { "晴", "" });
		data.setTempDownDescribes(new String[] { "", "多云" });
		data.setTempUpTitles(new String[] { "北风", "" });
		data.setTempDownTitles(new String[] { "", "南风" });
		data.setRainDescribes(new String[] { "小雨", "中雨" });
		data.setRainTitles(new String[] { "1日", "2日" });
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YB_ZYGC_Activity.class).putExtra("data", data);
		YB_ZYGC_Activity tab = Robolectric.buildActivity(YB_ZYGC_Activity.class, intent).setup().get();
		// six calendar rows of seven days each
		assertEquals(13, ((android.view.ViewGroup) tab.findViewById(R.id.layout_06)).getChildCount());
	}

	static String post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(body);
		}
		return body.toString("UTF-8");
	}
}
