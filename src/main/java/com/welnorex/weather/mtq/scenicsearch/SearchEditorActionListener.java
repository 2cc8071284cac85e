/*
 * Starts a search from the keyboard's action key with the same space stripping and empty check as
 * the search button. After a search starts, it also hides the soft keyboard.
 */
package com.welnorex.weather.mtq.scenicsearch;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welnorex.tools.MyToast;

final class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {

    final TQS_FindScenicActivity activity;

    SearchEditorActionListener(final TQS_FindScenicActivity findscenicactivity) {
        this.activity = findscenicactivity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean bln;
        // 3 is EditorInfo.IME_ACTION_SEARCH. Any other action returns false and is left to the
        // TextView's default handling.
        if (3 == actionId) {
            activity.scenicName = activity.scenicEdit.getText().toString().replace(" ", "");
            if (activity.scenicName != null && !"".equals(activity.scenicName)) {
                TQS_FindScenicActivity.searchScenic(activity);
                // The keyboard is hidden only when a search was actually started; on empty input
                // it stays open while the toast shows.
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            } else {
                new MyToast(activity, "请输入景区名称", 500);
            }
            // The search action is reported as handled even when the input was empty and no
            // request was sent.
            bln = true;
        } else {
            bln = false;
        }

        return bln;
    }

}
