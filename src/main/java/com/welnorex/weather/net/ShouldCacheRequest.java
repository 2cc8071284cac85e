/*
 * Volley POST that sends a parameter map as its form body, with the same owner-driven retry policy
 * as ParamsRequest; ImageRequester.postRequestCached sets afterward whether the reply is cached.
 */
package com.welnorex.weather.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.Map;

/**
 * 是否缓存
 *
 */
final class ShouldCacheRequest extends StringRequest {

	final ImageRequester owner;
	final Map params;

	ShouldCacheRequest(final ImageRequester owner, final String url, final Response.Listener listener,
					   final Response.ErrorListener errorListener, final Map params) {
		super(Request.Method.POST, url, listener, errorListener);
		this.owner = owner;
		this.params = params;
	}

	@Override
	public final Map getHeaders() throws AuthFailureError {
		return super.getHeaders();
	}

	@Override
	protected final Map getParams() {
		return params;
	}

	@Override
	public final RetryPolicy getRetryPolicy() {
		// With 0 retries, a timeout from getTimeout, for example 5000 ms after setShortTimeout,
		// ends the request without a second try.
		return new DefaultRetryPolicy(
				owner.getTimeout(),
				owner.getRetries(),
				1.0F);
	}
}
