package com.welnorex.weather.mtq.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.welnorex.weather.TestSupport;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The radar map: spots and stations within the chosen radius, the 7-day strip, the list in step with the markers. */
@RunWith(RobolectricTestRunner.class)
public class RadarMapTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static List<String> names(List<?> list) {
		List<String> out = new ArrayList<String>();
		for (Object o : list) {
			out.add(String.valueOf(((HashMap<?, ?>) o).get("name")));
		}
		return out;
	}

	@Test
	public void radarFindsSpotsWithinTheChosenRadiusAndKeepsListAndMarkersInStep() throws Exception {
		// As the travel tab's radar tile opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Lxj_LD_Activity.class)
				.putExtra("position", true).putExtra("cityname", "北京").putExtra("latitude", 39.9042)
				.putExtra("longitude", 116.4074);
		Lxj_LD_Activity ld = Robolectric.buildActivity(Lxj_LD_Activity.class, intent).setup().get();
		assertTrue(TestSupport.waitFor(() -> ld.listAdapter != null));
		// Reverse geocoding names the centre; the 7-day strip is filled.
		assertEquals("东长安街", ld.titleText.getText().toString());
		for (int i = 0; i < 7; i++) {
			assertTrue(ld.highTemps[i].getText().toString().endsWith("°"));
		}

		// Zooming out sets a wider radius; a tap on the head searches it, for the day chosen in the strip.
		ld.map.setMapStatus(MapStatusUpdateFactory.zoomTo(7));
		assertTrue(TestSupport.waitFor(() -> ld.radius > 50000));
		assertEquals("半径：" + ld.radius / 1000 + "公里", ld.radiusView.getText().toString());
		ld.dateButtons[2].performClick();
		assertEquals(((HashMap<?, ?>) ld.dailyList.get(2)).get("time"), ld.date);
		ld.findViewById(R.id.image_head).performClick();
		assertTrue(TestSupport.waitFor(() -> names(ld.scenicList).contains("八达岭长城") && ld.listAdapter.getItemCount() == ld.scenicList.size()));
		assertEquals(ld.date, ((HashMap<?, ?>) ld.scenicList.get(0)).get("time"));
		assertTrue(!names(ld.scenicList).contains("外滩"));
		// Every spot within the radius has its marker shown, and so do the stations.
		for (int i = 0; i < ld.scenicList.size() - 1; i++) {
			assertEquals(1.0F, ((Marker) ld.markers.get(i)).getAlpha(), 0);
		}
		assertEquals(1.0F, ld.stationMarker.getAlpha(), 0);
		assertEquals(1.0F, ld.nearStationMarker.getAlpha(), 0);

		// Zooming in hides the far spot's marker.
		int far = names(ld.scenicList).indexOf("八达岭长城");
		ld.map.setMapStatus(MapStatusUpdateFactory.zoomTo(11));
		assertTrue(TestSupport.waitFor(() -> ld.radius < 10000));
		assertEquals(0F, ((Marker) ld.markers.get(far)).getAlpha(), 0);
		ld.map.setMapStatus(MapStatusUpdateFactory.zoomTo(7));
		assertTrue(TestSupport.waitFor(() -> ((Marker) ld.markers.get(far)).getAlpha() == 1.0F));

		// A marker tap scrolls the list to its spot; a tap on the list opens the spot.
		ld.markerClickListener.onMarkerClick((Marker) ld.markers.get(far));
		assertEquals(far, ld.pendingOffset);
		ld.scrollListener.onItemClick(far);
		Intent detail = shadowOf(ld).getNextStartedActivity();
		assertEquals(JQXQ_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals(((HashMap<?, ?>) ld.scenicList.get(far)).get("id"), detail.getStringExtra("id"));
	}

	@Test
	public void radarWithNoSpotInTheRadiusSaysSo() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Lxj_LD_Activity.class)
				.putExtra("position", true).putExtra("cityname", "北京").putExtra("latitude", 39.9042)
				.putExtra("longitude", 116.4074);
		Lxj_LD_Activity ld = Robolectric.buildActivity(Lxj_LD_Activity.class, intent).setup().get();
		assertTrue(TestSupport.waitFor(() -> ld.listAdapter != null));
		// Dragged to open country, a few kilometres across: no spot there.
		ld.map.setMapStatus(MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(35.0, 110.0)));
		ld.map.setMapStatus(MapStatusUpdateFactory.zoomTo(12));
		assertTrue(TestSupport.waitFor(() -> ld.radius > 0 && ld.radius < 10000));
		ld.findViewById(R.id.image_head).performClick();
		assertTrue(TestSupport.waitFor(() -> ld.findViewById(R.id.tv_no_sceniclist).getVisibility() == android.view.View.VISIBLE));
		assertEquals(android.view.View.GONE, ld.recyclerView.getVisibility());
	}
}
