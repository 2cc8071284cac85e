/*
 * Lists background sets offered by the server in a three-row grid and opens a detail screen for
 * the one tapped. onCreateView shows a loading dialog and posts a request built from getMap
 * through PostHttp. The response callback dismisses the dialog and, on status 200, forwards the
 * body to handler, which parses it into lisBjszInfos and attaches a new GridAdapter. Each cell
 * loads its image from the item's path and shows a selection mark only when that set is the user's
 * current background folder and at least 18 files of it are on disk.
 */
package com.welnorex.weather.mtq.backgroundsetting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.bean.ActivityItem;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OnlineFragment extends Fragment {
    private View view;
    GridView gridView;
    GridAdapter adapter;
    Context context;
    List lisBjszInfos;
    private ImageRequester volleyTools;
    /**
     * Single empty tag passed to the requester.
     */
    private final String[] tag = {""};

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    // msg.obj carries the raw response body that PostHttp forwarded; parsing
                    // yields the ActivityItem list used by the adapter and the click handler.
                    lisBjszInfos = WeatherDataParser.parseNewestActivities(msg.obj.toString());
                    adapter = new GridAdapter();
                    gridView.setAdapter(adapter);
                    break;

                default:
                    break;
            }
        }

    };


    /**
     * 发送请求
     */
    private void PostHttp(String url, HashMap map, String tag, final int mark) {
        // One requester is created lazily and reused for later calls.
        if (volleyTools == null) volleyTools = new ImageRequester(context);
        volleyTools.postRequest(url, map);
        volleyTools.setRequestTag(tag);
        volleyTools.setListener(new RequestCallback() {

            @Override
            public void getRequestData(Message msg) {
                // The dialog is dismissed for every status, but only status 200 reaches the
                // handler; other statuses leave the grid empty.
                Mtq_Application.dismissLoading();
                switch (msg.what) {
                    case 200:
                        Message message = new Message();
                        // mark becomes the message code, so callers choose which handler case the
                        // response reaches.
                        message.what = mark;
                        message.obj = msg.obj;
                        handler.sendMessage(message);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 发送参数
     */
    private HashMap getMap() {
        // The request sends the device id as token together with a fixed type field.
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("token", Mtq_Application.deviceId);
        hashMap.put("type", "android");
        return hashMap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the view stored in onCreateView, so onCreateView must have run first.
        gridView = (GridView) view.findViewById(R.id.gvImages);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(context, PageScrollActivity.class);
                // lisBjszInfos is filled only after a successful response, and clicks map
                // positions straight into it.
                intent.putExtra("data", (Serializable) lisBjszInfos.get(position));
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Loading is shown before the request starts and is dismissed in the request callback.
        Mtq_Application.showLoading(context, (DialogInterface.OnKeyListener) null, "");
        // The view is kept in a field because onActivityCreated looks up the grid from it.
        view = inflater.inflate(R.layout.onlinebackground, null);
        PostHttp(ApiEndpoints.queryUserService(), getMap(), tag[0], 200);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, getCount returns 0 because the list is null.
        if (lisBjszInfos != null) {
            lisBjszInfos.clear();
            lisBjszInfos = null;
        }
        if (adapter != null) adapter = null;
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OnlineFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OnlineFragment");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        ImageView image_bg;
        RelativeLayout image_select;
        RelativeLayout re_background_image;
        TextView tv_cishu, tv_zhangshu;
    }

    class GridAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public GridAdapter() {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Zero until the response has been parsed, so an empty grid is shown while loading.
            return lisBjszInfos == null ? 0 : lisBjszInfos.size();
        }

        @Override
        public Object getItem(int arg0) {
            return lisBjszInfos.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater
                            .inflate(R.layout.onlie_grideview_item, null);
                holder.image_bg = (ImageView) convertView
                        .findViewById(R.id.image_bj);
                holder.image_select = (RelativeLayout) convertView
                        .findViewById(R.id.iv_start_type);
                holder.tv_zhangshu = (TextView) convertView
                        .findViewById(R.id.tv_zhangshu);
                holder.tv_cishu = (TextView) convertView
                        .findViewById(R.id.tv_cishu);
                convertView.setTag(holder);
            } else {
                    holder = (ViewHolder) convertView.getTag();
            }

            // Each cell is one third of the grid's current height, giving three visible rows.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(GridView.LayoutParams.FILL_PARENT, gridView.getHeight() / 3);
            convertView.setLayoutParams(param);
            ActivityItem activityItem = (ActivityItem) lisBjszInfos.get(arg0);
            // A new requester is created for each cell to load the set's cover from the item's
            // path.
            ImageRequester imageRequester = new ImageRequester(context);
            imageRequester.loadBitmap(holder.image_bg,
                    activityItem.getPath());
            holder.tv_cishu.setText("↓" + activityItem.getDownloadCount());
            holder.tv_zhangshu.setText(activityItem.getCategory());

            // A set is marked only when the user's background folder equals its prefix,suffix, is
            // not no, and holds at least 18 files under bgDir; every other cell has its mark
            // hidden, which also clears marks left on recycled views.
            if (Mtq_Application.userInfo != null && Mtq_Application.userInfo.getBackgroundFolder() != null && !Mtq_Application.userInfo.getBackgroundFolder().equals("no") && Mtq_Application.userInfo.getBackgroundFolder().equals(activityItem.getFolderPrefix() + "," + activityItem.getFolderSuffix())) {
                File file = new File(Mtq_Application.bgDir + Mtq_Application.userInfo.getBackgroundFolder());
                if (file.listFiles() != null && file.listFiles().length >= 18)
                    holder.image_select.setVisibility(View.VISIBLE);
                else holder.image_select.setVisibility(View.GONE);
            } else {
                holder.image_select.setVisibility(View.GONE);
            }

            return convertView;

        }

    }
}
