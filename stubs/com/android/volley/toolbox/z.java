// Stand-in for the obfuscated Volley name `toolbox.z` (StringRequest): a thin subclass of the served StringRequest whose
// headers, params and retry policy come from the short-named hooks j(), m() and t() that the app overrides.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.RetryPolicy;
import com.android.volley.aa;
import com.android.volley.x;
import com.android.volley.y;

import java.util.Map;

public class z extends StringRequest {

	public z(int method, String url, y listener, x errorListener) {
		super(method, url, listener, errorListener);
	}

	/** getHeaders */
	public Map j() {
		try {
			return super.getHeaders();
		} catch (AuthFailureError e) {
			throw new IllegalStateException(e);
		}
	}

	/** getParams */
	protected Map m() {
		return null;
	}

	/** getRetryPolicy */
	public aa t() {
		return null;
	}

	/** setTag */
	public void a(Object tag) {
		setTag(tag);
	}

	/** setShouldCache */
	public void a(boolean shouldCache) {
		setShouldCache(shouldCache);
	}

	@Override
	public Map<String, String> getHeaders() {
		return j();
	}

	@Override
	protected Map<String, String> getParams() {
		return m();
	}

	@Override
	public RetryPolicy getRetryPolicy() {
		RetryPolicy policy = t();
		return policy != null ? policy : super.getRetryPolicy();
	}
}
