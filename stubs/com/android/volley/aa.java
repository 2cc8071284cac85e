// Stand-in for the obfuscated Volley name `aa` (RetryPolicy): the served Volley interface under the short name.
package com.android.volley;

public interface aa extends RetryPolicy {
}
