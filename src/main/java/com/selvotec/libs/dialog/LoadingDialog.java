/*
 * Shows one shared loading dialog with an animated GIF and an optional message. The singleton
 * keeps a single fragment that every show call reuses. Each call overwrites the message and cancel
 * listener, and shows the fragment only if it is not already added. dismiss closes the fragment
 * while allowing state loss. The fragment is cancelable only when a cancel listener was passed,
 * and a cancel calls that listener and then clears it.
 */
package com.selvotec.libs.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.libs.utils.Str;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog
{

    /**
     * Created on the first show and then kept by the singleton, so the same fragment serves every
     * activity.
     */
    private LoadingDialogFragment mDialogFragment;

    private LoadingDialog()
    {
    }

    private static final class Inner
    {
        private static final LoadingDialog instance = new LoadingDialog();
    }

    public static LoadingDialog getInstance()
    {
        return Inner.instance;
    }

    public void show(FragmentActivity activity)
    {
        show(activity, null, null);
    }

    public void show(FragmentActivity activity, OnDialogCancelListener listener)
    {
        show(activity, null, listener);
    }

    public void show(FragmentActivity activity, String strMessage)
    {
        show(activity, strMessage, null);
    }

    public void show(FragmentActivity activity, String strMessage, OnDialogCancelListener listener)
    {
        if (mDialogFragment == null)
        {
            mDialogFragment = new LoadingDialogFragment();
        }
        mDialogFragment.mStrMessage = strMessage; //强制修改文案
        mDialogFragment.mCancelListener = listener; //强制修改listener
        // When the fragment is already added, the new message is stored but the shown view is not
        // rebuilt, so its text stays until the dialog is shown again after a dismiss.
        if (!mDialogFragment.isAdded())
        {
            mDialogFragment.show(activity.getSupportFragmentManager(), "loading");
        }
    }

    public void dismiss()
    {
        if (mDialogFragment != null)
        {
            // Allows state loss so it can be called after the activity saved its state; it does
            // nothing before the first show.
            mDialogFragment.dismissAllowingStateLoss();
        }
    }

    public static class LoadingDialogFragment extends DialogFragment
    {

        private OnDialogCancelListener mCancelListener = null;
        private String mStrMessage = null;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            Dialog dialog = getDialog();
            dialog.requestWindowFeature(Window.FEATURE_PROGRESS);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null)
            {
                dialog.getWindow().setBackgroundDrawableResource(R.color.color_00000000);
            }
            View root = inflater.inflate(R.layout.libs_dialog_loading, container, false);

            TextView tvMsg = (TextView) root.findViewById(R.id.tv_dialog_message);
            if (Str.isEmpty(mStrMessage))
            {
                tvMsg.setVisibility(View.GONE);
            } else
            {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(mStrMessage);
            }

            GifImageView gifImageView = (GifImageView) root.findViewById(R.id.giv_loading);
            try
            {
                // The GIF is read from the app's assets each time the view is created; if reading
                // throws, the error is only printed and no animation is set.
                Drawable drawable = new GifDrawable(getResources().getAssets(), "icon_niudefu_loading.gif");
                if (gifImageView != null)
                {
                    gifImageView.setBackground(drawable);
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            // Passing a listener lets the back key cancel; without one the dialog closes only
            // through dismiss.
            if (mCancelListener == null)
            {
                setCancelable(false);
            } else
            {
                setCancelable(true);
            }

            return root;
        }

        /**
         * Stores the message for the next view creation; a dialog already visible keeps its old
         * text.
         */
        public void setMessage(@Nullable String strMessage)
        {
            mStrMessage = strMessage;
        }

        @Override
        public void onCancel(DialogInterface dialog)
        {
            super.onCancel(dialog);
            if (mCancelListener != null)
            {
                mCancelListener.onCanceled();
            }

            // Cleared after use, so each listener runs at most once until show supplies one again.
            mCancelListener = null;
        }
    }
}
