/*
 * Downloads ad and event data when the service is created and keeps the local LitePal tables and
 * image folders in step with the server. onCreate sends an ad request and an event-list request.
 * The ad reply goes to BannerResovle, which handles the adTypeId "6" entries and then posts 333,
 * so the handler passes the same cached reply text to HuodongResovle for the adTypeId "1" entries.
 * The event-list reply goes to HuodongListResovle. Each resolver compares the server entries with
 * the stored rows and posts a handler message that rebuilds the rows and starts worker threads to
 * fetch images. The resolvers, handler cases and threads share the list fields below.
 */
package com.welnorex.weather.mtq.backgroundsetting.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.PrefsUtil;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;
import com.welnorex.weather.huodong.model.HuodongListModel;
import com.welnorex.weather.huodong.model.HuodongModel;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.backgroundsetting.model.BgModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * All work starts in onCreate; onHandleIntent is empty, so intents sent to the service trigger
 * nothing beyond creation.
 */
public class DownLoadImgService extends IntentService {

	/**
	 * Set to the Content-Length of whichever download ran most recently; all download threads
	 * write to this one field.
	 */
	private int fileSize;
	private int downLoadFileSize;
	private ImageRequester volleyTools;
	/**
	 * Parsed ad reply from WeatherDataParser.parseAds, reassigned by both BannerResovle and
	 * HuodongResovle; each element is a HashMap with "adTypeId" and "datas".
	 */
	private ArrayList adHashMap = new ArrayList<>();
	/**
	 * The "datas" list of the adTypeId "6" entry; each element's "imgUrl" holds an image URL and a
	 * mask URL separated by a comma.
	 */
	ArrayList datasHashMap=new ArrayList<>();
	/**
	 * The "datas" list of the adTypeId "1" entry, read by case 222 and by downThread(false, i).
	 */
	ArrayList huodongHashMap=new ArrayList<>();
	/**
	 * Items from parseTopicList, compared with HuodongListModel rows by their "direct" value.
	 */
	ArrayList huodongListHashMap=new ArrayList<>();
	/**
	 * list, list2 and list3 collect new rows for saveAll; the compilelist fields hold rows loaded
	 * from the database for comparison.
	 */
	List list=new ArrayList<>();
	List compilelist=new ArrayList<>();
	List list2=new ArrayList<>();
	List compilelist2=new ArrayList<>();
	List list3=new ArrayList<>();
	List compilelist3=new ArrayList<>();
	BgModel model=new BgModel();
	HuodongModel huodong=new HuodongModel();
	HuodongListModel huodongList=new HuodongListModel();
	/**
	 * Set when server data differs from the stored rows, and reset to false after the rebuild
	 * message is posted.
	 */
	Boolean bgflag=false;
	Boolean hdflag=false;
	Boolean listflag=false;
	/**
	 * Folder for background images: each one is saved without ".jpg", and its mask gets a "_mask"
	 * suffix.
	 */
	String path=Mtq_Application.bgDir+"/广告/";
	/**
	 * Folder for event images, saved under the last segment of their URL.
	 */
	String path2=Mtq_Application.mtqDir+"/HDIMG/";

