package com.welnorex.weather.net;

import com.android.volley.aa;
import com.android.volley.toolbox.z;
import com.android.volley.x;
import com.android.volley.y;

import java.util.Map;

/**
 * 是否缓存
 *
 */
final class ShouldCacheRequest extends z {

	final ImageRequester owner;
	final Map params;

	ShouldCacheRequest(final ImageRequester owner, final String url, final y listener,
					   final x errorListener, final Map params) {
		super(com.android.volley.Request.Method.POST, url, listener, errorListener);
		this.owner = owner;
		this.params = params;
	}

	@Override
	public final Map j() {
		return super.j();
	}

	@Override
	protected final Map m() {
		return params;
	}

	@Override
	public final aa t() {
		return new com.android.volley.g(
				owner.getTimeout(),
				owner.getRetries(),
				1.0F);
	}
}
