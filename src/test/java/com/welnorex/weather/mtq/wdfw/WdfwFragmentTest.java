/*
 * A Robolectric test opens the main screen, switches to its services tab and checks that each tile
 * starts its screen. setUp starts the test server and replaces the device id and user so each test
 * runs as a fresh install.
 */
package com.welnorex.weather.mtq.wdfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.TestSupport;
import com.welnorex.weather.huodong.Huodong_ListActivity;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.insurance.purchase.TQBX_ITEM_Activity;
import com.welnorex.weather.mtq.usercenter.User_Center_Activity;
import com.welnorex.weather.mtq.wdfw.forecast.TQZL_ITEM_Activity;
import com.welnorex.weather.mtq.wdfw.qqfw.QQFW_ITEM_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WdfwFragmentTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// an earlier test of this JVM may have left its user logged in: each test is a new install
		com.welnorex.weather.Mtq_Application.deviceId = java.util.UUID.randomUUID().toString();
		// A new empty WeatherData replaces any user left from a previous test.
		com.welnorex.weather.Mtq_Application.userInfo = new com.welnorex.weather.model.WeatherData();
	}

	/** The services tab of the main screen: each tile opens its screen (logged out, the title button leads to the user center). */
	@Test
	public void tilesOpenTheirScreens() throws Exception {
		MenuGroupFragmentActivity main = Robolectric.buildActivity(MenuGroupFragmentActivity.class).setup().get();
		main.findViewById(R.id.menuLayout1).performClick();
		// The fragment's view exists only after the tab switch has been processed, so the test
		// waits for it.
		TestSupport.waitFor(() -> main.serviceFragment != null && main.serviceFragment.getView() != null);
		View tab = main.serviceFragment.getView();
		// tiles and screens are parallel arrays: the tile at index i must start screens[i].
		int[] tiles = { R.id.ivTitleBtnLeft, R.id.wdfw_huodong, R.id.wdfw_weather_assistant, R.id.wdfw_weather_insurance,
				R.id.wdfw_cordial_service };
		Class<?>[] screens = { User_Center_Activity.class, Huodong_ListActivity.class, TQZL_ITEM_Activity.class,
				TQBX_ITEM_Activity.class, QQFW_ITEM_Activity.class };
		// Empties the started-activity queue, so each read in the loop sees only the intent its
		// own click started.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		for (int i = 0; i < tiles.length; i++) {
			assertTrue(tab.findViewById(tiles[i]).isShown());
			tab.findViewById(tiles[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}
}
