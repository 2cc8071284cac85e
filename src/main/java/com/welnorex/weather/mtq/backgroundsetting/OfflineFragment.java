/*
 * Shows the locally available background sets in a three-row grid and opens a detail screen for
 * the one tapped. getData builds listbj from a built-in default set plus every qualifying folder
 * under Mtq_Application.bgDir, then posts a message code to handler: 200 creates the GridAdapter,
 * 999 refreshes the existing one. GridAdapter draws each cell by starting a HeadImageTask that
 * decodes the set's first image off the main thread. Decoded bitmaps are collected in bitmaps so
 * onDestroy can recycle them. onResume rebuilds the list when BackGroundSetting.bengdiChange has
 * been raised elsewhere.
 */
package com.welnorex.weather.mtq.backgroundsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.backgroundsetting.model.BgModel;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

public class OfflineFragment extends Fragment {
    /**
     * Loaded from the LitePal BgModel table in onCreateView, but the grid itself is driven by
     * listbj.
     */
    List list = new ArrayList<BgModel>();
    GridView gridView;
    /**
     * Holds HeadImageTask instances while they run; each task removes itself in onPostExecute.
     */
    Set taskCollection;
    Context context;
    GridAdapter adapter;
    /**
     * Holds the ActivityItem entries shown by the grid, with the default set always at index 0.
     */
    List listbj;
    private int downLoadFileSize;
    private int fileSize;
    private ImageRequester volleyTools;
    /**
     * Every bitmap a HeadImageTask delivers is appended here so onDestroy can recycle them all.
     */
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    /**
     * Handles codes posted by getData; because they pass through the message queue, the adapter is
     * built or refreshed after the calling lifecycle method returns.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    adapter = new GridAdapter();
                    gridView.setAdapter(adapter);

                    break;

                case 999:
                    // Reached from onResume after a rebuild, when an adapter already exists from
                    // the earlier 200 message.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 初始化本地数据
     */
    private void getData(int code) {
        // Reuses the existing list when present, so the list object an adapter already holds is
        // the one refreshed.
        if (listbj == null) listbj = new ArrayList<ActivityItem>();
        else listbj.clear();
        ActivityItem activityItem0 = new ActivityItem();
        activityItem0.setFolderPrefix("默认");
        activityItem0.setFolderSuffix("0");
        activityItem0.setNote("");
        activityItem0.setImageUrl("默认背景");
        activityItem0.setCategory("自然");
        activityItem0.setDownloadCount("0");
        activityItem0.setExtra("");
        // The built-in set always has nine images, named wb1 to wb9 under the default folder.
        activityItem0.setImageCount("9");
        activityItem0.setPath("moren");
        activityItem0.setType("2");
        activityItem0.setUnit("dollar");
        activityItem0.setExtraText("");
        String[] paths = new String[9];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = Mtq_Application.bgDir + Mtq_Application.defaultFolderName + "wb" + (i + 1);
        }
        activityItem0.setImagePaths(paths);
        listbj.add(activityItem0);

        File file = new File(Mtq_Application.bgDir);
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            // A folder is accepted only if it holds at least 18 entries; the same threshold
            // decides the selection mark in GridAdapter.getView.
            if (files[i].listFiles() == null || files[i].listFiles().length < 18) continue;
            // Folder names are expected to read prefix,suffix: a folder named abc,3 under bgDir
            // gives prefix abc and suffix 3, while a name with no comma or with two commas is
            // skipped.
            String paths1[] = files[i].getPath().replace(Mtq_Application.bgDir, "").split(",");
            if (paths1 == null || paths1.length != 2) continue;
            ActivityItem activityItem = new ActivityItem();
            activityItem.setFolderPrefix(paths1[0]);
            activityItem.setFolderSuffix(paths1[1]);
            activityItem.setNote("");
            activityItem.setImageUrl(paths1[1]);
            activityItem.setCategory("自然");
            activityItem.setDownloadCount("0");
            activityItem.setExtra("");
            activityItem.setImageCount("9");
            // The first image of a downloaded set is the file named 1 inside its folder; the nine
            // image paths below run from 1 to 9.
            activityItem.setPath(files[i] + "/1");
            activityItem.setType("2");
            activityItem.setUnit("dollar");
            activityItem.setExtraText("");

