package com.welnorex.tools;

import com.welnorex.model.CityGroup;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
	/**
	 * "热门" sorts first; other names compare by their first character's code. If both are "热门", they
	 * compare equal. An empty name throws and yields 0.
	 */
	private static int compareIndex(CityGroup instance1,CityGroup instance2) {
		int res=0;
        try{
		if(instance1.getName().equals("热门")){
			res=instance2.getName().equals("热门")?0:-1;
		}
		else if(instance2.getName().equals("热门")){
			res=1;
		}else
		{
		
		
	   char c1 = instance1.getName().toCharArray()[0];
	   char c2 = instance2.getName().toCharArray()[0];
       
	if (c1 > c2) {
		res = 1;
	} else if (c1 < c2) {
		res = -1;
	} else {
		res = 0;
	}
		}
        }catch (Exception e) {
		}
		return res;
	}
	// 排序方法
	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		return compareIndex((CityGroup) paramObject1,
				(CityGroup) paramObject2);
	}

}