	/**
	 * IntentService needs a worker name, and Android builds services through a public no-argument
	 * constructor.
	 */
	public DownLoadImgService(){
		super("DownLoadImgService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Mtq_Application.syncPoint();
		// The ad request goes out before the event-list request; both results come back through
		// callbacks set on separate requesters.
		PostBannerHttp();//下载背景广告数据

		PostHuodongList();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}



	/**
	 * Raw text of the last successful ad reply, kept so that message 333 can parse it again for
	 * event ads.
	 */
	String message="";
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the service; each message code is one step of a rebuild.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Builds one BgModel per server entry, saves them all, then downloads on a new
				// thread because network I/O cannot run on this looper thread.
				case 111://下载背景广告图片
					for (int i = 0; i < datasHashMap.size(); i++) {
						model=new BgModel();
						model.setDirectUrlTo((String) ((HashMap) datasHashMap.get(i)).get("directUrlTo"));
						model.setAdTypeId((String) ((HashMap) datasHashMap.get(i)).get("adTypeId"));
						model.setColor((String) ((HashMap) datasHashMap.get(i)).get("color"));
						model.setEndTime((String) ((HashMap) datasHashMap.get(i)).get("endTime"));
						model.setImgUrl((String) ((HashMap) datasHashMap.get(i)).get("imgUrl"));
						model.setLinkShowTime((String) ((HashMap) datasHashMap.get(i)).get("linkShowTime"));
						model.setName((String) ((HashMap) datasHashMap.get(i)).get("name"));
						model.setStartTime((String) ((HashMap) datasHashMap.get(i)).get("startTime"));
						list.add(model);
					}
					DataSupport.saveAll(list);
					// Records how many background rows were built here; BannerResovle overwrites
					// it with the stored count on later runs.
					PrefsUtil.putInt(DownLoadImgService.this, "bg_size", list.size());
					String a="看看看看"+ String.valueOf(DataSupport.find(BgModel.class,1));
					Mtq_Application.syncPoint();
					new Thread() {
						@Override
						public void run() {
							for (int i = 0; i < datasHashMap.size(); i++) {
								String t="测试测试="+((String) ((HashMap) datasHashMap.get(i)).get("imgUrl")).substring(0, ((String) ((HashMap) datasHashMap.get(i)).get("imgUrl")).indexOf(","));
								Mtq_Application.syncPoint();
								// Example: "h/x.jpg,h/m.png" gives imgUrl "h/x.jpg" and maskimgUrl
								// "h/m.png"; a value with no comma makes substring(0, -1) throw,
								// which ends this thread.
								String imgUrl = ((String) ((HashMap) datasHashMap.get(i)).get("imgUrl")).substring(0, ((String) ((HashMap) datasHashMap.get(i)).get("imgUrl")).indexOf(","));
								String maskimgUrl=((String) ((HashMap) datasHashMap.get(i)).get("imgUrl")).substring(((String) ((HashMap) datasHashMap.get(i)).get("imgUrl")).indexOf(",")+1);
								// Both files are named after the main image's last segment, so
								// "x.jpg" becomes "x" and "x_mask" in path.
								down_file_img(imgUrl, imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
								down_file_maskimg(maskimgUrl, imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
							}
						}
					}.start();

					break;
				// Same pattern as 111, but for HuodongModel rows and the event folder, with no
				// mask.
				case 222://下载活动广告图片
					for (int i = 0; i < huodongHashMap.size(); i++) {
						Mtq_Application.syncPoint();
						huodong=new HuodongModel();//保存活动图片
						huodong.setDirectUrlTo((String) ((HashMap) huodongHashMap.get(i)).get("directUrlTo"));
						huodong.setAdTypeId((String) ((HashMap) huodongHashMap.get(i)).get("adTypeId"));
						huodong.setColor((String) ((HashMap) huodongHashMap.get(i)).get("color"));
						huodong.setEndTime((String) ((HashMap) huodongHashMap.get(i)).get("endTime"));
						huodong.setImgUrl((String) ((HashMap) huodongHashMap.get(i)).get("imgUrl"));
						huodong.setLinkShowTime((String) ((HashMap) huodongHashMap.get(i)).get("linkShowTime"));
						huodong.setName((String) ((HashMap) huodongHashMap.get(i)).get("name"));
						huodong.setStartTime((String) ((HashMap) huodongHashMap.get(i)).get("startTime"));
						huodong.setDisplayTime((String) ((HashMap) huodongHashMap.get(i)).get("displayTime"));
						list2.add(huodong);
					}
					DataSupport.saveAll(list2);
					String a2="啊啊啊啊啊22"+ String.valueOf(DataSupport.find(HuodongModel.class,1));
					Mtq_Application.syncPoint();
					// firstInto is cleared only here. On first install, 111 and 333 are already
					// queued, so HuodongResovle still reads true and posts 222 before this runs.
					PrefsUtil.putBoolean(DownLoadImgService.this,"firstInto",false);
					//下载活动图片
					new Thread() {
						@Override
						public void run() {
							for (int i = 0; i < huodongHashMap.size(); i++) {
								String imgUrl = (String) ((HashMap) huodongHashMap.get(i)).get("imgUrl");
								down_file2(imgUrl, imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
							}
						}
					}.start();
					break;
				// Runs after 111 when both were queued, because BannerResovle posts 333 last.
				case 333://判断请求活动广告
					HuodongResovle(message);
					break;
				// Saves the list rows, then sets bHDVisible to whether any row was saved, e.g.
				// three items give true.
				case 444://保存活动列表
					for (int i = 0; i < huodongListHashMap.size(); i++) {
						Mtq_Application.syncPoint();
						huodongList=new HuodongListModel();
						huodongList.setTitle((String) ((HashMap) huodongListHashMap.get(i)).get("title"));
						huodongList.setStart((String) ((HashMap) huodongListHashMap.get(i)).get("start"));
						huodongList.setEnd((String) ((HashMap) huodongListHashMap.get(i)).get("end"));
						huodongList.setDirect((String) ((HashMap) huodongListHashMap.get(i)).get("direct"));
						huodongList.setLove((String) ((HashMap) huodongListHashMap.get(i)).get("love"));
						huodongList.setComment((String) ((HashMap) huodongListHashMap.get(i)).get("comment"));
						huodongList.setDoClose((String) ((HashMap) huodongListHashMap.get(i)).get("doClose"));
						huodongList.setImg((String) ((HashMap) huodongListHashMap.get(i)).get("img"));
						list3.add(huodongList);
					}
					DataSupport.saveAll(list3);
					if (list3.size()>0) {
						getSharedPreferences("hd_action",
								Context.MODE_APPEND)
								.edit().putBoolean("bHDVisible", true).commit();
					}else {
						getSharedPreferences("hd_action",
								Context.MODE_APPEND)
								.edit().putBoolean("bHDVisible", false).commit();
					}
					// Every MenuGroupFragmentActivity in pendingList is refreshed so it reads the
					// new rows and flag.
					for(int i=0;i<Mtq_Application.pendingList.size();i++) {
						if (Mtq_Application.pendingList.get(i) instanceof MenuGroupFragmentActivity) {
							((MenuGroupFragmentActivity) Mtq_Application.pendingList.get(i)).refreshFragments();
						}
					}

					break;
				// Re-adds the server list after HuodongListResovle deleted the rows; bHDVisible
				// and the activities are not touched.
				case 555://对比删除重新加
					for (int i = 0; i < huodongListHashMap.size(); i++) {
						Mtq_Application.syncPoint();
						huodongList=new HuodongListModel();
						huodongList.setTitle((String) ((HashMap) huodongListHashMap.get(i)).get("title"));
						huodongList.setStart((String) ((HashMap) huodongListHashMap.get(i)).get("start"));
						huodongList.setEnd((String) ((HashMap) huodongListHashMap.get(i)).get("end"));
						huodongList.setDirect((String) ((HashMap) huodongListHashMap.get(i)).get("direct"));
						huodongList.setLove((String) ((HashMap) huodongListHashMap.get(i)).get("love"));
						huodongList.setComment((String) ((HashMap) huodongListHashMap.get(i)).get("comment"));
						huodongList.setDoClose((String) ((HashMap) huodongListHashMap.get(i)).get("doClose"));
						huodongList.setImg((String) ((HashMap) huodongListHashMap.get(i)).get("img"));
						list3.add(huodongList);
					}
					DataSupport.saveAll(list3);
					break;

				default:
					break;
			}
		}
	};


	//背景广告数据判断
	final void BannerResovle(String result) {
		// If several entries have adTypeId "6", the last one wins. If none match, datasHashMap
		// keeps its earlier value.
		adHashMap= WeatherDataParser.parseAds(result);
		Mtq_Application.syncPoint();
		if(adHashMap!=null&&adHashMap.size()!=0) {
			for(int i=0;i<adHashMap.size();i++){
				if(((HashMap)adHashMap.get(i)).get("adTypeId").equals("6")){
					datasHashMap=(ArrayList)((HashMap)adHashMap.get(i)).get("datas");
					Mtq_Application.syncPoint();
				}
			}
//		判断是第一次安装APP还是已经安装了APP
			if (PrefsUtil.getBooleanWithDefault(DownLoadImgService.this, "firstInto", true)) {//第一次安装APP
				handler.sendEmptyMessage(111);
			} else if (!PrefsUtil.getBooleanWithDefault(DownLoadImgService.this, "firstInto", true)) {//已经安装了APP
				if (((List) DataSupport.findAll(BgModel.class)) != null) {
					Mtq_Application.syncPoint();
					compilelist = DataSupport.findAll(BgModel.class);//查找所有
					PrefsUtil.putInt(DownLoadImgService.this, "bg_size", compilelist.size());
					String c2="哈哈哈哈"+datasHashMap.size()+"***"+compilelist.size();
					Mtq_Application.syncPoint();
					// Stored rows and server entries are compared by index, so the order matters.
					// Example: the same three URLs in a new order set bgflag and rebuild
					// everything.
					if (compilelist != null && compilelist.size() != 0 && datasHashMap.size() == compilelist.size()) {
						if (datasHashMap.size() == compilelist.size()) {
							for (int i = 0; i < datasHashMap.size(); i++) {
								Mtq_Application.syncPoint();
								// The stored imgUrl is the full "image,mask" string, so a change
								// to either URL counts as a mismatch.
								if (!((BgModel) compilelist.get(i)).getImgUrl().equals(((HashMap) datasHashMap.get(i)).get("imgUrl"))) {

									Mtq_Application.syncPoint();
									bgflag = true;
								}else{//已经保存下载好的图片无需重新qing下载
									Mtq_Application.syncPoint();
									String bgImgUrl = ((String) ((HashMap) datasHashMap.get(i)).get("imgUrl")).substring(0, ((String) ((HashMap) datasHashMap.get(i)).get("imgUrl")).indexOf(","));
									// The file name check matches what down_file_img writes, e.g.
									// ".../x.jpg" is checked as path+"x"; only the missing entry
									// is downloaded again.
									if(!new File(path+bgImgUrl.substring(bgImgUrl.lastIndexOf("/") + 1).replace(".jpg","")).exists()){
										downThread(true,i);
									}
								}
							}
						}
					} else {
						bgflag = true;
					}
					// A rebuild deletes every background row and lets 111 save and download the
					// full set; old files in path stay.
					if (bgflag) {
						Mtq_Application.syncPoint();
						DataSupport.deleteAll(BgModel.class);
						Mtq_Application.syncPoint();
						handler.sendEmptyMessage(111);
						bgflag = false;
					}
				} else {//有APP数据库丢失情况
					handler.sendEmptyMessage(111);
				}

			}
		}else {
			// An empty or null reply removes the background rows but keeps the image files.
			DataSupport.deleteAll(BgModel.class);
			Mtq_Application.syncPoint();
		}
		// Posted on every path, so the event ads are checked even when the background ads were
		// not.
		handler.sendEmptyMessage(333);
	}

	//活动判断
	final void HuodongResovle(String result) {
		adHashMap= WeatherDataParser.parseAds(result);
		Mtq_Application.syncPoint();
		if(adHashMap!=null&&adHashMap.size()!=0) {
//		判断是第一次安装APP还是已经安装了APP
			for (int i = 0; i < adHashMap.size(); i++) {
				// The last entry with adTypeId "1" supplies the event data.
				if (((HashMap) adHashMap.get(i)).get("adTypeId").equals("1")) {//请求到的活动图数据
					huodongHashMap = (ArrayList) ((HashMap) adHashMap.get(i)).get("datas");
					Mtq_Application.syncPoint();
				}
			}

			if (PrefsUtil.getBooleanWithDefault(DownLoadImgService.this, "firstInto", true)) {//第一次安装APP
				handler.sendEmptyMessage(222);
			} else if (!PrefsUtil.getBooleanWithDefault(DownLoadImgService.this, "firstInto", true)) {//已经安装了APP
				if (((List) DataSupport.findAll(HuodongModel.class)) != null) {
					Mtq_Application.syncPoint();
					compilelist2 = DataSupport.findAll(HuodongModel.class);//查找所有
					String c = "BBBB" + compilelist2.size() + "***" + huodongHashMap.size();
					Mtq_Application.syncPoint();
					// Only the case where the server has no more entries than the table is
					// compared. Example: three stored and two server entries that both match give
					// no rebuild, and the third row stays.
					if (compilelist2 != null && compilelist2.size() != 0 && huodongHashMap.size() <= compilelist2.size()) {
						for (int i = 0; i < huodongHashMap.size(); i++) {
							boolean hd = false;
							for (int j = 0; j < compilelist2.size(); j++) {
								// The shared huodong object is refilled from server entry i on
								// each inner pass; it is only filled here, not saved.
								huodong.setDirectUrlTo((String) ((HashMap) huodongHashMap.get(i)).get("directUrlTo"));
								huodong.setAdTypeId((String) ((HashMap) huodongHashMap.get(i)).get("adTypeId"));
								huodong.setColor((String) ((HashMap) huodongHashMap.get(i)).get("color"));
								huodong.setEndTime((String) ((HashMap) huodongHashMap.get(i)).get("endTime"));
								huodong.setImgUrl((String) ((HashMap) huodongHashMap.get(i)).get("imgUrl"));
								huodong.setLinkShowTime((String) ((HashMap) huodongHashMap.get(i)).get("linkShowTime"));
								huodong.setName((String) ((HashMap) huodongHashMap.get(i)).get("name"));
								huodong.setStartTime((String) ((HashMap) huodongHashMap.get(i)).get("startTime"));
								huodong.setDisplayTime((String) ((HashMap) huodongHashMap.get(i)).get("displayTime"));
								// A server entry counts as known only if some stored row equals it
								// on all six fields; the stored getters must not return null or
								// equals cannot be called.
								if (((HuodongModel) compilelist2.get(j)).getImgUrl().equals(((HashMap) (huodongHashMap.get(i))).get("imgUrl")) &&
										((HuodongModel) compilelist2.get(j)).getStartTime().equals(((HashMap) (huodongHashMap.get(i))).get("startTime")) &&
										((HuodongModel) compilelist2.get(j)).getEndTime().equals(((HashMap) (huodongHashMap.get(i))).get("endTime")) &&
										((HuodongModel) compilelist2.get(j)).getDirectUrlTo().equals(((HashMap) (huodongHashMap.get(i))).get("directUrlTo")) &&
										((HuodongModel) compilelist2.get(j)).getName().equals(((HashMap) (huodongHashMap.get(i))).get("name")) &&
										((HuodongModel) compilelist2.get(j)).getColor().equals(((HashMap) (huodongHashMap.get(i))).get("color"))) {//该图片已经下载过--检测图片是否存在
									hd = true;
									String imgUrl = (String) ((HashMap) huodongHashMap.get(i)).get("imgUrl");

									// A known entry whose file is missing is downloaded again on
									// its own, without rebuilding the table.
									if (!new File(path2 + imgUrl.substring(imgUrl.lastIndexOf("/") + 1)).exists()) {//检测本地是否存储有活动图
										downThread(false,i);
									}
									Mtq_Application.syncPoint();
								}
							}
							if (!hd) {
								hdflag = true;
							}
						}
					} else {
						hdflag = true;
					}
					// Unlike the background rebuild, this one also empties the event image folder
					// before 222 downloads everything again.
					if (hdflag) {
						Mtq_Application.syncPoint();
						DataSupport.deleteAll(HuodongModel.class);//清除表数据
						AppUtils.clearDirectory(new File(path2));//清除文件夹下的所有文件
						Mtq_Application.syncPoint();
						handler.sendEmptyMessage(222);
						hdflag = false;
					}
				} else {//有APP数据库丢失情况
					handler.sendEmptyMessage(222);
				}
			}
		}else {
			Mtq_Application.syncPoint();
			DataSupport.deleteAll(HuodongModel.class);
		}

	}

	//活动列表判断
	final void HuodongListResovle(String result) {
		// Items are matched only by their "direct" value, not by their other fields.
		huodongListHashMap=( ArrayList) WeatherDataParser.parseTopicList(result);
		Mtq_Application.syncPoint();
		if(huodongListHashMap!=null&&huodongListHashMap.size() != 0) {
			if (((List) DataSupport.findAll(HuodongListModel.class)) != null) {
				Mtq_Application.syncPoint();
				compilelist3 = DataSupport.findAll(HuodongListModel.class);//查找所有
				String c="哈哈哈哈4"+huodongListHashMap.size()+"***"+compilelist3.size();
				Mtq_Application.syncPoint();
				// An empty table, or a server list longer than the table, skips the comparison and
				// forces a full rebuild.
				if(compilelist3!=null&&compilelist3.size()!=0&&huodongListHashMap.size()<=compilelist3.size()){
					//判断活动列表集合是否有新返回的数据项-----判断活动列表direct字段
					for (int i = 0; i < huodongListHashMap.size(); i++) {
						boolean hdlist=false;
						for(int j=0;j<compilelist3.size();j++){
							if (((HuodongListModel) compilelist3.get(j)).getDirect().equals(((HashMap) (huodongListHashMap.get(i))).get("direct"))) {
								hdlist=true;
							}
						}
						if(!hdlist){
							listflag = true;
						}
					}
					// Example: four stored and three server items, all found, so the rows are
					// deleted and 555 saves the three. Equal counts with every item found leave
					// the table alone.
					if (!listflag&&huodongListHashMap.size()!=compilelist3.size()) {
						DataSupport.deleteAll(HuodongListModel.class);
						handler.sendEmptyMessage(555);
					}
				}else{
					listflag = true;
				}
				// A rebuild through 444 also updates bHDVisible and refreshes the activities,
				// which 555 does not.
				if(listflag){
					Mtq_Application.syncPoint();
					DataSupport.deleteAll(HuodongListModel.class);
					Mtq_Application.syncPoint();
					handler.sendEmptyMessage(444);
					listflag=false;
				}
			} else {//有APP数据库丢失情况
				handler.sendEmptyMessage(444);
			}
		}else {
			DataSupport.deleteAll(HuodongListModel.class);
			getSharedPreferences("hd_action",
					Context.MODE_APPEND)
					.edit().putBoolean("bHDVisible", false).commit();
			for(int i=0;i<Mtq_Application.pendingList.size();i++) {
				if (Mtq_Application.pendingList.get(i) instanceof MenuGroupFragmentActivity) {
					((MenuGroupFragmentActivity) Mtq_Application.pendingList.get(i)).refreshFragments();
				}
			}
			Mtq_Application.syncPoint();
		}
	}

	//发送广告请求
	private void PostBannerHttp() {
		// A new requester is made on each call, tagged separately from the event-list one in
		// volleyTools.
		ImageRequester volleyToolsBackground = new ImageRequester(this);//添加广告首页数据请求--背景图
		Map<String, String> paramMap = new HashMap<String, String>();
		// The server receives the device token and the city id and coordinates from mapConfig.
		paramMap.put("token",  Mtq_Application.deviceId);
		paramMap.put("cityid", Mtq_Application.mapConfig.getCityId() + "");
		paramMap.put("lat", Mtq_Application.mapConfig.getLat() + "");
		paramMap.put("lng",Mtq_Application.mapConfig.getLng() + "");
		String t="sssssssss=="+Mtq_Application.mapConfig.getCityId();
		Mtq_Application.syncPoint();
		volleyToolsBackground.postRequest(ApiEndpoints.queryAdDatas(), paramMap);
		volleyToolsBackground.setRequestTag("LXJ_DJLY_HDIMG_DATA");
		volleyToolsBackground.setListener(new RequestCallback() {

			@Override
			public void getRequestData(Message msg) {
				try {
					int code = msg.what;
					String a="背景数据返回值result："+code+"---"+msg.obj.toString();
					Mtq_Application.syncPoint();
					Message msgDefault = new Message();
					switch (code) {
						// Only code 200 is handled. Any exception from the reply or from
						// BannerResovle is caught below and goes no further.
						case 200:// 请求成功
							// Must be stored before BannerResovle runs, because that method posts
							// 333, which reads this field.
							message = msg.obj.toString();
							BannerResovle(msg.obj.toString());
							break;
					}
				} catch (Exception e) {
					Mtq_Application.syncPoint();
				}
			}
		});
	}

	//开启线程下载，异步

	private void downThread(final boolean isbg,final int position){
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(isbg){//背景图

					// Same comma split and naming as case 111, so a redownload overwrites the same
					// two files.
					String imgUrl = ((String) ((HashMap) datasHashMap.get(position)).get("imgUrl")).substring(0, ((String) ((HashMap) datasHashMap.get(position)).get("imgUrl")).indexOf(","));
					String maskimgUrl=((String) ((HashMap) datasHashMap.get(position)).get("imgUrl")).substring(((String) ((HashMap) datasHashMap.get(position)).get("imgUrl")).indexOf(",")+1);
					down_file_img(imgUrl, imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
					down_file_maskimg(maskimgUrl, imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
				}else{//活动图
					String imgUrl = (String) ((HashMap) huodongHashMap.get(position)).get("imgUrl");
					down_file2(imgUrl, imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
				}
			}
		}).start();
	}




	/**
	 * 请求活动列表数据
	 */
	public void PostHuodongList() {
		// The requester is made once and reused on later calls.
		if (volleyTools==null){
			volleyTools=new ImageRequester(this);
		}

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("token",  Mtq_Application.deviceId);
		volleyTools.postRequest(ApiEndpoints.queryEvent(), paramMap);//专题列表
		volleyTools.setRequestTag("HUODONG_LIST");
		volleyTools.setListener(new RequestCallback() {

			@Override
			public void getRequestData(Message msg) {
				// Called for every reply code, before the code is checked.
				Mtq_Application.dismissLoading();
				Message msgDefault = new Message();
				switch (msg.what) {
					case 200:// 请求成功
						HuodongListResovle(msg.obj.toString());
						break;
				}
			}
		});
	}

	/** * 删除指定目录
	 * 及其中的所有内容 * @param dir 将要删除的文件目录 * @return boolean :
	 返回删除操作是否成功 */
	public boolean deleteDirectory(String dir) {
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		 boolean flag;
		// Example: "a/b" becomes "a/b/" before the File is made.
		if (!dir.endsWith(File.separator)) {dir = dir + File.separator; }
		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
			return false;
		}
		flag = true;
		// 删除文件夹中的所有文件包括子目录
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = files[i].delete();
				if (!flag) break;
			} // 删除子目录
			else {
				// Recursion returns false at the deepest failure, which ends the loop at every
				// level above it.
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag) break;
			}
		} if (!flag) {
			return false;
		} // 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/** * 删除指定目录
	 * 及其中的所有内容 * @param dir 将要删除的文件目录 * @return boolean :
	 返回删除操作是否成功 */
	public boolean deleteDirectory2(String dir) {
		boolean flag;
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator; }

		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
			return false;
		}
		flag = true;
		// 删除文件夹中的所有文件包括子目录
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = files[i].delete();
				if (!flag) break; }
			// 删除子目录
			else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag) break;
			}
		}
		if (!flag) {
			return false;
		}
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		} }

	/**
	 * Downloads url into path2 under fileName, making the folder first if needed. Any failure ends
	 * in the catch, with nothing thrown to the caller.
	 */
	public void down_file2(String url, String fileName) {

		Mtq_Application.syncPoint();
		File file = new File(path2);
		if (!file.exists()) {
			file.mkdirs();
		}
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL uri = new URL(url);
			URLConnection conn = uri.openConnection();
			conn.connect();
			is = conn.getInputStream();
			this.fileSize = conn.getContentLength();//根据响应获取文件大小
			// getContentLength gives -1 when the length is unknown; that case and a length of zero
			// are both treated as failures.
			if (this.fileSize <= 0) {
				throw new RuntimeException("无法获知文件大小 ");
			}
			Mtq_Application.syncPoint();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			// An existing file with this name is overwritten.
			fos = new FileOutputStream(path2 +fileName);
			byte[] buf = new byte[1024];
			downLoadFileSize = 0;
			int ch = -1;
			while ((ch = is.read(buf)) != -1) {
				// Copies in 1024-byte chunks until the stream ends. An exception part way through
				// removes the partial file.
				fos.write(buf, 0, ch);}
			is.close();
			fos.close();
		} catch (Exception e) {
			Mtq_Application.syncPoint();
			if (fos != null) {
				closeQuietly(fos);
				new File(path2 + fileName).delete();
			}
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
		}
	}

	/**
	 * Same steps as down_file2, writing into path with every ".jpg" removed from the name, e.g.
	 * "x.jpg" gives "x" while "x.png" stays as it is.
	 */
	public void down_file_img(String url, String fileName) {

		Mtq_Application.syncPoint();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL uri = new URL(url);
			URLConnection conn = uri.openConnection();
			conn.connect();
			is = conn.getInputStream();
			this.fileSize = conn.getContentLength();//根据响应获取文件大小
			if (this.fileSize <= 0) {
				throw new RuntimeException("无法获知文件大小 ");
			}
			Mtq_Application.syncPoint();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			fos = new FileOutputStream(path +fileName.replace(".jpg",""));
			byte[] buf = new byte[1024];
			downLoadFileSize = 0;
			int ch = -1;
			while ((ch = is.read(buf)) != -1) {
				fos.write(buf, 0, ch);
			}
			is.close();
			fos.close();
		} catch (Exception e) {
			Mtq_Application.syncPoint();
			if (fos != null) {
				closeQuietly(fos);
				new File(path + fileName.replace(".jpg","")).delete();
			}
		} finally {
			closeQuietly(is);
			closeQuietly(fos);
		}
	}

    /**
     * The name comes from the main image, not the mask URL, so "x.jpg" gives "x_mask" and stays
     * paired with "x".
     */
    public void down_file_maskimg(String url, String fileName) {

        Mtq_Application.syncPoint();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL uri = new URL(url);
            URLConnection conn = uri.openConnection();
            conn.connect();
            is = conn.getInputStream();
            this.fileSize = conn.getContentLength();//根据响应获取文件大小
            if (this.fileSize <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            Mtq_Application.syncPoint();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            // Overwrites any earlier mask with this name.
            fos = new FileOutputStream(path +fileName.replace(".jpg","")+"_mask");
            byte[] buf = new byte[1024];
            downLoadFileSize = 0;
            int ch = -1;
            while ((ch = is.read(buf)) != -1) {
                fos.write(buf, 0, ch);
            }
            is.close();
            fos.close();
        } catch (Exception e) {
            Mtq_Application.syncPoint();
            if (fos != null) {
                closeQuietly(fos);
                new File(path +fileName.replace(".jpg","")+"_mask").delete();
            }
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

	/**
	 * Skips null streams and ignores close errors, so the finally blocks can call it on streams
	 * that may be closed or never opened.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
	/**
	 * Left empty; the IntentService worker thread does no work, and all requests start from
	 * onCreate.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

	}



}
