/*
 * Builds the city picker's data from the flat CityInsuranceRecord rows in activity.cities. Message
 * 0 shows the empty state. Message 200 groups the rows by city name into CityGroup objects in
 * pending, then groups those by province into ProvinceGroup objects in cityItems, and hands the
 * sorted province names to the side bar. It finishes by cropping a header image from a root-view
 * snapshot, refreshing the adapter and showing the list in place of the content layout.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.NameComparator;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.CityDetail;
import com.welnorex.weather.model.CityGroup;
import com.welnorex.weather.model.CityInsuranceRecord;
import com.welnorex.weather.model.InsuranceItem;
import com.welnorex.weather.model.ProvinceGroup;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CityListHandler extends Handler {
   final TQBX_Buy_Ctiy_Activity_new activity;

   CityListHandler(TQBX_Buy_Ctiy_Activity_new activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      // No data: hide the list, show the tips layout with its no-data text and close the loading
      // dialog.
      case 0:
         this.activity.cityListView.setVisibility(View.GONE);
         this.activity.contentLayout.setVisibility(View.VISIBLE);
         this.activity.tipsTextView.setText("暂无数据");
         Mtq_Application.dismissLoading();
         break;
      case 200:
         // Distinct, sorted province names
         ArrayList<String> cityNames = new ArrayList<>();
         for(int i = 0; i < this.activity.cities.size(); ++i) {
            // Despite its name, cityNames holds province names, one per record before repeats are
            // removed.
            cityNames.add(((CityInsuranceRecord) this.activity.cities.get(i)).getProvinceName());
         }

         // The HashSet drops repeats, and NameComparator then fixes the order used for both
         // cityItems and the side bar.
         Set<String> data1 = new HashSet<>(cityNames);
         cityNames.clear();
         cityNames.addAll(data1);
         Collections.sort(cityNames, new NameComparator());

         // Distinct city names
         ArrayList<String> stringList1 = new ArrayList<>();
         for(int i = 0; i < this.activity.cities.size(); ++i) {
            stringList1.add(((CityInsuranceRecord) this.activity.cities.get(i)).getCityName());
         }

         // No sort follows, so cities enter pending in the set's iteration order.
         Set<String> distinctCities = new HashSet<>(stringList1);
         stringList1.clear();
         stringList1.addAll(distinctCities);

         // One group per city, holding that city's insurance items
         for(int i = 0; i < stringList1.size(); ++i) {
            CityGroup group = new CityGroup();
            group.setCityName(stringList1.get(i));
            ArrayList<InsuranceItem> items = new ArrayList<>();

            for(int j = 0; j < this.activity.cities.size(); ++j) {
               CityInsuranceRecord record = (CityInsuranceRecord) this.activity.cities.get(j);
               // Records are grouped by city name alone, so same-named records from different
               // provinces share one group.
               if (stringList1.get(i).equals(record.getCityName())) {
                  InsuranceItem item = new InsuranceItem();
                  // Each matching record overwrites these group fields, so the last match sets the
                  // id, province, codes and coordinates, while every match still adds one item.
                  group.setCityId(record.getCityId());
                  group.setProvinceName(record.getProvinceName());
                  group.setCityCode(record.getCityCode());
                  group.setAreaCode(record.getAreaCode());
                  group.setLatitude(record.getLatitude());
                  group.setLongitude(record.getLongitude());
                  item.setProductId(record.getProductId());
                  item.setProductType(record.getProductType());
                  item.setProductName(record.getProductName());
                  item.setProductPrice(record.getProductPrice());
                  item.setProductDesc(record.getProductDesc());
                  // 景区所在城市随景区带到景区选择页
                  item.setCityId(record.getCityId());
                  item.setCityName(record.getCityName());
                  // The product name must be non-empty, or substring(0, 1) throws. Only its first
                  // character is converted.
                  item.setNamePinyin(AppUtils.toPinyin(record.getProductName().substring(0, 1)));
                  items.add(item);
               }
            }

            group.setItems(items);
            this.activity.pending.add(group);
         }

         // One group per province, holding its cities
         for(int i = 0; i < cityNames.size(); ++i) {
            ProvinceGroup province = new ProvinceGroup();
            province.setProvinceName(cityNames.get(i));
            List<CityDetail> details = new ArrayList<>();

            for(int j = 0; j < this.activity.pending.size(); ++j) {
               CityGroup group = (CityGroup) this.activity.pending.get(j);
               // A group carries a single province name, so each city is listed under one province
               // only.
               if (cityNames.get(i).equals(group.getProvinceName())) {
                  CityDetail detail = new CityDetail(new ProvinceGroup());
                  detail.setCityName(group.getCityName());
                  detail.setCityId(group.getCityId());
                  detail.setCityCode(group.getCityCode());
                  detail.setAreaCode(group.getAreaCode());
                  detail.setLatitude(group.getLatitude());
                  detail.setLongitude(group.getLongitude());
                  detail.setItems(group.getItems());
                  details.add(detail);
               }
            }

            province.setCities(details);
            this.activity.cityItems.add(province);
         }

         // Crop the pinned header image out of a snapshot of the root view
         Bitmap bitmap = AppUtils.captureView(this.activity.findViewById(R.id.rootView));
         // Screen-relative dp sizes are scaled to snapshot pixels. With a 1080x1920 snapshot and
         // screen, dp(10)=30, dp(20)=60, dp(34)=102, dp(50)=150 and a 72 px status bar, the crop
         // starts at (30, 222) and is 1020 by 102. The region must fit inside the bitmap or
         // createBitmap throws.
         Bitmap header = Bitmap.createBitmap(bitmap,
               (int) (bitmap.getWidth() * AppUtils.dip2px(this.activity.context, 10.0F) / Mtq_Application.screenWidth),
               (int) (bitmap.getHeight() * (AppUtils.dip2px(this.activity.context, 50.0F) + AppUtils.getStatusBarHeight(this.activity.context))
                     / Mtq_Application.screenHeight),
               (int) (bitmap.getWidth() * (Mtq_Application.screenWidth - AppUtils.dip2px(this.activity.context, 20.0F))
                     / Mtq_Application.screenWidth),
               (int) (bitmap.getHeight() * AppUtils.dip2px(this.activity.context, 34.0F) / Mtq_Application.screenHeight));
         this.activity.cityListView.setPinnedHeaderBitmap(header);
         // The side bar letters are the sorted province names, in the same order as cityItems.
         this.activity.sideBar.setLetters(cityNames);
         TQBX_Buy_Ctiy_Activity_new.updateSideBarHeight(this.activity, cityNames.size());
         this.activity.cityAdapter.notifyDataSetChanged();
         this.activity.cityListView.setVisibility(View.VISIBLE);
         this.activity.contentLayout.setVisibility(View.GONE);
         Mtq_Application.dismissLoading();
      default:
      }
   }
}
