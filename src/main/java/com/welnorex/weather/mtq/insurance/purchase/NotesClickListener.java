/*
 * Reloads the policy notes list by calling loadNotes on the notes screen each time the attached
 * view is tapped.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.view.View;

final class NotesClickListener implements View.OnClickListener {
    final TQBX_Notes_Activity notesActivity;

    NotesClickListener(TQBX_Notes_Activity activity) {
        this.notesActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.notesActivity.loadNotes();
    }
}
