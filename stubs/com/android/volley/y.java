// Stand-in for the obfuscated Volley name `y` (Response.Listener): the served Volley listener, answered through a(..).
package com.android.volley;

public interface y<T> extends Response.Listener<T> {

	/** onResponse */
	void a(T response);

	@Override
	default void onResponse(T response) {
		a(response);
	}
}
