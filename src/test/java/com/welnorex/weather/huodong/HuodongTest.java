/*
 * Tests the Huodong banner, list and web page screens under Robolectric against the local server
 * that setUp starts before each test. storeCampaign writes campaign rows through LitePal together
 * with a banner PNG under HDIMG/, which Huodong_Activity then pages. openPage builds a
 * Huodong_webview on a server page, and the link-hook and JS bridge tests drive that screen.
 * startedScreens empties an activity's record of started intents, so each check sees only what the
 * step before it started. Any step that waits on a server answer runs the main looper through
 * TestSupport.waitFor until its condition holds.
 */
package com.welnorex.weather.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.webkit.WebViewClient;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.huodong.model.HuodongModel;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_Details_Activity;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_ITEM_Activity;
import com.welnorex.weather.mtq.usercenter.User_Phone_BindingActivity;
import com.welnorex.weather.mtq.usercenter.User_login_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuodongTest {

	@Before
	public void setUp() {
		// The app's static RequestManager is reset, so requests left queued by an earlier test in
		// this JVM cannot hold back this test's requests for the same URL.
		TestSupport.startServer();
	}

	/** A campaign row as the image service stores it, with its banner image in HDIMG/. */
	static void storeCampaign(String name, String image, String link, long from, long to) throws Exception {
		// Start and end times are stored as yyyyMMddHHmmss text in the JVM's default time zone, so
		// the epoch millis passed in become local clock strings.
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
		HuodongModel m = new HuodongModel();
		m.setName(name);
		// The URL's last segment is the same image name as the file written under HDIMG/ below, so
		// the row and its stored banner share one name.
		m.setImgUrl("http://127.0.0.1/img/" + image);
		m.setDirectUrlTo(link);
		m.setColor("#FFFFFF");
		m.setDisplayTime("3");
		m.setStartTime(f.format(new Date(from)));
		m.setEndTime(f.format(new Date(to)));
		org.litepal.crud.DataSupport.saveAll(java.util.Collections.singletonList(m));
		// No separator is added here, so the result is only a directory inside mtqDir when mtqDir
		// ends with one; mkdirs does nothing if the folder already exists.
		File dir = new File(Mtq_Application.mtqDir + "HDIMG/");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, image))) {
			// A blank 40x60 bitmap is enough to give the banner a decodable image; PNG is
			// lossless, so the quality argument of 100 has no effect.
			Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Job 5: the banner pages the active campaigns (an ended one is left out); a tap opens its page. */
	@Test
	public void bannerShowsActiveCampaignsAndOpensTheirPage() throws Exception {
		// The time is read once, so all three windows are measured from the same instant.
		long now = System.currentTimeMillis();
		// The first two windows span now and the third ended an hour ago, so two campaigns are
		// active and two is the expected count below.
		storeCampaign("春游", "a.png", "http://127.0.0.1/huodong/page/1", now - 3600000, now + 3600000);
		storeCampaign("夏至", "b.png", "http://127.0.0.1/huodong/page/2", now - 3600000, now + 7200000);
		storeCampaign("旧的", "c.png", "http://127.0.0.1/huodong/page/3", now - 7200000, now - 3600000);
		Huodong_Activity banner = Robolectric.buildActivity(Huodong_Activity.class).setup().get();
		// The stored count, the pager's adapter and the page dots must all agree on the two active
		// campaigns; the ended one must appear in none of them.
		assertEquals(2, banner.bannerCount);
		assertEquals(2, banner.viewPager.getAdapter().getCount());
		assertEquals(2, banner.dots.length);

		// Pages are found by their position tag, and the checks below expect tag 1 to be the
		// second stored active campaign (夏至, page/2).
		banner.viewPager.findViewWithTag(1).performClick();
		Intent page = shadowOf(banner).getNextStartedActivity();
		assertTrue(banner.isFinishing());
		// Either result passes: an explicit intent to Huodong_webview with the campaign name as
		// its title, or an implicit intent that carries the link itself as data.
		if (page.getComponent() != null) {
			assertEquals(Huodong_webview.class.getName(), page.getComponent().getClassName());
			assertEquals("夏至", page.getStringExtra("title"));
		} else {
			assertEquals("http://127.0.0.1/huodong/page/2", page.getDataString());
		}
	}

	/** Job 5: the campaign list comes from queryEvent; an item opens its page in the campaign browser. */
	@Test
	public void listOpensACampaignPage() throws Exception {
		Huodong_ListActivity list = Robolectric.buildActivity(Huodong_ListActivity.class).setup().get();
		// The list only fills after the server answers, so the looper runs until the list is shown
		// and has at least one row.
		assertTrue(TestSupport.waitFor(() -> list.listView.isShown() && list.listView.getChildCount() > 0));
		assertTrue(list.huodongs.size() > 0);
		shadowOf(list.listView).performItemClick(0);
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(Huodong_webview.class.getName(), page.getComponent().getClassName());
		// Each entry is a raw HashMap, and its "direct" value must be passed on unchanged as
		// loadUrl.
		assertEquals(((java.util.HashMap) list.huodongs.get(0)).get("direct"), page.getStringExtra("loadUrl"));
		Huodong_webview web = Robolectric.buildActivity(Huodong_webview.class, page).setup().get();
		// startsWith lets the loaded URL carry more text after loadUrl and still pass.
		assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(page.getStringExtra("loadUrl")));
	}

	/** The screens an activity started, emptied from its record. */
	static java.util.List<String> startedScreens(android.app.Activity a) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		// getNextStartedActivity removes each intent as it returns it, so the loop ends with the
		// record empty.
		for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
			// Implicit intents have no component, so their action is recorded in its place.
			names.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
		}
		return names;
	}

	static Huodong_webview openPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Huodong_webview.class);
		intent.putExtra("loadUrl", ApiEndpoints.baseUrl + "huodong/page?id=1");
		intent.putExtra("title", "活动");
		return Robolectric.buildActivity(Huodong_webview.class, intent).setup().get();
	}

	/** Job 5: the page's link hooks open login, phone binding, the apk and the insurance screens. */
	@Test
	public void linkHooksOpenTheirScreens() throws Exception {
		Huodong_webview web = openPage();
		// The hooks are driven by calling the client the activity installed directly; no real
		// navigation happens.
		WebViewClient client = shadowOf(web.webView).getWebViewClient();
		// The login and bind payload is Base64 JSON; NO_WRAP keeps line breaks out of the query
		// string.
		String direct = Base64.encodeToString("{\"direct\":\"http://127.0.0.1/huodong/page/1\"}".getBytes("UTF-8"),
				Base64.NO_WRAP);

		// login: the device's user record is read again (requestVersion) and the login screen opens
		Object userBefore = Mtq_Application.userInfo;
		// A true return means the hook handled the link. The user record is replaced
		// asynchronously, so the wait compares object identity with the one held before.
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "http://filter.weatherapp.example/user/login?" + direct));
		assertEquals("2", Mtq_Application.platformType);
		assertTrue(TestSupport.waitFor(() -> Mtq_Application.userInfo != userBefore));
		assertEquals(User_login_Activity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
		// The page URL is taken from the payload's direct field and is checked again after the
		// share step.
		assertEquals("http://127.0.0.1/huodong/page/1", web.webUrl);

		assertTrue(client.shouldOverrideUrlLoading(web.webView, "http://filter.weatherapp.example/user/bindPhone?" + direct));
		assertEquals(User_Phone_BindingActivity.class.getName(),
				shadowOf(web).getNextStartedActivity().getComponent().getClassName());

		// An apk link is not loaded in the page; it is handed off as an ACTION_VIEW intent with
		// the link as its data.
		client.shouldOverrideUrlLoading(web.webView, "http://127.0.0.1/download/mtq.apk");
		Intent apk = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, apk.getAction());
		assertEquals("http://127.0.0.1/download/mtq.apk", apk.getDataString());

		client.shouldOverrideUrlLoading(web.webView, "mtq://platformapi/startApp?TQBX_Details");
		// startedScreens is used because the screen may be started along with others, and it
		// empties the record so none of them linger.
		assertTrue(startedScreens(web).contains(TQBX_Details_Activity.class.getName()));

		// share: the stand-in share SDK reaches no platform; the page stays
		String share = URLEncoder.encode("{\"direct\":\"http://127.0.0.1/huodong/page/1\",\"title\":\"春游\",\"url\":\"http://127.0.0.1/huodong/page/1\",\"imageUrl\":\"\"}", "UTF-8");
		// Unlike the login payload, the share payload is URL-encoded JSON, not Base64; the page
		// URL must stay the one the login step set.
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "http://filter.weatherapp.example/user/share?" + share));
		assertEquals("http://127.0.0.1/huodong/page/1", web.webUrl);

		// any other link loads in the page
		client.shouldOverrideUrlLoading(web.webView, "http://127.0.0.1/huodong/page/2");
		assertEquals("http://127.0.0.1/huodong/page/2", shadowOf(web.webView).getLastLoadedUrl());
	}

	/** Job 5: the JS bridge: a page's Alipay payment gets the stand-in's unpaid answer; open() opens insurance. */
	@Test
	public void jsBridgePaysUnpaidAndOpensInsurance() throws Exception {
		Huodong_webview web = openPage();
		AtomicReference<String> answer = new AtomicReference<String>();
		// pay runs on its own thread, as a bridge call would, which leaves the test thread free to
		// run the main looper in waitFor; the AtomicReference hands the answer back across
		// threads.
		Thread js = new Thread(() -> answer.set(web.jsCallImp.pay("alipay", "out_trade_no=\"W1\"", "W1")));
		js.start();
		assertTrue(TestSupport.waitFor(() -> answer.get() != null));
		// The bridge's answer is compared as an exact JSON string.
		assertEquals("{\"code\":\"fail\",\"error\":\"4000\"}", answer.get());

		// open with an empty JSON argument must start the details screen and the item screen
		// together.
		web.jsCallImp.open("TQBX_Details", "{}");
		java.util.List<String> opened = startedScreens(web);
		assertTrue(opened.contains(TQBX_Details_Activity.class.getName()));
		assertTrue(opened.contains(TQBX_ITEM_Activity.class.getName()));
	}
}
