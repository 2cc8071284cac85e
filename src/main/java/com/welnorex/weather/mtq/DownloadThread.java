/*
 * Downloads a URL on a background thread with the Apache HTTP client into directory/fileName. It
 * reports to the LoginActivity through sendDialogMessage: a percentage after each chunk, 426 when
 * reading ends, 428 when free space is short, and 427 after any exception, after which the partial
 * file is deleted. The output stream is kept on the activity so CancelDownloadListener can close
 * it from the UI thread.
 */
package com.welnorex.weather.mtq;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadThread extends Thread {

    final LoginActivity activity;

    public DownloadThread(LoginActivity activity,final String url, final String directory, final String fileName)
    {
        this.activity=activity;
        this.url=url;
        this.directory=directory;
        this.fileName=fileName;
    }

    @Override
    public final void run()
    {
        super.run();

        HttpEntity httpEntity = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try
        {
            HttpResponse response = httpClient.execute(httpGet);
            httpEntity = response.getEntity();
            // The space check needs the size in megabytes plus a 5 MB margin. For example, a
            // 20,971,520-byte file (20 MB) needs more than 25 MB available. A missing length reads
            // as -1 and passes easily.
            float fileSize = httpEntity.getContentLength();
            //剩余空间
            if(AppUtils.getAvailableSpaceMb()>fileSize/1024/1024+5.0f)
            {
                InputStream inputStream = httpEntity.getContent();
                if (inputStream != null) {
                    File file = new File(directory + "/" + fileName);

                    if(file.canWrite()){
                        Mtq_Application.syncPoint();
                    }

                    // Kept in an activity field rather than a local, so a cancel can close it
                    // while the loop runs.
                    activity.outputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    float cur = 0;
                    int count = 0;
                    int per = 0;
                    while ((count = inputStream.read(buffer)) != -1) {
                        activity.outputStream.write(buffer, 0, count);

                        cur += count;
                        // For example, with fileSize 2048 and cur 1024, per is 50. With no known
                        // size, progress stays at 0.
                        per = fileSize > 0 ? (int) (cur * 100.0f / fileSize) : 0;
                        activity.sendDialogMessage(425,per);
                    }

                }
                // Sent once reading finishes, and the handler answers by installing the file.
                activity.sendDialogMessage(426,0);
                activity.outputStream.flush();
            }else
            {
                activity.sendDialogMessage(428,0);
            }

        } catch (Exception e) {

            Mtq_Application.syncPoint();

            // Runs for any failure, including the write error caused by a cancel, so no partial
            // file is left for installation.
            File f = new File(directory + "/" + fileName);
            if (f.exists()) {
                f.delete();
            }
            activity.sendDialogMessage(427,0);

        }
        finally
        {
            // Runs on every path to release the client's connections. Closing a FileOutputStream
            // that a cancel already closed has no further effect.
            httpClient.getConnectionManager().shutdown();
            if(activity.outputStream!=null){
                try {
                    activity.outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String url="";
    private String directory="";
    private String fileName="";
}
