/*
 * A Dialog whose show and dismiss calls pass through the shared DialogTask list, which keeps that
 * list in step with what is on screen. The public show variants set the window width, register
 * with DialogTask and attach the stored dismiss listener. DialogTask in turn calls show(true) and
 * dismiss(true), which reach the real Dialog methods. When it is created from an
 * AbsPreBaseActivity, the dialog also dismisses itself when that activity calls onDes.
 */
package com.selvotec.android.prehospital.base.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class BaseDialog extends Dialog {

    Window window = null;
    DialogTask mDialogUtils;
    MyOnDismissListener myOnDismissListener;
    private Context mContext;
    private boolean isPauseClose = true;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        init(android.R.style.Animation_Translucent);
    }

    public BaseDialog(Context context, int animOverlayStyleId) {
        super(context, R.style.BaseDialog);
        this.mContext = context;
        init(animOverlayStyleId);

    }

    /**
     * Shared by both constructors: sets the window animation style and installs a no-op dismiss
     * listener, so the show methods always have a listener to attach.
     */
    private void init(int animOverlayStyleId) {
        mDialogUtils = DialogTask.getInstance();
        myOnDismissListener = new MyOnDismissListener() {

                @Override
                public void onDismiss() {
                }
            };
        if (mContext instanceof AbsPreBaseActivity) {
            ((AbsPreBaseActivity) mContext)
                    .addOnDesListener(new AbsPreBaseActivity.OnDesListener() {
                            @Override
                            protected void onDes() {
                                BaseDialog.this.dismiss();
                            }

                            @Override
                            protected void onSave() {
                            }
                        });
        }
        window = getWindow();
        window.setWindowAnimations(animOverlayStyleId);
    }

    public void setPauseClose(boolean is) {
        isPauseClose = is;
    }

    public void show() {
        // Any exception while measuring or showing is swallowed here, and the dialog then stays
        // hidden; showAllFill() has no such guard.
        try {
            Display d = HelperFactory.getInstance().getTopActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
            android.view.WindowManager.LayoutParams lp = window.getAttributes(); //获取对话框当前的参数值
            // Integer division runs first. With a 1080 px screen, 1080 / 7 = 154 and 154 * 6 =
            // 924, slightly less than an exact six-sevenths.
            lp.width = (d.getWidth() / 7 * 6); //宽度为屏幕宽度的6/7
            getWindow().setAttributes(lp);
            mDialogUtils.show(this);
            // The stored listener is attached only at show time, so a listener set through
            // setOnDismissListener after showing takes effect on the next show.
            super.setOnDismissListener(myOnDismissListener);
        } catch (Exception e) {

        }
    }

    public void showAllFill() {
        Display d = HelperFactory.getInstance().getTopActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        android.view.WindowManager.LayoutParams lp = window.getAttributes(); //获取对话框当前的参数值
        lp.width = (d.getWidth()); //宽度为屏幕宽度
        getWindow().setAttributes(lp);
        mDialogUtils.show(this);
        super.setOnDismissListener(myOnDismissListener);
    }

    public void showAllFill(int width, int height) {
        android.view.WindowManager.LayoutParams lp = window.getAttributes(); //获取对话框当前的参数值
        lp.width = width; //宽高为传入的值
        lp.height = height;
        getWindow().setAttributes(lp);
        mDialogUtils.show(this);
        super.setOnDismissListener(myOnDismissListener);
    }

    /**
     * Only stores the listener, cast to MyOnDismissListener, for the show methods to attach later.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.myOnDismissListener = (MyOnDismissListener) listener;
    }

    /**
     * Called by DialogTask with true to reach the plain Dialog method; with false it does nothing.
     */
    public void show(boolean isfromUtils) {
        if (isfromUtils) {
            super.show();
        }
    }

    public void dismiss(boolean isfromUtils) {
        if (isfromUtils) {
            try {
                super.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Goes through DialogTask.close, which removes this dialog from the list and then calls
     * dismiss(true).
     */
    public void dismiss() {
        try {
            mDialogUtils.close(this);
        } catch (Exception e) {

        }
    }

    /**
     * Adapter that drops the DialogInterface argument, so subclasses implement a no-argument
     * onDismiss().
     */
    public static abstract class MyOnDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            onDismiss();
        }

        public abstract void onDismiss();
    }
}
