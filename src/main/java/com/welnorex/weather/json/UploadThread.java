/*
 * Posts one file plus named text fields to a URL as a multipart request on its own thread, then
 * reports the outcome to a ResponseCallback. The constructor only stores the callback, URL,
 * parameter map and key list. run builds and sends the request, maps the reply or any exception to
 * a Message code, and ends by calling the callback on this worker thread, not the UI thread.
 */
package com.welnorex.weather.json;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 上传线程
 *
 * 无中间视图，无等待条，直接启动线程执行上传请求
 *
 */
public final class UploadThread extends Thread {

    private ResponseCallback listener = null; // 响应监听
    /**
     * Must map "file" to a local path and each entry of paramKeys to a String value; values are
     * cast to String when the request is built.
     */
    private HashMap params = null; // 参数列表
    private String url; // 请求地址
    private String paramKeys[];


    /**
     * @param listener  监听器
     * @param url  地址
     * @param params  参数列表
     * @param paramKeys  参数列表的key
     */
    public UploadThread(final ResponseCallback listener, final String url, final HashMap params, final String paramKeys[]) {
        this.listener = listener;
        this.params = params;
        this.url = url;
        this.paramKeys = paramKeys;
    }

    @Override
    public final void run() {
        super.run();
        Message msg = new Message();
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            // A missing "file" entry gives new File(null), which throws NullPointerException; the
            // catch below turns that into code 500.
            FileBody fb = new FileBody(new File((String) params.get("file"))); // 使用params的file位置上传文件
            MultipartEntity mpEntity = new MultipartEntity();
            mpEntity.addPart("file", fb);
            for (int i = 0; i < paramKeys.length; i++) {
                mpEntity.addPart(paramKeys[i], new StringBody((String) params.get(paramKeys[i]), Charset.forName("UTF-8")));
            }
            post.setEntity(mpEntity);
            HttpResponse httpresponse = client.execute(post);
            if (HttpStatus.SC_OK == httpresponse.getStatusLine().getStatusCode()) {
                HttpEntity httpentity = httpresponse.getEntity();
                String jsonStr = EntityUtils.toString(httpentity);
                if (httpentity != null) {
                    Mtq_Application.syncPoint();
                }
                if (httpentity != null) {
                    httpentity.consumeContent();
                }
                // Success replies carry the raw body in obj and a code taken from the body, not
                // the HTTP status.
                msg.what = WeatherDataParser.getStatus(jsonStr);
                msg.obj = jsonStr;
            } else {
                // Non-200 replies pass the HTTP status itself, with obj left null, so an HTTP 500
                // reply looks the same as a connection failure.
                msg.what = httpresponse.getStatusLine().getStatusCode();
            }
            String log = "" + httpresponse.getStatusLine().getStatusCode();
            Mtq_Application.syncPoint();
        } catch (Exception e) {
            msg.what = 500; // 连接异常
            Mtq_Application.syncPoint();
        }
        listener.onResponse(msg);
    }

}
