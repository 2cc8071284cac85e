// Stand-in for the obfuscated Volley name `toolbox.s` (ImageLoader.ImageCache): the served interface, implemented
// through a(url) = getBitmap and a(url, bitmap) = putBitmap.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

public interface s extends ImageLoader.ImageCache {

	Bitmap a(String url);

	void a(String url, Bitmap bitmap);

	@Override
	default Bitmap getBitmap(String url) {
		return a(url);
	}

	@Override
	default void putBitmap(String url, Bitmap bitmap) {
		a(url, bitmap);
	}
}
