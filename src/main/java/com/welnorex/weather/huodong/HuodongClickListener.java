/*
 * Opens the banner item whose index is stored in the clicked view's tag, either in an outside
 * viewer or in Huodong_webview, then closes the banner screen.
 */
package com.welnorex.weather.huodong;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.huodong.model.HuodongModel;
import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

final class HuodongClickListener implements View.OnClickListener {
    final Huodong_Activity activity;
    HuodongClickListener(Huodong_Activity activity) {
        this.activity = activity;
    }
    
    @Override
	public void onClick(View v) {
        Intent intent = null;
		// Views without a tag do nothing, and so do items with a null or empty target URL.
		if(v.getTag()!=null){
			int index=(Integer) v.getTag();
			if(((HuodongModel) activity.huodongList.get(index)).getDirectUrlTo()!=null&&!((HuodongModel) activity.huodongList.get(index)).getDirectUrlTo().equals("")){
				// Open mode "0" hands the URL to any app that handles ACTION_VIEW. Every other
				// mode opens it in Huodong_webview with the item name as the title and logs a
				// MobclickAgent event.
				if(AppUtils.getOpenMode(((HuodongModel) activity.huodongList.get(index)).getDirectUrlTo()).equals("0")){
					intent = new Intent("android.intent.action.VIEW", Uri.parse(""+((HuodongModel) activity.huodongList.get(index)).getDirectUrlTo()));
				}else{
					intent = new Intent(activity,
							Huodong_webview.class);
					intent.putExtra("loadUrl", ""+((HuodongModel) activity.huodongList.get(index)).getDirectUrlTo());
					intent.putExtra("title", ""+((HuodongModel) activity.huodongList.get(index)).getName());
					MobclickAgent.onEvent(activity, "20001");
				}
				// The banner screen finishes after either launch, with a slide-in animation for
				// the new screen.
				activity.startActivity(intent);
		        activity.finish();
		        activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			}
		}
		}
}
