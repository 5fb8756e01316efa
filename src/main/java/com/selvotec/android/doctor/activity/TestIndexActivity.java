/*
 * Blinks an image between two drawables every 1.5 seconds while the activity is resumed; onResume
 * starts the repeating runnable and onPause removes it.
 */
package com.selvotec.android.doctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.doctor.R;

public class TestIndexActivity extends ProfileLogicActivity {

	Handler mHandler = new Handler();

	int[] id =
	{ R.drawable.icon_free_large, R.drawable.icon_free_smail };
	ImageView image;
	boolean state = true;
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// state starts out true, so the first run, 1500 ms after resume, shows the second
			// drawable.
			state = !state;
			image.setImageResource(state ? id[0] : id[1]);
			// The runnable reposts itself; only the removeCallbacks in onPause stops the loop.
			mHandler.postDelayed(mRunnable, 1500);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setChildContentView(R.layout.activity_index);
		image = (ImageView) findViewById(R.id.iv_free);

	}

	@Override
	protected void onResume() {
		super.onResume();
		mHandler.postDelayed(mRunnable, 1500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mRunnable);
	}

}
