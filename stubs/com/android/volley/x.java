// Stand-in for the obfuscated Volley name `x` (Response.ErrorListener): the served Volley error listener, answered
// through a(ad).
package com.android.volley;

public interface x extends Response.ErrorListener {

	/** onErrorResponse */
	void a(ad error);

	@Override
	default void onErrorResponse(VolleyError error) {
		a(error instanceof ad ? (ad) error : new ad(error));
	}
}
