// Stand-in for ShareSDK's platform (third-party sign-in and sharing). No platform is reachable here: authorize() and
// showUser() and share() report a failure to the listener through onError, posted on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disableSSO) {
	}

	public void removeAccount() {
	}

	public void authorize() {
		fail(ACTION_AUTHORIZING);
	}

	public void showUser(String account) {
		fail(ACTION_USER_INFOR);
	}

	public void share(ShareParams params) {
		fail(ACTION_SHARE);
	}

	public static class ShareParams {
		private final HashMap<String, Object> values;

		public ShareParams(HashMap<String, Object> values) {
			this.values = values;
		}
	}

	private void fail(final int action) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onError(Platform.this, action, new IllegalStateException(name + " is not reachable"));
			}
		});
	}
}
