/*
 * Cancels a running download from the progress dialog. It interrupts the activity's download
 * thread, closes the output stream the thread writes to, deletes the partial file at
 * path/filename, and dismisses the dialog with a short toast.
 */
package com.welnorex.weather.mtq;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welnorex.tools.MyToast;

import java.io.File;
import java.io.IOException;

final class CancelDownloadListener implements DialogInterface.OnClickListener{
    final LoginActivity activity;
    CancelDownloadListener(LoginActivity activity, String path, String filename, Context context) {
        this.activity=activity;
        this.path=path;
        this.filename=filename;
        this.context=context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if(activity.downloadTask!=null){
            // Interrupting does not stop a blocking read on its own. Closing the shared
            // outputStream makes the thread's next write throw, which sends it into its failure
            // path.
            activity.downloadTask.interrupt();
            activity.downloadTask = null;
        }
        if(activity.outputStream!=null){
            try {
                activity.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path and name must match where DownloadThread writes, or the partial file stays
        // behind.
        File f = new File(path + "/" + filename);
        if (f.exists())
            f.delete();

        activity.progressDialog.cancel();
        new MyToast(context,"已取消下载",Toast.LENGTH_SHORT);

    }
    private final String path;
    private final String filename;
    private final Context context;
}
