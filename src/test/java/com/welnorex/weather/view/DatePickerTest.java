package com.welnorex.weather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.welnorex.weather.mtq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The date wheels: the insurance forms' picker (range kept, choice handed back with the field's id) and the trip screen's popup. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

	/** Drags a wheel up by one row, as a finger does, and waits until it has settled. */
	private static void scrollUpOneRow(PickerView wheel) throws InterruptedException {
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 70, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 70, 0));
		// its timer thread posts the settling steps to the main looper
		for (int i = 0; i < 200 && wheel.scrollTask != null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertNull(wheel.scrollTask);
	}

	/** Opens the picker for one field as the buy form does, scrolls one wheel and presses 确定. */
	private static String[] pick(int wheelIndex) throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] got = new String[2];
		DatePicker picker = new DatePicker(activity, new TimePickedListener() {
			@Override
			public void onTimePicked(String time, int viewId) {
				got[0] = time;
				got[1] = String.valueOf(viewId);
			}
		}, "2026-12-30 10:15", "2027-01-02 10:15");
		picker.setMode(PickerMode.YMD);
		picker.init();
		picker.setDateRange("2026-12-30 10:15", "2027-01-02 10:15");
		picker.setTargetViewId(R.id.tqbx_buy_starttime);
		picker.show();
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup wheels = (ViewGroup) root.getChildAt(1);
		assertTrue(wheels.getChildAt(wheelIndex).getHeight() > 0);
		scrollUpOneRow((PickerView) wheels.getChildAt(wheelIndex));
		((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
		assertFalse(dialog.isShowing());
		return got;
	}

	@Test
	public void pickedDateGoesBackWithTheFieldId() throws InterruptedException {
		// the day wheel from the 30th to the 31st
		String[] got = pick(2);
		assertEquals("2026-12-31 10:15", got[0]);
		assertEquals(String.valueOf(R.id.tqbx_buy_starttime), got[1]);
		// the year wheel to 2027: month and day are held to the range's end
		assertEquals("2027-01-02 10:15", pick(0)[0]);
	}

	@Test
	public void tripDatePopupKeepsTheTimeOfDay() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] pressed = { 0 };
		// the trip screen opens it on today, 2026-12-16 10:42
		DatePopupWindow popup = new DatePopupWindow(activity, new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				pressed[0] = v.getId();
			}
		}, 20261216104200L, 20261216104200L);
		popup.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
		ShadowLooper.idleMainLooper();
		ViewGroup wheels = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(1);
		assertTrue(wheels.getChildAt(2).getHeight() > 0);
		scrollUpOneRow((PickerView) wheels.getChildAt(2));
		popup.getContentView().findViewById(R.id.tv_btn_02).performClick();
		assertEquals(R.id.tv_btn_02, pressed[0]);
		assertEquals(20261217104200L, popup.getTime());
		assertEquals(11, popup.getMonth());
	}
}
