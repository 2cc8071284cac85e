/*
 * Moves a LoginActivity on when it receives message 200 or 1000, using the url, action and explan
 * values stored in Mtq_Application.versionPrefs. A 200 whose action is "force" opens the
 * activity's download dialog. Otherwise, when guideShown is set, GuideActivity opens with the
 * activity's type, ID, title and url; if not, startMainActivity runs, and a fade transition
 * follows either way.
 */
package com.welnorex.weather.mtq;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;

final class LoginHandler extends Handler {

		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:// 升级包下载结束（已安装、失败或空间不足），继续进入
			case 200:
				String url = Mtq_Application.versionPrefs.getString("url", "");
				String action = Mtq_Application.versionPrefs.getString("action", "");
				String explan = Mtq_Application.versionPrefs.getString("explan", "");
		    	Mtq_Application.syncPoint();
				// A 1000 message never reaches the dialog, even when the action is "force".
				if(msg.what == 200 && action.equals("force")){
					activity.showDownloadDialog(url,explan); 
				}else{
					if ( activity.guideShown) {
						activity.prefs.edit().putBoolean("canShowGuide", false).commit();
						Intent mIntent = new Intent(activity.context, GuideActivity.class);
						mIntent.putExtra("type", activity.type);
						mIntent.putExtra("ID", activity.extra);
						mIntent.putExtra("TITLE", activity.title);
						mIntent.putExtra("url", activity.url);		
						activity.startActivity(mIntent);			  
						Mtq_Application.pendingList.remove(activity);
			            activity.finish();
					} else {
						activity.startMainActivity();
					}
		            activity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				break;
			default:
					break;
			} 
		
	}

		LoginHandler(LoginActivity activity) {
			super();
			this.activity = activity;
		}

		final LoginActivity activity;
	}
