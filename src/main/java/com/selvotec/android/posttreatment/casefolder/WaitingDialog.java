/*
 * Shows a modal waiting dialog with an animated GIF from the assets and a fixed message, and
 * dismiss closes it if it is showing. Each show call builds a new Dialog and overwrites the field.
 * An earlier dialog is then no longer reachable by dismiss.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WaitingDialog {
    public Dialog mDialogShareContent;

    public void show(Activity context) {
        mDialogShareContent = new Dialog(context, R.style.BaseDialog);
        View mViewPop = View.inflate(context, R.layout.a_view_dialog_waiting, null);
        GifImageView gifImageView = (GifImageView) mViewPop.findViewById(R.id.giv_loading);
        try {
            // If the asset cannot be read, the IOException is printed and the dialog still appears
            // without the animation.
            GifDrawable gifDrawable = new GifDrawable(context.getAssets(), "icon_niudefu_loading.gif");
            if (null != gifImageView) {
                gifImageView.setBackground(gifDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        TextView ttt = (TextView) mViewPop.findViewById(R.id.tv_dialog_waiting_name);
        ttt.setText(context.getString(R.string.dialog_mode1));
        mDialogShareContent.setContentView(mViewPop);
        // With both settings, touching outside or pressing back cannot close the dialog, so only
        // dismiss does.
        mDialogShareContent.setCanceledOnTouchOutside(false);
        mDialogShareContent.setCancelable(false);
        mDialogShareContent.show();
    }

    public void dismiss() {
        // Does nothing before show has been called or once the dialog is already hidden.
        if (mDialogShareContent != null && mDialogShareContent.isShowing()){
            mDialogShareContent.dismiss();
        }
    }
}
