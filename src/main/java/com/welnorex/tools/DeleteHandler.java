/*
 * Deletes the File carried in msg.obj and ignores the message's what code.
 */
package com.welnorex.tools;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DeleteHandler extends Handler {
	
	public final void handleMessage(Message msg) {
		
		File o = (File)msg.obj;
		o.delete();
	}

}