            String[] paths2 = new String[9];
            for (int j = 0; j < paths2.length; j++) {
                paths2[j] = files[i] + "/" + (j + 1);
            }
            activityItem.setImagePaths(paths2);
            listbj.add(activityItem);
        }
        // The code picks the handler action: 200 creates the adapter, 999 only refreshes it.
        handler.sendEmptyMessage(code);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        gridView = (GridView) view.findViewById(R.id.gvImages);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Opens PageScrollActivity2 with the tapped item serialized as the data extra;
                // position maps directly into listbj because the adapter indexes it the same way.
                Intent intent = new Intent(context, PageScrollActivity2.class);
                intent.putExtra("data", (Serializable) listbj.get(position));
                startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in,
                        R.anim.base_slide_remain);

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Keeps the initial empty list when the query returns null.
        if (DataSupport.findAll(BgModel.class) != null)
            list = DataSupport.findAll(BgModel.class);
        taskCollection = new HashSet();
        // Builds the list before the layout is inflated; the adapter is only attached when message
        // 200 is handled, by which time onActivityCreated has set gridView.
        getData(200);
        View view = inflater.inflate(R.layout.offlinebackground, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Afterwards listbj is null, which getCount treats as an empty grid.
        listbj.clear();
        listbj = null;
        adapter = null;
        // Recycles every collected bitmap, then drops the list; bitmaps stays non-null if it was
        // empty.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                bitmaps.get(i).recycle();
            }
            bitmaps = null;
        }
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OfflineFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OfflineFragment");
        // The flag is cleared before rebuilding so the list is rebuilt once per change.
        if (BackGroundSetting.bengdiChange) {
            BackGroundSetting.bengdiChange = false;
            getData(999);
        }
        // Refreshes even when nothing was rebuilt, so selection marks reflect any change to the
        // chosen background made on another screen.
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

    /**
     * Adapter over listbj; each cell shows the set's first image, its category and a selection
     * mark for the background currently in use.
     */
    class GridAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public GridAdapter() {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return listbj == null ? 0 : listbj.size();
        }

        @Override
        public Object getItem(int arg0) {
            return listbj.get(arg0);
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
                convertView = layoutInflater.inflate(R.layout.onlie_grideview_item, null);
                holder.image_bg = (ImageView) convertView.findViewById(R.id.image_bj);
                holder.image_select = (RelativeLayout) convertView.findViewById(R.id.iv_start_type);
                holder.tv_zhangshu = (TextView) convertView.findViewById(R.id.tv_zhangshu);
                holder.tv_cishu = (TextView) convertView.findViewById(R.id.tv_cishu);
                // The download count is set below but hidden, since local sets carry no real
                // count.
                holder.tv_cishu.setVisibility(View.INVISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each cell is one third of the grid's current height, so three rows fill the visible
            // area.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(GridView.LayoutParams.FILL_PARENT, gridView.getHeight() / 3);
            ActivityItem activityItem = (ActivityItem) listbj.get(arg0);
            convertView.setLayoutParams(param);
            // A new decode task starts on every call, including for recycled views, and writes
            // into whichever ImageView the holder had at that moment.
            HeadImageTask headImageTask = new HeadImageTask(holder.image_bg);
            taskCollection.add(headImageTask);
            headImageTask.execute(activityItem.getImagePaths()[0]);
            holder.tv_cishu.setText("↓" + activityItem.getDownloadCount());
            holder.tv_zhangshu.setText(activityItem.getCategory());
            try {
                // Mark rules: a set whose prefix,suffix equals the user's background folder is
                // marked if that folder holds at least 18 files, or, for the folder 广告,广告, if
                // bgDir plus 广告 holds any file; otherwise only position 0 can be marked, when the
                // folder is no or the default background is in use.
                if (Mtq_Application.userInfo != null && Mtq_Application.userInfo.getBackgroundFolder() != null && !Mtq_Application.userInfo.getBackgroundFolder().equals("")) {
                    if (!Mtq_Application.userInfo.getBackgroundFolder().equals("no") && Mtq_Application.userInfo.getBackgroundFolder().equals(activityItem.getFolderPrefix() + "," + activityItem.getFolderSuffix())) {

                        File file = new File(Mtq_Application.bgDir + Mtq_Application.userInfo.getBackgroundFolder());
                        if (file.listFiles() != null && file.listFiles().length >= 18)
                            holder.image_select.setVisibility(View.VISIBLE);
                        else holder.image_select.setVisibility(View.GONE);

                        // This check runs after the 18-file check and overrides its result for
                        // this folder.
                        if (Mtq_Application.userInfo.getBackgroundFolder().equals("广告,广告")) {
                            File file3 = new File(Mtq_Application.bgDir + "广告");
                            if (file3.listFiles() != null && file3.listFiles().length > 0)
                                holder.image_select.setVisibility(View.VISIBLE);
                            else holder.image_select.setVisibility(View.GONE);
                        }
                    } else {
                        if (arg0 == 0 && (Mtq_Application.userInfo.getBackgroundFolder().equals("no") || Mtq_Application.useDefaultBg)) {
                            holder.image_select.setVisibility(View.VISIBLE);

                        } else {
                            holder.image_select.setVisibility(View.GONE);

                        }
                    }
                } else {
                    // With no user info or no folder set, only the default set at position 0 can
                    // be marked, and only when useDefaultBg is true.
                    if (arg0 == 0 && Mtq_Application.useDefaultBg) {
                        holder.image_select.setVisibility(View.VISIBLE);
                    } else {
                        holder.image_select.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            return convertView;
        }
    }

    /**
     * Decodes one image file off the main thread and places it into the ImageView given at
     * construction.
     */
    class HeadImageTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView;

        public HeadImageTask(ImageView iv) {
            imageView = iv;
        }

        @Override
        protected Bitmap doInBackground(String... Param) {
            Bitmap mBitmap = null;

            try {
                // Decodes the image scaled against the screen size; if decoding yields null, the
                // bundled wb0 drawable is used instead.
                mBitmap = AppUtils.decodeUrlBitmap(Param[0], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
                if (mBitmap == null) {
                    mBitmap = AppUtils.decodeResourceBitmap(context, R.drawable.wb0);
                }
            } catch (Exception e) {
            }

            return mBitmap;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                try {
                    // The bitmap is recorded before it is shown so onDestroy can recycle it later.
                    bitmaps.add(bitmap);
                    imageView.setImageBitmap(bitmap);

                } catch (Exception e) {

                }
            }
            taskCollection.remove(this);
        }
    }
}
