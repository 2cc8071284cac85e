/*
 * Builds the VIP purchase layout and checks that its RadioGroup keeps one button checked across
 * separate rows and reports each touched button's id to its IndexListener.
 */
package com.welnorex.weather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.welnorex.weather.mtq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The VIP plan choice: radio buttons in separate rows still form one group. */
@RunWith(RobolectricTestRunner.class)
public class RadioGroupTest {

	@Test
	public void oneChoiceAcrossRows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.user_vip_dredge_activity);
		RadioGroup group = (RadioGroup) activity.findViewById(R.id.radio_xuanze);
		// A one-element array lets the anonymous listener write the reported id; it stays 0 until
		// a report arrives.
		final int[] chosen = { 0 };
		group.setOnIndexListener(new IndexListener() {
			@Override
			public void onIndex(int id) {
				chosen[0] = id;
			}
		});
		RadioButton first = (RadioButton) activity.findViewById(R.id.rbtn_1);
		RadioButton last = (RadioButton) activity.findViewById(R.id.rbtn_4);
		// Only ACTION_UP is sent, with no ACTION_DOWN before it; the checks below require that
		// this alone checks the button and reports its id.
		first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(first.isChecked());
		assertEquals(R.id.rbtn_1, chosen[0]);
		// The button in another row must uncheck the first and replace the reported id.
		last.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(last.isChecked());
		assertFalse(first.isChecked());
		assertEquals(R.id.rbtn_4, chosen[0]);
	}
}
