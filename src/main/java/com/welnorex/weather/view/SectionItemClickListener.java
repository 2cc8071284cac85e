/*
 * Turns a flat list tap into a section index and an index within that section, then passes both to
 * the abstract onSectionItemClick. When the list wraps its adapter in a HeaderViewListAdapter, the
 * listener unwraps it to reach the GroupedAdapter and subtracts the header row count first.
 */
package com.welnorex.weather.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.welnorex.weather.adapter.GroupedAdapter;

public abstract class SectionItemClickListener implements AdapterView.OnItemClickListener {

    public abstract void onSectionItemClick(int sectionIndex, int indexInSection);

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        GroupedAdapter adapter;
        int headerCount = 0;
        // The class must match exactly; for any other adapter class, including a subclass, the
        // else branch casts the list's adapter straight to GroupedAdapter.
        if (parent.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
            adapter = (GroupedAdapter) ((HeaderViewListAdapter) parent
                    .getAdapter()).getWrappedAdapter();
            headerCount = ((HeaderViewListAdapter) parent.getAdapter()).getHeadersCount();
        } else {
            adapter = (GroupedAdapter) parent.getAdapter();
        }
        // The position is shifted past the header rows; a tap on a header is not a child item.
        position -= headerCount;
        if (position < 0)
            return;
        // Both lookups take the header-free position, so they index the GroupedAdapter's own rows.
        int sectionIndex = adapter.getSectionForPosition(position);
        int indexInSection = adapter.getChildPosition(position);
        if (indexInSection != -1) // -1: no child item at this position
            onSectionItemClick(sectionIndex, indexInSection);
    }
}
