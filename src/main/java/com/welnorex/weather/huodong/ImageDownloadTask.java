/*
 * Downloads the image of one banner item in the background, naming the file after the last path
 * segment of its URL.
 */
package com.welnorex.weather.huodong;

import com.welnorex.weather.huodong.model.HuodongModel;


final class ImageDownloadTask implements Runnable {
    final Huodong_Activity activity;
	final int position;
	ImageDownloadTask(Huodong_Activity activity, int i) {
        this.activity = activity;
		position=i;
	}
	@Override
	public void run() {
		try {
			String url=((HuodongModel) activity.huodongList.get(position)).getImgUrl();
			// This takes the text after the last slash, so a/b/c.png gives c.png. A URL without a
			// slash gives the whole string, since lastIndexOf returns -1 and -1 + 1 is 0.
			String fileSub=url.substring(url.lastIndexOf("/")+1);
			Huodong_Activity.downloadHuodongImage(url,fileSub);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
