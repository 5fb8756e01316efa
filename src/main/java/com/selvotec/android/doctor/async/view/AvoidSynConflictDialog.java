/*
 * Shows a modal notice that a sync is under way when a database error carries the synConflict
 * marker, and keeps its progress text current while open. showAvoidSynConflictDialog is the entry
 * point: it checks the error message and shows a new fragment on the top activity. The fragment
 * registers on the EventBus in onCreate and unregisters in onDestroy, so onEvent receives
 * SynStateEvent posts only in that span. The OK button just dismisses it.
 */
package com.selvotec.android.doctor.async.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynState;
import com.selvotec.android.doctor.async.SynStateEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AvoidSynConflictDialog extends DialogFragment implements View.OnClickListener {

    public static final String SYN_CONFLICT = "synConflict"; // 同步冲突标识

    private Button button;
    private TextView titleText;
    private Dialog mDialog;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Uses the top activity from HelperFactory, not the fragment's own host, both for
        // inflating and as the dialog's context.
        mContext = HelperFactory.getInstance().getTopActivity();
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.avoid_syn_conflict_dialog, null);

        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        button = (Button) contentView.findViewById(R.id.btn_ok);

        // Seeds the text from the shared SynState before any event arrives; the int cast drops any
        // fraction.
        int progess = (int) SynState.getInstance().getProgress();
        titleText.setText("有数据正同步，进度" + progess + "%");

        button.setOnClickListener(this);
        mDialog = new Dialog(mContext, R.style.FloadNormalDialogStyle);
        // Touches outside the dialog are ignored, leaving the OK button as the on-screen way to
        // close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(contentView);

        return mDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/async/view/AvoidSynConflictDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.btn_ok:
                dismiss();
                break;
        }
    }

    public void onEvent(SynStateEvent event) {
        // titleText stays null until onCreateDialog runs, so events that arrive earlier are
        // ignored.
        if (titleText != null) {
            // Once SynState reports no running sync, the text is set to 100% rather than to the
            // event's progress value.
            if (!SynState.isRuning()) {
                titleText.setText("有数据正同步，进度100%");
            } else {
                titleText.setText("有数据正同步，进度" + event.progress + "%");
            }
        }
    }


    public static boolean showAvoidSynConflictDialog(DbError error) {
        boolean isHandle = false;

        // Any other message returns false and shows nothing, leaving the error to the caller.
        if (SYN_CONFLICT.equals(error.msg)) {
            AvoidSynConflictDialog avoidSynConflictDialog = new AvoidSynConflictDialog();
            // Uses an empty tag; each matching call builds and shows a new dialog instance.
            avoidSynConflictDialog.show(HelperFactory.getInstance().getTopActivity().getSupportFragmentManager(), "");
            isHandle = true;
        }

        return isHandle;
    }
}
