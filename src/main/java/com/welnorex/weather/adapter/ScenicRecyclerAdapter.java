/*
 * Binds scenic spots into a RecyclerView grid, two cells across, and reports taps to an
 * OnItemClickListener2 with the tapped position. The constructor appends one blank map to the
 * caller's list, so the list seen outside grows by one, and its last element is drawn invisible
 * and unclickable.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ScenicRecyclerAdapter   extends RecyclerView.Adapter  implements  View.OnClickListener{
    private ArrayList items;
    private int width;
    Context context;
    private boolean showMarks = false;
    private OnItemClickListener2 itemClickListener;

    public ScenicRecyclerAdapter(Context context, ArrayList items, int width, OnItemClickListener2 itemClick){
        this.context = context;
        this.items = items;
        this.width = width;
        itemClickListener = itemClick;

        // 末尾追加一个空白占位项
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("name", "");
        map.put("id", "");
        map.put("scenicImgUrl", "");
        // This adds to the very list passed in, not a copy; getItemCount counts it, and
        // onBindViewHolder treats index size-1 as the blank.
        items.add(map);

    }

    public void setShowMarks(boolean isShow){
        showMarks = isShow;
    }
    
    @Override  
    public int getItemCount() {  
        return items.size();  
    }  
  
    @Override  
    public long getItemId(int position) {
        return position;
    }
  
    @Override  
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {  
        ScenicItemViewHolder itemViewHolder = (ScenicItemViewHolder) holder;  
        
        // With showMarks false, only position 0 shows the mark icon; with it true, the icon's
        // visibility is left as the holder last had it.
        if (!showMarks) {
            if(position == 0){
                itemViewHolder.markIcon.setVisibility(View.VISIBLE);
            }else
                itemViewHolder.markIcon.setVisibility(View.GONE);
        }
        
        // Each cell is half the width minus 4dp; if width is 1080 and dipToPx(context, 4) gives
        // 12, the cell is 540 - 12 = 528 pixels wide.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) (width/2 - AppUtils.dipToPx(context, 4)), LinearLayout.LayoutParams.WRAP_CONTENT);
        itemViewHolder.layout.setLayoutParams(lp);
        
        //保存位置
        itemViewHolder.itemView.setTag(position);
		//响应点击事件
        itemViewHolder.itemView.setOnClickListener(this);
        if(position < items.size() -1){
            itemViewHolder.layout.setVisibility(View.VISIBLE);
            itemViewHolder.itemView.setClickable(true);
            itemViewHolder.nameView.setText(((HashMap<?, ?>)items.get(position)).get("name").toString());
            itemViewHolder.imageLoader.loadNetworkImage(itemViewHolder.thumbnail, ((HashMap<?, ?>)items.get(position)).get("scenicImgUrl").toString());
        }
        else{
            // setOnClickListener above marks the view clickable, so this call must come after it
            // for the placeholder to ignore taps.
            itemViewHolder.itemView.setClickable(false);
            itemViewHolder.layout.setVisibility(View.INVISIBLE);
        }



    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the Integer position stored at bind time; joining it to a string and
            // parsing it back yields that int.
            itemClickListener.onItemClick(Integer.parseInt("" + v.getTag()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScenicItemViewHolder(this, LayoutInflater.from(
                context).inflate(R.layout.listitem_ld_scenic, parent, false));
    
   }
}
