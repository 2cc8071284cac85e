/*
 * Lets the keyboard's search key run the same by-name query as the search icon. After a query is
 * sent, it hides the soft keyboard.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final WDXC_SS_Activity activity;

    SearchEditorActionListener(WDXC_SS_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId,
            KeyEvent event) {
        // Only react to the IME search action
        if (actionId != 3) {
            // Returning false leaves every other editor action to the default handling.
            return false;
        }
        String word = activity.searchEdit.getText().toString();
        if (word.equals("")) {
            new MyToast(activity.context, "请先输入城市名或景区名", 500);
        } else {
            WDXC_SS_Activity.loadSearchData(activity, ApiEndpoints.queryByName(),
                    WDXC_SS_Activity.buildParams(word),
                    activity.requestKeys[1]);
            InputMethodManager imm = (InputMethodManager) v
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when a query was sent; an empty entry keeps it open
            // beside the toast.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        v.getApplicationWindowToken(), 0);
            }
        }
        // Returns true even for an empty field, so the search key is consumed whether or not a
        // request went out.
        return true;
    }
}
