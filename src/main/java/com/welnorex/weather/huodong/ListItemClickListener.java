/*
 * Opens the clicked list entry in Huodong_webview, passing its direct field as loadUrl along with
 * its title. The list screen stays open underneath.
 */
package com.welnorex.weather.huodong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ListItemClickListener implements AdapterView.OnItemClickListener{
    final Huodong_ListActivity activity;
    ListItemClickListener(Huodong_ListActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		Intent intent = new Intent(activity,
				Huodong_webview.class);
		// With no loadUrl1 extra given, Huodong_webview appends device and uuid parameters to this
		// URL.
		intent.putExtra("loadUrl", ((String) ((HashMap) activity.huodongs.get(i)).get("direct")).toString());
		intent.putExtra("title",	((String) ((HashMap) activity.huodongs.get(i)).get("title")).toString());
		activity.startActivity(intent);
	    }
}
