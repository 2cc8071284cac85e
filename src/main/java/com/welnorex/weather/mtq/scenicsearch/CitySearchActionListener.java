/*
 * Lets the keyboard's search action run the same search as the search button, and closes the soft
 * keyboard when a search starts.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welnorex.tools.MyToast;

final class CitySearchActionListener
	implements android.widget.TextView.OnEditorActionListener
{

	CitySearchActionListener(TQS_FindCityActivity tqs_findcityactivity)
	{
		activity = tqs_findcityactivity;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
	{
		// Returning true consumes the search action. Any other action returns false, so the
		// editor's default handling still runs.
		if(i == EditorInfo.IME_ACTION_SEARCH)
		{
			activity.cityName = activity.cityEdit.getText().toString().replace(" ", "");
			if(activity.cityName != null && !(""	).equals(activity.cityName))
			{
				TQS_FindCityActivity.searchCity(activity);
				// "input_method" is the INPUT_METHOD_SERVICE name. On empty input this line is
				// never reached, so the keyboard stays open for typing.
				InputMethodManager inputmanager = (InputMethodManager)textview.getContext().getSystemService("input_method");
				if(inputmanager.isActive())
					inputmanager.hideSoftInputFromWindow(textview.getApplicationWindowToken(), 0);
			} else
			{
				new MyToast(activity, "请输入城市名称", 500);
			}
			return true;
		} else
		{
			return false;
		}
	}

	final TQS_FindCityActivity activity;
}
