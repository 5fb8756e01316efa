/*
 * A waiting dialog that shows an animated GIF from assets as the background of its iv_loading
 * image. It does no other work.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 显示加载动画的等待对话框
 */
public class WaitingDialog extends AbsDialogFragment {

    private final String TAG = "WaitingDialog";

    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_commit;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        GifImageView image = (GifImageView) contentView.findViewById(R.id.iv_loading);
        Drawable gifDrawable;
        try {
            // Loading the asset can throw IOException. The exception is caught, and the dialog
            // then shows without the animation.
            gifDrawable = new GifDrawable(getResources().getAssets(), "icon_niudefu_loading.gif");
            // If the layout has no iv_loading view, the drawable is simply not attached.
            if (image != null) {
                image.setBackground(gifDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    @Override
    protected boolean onKeyBack() {
        // This dialog returns true here, while StandardDialog and SuccessDialog return false.
        return true;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

}
