/*
 * Shows a promotion page in a WebView. onCreate builds the start URL from intent extras, tags it
 * with the device id and a timestamp, and wires the chrome client, the page client and a
 * JavaScript bridge named mtqapi. The back key and the title button step back through page history
 * or close the screen, in some cases through a version request with the handler. The static flags
 * isLogin and reloadOnResume, and resultLatch with pendingResult, are never set to true or
 * non-null in this class; onResume acts on them and resets them. showShare opens the share sheet,
 * and a successful share makes WebMessageHandler reload the page with a share marker.
 */
package com.welnorex.weather.huodong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.js.JsInterface;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.share.ShareContentCustomizer;
import com.welnorex.weather.mtq.share.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class Huodong_webview extends Activity implements View.OnClickListener {
    /**
     * Base URL used by the reloads in onResume and in WebMessageHandler; onCreate here does not
     * assign it.
     */
    String webUrl;
    WebView webView;
    private TextView titleView;
    private final String defaultTitle = "美天送礼";
    private final int defaultMode = 0;
    /**
     * When set, this is dismissed before the screen closes on the non-history back paths.
     */
    DialogInterface dialog1;
    ProgressBar progressBar;
    /**
     * Bridge object exposed to page scripts; onResume also passes pending results to it.
     */
    public JsInterface jsCallImp = new JsInterface();
    private LinearLayout rootLayout;
    private SharedPreferences sharedPreferences;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_webview);
        // The screen adds itself to the application's pendingList, and onDestroy removes it again.
        Mtq_Application.pendingList.add(this);
        // ShareSDK is initialised here, before showShare reads its platform list.
        ShareSDK.initSDK(this);
        sharedPreferences = getSharedPreferences("hd_action",
                Context.MODE_PRIVATE);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // This height sizes the status bar spacer below.
        int statusBarHeight = AppUtils.getStatusBarHeight(this);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // From KitKat on, the status bar is made translucent, so the statusLayout spacer is
        // resized to the status bar height to keep the title bar clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    statusBarHeight);
            RelativeLayout statuslayout = (RelativeLayout) findViewById(R.id.statusLayout);
            statuslayout.setLayoutParams(lp);
        }

        rootLayout = (LinearLayout) findViewById(R.id.rootView);
        // The root background is the application's shared mask bitmap.
        Drawable bitmap = new BitmapDrawable(Mtq_Application.maskBitmap);
        rootLayout.setBackgroundDrawable(bitmap);

        titleView = (TextView) findViewById(R.id.tv_title_text);
        titleView.setText(defaultTitle);

        findViewById(R.id.title_back_finish).setOnClickListener(this);
        ImageView textView = (ImageView) findViewById(R.id.image_btn);
        // The title bar's right image button is hidden on this screen.
        textView.setVisibility(View.INVISIBLE);
        // A loadUrl1 extra is used unchanged when present; otherwise loadUrl gets device and uuid
        // parameters appended.
        String loadUrl1 = getIntent().getStringExtra("loadUrl1");
        String loadUrl = getIntent().getStringExtra("loadUrl");
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            titleView.setText(title);
        }
        Mtq_Application.syncPoint();
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = sdf3.format(new Date());
        // The yyyyMMddHHmmss text is 14 digits, so it fits in a long and gives a uuid value that
        // changes every second.
        long umm = Long.parseLong(timestamp);
        if (loadUrl1 == null || loadUrl1.equals("")) {
            // The existing query string decides the separator: a URL such as page?a=1 becomes
            // page?a=1&device=<id>&uuid=<time>, while a URL such as page becomes
            // page?device=<id>&uuid=<time>.
            if (loadUrl.contains("?")) {
                loadUrl1 = loadUrl + "&device=" + Mtq_Application.deviceId
                        + "&uuid=" + umm;
            } else {
                loadUrl1 = loadUrl + "?device=" + Mtq_Application.deviceId
                        + "&uuid=" + umm;
            }

        }
        Mtq_Application.syncPoint();

        progressBar = (ProgressBar) findViewById(R.id.down_pb);
        webView = (WebView) findViewById(R.id.webview);
        String us = webView.getSettings().getUserAgentString();
        // The WebView's default agent is kept, and MTQBrower/ and MTQVersion/ tokens are appended,
        // filled with two values from AppUtils.getAppInfo.
        webView.getSettings().setUserAgentString(
                us + " " + "MTQBrower/" + AppUtils.getAppInfo(this, 1) + " " + "MTQVersion/"
                        + AppUtils.getAppInfo(this, 2));
        String agentLog = "@@@us = "
                + webView.getSettings().getUserAgentString();
        Mtq_Application.syncPoint();

        // JavaScript is enabled for page scripts and the mtqapi bridge, and pages may open windows
        // on their own.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Wide viewport with overview mode fits wide pages to the screen width; zoom is allowed,
        // but the built-in zoom controls stay off.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load fetch from the network rather than from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new HuodongChromeClient(this));
        webView.loadUrl(loadUrl1);
        webView.setWebViewClient(new HuodongWebViewClient(this));
        // Page scripts reach jsCallImp as mtqapi, and the bridge's click callback goes to
        // HuodongJsCallback for this screen.
        webView.addJavascriptInterface(jsCallImp, "mtqapi");
        jsCallImp.setWvClientClickListener(new HuodongJsCallback(this));
    }

    /**
     * Handles 1111 by closing the screen and 200 by reloading the page with share=true; see
     * WebMessageHandler.
     */
    Handler handler = new WebMessageHandler(this);

    /**
     * When non-null, onResume stores pendingResult in the bridge, counts this down once and clears
     * both, unless payType is alipay.
     */
    public CountDownLatch resultLatch;
    public static String pendingResult;
    String payType;
    /**
     * showShare passes this to the share sheet, so share results reach ShareResultListener.
     */
    PlatformActionListener shareListener = new ShareResultListener(this);

    /**
     * Back first walks the WebView history. At the first page, a user whose type is "1" with
     * network available starts Mtq_Application.requestVersion with code 1111, which
     * WebMessageHandler handles by closing the screen. Without network, or for any other user, the
     * screen closes at once. For the back key this method returns false; other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // back按钮处理
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (Mtq_Application.userInfo != null
                        && Mtq_Application.userInfo.getType() != null
                        && Mtq_Application.userInfo.getType().equals("1")) {
                    if (AppUtils.isNetworkAvailable(this))
                        Mtq_Application.requestVersion(handler, 1111);
                    else {
                        Huodong_webview.this.finish();
                        this.overridePendingTransition(0,
                                R.anim.base_slide_right_out);
                    }
                } else {
                    if (dialog1 != null)
                        dialog1.dismiss();
                    Huodong_webview.this.finish();
                    this.overridePendingTransition(0,
                            R.anim.base_slide_right_out);
                }
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Shared by all instances: when true, onResume reloads webUrl with fresh parameters and then
     * clears it.
     */
    public static boolean isLogin = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish:
                String backLog = "webview.canGoBack():"
                        + webView.canGoBack();
                Mtq_Application.syncPoint();
                // The title button differs from the back key here: when the page has history, it
                // closes the screen instead of going back. Without history it follows the same
                // user-type and network rules as onKeyDown.
                if (webView.canGoBack())
                    Huodong_webview.this.finish();
                else if (Mtq_Application.userInfo != null
                        && Mtq_Application.userInfo.getType() != null
                        && Mtq_Application.userInfo.getType().equals("1")) {
                    if (AppUtils.isNetworkAvailable(this))
                        Mtq_Application.requestVersion(handler, 1111);
                    else {
                        Huodong_webview.this.finish();
                        this.overridePendingTransition(0,
                                R.anim.base_slide_right_out);
                    }
                } else {
                    if (dialog1 != null)
                        dialog1.dismiss();
                    Huodong_webview.this.finish();
                    this.overridePendingTransition(0,
                            R.anim.base_slide_right_out);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reads the direct field from a JSON string. Malformed JSON or a missing field yields an empty
     * string, because JSONObject.getString throws JSONException for a missing key.
     */
    public static String parseDirectUrl(String str) {
        String url = "";
        try {
            JSONObject obj = new JSONObject(str);
            url = obj.getString("direct");
            Mtq_Application.syncPoint();
        } catch (JSONException e) {
            Mtq_Application.syncPoint();
            e.printStackTrace();
        }
        return url;

    }

    /**
     * direct and title are required. If either is missing, the JSONException stops the fill and
     * the map keeps only the entries put before it, so callers may get fewer than four keys. url
     * and imageUrl are read through WeatherDataParser.getString.
     */
    public static HashMap<String, String> parseShareInfo(String str) {
        HashMap<String, String> shareStr = new HashMap<String, String>();
        try {
            JSONObject obj = new JSONObject(str);
            shareStr.put("direct", obj.getString("direct"));
            shareStr.put("title", obj.getString("title"));
            shareStr.put("url", WeatherDataParser.getString(obj, "url"));
            shareStr.put("imageUrl",
                    WeatherDataParser.getString(obj, "imageUrl"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareStr;

    }

    /**
     * Sets up the ShareHelper sheet for a link and shows it. Every platform account is removed and
     * SSO is turned off first, and cookies are removed on authorize, so no stored login is reused.
     * The app icon is saved under mtqDir/SHARE as a fallback image. Results go to
     * activity.shareListener.
     */
    static void showShare(Huodong_webview activity, Context context,
                          String shareText, String shareUrl, String imageUrl) {
        Mtq_Application.syncPoint();
        // drop any stored platform logins before sharing
        Platform[] platformList = ShareSDK.getPlatformList();
        for (int i = 0; i < platformList.length; i++) {
            platformList[i].removeAccount();
            platformList[i].SSOSetting(false);
        }
        ShareSDK.removeCookieOnAuthorize(true);
        AppUtils.saveBitmap(AppUtils.getBitmap(context, R.drawable.ic_mtq),
                Mtq_Application.mtqDir + "/SHARE", "mtq", false);
        ShareHelper launcher = new ShareHelper();
        launcher.prepare();
        launcher.setTitle("美天气");
        launcher.setTitleUrl(shareUrl);
        launcher.setUrl(shareUrl);
        launcher.setSiteUrl(shareUrl);
        launcher.setText(shareText);
        launcher.applySettings();
        // The image path is set to empty after applySettings and before the checks below.
        launcher.setImagePath("");
        // An image is attached only when shareUrl is non-empty: imageUrl when it is given,
        // otherwise the saved icon. With an empty shareUrl, enableImage is not called either.
        if (!shareUrl.equals("")) {
            if (!imageUrl.equals("")) {
                launcher.setImageUrl(imageUrl);
            } else {
                // fall back to the app icon saved above
                launcher.setImagePath(Mtq_Application.mtqDir + "/SHARE/mtq");
            }
            launcher.enableImage();
        }
        launcher.setCustomizer(new ShareContentCustomizer());
        launcher.setCallback(activity.shareListener);
        launcher.show(context);
    }

    /**
     * When true, the next onResume reloads webUrl with fresh device and uuid parameters and clears
     * this flag.
     */
    public static boolean reloadOnResume = false;
    public static boolean pendingLoad = false;

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page timing for this screen ends here and starts again in onResume under the same
        // page name.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("Huodong_webview");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen leaves the application's pendingList, and the WebView, when one exists, is
        // destroyed to release its resources.
        Mtq_Application.pendingList.remove(this);
        if (webView != null)
            webView.destroy();
    }

    @Override
    protected void onResume() {
        Mtq_Application.syncPoint();
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("Huodong_webview");
        // The login reload appends the same device and uuid parameters as onCreate, stores the
        // result back in webUrl and loads it. The flag is then cleared, so it runs once per login
        // signal.
        if (isLogin) {
            Mtq_Application.syncPoint();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = sdf2.format(new Date());
            long umm = Long.parseLong(timestamp);
            if (webUrl.contains("?")) {
                webUrl = webUrl + "&device=" + Mtq_Application.deviceId
                        + "&uuid=" + umm;
            } else {
                webUrl = webUrl + "?device=" + Mtq_Application.deviceId
                        + "&uuid=" + umm;
            }
            webView.loadUrl(webUrl);
            isLogin = false;
        }
        // Same reload as the login branch, driven by reloadOnResume. If both flags are set, both
        // branches run and the page loads twice.
        if (reloadOnResume) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = sdf2.format(new Date());
            long umm = Long.parseLong(timestamp);
            if (webUrl.contains("?")) {
                webUrl = webUrl + "&device=" + Mtq_Application.deviceId
                        + "&uuid=" + umm;
            } else {
                webUrl = webUrl + "?device=" + Mtq_Application.deviceId
                        + "&uuid=" + umm;
            }

            webView.loadUrl(webUrl);
            reloadOnResume = false;
        }
        // Passes a pending result to the bridge. "" + turns a null pendingResult into the text
        // null. The latch is released once, and both fields are cleared, so a later resume does
        // nothing. This step is skipped while payType is alipay.
        if (resultLatch != null && !payType.equals("alipay")) {
            jsCallImp.setTest("" + pendingResult);
            resultLatch.countDown();
            resultLatch = null;
            pendingResult = null;
        }
    }
}
