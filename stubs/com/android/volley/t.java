// Stand-in for the obfuscated Volley name `t` (RequestQueue): a thin subclass of the served Volley RequestQueue,
// with the short names the app calls.
package com.android.volley;

public class t extends RequestQueue {

	public t(Cache cache, Network network) {
		super(cache, network);
	}

	/** add */
	public Request a(Request request) {
		return add(request);
	}

	/** cancelAll(tag) */
	public void a(Object tag) {
		cancelAll(tag);
	}
}
