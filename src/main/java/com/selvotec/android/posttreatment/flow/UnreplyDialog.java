/*
 * Shows a non-cancelable dialog offering three reply choices and a close button, and reports the
 * chosen item through UnreplayDialogCallback. show builds the dialog and injects its views on the
 * first call only, then stores the latest callback and displays the dialog. Each item handler
 * notifies the callback and then dismisses, while close only dismisses.
 */
package com.selvotec.android.posttreatment.flow;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;

/**
 * 未回复的显示项
 */
public class UnreplyDialog {
    @InjectView(R.id.item_donot_want_reply)
    TextView mItemDontWant;
    @InjectView(R.id.item_donot_need_reply)
    TextView mItemDontNeed;
    @InjectView(R.id.item_reply_later)
    TextView mItemReplyLater;
    @InjectView(R.id.close)
    ImageView mClose;

    /**
     * Replaced on every show call, so taps report to the callback given last; a null callback just
     * skips the notification.
     */
    private UnreplayDialogCallback mCallback = null;

    private Dialog mDialog = null;

    public void show(Activity activity, UnreplayDialogCallback callback){
        // Built once and reused, so the activity passed on the first call stays the dialog's
        // context for later shows.
        if(mDialog == null){
            mDialog = new Dialog(activity, R.style.BaseDialog);
            View view = View.inflate(activity, R.layout.dialog_show_unreply_items, null);
            ButterKnife.inject(this, view);
            mDialog.setContentView(view);
            mDialog.setCancelable(false);
        }
        mCallback = callback;
        mDialog.show();
    }

    @OnClick(R.id.item_donot_want_reply)
    public void onItemDontWantReply(){
        if(mCallback != null){
            mCallback.onDontWantReply();
        }
        dismiss();
    }

    @OnClick(R.id.item_donot_need_reply)
    public void onItemDontNeedReply(){
        if(mCallback != null){
            mCallback.onDontNeedReply();
        }
        dismiss();
    }

    @OnClick(R.id.item_reply_later)
    public void onItemReplyLater(){
        if(mCallback != null){
            mCallback.onReplyLater();
        }
        dismiss();
    }

    @OnClick(R.id.close)
    public void onClose(View view){
        dismiss();
    }

    public interface UnreplayDialogCallback{
        void onDontWantReply();
        void onDontNeedReply();
        void onReplyLater();
    }

    /**
     * Does nothing if show was never called.
     */
    public void dismiss(){
        if(mDialog != null){
            mDialog.dismiss();
        }
    }

}
