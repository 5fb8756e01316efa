/*
 * Shows a dialog that cannot be cancelled, offering reply-later and other-reply choices plus a
 * close icon. onCreate sets the layout and binds the views, then wires each click to report itself
 * to MobileDispatcher, call the registered ChooseListener and dismiss. The memberCount text passed
 * at construction decides whether the other-reply option stays visible. The listener has to be set
 * with setChooseListener before the user clicks for a choice to reach the caller.
 */
package com.selvotec.android.pharma.doctorgroup.other;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class UnReplyDialog extends Dialog {
    @InjectView(R.id.item_reply_later)
    TextView tvReplyLater;
    @InjectView(R.id.not_me_reply)
    TextView tvNotMeReply;
    @InjectView(R.id.item_other_reply)
    TextView tvOtherReply;
    @InjectView(R.id.close)
    ImageView ivClose;
    /**
     * Kept so that isFinishing can be checked before dismissing after a choice.
     */
    private Activity mContext;
    private ChooseListener mChooseListener;
    /**
     * Raw member count text; it is parsed only in dealMemberCount.
     */
    private String memberCount;

    public void setChooseListener(ChooseListener chooseListener) {
        mChooseListener = chooseListener;
    }

    public UnReplyDialog(Activity context, int theme, String memberCount) {
        super(context, theme);
        this.mContext = context;
        this.memberCount = memberCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mul_unreply_show);
        // The back key and touches outside do not close the dialog, so the buttons and the close
        // icon are the only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Must come after setContentView, because the bound views are looked up in the content
        // just set; the listeners below rely on these fields being non-null.
        ButterKnife.inject(this);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click first reports the listener class and method descriptor to the
                // monitoring agent, then does its own work.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/other/UnReplyDialog$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (isShowing())
                    dismiss();
            }
        });
        tvReplyLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/other/UnReplyDialog$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                // The listener is called before dismissing; with no listener set, the click still
                // closes the dialog.
                if (mChooseListener != null)
                    mChooseListener.replyLater();
                // Unlike the close icon, the choice buttons skip dismiss when the host activity is
                // finishing.
                if(isShowing() && !mContext.isFinishing())
                    dismiss();
            }
        });
        tvNotMeReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/other/UnReplyDialog$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (mChooseListener != null)
                    mChooseListener.otherReply();
                if(isShowing() && !mContext.isFinishing())
                    dismiss();
            }
        });
        tvOtherReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/other/UnReplyDialog$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                // This option calls otherReply.
                if (mChooseListener != null)
                    mChooseListener.otherReply();
                if(isShowing() && !mContext.isFinishing())
                    dismiss();
            }
        });

        // Runs last, so tvOtherReply is already bound when it may be hidden.
        dealMemberCount(memberCount);
    }

    /**
     * Hides the other-reply option unless memberCount parses to 2 or more. null or "" hides it,
     * "abc" hides it through the caught exception, "1" hides it and "3" leaves it visible. The
     * method never makes the option visible again, and tvOtherReply is null before onCreate, so it
     * may only be called after the dialog is created.
     */
    public void dealMemberCount(String memberCount) {
        if (!TextUtils.isEmpty(memberCount)) {
            try {
                int count = Integer.parseInt(memberCount);
                if (count < 2) {
                    hideOtherReply();
                }
            } catch (NumberFormatException e) {
                hideOtherReply();
            }
        } else {
            hideOtherReply();
        }
    }

    private void hideOtherReply() {
        tvOtherReply.setVisibility(View.GONE);
    }

    /**
     * Callback for the chosen option; apart from dismissing, the dialog does nothing else on a
     * choice.
     */
    public interface ChooseListener {
        void otherReply();

        void replyLater();
    }
}
