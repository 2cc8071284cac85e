/*
 * Declares what a sectioned list adapter supplies: a flat item count, the section each position
 * falls in, which positions are section headers, and a view for each section header.
 */
package com.welnorex.weather.view;

import android.view.View;
import android.view.ViewGroup;

public interface SectionAdapter {
    /**
     * 获取某项所在的组
     */
    int getSectionForPosition(int position);
    
    /**
     * 是否为一组的头部,用于处理组的显示
     */
    boolean isSectionHeader(int position);
    
    /**
     * 集合的项数
     */
    int getCount();
    
    /**
     * 获取组数
     */
    int getSectionCount();
    
    /**
     * 获取组头的View
     */
    View getSectionHeaderView(int section, View convertView, ViewGroup parent);
}
