// Stand-in for the obfuscated Volley name `toolbox.aa` (Volley): builds and starts a served Volley request queue
// (disk cache + HttpURLConnection network) as a `t`.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.t;

import java.io.File;

public class aa {

	/** newRequestQueue */
	public static t a(Context context) {
		t queue = new t(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
				new BasicNetwork(new HurlStack()));
		queue.start();
		return queue;
	}
}
