/*
 * Shows a series of image resources one at a time in a translucent dialog, moving to the next
 * image on each tap and dismissing the dialog after the last one. The array, the position, the
 * dialog and the image view are static fields, so every instance shares them and a later
 * initDialog replaces them. initDialog must run before showGuide, dismiss, setmListener or
 * setImageResouce, since those all act on the static dialog or view.
 */
package com.selvotec.android.posttreatment.casefolder.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class GuideImageView implements View.OnClickListener {
    private static int[] resourceArray;

    private static Dialog highDialog;

    /**
     * Position of the next image to show; it starts at 1 because initView already puts
     * resourceArray[0] on screen.
     */
    private static int index = 1;

    private static ImageView imageView;

    private DialogInterface.OnDismissListener mListener;

    public DialogInterface.OnDismissListener getmListener() {
        return mListener;
    }

    /**
     * A null listener is ignored and the current one stays; a non-null one is also set on the
     * shared dialog, so initDialog must have run first.
     */
    public void setmListener(DialogInterface.OnDismissListener mListener) {
        if (mListener != null) {
            this.mListener = mListener;
            highDialog.setOnDismissListener(mListener);
        }
    }

    /**
     * A null or empty array only logs and returns, leaving any earlier array, position and dialog
     * untouched.
     */
    public void initDialog(Activity context, int[] resouerces) {
        if (resouerces == null || resouerces.length == 0) {
            UtilLog.e("----> context or resourceArray is invalid");
            return;
        }
        resourceArray = resouerces;
        index = 1;
        initView(context);
    }

    private void initView(Activity context) {
        View view = View.inflate(context, R.layout.ptt_image_guide, null);
        imageView = (ImageView) view.findViewById(R.id.iv_guide);
        imageView.setImageResource(resourceArray[0]);
        imageView.setOnClickListener(this);
        highDialog = new Dialog(context, R.style.TranslucentDialog);
        highDialog.setContentView(view);
        highDialog.setCanceledOnTouchOutside(true);
        // The dismiss listener set here does nothing, so dismissal has no side effect until
        // setmListener installs a real one.
        highDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface paramDialogInterface) {
            }
        });
        // The window's layout parameters get the default display's height in pixels.
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = highDialog.getWindow().getAttributes();
        params.height = display.getHeight();

    }

    public ImageView getContentImageView() {
        return imageView;
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/casefolder/guide/GuideImageView",
                "onClick", "onClick(Landroid/view/View;)V");
        // Show the next guide image, or close the dialog after the last one
        if (index < resourceArray.length) {
            // With three images, the first tap shows resourceArray[1] and index becomes 2, the
            // second shows resourceArray[2] and index becomes 3, and the third finds 3 not below 3
            // and dismisses.
            imageView.setImageResource(resourceArray[index]);
            index++;
            return;
        }
        highDialog.dismiss();
    }

    /**
     * Shows the entry at index - 1, the slot of the image now on screen, so the picture is swapped
     * without moving the position; it needs initView to have created imageView.
     */
    public static void setImageResouce(int[] id) {

        resourceArray = id;
        imageView.setImageResource(resourceArray[index - 1]);
    }

    /**
     * Returns 0 before any array has been stored.
     */
    public static int getResourceArrayLength() {
        return resourceArray == null ? 0 : resourceArray.length;
    }

    public void showGuide() {
        highDialog.show();
    }

    public void dismiss() {
        highDialog.dismiss();
    }
}
