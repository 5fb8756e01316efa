/*
 * Full-screen activity that hosts the video capture fragment declared in its layout and passes
 * back-button presses to that fragment's cancel instead of closing itself.
 */
package com.android.comm.video;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 视频拍摄Activity
 */
public class VideoCaptureActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_video_capture;
    }

    VideoCaptureFragment mVideoCaptureFragment;

    @Override
    protected void init() {

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏 去掉状态栏

        // The fragment is looked up in the inflated layout, so the layout from getLayoutID must
        // declare fragment_video_capture.
        mVideoCaptureFragment = (VideoCaptureFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_video_capture);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving this screen is left to the fragment's
        // cancel.
        mVideoCaptureFragment.cancel();
    }

    public static void startActivity(Context context) {

        Intent intent = new Intent(context, VideoCaptureActivity.class);

        context.startActivity(intent);
    }
}
