package com.welnorex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The AppUtils rules the screens rest on: the forms' checks, their dates, the forecast's labels, dp to px. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void insuranceFormChecks() {
		// the insured person's name, id card and mobile number, as the buy and claim forms check them
		assertTrue(AppUtils.isValidName("\u5f20\u4e09") && AppUtils.isValidName("Li Lei"));
		assertFalse(AppUtils.isValidName("\u5f20") || AppUtils.isValidName("\u5f20\u4e092") || AppUtils.isValidName(""));
		assertTrue(AppUtils.isValidIdCard("11010519491231002X") && AppUtils.isValidIdCard("11010519491231002x"));
		assertTrue(AppUtils.isValidIdCard("440304199001010011"));
		// a wrong check digit, a wrong length
		assertFalse(AppUtils.isValidIdCard("110105194912310021") || AppUtils.isValidIdCard("4403041990010100"));
		assertTrue(AppUtils.isValidPhone("13812345678"));
		assertFalse(AppUtils.isValidPhone("1381234567") || AppUtils.isValidPhone("23812345678") || AppUtils.isValidPhone(null));
	}

	@Test
	public void datesOfTheFormsAndTheForecast() {
		String picker = "yyyy-MM-dd HH:mm";
		// the buy form's cover ends 362 days after its start, across a year end
		assertEquals("2027-12-25 10:15", AppUtils.offsetDate("2026-12-28 10:15", picker, 362));
		// the picked date is shown as yyyy.MM.dd
		assertEquals("2026.12.31", AppUtils.convertDateFormat("2026-12-31 10:15", picker, "yyyy.MM.dd"));
		// the server's times, with or without separators
		assertEquals("12\u670816\u65e5  10:30", AppUtils.formatDate("20261216103000", "MM\u6708dd\u65e5  HH:mm"));
		assertEquals("12/16 10:30", AppUtils.formatDate("2026-12-16 10:30:00", "MM/dd HH:mm"));
		assertEquals("", AppUtils.formatDate("abc", "MM/dd"));
		// the history lists name today "今天", other days by weekday
		String today = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
		assertEquals("\u4eca\u5929", AppUtils.getDateLabel(today, 1));
		assertEquals("\u5468\u4e09", AppUtils.getDateLabel("202512171030", 1));
		assertEquals("\u661f\u671f\u4e09", AppUtils.getDateLabel("20251217", 2));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dpToPxFollowsTheScreenDensity() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(15f, AppUtils.dpToPx(context, 10), 0.01f);
	}
}
