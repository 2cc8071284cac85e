// Stand-in for the obfuscated Volley name `toolbox.u_2` (ImageLoader.ImageListener): the served interface under the
// short name.
package com.android.volley.toolbox;

public interface u_2 extends ImageLoader.ImageListener {
}
