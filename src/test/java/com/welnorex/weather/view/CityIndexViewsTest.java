package com.welnorex.weather.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welnorex.model.CityGroup;
import com.welnorex.weather.adapter.CityGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The lettered city lists: the pinned section header, section clicks and the letter bar. */
@RunWith(RobolectricTestRunner.class)
public class CityIndexViewsTest {

	/** Letter groups A, B, C with 5, 6 and 4 cities, as the city screens build them. */
	private static List groups() {
		List groups = new ArrayList();
		int[] sizes = { 5, 6, 4 };
		for (int g = 0; g < sizes.length; g++) {
			CityGroup group = new CityGroup();
			group.setName(String.valueOf((char) ('A' + g)));
			List cities = new ArrayList();
			for (int c = 0; c < sizes[g]; c++) {
				CityGroup city = new CityGroup();
				city.setName(group.getName() + c);
				cities.add(city);
			}
			group.setCities(cities);
			groups.add(group);
		}
		return groups;
	}

	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pinnedHeaderFollowsTheSectionAndClicksNameTheCity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PinnedHeaderListView list = new PinnedHeaderListView(activity);
		list.setAdapter(new CityGroupAdapter(activity, groups()));
		activity.setContentView(list, new ViewGroup.LayoutParams(320, 120));
		layout(list, 320, 120);
		assertEquals(0, list.getPinnedSection());

		// rows: 0 header A, 1-5 A's cities, 6 header B, 7-12 B's cities, 13 header C
		list.setSelection(8);
		layout(list, 320, 120);
		assertEquals(1, list.getPinnedSection());
		list.setSelection(14);
		layout(list, 320, 120);
		assertEquals(2, list.getPinnedSection());

		final int[] clicked = { -1, -1 };
		list.setOnItemSelectListener(new SectionItemClickListener() {
			@Override
			public void onSectionItemClick(int section, int index) {
				clicked[0] = section;
				clicked[1] = index;
			}
		});
		list.performItemClick(null, 8, 8);
		assertEquals(1, clicked[0]);
		assertEquals(1, clicked[1]);
		// a header row is no city
		clicked[0] = -1;
		list.performItemClick(null, 13, 13);
		assertEquals(-1, clicked[0]);
	}

	@Test
	public void letterBarReportsTheTouchedLetterOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SideBar bar = new SideBar(activity, null);
		bar.setItems(groups());
		final List<Integer> chosen = new ArrayList<Integer>();
		bar.setLetterChangeListener(new OnValueChangedListener() {
			@Override
			public void onValueChanged(int index) {
				chosen.add(index);
			}
		});
		// 10 dp (10 px at mdpi) below the letters: 3 letters share 160 px, about 53 px each
		layout(bar, 40, 170);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 120, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, 125, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 20, 60, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 20, 165, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 20, 165, 0));
		assertEquals("[2, 1]", chosen.toString());

		// scrolling the list back to A marks A, so touching B again goes to B
		bar.selectIndex(0);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_DOWN, 20, 60, 0));
		assertEquals("[2, 1, 1]", chosen.toString());
	}
}
