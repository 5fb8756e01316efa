/*
 * Shows a dialog fragment about first use of voice input, built from a layout under a dialog
 * style. The caller creates it through newInstance with an arguments bundle. onCreateDialog reads
 * an optional "rightTag" string from that bundle and stores it on the tv_right view. onStart and
 * onStop report the fragment's visibility to an application-state monitor.
 */
package com.android.comm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 首次使用语音的提示框
 */
@NBSInstrumented
public class SelvotecDialogFirstUseVoice extends DialogFragment  implements TraceFieldInterface {
    public static SelvotecDialogFirstUseVoice newInstance(Bundle bundle) {
        SelvotecDialogFirstUseVoice f = new SelvotecDialogFirstUseVoice();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 取得传入的参数
        Bundle bundle = getArguments();
        // With no arguments bundle, no dialog is built, so a fragment created without newInstance
        // gets null here.
        if (bundle == null) {
            return null;
        }

        // 背景
        Dialog dialog = new Dialog(getActivity(),
                R.style.health_confirm_dialog);
        // 布局
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.new_dialog_voice_notice, null);

        // tag
        String rightTag = bundle.getString("rightTag");

        // The tag is set only when the key is present; otherwise tv_right keeps whatever tag the
        // layout gave it.
        if (rightTag != null) {
            view.findViewById(R.id.tv_right).setTag(rightTag);
        }

        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
    }
}
