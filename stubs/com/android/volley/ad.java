// Stand-in for the obfuscated Volley name `ad` (VolleyError): wraps the served Volley error and keeps its text, which
// the app matches ("ServerError", "TimeoutError", "No route to host", ...).
package com.android.volley;

public class ad extends VolleyError {

	private final VolleyError error;

	public ad(VolleyError error) {
		super(error.networkResponse);
		initCause(error.getCause());
		this.error = error;
	}

	@Override
	public String toString() {
		return error.toString();
	}
}
