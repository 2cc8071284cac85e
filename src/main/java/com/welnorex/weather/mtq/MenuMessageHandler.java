/*
 * Handles main-thread messages for MenuGroupFragmentActivity. 1365 finishes each
 * LD_Dialog_Activity in the application's pending list, 12331 and 111 open Huodong_Activity, and
 * 200 processes ad info passed in as the message object. Current time is compared as a
 * yyyyMMddHHmmss number, so a later moment is always a larger number. For 200, the parsed map is
 * kept in valueCache and saved field by field. The "bHDVisible", "hdid" and "canTouch" preferences
 * record whether the banner shows and which activityId was last accepted.
 */
package com.welnorex.weather.mtq;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.Huodong_Activity;
import com.welnorex.weather.huodong.model.HuodongModel;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.scenicsearch.LD_Dialog_Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

final class MenuMessageHandler extends Handler
{
	final MenuGroupFragmentActivity activity;
    MenuMessageHandler(MenuGroupFragmentActivity activity)
    {
        super();
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1365:
            {
                // The pending list holds mixed objects. Only LD_Dialog_Activity instances are
                // finished here, and nothing is removed from the list.
                for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
                    Object item = Mtq_Application.pendingList.get(i);
                    if (item instanceof LD_Dialog_Activity) {
                        ((Activity) item).finish();
                    }
                }
                break;
            }
            case 12331:
            {
                // The saved hdid is placed in Mtq_Application.pendingText before Huodong_Activity
                // starts.
                Mtq_Application.pendingText = activity.prefs.getString("hdid", "");
                Intent intent = new Intent(activity,Huodong_Activity.class);
                activity.startActivity(intent);
                break;
            }
            case 111:
            {
                Date currentDate = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String dateStr  = sdf.format(currentDate);
                // Formatting to digits and parsing as a long turns the current moment into a
                // number that compares directly with the stored start and end times.
                long now = Long.parseLong(dateStr);

                List<HuodongModel> list = DataSupport.findAll(HuodongModel.class);
                for(int i=0;i<list.size();i++)
                {
                    if(Long.parseLong(list.get(i).getEndTime().toString())<now || Long.parseLong(list.get(i).getStartTime().toString())>now)
                    {
                        // The entry has ended or not yet started. Decrementing i keeps the loop on
                        // the element that just shifted into this index.
                        list.remove(i);
                        i--;
                    }
                }
                // Huodong_Activity opens only if at least one stored entry is active now. The
                // filtered list itself is not passed on.
                if(list.size()>0)
                {
                    Intent intent = new Intent(activity,Huodong_Activity.class);
                    activity. startActivity(intent);
                }

                break;
            }
            case 200:
            {

                activity.valueCache = WeatherDataParser.parseAdInfo(message.obj.toString());
                // With no parse result or an empty imgUrl, the banner is marked hidden and nothing
                // else is saved.
                if(activity.valueCache == null || activity.valueCache.get("imgUrl") == null  || activity.valueCache.get("imgUrl").equals(""))
                {
                    activity.prefs.edit().putBoolean("bHDVisible", false).commit();
                    break;
                }
                Date currentDate = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String dateStr  = sdf.format(currentDate);
                long now = Long.parseLong(dateStr);
                boolean canDo = false;

                try
                {
                    String oriUrl = activity.valueCache.get("directUrlTo").toString();
                    if(oriUrl != null && oriUrl.length()!=0 && oriUrl.indexOf("activityId") >= 0)
                    {
                        String tmp = activity.prefs.getString("hdid", "");
                        String newUrl = activity.valueCache.get("directUrlTo").toString();
                        // The id starts 11 characters after "activityId", skipping the 10-letter
                        // key and one separator. For example, "?activityId=42" yields "42".
                        Mtq_Application.pendingText = newUrl.substring(newUrl.indexOf("activityId") + 11);

                        // Only an id that differs from the saved one and is active now sets canDo,
                        // shows the banner and saves the id. A repeated id, or an exception such
                        // as a missing time key, leaves canDo false.
                        if(tmp!=null && !tmp.equals(Mtq_Application.pendingText)) {
                            if(Long.parseLong(activity.valueCache.get("endTime").toString())>=now && Long.parseLong(activity.valueCache.get("startTime").toString())<=now )
                            {
                                canDo = true;
                                activity.prefs.edit().putBoolean("bHDVisible", true).commit();
                                activity.prefs.edit().putString("hdid", Mtq_Application.pendingText).commit();
                                canDo = true;

                                // weatherFragment may not exist yet, so its share button is
                                // refreshed only when present.
                                if(activity.weatherFragment != null)
                                    activity.weatherFragment.updateShareButton();
                            }

                        }
                    }
                }catch(Exception e)
                {
                    Mtq_Application.syncPoint();
                }


                // These seven keys are saved on every path that reaches here, whether or not the
                // id was new.
                Object[] keys = { "startTime", "endTime", "linkShowTime", "directUrlTo", "imgUrl", "color","name" };
                for(Object key:keys)
                {
                    activity.saveCachedValue(key.toString());
                }

                activity.prefs.edit().putBoolean("canTouch", true).commit();
                // If the entry is active but its id was already saved, canDo is false and
                // Huodong_Activity opens with the saved hdid. If the id was new, canDo is true and
                // nothing opens. If inactive, the banner is hidden.
                if(Long.parseLong(activity.valueCache.get("endTime").toString())>=now && Long.parseLong(activity.valueCache.get("startTime").toString())<=now  && !canDo ){
                    Mtq_Application.pendingText = activity.prefs.getString("hdid", "");
                    Intent intent = new Intent(activity,Huodong_Activity.class);
                    activity.startActivity(intent);
                }else
                {
                    if(!canDo) activity.prefs.edit().putBoolean("bHDVisible", false).commit();
                }

                break;
            }
        }
    }
}
