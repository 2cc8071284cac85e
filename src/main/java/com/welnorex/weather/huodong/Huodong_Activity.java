/*
 * Shows a full-screen pager of event banners whose start and end times include the current moment,
 * with one dot per page and a close text. onCreate loads every HuodongModel from the LitePal
 * store, drops entries outside their time window, colors the close text from the first remaining
 * entry and then calls setupBanner. setupBanner builds a page only for each banner image it can
 * already decode from the HDIMG folder, and starts a background ImageDownloadTask for the others.
 * downloadHuodongImage is the static routine that copies a URL into that folder. The other static
 * helpers take the activity as an argument to move to the next page, schedule the next advance and
 * stop auto play.
 */
package com.welnorex.weather.huodong;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ViewPagerAdapter;
import com.welnorex.weather.huodong.model.HuodongModel;
import com.welnorex.weather.mtq.R;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 活动广告页
 */
public class Huodong_Activity extends Activity implements View.OnClickListener {
	ViewPager viewPager;
	String imagePath = Mtq_Application.mtqDir+"HDIMG/meinv.jpg";
	String imageUri = ImageDownloader.Scheme.FILE.wrap(imagePath);
	String imageDir = Mtq_Application.mtqDir+"HDIMG/";
	boolean autoPlay = true;
	int delaySeconds = 3;
	int bannerCount = 0;
	/**
	 * Page index that the next automatic advance starts from; showNextPage moves to currentIndex +
	 * 1.
	 */
	int currentIndex = 0;
	List pendingList = new ArrayList();
	/**
	 * Filled in onCreate and cut down to the entries active now; its size becomes bannerCount.
	 */
	List huodongList = new ArrayList();
	int touchCount = 0;
	private ViewGroup dotContainer;
	ImageView[] dots;
	private RelativeLayout mainLayout;
	TextView closeText;
	/**
	 * Display height in pixels, read in onCreate and used for the bottom margin of the dots.
	 */
	int screenHeight = 0;
	/**
	 * Helper objects created with this activity; the handler gets message 600 on Back and also
	 * runs autoScrollTask.
	 */
	Handler handler = new ActivityMessageHandler(this);
	View.OnClickListener itemClickListener = new HuodongClickListener(this);
	Runnable autoScrollTask = new AutoAdvanceTask(this);

	/** 启动轮播 */
	private void setupBanner() {
		int index;
		String[] imagePaths = new String[this.huodongList.size()];

		String imgUrl;
		// Each banner's local file is HDIMG plus the last path segment of its image URL, so a URL
		// ending in /img/a1.jpg maps to mtqDir + HDIMG/a1.jpg.
		for(index = 0; index < this.huodongList.size(); ++index) {
			imgUrl = ((HuodongModel)this.huodongList.get(index)).getImgUrl();
			imgUrl = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
			imagePaths[index] = Mtq_Application.mtqDir + "HDIMG/" + imgUrl;
		}

		// Clears dots left from any earlier call before new ones are added.
		this.dotContainer.removeAllViews();
		ArrayList pages = new ArrayList();
		this.dotContainer.setVisibility(View.VISIBLE);

		for(index = 0; index < this.bannerCount; ++index) {
			ImageView page = new ImageView(this);
			ViewGroup.LayoutParams pageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			page.setLayoutParams(pageParams);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			// index is always below bannerCount here, so the tag is simply the entry's position in
			// huodongList.
			int tagValue = index % this.bannerCount;
			Integer tag = Integer.valueOf(tagValue);
			page.setTag(tag);
			page.setOnClickListener(this.itemClickListener);
			int width = Mtq_Application.screenWidth;
			int height = Mtq_Application.screenHeight;
			Bitmap bitmap = AppUtils.decodeScaledBitmap(imagePaths[index % this.bannerCount], width, height);
			page.setImageBitmap(bitmap);
			// Only decoded images become pages. A missing file starts a download thread for that
			// index instead, so the pager can hold fewer pages than bannerCount and the tags can
			// skip numbers.
			if(bitmap != null) {
				pages.add(page);
			}
			else {
				ImageDownloadTask downloadTask = new ImageDownloadTask(this, index);
				(new Thread(downloadTask)).start();
			}
		}

		ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
		this.viewPager.setAdapter(adapter);
		// The dots follow the number of pages built, not bannerCount. With one page the dot row is
		// hidden, and with zero pages the loop adds nothing.
		this.dots = new ImageView[pages.size()];
		if(this.dots.length == 1) {
			this.dotContainer.setVisibility(View.GONE);
		}
		else {
			byte dotSize = 10;

			for(index = 0; index < this.dots.length; ++index) {
				ImageView dot = new ImageView(this);
				ViewGroup.LayoutParams dotParams = new ViewGroup.LayoutParams(dotSize, dotSize);
				dot.setLayoutParams(dotParams);
				this.dots[index] = dot;
				if(index == 0) {
					this.dots[index].setBackgroundResource(R.drawable.dian_focus);
				}
				else {
					this.dots[index].setBackgroundResource(R.drawable.dian_unfocus);
				}

				// addView uses these 20x20 params with 5 px side margins, replacing the 10x10
				// params set just above.
				LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(20, 20));
				margins.leftMargin = 5;
				margins.rightMargin = 5;
				// Lifts the dots above the bottom ninth of the screen: on a 1920 px screen, 1920 /
				// 9 = 213, plus 10 gives 223 px.
				margins.bottomMargin = this.screenHeight / 9 + 10;
				this.dotContainer.addView(dot, margins);
			}
		}

