/*
 * On a 200 reply, pulls the update, url, action and explan fields from the body and stores them in
 * versionPrefs. When nothing was parsed, it writes empty strings for all four instead. Other
 * statuses leave the stored values as they were.
 */
package com.welnorex.weather;

import android.content.SharedPreferences;
import android.os.Message;

import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

import java.util.HashMap;

final class UpdateInfoCallback implements RequestCallback{

	final Mtq_Application app;
	UpdateInfoCallback(Mtq_Application app){
		this.app = app;
	}
	@Override
	public final void getRequestData(Message msg) {
		switch (msg.what) {
		case 200:
			String value = "" + msg.obj.toString();
			Mtq_Application.syncPoint();
			HashMap obj = WeatherDataParser.parseFields(msg.obj.toString(), new String[]{"update", "url", "action", "explan"});
			SharedPreferences.Editor ed=Mtq_Application.versionPrefs.edit();
			// Clearing the keys on an empty parse keeps old update info from outliving a reply
			// that lacks it.
			if (obj != null && obj.size() > 0) {
				ed.putString("update",(String) obj.get("update"));
				ed.putString("url",(String) obj.get("url"));
				ed.putString("action",(String) obj.get("action"));
				ed.putString("explan",(String) obj.get("explan"));
			} else {
				ed.putString("update","");
				ed.putString("url","");
				ed.putString("action","");
				ed.putString("explan","");
			}
			// commit writes the four keys synchronously, before this callback returns.
			ed.commit();
			break;
		default:
			break;
		}
	}
	
}
