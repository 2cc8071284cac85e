/*
 * Watches an input on the verification login screen and blanks the activity's message line once
 * the text becomes empty; the before and after hooks do nothing.
 */
package com.welnorex.weather.mtq.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearOnEmptyWatcher implements TextWatcher {
	final User_Login_For_Verify_Activity activity;
	
	ClearOnEmptyWatcher(User_Login_For_Verify_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s holds the whole text after the change, so the message clears only when the last
		// character is removed, not while typing.
		if (s.length() == 0) {
			activity.messageView.setText("");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
}
