/*
 * Stores the chosen row in selectedIndex before showing the dialog. After a successful delete, the
 * 12294 case of WdxcMessageHandler removes that index from tripList.
 */
package com.welnorex.weather.mtq.travel;

import com.welnorex.weather.adapter.OnItemClickListener;

final class WdxcItemSelectListener implements OnItemClickListener {
    final WDXC_Activity activity;

    WdxcItemSelectListener(WDXC_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        this.activity.selectedIndex = position;
        WDXC_Activity.showDialog(this.activity, this.activity.dialogTexts);
    }
}
