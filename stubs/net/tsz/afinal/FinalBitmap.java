// Replacement for afinal's FinalBitmap (net.tsz.afinal), which no registry serves: hands on to the served
// Universal Image Loader. create() sets up the shared loader with its disk cache in the given folder (the first call
// sets it up); display() loads the URL into the view, showing the given bitmaps while loading and on failure.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class FinalBitmap {

	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context, String diskCachePath) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(context)
					.diskCache(new UnlimitedDiskCache(new File(diskCachePath))).build());
		}
		return new FinalBitmap(context);
	}

	public void display(ImageView imageView, String uri, Bitmap loadingBitmap, Bitmap loadfailBitmap) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(new BitmapDrawable(context.getResources(), loadingBitmap))
				.showImageOnFail(new BitmapDrawable(context.getResources(), loadfailBitmap))
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
