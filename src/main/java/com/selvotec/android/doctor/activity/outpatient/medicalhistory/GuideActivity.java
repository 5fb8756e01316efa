/*
 * Shows a full-screen guide image and ends with a result for the caller. Picasso loads the image
 * asynchronously. A successful load reveals the finish button, while a failed load ends the screen
 * at once with RESULT_OK, the same outcome as tapping finish. The title back button ends with
 * RESULT_CANCELED instead. Both exits clear the view fields before finishing, which is why the
 * load callback checks for null.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Callback.EmptyCallback;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

public class GuideActivity extends ProfileActivity implements View.OnClickListener{
	ImageView imageView ;
	TextView finish;
	Handler mHandler =new Handler() ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requests a garbage collection before the layout and image are created; the VM may treat
		// it only as a hint.
		System.gc() ;
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.outpatient_guide) ;
		initTitle() ;
		
		loadimage() ;
	}
	private void loadimage()
	{
		imageView = (ImageView) findViewById(R.id.imageView1) ;
		finish =(TextView) findViewById(R.id.finish_btn) ;
		
		// The callback fires on the main thread after the load, possibly after an exit has already
		// cleared the view fields.
		Picasso.with(this).load(R.drawable.outpatient_guide)
		.into(imageView, new EmptyCallback(){

			@Override
			public void onError() {
				UtilLog.i(TAG,"onError")  ;
				onForword() ;
				super.onError();
			}

			@Override
			public void onSuccess() {
				super.onSuccess();
				if (finish != null) {
					finish.setVisibility(View.VISIBLE) ;
				}
			}
			
		});
		

	}
	Runnable mRunnable =new Runnable() 
	{

		@Override
		public void run() {
			finish.setVisibility(View.VISIBLE) ;
		}
		
	};
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.outpatient_title);
		if (title != null) {
			title.setText("创建新病历");
		}
	}
	
	private void onBack()
	{
		setResult(RESULT_CANCELED) ;	
		imageView = null ;
		finish = null ;
		System.gc() ;
		finish();
	}
	private void onForword()
	{
		setResult(RESULT_OK) ;
		imageView = null ;
		finish = null ;
		System.gc() ;
		finish();
	}
	private void recycleImage()
	{
		// getDrawingCache returns null unless drawing caching is enabled, and the isRecycled check
		// keeps a second call from recycling the same bitmap again.
		Bitmap map = imageView.getDrawingCache() ;
		if (map != null && !map.isRecycled())  //回收
		{   UtilLog.i(TAG,"recycle")  ;
		    map.recycle();
		}
	}
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 720×1280 image takes
		// 1,843,200 bytes rather than 3,686,400.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return NBSBitmapFactoryInstrumentation.decodeStream(is, null, opt);
	    }
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Only the title back and finish ids are handled; other clicks do nothing.
		switch(v.getId())
		{
			case R.id.outpatient_title_back:
				{
					onBack() ;
					break;
				}
			case R.id.finish_btn:
			{
				onForword() ;
				break; 
			}
		}
	}
}
