/*
 * Runs a city search on each edit of the search field. onTextChanged records the latest text, and
 * afterTextChanged builds a prefix query over four city-table columns and installs a new
 * CityResultAdapter with the rows. Empty text gives a null list, which shows no rows.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.weather.Mtq_Application;

import java.util.ArrayList;

final class SearchTextWatcher implements TextWatcher {
    final FindCityActivity activity;

    SearchTextWatcher(FindCityActivity activity) {
        this.activity = activity;
    }

    private CharSequence text;

    @Override
    public void afterTextChanged(Editable arg0) {
        String key = text.toString();
        ArrayList list = new ArrayList();
        if (key != null && !key.equals("")) {
            // escape quotes so the typed text stays inside the LIKE literals
            key = key.replace("'", "''");
            // Columns 1, 4, 5 and 2 are each matched as a prefix and ANDed with column 11 = '1'.
            // AND binds tighter than OR, so typing "ab" finds rows where any of the four starts
            // with ab and column 11 is 1.
            String sql = "SELECT * FROM " + Mtq_Application.cityTable.getTableName() + " WHERE "
                    + Mtq_Application.cityTable.getFieldNames()[1] + " LIKE '" + key
                    + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1'  OR "
                    + Mtq_Application.cityTable.getFieldNames()[4] + " LIKE '" + key
                    + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1'  OR "
                    + Mtq_Application.cityTable.getFieldNames()[5] + " LIKE '" + key
                    + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1'  OR "
                    + Mtq_Application.cityTable.getFieldNames()[2] + " LIKE '" + key
                    + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1' ";
            // If the query throws, list stays the empty ArrayList made above and the adapter shows
            // no rows.
            try {
                list = com.welnorex.weather.database.DbTableUtils.queryRows(
                        Mtq_Application.mainDatabase,
                        Mtq_Application.cityTable, sql);
            } catch (Exception e) {
            }

        } else
            list = null;
        activity.resultAdapter = new CityResultAdapter(activity, activity, list);
        activity.cityListView.setAdapter(activity.resultAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        text = arg0;
    }
}
