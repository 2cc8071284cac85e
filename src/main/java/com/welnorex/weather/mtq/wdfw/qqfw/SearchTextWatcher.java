/*
 * Reruns the city search each time the search box changes. onTextChanged keeps the latest text.
 * afterTextChanged queries the city table for rows whose field 1, 4, 5 or 2 starts with that text
 * and whose field 11 is '1'. The result rows, or null for empty text, go into a new
 * CityListAdapter that is set on the city list.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;

import java.util.ArrayList;

final class SearchTextWatcher implements TextWatcher {
    /**
     * Set by onTextChanged, which Android calls before afterTextChanged for each edit.
     */
    private CharSequence     searchText;
    final QQFW_FindCityActivity activity;

    SearchTextWatcher(QQFW_FindCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // ///////////////////////////////////////////////////
        // ///////以下查询市县////////////////////
        // ///////////////////////////////////////////////////
        String str = searchText.toString();
        ArrayList<String[]> srCities = new ArrayList<String[]>();
        // 判断搜索城市内容是否为空
        if (str == null || str.equals("")) {
            // Null rather than an empty list makes CityListAdapter report zero rows.
            srCities = null;
        } else {
            // 转义单引号，避免破坏SQL语句
            String keyword = str.replace("'", "''");
            // 在多个字段中按前缀匹配查询
            String searchsql = "SELECT * FROM " + Mtq_Application.cityTable.getTableName() + " WHERE " + Mtq_Application.cityTable.getFieldNames()[1] + " LIKE "
                    + "'" + keyword + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1' " + " OR " + Mtq_Application.cityTable.getFieldNames()[4]
                    + " LIKE " + "'" + keyword + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1' " + " OR "
                    + Mtq_Application.cityTable.getFieldNames()[5] + " LIKE " + "'" + keyword + "%' and " + Mtq_Application.cityTable.getFieldNames()[11] + " = '1' "
                    + " OR " + Mtq_Application.cityTable.getFieldNames()[2] + " LIKE " + "'" + keyword + "%' and "
                    + Mtq_Application.cityTable.getFieldNames()[11] + " = '1' ";

            try {
                // If the query throws, srCities stays the empty list created above, so the list
                // shows no rows.
                srCities = DbTableUtils.queryRows(Mtq_Application.mainDatabase, Mtq_Application.cityTable, searchsql);
            } catch (Exception e) {
            }
        }
        // //////////////////////////////////////////////////
        // ///////搜索展示////////////////////
        // //////////////////////////////////////////////////
        activity.adapter = new CityListAdapter(activity, activity,srCities);
        // A new adapter replaces the old one on every change, instead of the old one being
        // updated.
        activity.cityList.setAdapter(activity.adapter);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        this.searchText = text;
    }
}
