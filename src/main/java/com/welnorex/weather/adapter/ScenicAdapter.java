/*
 * Lists scenic spots, each a HashMap read by string keys, in item_ld_scenic rows. A row shows a
 * banner image, a video marker, the name, the AQI with a graded label and colour, an "A" level,
 * weather text, temperature and distance in km. The adapter is itself the click listener for the
 * details text, the navigation text and the banner. Each of those views carries its row position
 * as its tag, which onClick and the navigation methods parse back to find the entry. Details and
 * banner clicks open JQXQ_Activity with the spot's name and id. A navigation click picks Baidu
 * Maps, Amap or a chooser popup depending on which apps are installed.
 */
package com.welnorex.weather.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.travel.JQXQ_Activity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.MapChooserPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

public final class ScenicAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList data;
    private Context context;
    /**
     * Set only when both map apps are installed; it holds the chooser popup for the latest
     * navigation click.
     */
    MapChooserPopupWindow naviPopup;

    public ScenicAdapter(Context context, ArrayList data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 根据aqi指数获取空气质量描述
     */
    private static String aqiGrade(String aqi) {
        // Bands are inclusive at the top: 50 gives 优 and 51 gives 良, while "120" gives 轻度. A
        // negative value, including the -1 default, gives an empty grade.
        String str = "";
        try {
            int iAqi = AppUtils.toInt(aqi, -1);
            if (iAqi < 0) {
                str = "";
            } else if (iAqi >= 0 && iAqi <= 50) {
                str = "优";
            } else if (iAqi > 50 && iAqi <= 100) {
                str = "良";
            } else if (iAqi > 100 && iAqi <= 150) {
                str = "轻度";
            } else if (iAqi > 150 && iAqi <= 200) {
                str = "中度";
            } else if (iAqi > 200 && iAqi <= 300) {
                str = "重度";
            } else if (iAqi > 300) {
                str = "极度";
            }
        } catch (Exception e) {}
        return str;
    }

    /**
     * 根据aqi指数获取颜色值
     */
    private static String aqiColor(String aqi) {
        // The bands match aqiGrade because getView applies both to the same text. Every integer
        // falls in one band, so a colour string comes back unless toInt throws. Negative values
        // give black.
        String str = "";
        try {
            int iAqi = AppUtils.toInt(aqi, -1);
            if (iAqi < 0) {
                str = "#000000";
            } else if (iAqi >= 0 && iAqi <= 50) {
                str = "#00E400";
            } else if (iAqi > 50 && iAqi <= 100) {
                str = "#FFFF00";
            } else if (iAqi > 100 && iAqi <= 150) {
                str = "#FF7E00";
            } else if (iAqi > 150 && iAqi <= 200) {
                str = "#FF0000";
            } else if (iAqi > 200 && iAqi <= 300) {
                str = "#99004C";
            } else if (iAqi > 300) {
                str = "#7E0023";
            }
        } catch (Exception e) {}
        return str;
    }

    /**
     * Navigates from the user's position in Mtq_Application.mapConfig to the clicked row's
     * scenicLatitude and scenicLongitude. It first tries Baidu Maps app navigation and falls back
     * to Baidu web navigation.
     */
    public final void navigate(View view) {
        try {
            LatLng ll1 = new LatLng(Mtq_Application.mapConfig.getLatitude(), Mtq_Application.mapConfig.getLongitude());
            // The tag is the Integer position set in getView. It is turned into a string and
            // parsed back to index the list.
            LatLng ll2 = new LatLng(Double.valueOf(((HashMap<String, Object>) data.get(Integer.parseInt(""
                    + view.getTag()))).get("scenicLatitude").toString()), Double.valueOf(((HashMap<String, Object>) data
                    .get(Integer.parseInt("" + view.getTag()))).get("scenicLongitude").toString()));
            NaviParaOption para = new NaviParaOption();
            para.startPoint(ll1);
            para.startName("从这里开始");
            para.endPoint(ll2);
            para.endName("到这里结束");
            try {
                // This call fails with BaiduMapAppNotSupportNaviException when app navigation is
                // unavailable, and that triggers the web fallback below.
                BaiduMapNavigation.openBaiduMapNavi(para, context);
            } catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
                try {
                    ll1 = new LatLng(Mtq_Application.mapConfig.getLatitude(), Mtq_Application.mapConfig.getLongitude());
                    ll2 = new LatLng(Double.valueOf(((HashMap<String, Object>) data.get(Integer.parseInt(""
                            + view.getTag()))).get("scenicLatitude").toString()),
                            Double.valueOf(((HashMap<String, Object>) data.get(Integer.parseInt(""
                                    + view.getTag()))).get("scenicLongitude").toString()));
                    // The web request gets a fresh option with only the two points, without the
                    // start and end names.
                    para = new NaviParaOption();
                    para.startPoint(ll1);
                    para.endPoint(ll2);
                    BaiduMapNavigation.openWebBaiduMapNavi(para, context);
                } catch (Exception e1) {
                    String s = "网页导航时解析坐标值有异常:" + e1.toString();
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    Mtq_Application.syncPoint();
                }
            }
        } catch (Exception e) {
            // The outer catch covers coordinate parsing and every other failure outside the web
            // fallback. The user sees the exception text in a short toast.
            String s = "导航时解析坐标值有异常:" + e.toString();
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            Mtq_Application.syncPoint();
        }

    }

    /**
     * 使用高德地图导航到景区
     */
    public final void navigateWithAmap(View view) {
        // Builds an androidamap navi URI with the spot's latitude and longitude. Restricting it to
        // the com.autonavi.minimap package means only Amap can handle it. Any failure, including a
        // missing activity, is ignored without notice.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri
                    .parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat="
                            + ((HashMap<String, Object>) data.get(Integer.parseInt("" + view.getTag())))
                            .get("scenicLatitude").toString()
                            + "&lon="
                            + ((HashMap<String, Object>) data.get(Integer.parseInt("" + view.getTag())))
                            .get("scenicLongitude").toString() + "&dev=1&style=2"));
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {}
    }

    @Override
    public final int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row creates the holder, inflates the layout and caches its views. A reused row
        // takes the holder back from its tag.
        DetailViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new DetailViewHolder(this);
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_ld_scenic, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_scenic_vidio);
            viewHolder.banner = (NetworkImageView) convertView.findViewById(R.id.item_scenic_img);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_scenic_title);
            viewHolder.weatherView = (TextView) convertView.findViewById(R.id.item_scenic_aqi);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_scenic_aqigrade);
            viewHolder.infoView = (TextView) convertView.findViewById(R.id.item_scenic_details);
            viewHolder.tempView = (TextView) convertView.findViewById(R.id.item_scenic_grade);
            viewHolder.levelView = (TextView) convertView.findViewById(R.id.item_scenic_live);
            viewHolder.areaView = (TextView) convertView.findViewById(R.id.item_scenic_temp);
            viewHolder.infoView = (TextView) convertView.findViewById(R.id.item_scenic_details);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.item_scenic_navigation);
            viewHolder.tagView = (TextView) convertView.findViewById(R.id.item_scenic_distance);
            // Each inflated row keeps one ImageRequester, which is reused on every rebind.
            viewHolder.imageLoader = new ImageRequester(context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DetailViewHolder) convertView.getTag();
        }

        // The parser stores the flag as a String, so "1" means the scenic spot has a video. A
        // missing key throws.
        if (((HashMap) data.get(position)).get("havaVideo").equals("1")) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }

        // The banner loads the row's scenicImgUrl again on every bind.
        viewHolder.imageLoader.loadNetworkImage(viewHolder.banner,
                ((HashMap) data.get(position)).get("scenicImgUrl").toString());

        viewHolder.nameView.setText(((HashMap) data.get(position)).get("scenicName").toString());
        viewHolder.weatherView.setText(((HashMap) data.get(position)).get("aqi").toString());
        viewHolder.timeView.setText(aqiGrade(((HashMap) data.get(position)).get("aqi").toString()));
        // The AQI grade text is coloured by parsing the hex string from aqiColor.
        viewHolder.timeView.setTextColor(Color.parseColor(aqiColor(((HashMap) data.get(position)).get("aqi")
                .toString())));
        // Level N gives N letters A: 5 shows "AAAAA景区", and 0 shows "景区". A non-integer value
        // throws.
        int level = Integer.parseInt(((HashMap) data.get(position)).get("scenicLevel").toString());
        String levelStr = "";
        for (int i = 0; i < level; i++) {
            levelStr = levelStr + "A";
        }
        viewHolder.tempView.setText(levelStr + "景区");

        viewHolder.levelView.setText(((HashMap) data.get(position)).get("weatherCode_cn").toString());
        viewHolder.areaView.setText(((HashMap) data.get(position)).get("temp").toString() + "℃");
        // Converts metres to tenths of a kilometre, truncating: 2750 becomes 27.
        int distanceInt = (int) (Double.valueOf(((HashMap) data.get(position)).get("scenicDistance").toString())
                / 100.0);
        // One decimal place, for example "2.7km".
        double s = distanceInt / 10.0;
        viewHolder.tagView.setText("" + s + "km");
        // Tags and listeners are set again on each bind, so a reused row's views point to its
        // current position.
        viewHolder.infoView.setTag(position);
        viewHolder.infoView.setOnClickListener(this);
        viewHolder.countView.setTag(position);
        viewHolder.countView.setOnClickListener(this);
        viewHolder.banner.setTag(position);
        viewHolder.banner.setOnClickListener(this);
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        // One Intent is built up front but used only by the details and banner cases.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.item_scenic_details: // 景区详情
                intent.setClass(context, JQXQ_Activity.class);
                intent.putExtra("flag", 0);
                intent.putExtra("title",
                        ((HashMap<String, Object>) data.get(Integer.parseInt("" + v.getTag())))
                                .get("scenicName").toString());
                intent.putExtra("id", ((HashMap<String, Object>) data.get(Integer.parseInt("" + v.getTag())))
                        .get("scenicId").toString());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.item_scenic_navigation:
                // With both apps installed, a chooser popup opens with listeners holding the
                // clicked view. With only Amap installed, navigateWithAmap runs. Every other case
                // goes to navigate and its Baidu app or web route.
                if (AppUtils.isAppInstalled(context, "com.baidu.BaiduMap")
                        && AppUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                    Mtq_Application.syncPoint();
                    naviPopup = new MapChooserPopupWindow((Activity) (context), new ConfirmDialogListener(this, v),
                            new CancelDialogListener(this, v));
                    naviPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if (!AppUtils.isAppInstalled(context, "com.baidu.BaiduMap")
                        && AppUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                    Mtq_Application.syncPoint();
                    navigateWithAmap(v);
                } else {
                    Mtq_Application.syncPoint();
                    navigate(v);
                }
                break;
            // A banner click opens the same detail screen as the details text.
            case R.id.item_scenic_img:
                intent.setClass(context, JQXQ_Activity.class);
                intent.putExtra("flag", 0);
                intent.putExtra("title",
                        ((HashMap<String, Object>) data.get(Integer.parseInt("" + v.getTag())))
                                .get("scenicName").toString());
                intent.putExtra("id", ((HashMap<String, Object>) data.get(Integer.parseInt("" + v.getTag())))
                        .get("scenicId").toString());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
        }
    }

}
