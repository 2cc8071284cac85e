/*
 * Applies the result of deleting a policy from the notes screen. A 200 reply whose JSON status is
 * "200" removes the entry at selectedIndex from notesList, refreshes the adapter and shows a
 * success toast. When the list becomes empty, the scroll view is hidden and the empty tip is
 * shown. Every other outcome shows the failure toast, and the loading dialog is dismissed on all
 * paths.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;
import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class NoteDeleteResponseHandler implements RequestCallback {
    final TQBX_Notes_Activity notesActivity;

    NoteDeleteResponseHandler(TQBX_Notes_Activity activity) {
        this.notesActivity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        switch (message.what) {
            case 200:
                try {
                    // Both the HTTP code and the body's status string must be 200 for the delete
                    // to count.
                    if (new JSONObject(message.obj.toString()).getString("status").equals("200")) {
                        // selectedIndex is set by NotesSelectionListener when a row's options
                        // open, so it must still point at that row; remove by index shifts the
                        // later rows down.
                        this.notesActivity.notesList.remove(this.notesActivity.selectedIndex);
                        this.notesActivity.adapter.notifyDataSetChanged();
                        new MyToast(this.notesActivity.context, "删除成功", 0);
                        // An empty list switches to contentLayout with "暂无数据" instead of leaving a
                        // blank scroll view.
                        if (this.notesActivity.notesList.size() <= 0) {
                            this.notesActivity.scrollView.setVisibility(View.GONE);
                            this.notesActivity.contentLayout.setVisibility(View.VISIBLE);
                            this.notesActivity.tipsTextView.setText("暂无数据");
                        }
                    } else {
                        new MyToast(this.notesActivity.context, "删除失败", 0);
                    }
                } catch (JSONException e) {
                    // An unparsable body shows the delete-failed toast, and the loading dialog is
                    // still dismissed.
                    e.printStackTrace();
                    new MyToast(this.notesActivity.context, "删除失败", 0);
                }
                Mtq_Application.dismissLoading();
                return;
            default:
                new MyToast(this.notesActivity.context, "删除失败", 0);
                Mtq_Application.dismissLoading();
                return;
        }
    }
}
