package com.welnorex.weather;

import static com.welnorex.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.mtq.GuideActivity;
import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.backgroundsetting.service.DownLoadImgService;
import com.welnorex.weather.mtq.usercenter.User_message_Activity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's jobs: the launcher, the splash's route, the guide and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** Runs the looper until the activity starts another one, and returns that intent. */
	static Intent next(Activity activity) throws InterruptedException {
		assertTrue("nothing started by " + activity, waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the splash (the app's start-up work) until it moves on, and forgets where it went. */
	static void splash() throws InterruptedException {
		next(Robolectric.buildActivity(LoginActivity.class).setup().get());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** issue 2: the launcher activity opens from the manifest with the Application the manifest names, and moves on. */
	@Test
	public void launcherOpensWithTheManifestsApplicationAndMovesOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof Mtq_Application);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), target(launch));
		Activity splash = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertEquals(GuideActivity.class.getName(), target(next(splash)));
		assertTrue(splash.isFinishing());
	}

	/** Splash (start-up data, version answers), guide on the first run, main screen, guide skipped on the second run. */
	@Test
	public void firstRunShowsTheGuideThenTheMainScreenAndTheSecondRunSkipsIt() throws Exception {
		LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent toGuide = next(splash);
		// initAppData's work: the migrated database, the default backgrounds, the device row, the version answers
		assertTrue(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.cityTable).length > 0);
		assertEquals(1, DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable).length);
		assertTrue(new File(Mtq_Application.bgDir + Mtq_Application.defaultFolderName + "wb1").isFile());
		assertTrue(waitFor(() -> "false".equals(Mtq_Application.versionPrefs.getString("update", ""))));
		assertEquals("1", Mtq_Application.videoVersionPrefs.getString("vedioVersion", ""));
		// the device registration's answer (a guest) replaces the default row
		assertTrue(waitFor(() -> Mtq_Application.deviceId.equals(
				DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable)[0][0])));
		assertEquals("2", Mtq_Application.userInfo.getLoginState());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		ImageView lastDot = (ImageView) ((android.view.ViewGroup) guide.findViewById(R.id.ll)).getChildAt(2);
		assertEquals(R.drawable.guide_dot_white, shadowOf(lastDot.getDrawable()).getCreatedFromResId());
		guide.findViewById(R.id.iv_start_weibo).performClick();
		assertEquals(MenuGroupFragmentActivity.class.getName(), target(shadowOf(guide).getNextStartedActivity()));
		assertTrue(guide.isFinishing());

		Activity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MenuGroupFragmentActivity.class.getName(), target(next(second)));
	}

	/** Main screen: a push type opens its screen, weather tab first, tabs switched by the menu, the city located, back twice within 2 s to leave. */
	@Test
	public void mainScreenRoutesThePushTypeSwitchesTabsLocatesTheCityAndLeavesOnTheSecondBack() throws Exception {
		splash();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuGroupFragmentActivity.class).putExtra("type", "5");
		MenuGroupFragmentActivity main = Robolectric.buildActivity(MenuGroupFragmentActivity.class, intent).setup().get();
		assertEquals(User_message_Activity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
		assertTrue(main.weatherFragment.isVisible());
		main.findViewById(R.id.menuLayout1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.serviceFragment.isVisible());
		assertFalse(main.weatherFragment.isVisible());
		main.findViewById(R.id.menuLayout2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.travelFragment.isVisible());
		assertFalse(main.serviceFragment.isVisible());

		assertTrue(waitFor(() -> "北京".equals(Mtq_Application.mapConfig.getCityName())));
		assertEquals("101010100", Mtq_Application.mapConfig.getCityId());
		Intent service = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(DownLoadImgService.class.getName(), target(service));

		// a second back within 2 s leaves; after 2 s it counts as a first one again
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(main.isFinishing());
		// what the weather tab still posts arrives in this test
		waitFor(() -> false);
	}
}
