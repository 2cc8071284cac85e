/*
 * Application subclass that owns the app's shared static state: storage folders, background image
 * paths, database handles and table schemas, the loaded user record, and UI helpers for loading
 * dialogs and popups. Startup runs in onCreate: it checks the signing certificate, sets
 * preferences and the location service, picks storage folders, then calls initDatabases, which
 * migrates an older plain database into an encrypted one and unpacks the default background pack.
 * initAppData must run after that because it reads versionPrefs, mainDatabase and the table
 * definitions to load one user or device row through applyUserData. It then sends version, video
 * and device-registration requests whose replies go to callback objects.
 */
package com.welnorex.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.BDSDKReceiver;
import com.welnorex.tools.GISReceiver;
import com.welnorex.tools.LocationService;
import com.welnorex.tools.Md5Util;
import com.welnorex.tools.MyToast;
import com.welnorex.tools.PrefsUtil;
import com.welnorex.tools.ZipExtractor;
import com.welnorex.weather.database.DatabaseHelper;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.database.EncryptedDbHelper;
import com.welnorex.weather.database.TableDefinition;
import com.welnorex.weather.model.AppState;
import com.welnorex.weather.model.LocationInfo;
import com.welnorex.weather.model.WeatherData;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.backgroundsetting.model.BgModel;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.pay.PayConfig;
import com.welnorex.weather.view.LoadingDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

/**
 * Extends LitePalApplication, so the LitePal DataSupport queries in applyUserData can run once
 * this application object exists.
 */
public class Mtq_Application extends LitePalApplication {
	public static Context appContext;//全局的context
	public static String deviceId;
	/**
	 * Receives the messages built by sendStatusMessage; it is created when the class loads, before
	 * onCreate runs.
	 */
	private static Handler serverHandler = new ToastHandler();
	public static String deviceModel="";// 手机模型
	public static String platformVersion="3000";// 版本号
	public static String platformType = "2";// 运行平台
	public static LocationInfo mapConfig = null;
	/**
	 * LocationService instance built, given the vibrator and started in onCreate, and stopped and
	 * cleared in onTerminate.
	 */
	public static LocationService vibratorHelper=null;
	/** 魔图圈资源存储文件夹 */
	public static String mtqDir= Environment.getExternalStorageDirectory()+"/MTQ3_0/";
	/** 魔图圈背景图存储文件夹 */
	public static String bgDir= Environment.getExternalStorageDirectory()+"/MTQBJSZ3_0/";
	/**
	 * Subfolder of bgDir that the default background zip is unpacked into; initDatabases builds
	 * the wb, mb, p_wb and p_mb paths under it.
	 */
	public static String defaultFolderName = "默认3.1.1/";
public static boolean flagN = false;
public static boolean flagO = true;
public static String pendingText = "";
	/**是否使用默认背景*/
	public static boolean useDefaultBg=true;
	/**背景是否变化标识*/
	public static boolean bgChanged=false;
	/**界面切换是否使用滑动动画（置 false 只跳过下一次）*/
	public static boolean useSlideAnimation=true;
	/**
	 * The four nine-slot path arrays below are filled by loops over 1..9, so slot k-1 holds file
	 * k; bgImagePaths and bgMaskPaths come from the ad list in applyUserData.
	 */
	public static String[] bgImagePaths = new String[9];
	public static String[] bgMaskPaths = new String[9];
	/**
	 * Filled only when the user's background folder holds exactly 18 files, which also sets
	 * useDefaultBg to false.
	 */
	public static String[] themeImagePaths = new String[9];
	public static String[] themeMaskPaths = new String[9];
	
	/**
	 * Default background paths, filled at the end of initDatabases as bgDir + defaultFolderName +
	 * prefix + k for k from 1 to 9.
	 */
	public static String[] wbPaths = new String[9] ;
	public static String[] mbPaths = new String[9] ;
	public static String[] pWbPaths = new String[9] ;
	public static String[] pMbPaths = new String[9] ;
	
