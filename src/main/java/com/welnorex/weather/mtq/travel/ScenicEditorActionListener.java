/*
 * Handles the keyboard action key in the scenic-spot search box. It shows a prompt toast when the
 * box holds only spaces; otherwise it runs searchScenic and hides the soft keyboard.
 */
package com.welnorex.weather.mtq.travel;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welnorex.tools.MyToast;

/**
 * 输入框点击键盘上面搜索按钮事件
 * */
final class ScenicEditorActionListener implements TextView.OnEditorActionListener {
    final Lxj_FindScenic_Activity activity;

    ScenicEditorActionListener(Lxj_FindScenic_Activity lxj_findscenic_activity) {
        activity = lxj_findscenic_activity;
    }

    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH; true consumes the key, while other actions return
        // false for default handling.
        if (i == 3) {
            String s = activity.searchEdit.getText().toString();
            s = s.replace(" ", "");
            if (s == null || "".equals(s)) {
                new MyToast(activity.context, "请输入景区名称", 500);
            } else {
                activity.searchScenic();
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the keyboard is
                // hidden only after a real search, so an empty box leaves it open.
                InputMethodManager inputMethodManager = (InputMethodManager) textview.getContext().getSystemService("input_method");
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(textview.getApplicationWindowToken(), 0);
                }
            }
            return true;
        }
        return false;
    }
}