		this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/** 翻到下一页 */
	static void showNextPage(Huodong_Activity activity) {
		Mtq_Application.syncPoint();
		// Smooth-scrolls one page past currentIndex. Nothing here wraps around; ViewPager clamps
		// an index past the last page to the last item.
		activity.viewPager.setCurrentItem(activity.currentIndex + 1, true);
	}

	/** 延时若干秒后自动翻页 */
	static void scheduleAutoScroll(Huodong_Activity activity, int seconds) {
		activity.delaySeconds = seconds;
		// The delay is in milliseconds, so 3 seconds posts autoScrollTask 3000 ms later. Each call
		// adds another post without removing earlier ones.
		activity.handler.postDelayed(activity.autoScrollTask, activity.delaySeconds * 1000);
	}

	/** 停止自动轮播 */
	static boolean stopAutoPlay(Huodong_Activity activity) {
		// Only clears the flag, so a task that is already posted still runs. Always returns false.
		activity.autoPlay = false;
		return false;
	}

	/**
	 * 下载活动广告页图片
	 */
	public static void downloadHuodongImage(String url, String filename) {
		Mtq_Application.syncPoint();
		// The folder is created on demand so the FileOutputStream below can open its target.
		File dir = new File(Mtq_Application.mtqDir+"/HDIMG/");
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// Any failure, a null stream included, is caught here. The caller gets no signal, and a
		// file cut off mid-copy is deleted.
		try {
			// This is blocking network I/O, and Android rejects it on the main thread, so callers
			// must run it on a worker thread.
			URL imageUrl = new URL(url);
			URLConnection connection = imageUrl.openConnection();
			connection.connect();
			InputStream input = connection.getInputStream();
			if (input == null) {
				throw new RuntimeException("stream is null");
			}

			FileOutputStream output = null;
			try {
			output = new FileOutputStream(Mtq_Application.mtqDir+"/HDIMG/" + filename);
			byte[] buffer = new byte[1024];

			// Copies in 1 KB chunks until read returns -1. The streams are also closed when the
			// copy fails.
			while (true) {
				int read = input.read(buffer);
				if (read == -1) {
					input.close();
					output.close();
					break;
				}

				output.write(buffer, 0, read);
			}
			} catch (Exception e) {
				// Removing the partial file means decodeScaledBitmap won't later read a
				// half-written image.
				new File(Mtq_Application.mtqDir+"/HDIMG/" + filename).delete();
				throw e;
			} finally {
				try {
					input.close();
				} finally {
					if (output != null) {
						output.close();
					}
				}
			}
		} catch (Exception e) {
			Mtq_Application.syncPoint();
		}

	}

