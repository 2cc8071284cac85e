/*
 * Updates the ranking screen on the handler's thread, one case per message code. Code 12292 turns
 * the loaded result in activity.rankList into rankItems, a new RanklistAdapter, the update time
 * and two summary cards, then posts 600, which scrolls to the highlighted city. Codes 12290 and
 * 12291 hide the list and show a tip. Code 999 redraws the existing adapter and scrolls to the
 * top.
 */
package com.welnorex.weather.mtq.skjc;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welnorex.entity.AirTopRank;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;

import java.util.ArrayList;

final class RanklistHandler extends Handler {
	final SKJC_Ranklist_Activity activity;

	RanklistHandler(SKJC_Ranklist_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 600:
			// Scroll so that the highlighted city is visible
			if (this.activity.rankPosition > 6) {
				// For example, rankPosition 20 selects row 15, so the highlighted row sits about
				// five rows below the top. Positions up to 6 cause no scroll.
				this.activity.listView.setSelection(this.activity.rankPosition - 5);
			}
			break;
		case 12290:
			// The list is hidden and the tip layout
			// shown.
			this.activity.mainLayout.setVisibility(View.GONE);
			this.activity.tipsView.setText("暂无数据");
			this.activity.contentLayout.setVisibility(View.VISIBLE);
			break;
		case 12291:
			// Same as 12290 except for the tip text.
			this.activity.mainLayout.setVisibility(View.GONE);
			this.activity.tipsView.setText("加载失败");
			this.activity.contentLayout.setVisibility(View.VISIBLE);
			break;
		case 12292:
			// rankList must hold at least one item. A status other than 200 only switches the
			// layouts and changes no content.
			this.activity.mainLayout.setVisibility(View.VISIBLE);
			this.activity.contentLayout.setVisibility(View.GONE);
			if (((AirTopRank) this.activity.rankList.get(0)).getStatus() == 200) {
				this.activity.rankItems = new ArrayList<>();
				if (((AirTopRank) this.activity.rankList.get(0)).getRankList() != null) {
					// The ranking items are copied into a fresh list, so rankItems never shares
					// the result object's list.
					for (int i = 0; i < ((AirTopRank) this.activity.rankList.get(0)).getRankList().size(); i++) {
						this.activity.rankItems.add(((AirTopRank) this.activity.rankList.get(0)).getRankList().get(i));
					}
					if (this.activity.rankItems == null) {
						new MyToast(this.activity.context, "暂无数据", 0);
						break;
					}
					this.activity.adapter = new RanklistAdapter(this.activity, this.activity.context, this.activity.rankItems, this.activity.rankPosition);
					this.activity.listView.setAdapter(this.activity.adapter);
					// Posts code 600, the scroll case above, 500 ms later.
					this.activity.handler.sendEmptyMessageDelayed(600, 500);
					// The result time is shown as month/day hour:minute.
					this.activity.timeView.setText(new StringBuilder().append(AppUtils.formatDate(((AirTopRank) this.activity.rankList.get(0)).getTime(), "MM/dd HH:mm")).toString());
					// The first item fills the top card and the last item fills the bottom card.
					// A card's grade is only shown when its item has at least one airList entry.
					if (this.activity.rankItems != null && this.activity.rankItems.size() > 0) {
						// The top card takes the first item. Its AQI text and badge change only
						// when that item's airList is non-empty; otherwise they keep their earlier
						// content.
						this.activity.name1View.setText(((AirTopRank) this.activity.rankItems.get(0)).getCityName());
						TextView gradeView = this.activity.grade1View;
						StringBuilder append = new StringBuilder().append("AQI ");
						if (((AirTopRank) this.activity.rankItems.get(0)).getAirList() != null && ((AirTopRank) this.activity.rankItems.get(0)).getAirList().size() > 0) {
							gradeView.setText(append.append(((AirTopRank) ((AirTopRank) this.activity.rankItems.get(0)).getAirList().get(0)).getAqi()).toString());
							this.activity.grade1View.setBackgroundResource(this.activity.rankImages[AppUtils.getLevelIndex(((AirTopRank) ((AirTopRank) this.activity.rankItems.get(0)).getAirList().get(0)).getLevelCode(), 0)]);
						}
						// The bottom card takes the last item, so with a single item both cards
						// show the same city.
						this.activity.name2View.setText(((AirTopRank) this.activity.rankItems.get(this.activity.rankItems.size() - 1)).getCityName());
						if (((AirTopRank) this.activity.rankItems.get(this.activity.rankItems.size() - 1)).getAirList() != null && ((AirTopRank) this.activity.rankItems.get(this.activity.rankItems.size() - 1)).getAirList().size() > 0) {
							this.activity.grade2View.setText(new StringBuilder().append("AQI ").append(((AirTopRank) ((AirTopRank) this.activity.rankItems.get(this.activity.rankItems.size() - 1)).getAirList().get(0)).getAqi()).toString());
							this.activity.grade2View.setBackgroundResource(this.activity.rankImages[AppUtils.getLevelIndex(((AirTopRank) ((AirTopRank) this.activity.rankItems.get(this.activity.rankItems.size() - 1)).getAirList().get(0)).getLevelCode(), 5)]);
						}
					}
				} else {
					new MyToast(this.activity.context, "暂无数据", 0);
					return;
				}
			} else if (((AirTopRank) this.activity.rankList.get(0)).getStatus() != 303) {
			}
			break;
		case 999:
			// Runs only when pageIndex is 1 and an adapter already exists. pageIndex becomes the
			// display mode and firstLoad becomes the extra flag.
			if (this.activity.pageIndex == 1 && this.activity.adapter != null) {
				this.activity.adapter.refresh(this.activity.pageIndex, this.activity.rankPosition, this.activity.firstLoad);
				this.activity.listView.setSelection(0);
			}
			break;
		}
	}
}
