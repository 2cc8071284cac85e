/*
 * Splash screen that starts the app. onCreate calls initAppData, opens the LitePal database,
 * starts the push and analytics SDKs, and picks a market-specific background. It then uses a
 * stored version to decide whether the guide may show, and reads saved weather rows. With no rows
 * it posts message 200 to dHandler after 500 ms; with rows it starts a SplashDelayTask thread.
 * onResume records the screen size and turns a launch URI's module parameter into type and url,
 * and startMainActivity passes both on as extras before finishing. The activity also offers an APK
 * download with a progress dialog, and exits on a second back press.
 */
package com.welnorex.weather.mtq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.AppConfig;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.pay.PayConfig;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.litepal.tablemanager.Connector;

/**
 * 启动页
 * 
 */
public class LoginActivity extends Activity {

    /**
     * Set to this in onCreate and used for the dialogs and intents built below.
     */
    Context context;

    /**
     * 是否按下返回键
     */
    boolean exitPending;

    /**
     * 共享存储
     */
    SharedPreferences prefs;

    LinearLayout logoLayout;

    /**
     * Launch mode and item id from the intent; onResume may overwrite type from a deep link.
     */
    String type, extra;

    String title;
    String url;
    String pendingModule;
    
    /**
     * 控制是否显示引导界面
     */
    boolean guideShown = false;

    /**
     * Receives the delayed 200 message from onCreate and message 1000 from startDownload when the
     * file already exists.
     */
    Handler dHandler = new LoginHandler(this);

    /**
     * 发送消息给下载进度Handler
     */
    void sendDialogMessage(int what, int arg1) {
        // Message.obtain reuses a pooled message instead of allocating one; what selects the event
        // and arg1 carries its value for dialogHandler.
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        dialogHandler.sendMessage(message);
    }

    /**
     * 下载文件到指定目录，文件已存在时不再下载
     */
    void startDownload(Context context, String downloadUrl, String dirPath, String fileName) {
        // mkdir creates only the last directory level, so the parent of dirPath must already
        // exist.
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // An existing file skips the download and signals dHandler with what 1000 instead.
        if (new File(dirPath + "/" + fileName).exists()) {
            new MyToast(context, "", 0);
            Message message = new Message();
            message.what = 1000;
            dHandler.sendMessage(message);
        } else {
            progressDialog = new ProgressDialog(context);
            // Outside touches cannot dismiss the dialog; its button passes the same directory and
            // file name to CancelDownloadListener.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setButton("", new CancelDownloadListener(this, dirPath, fileName, context));
            progressDialog.setOnKeyListener(new IgnoreKeyListener(this));
            // A maximum of 100 in determinate mode means the progress values it receives are on a
            // 0 to 100 scale.
            progressDialog.setMax(100);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
            // downloadTask keeps a reference to the running thread; a fresh one is created for
            // each download.
            downloadTask = new DownloadThread(this, downloadUrl, dirPath, fileName);
            downloadTask.start();
        }
    }