	@Override
	public void onClick(View view) {
		// Only the close text finishes the activity. mainLayout also sends clicks here, but they
		// fall to default and do nothing. The exit plays no enter animation and R.anim.down on the
		// leaving screen.
		switch(view.getId()) {
			case R.id.text_tz:
				finish();
				overridePendingTransition(0, R.anim.down);
				return;
			default:
				return;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.huodong2);
		WindowManager windowManager = (WindowManager)this.getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// setupBanner uses this value for the dot margin, so it must be read before that call.
		this.screenHeight = metrics.heightPixels;
		// Registered here and removed again in onDestroy.
		Mtq_Application.pendingList.add(this);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// The yyyyMMddHHmmss string is read as a 14-digit long. Its fields run from year down to
		// second, so numeric order matches time order and the stored times can be compared as
		// plain numbers.
		long now = Long.parseLong(format.format(new Date()));
		this.huodongList = DataSupport.findAll(HuodongModel.class);
		Mtq_Application.syncPoint();

		for(int i = 0; i < this.huodongList.size(); ++i) {
			String str3 = "listtime" + ((HuodongModel)this.huodongList.get(i)).getEndTime().toString() + "**" + now + "**" + ((HuodongModel)this.huodongList.get(i)).getStartTime();
			Mtq_Application.syncPoint();
			// Keeps an entry only when startTime <= now <= endTime, both ends inclusive. Any other
			// entry is removed and i steps back so the element that shifted into slot i is checked
			// too: removing at 0 makes i -1, then 0 again checks the former second entry.
			if(Long.parseLong(((HuodongModel)this.huodongList.get(i)).getEndTime().toString()) >= now && Long.parseLong(((HuodongModel)this.huodongList.get(i)).getStartTime().toString()) <= now) {
				continue;
			}

			this.huodongList.remove(i);
			--i;
		}

		// Sets how many pages setupBanner tries to build.
		this.bannerCount = this.huodongList.size();
		Mtq_Application.syncPoint();
		this.closeText = (TextView)this.findViewById(R.id.text_tz);
		// From KitKat on, the status bar is translucent, so the close text is pushed 40 dp down to
		// clear it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			android.widget.RelativeLayout.LayoutParams closeParams = (android.widget.RelativeLayout.LayoutParams)this.closeText.getLayoutParams();
			closeParams.topMargin = (int)AppUtils.dip2px(this, 40.0F);
		}

		this.mainLayout = (RelativeLayout)this.findViewById(R.id.main);
		// The first remaining entry's color, as a string, sets the close text color;
		// Color.parseColor throws IllegalArgumentException on a value it cannot parse.
		this.closeText.setTextColor(Color.parseColor("" + ((HuodongModel)this.huodongList.get(0)).getColor()));
		String str4 = "gggggg==" + ((HuodongModel)this.huodongList.get(0)).getColor();
		Mtq_Application.syncPoint();
		this.mainLayout.setOnClickListener(this);
		this.closeText.setOnClickListener(this);
		this.viewPager = (ViewPager)this.findViewById(R.id.viewpager);
		this.dotContainer = (ViewGroup)this.findViewById(R.id.viewGroup);
		// Keeps three pages on each side of the current one alive, so banners are not rebuilt
		// while swiping.
		this.viewPager.setOffscreenPageLimit(3);
		// Runs last because it needs viewPager, dotContainer, huodongList, bannerCount and
		// screenHeight, all set above.
		this.setupBanner();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Mirrors the add in onCreate so the shared list does not keep a finished activity.
		if(Mtq_Application.pendingList != null && this != null) {
			Mtq_Application.pendingList.remove(this);
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On Back, message 600 is sent to the handler before the default back handling
		// runs.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.handler.sendEmptyMessage(600);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The analytics session and page timing pair with onResume through the same page-name string.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("Huodong_Activity");
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("Huodong_Activity");
	}
}
