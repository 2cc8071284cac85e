package com.welnorex.tools;

import java.util.Comparator;
import java.util.HashMap;

public final class TimeComparator implements Comparator {
	/**
	 * Orders maps by the parsed "time" value. A missing key or parse failure returns -1 whichever
	 * argument comes first.
	 */
	private static int compareByTime(HashMap item1, HashMap item2) {
		int res = -1;
		try {
			long t1 = AppUtils.parseTime(item1.get("time").toString());
			long t2 = AppUtils.parseTime(item2.get("time").toString());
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

	@SuppressWarnings("unchecked")
	@Override
	public final int compare(Object arg0, Object arg1) {
		return compareByTime((HashMap) arg0, (HashMap) arg1);
	}

}