	/**
	 * Read from the display metrics in onCreate and used as the target size when mask bitmaps are
	 * decoded.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static Bitmap defaultHead;
	public static Bitmap headBitmap;
	public static Bitmap maskBitmap;
	
	/**数据库*/
	public static String databaseName="database";
	/**
	 * Name of the encrypted database; its file under the app's databases directory is what
	 * initDatabases checks to decide whether a migration is still needed.
	 */
	public static String secondDatabaseName="database1";
	/**
	 * Set once in initDatabases; every table query in initAppData goes through this helper.
	 */
	public static EncryptedDbHelper mainDatabase=null;
	public static TableDefinition tqzlTable=null;
	/**
	 * Each column array is paired with the types array that follows it by index, so both must keep
	 * the same length and order.
	 */
	public static final String[] tqzlColumns= {
        "id", "tqzlid"
};
public static final String[] tqzlColumnTypes = {
        "varchar(20)", "varchar(20)" 
};
	public static TableDefinition cityTable=null;
	/**
	 * Twelve columns with twelve matching types; insert-select during migration copies rows by
	 * position, so the old and new tables need this same layout.
	 */
	public static final String[] cityColumns = {
	    "countryCode", "countryName", "countryPY", "cityCode", "cityName", "cityPY", "provinceCode", "provinceName",
	    "provincePY", "latitude", "longitude", "isCity"
	};
	public static final String[] cityColumnTypes = {
	    "varchar(8)", "varchar(16)", "varchar(16)", "varchar(8)", "varchar(16)", "varchar(16)", "varchar(8)",
	    "varchar(4)", "varchar(4)", "varchar(50)", "varchar(50)", "varchar(4)"
	};
	public static TableDefinition weatherTable=null;
	public static final String[] weatherColumns = {
	    "cityKey", "cityName", "latitude", "longitude", "sk", "sk_zd",
	    "warninginfo", "updateTimer", "isLocation", 
	    "aqi", "smallDaysReport",
	    "largeDaysReport", "monthReport", "isUser", "isDevice",
	    "hoursReport", "skmapReport", "weatherBgID", "shzsReport",
	    "ljybReport"
	};
	public static final String[] weatherColumnTypes = {
	    "varchar(8)", "varchar(16)", "varchar(50)", "varchar(50)", "varchar(100)", "varchar(100)",
	    "varchar(100)", "varchar(20)", "varchar(4)",
	    "varchar(100)", "varchar(100)", "varchar(100)", "varchar(100)", 
	    "varchar(4)", "varchar(4)", "varchar(100)", "varchar(100)", "varchar(4)",
	    "varchar(100)", "varchar(100)"
	};
	public static TableDefinition historyTable=null;
	public static final String[] historyColumns = {
	    "name", "id", "upName", "upId", "longitude", "latitude", "level", "haveVideo", "scenicLevel"
	};
	public static final String[] historyColumnTypes = {
	    "varchar(15)", "varchar(10)", "varchar(15)", "varchar(10)", "varchar(20)", "varchar(20)", "varchar(2)",
	    "varchar(2)", "varchar(10)"
	};
	public static TableDefinition userTable=null;
	public static TableDefinition deviceTable=null;
	/**
	 * Shared by the user table and the device table; applyUserData reads indexes 0 to 26 of one
	 * row, so these 27 columns set the row width it expects.
	 */
	public static final String[] userColumns = {
	    "user", "name", "loggedIn","headType", "head", "vipStart", "vipEnd", "homeLocation", "operator", "productId","productCode", "productName", "phone", "phonevalid", "email", "qq", "sina", "integral", "money", "functionList",
	    "msg","devicecode","userBg","userBuyBg","type","password","emailvalid"
	};
	public static final String[] userColumnTypes = {
	    "varchar(30)", "varchar(16)", "varchar(1)","varchar(1)", "varchar(100)", "varchar(10)", "varchar(10)", "varchar(10)", "varchar(1)", "varchar(20)", "varchar(30)", "varchar(20)",
	    "varchar(20)", "varchar(1)", "varchar(30)", "varchar(20)", "varchar(30)", "varchar(20)", "varchar(20)", "varchar(100)",
	    "varchar(100)","varchar(50)","varchar(10)","varchar(100)","varchar(1)","varchar(10)","varchar(20)"
	};
	/**
	 * Replaced with a new object each time applyUserData gets a non-null table.
	 */
	public static WeatherData userInfo = new WeatherData() ;
	/**
	 * Set to 1 in onCreate.
	 */
	public static int initState;
	public static AppState appState = new AppState();
	/**
	 * Holds the popup created by showGjfwPopup; each call replaces it without dismissing the
	 * previous one.
	 */
	public static PopupWindow loadingPopup;
	public static List pendingList=new ArrayList();
	/**
	 * Both preference files are opened in onCreate; initAppData clears their keys to empty strings
	 * before the version requests are sent.
	 */
	public static SharedPreferences versionPrefs;
	public static SharedPreferences videoVersionPrefs;
	/**
	 * At most one loading dialog is tracked; showLoading dismisses the old one before making a new
	 * one.
	 */
	private static LoadingDialog loadingDialog = null ;
	private Handler handler;		//外部通信接口
	private BDSDKReceiver bdReceiver;	//SDK广播监听接收者  用来判断网络状态
	private GISReceiver gisReceiver;	//监听openservice广播
	
