/*
 * Runs a city search on every edit of FindCityActivity's text box. onTextChanged keeps the latest
 * text, and afterTextChanged, which Android calls after it, queries the city table with a prefix
 * match. The results go into a fresh CitySearchAdapter on the activity's list view. Empty text
 * gives the adapter null, which shows no rows.
 */
package com.welnorex.weather.mtq.forecast;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;

import java.util.ArrayList;

final class CitySearchTextWatcher implements TextWatcher {
    /**
     * Set by onTextChanged and read by the afterTextChanged call that follows it.
     */
    private CharSequence searchText;
    final FindCityActivity activity;

    CitySearchTextWatcher(FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ArrayList<String[]> list = new ArrayList<>();
        String vName = this.searchText.toString();
        if (vName != null && !vName.equals("")) {
            // Quotes are doubled so the typed text stays inside the SQL string literals.
            String vEscapedName = vName.replace("'", "''");
            // AND binds tighter than OR in SQL, so a row matches when column 11 equals '1' and any
            // of columns 1, 4, 5 or 2 starts with the typed text; e.g. typing "Be" gives LIKE
            // 'Be%'.
            String vSql = "SELECT * FROM " + Mtq_Application.cityTable.getTableName() + " WHERE " + Mtq_Application.cityTable.getFieldNames()[1] + " LIKE '" + vEscapedName + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1'  OR " + Mtq_Application.cityTable.getFieldNames()[4] + " LIKE '" + vEscapedName + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1'  OR " + Mtq_Application.cityTable.getFieldNames()[5] + " LIKE '" + vEscapedName + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1'  OR " + Mtq_Application.cityTable.getFieldNames()[2] + " LIKE '" + vEscapedName + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1' ";
            try {
                // If the query throws, list stays the empty ArrayList created above, so the view
                // shows no rows rather than the previous results.
                list = DbTableUtils.queryRows(Mtq_Application.mainDatabase, Mtq_Application.cityTable, vSql);
            } catch (Exception e) {
            }
        } else {
            list = null;
        }
        this.activity.adapter = new CitySearchAdapter(this.activity, this.activity, list);
        this.activity.listView.setAdapter(this.activity.adapter);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence seq, int firstIndex, int lastIndex, int length) {
        this.searchText = seq;
    }
}
