/*
 * LruCache that measures each bitmap entry by its byte count, so the capacity BitmapLruCache gives
 * it is a byte budget.
 */
package com.welnorex.weather.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/*继承此类，实现自定义大小*/
final class BitmapSizeCache extends LruCache {
	final BitmapLruCache owner;

	BitmapSizeCache(final BitmapLruCache owner, final int cacheSize) {
		super(cacheSize);
		this.owner = owner;
	}

	@Override
	protected final int sizeOf(final Object key, final Object value) {
		Bitmap bitmap;
		bitmap = (Bitmap) value;

		System.out.println("" + bitmap.getRowBytes()*bitmap.getHeight());
		// Example: 200 row bytes × 100 rows counts as 20000.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
