/*
 * Orders ProvinceGroup, ScenicGroup or String values by the first character of their sort key or
 * text only. Names sharing a first letter, such as "Beijing" and "Baoding", compare equal.
 */
package com.welnorex.tools;

import com.welnorex.weather.model.ProvinceGroup;
import com.welnorex.weather.model.ScenicGroup;

import java.util.Comparator;

public final class NameComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		if (obj1 instanceof ProvinceGroup) {
			// A null or empty key, or a second argument of another type, throws here; the
			// exception is swallowed and the call ends by returning 0.
			try {
				char c1 = ((ProvinceGroup) obj1).getSortKey().toCharArray()[0];
				char c2 = ((ProvinceGroup) obj2).getSortKey().toCharArray()[0];
				if (c1 > c2) {
					return 1;
				}
				if (c1 < c2) {
					return -1;
				}
				return 0;
			} catch (Exception e) {
			}
		}
		if (obj1 instanceof ScenicGroup) {
			try {
				char c1 = ((ScenicGroup) obj1).getSortKey().toCharArray()[0];
				char c2 = ((ScenicGroup) obj2).getSortKey().toCharArray()[0];
				if (c1 > c2) {
					return 1;
				}
				if (c1 < c2) {
					return -1;
				}
				return 0;
			} catch (Exception e) {
			}
		}
		if (obj1 instanceof String) {
			try {
				char c1 = ((String) obj1).toCharArray()[0];
				char c2 = ((String) obj2).toCharArray()[0];
				if (c1 > c2) {
					return 1;
				}
				if (c1 < c2) {
					return -1;
				}
				return 0;
			} catch (Exception e) {
			}
		}
		return 0;
	}
}