	/**
	 * 上传用户所在城市
	 */
	public static void loadUpCity(int state,Handler handler){
		// Posts the device id and the title of the first entry in WeatherFragment.weatherInfoList,
		// so that list must hold at least one item; the reply goes to ReplyMessageCallback with
		// the caller's state and handler.
		ImageRequester getter = new ImageRequester(appContext, (byte) 0);
		Map<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put("token", deviceId);
		paramsMap.put("cityid", ((WeatherSummary) WeatherFragment.weatherInfoList.get(0)).getTitle());
		getter.postRequest(ApiEndpoints.userUpCity(), paramsMap);
		getter.setRequestTag("UserUpCity");
		getter.setListener(new ReplyMessageCallback(state, handler));
	}
	public static void showLoading(final Context context, final DialogInterface.OnKeyListener onKeyListener,
			String message) {
		// Dismissing first keeps a single tracked dialog, so dismissLoading always closes the one
		// on screen.
		if (loadingDialog != null) {
			dismissLoading();
		}
		// A null or empty message falls back to the built-in loading text.
		if (message == null || message.equals("")) {
			loadingDialog = new LoadingDialog(context,"玩命加载中...");
		} else {
			loadingDialog = new LoadingDialog(context, message);
		}
		// The back key can cancel the dialog but a touch outside it cannot; the optional key
		// listener lets callers react to that back press.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
		if (onKeyListener != null) {
			loadingDialog.setOnKeyListener(onKeyListener);
		}
		loadingDialog.show();
	}
	public static void showGjfwPopup(final Context context,
			View parentView, String message) {
		// The cast requires the caller to pass an Activity; any other Context throws
		// ClassCastException here.
		Activity activity = (Activity) context;
		/* 获取布局文件，用以自定义布局 */
		LayoutInflater mLayoutInflater = activity.getLayoutInflater();
		View contentView = mLayoutInflater.inflate(R.layout.gjfw_dialog, null);
		/* 找到布局中的控件并为其添加相应功能 */
		TextView message_tvMessage = (TextView) contentView
				.findViewById(R.id.tv_message);
		// Only a non-empty message replaces the text that the layout already provides.
		if (message != null && !message.equals("")) {
			message_tvMessage.setText(message);
		}
		Button message_tv1 = (Button) contentView.findViewById(R.id.tv_1);
		Button message_tv2 = (Button) contentView.findViewById(R.id.tv_2);
		message_tv1.setOnClickListener(new ServiceClickListener(context));
		message_tv2.setOnClickListener(new OpenZzfwClickListener(
				context));
		/* 将布局文件转换成内容视图 */
		loadingPopup = new PopupWindow(contentView,
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		// Setting a background lets the outside-touch and focus settings below close the popup on
		// platform versions that need one for that.
		loadingPopup.setBackgroundDrawable(new BitmapDrawable());
		/* 设置点击其他地方使视图消失 */
		loadingPopup.setOutsideTouchable(true);
		/* 让视图能获取到焦点 */
		loadingPopup.setFocusable(true);
		loadingPopup.showAtLocation(parentView, Gravity.CENTER, 0,
				0);
	}
	/**
	 * A null or empty message shows the default not-logged-in text instead.
	 */
	public static void showLoginDialog(final Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (message != null && !"".equals(message)) {
			builder.setMessage(message);
		} else {
			builder.setMessage("对不起，您还未登录。为了更好的保存服务信息，请登录后使用该功能");
		}
		// The negative button opens login through OpenLoginClickListener and the neutral one runs
		// RefreshMenuClickListener; no positive button is set.
		builder.setNegativeButton("确定", new OpenLoginClickListener(context));
		builder.setNeutralButton("取消", new RefreshMenuClickListener());
		builder.create().show();
	}
	public static void runInBackground(String value) {

		// Each call starts a new thread, so calls made close together run their uploads in
		// parallel with no ordering.
		new Thread(new UploadCaredCityTask(value)).start();
	}
	
	/**
	 * Registers this device with its id, the current platformVersion and the market code; the
	 * reply is passed to the handler with requestTag, and initAppData calls it with a null handler
	 * and tag 0.
	 */
	public static void requestVersion(Handler handler, int requestTag) {
		ImageRequester getter = new ImageRequester(appContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceUnique", deviceId);
		// platformVersion holds its field default until onCreate overwrites it with the package
		// version name.
		params.put("version",platformVersion);
		params.put("appType", "public");
		// 市场代码
		params.put("marketCode", PayConfig.getMarketCode());
		// The listener is attached after postRequest is called, in the same order as the other
		// requests in this class.
		getter.postRequest(ApiEndpoints.registerDevice(), params);
		getter.setListener(new HandlerNotifyCallback(handler, requestTag));
	}
	/**
	 * Clearing the field lets a later showLoading start from no dialog.
	 */
	public static void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	public static void startLoadingTask() {
		// Starts a new background thread on each call.
		new Thread(new UploadLocatedCityTask()).start();
	}
	public static void sendStatusMessage(String posInString) {
		// Fixed what 200 and arg1 1000 with the caller's string as obj; serverHandler decides what
		// is shown from these.
		Message msg = new Message();
		msg.obj = posInString;
		msg.arg1 = 1000;
		msg.what = 200;
		serverHandler.sendMessage(msg);
	}
	/**
	 * 用数据表中的用户数据填充用户对象，并初始化广告、背景和头像
	 */
	public static void applyUserData(String[][] str) {
		// A null table leaves userInfo, the ad paths, the background and the head image unchanged.
		if (str != null) {
			// Column order follows userColumns: index 3 (headType) goes into the humidity field
			// and index 4 (head) into the wind field, and the head-image logic below reads them
			// back through those getters.
			userInfo = new WeatherData();	
			userInfo.setTitle(str[0][0]); 
			userInfo.setSubtitle(str[0][1]);
			userInfo.setTemperature(str[0][2]);
			userInfo.setHumidity(str[0][3]);
			userInfo.setWind(str[0][4]);
			userInfo.setUvIndex(str[0][5]);
			userInfo.setVisibility(str[0][6]);
			userInfo.setCloudCover(str[0][7]);
			userInfo.setSunset(str[0][8]);
			userInfo.setAirQuality(str[0][9]);
			userInfo.setSunshine(str[0][10]);
			userInfo.setPressure(str[0][11]);
			userInfo.setDewPoint(str[0][12]);
			userInfo.setSunrise(str[0][13]);
			userInfo.setMoonPhase(str[0][14]);
			userInfo.setAqi(str[0][15]);
			userInfo.setAlarm(str[0][16]);
			userInfo.setDressingIndex(str[0][17]);
			userInfo.setTips(str[0][18]);
			userInfo.setRawJson(str[0][19]);
			userInfo.setRawObjectJson(str[0][20]);
			userInfo.setCountry(str[0][21]);
			userInfo.setIcon(str[0][22]);
			userInfo.setCityCode(str[0][23]);
			userInfo.setSuggestion(str[0][24]);
			userInfo.setForecastDate(str[0][25]);
			userInfo.setCityName(str[0][26]);
			// Column 21 (devicecode) overrides deviceId only when it is non-empty, so a blank
			// stored value keeps the id set in onCreate.
			if(str[0][21]!=null&&str[0][21].length() != 0){
				deviceId = str[0][21];			
			}
			/** 初始化广告 */
			DateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
			// yyyyMMddHHmmss gives a 14-digit number, so the ad start and end times can be
			// compared with it as longs.
			String dateTime=sdf.format(new Date());   //获取当前时间精确到秒
			List<BgModel> adList = DataSupport.findAll(BgModel.class);
			File adFolder = new File(bgDir+"广告");
			// May be null when the ad folder does not exist; the delete loop checks for that
			// before use.
			File[] adFiles = adFolder.listFiles();
			// Ads whose end is before now or whose start is after now are removed, together with
			// their image files.
			for (int i = 0; i < adList.size(); i++) {
				//已过期或尚未开始的广告删除
				if (Long.parseLong(adList.get(i).getEndTime().toString())<Long.parseLong(dateTime)||Long.parseLong(adList.get(i).getStartTime().toString())>Long.parseLong(dateTime))
				{
					// The file name is the last path segment of the text before the first comma of
					// imgUrl; any file whose path contains that name is deleted.
					String str1 = adList.get(i).getImgUrl().substring(0,adList.get(i).getImgUrl().indexOf(","));
					String adName = str1.substring(str1.lastIndexOf("/")+1);
					for (int j = 0; adFiles != null && j < adFiles.length; j++) {
						if (adFiles[j].getPath().contains(adName)) {
							adFiles[j].delete();
						}
					}
					// Removing shifts later items down by one, so i is decremented to check the
					// item that now sits at this index.
					adList.remove(i);
					i--;
				}
			}
			// Listed again so the check sees the folder after the deletions above.
			adFiles = adFolder.listFiles();
			// Ad paths are only used when files remain and at least one ad is still current;
			// check_state records which case held.
			if (adFiles != null && adFiles.length>0 && adList.size() > 0) {
				syncPoint();
				PrefsUtil.putBoolean(getContext(),"check_state",true);//将标识存入共享参数
				int length = adList.size();
				// Fills all nine slots by cycling through the ads with i % length; with two ads,
				// slot 0 uses ad 1, slot 1 uses ad 0, slot 2 uses ad 1, and so on.
				for (int i = 1; i < 10; i++) {
					// Here the name comes from the text before the last comma, with any .jpg
					// removed, and the mask path adds _mask to it.
					String str1 = adList.get(i%length).getImgUrl().substring(0,
							adList.get(i%length).getImgUrl().lastIndexOf(","));
					String adName = str1.substring(str1.lastIndexOf("/")+1).replace(".jpg","");
					bgImagePaths[i-1] = bgDir + "广告/" + adName;
					bgMaskPaths[i-1] = bgDir + "广告/" + adName + "_mask";
				}
			}
			else {
				syncPoint();
				PrefsUtil.putBoolean(getContext(),"check_state",false);//将标识存入共享参数
			}
			
			/** 初始化背景 */
			if(str[0][22] != null && !str[0][22].equals("no")) {
				// Column 22 (userBg) names a folder under bgDir; the value no, or null, keeps the
				// default background.
				File bgFolder = new File(bgDir+str[0][22]);
				File[] bgFiles = bgFolder.listFiles();
				// Exactly 18 files are required, nine images named 1 to 9 plus their nine _mask
				// files; any other count falls back to the default.
				if(bgFiles != null && bgFiles.length == 18) {
					useDefaultBg = false;
					for (int i = 1; i < 10; i++) {
						themeImagePaths[i-1] = bgDir+str[0][22] + "/" +  i;
						themeMaskPaths[i-1] =  bgDir+str[0][22] + "/" + i + "_mask";
					}
					// The mask of image 1 is decoded at screen size into maskBitmap, replacing the
					// default one set in initAppData.
					maskBitmap=AppUtils.decodeBitmap(bgDir + str[0][22] + "/1_mask", screenWidth, screenHeight);
				}
				else {
					useDefaultBg = true;
				}
			}
			else {
				useDefaultBg = true;
			} 
			
			/** 初始化头像 */
			String stre = "@@@head？？？:" + userInfo.getHumidity();
			syncPoint();
			// An empty head type uses built-in head image 22.
			if (userInfo.getHumidity()==null||userInfo.getHumidity().length() == 0) {
				AppUtils.getInstance();
				headBitmap = AppUtils.getHeadBitmap(appContext, 22);
			} else {
				if(userInfo.getHumidity().equals("1")) {
					try {
						// Type 1 stores a built-in head index in column 4; a non-numeric value
						// throws and leaves the current headBitmap unchanged.
						int headIndex = Integer.valueOf(userInfo.getWind());
						AppUtils.getInstance();
						headBitmap = AppUtils.getHeadBitmap(appContext, headIndex);
					}
					catch (Exception e) {
						syncPoint();
					}
					stre = "@@@head1:" + defaultHead;
					syncPoint();
				}
				else if(userInfo.getHumidity().equals("2") || userInfo.getHumidity().equals("3")) {	
					stre = "@@@head4:" + userInfo.getWind();
					syncPoint();
					ImageRequester getter = new ImageRequester(appContext);
					String imgstring = userInfo.getWind();
					// Any /40 in the address is changed to /100 before the request is made.
					if(imgstring.contains("/40")) {
						imgstring = userInfo.getWind().replace("/40", "/100");
					}
					stre = "@@@head55:" + imgstring;
					syncPoint();
					getter.requestBitmap(imgstring);
					getter.setListener(new HeadBitmapCallback());
				}
				else {
					// Any other head type falls back to built-in image 22, the same as an empty
					// type.
					AppUtils.getInstance();
					headBitmap = AppUtils.getHeadBitmap(appContext, 22);
					stre = "@@@head2:" + defaultHead;
					syncPoint();
				}
			}
		}
	}
    
    public static void executeTask() {
	    // Starts a new upload thread on each call.
	    new Thread(new UploadCaredCitiesTask()).start();
	}
    
    
    //初始化数据库和默认背景
  	private void initDatabases() {
  		//加载sqlcipher所需的库
  		SQLiteDatabase.loadLibs(appContext);
  		//从老版本中转数据库
  		boolean hasNewDatabase = new File(appContext.getApplicationInfo().dataDir + "/databases/database1").exists();
  		// Stays null unless the old plain database is migrated, and its non-null value at the end
  		// of this method is what triggers deleting the old file.
  		DatabaseHelper database = null;
  		// Runs only when the encrypted database1 file is missing: the old database is copied from
  		// assets and given the five tables it must have for the insert-selects below to work.
  		if (!hasNewDatabase) {
  			AppUtils.copyDatabaseFromAssets(this, databaseName);
  			database = new DatabaseHelper(this, databaseName, (byte) 0);
  			DbTableUtils.createTable(database,new TableDefinition("cityDataTable", cityColumns, cityColumnTypes));
  			DbTableUtils.createTable(database,new TableDefinition("weatherDataTableV3_0", weatherColumns, weatherColumnTypes));
  			DbTableUtils.createTable(database,new TableDefinition("userDataTableV3_0", userColumns, userColumnTypes));
  			DbTableUtils.createTable(database,new TableDefinition("deviceDataTableV3_0", userColumns, userColumnTypes));
  			DbTableUtils.createTable(database,new TableDefinition("tqzl_table", tqzlColumns, tqzlColumnTypes));
  		}
  		// The substring covers the whole name, so the file opened is database1.
  		mainDatabase = new EncryptedDbHelper(this, secondDatabaseName.substring(0, secondDatabaseName.length()), (byte) 0);
			
			//告訴數據庫建立該table;
			cityTable = new TableDefinition("cityDataTable", cityColumns, cityColumnTypes);
			// All six tables are created on each start; the history table is not among those
			// copied from the old database.
			DbTableUtils.createEncryptedTable(mainDatabase, cityTable);
			weatherTable = new TableDefinition("weatherDataTableV3_0", weatherColumns, weatherColumnTypes);
			DbTableUtils.createEncryptedTable(mainDatabase, weatherTable);
			userTable = new TableDefinition("userDataTableV3_0", userColumns, userColumnTypes);
			DbTableUtils.createEncryptedTable(mainDatabase, userTable);
			deviceTable = new TableDefinition("deviceDataTableV3_0", userColumns, userColumnTypes);
			DbTableUtils.createEncryptedTable(mainDatabase, deviceTable);
			tqzlTable = new TableDefinition("tqzl_table", tqzlColumns, tqzlColumnTypes);
			DbTableUtils.createEncryptedTable(mainDatabase, tqzlTable);
			historyTable = new TableDefinition("historyTableV3_0", historyColumns, historyColumnTypes);
			DbTableUtils.createEncryptedTable(mainDatabase, historyTable);
			// Attaches the old file under the schema name db and copies every row of the five
			// shared tables by position, then closes the connection.
			if (!hasNewDatabase) {
				SQLiteDatabase db=mainDatabase.getDatabase();
				db.execSQL("attach database '" + appContext.getApplicationInfo().dataDir + "/databases/database' as db key '';");
				db.execSQL("insert into cityDataTable select * from db.cityDataTable");
				db.execSQL("insert into weatherDataTableV3_0 select * from db.weatherDataTableV3_0");
				db.execSQL("insert into userDataTableV3_0 select * from db.userDataTableV3_0");
				db.execSQL("insert into deviceDataTableV3_0 select * from db.deviceDataTableV3_0");
				db.execSQL("insert into tqzl_table select * from db.tqzl_table");
				db.close();
			}
      		syncPoint();
  			//解压默认包到本地
  			File defFolder=new File(this.bgDir+defaultFolderName);
  			// An existing default folder is unpacked again only when it does not hold exactly 36
  			// files, matching the four sets of nine wb, mb, p_wb and p_mb files.
  			if(defFolder.exists())
  			{
  				File[] files=defFolder.listFiles();
  				if(files==null||files.length!=36)
  				{
  					
  		  			AppUtils.copyAssetToFile(this,bgDir + "默认3_0.zip");
  		  			ZipExtractor.unzip(bgDir + "默认3_0.zip", bgDir + defaultFolderName);
  				}
  			}
  			else
  			{
  				// With no current default folder, any entry under bgDir whose path contains 默认 is
  				// removed before the pack is copied from assets and unzipped.
  				File file=new File(this.bgDir);
  				if(file.isDirectory())
  				{
  					File[] files=file.listFiles();
  					for(File f:files)
  					{
  						if(f.getPath().contains("默认"))
  						{
  	  		   				AppUtils.deleteDirectory(f);
  	  		   				f.delete();
  						}
  					}
  				}
  				AppUtils.copyAssetToFile(this,bgDir + "默认3_0.zip");
	  			ZipExtractor.unzip(bgDir + "默认3_0.zip", bgDir + defaultFolderName);
  			}
	  			// Paths are built even if unzipping failed, so callers may receive paths to
	  			// missing files.
	  			for (int k = 1; k < 10; k++) {
	  				wbPaths[k-1] = bgDir + defaultFolderName + "wb" + k;
	  				mbPaths[k-1] = bgDir + defaultFolderName + "mb" + k;
	  				pWbPaths[k-1] = bgDir + defaultFolderName + "p_wb" + k;
	  				pMbPaths[k-1] = bgDir + defaultFolderName + "p_mb" + k;
	  			}
	  			// The old database file is deleted only after its rows are copied and the default
	  			// pack is in place.
	  			if(database!=null)
  			{
  				DatabaseHelper.deleteDatabaseFile(appContext, databaseName);
  			}
  	}
	
	/**
	 * Needs onCreate to have run first, since it uses versionPrefs, videoVersionPrefs,
	 * mainDatabase and the table definitions; it loads the user row and sends the version, video
	 * and registration requests.
	 */
	public final void initAppData() {
		//初始化空列表
		if(pendingList==null){
			pendingList=new ArrayList();
		}
		
		/**
		 * 注册广播监听
		 */
		gisReceiver = new GISReceiver();
		IntentFilter gisReceiverFilter = new IntentFilter();
		gisReceiverFilter.addAction("openservice");
		// The broadcast below is only delivered to gisReceiver after this registration, so the two
		// steps must stay in this order.
		registerReceiver(gisReceiver, gisReceiverFilter);
		// 通知GISReceiver设置定位和桌面微件的定时任务
		sendOpenService();

        
		// Clearing update, url, action and explan removes stale update data before
		// UpdateInfoCallback writes the new reply.
		SharedPreferences.Editor editor = versionPrefs.edit();
		//是否升级
		editor.putString("update", "");
		//下载地址
		editor.putString("url", "");
		//立即升级 强制升级
		editor.putString("action", "");
		//升级内容
		editor.putString("explan", "");
		editor.commit();
		
		// Clears the video download address, version and size before VideoInfoCallback receives
		// the new values.
		SharedPreferences.Editor editor2 = videoVersionPrefs.edit();
		//下载地址
		editor2.putString("url", "");
		//版本号
		editor2.putString("vedioVersion", "");
		//大小
		editor2.putString("size", "");
		editor2.commit();
		
		// Default head and mask are set first, so applyUserData only needs to replace them when
		// the stored row asks for something else.
		headBitmap = AppUtils.getHeadBitmap(appContext, 22);
		syncPoint();
		maskBitmap = AppUtils.decodeBitmap(bgDir + defaultFolderName + "mb1", screenWidth, screenHeight);
			// A single user row wins over a single device row. More than one row in either
			// table only shows a toast and loads no user.
			if(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.userTable)!=null&&DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.userTable).length==1)
			{
			//调用应用数据相关函数填充应用对象
				applyUserData(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.userTable));
				}
			else if(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable)!=null&&DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable).length==1)
				{
					applyUserData(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable));	
				}
				else if(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.userTable)!=null&&DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.userTable).length>1)
				{
					new MyToast(appContext, "用户数据表里的数据大于1", 2);
				}
			    else if(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable)!=null&&DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable).length>1)
				{
					new MyToast(appContext, "设备用户数据表里的数据大于1", 2);
				}
				else if(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable)!=null&&DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable).length==0)
				{
					// An empty device table gets one new row whose column 2, loggedIn in
					// userColumns, is 2, and that row is loaded at once.
					String[][] data=new String[1][25];
					data[0][2]="2";
					DbTableUtils.insertRows(Mtq_Application.mainDatabase, deviceTable, data);
					applyUserData(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable));
				}

		// Sends the app's version name and market code; the reply goes to UpdateInfoCallback,
		// which receives this application.
		ImageRequester getter = new ImageRequester(Mtq_Application.appContext);

		/**
		 * 检查是否有新版本更新
		 */
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("mobile", "android");
		paramsMap.put("type", PayConfig.getMarketCode());
		Log.e("MTQVT","市场标识：" + PayConfig.getMarketCode());
		paramsMap.put("version", AppUtils.getVersionName(appContext, 2));
		getter.postRequest(ApiEndpoints.isNewVersion(), paramsMap);
		getter.setListener(new UpdateInfoCallback(this));
		
		/**
		 * 检查视频版本
		 */
		ImageRequester getterVideo = new ImageRequester(appContext);
		Map<String, String> paramsMapVideo = new HashMap<String, String>();
		paramsMapVideo.put("marketCode", PayConfig.getMarketCode());
		getterVideo.postRequest(ApiEndpoints.queryVideoVersion(), paramsMapVideo);
		// The video version reply goes to VideoInfoCallback, which has no access to this instance.
		getterVideo.setListener(new VideoInfoCallback());
		
		/**
		 * 注册设备
		 */
		requestVersion(null, 0);
	}

    
    /** 同步点，当前为空实现 */
    public synchronized static void syncPoint()
	{
	}
	
    /**
     * Stores the handler that other classes read back through getHandler; nothing in this class
     * sends to it.
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }
	
	/**
	 * The openservice action is the one gisReceiver is registered for in initAppData.
	 */
	public final void sendOpenService() {
		syncPoint();
		Intent intent = new Intent("openservice");
		sendBroadcast(intent);
	}
	
	public final Handler getHandler() {
        return handler;
    }
	
	/**
	 * Order matters: appContext is set before any static helper needs it, folders are chosen
	 * before initDatabases uses bgDir, and the screen size is known before bitmaps are decoded.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		syncPoint();
		/**
		 * 获取全局的上下文
		 */
		appContext=this;
		syncPoint();
    	
		//校验签名，不匹配则退出
    	try {
    		// Hashes the first signing certificate with MD5 and exits the process unless it equals
    		// one of the two stored hex strings; an exception is only printed, and startup
    		// continues.
    		PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
    		Signature[] signatures = info.signatures;
				byte[] cert = signatures[0].toByteArray();
				String buffer  = Md5Util.md5Hex(cert);
				syncPoint();
				if(!(buffer.equals("804BC7D0EC25D6CD6F83E0967116C1A5") || buffer.equals("35B19BD97CB79124C0BCEF2BE7359582")))
					System.exit(0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Both preference files are private to the app and must exist before initAppData edits
		// them.
		versionPrefs = getSharedPreferences("version_pref",
				Context.MODE_PRIVATE);
		videoVersionPrefs = getSharedPreferences("video_version_pref",
				Context.MODE_PRIVATE);
		/**
		 * 程序开始标记为1
		 */
		initState = 1;
		
		/**
		 * 运行平台
		 */
		platformType = "2";
		
		/**
		 * 把定位坐标初始化为361
		 */
		mapConfig = new LocationInfo();
		// 361 lies outside the valid longitude and latitude ranges, so this value cannot be
		// confused with a real position.
		mapConfig.setLongitude(361.0);
		mapConfig.setLatitude(361.0);
		
		/**
		 * 百度相关
		 */
		SDKInitializer.initialize(this);
		// Read here for the map SDK step and read again at the end of onCreate.
		screenWidth =this.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		// bdReceiver receives the permission check error and network error actions; onTerminate
		// unregisters it.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		bdReceiver = new BDSDKReceiver();
		registerReceiver(bdReceiver, iFilter);

		/**
		 * 震动
		 */
		Vibrator mVibrator00 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// The callback receives this application, and the service starts before the folders and
		// databases are set up.
		vibratorHelper = new LocationService(this);
		vibratorHelper.setVibrator(mVibrator00);
		vibratorHelper.setCallback(new AppMessageCallback(this));
		vibratorHelper.start();
		
		/**
		 * 初始化应用所需的文件夹
		 */
		String sdStatus = Environment.getExternalStorageState();
		// With storage mounted both folders go on external storage, otherwise under the app's
		// files directory; mkdir makes only the last folder, so the parent must already exist.
		boolean sdCardExist = sdStatus.equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			 mtqDir = Environment.getExternalStorageDirectory()+"/MTQ3_0/";
			 bgDir = Environment.getExternalStorageDirectory()+"/MTQBJSZ3_0/";
			File file = new File(mtqDir);
			if (!file.exists()) {
				file.mkdir();
			}
			file = new File(bgDir);
			if (!file.exists()) {
				file.mkdir();
			}
		} else {
			 mtqDir = getFilesDir().getAbsolutePath()+"/MTQ3_0/";
			 bgDir = getFilesDir().getAbsolutePath()+"/MTQBJSZ3_0/";
			 File file = new File(mtqDir);
			 if (!file.exists()) {
				 file.mkdir();
			 }
			 file = new File(bgDir);
			 if (!file.exists()) {
				 file.mkdir();
			 }
		}
		
		//初始化数据库和默认背景
		initDatabases();
		
		/**
		 * 获取设备码和手机型号等手机信息
		 */
		new DeviceIdGenerator(this);
        // The id comes from DeviceIdGenerator's static getDeviceUuid after an instance has been
        // built with this context.
        deviceId=DeviceIdGenerator.getDeviceUuid().toString();
        syncPoint();
        if(deviceId==null){    	
        	new MyToast(appContext, "设备码获取失败，为空", 2);
        }
        
		// platformVersion is overwritten with the package version name, so its field default is
		// only used before this point.
		deviceModel = android.os.Build.MODEL; 
		platformVersion = AppUtils.getVersionName(appContext, 2);
		screenWidth =this.getResources().getDisplayMetrics().widthPixels;
		screenHeight = this.getResources().getDisplayMetrics().heightPixels;
	}
	
    @Override
	public void onTerminate() {
		super.onTerminate();
		// Stops the location service and clears the field so later code sees that it is gone.
		if (vibratorHelper != null) {
			vibratorHelper.stop();
			vibratorHelper = null;
		}
		// Each receiver is unregistered only if it was created; gisReceiver exists only after
		// initAppData has run.
		if (bdReceiver != null)
			unregisterReceiver(bdReceiver);
		if (gisReceiver != null)
			unregisterReceiver(gisReceiver);
	}

}
