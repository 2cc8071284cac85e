/*
 * Handles a click on an update dialog. A URL whose last four characters are ".apk" is downloaded
 * into the app's directory through the owning LoginActivity. Any other URL is opened with an
 * ACTION_VIEW intent.
 */
package com.welnorex.weather.mtq;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.welnorex.weather.Mtq_Application;

import java.io.File;

final class ApkDownloadClickListener implements DialogInterface.OnClickListener{
    final LoginActivity activity;
    ApkDownloadClickListener(LoginActivity activity, String url) {
        this.activity=activity;
        this.url=url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The length check keeps substring from failing on URLs of four characters or fewer. A URL
        // ending in "/app.apk" downloads, while a page URL goes to the viewer.
        if(url!=null && url.length()>4 && url.substring(url.length()-4).contains(".apk")){
            int index = url.lastIndexOf("/");
            // pendingModule becomes the text after the last slash, e.g. "app.apk". DownloadHandler
            // later installs from this same name under mtqDir.
            activity.pendingModule = url.substring(index+1);
            File f = new File(Mtq_Application.mtqDir+"/" + activity.pendingModule);
            // A stale file with the same name is removed so the download starts from an empty
            // file.
            if(f.exists()) f.delete();
            activity.startDownload(activity.context,url,Mtq_Application.mtqDir, activity.pendingModule);
            dialog.cancel();
        }else{
            dialog.cancel();
            Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    private final String url;
}
