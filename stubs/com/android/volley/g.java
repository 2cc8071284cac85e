// Stand-in for the obfuscated Volley name `g` (DefaultRetryPolicy): a thin subclass of the served one.
package com.android.volley;

public class g extends DefaultRetryPolicy implements aa {

	public g(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
	}
}
