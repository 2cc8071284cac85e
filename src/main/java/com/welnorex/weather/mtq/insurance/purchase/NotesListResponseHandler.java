/*
 * Shows the result of loading the policy notes list. On 200, parsePolicies turns the body into a
 * new list that replaces notesList. A non-empty list is shown in the scroll view through the
 * adapter; an empty one hides the scroll view and shows "暂无数据". Any other code hides the list and
 * shows "加载失败". The loading dialog is dismissed on both paths.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;
import android.view.View;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.RequestCallback;

final class NotesListResponseHandler implements RequestCallback {
    final TQBX_Notes_Activity notesActivity;

    NotesListResponseHandler(TQBX_Notes_Activity activity) {
        this.notesActivity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        switch (message.what) {
            case 200:
                // The refresh state is completed on 200 and on every other code.
                this.notesActivity.scrollView.onRefreshComplete();
                // notesList is replaced, not appended to, so a reload drops the old entries, and a
                // selectedIndex from before the reload may point at a different row.
                this.notesActivity.notesList = WeatherDataParser.parsePolicies(message.obj.toString());
                if (this.notesActivity.notesList.size() > 0) {
                    this.notesActivity.scrollView.setVisibility(View.VISIBLE);
                    this.notesActivity.contentLayout.setVisibility(View.GONE);
                    // setItems is called only for a non-empty list.
                    this.notesActivity.adapter.setItems(this.notesActivity.notesList);
                } else {
                    this.notesActivity.scrollView.setVisibility(View.GONE);
                    this.notesActivity.contentLayout.setVisibility(View.VISIBLE);
                    this.notesActivity.tipsTextView.setText("暂无数据");
                }
                Mtq_Application.dismissLoading();
                return;
            default:
                this.notesActivity.scrollView.onRefreshComplete();
                this.notesActivity.scrollView.setVisibility(View.GONE);
                this.notesActivity.contentLayout.setVisibility(View.VISIBLE);
                this.notesActivity.tipsTextView.setText("加载失败");
                Mtq_Application.dismissLoading();
                return;
        }
    }
}
