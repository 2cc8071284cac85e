// Replacement for LitePal 1.x's application base class (org.litepal): keeps the application context for the rest of
// the org.litepal replacement and for the app's static getContext() calls.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

	private static Context sContext;

	public LitePalApplication() {
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}
}
