/*
 * Front end for Volley requests on the shared RequestManager queue: it loads images into views,
 * fetches bitmaps and posts form parameters. The image helpers pair a fixed success listener and
 * error listener with a view. requestBitmap and the two post methods instead report through the
 * RequestCallback set by setListener. The handlers read this object's context, listener,
 * showToast, useArg and argValue fields, and the post requests read getTimeout and getRetries, so
 * set these before sending.
 */
package com.welnorex.weather.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.Map;

/**
 * 图片请求
 *
 * TargetApi(12) 指明该类在某个平台版本的条件下才可用,
 *     防止lint检查找不到某些属性而报错
 */
@TargetApi(12)
public final class ImageRequester {

    /**
     * Used for resources, toasts and the first RequestManager.getInstance call; the handlers read
     * it directly.
     */
    Context context;

    /*结果回调接口*/
    RequestCallback listener = null;

    // 创建初始化值
    private int timeout = 10000;
    /**
     * Stays 0, so each posted request gets a single attempt.
     */
    private int retries = 0;
    /**
     * Holds only the most recent post request; setRequestTag acts on it, so tag right after
     * posting.
     */
    private StringRequest currentRequest = null;

    @SuppressWarnings("unused")
    public ImageRequester(Context _context) {
        context = _context;
    }

    /**
     * When useArg is true, the error handlers and StringResponseHandler copy this into msg.arg1,
     * letting one callback tell requests apart.
     */
    int argValue = 0;
    boolean useArg = false;
    @SuppressWarnings("unused")
    public ImageRequester(Context _context, int arg) {
        context = _context;
        useArg = true;
        argValue = arg;
    }

    boolean showToast = true;
    @SuppressWarnings("unused")
    public ImageRequester(Context _context, byte showToast) {
        context = _context;
        // The byte argument's value is ignored; choosing this constructor alone turns toasts off.
        this.showToast = false;
    }

    @SuppressWarnings("unused")
    public final void disableToast() {
        showToast = false;
    }

    /**
     * 通过ImageLoader加载图片，默认图和错误图相同
     */
    @SuppressWarnings("unused")
    public final void loadImage(final ImageView iv, final String imgUrl) {

    /*将监听器传入ImageLoader的构造方法中去，可自定义默认图片和错误图片*/
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv,
                R.drawable.tjxc_list_ad_back, R.drawable.tjxc_list_ad_back);

        RequestManager.getInstance(context).getImageLoader().get(imgUrl, listener);
    }

    /*通过queue获取*/
    @SuppressWarnings("unused")
    public final void loadBitmap(final ImageView iv, String url){
        // Zero width and height ask Volley to decode at full size, and RGB_565 uses 2 bytes per
        // pixel. Success sets the bitmap, and failure shows the placeholder drawable.
        ImageRequest request = new ImageRequest(
                url,
                new ImageSuccessListener(this, iv),
                0,
                0,
                Bitmap.Config.RGB_565,
                new PlaceholderErrorListener(this, iv));

        RequestManager.getInstance(context).getRequestQueue().add(request);
    }

    /*通过ImageLoader加载图片，可指定默认图和错误图*/
    public final void loadImageWithPlaceholder(final ImageView iv, final String imgUrl, final int defaultImageResId, final int errorImageResId) {
        //将监听器传入ImageLoader的构造方法中去，可自定义默认图片和错误图片
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv, defaultImageResId, errorImageResId);

        RequestManager.getInstance(context).getImageLoader().get(imgUrl, listener);
    }

    /**
     * 使用NetworkImageView加载网络图片
     */
    @SuppressWarnings("unused")
    public final void loadNetworkImage(final NetworkImageView v, final String url) {
        v.setDefaultImageResId(R.drawable.tjxc_list_ad_back);
        v.setErrorImageResId(R.drawable.tjxc_list_ad_back);
        v.setImageUrl(url, RequestManager.getInstance(context).getImageLoader());
    }

    /*通过queue获取图片，设为控件背景；失败时背景不变*/
    public final void loadBackground(final View view, String url){
        ImageRequest request = new ImageRequest(
                url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        view.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(
                                context.getResources(), (Bitmap) response));
                    }
                },
                0,
                0,
                Bitmap.Config.RGB_565,
                null);

        RequestManager.getInstance(context).getRequestQueue().add(request);
    }

    // 设置请求回调监听
    public final void setListener(final RequestCallback listener) {
        this.listener = listener;
    }

    // 图片请求回调
    public final void requestBitmap(final String url) {
        // Results reach the callback as 200 with the bitmap, or 802 for a null bitmap; errors go
        // through VolleyErrorListener.
        ImageRequest request = new ImageRequest(
                url,
                new ImageResponseHandler(this),
                0,
                0,
                Bitmap.Config.RGB_565,
                new VolleyErrorListener(this));

        RequestManager.getInstance(context).getRequestQueue().add(request);
    }

    // 带参数请求，请求回调
    public final void postRequest(final String _url,final Map params) {
        Mtq_Application.syncPoint();
        // Replies go to VolleyResponseListener and failures go to NetworkErrorToastHandler, which
        // reports 500, 800 or 801 through the callback.
        currentRequest = new ParamsRequest(
                        this,
                        _url,
                        new VolleyResponseListener(this),
                        new NetworkErrorToastHandler(this),
                        params);

        RequestManager.getInstance(context).getRequestQueue().add(currentRequest);
    }

    // 带参数请求，请求回调（设置是否缓存）
    public final void postRequestCached(final String _url, final Map params, final Boolean cache) {
        Mtq_Application.syncPoint();
        // Unlike postRequest, replies go to StringResponseHandler and failures go to
        // NetworkErrorStatusHandler.
        currentRequest = new ShouldCacheRequest(
                        this,
                        _url,
                        new StringResponseHandler(this),
                        new NetworkErrorStatusHandler(this),
                        params);
        // A null cache argument throws NullPointerException on unboxing, before the request is
        // queued.
        currentRequest.setShouldCache(cache.booleanValue());
        RequestManager.getInstance(context).getRequestQueue().add(currentRequest);
    }

    // 请求超时
    public final int getTimeout() {
        // In milliseconds: 10000 unless setShortTimeout lowered it to 5000.
        return timeout;
    }

    /*通过queue获取，失败时显示默认图片*/
    public final void loadBitmapWithDefault(final ImageView iv, String url){
        ImageRequest request = new ImageRequest(
                url,
                new ImageViewListener(this, iv),
                0,
                0,
                Bitmap.Config.RGB_565,
                new DefaultImageErrorListener(this, iv));

        RequestManager.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * 取消之前设定Tag的请求
     * @param tag 请求标记
     */
    public final void cancelRequests(final String tag) {
        // Cancels every request in the whole shared queue whose tag equals the string, including
        // requests sent by other ImageRequester instances.
        RequestManager.getInstance(context).getRequestQueue().cancelAll(tag);
    }

    /**
     * 设置短超时时间：5秒
     */
    public final void setShortTimeout(){
        // Applies to any request whose retry policy is built after this call, since the request
        // classes read getTimeout each time.
        timeout = 5000;
    }

    public final void setRequestTag(final String tag){
        // Throws NullPointerException if no post request has been made yet; a later post replaces
        // currentRequest, so the tag applies to one request only.
        currentRequest.setTag(tag);
    }

    // 请求重试次数
    @SuppressWarnings("unused")
    public final int getRetries() {
        return retries;
    }

}
