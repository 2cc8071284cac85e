/*
 * Handles the Back key on a dialog. It clears and nulls the application's pending list, resets
 * flagN, tells MobclickAgent the process is ending, and finishes LoginActivity. Other keys return
 * false so the dialog handles them.
 */
package com.welnorex.weather.mtq;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welnorex.weather.Mtq_Application;
import com.umeng.analytics.MobclickAgent;

final class ExitKeyListener implements DialogInterface.OnKeyListener{
    final LoginActivity activity;
    ExitKeyListener(LoginActivity activity) {
        this.activity=activity;
    }


    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first press, so a held key does not act again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Mtq_Application.pendingList.clear();
            Mtq_Application.pendingList = null;
            Mtq_Application.flagN = false;
            MobclickAgent.onKillProcess(activity);
            activity.finish();
            return true;
        } else

            return false;
    }
}
