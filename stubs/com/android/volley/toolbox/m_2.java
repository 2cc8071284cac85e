// Stand-in for the obfuscated Volley name `toolbox.m_2` (ImageLoader): a thin subclass of the served ImageLoader with
// the short names the app calls.
package com.android.volley.toolbox;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.t;

public class m_2 extends ImageLoader {

	public m_2(t queue, s cache) {
		super(queue, cache);
	}

	/** getImageListener */
	public static u_2 a(ImageView view, int defaultImageResId, int errorImageResId) {
		final ImageListener listener = getImageListener(view, defaultImageResId, errorImageResId);
		return new u_2() {
			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				listener.onResponse(response, isImmediate);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onErrorResponse(error);
			}
		};
	}

	/** get */
	public ImageContainer a(String url, u_2 listener) {
		return get(url, listener);
	}
}
