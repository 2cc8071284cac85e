/*
 * Handles the two buttons of the notes option window. tv_btn_01 only closes the window, and
 * tv_btn_02 calls deletePolicy for the selected entry before closing it. Taps on any other view
 * are ignored.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

import com.welnorex.weather.mtq.R;

final class NotesDialogClickListener implements View.OnClickListener {
    final TQBX_Notes_Activity notesActivity;

    NotesDialogClickListener(TQBX_Notes_Activity activity) {
        this.notesActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_01:
                this.notesActivity.optionWindow.dismiss();
                return;
            case R.id.tv_btn_02:
                this.notesActivity.deletePolicy();
                this.notesActivity.optionWindow.dismiss();
                return;
            default:
                return;
        }
    }
}
