// Replacement for the maker's HTTP library (welnorex.api.net): HttpUtils.download fetches a URL into a file for real
// (HttpURLConnection on a background thread) and reports start, progress, success and failure to the callback on the
// main thread. autoResume continues a partial file with a Range request when the server allows it; autoRename is
// accepted and not used (the file keeps the path given).
package welnorex.api.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import welnorex.api.net.exception.HttpException;
import welnorex.api.net.http.HttpHandler;
import welnorex.api.net.http.ResponseInfo;
import welnorex.api.net.http.callback.RequestCallBack;

public class HttpUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpHandler download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack callback) {
		final HttpHandler task = new HttpHandler();
		post(task, new Runnable() {
			@Override
			public void run() {
				callback.onStart();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					long have = autoResume && file.isFile() ? file.length() : 0;
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (have > 0) {
						conn.setRequestProperty("Range", "bytes=" + have + "-");
					}
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
						throw new java.io.IOException("HTTP " + code);
					}
					boolean append = code == HttpURLConnection.HTTP_PARTIAL;
					final long start = append ? have : 0;
					long length = conn.getContentLength();
					final long total = length < 0 ? -1 : start + length;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file, append);
					try {
						byte[] buffer = new byte[8192];
						long current = start;
						long lastReport = 0;
						int n;
						while ((n = in.read(buffer)) != -1) {
							if (task.isCancelled()) {
								return;
							}
							out.write(buffer, 0, n);
							current += n;
							long now = System.currentTimeMillis();
							if (now - lastReport >= 200 || current == total) {
								lastReport = now;
								final long done = current;
								post(task, new Runnable() {
									@Override
									public void run() {
										callback.onLoading(total, done, false);
									}
								});
							}
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					post(task, new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(new ResponseInfo(file));
						}
					});
				} catch (final Exception e) {
					post(task, new Runnable() {
						@Override
						public void run() {
							callback.onFailure(new HttpException(e.getMessage(), e), e.toString());
						}
					});
				}
			}
		}).start();
		return task;
	}

	private void post(final HttpHandler task, final Runnable r) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!task.isCancelled()) {
					r.run();
				}
			}
		});
	}
}
