/*
 * Wraps a plain Dialog showing the call-patient notice layout, which neither the back key nor a
 * touch outside can close. builder must run first: it creates the dialog, inflates the layout and
 * keeps the close view, and setCloseButton, show and dismiss all depend on what it stored. After
 * reporting the click, the close view runs only the caller's listener, so the caller decides
 * whether to dismiss.
 */
package com.selvotec.android.biz.telconsult.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CallPatientNoticeV1Dialog {

    private Context context;
    private View close;

    public CallPatientNoticeV1Dialog(Context context) {
        this.context = context;
    }
    Dialog dialog;

    /**
     * Returns this so setCloseButton and show can be chained right after it.
     */
    public CallPatientNoticeV1Dialog builder() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new Dialog(context, R.style.FloatNormalDialogStyle);

        View layout = inflater.inflate(R.layout.biz_dialog_call_patient_notice,
                null);
        close = layout.findViewById(R.id.iv_close);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With both flags off, the dialog closes only through dismiss, including any dismiss the
        // close listener performs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public CallPatientNoticeV1Dialog setCloseButton(final View.OnClickListener listener) {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/telconsult/widget/CallPatientNoticeV1Dialog$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The dialog is not closed here; the passed listener must call dismiss itself if
                // the dialog should go away.
                listener.onClick(v);
            }
        });
        return this;
    }

    public void show(){
        dialog.show();
    }
    public boolean isShowing(){
        // Returns false when builder has not run yet, because dialog is still null.
        return dialog != null && dialog.isShowing();
    }
    public void dismiss(){
        dialog.dismiss();
    }
}
