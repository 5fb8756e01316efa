/*
 * A blocking loading dialog: an animated GIF from assets plus a text line, inside a BaseDialog
 * that a touch outside does not close. Callers create it, optionally set cancelability and text,
 * then show it and dismiss it.
 */
package com.selvotec.android.prehospital.base.test;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ProgressBarDialog  {

    private BaseDialog mDialog;
    private TextView tv_screen_loading;


    /**
     * Returns a new instance on every call. Nothing is cached.
     */
    public static ProgressBarDialog getDialog(Activity context){
        return new ProgressBarDialog(context);
    }






    public ProgressBarDialog(Activity context) {
        mDialog = new BaseDialog(context, R.style.dialog_alpha);
        View view = View.inflate(context, R.layout.pre_progressbar_text_dialog, null);
        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.giv_loading);
        // If the GIF asset cannot be read, the exception is logged and the dialog still shows,
        // without the animation.
        try {
            GifDrawable gifFromAssets = new GifDrawable(context.getAssets(), "icon_niudefu_loading.gif");
            // A layout without this id skips the animation instead of failing.
            if(gifImageView != null)
                gifImageView.setBackground(gifFromAssets);
        } catch (IOException e) {
            e.printStackTrace();
        }
        tv_screen_loading = (TextView) view.findViewById(R.id.tv_screen_loading);

        mDialog.setCanceledOnTouchOutside(false);
        // Keeps the dialog open while its screen is paused.
        mDialog.setPauseClose(false);
        mDialog.setContentView(view);
    }

    public void setCancelable(boolean isCancelable){
        mDialog.setCancelable(isCancelable);
    }

    public void showDialog(){
        mDialog.show();
    }

    public void dismissDialog(){
        // Dismissing only while showing makes repeated calls harmless.
        if(mDialog.isShowing())
            mDialog.dismiss();
    }

    public boolean isShowing(){
        return mDialog.isShowing();
    }

    public void setLoadText(String text){
        tv_screen_loading.setText(text);
    }
}
