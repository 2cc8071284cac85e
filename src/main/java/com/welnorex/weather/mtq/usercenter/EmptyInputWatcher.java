/*
 * Blanks the message line of User_login_Activity when the watched text is emptied, as
 * ClearOnEmptyWatcher does on the verification screen.
 */
package com.welnorex.weather.mtq.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

final class EmptyInputWatcher implements TextWatcher {
	final User_login_Activity activity;
	
	EmptyInputWatcher(User_login_Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// s is the full text after the change, so length 0 means the field is now empty.
		if (s.length() == 0) {
			activity.messageView.setText("");
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
	}
	
}
