/*
 * Builds a floating notice dialog from a fixed layout in which only the close icon is wired up.
 * The Builder is bound to a TelOrderNewActivity, which serves as both the inflater's source and
 * the dialog's context. create inflates the layout, attaches it sized to its own content and
 * returns the dialog without showing it. Tapping the close icon reports the click to
 * MobileDispatcher and then cancels the dialog.
 */
package com.selvotec.android.biz.telconsult.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.telconsult.TelOrderNewActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 给患者打电话的对话框
 */
public class CallPatientNoticeDialog extends Dialog {

    public CallPatientNoticeDialog(Context context) {
        super(context);
    }

    public CallPatientNoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CallPatientNoticeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private TelOrderNewActivity context;

        /**
         * 设置上下文
         */
        public Builder(TelOrderNewActivity context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog and new views. The Builder keeps nothing between calls
         * except the activity.
         */
        public CallPatientNoticeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CallPatientNoticeDialog dialog = new CallPatientNoticeDialog(
                    context, R.style.FloatNormalDialogStyle);


            View layout = inflater.inflate(R.layout.biz_dialog_call_patient_notice,
                    null);
            View close = layout.findViewById(R.id.iv_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/telconsult/widget/CallPatientNoticeDialog$Builder$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    dialog.cancel();
                }
            });
            // WRAP_CONTENT in both directions attaches the layout at its own measured size rather
            // than stretching it to the window.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }

}
