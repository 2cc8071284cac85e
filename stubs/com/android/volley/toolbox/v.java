// Stand-in for the obfuscated Volley name `toolbox.v` (ImageRequest): a thin subclass of the served ImageRequest.
package com.android.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.x;
import com.android.volley.y;

public class v extends ImageRequest {

	public v(String url, y listener, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, x errorListener) {
		super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
	}
}
