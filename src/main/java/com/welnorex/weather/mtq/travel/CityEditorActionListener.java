/*
 * Handles the keyboard action key in the city search box, running the search or showing a prompt
 * toast when the box holds only spaces.
 */
package com.welnorex.weather.mtq.travel;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welnorex.tools.MyToast;

/**
 * 城市搜索框键盘搜索按钮事件监听器
 * */
final class CityEditorActionListener implements TextView.OnEditorActionListener
{
    final Lxj_FindCity_Activity activity;

    CityEditorActionListener( Lxj_FindCity_Activity lxj_findcity_activity )
    {
        activity = lxj_findcity_activity;
    }

    public final boolean onEditorAction( TextView textview, int i, KeyEvent keyevent )
    {
        // 3 is EditorInfo.IME_ACTION_SEARCH; returning true consumes the key, while other actions
        // return false so default handling goes on.
        if( i == 3 )
        {
            String s = activity.searchEdit.getText().toString();
            s = s.replace(" ", "");
            if(s == null || "".equals(s)) {
                new MyToast(activity.context, "请输入城市名称", 500);
            }else {
                activity.searchCity();
            }
            return true;
        } else
        {
            return false;
        }
    }
}
