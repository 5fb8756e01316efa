/*
 * Shows a confirmation dialog for a message that failed to send, letting the user retry or delete
 * it through the owning BaseFlowActivity. The dialog is built with GeneralDialog's builder and
 * cannot be dismissed by touching outside it. Each button reports its click to MobileDispatcher
 * before acting.
 */
package com.selvotec.android.flow.dialog;

import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.entity.TempletEntity;

import java.util.ArrayList;
import java.util.List;

public class ResendDialogUtil {
    /*弹窗*/
    public static void showReSendDialog(final TempletEntity tempMessage, final BaseFlowActivity activity) {
        // Does nothing when there is no activity or when it is finishing.
        if (activity == null || activity.isFinishing())
            return;
        GeneralDialog generalDialog = new GeneralDialog(activity).builder()
                .setMsg("您有一条消息发送失败，是否重新发送?")
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("重新发送", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/ResendDialogUtil$2",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // Hands the same TempletEntity back to the activity to be resent.
                        activity.retryFailMsg(tempMessage);
                    }
                })
                .setNegativeButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/ResendDialogUtil$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // Deletes only when state equals 3. For any other state, the tap does
                        // nothing further here.
                        if (tempMessage.state == 3) {
                            activity.deleteMsg(tempMessage);
                        }
                    }
                });
        generalDialog.show();
    }
}
