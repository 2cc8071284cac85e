/*
 * Records the tapped policy row in selectedIndex and then opens the option window with
 * dialogItems; the delete handler later removes the row at that index.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import com.welnorex.weather.adapter.PositionClickListener;

final class NotesSelectionListener implements PositionClickListener {
    final TQBX_Notes_Activity notesActivity;

    NotesSelectionListener(TQBX_Notes_Activity activity) {
        this.notesActivity = activity;
    }

    @Override
    public final void onPositionClick(int i) {
        this.notesActivity.selectedIndex = i;
        this.notesActivity.showOptionWindow(this.notesActivity.dialogItems);
    }
}
