/*
 * Shows a commit notice in a dialog built by the nested Builder. create inflates the
 * dicom_commit_notice layout, wires its close view to cancel the dialog, and attaches the layout
 * at wrap-content size under the FloatNormalDialogStyle theme. The dialog comes back unshown, so
 * callers must call show themselves.
 */
package com.selvotec.android.medicalimage.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交提示dialog
 */
public class CommitNoticeDialog extends Dialog {
    public CommitNoticeDialog(Context context) {
        super(context);
    }

    public CommitNoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CommitNoticeDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        private Context context;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog and a new layout; the Builder keeps only the context,
         * which must be able to supply the layout inflater service.
         */
        public CommitNoticeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CommitNoticeDialog dialog = new CommitNoticeDialog(context,
                    R.style.FloatNormalDialogStyle);
            // Inflated without a parent, so the root's own layout params are dropped; the size
            // comes from the params passed to addContentView below.
            View layout = inflater.inflate(R.layout.dicom_commit_notice, null);
            layout.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view goes into a list, which is handed with this listener's
                    // class and method signature to MobileDispatcher.monitorListener before the
                    // dialog closes.
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/medicalimage/view/CommitNoticeDialog$Builder$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // cancel, unlike dismiss, also fires any cancel listener set on the dialog.
                    dialog.cancel();
                }
            });
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
