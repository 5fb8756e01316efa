/*
 * Asks the user to confirm the team's income allocation, then submits the team bill id set through
 * setData to the server. While the request runs, the isConfirm flag and setCancelable(false) keep
 * the dialog open and make it ignore further clicks. A success flag in the response calls
 * EndConfirmListener.confirmSuccess and dismisses the dialog. A failed flag or a request failure
 * shows a toast and clears both flags, so the user can retry.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.AllocateMoneyEntity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 确认团队分配
 * <p/>
 */

public class EndConfirmDialog extends Dialog {
    private Context mContext;
    private TextView tvTitle;
    private TextView tvClose;
    private TextView tvConfirm;

    /**
     * Set while the confirm request is in flight; both the close and the confirm handler check it.
     */
    private boolean isConfirm = false;
    private EndConfirmListener listener;
    private String teamBillId; //团队账单ID（收益工时页面）

    public EndConfirmDialog(Context context) {
        super(context);
        mContext = context;
    }

    public EndConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public void setListener(EndConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_worktime_end_confirm);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvClose = (TextView) findViewById(R.id.tv_close);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/EndConfirmDialog$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Close does nothing during a pending request, so the dialog stays open until the
                // result arrives.
                if (isShowing() && !isConfirm) {
                    dismiss();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/EndConfirmDialog$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Guards against a double tap sending the same confirmation twice.
                if (!isConfirm) {
                    setCancelable(false);
                    isConfirm = true;
                    confirm();
                }
            }
        });
    }

    /**
     * Must be called before the user confirms, because confirm reads teamBillId when it builds the
     * request.
     */
    public void setData(String teamBillId) {
        this.teamBillId = teamBillId;
    }

    private void confirm() {
        RequestBuilder builder = new RequestBuilder();
        builder.api("workload_submitTeamBillModify");
        builder.put("teamBillId", teamBillId);

        builder.request(new RequestCallbackV3<AllocateMoneyEntity>() {
            @Override
            public Class<AllocateMoneyEntity> getClazz() {
                return AllocateMoneyEntity.class;
            }

            @Override
            public boolean onSuccess(APIRequest request, AllocateMoneyEntity response) {
                // Same success rule as the income edit: content must be present and modifySuccess
                // must equal "1".
                if (response.content != null && "1".equals(response.content.modifySuccess)) {
                    if (listener != null) {
                        listener.confirmSuccess();
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                } else {
                    // The flags are cleared before the toast, so the confirm button works again
                    // right away.
                    isConfirm = false;
                    setCancelable(true);
                    ToastUtil.longShow("确认失败");
                }
                return false;
            }

            @Override
            public boolean onFailed(APIRequest request, int errno, String msg) {
                isConfirm = false;
                setCancelable(true);
                ToastUtil.longShow(msg);
                return false;
            }
        });
    }

    /**
     * Lets the host screen react once the server has accepted the team confirmation.
     */
    interface EndConfirmListener {
        void confirmSuccess();
    }
}
