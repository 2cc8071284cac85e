/*
 * Decides at construction whether to offer an app update, using url and action read from
 * Mtq_Application.versionPrefs. It posts the chosen case to updateHandler, so any dialog appears
 * after the constructor returns. Its package fields are state shared by the dialog listeners,
 * DownloadThread and the progress handler.
 */
package com.welnorex.tools;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;

import java.io.FileOutputStream;

public final class UpdateManager {

	Context context;
	String updateFlag = Mtq_Application.versionPrefs.getString("update", "");
	String url = Mtq_Application.versionPrefs.getString("url", "");
	String action = Mtq_Application.versionPrefs.getString("action", "");
	String explanation = Mtq_Application.versionPrefs.getString("explan", "");
	private Boolean force;
	@SuppressLint("HandlerLeak")
	Handler updateHandler = new UpdateHandler(this);
	String apkName = "";
	ProgressDialog progressDialog = null;
	DownloadThread downloadThread = null;
	FileOutputStream outputStream = null;
	@SuppressLint("HandlerLeak")
	Handler progressHandler = new DownloadProgressHandler(this);
	
	/**
	 * Both handlers bind to the constructing thread's Looper, so this must run on a thread that
	 * has one, such as the UI thread.
	 */
	public UpdateManager(Context context, Boolean isForce) {
		this.context = context;
		this.force = isForce;
		
		if (this.url == null || this.url.equals("")) {
			// isForce is unboxed here, so it must not be null when no URL is stored.
			if (this.force) {
				Message msg = new Message();
				msg.what = 1000;
				this.updateHandler.sendMessage(msg);
			}
		} else {
			if (this.action != null && !this.action.equals("")) {
				if (this.action.equals("force")) {
					Message msg = new Message();
					msg.what = 1001;
					this.updateHandler.sendMessage(msg);
				} else if (this.action.equals("unforce")) {
					Message msg = new Message();
					msg.what = 1002;
					this.updateHandler.sendMessage(msg);
				}
			}
		}
	}

}
