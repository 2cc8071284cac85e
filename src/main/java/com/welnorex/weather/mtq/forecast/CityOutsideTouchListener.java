/*
 * Leaves the grid's edit mode when a touch lands outside the grid's hit rectangle; touches inside
 * are left alone.
 */
package com.welnorex.weather.mtq.forecast;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

//城市管理区域外触摸监听器
final class CityOutsideTouchListener implements View.OnTouchListener
  {
    final Tqyb_CityManagerActivity activity;

	CityOutsideTouchListener(final Tqyb_CityManagerActivity activity)
	{
		this.activity = activity;
	}
	
		@Override
		public final boolean onTouch(final View view, final MotionEvent motionEvent)
		{
			final Rect rect = new Rect();
			activity.attentionGridView.getHitRect(rect);
			// The rectangle is in the grid's parent coordinates, and a point exactly on an edge
			// counts as inside.
			if(!((motionEvent.getY() > rect.bottom) || (motionEvent.getY() < rect.top) || (motionEvent.getX() < rect.left) || (motionEvent.getX() > rect.right)))   
			{ 
				//点在gridview之内
			} 
			else 
			{
				if(activity.attentionAdapter.isEditMode())
				{
					activity.attentionAdapter.setEditMode(false);
					activity.attentionAdapter.notifyDataSetChanged();
				}
			}   		
			// Returns false so the touch still reaches the view's other handling.
			return false;
		}
	}
