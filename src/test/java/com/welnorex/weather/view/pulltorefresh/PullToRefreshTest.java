package com.welnorex.weather.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welnorex.weather.mtq.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Pull-to-refresh as the claim list uses it: a long pull refreshes once, a short one doesn't, onRefreshComplete ends it. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

	/** Runs the main looper until layouts and list flings are done. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
	}

	/** A finger from y 100 down to y 100 + distance, then lifted. */
	private static void pull(PullToRefreshBase view, int distance) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100 + distance / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 100 + distance, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
		settle();
	}

	@Test
	public void longPullRefreshesShortPullDoesNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.activity_wdfw_tqbx_payfor);
		PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.payfor_listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		ListView list = view.getRefreshableView();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		final List<PullToRefreshBase> refreshed = new ArrayList<PullToRefreshBase>();
		view.setOnRefreshListener(new PullRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				refreshed.add(refreshView);
			}
		});
		settle();
		assertTrue(list.getChildCount() > 0);

		// the header opens half as far as the finger moves; 60 dp of header are needed
		pull(view, 80);
		assertTrue(refreshed.isEmpty());
		assertEquals(0, view.getHeaderLayout().getLayoutParams().height);

		pull(view, 300);
		assertEquals(1, refreshed.size());
		assertTrue(refreshed.get(0) == view && view.isRefreshing());
		// while it refreshes, another pull starts nothing
		pull(view, 300);
		assertEquals(1, refreshed.size());

		view.onRefreshComplete();
		settle();
		assertFalse(view.isRefreshing());
		assertEquals(0, view.getHeaderLayout().getLayoutParams().height);

		// a list scrolled down takes the pull as its own scrolling
		list.setSelection(20);
		settle();
		pull(view, 300);
		assertEquals(1, refreshed.size());
	}
}
