package com.welnorex.weather;

import static com.welnorex.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.welnorex.weather.mtq.GuideActivity;
import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.usercenter.System_Setting_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.CommonEndpoints;

/** The update: a newer version on the server offers the download, which is written and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		CommonEndpoints.setRelease("311", "300");
		started.clear();
	}

	/** The screens started so far, in order. */
	static final List<Intent> started = new ArrayList<Intent>();

	/** Whether the installer was started for the downloaded file (the started screens are kept in started). */
	static boolean installerStarted(File apk) {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			started.add(0, i);
		}
		for (Intent i : started) {
			if (Intent.ACTION_VIEW.equals(i.getAction()) && "application/vnd.android.package-archive".equals(i.getType())) {
				assertEquals(apk.getPath(), i.getData().getPath());
				return true;
			}
		}
		return false;
	}

	/** The dialog a screen shows (other tests' screens may still post theirs). */
	static AlertDialog dialogOf(Activity screen) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && ((ContextWrapper) d.getContext()).getBaseContext() == screen) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** A version below the server's forceBelow: the splash asks, downloads the update, installs it, then moves on. */
	@Test
	public void forcedUpdateOnTheSplashDownloadsInstallsAndMovesOn() throws Exception {
		CommonEndpoints.setRelease("400", "400");
		LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the version answer comes back within the splash's delay (its clock stands still meanwhile)
		for (int i = 0; i < 200 && !"force".equals(Mtq_Application.versionPrefs.getString("action", "")); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(waitFor(() -> dialogOf(splash) != null));
		dialogOf(splash).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File apk = new File(Mtq_Application.mtqDir + "/weather.apk");
		assertTrue(waitFor(() -> apk.length() > 0 && installerStarted(apk)));
		assertEquals(new File("stubs/server/data/download/weather.apk").length(), apk.length());
		// after the download the splash goes on (here: the guide of the first run)
		assertTrue(waitFor(() -> splash.isFinishing()));
		installerStarted(apk);
		assertEquals(GuideActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
	}

	/** From the settings: a newer version (not forced) is offered, downloaded and handed to the installer. */
	@Test
	public void settingsUpdateCheckOffersANewerVersion() throws Exception {
		CommonEndpoints.setRelease("400", "300");
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertTrue(waitFor(() -> "unforce".equals(Mtq_Application.versionPrefs.getString("action", ""))));
		System_Setting_Activity settings = Robolectric.buildActivity(System_Setting_Activity.class).setup().get();
		settings.findViewById(R.id.versionLayout).performClick();
		assertTrue(waitFor(() -> dialogOf(settings) != null));
		dialogOf(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File apk = new File(Mtq_Application.mtqDir + "/weather.apk");
		assertTrue(waitFor(() -> apk.length() > 0 && installerStarted(apk)));
	}

	/** A download the server answers with an error is reported failed: no installer is started on it. */
	@Test
	public void updateDownloadAnsweredWithAnErrorStartsNoInstaller() throws Exception {
		CommonEndpoints.setRelease("400", "300");
		Robolectric.buildActivity(LoginActivity.class).setup();
		assertTrue(waitFor(() -> "unforce".equals(Mtq_Application.versionPrefs.getString("action", ""))));
		Mtq_Application.versionPrefs.edit().putString("url", ApiEndpoints.baseUrl + "nosuch/missing.apk").commit();
		System_Setting_Activity settings = Robolectric.buildActivity(System_Setting_Activity.class).setup().get();
		settings.findViewById(R.id.versionLayout).performClick();
		assertTrue(waitFor(() -> dialogOf(settings) != null));
		dialogOf(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(waitFor(() -> !progress.isShowing()));
		assertFalse(installerStarted(new File(Mtq_Application.mtqDir + "/missing.apk")));
	}
}
