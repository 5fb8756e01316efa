/*
 * Wraps a modal, non-cancellable Dialog that shows an animated GIF loading indicator and a
 * progress text line, built once in the constructor. Callers show it, push progress strings
 * through updateProgress, and dismiss it. Pressing back closes the dialog and also finishes the
 * owning Activity.
 */
package com.selvotec.android.posttreatment.flow.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DownloadDialog {
    private Activity mContext;
    private Dialog mDialog;
    private TextView mTvProgress;
    public DownloadDialog(Activity context){
        mContext = context;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext,R.style.BaseDialog);

        final View contentview=View.inflate(mContext, R.layout.layout_progress, null);
        GifImageView circleProgressbarIv = (GifImageView) contentview.findViewById(R.id.giv_loading);

        Drawable drawable = null;
        // The GIF is loaded from the app's assets; if that throws IOException, the error is only
        // printed and the dialog shows without the animation.
        try {
            drawable = new GifDrawable(mContext.getAssets(),"icon_niudefu_loading.gif");
            if (circleProgressbarIv != null) {
                circleProgressbarIv.setBackground(drawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentview.setVisibility(View.VISIBLE);
        mDialog.setContentView(contentview);
        mTvProgress = (TextView) contentview.findViewById(R.id.tv_screen_loading);
        mTvProgress.setText("下载中 0%");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ret=false;
                // Only the back key is consumed; returning true stops default handling, and
                // finishing the activity also leaves the screen that opened this dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    mDialog.dismiss();
                    mContext.finish();
                    ret=true;
                }
                return ret;
            }
        });
    }

    public void show(){
        if(!mDialog.isShowing()){
            mDialog.show();
        }
    }
    public void dismiss(){
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * The text is shown exactly as given, so the caller builds the full label including the
     * percent, as the initial text does.
     */
    public void updateProgress(String progress) {
        mTvProgress.setText(progress);
    }
}
