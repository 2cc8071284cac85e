/*
 * Tests the background-setting screens under Robolectric after the splash has registered the
 * device with the local server. grid() reaches the image grid inside the offline or online
 * fragment. The first test takes the server's online set through preview and use, then checks the
 * files, the user record, the theme paths, the server's counters and the grown offline list. The
 * second test builds a downloaded folder on disk, marks it as in use, and checks that only sets
 * with its prefix show the selection mark.
 */
package com.welnorex.weather.mtq.backgroundsetting;

import static com.welnorex.weather.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.welnorex.bean.ActivityItem;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.mtq.LoginActivity;
import com.welnorex.weather.mtq.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.CommonEndpoints;

/** Background setting: the offline sets, the online list, and using an online set. */
@RunWith(RobolectricTestRunner.class)
public class BackGroundSettingTest {

	static GridView grid(BackGroundSetting screen, int fragment) {
		// Finds the fragment held in the given container and returns the gvImages grid from its
		// view; this fails if the fragment or its view is not there yet.
		return (GridView) screen.getSupportFragmentManager().findFragmentById(fragment).getView().findViewById(R.id.gvImages);
	}

	/** Offline: the default set; online: the server's set, which once used is downloaded, becomes the background and is listed offline. */
	@Test
	public void anOnlineSetIsDownloadedChosenAndThenListedOffline() throws Exception {
		TestSupport.startServer();
		LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(waitFor(() -> splash.isFinishing()));
		// the splash's device registration has been answered
		assertTrue(waitFor(() -> Mtq_Application.deviceId.equals(
				DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable)[0][0])));
		// The server's download count for set "201" is read first (0 if none), so the check below
		// can expect exactly one more.
		int downloads = CommonEndpoints.backgroundDownloads.getOrDefault("201", 0);

		ActivityController<BackGroundSetting> controller = Robolectric.buildActivity(BackGroundSetting.class).setup();
		BackGroundSetting screen = controller.get();
		assertTrue(waitFor(() -> grid(screen, R.id.fram_offline).getAdapter() != null));
		// Before any download, the default set is the only offline entry.
		assertEquals(1, grid(screen, R.id.fram_offline).getAdapter().getCount());

		// Switches to the online tab, whose list loads from the server.
		screen.findViewById(R.id.linear_onlie).performClick();
		GridView online = grid(screen, R.id.fram_online);
		assertTrue(waitFor(() -> online.getAdapter() != null));
		assertEquals(1, online.getAdapter().getCount());
		// A null view with position 0 and id 0 selects the first online set and should open its
		// preview.
		online.performItemClick(null, 0, 0);
		Intent preview = shadowOf(screen).getNextStartedActivity();
		assertEquals(PageScrollActivity.class.getName(), preview.getComponent().getClassName());

		PageScrollActivity page = Robolectric.buildActivity(PageScrollActivity.class, preview).setup().get();
		page.findViewById(R.id.btn_use).performClick();
		// Using the set downloads it and then finishes the preview; the checks below run only
		// after that.
		assertTrue(waitFor(() -> page.isFinishing()));
		File folder = new File(Mtq_Application.bgDir + page.folder);
		// The set is unpacked into bgDir + folder, and 18 files are expected there.
		assertEquals(18, folder.listFiles().length);
		assertEquals(page.folder, Mtq_Application.userInfo.getBackgroundFolder());
		// the weather page now takes the chosen set's images, not the default set's
		assertFalse(Mtq_Application.useDefaultBg);
		// The first theme image is the file named "1" in the chosen folder.
		assertEquals(folder + "/1", Mtq_Application.themeImagePaths[0]);
		// The server stores the device's chosen folder asynchronously, so the test waits for it.
		assertTrue(waitFor(() -> page.folder.equals(CommonEndpoints.userBackgrounds.get(Mtq_Application.deviceId))));
		assertEquals(downloads + 1, (int) CommonEndpoints.backgroundDownloads.get("201"));

		// Pausing and resuming reloads the offline list, which should now hold the default set and
		// the downloaded one.
		controller.pause().resume();
		assertTrue(waitFor(() -> grid(screen, R.id.fram_offline).getAdapter().getCount() == 2));
		// The downloaded set, at position 1, opens PageScrollActivity2, not the online preview
		// screen.
		grid(screen, R.id.fram_offline).performItemClick(null, 1, 1);
		assertEquals(PageScrollActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** Offline: the set in use, a downloaded folder "prefix,name", carries the selection mark. */
	@Test
	public void theSetInUseIsMarkedOffline() throws Exception {
		TestSupport.startServer();
		LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(waitFor(() -> splash.isFinishing()));
		assertTrue(waitFor(() -> Mtq_Application.deviceId.equals(
				DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable)[0][0])));
		File folder = new File(Mtq_Application.bgDir + "301,9");
		folder.mkdirs();
		// Creates files 1 to 9, each with a matching _mask file.
		for (int i = 1; i <= 9; i++) {
			new File(folder, "" + i).createNewFile();
			new File(folder, i + "_mask").createNewFile();
		}
		// Records this folder as the set in use before the screen is built.
		PageScrollActivity2.saveUserBackground(RuntimeEnvironment.getApplication(), folder.getName());

		BackGroundSetting screen = Robolectric.buildActivity(BackGroundSetting.class).setup().get();
		GridView offline = grid(screen, R.id.fram_offline);
		assertTrue(waitFor(() -> offline.getAdapter() != null && offline.getAdapter().getCount() > 1));
		OfflineFragment fragment = (OfflineFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fram_offline);
		// Starts at 1, leaving out position 0; each item's mark must be visible exactly when its
		// folder prefix is "301".
		for (int i = 1; i < fragment.listbj.size(); i++) {
			ActivityItem item = (ActivityItem) fragment.listbj.get(i);
			assertEquals(item.getFolderPrefix().equals("301") ? View.VISIBLE : View.GONE,
					offline.getAdapter().getView(i, null, offline).findViewById(R.id.iv_start_type).getVisibility());
		}
	}
}
