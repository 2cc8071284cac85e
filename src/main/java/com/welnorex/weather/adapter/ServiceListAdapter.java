/*
 * Lists service records held as HashMaps with String values. Each row shows the service name, a
 * label and action text that depend on "status", and a divider under every row except the last.
 * One ServiceClickListener is shared by all rows. getView writes the row position into each
 * clickable view's tag so that listener can find the record in items.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

/**
 * 服务列表适配器
 */
public final class ServiceListAdapter extends BaseAdapter {
	
	/**
	 * Package-private so ServiceClickListener can start activities from this context and read
	 * records by position.
	 */
	Context context = null;
	List items = null;
	public ServiceListAdapter(Context c, List list) {
		this.context = c;
		this.items = list;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ServiceListHolder holder = null;
		
		if (view == null) {
			holder = new ServiceListHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.qqfw_list_item_layout, null);
			holder.lineView = (TextView) view.findViewById(R.id.line_txt);
			holder.labelImage = (ImageView) view.findViewById(R.id.labelImgView);
			holder.titleText = (TextView) view.findViewById(R.id.titleTxtView);
			holder.timeText = (TextView) view.findViewById(R.id.timeTxtView);
			holder.checkText = (TextView) view.findViewById(R.id.checkView);
			holder.modifyText = (TextView) view.findViewById(R.id.modifyView);
			view.setTag(holder);

		} else {
			holder = (ServiceListHolder) view.getTag();
		}
		
		//基本信息设置
		try{
			// A missing name is swallowed, leaving the title the recycled row showed before.
			holder.titleText.setText(((String)((HashMap)items.get(position)).get("name")).toString());
		}catch (Exception e) {
			
		}
		
		//时间及按钮设置
		if(((String)((HashMap)items.get(position)).get("status")).equals("1")){
			
			// Status "1": the title, icon and time open the history screen. The time shows
			// "service_end_time" formatted as yyyy/MM/dd with a suffix, in white.
			holder.titleText.setOnClickListener(clickListener);
			holder.labelImage.setOnClickListener(clickListener);
			holder.timeText.setOnClickListener(clickListener);
			
			holder.checkText.setText("续费");
			holder.timeText.setText(AppUtils.formatDate(((String)((HashMap)items.get(position)).get("service_end_time")).toString(),"yyyy/MM/dd")+"到期");
			holder.timeText.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		}else if(((String)((HashMap)items.get(position)).get("status")).equals("2")){
			
			// Status "2" keeps the same history clicks but shows a fixed label in red.
			holder.titleText.setOnClickListener(clickListener);
			holder.labelImage.setOnClickListener(clickListener);
			holder.timeText.setOnClickListener(clickListener);
			holder.checkText.setText("续费");
			holder.timeText.setText("过期");
			holder.timeText.setTextColor(Color.rgb(0xff, 0, 0));
		}else if(((String)((HashMap)items.get(position)).get("status")).equals("3")){
			// Status "3" removes the history clicks, so only the check and modify views respond.
			// Any other status value leaves the recycled row's previous listeners and texts in
			// place.
			holder.titleText.setOnClickListener(null);
			holder.labelImage.setOnClickListener(null);
			holder.timeText.setOnClickListener(null);
			holder.checkText.setText("支付");
			holder.timeText.setText("未支付");
			holder.timeText.setTextColor(Color.rgb(0xff, 0, 0));
		}
		// Tags are reset on every bind because a recycled view still carries the position of the
		// row it showed before. ServiceClickListener reads the position from this tag.
		holder.titleText.setTag(position);
		holder.labelImage.setTag(position);
		holder.timeText.setTag(position);
		holder.checkText.setTag(position);
		holder.modifyText.setTag(position);
		// Check and modify respond on every row, whatever its status.
		holder.checkText.setOnClickListener(clickListener);
		holder.modifyText.setOnClickListener(clickListener);
		
		//最后一项不显示分隔线
		if(position == items.size() - 1){
			holder.lineView.setVisibility(View.INVISIBLE);
		}else{
			// VISIBLE has to be restored because a recycled view may come from the former last
			// row.
			holder.lineView.setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	//点击监听
	android.view.View.OnClickListener clickListener = new ServiceClickListener(this);


}
