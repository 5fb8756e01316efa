/*
 * Dialog anchored at the bottom, with a close icon and a button that stops telephone visits. The
 * stop button reports ITelVisitSettingListener.STOP_TEL_VISIT to the listener given at
 * construction. The close icon cancels the dialog, and so does a touch outside it.
 */
package com.selvotec.android.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 停止电话问诊
 */
public class StopTelVisitDialog extends Dialog implements View.OnClickListener {
    private ITelVisitSettingListener mListener;


    /**
     * The listener is checked at run time as well, because onClick calls it without a null check.
     */
    public StopTelVisitDialog(Context context, @NonNull ITelVisitSettingListener listener) {
        super(context, R.style.FloatAnimateDialogStyle);
        if(listener == null){
            throw new NullPointerException("ITelVisitSettingListener cannot be Null!");
        }
        this.mListener = listener;
        initView();
    }


    private void initView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_stop_tel_visit, null);
        // A minimum width far larger than any screen makes the content stretch to the full width
        // the window allows.
        layout.setMinimumWidth(10000);
        ImageView ivClose = ButterKnife.findById(layout, R.id.iv_close_dialog);
        Button btnStopVisit = ButterKnife.findById(layout, R.id.btn_stop_visit);
        ivClose.setOnClickListener(this);
        btnStopVisit.setOnClickListener(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.AnimationDialog;
        // Applying the edited attributes moves the window to the bottom and sets the dialog
        // animation style.
        this.onWindowAttributesChanged(params);
        this.setCanceledOnTouchOutside(true);

        this.setContentView(layout);
    }


    @Override
    public void onClick(View v) {
        // The clicked view is handed to the monitoring dispatcher before the click itself is
        // handled.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/widget/StopTelVisitDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                this.cancel();
                break;
            case R.id.btn_stop_visit:
                // The analytics event is sent only when Config.RELEASE is set.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getContext(), "UmengeventTeloffEnter");
                }
                // This branch does not dismiss the dialog itself.
                mListener.onTelVisitStateChanged(ITelVisitSettingListener.STOP_TEL_VISIT);
                break;
            default:
                break;
        }
    }
}
