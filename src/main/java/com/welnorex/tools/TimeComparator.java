package com.welnorex.tools;

import java.util.Comparator;
import java.util.HashMap;

public final class TimeComparator implements Comparator {
	/**
	 * Orders maps by the parsed "time" value. A missing key or parse failure sorts before any
	 * parsed time.
	 */
	private static int compareByTime(HashMap item1, HashMap item2) {
		int res = -1;
		try {
			long t1 = timeOf(item1);
			long t2 = timeOf(item2);
			if (t1 > t2) {
				res = 1;
			} else if (t1 < t2) {
				res = -1;
			} else {
				res = 0;
			}
		} catch (Exception e) {
		}
		return res;
	}

	private static long timeOf(HashMap item) {
		try {
			return AppUtils.parseTime(item.get("time").toString());
		} catch (Exception e) {
			return Long.MIN_VALUE;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final int compare(Object arg0, Object arg1) {
		return compareByTime((HashMap) arg0, (HashMap) arg1);
	}

}