    /**
     * 显示下载确认对话框
     */
    void showDownloadDialog(String downloadUrl, String message) {
        // setButton and setButton2 are the older positive and negative setters. Because outside
        // touches are ignored, the dialog closes only through a button or a key the listener
        // handles.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setMessage(message);
        dialog.setButton("", new ApkDownloadClickListener(this, downloadUrl));
        dialog.setButton2("", new ExitClickListener(this));
        dialog.setOnKeyListener(onKeyListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 进入主界面
     */
    void startMainActivity() {
        // These extras forward the values read in onCreate and onResume; url is set only by a deep
        // link in onResume.
        Intent intent = new Intent(context, MenuGroupFragmentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("ID", extra);
        intent.putExtra("TITLE", title);
        intent.putExtra("url", url);
        startActivity(intent);
        Mtq_Application.pendingList.remove(this);
        // Clearing the background lets go of the splash drawable before finish.
        logoLayout.setBackgroundDrawable(null);
        finish();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	((Mtq_Application)getApplication()).initAppData();
    	Mtq_Application.pendingList.add(this);
        setContentView(R.layout.login_activity);
        context = this;
        
        Connector.getDatabase();//初始化数据库 litepal
        
        // 启动百度push
        PushManager.startWork(getApplicationContext(), 0, AppConfig.getMetaDataValue(this, "api_key"));
        if (!PushManager.isPushEnabled(getApplicationContext())) {
            Mtq_Application.syncPoint();
            PushManager.resumeWork(getApplicationContext());
        } else {
            Mtq_Application.syncPoint();
        }
        
        MobclickAgent.setDebugMode( true );//开启友盟统计调试log
        
        // 友盟在线参数
        MobclickAgent.updateOnlineConfig(this);
        // 友盟设置渠道
        AnalyticsConfig.setChannel(PayConfig.getMarketCode());
        // 友盟关闭页面时长统计
        MobclickAgent.openActivityDurationTrack(false);
        
        // talkingData初始化
        TalkingDataAppCpa.setVerboseLogDisable();//关闭调试日志
        TalkingDataAppCpa.init(getApplicationContext(), "", PayConfig.getMarketCode());
        
                
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
        
        // 根据市场更换启动页背景
        if (PayConfig.getMarketCode().equals("android_sc_sp")) {
            logoLayout.setBackgroundResource(R.drawable.android_sc);
        } else if (PayConfig.getMarketCode().equals("android_sx_sp")) {
            logoLayout.setBackgroundResource(R.drawable.android_sx);
        } else if (PayConfig.getMarketCode().equals("android_jx_sp")) {
            logoLayout.setBackgroundResource(R.drawable.android_jx);
        } else if (PayConfig.getMarketCode().equals("android_hn_sp")) {
            logoLayout.setBackgroundResource(R.drawable.android_hn);
        } else if (PayConfig.getMarketCode().equals("android_gz_sp")) {
            logoLayout.setBackgroundResource(R.drawable.android_gz);
        } else if (PayConfig.getMarketCode().equals("android_yn_sp")) {
            logoLayout.setBackgroundResource(R.drawable.android_yn);
        } else {
        	logoLayout.setBackgroundResource(R.drawable.welcome_back);
        }

        // 桌面微件
        boolean isWidget = getIntent().getBooleanExtra("isWidget", false);
        if (isWidget) {
            MobclickAgent.onEvent(context, "Through_desktop_start");
        }

        prefs = getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        String version = prefs.getString("version", "");
        // When the stored version is missing or converts lower than the installed one, the guide
        // flag is turned on again and the installed version is stored.
        if (version.equals("") || AppUtils.toVersionNumber(version, 0) < AppUtils.toVersionNumber(AppUtils.getAppVersion(context, 2),0)) {
            prefs.edit().putBoolean("canShowGuide", true).commit();
            prefs.edit().putString("version", AppUtils.getAppVersion(context, 2)).commit();
        }

        // The flag defaults to true, so guideShown is false only if the flag has been written
        // false elsewhere.
        guideShown = prefs.getBoolean("canShowGuide", true);

        ArrayList list = null;

        // Any query failure leaves list null, which sends the flow down the delayed-message path
        // below.
        try {
            list = DbTableUtils.queryAllList(Mtq_Application.mainDatabase, Mtq_Application.weatherTable);
        } catch (Exception e) {/* nothing */}
        type = getIntent().getStringExtra("type");
        extra = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("TITLE");
        
        // flagN is set here and reset to false when the user exits with the back key.
        Mtq_Application.flagN = true;

        if (list == null) {
            dHandler.sendEmptyMessageDelayed(200, 500);
        } else {
            new Thread(new SplashDelayTask(this, list)).start();
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	View emptyView = new View(context);
        // Swapping in an empty view detaches the inflated layout and its background before a
        // collection is requested.
        setContentView(emptyView);
        System.gc();
    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // The first press only arms exitPending, shows the hint and queues message 0 on
            // exitHandler for 2000 ms later. A press while exitPending is still set clears
            // pendingList, resets flagN and finishes.
            if (!exitPending) {
                exitPending = true;
                new MyToast(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                exitHandler.sendEmptyMessageDelayed(0, 2000);
                break;
            } else {
                Mtq_Application.pendingList.clear();
                Mtq_Application.pendingList = null;
                Mtq_Application.flagN = false;
                MobclickAgent.onKillProcess(this);
                finish();
            }
        }

        return false;
    }

    
    

    @Override
    public void onPause() {
    	super.onPause();
    	// onPause and onPageEnd mirror the onResume and onPageStart calls, so each session and
    	// page-duration record is closed.
    	MobclickAgent.onPause(this);
    	MobclickAgent.onPageEnd("LoginActivity"); //统计时长
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("LoginActivity"); //统计时长
        
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The screen size is refreshed on every resume and kept in static fields that other
        // screens read, such as LEFT_Activity's touch threshold.
        Mtq_Application.screenWidth = dm.widthPixels;
        Mtq_Application.screenHeight = dm.heightPixels;

        
        
        Intent intent = this.getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        System.out.println("scheme:"+scheme);
		Mtq_Application.syncPoint();
        // A launch without data keeps the type read in onCreate. With module=doPay, type becomes 4
        // and url is taken from the query. With module=activity and show=TQBX_Details, type
        // becomes 7. Each matched module returns at once.
        if (uri != null) {
        	String module = uri.getQueryParameter("module");
        	if (module != null && module.equals("")) {
        			type = "3";
        			url = uri.getQueryParameter("url");    
        			return;
        	}			
        	if (module != null && module.equals("doPay")) {
    			type = "4";
    			url = uri.getQueryParameter("url");    
    			return;
        	}
        	if (module != null && module.equals("activity")) {
        		String show = uri.getQueryParameter("show");
        		if (show != null && show.equals("TQBX_Details")) {
        			type = "7";    
        		}
        		if (show != null && show.equals("")) {
        			type = "8";    
        		}
        		if (show != null && show.equals("")) {
        			type = "9";    
        		}
        		return;
        	}
        }
    }
    
    

    /**
     * Receives the delayed what-0 message posted on the first back press.
     */
    private Handler exitHandler = new LoginRefreshHandler(this);

    /**
     * Handles keys on the download confirmation dialog built in showDownloadDialog.
     */
    DialogInterface.OnKeyListener onKeyListener = new ExitKeyListener(this);

    /**
     * Null until startDownload begins a download.
     */
    DownloadThread downloadTask = null;

    FileOutputStream outputStream = null;

    /**
     * Created anew by each startDownload call that actually downloads.
     */
    ProgressDialog progressDialog = null;

    /**
     * Target of every sendDialogMessage call.
     */
    Handler dialogHandler = new DownloadHandler(this);

}
