/*
 * On a 200 reply, parses url, vedioVersion and size from the body and saves them to
 * videoVersionPrefs. When parsing returns null or nothing, it saves empty strings for all three
 * instead. Other statuses change nothing.
 */
package com.welnorex.weather;

import android.content.SharedPreferences;
import android.os.Message;

import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

import java.util.HashMap;

final class VideoInfoCallback implements RequestCallback{

	@Override
	public final void getRequestData(Message msg) {
		switch (msg.what) {
		case 200:
			String value = "" + msg.obj.toString();
			Mtq_Application.syncPoint();
			// These field names are reused below as preference keys, so the stored keys match the
			// reply's field names exactly.
			HashMap obj = WeatherDataParser.parseFields(msg.obj.toString(), new String[]{"url", "vedioVersion", "size"});
			SharedPreferences.Editor ed=Mtq_Application.videoVersionPrefs.edit();
			if (obj != null && obj.size() > 0) {
				ed.putString("url",(String) obj.get("url"));
				ed.putString("vedioVersion",(String) obj.get("vedioVersion"));
				ed.putString("size",(String) obj.get("size"));
			} else {
				ed.putString("url","");
				ed.putString("vedioVersion","");
				ed.putString("size","");
			}
			ed.commit();
			break;
		default:
			break;
		}
	}
	
}
