/*
 * Lets the user position a picture under a crop box and uploads the cropped result. onCreate
 * decodes the image from the "path" extra, downscaled to the screen size. onTouch drags and
 * pinch-zooms it by rebuilding displayMatrix from a snapshot taken when each gesture starts.
 * Pressing sure grabs the window's drawing cache, cuts out the ClipView's inner rectangle, writes
 * it to clipFilePath and starts an UploadThread. onResponse turns the reply into a message for
 * ClipHandler, and onDestroy interrupts a running upload.
 */
package com.welnorex.weather.mtq.usercenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.ResponseCallback;
import com.welnorex.weather.json.UploadThread;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.ClipView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ClipPictureActivity extends Activity implements View.OnClickListener,View.OnTouchListener,ResponseCallback {

	LinearLayout sureButton;
	private LinearLayout backButton;
	private LinearLayout cancelButton;
	private String imagePath;
	ImageView sourceImage;
	
	/**
	 * 动作标志：无
	 */
	private static final int NONE = 0;
	/**
	 * 动作标志：拖动
	 */
	private static final int DRAG = 1;
	/**
	 * 动作标志：缩放
	 */
	private static final int ZOOM = 2;
	
	/**
	 * 初始化加载原图显示的bitmap
	 */
	Bitmap sourceBitmap;
	
	/**
	 * 用于对图片进行移动和缩放变换的矩阵
	 */
	Matrix displayMatrix = new Matrix();
	
	/**
	 * 剪裁框视图
	 */
	ClipView clipView; 
	/**
	 * Distance between the first two pointers. It is called only on ACTION_POINTER_DOWN and in
	 * ZOOM mode, when a second pointer exists for getX(1) and getY(1).
	 */
	private static float spacing(MotionEvent event) {
		float x=event.getX(0)-event.getX(1);
		float y=event.getY(0)-event.getY(1);
		return(float)Math.sqrt(x*x+y*y);
	}
	/**
	 * 开始拖动或缩放时保存的矩阵
	 */
	private Matrix savedMatrix = new Matrix();
	
	/**
	 * 当前动作标志
	 */
	private int touchMode = NONE;
	
	// 两个缩放点的距离
	private float oldDist = 1f;
	
	
	/**
	 * 记录按下时触点的坐标
	 */
	private PointF startPoint = new PointF();
	
	/**
	 * 缩放图片的中间点
	 */
	private PointF midPoint=new PointF();
	
	/**
	 * 手机屏幕的宽和高
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;
	
	Context context;
	
	/**
	 * Decodes in two passes: a bounds-only pass reads the real size, then a second pass decodes
	 * with inSampleSize set to the whole part of the ratio plus one. Example with a 1080x1920
	 * target: a 3000x2000 file takes the width branch, ratio 3000/1080 ≈ 2.78, so inSampleSize is
	 * 3. If either side is below its target, ratio stays 0 and inSampleSize is 1, so a 4000x1000
	 * file decodes at full size. Any exception yields null.
	 */
	private static Bitmap decodeSampledBitmap(String path, int dstWidth, int dstHeight) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 设置解码配置
			options.inJustDecodeBounds = true;
			// 加载path的图片，获取图片真实的宽和高，并不真正加载图片到内存中
			BitmapFactory.decodeFile(path, options);
			// 获取图片真实的宽和高
			int width = options.outWidth;
			int height = options.outHeight;
			double ratio;
			
			//如果原始图片的宽和高大于设置值
			if(width >= dstWidth && height >= dstHeight){
				// 宽高比率就是缩放比例
				
				// 要保证所有图片样式都能完全显示
				if(width > height){
					ratio = (double) width / dstWidth;
					dstHeight = (int)(height / ratio);
				}else{
					ratio = (double) height / dstHeight;
					dstWidth = (int)(width / ratio);
				}
			}else{
				ratio = 0;
				dstHeight = height;
				dstWidth = width;
			}
			
			// 加载到内存中
			options = new BitmapFactory.Options();
			
			// 设置缩放比例
			options.inSampleSize = (int) ratio + 1;
			
			// 设置解码配置，并且设置加载到内存中
			options.inJustDecodeBounds = false;
			options.outHeight = dstHeight;
			options.outWidth = dstWidth;
			
			// 根据缩放好的配置进行解析图片，此时已加载到内存中
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	// 在界面上添加剪裁框
	void showClipView(int topOffset, Bitmap bitmap) {
		clipView = new ClipView(this);
		clipView.setWindowTop(topOffset);
		clipView.setListener(new ClipPictureLoadCallback(this, bitmap));
		addContentView(clipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clip_image);
		context = this;
		// 获取屏幕宽高
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		imagePath = getIntent().getStringExtra("path");
		Mtq_Application.pendingList.add(this);

		
		Mtq_Application.syncPoint();
		// Decoding runs inside onCreate on the calling thread. sourceBitmap is null if decoding
		// threw.
		sourceBitmap = decodeSampledBitmap(imagePath,screenWidth,screenHeight);
		sourceImage = (ImageView) findViewById(R.id.src_pic);

		sourceImage.setOnTouchListener(this);
		// A global layout listener fires after the image view is laid out, which is when its size
		// is known.
		sourceImage.getViewTreeObserver().addOnGlobalLayoutListener(new ClipPictureLayoutListener(this));
		backButton = (LinearLayout)findViewById(R.id.title_back_finish);
		sureButton = (LinearLayout)findViewById(R.id.sure);
		cancelButton = (LinearLayout)findViewById(R.id.line_cancle);
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		TextView title_text = (TextView)findViewById(R.id.tv_title_text);
		title_text.setText("裁剪");
		findViewById(R.id.image_btn).setVisibility(View.INVISIBLE);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (uploadTask != null) {
			uploadTask.interrupt();
			uploadTask = null;
		}
		Mtq_Application.pendingList.remove(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ClipPictureActivity");
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ClipPictureActivity");
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view  = (ImageView)v;
		
		// Masking drops the pointer-index bits, so a second finger arrives as ACTION_POINTER_DOWN
		// whatever its index.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		
			//主点按下
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(displayMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode =DRAG;
			break;
			
			
			// 副点按下,第一个手指没松开，按下其他屏幕的手指(第二根) 
		case MotionEvent.ACTION_POINTER_DOWN:
			
			oldDist = spacing(event);
			// A gap of 10 pixels or less is ignored and the mode stays DRAG. This keeps oldDist
			// from being so small that newDist / oldDist jumps.
			if (oldDist > 10f) {
				savedMatrix.set(displayMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				touchMode = ZOOM;
			}
			break;
			
			
		case MotionEvent.ACTION_UP:
			//主点拿上后，已经没有其他手指在屏幕上了。
		case MotionEvent.ACTION_POINTER_UP:
			//副点拿上后，没有松开主点和按下其他手指 
			touchMode = NONE;
			
			break;
			
			//手指移动
		case MotionEvent.ACTION_MOVE:
			
			if (touchMode ==DRAG) {
				// Each move starts again from savedMatrix, so the offset is the total distance
				// from the press point, not a step. A finger 40 px right of startPoint shifts the
				// image by exactly 40 px.
				displayMatrix.set(savedMatrix);
				displayMatrix.postTranslate(event.getX() - startPoint.x,event.getY() - startPoint.y);
			}else if (touchMode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					displayMatrix.set(savedMatrix);
					// Scale is also measured against the snapshot. Fingers that began 100 px apart
					// and are now 150 px apart give a scale of 1.5 around the midpoint saved at
					// pointer-down.
					float scale = newDist / oldDist;
					displayMatrix.postScale(scale, scale, midPoint.x,
							midPoint.y);
				}
			}
			
			break;
		}
		
		
		// The matrix is applied on every event, including releases. Returning true keeps the
		// gesture's later events coming to this listener.
		view.setImageMatrix(displayMatrix);
		return true;
	}
	/**
	 * Resolved once when the class loads, so every crop rewrites the same file in the external
	 * storage root.
	 */
	public final static String clipFilePath = Environment.getExternalStorageDirectory().getPath()+"/clip.png";
	
	private UploadThread uploadTask;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.title_back_finish:
				finish();
				overridePendingTransition(0,R.anim.base_slide_right_out);
				break;
			case R.id.line_cancle:
				finish();
				overridePendingTransition(0,R.anim.base_slide_right_out);
				break;
			case R.id.sure:
				// In this method the button is enabled again only on the file-creation failure
				// path below.
				sureButton.setEnabled(false);
				Mtq_Application.showLoading(context,null,"正在处理上传...");
				
				View view = getWindow().getDecorView();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// frame.top is the status bar height. Adding it to the box's top moves the crop
				// into the coordinates of the decor view's cache, which covers the whole window.
				int statusBarHeight = frame.top;

				Bitmap clipBitmap = Bitmap.createBitmap(view.getDrawingCache(), clipView.getInnerLeft(), clipView.getInnerTop()+ statusBarHeight, clipView.getInnerWidth(), clipView.getInnerHeight());

				String filePath = clipFilePath;
				
				FileOutputStream fos = null;
				File file = new File(filePath);
				try {
					file.createNewFile();
					fos = new FileOutputStream(file);
				} catch (Exception e) {
					e.printStackTrace();
					view.destroyDrawingCache();
					Mtq_Application.dismissLoading();
					sureButton.setEnabled(true);
					// break leaves the switch, so nothing is compressed or uploaded when the file
					// cannot be opened.
					break;
				}
				clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100,fos);

				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				view.destroyDrawingCache();

				
				String url = ApiEndpoints.addHead();
				HashMap map = new HashMap();
				map.put("token", Mtq_Application.deviceId);
				map.put("head", "clip");
				map.put("type", "2");
				map.put("fileType", "png");
				map.put("file", filePath);
				// this activity is passed as the ResponseCallback. The thread is kept in
				// uploadTask so onDestroy can interrupt it.
				uploadTask = new UploadThread(this,url, map,paramKeys);
				uploadTask.start();
				break;
		}
		
		
	}
	private String[] paramKeys =new String[]{
			"head",
			"token",
			"type",
			"fileType",
	};
	@Override
	public final void onResponse(Message msg) {
		Mtq_Application.dismissLoading();
		switch(msg.what){
			case 200:
				Message newMsg= new Message();
				newMsg.what =222;
				newMsg.obj=msg.obj;
				handler.sendMessage(newMsg);
				break;
			default:
				newMsg= new Message();
				newMsg.what =10000;
				handler.sendMessage(newMsg);
				break;
		}
	};
	private Handler handler =new ClipHandler(this);
	
	
	
}
