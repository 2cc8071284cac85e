/*
 * Lists forecast subscriptions as rows of icon, title and modify button, each row a map with
 * "name" and "id". Every bind stores the row position as the tag of all three controls and
 * attaches fresh click listeners that read the tag to find the row: the icon and title open the
 * history list, and the modify button opens the details screen.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

public final class TqzlListAdapter  extends BaseAdapter{
	Context context;
	List items;

	public TqzlListAdapter(Context context, List items){
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size(); 
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0); 
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TqzlViewHolder holder;
		
		if(convertView==null){
			holder = new TqzlViewHolder(this);
			//转换为View，不包含listView的属性
			convertView = LayoutInflater.from(context).inflate(R.layout.tqzl_list_item_layout, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.titleImgView) ; 
			holder.icon.setTag(position);
			holder.titleView = (TextView)convertView.findViewById(R.id.titleTxtView) ;
			holder.titleView.setTag(position);
			holder.modifyView = (TextView)convertView.findViewById(R.id.modifyView);
			holder.modifyView.setTag(position);
			holder.lineView = (TextView)convertView.findViewById(R.id.line_txt);
			convertView.setTag(holder);
			
		}
		else{
			holder = (TqzlViewHolder)convertView.getTag();
		}
		//保存位置
		holder.icon.setTag(position);
        //响应点击，跳转至订阅历史页面
		holder.icon.setOnClickListener(new TqzlHistoryClickListener(this));
		
		holder.titleView.setTag(position);
		holder.titleView.setOnClickListener(new TqzlTitleClickListener(this));

        holder.modifyView.setTag(position);
        holder.modifyView.setOnClickListener(new TqzlModifyClickListener(this));

		try {
			
			holder.titleView.setText(((HashMap<?, ?>)items.get(position)).get("name").toString());
			
			
		} catch (Exception e) {
			// A missing name leaves the title showing its previous text.
			Mtq_Application.syncPoint();
		}
		// The separator line is hidden only on the last row; with 4 items, that is position 3.
		if (position == items.size() -1) {
			holder.lineView.setVisibility(View.INVISIBLE);
		}
		else
			holder.lineView.setVisibility(View.VISIBLE);
	
		return convertView;
	}

}
