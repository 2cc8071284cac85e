/*
 * Downloads the update over HTTP GET into dir/fileName on a background thread. It reports progress
 * and outcome to UpdateManager.progressHandler as messages 425 to 428. The open output stream is
 * published on the shared UpdateManager so the cancel button can close it, which makes the write
 * fail and ends the loop.
 */
package com.welnorex.tools;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadThread extends Thread {

	final UpdateManager owner;
	private String url = "";
	private String dir = "";
	private String fileName = "";
	
	public DownloadThread(UpdateManager owner, String url, String dir, String fileName) {
		super();
		this.owner=owner;
		this.url = url;
		this.dir=dir;
		this.fileName=fileName;
	}
	
	public final void run() {
		super.run();
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(this.url);
		HttpEntity entity;
		FileOutputStream out = null;

		try {
			HttpResponse response = client.execute(get);
			// A status other than 200 becomes an exception, so it follows the same failure path as
			// a network error.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
			}
			entity = response.getEntity();

			// getContentLength is -1 when no length is sent; the space test then needs only about
			// 5 MB and progress stays 0. A 20 MB body (20971520 bytes) needs more than 25 MB free.
			Float allFileLength = (float) entity.getContentLength();

			// requires the file size in MB plus 5 MB of free space
			if (AppUtils.getFreeSpaceMb() > allFileLength / 1024 / 1024 + 5) {
				InputStream in = entity.getContent();
				if (in != null) {
					File path = new File(this.dir + "/" + this.fileName);
					if (path.canWrite()) {
						Mtq_Application.syncPoint();
					}
					out = new FileOutputStream(path);
					this.owner.outputStream = out;

					byte[] tmp = new byte[1024];
					int l = 0;

					float filedLength = 0;
					while ((l = in.read(tmp)) != -1) {
						out.write(tmp, 0, l);
						filedLength = filedLength + l;
						Message m = Message.obtain();
						m.what = 425;
						// Percent written so far, e.g. 512000 of 1024000 bytes gives 50; one
						// message is sent per chunk of up to 1024 bytes.
						m.arg1 = allFileLength > 0 ? (int) (filedLength * 100 / allFileLength) : 0;
						this.owner.progressHandler.sendMessage(m);
					}
				}
				Message m = Message.obtain();
				m.what = 426;
				m.arg1 = 0;
				this.owner.progressHandler.sendMessage(m);
				out.flush();
			} else {
				Message m = Message.obtain();
				m.what = 428;
				m.arg1 = 0;
				this.owner.progressHandler.sendMessage(m);
			}
		} catch (Exception e) {
			Mtq_Application.syncPoint();
			// After a cancel, downloadThread no longer points here, so the cancel listener's own
			// cleanup and toast stand and no 427 is sent.
			if (this.owner.downloadThread != this) {
				return;
			}
			File path = new File(this.dir + "/" + this.fileName);
			if (path.exists()) {
				path.delete();
			}
			Message m = Message.obtain();
			m.what = 427;
			m.arg1 = 0;
			this.owner.progressHandler.sendMessage(m);
		} finally {
			if (out != null) {
	            try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
