/*
 * On each content change, reads the newest unread SMS from the inbox. It passes the last
 * standalone six-digit number in that message's body to the SmsCodeListener.
 */
package com.welnorex.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsObserver extends ContentObserver {

	private Context context= null;
	private SmsCodeListener listener= null;
	private Cursor cursor= null;

	public SmsObserver(Handler handler, Context context) {
		super(handler);
		this.context=context;
	}

	// Returns the last standalone six-digit number in the message.
	private static String extractCode(String message) {
		Pattern p= null;
		String code= "";
		try {
			// The lookarounds reject digits inside longer runs, e.g. "code 123456, ref 9876543"
			// yields 123456; a body with no such number yields an empty string.
			p= Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
			Matcher matcher =p.matcher(message);
			while(matcher.find()){
				code= matcher.group();
			}
		} catch (Exception e) {
			code= "";
		}
		return code;
	}

	public final void setListener(SmsCodeListener listener){
		this.listener= listener;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// The context must be an Activity for managedQuery; rows sort by descending _id, so the
		// first row is the newest unread message.
		cursor= ((Activity)this.context).managedQuery(Uri.parse("content://sms/inbox"),
				new String[]{"_id","address","read","body"}, " read=?",
				new String[]{"0"}, "_id desc");
		if (null != cursor && cursor.getCount()>0) {
			ContentValues values= new ContentValues();
			values.put("read", "1");
			cursor.moveToNext();
			String smsbody = cursor.getString(cursor.getColumnIndex("body"));
			if (TextUtils.isEmpty(smsbody)) {
			} else if(TextUtils.isEmpty(SmsObserver.extractCode(smsbody))){
			} else {
				// setListener must have been called before such a message arrives.
				listener.onCodeReceived(SmsObserver.extractCode(smsbody));
			}
		}

		// On Ice Cream Sandwich and later, the cursor is left to the Activity managing it.
		if (null != cursor && Build.VERSION.SDK_INT <Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			cursor.close(); 
		}
	}
}
