/*
 * Flattens groups of children into one list in which each group gives a header row followed by its
 * children, as the SectionAdapter interface expects. Subclasses supply group counts, child counts
 * and views. This class maps a flat position to a group and child index by walking the groups in
 * order, and it caches counts and lookups in SparseArrays. The caches hold until
 * notifyDataSetChanged or notifyDataSetInvalidated clears them, so subclasses must call one of
 * these whenever their counts change.
 */
package com.welnorex.weather.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnorex.weather.view.SectionAdapter;

public abstract class GroupedAdapter extends BaseAdapter implements SectionAdapter {

	/**
	 * Header rows report this plus one, so 1, and child rows report childViewType, 0; the two fit
	 * getViewTypeCount of 2.
	 */
	private static int headerViewType = 0;

	private static int childViewType = 0;
	
	/**
	 * Flat position to group index, flat position to child index (-1 for a header), and group
	 * index to child count.
	 */
	private SparseArray groupIndexCache = new SparseArray();
	private SparseArray childIndexCache = new SparseArray();
	private SparseArray childCountCache = new SparseArray();

	/**
	 * -1 means not yet computed, because 0 is a valid cached count.
	 */
	private int cachedCount = -1;
	private int cachedGroupCount = -1;

	@Override
	public abstract View getSectionHeaderView(int section, View convertView,
			ViewGroup parent);

	public abstract Object getChild(int groupPosition, int childPosition);

	public abstract long getChildId(int childPosition);

	public abstract View getChildView(int groupPosition, int childPosition,
			View convertView, ViewGroup parent);

	public abstract int getChildCount(int groupPosition);

	public abstract int getGroupCount();

	/**
	 * Cache group count
	 */
	private int getCachedGroupCount() {
		if (cachedGroupCount >= 0) {
			return cachedGroupCount;
		}
		cachedGroupCount = getGroupCount();
		return cachedGroupCount;
	}

	/**
	 * Cache child item count
	 */
	private int getCachedChildCount(int groupPosition) {
		Integer cached = (Integer) childCountCache.get(groupPosition);
		if (cached != null) {
			return cached;
		}
		int count = getChildCount(groupPosition);
		childCountCache.put(groupPosition, count);
		return count;
	}

	/**
	 * Return section count for this adapter.
	 */
	@Override
	public final int getSectionCount() {
		return getCachedGroupCount();
	}

	/**
	 * Return the section index of the input position.
	 */
	@Override
	public final int getSectionForPosition(int position) {
		Integer cached = (Integer) groupIndexCache.get(position);
		if (cached != null) {
			return cached;
		}
		int startPosition = 0;
		for (int i = 0, len = getCachedGroupCount(); i < len; i++) {
			// Group i covers positions startPosition up to endPositionEx - 1. Example: child
			// counts 2 and 3 give group 0 positions 0 to 2 and group 1 positions 3 to 6, so
			// position 4 maps to group 1.
			int endPositionEx = startPosition + 1 + getCachedChildCount(i);
			if (position >= startPosition && position < endPositionEx) {
				groupIndexCache.put(position, i);
				return i;
			}
			startPosition = endPositionEx;
		}
		// A position past the last group falls back to group 0 and is not cached.
		return 0;
	}

	/**
	 * Return a position for children view in cache. Based on the assumption
	 * that children always have greater position than their group view
	 */
	public final int getChildPosition(int position) {
		Integer cached = (Integer) childIndexCache.get(position);
		if (cached != null) {
			return cached;
		}
		int startPosition = 0;
		for (int i = 0, len = getCachedGroupCount(); i < len; i++) {
			int endPositionEx = startPosition + 1 + getCachedChildCount(i);
			if (position >= startPosition && position < endPositionEx) {
				// A header gives -1. Example: position 4 in the group that starts at 3 gives 4 - 3
				// - 1 = 0, the first child.
				int itemPos = position - startPosition - 1;
				childIndexCache.put(position, itemPos);
				return itemPos;
			}
			startPosition = endPositionEx;
		}
		return 0;
	}

	/**
	 * Return whether the input position is a section header.
	 */
	@Override
	public final boolean isSectionHeader(int position) {
		// Not cached; each call walks the groups and stops early once startPosition passes the
		// position.
		int startPosition = 0;
		for (int i = 0, len = getCachedGroupCount(); i < len; i++) {
			if (position == startPosition) {
				return true;
			} else if (position < startPosition) {
				return false;
			}
			startPosition += 1 + getCachedChildCount(i);
		}
		return false;
	}

	@Override
	public final int getCount() {
		if (cachedCount >= 0) {
			return cachedCount;
		}
		int count = 0;
		for (int i = 0, len = getCachedGroupCount(); i < len; i++) {
			count += 1 + getCachedChildCount(i);
		}
		cachedCount = count;
		return cachedCount;
	}

	@Override
	public final Object getItem(int position) {
		int section = getSectionForPosition(position);
		int childPosition = getChildPosition(position);
		return getChild(section, childPosition);
	}

	@Override
	public final long getItemId(int position) {
		// The group result is discarded, so the id depends only on the child index within its
		// group, which is -1 for a header.
		getSectionForPosition(position);
		int childPosition = getChildPosition(position);
		return getChildId(childPosition);
	}

	@Override
	public final int getItemViewType(int position) {
		if (isSectionHeader(position)) {
			getSectionForPosition(position);
			return headerViewType + 1;
		}
		int section = getSectionForPosition(position);
		int childPosition = getChildPosition(position);
		return childViewType;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Headers and children get separate view types, so each builder only receives a
		// convertView of its own kind.
		return isSectionHeader(position) ? getSectionHeaderView(
				getSectionForPosition(position), convertView, parent)
				: getChildView(getSectionForPosition(position),
						getChildPosition(position), convertView, parent);
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public void notifyDataSetChanged() {
		// Caches are cleared before observers are notified, so any lookup they trigger recomputes
		// from the subclass's current counts.
		groupIndexCache.clear();
		childIndexCache.clear();
		childCountCache.clear();
		cachedCount = -1;
		cachedGroupCount = -1;
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		groupIndexCache.clear();
		childIndexCache.clear();
		childCountCache.clear();
		cachedCount = -1;
		cachedGroupCount = -1;
		super.notifyDataSetInvalidated();
	}

}
