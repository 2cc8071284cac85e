/*
 * Feeds the warning list view from WarnActivity.warnList, reading the field on every call so it
 * follows whatever list the activity holds. Each row map supplies warnId, time, content, title and
 * level. getView reuses rows through a WarnViewHolder kept in the view tag.
 */
package com.welnorex.weather.mtq.forecast;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;

//预警列表适配器
final class WarnListAdapter extends BaseAdapter
{	
	final WarnActivity activity;

	WarnListAdapter(final WarnActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final int getCount()
    {
    	// A list that is still null shows as empty.
    	return activity.warnList == null ? 0 : activity.warnList.size();
    }
 
    @Override
    public final Object getItem(int position)
    {
    	return activity.warnList.get(position);
    }
 
    @Override
    public final long getItemId(int position)
    {
    	return position;
    }
 
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
    	WarnViewHolder holder = null;
        // Only new rows are inflated and have their child views looked up; recycled rows take the
        // holder from their tag.
        if (convertView == null)
        {
        	holder = new WarnViewHolder(this);
        	convertView = activity.getLayoutInflater().inflate(R.layout.warn_item, null);
        	holder.icon = (ImageView) convertView.findViewById(R.id.image_warn);
        	holder.title = (TextView) convertView.findViewById(R.id.tv_title);
        	holder.time = (TextView) convertView.findViewById(R.id.tv_time);
        	holder.content = (TextView) convertView.findViewById(R.id.tv_content);
        	convertView.setTag(holder);
        }
        else
        {
        	holder = (WarnViewHolder)convertView.getTag();
        }
      
        final HashMap<String, Object> map = (HashMap<String, Object>)activity.warnList.get(position);

        // warnId must be a numeric string within the bounds of WeatherIcons.warnIcons, or
        // Integer.valueOf or the array index throws.
        holder.icon.setImageResource(WeatherIcons.warnIcons[Integer.valueOf((String) map.get("warnId"))]);
        
        // The time string is reformatted to month, day, hour and minute for display.
        holder.time.setText(AppUtils.formatDate((String) map.get("time"), "MM月dd日  HH:mm"));
        holder.content.setText((CharSequence) map.get("content"));
        holder.title.setText((CharSequence) map.get("title"));
        // Levels 1 to 4 color the title #008CFF, #F0DC00, #FF9600 and #D82E29. Any other level,
        // including the 0 fallback given to AppUtils.parseInt, leaves it white.
        switch(AppUtils.parseInt((String) map.get("level"), 0))
        {
        case 1:
        	holder.title.setTextColor(Color.parseColor("#008CFF"));
        	break;
        case 2:
        	holder.title.setTextColor(Color.parseColor("#F0DC00"));
        	break;
        case 3:
        	holder.title.setTextColor(Color.parseColor("#FF9600"));
        	break;
        case 4:
        	holder.title.setTextColor(Color.parseColor("#D82E29"));
        	break;
        default:
        	holder.title.setTextColor(Color.parseColor("#ffffff"));	
        	break;		
        }
        return convertView;
    }
}
