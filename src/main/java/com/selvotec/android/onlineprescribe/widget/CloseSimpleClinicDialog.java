/*
 * The constructor builds the whole GeneralDialog once; show and isShowing only delegate to it.
 * Confirming calls closeSimpleClinic, which queues a SetSimpleClinicApi request with false through
 * the shared API helper and acts in its callback. An OK result toasts and finishes the given
 * activity; any other result or an error only toasts. Touches outside the dialog do not dismiss
 * it.
 */
package com.selvotec.android.onlineprescribe.widget;

import android.app.Activity;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.api.SetSimpleClinicApi;
import com.selvotec.android.onlineprescribe.entity.SetSimpleClinicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks before closing the simple clinic (简易门诊); on confirm the clinic is switched off with
 * doctorclinic_setSimpleClinic, and the intro page that offered it closes once that succeeds.
 */
public class CloseSimpleClinicDialog {

    /**
     * The activity finished once the clinic is closed.
     */
    private Activity mActivity;
    private GeneralDialog mDialog;

    public CloseSimpleClinicDialog(Activity activity) {
        this.mActivity = activity;
        mDialog = new GeneralDialog(activity)
                .builder()
                .setTitle("确定关闭简易门诊？")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons first pass the clicked view to
                        // MobileDispatcher.monitorListener; the cancel button does nothing else.
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/widget/CloseSimpleClinicDialog$2",
                                "onClick", "onClick(Landroid/view/View;)V");
                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/onlineprescribe/widget/CloseSimpleClinicDialog$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        closeSimpleClinic();
                    }
                });
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private void closeSimpleClinic() {
        // No request is queued when NetWorkUtil.checkNetWork() returns false.
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SetSimpleClinicApi(false, new AbsAPICallback<SetSimpleClinicEntity>() {
            @Override
            public void onSuccess(SetSimpleClinicEntity entity) {
                // A null entity and a non-OK result both take the failure branch, so the activity
                // only finishes on an OK result.
                if (entity != null && entity.isResultOk()) {
                    ToastUtil.longShow("简易门诊已关闭");
                    // Skips finish when the activity is already finishing, for instance if it was
                    // closed before the reply came.
                    if (!mActivity.isFinishing()) {
                        mActivity.finish();
                    }
                } else {
                    ToastUtil.longShow("关闭失败，请稍后再试");
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Shows the error callback's message as given.
                ToastUtil.longShow(msg);
            }
        }));
    }
}
