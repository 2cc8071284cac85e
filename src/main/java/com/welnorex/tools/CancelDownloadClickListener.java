/*
 * Stops a running download when the progress dialog's cancel button is pressed, then removes the
 * partial file and closes the dialog.
 */
package com.welnorex.tools;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

final class CancelDownloadClickListener implements
		DialogInterface.OnClickListener {

	final UpdateManager owner;
	final String dir;
	final String fileName;
	
	CancelDownloadClickListener(UpdateManager owner, String dir, String fileName) {
		this.owner = owner;
		this.dir=dir;
		this.fileName=fileName;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// downloadThread is cleared before the stream is closed, so the thread's catch block sees
		// it is no longer current and exits without reporting a failure.
		if (this.owner.downloadThread != null) {
			this.owner.downloadThread.interrupt();
			this.owner.downloadThread=null;
		}
		
		if (this.owner.outputStream != null) {
            try {
				this.owner.outputStream.close();
			} catch (IOException e) {
 				e.printStackTrace();
			}
		}
		
		File path = new File(this.dir + "/" + this.fileName);
		if (path.exists()) {
			path.delete();
		}
		this.owner.progressDialog.cancel();
		new MyToast(this.owner.context, "已取消下载", 1000);
	}
	
}
