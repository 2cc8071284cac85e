/*
 * Runs the activity's city search on every text change while the box holds any non-space
 * character, so results follow the typing.
 */
package com.welnorex.weather.mtq.travel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框内容变化监听器
 * */
final class CityTextWatcher implements TextWatcher
{
    final Lxj_FindCity_Activity activity;
    CityTextWatcher(Lxj_FindCity_Activity lxj_findcity_activity)
    {
        activity = lxj_findcity_activity;
    }

    public final void afterTextChanged( Editable editable )
    {
    }

    public final void beforeTextChanged( CharSequence charsequence, int i, int j, int k )
    {
    }

    public final void onTextChanged( CharSequence charsequence, int i, int j, int k )
    {
        // Clearing the box, or typing only spaces, triggers no search.
        if(!activity.searchEdit.getText().toString().replaceAll(" ", "").equals(""))
            activity.searchCity();
    }
}
