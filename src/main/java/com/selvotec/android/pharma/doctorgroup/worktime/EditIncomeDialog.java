/*
 * Shows a dialog where the user types how much of this month's income to give one team member, and
 * submits that amount to the server. The amount still left to allocate sets the upper limit.
 * Callers must pass the data through initView before the dialog is first shown, because onCreate
 * builds the title and the remaining-amount tip from those fields. A confirm click calls
 * calCulateAllocate, which parses and checks the input and sends the change request. On a success
 * flag it reports the member id and amount to the AllocateMoneyListener and closes; while a
 * request is pending, isCalculate blocks repeat submits and closing.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.consultationonline.util.InputMethodUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.worktime.entity.AllocateMoneyEntity;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 团队工时 更改医生收益
 * <p>
 */

public class EditIncomeDialog extends Dialog {

    private Context mContext;
    private TextView tvTitle;
    private TextView tvMoneyTip;
    private EditText etChooseMoney;
    private TextView tvClose;
    private TextView tvConfirm;

    /**
     * Set from the confirm click until the request finishes or the input is rejected. Both buttons
     * check it, so a second tap cannot send a duplicate request or close the dialog mid-request.
     */
    private boolean isCalculate = false; //是否在分配金额
    private String memberName;
    private String memberIncomeId;
    /**
     * Upper bound for the entered amount. It is also shown in the tip, formatted with two
     * decimals.
     */
    private float allocateMoney; //本月可分配金额
    private String teamBillId; //团队账单ID（收益工时页面）
    private String roleType; //角色分类-医生

    private AllocateMoneyListener listener;

    public EditIncomeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public EditIncomeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public void setListener(AllocateMoneyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_income);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvMoneyTip = (TextView) findViewById(R.id.tv_money_tip);
        etChooseMoney = (EditText) findViewById(R.id.et_choose_money);
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // Confirm starts in the disabled look because the field starts empty; the text watcher
        // below switches it on and off.
        tvConfirm.setTextColor(Color.parseColor("#afafaf"));
        tvConfirm.setClickable(false);

        // The pattern "0.00" prints two decimals, so an allocateMoney of 120.5 shows as 120.50 in
        // the tip.
        DecimalFormat df = new DecimalFormat("0.00");

        tvTitle.setText("给" + memberName + "医生分配本月收益。");
        tvMoneyTip.setText("还剩" + df.format(allocateMoney) + "元可分配");

        mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to MobileDispatcher, with the view and the handler's
                // descriptor, before the dialog's own handling.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/worktime/EditIncomeDialog$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                InputMethodUtils.hideKeyboard(etChooseMoney);
                // Close is ignored while a submit is pending, so the dialog stays open until the
                // request's result arrives.
                if (isShowing() && !isCalculate) {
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
                        "com/selvotec/android/pharma/doctorgroup/worktime/EditIncomeDialog$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Cancelability is turned off together with isCalculate, so the back key cannot
                // close the dialog. A callback or a validation failure turns both back.
                if (!isCalculate) {
                    InputMethodUtils.hideKeyboard(etChooseMoney);
                    setCancelable(false);
                    isCalculate = true;
                    calCulateAllocate();
                }
            }
        });

        etChooseMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Only emptiness is checked here; calCulateAllocate decides whether the text is a
                // valid amount.
                if (TextUtils.isEmpty(content)) {
                    tvConfirm.setTextColor(Color.parseColor("#afafaf"));
                    tvConfirm.setClickable(false);
                } else {

                    tvConfirm.setTextColor(Color.parseColor("#48aeff"));
                    tvConfirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Opens the soft keyboard for the amount field as soon as the dialog is built.
        InputMethodUtils.toggleSoftInput(etChooseMoney);
    }

    /**
     * Call this before show. onCreate runs once, so values set after the first show reach the
     * request but no longer change the title or the tip.
     */
    public void initView(String memberName, final String memberIncomeid, float allocateMoney, String teamBillId, String roleType) {
        this.memberName = memberName;
        this.memberIncomeId = memberIncomeid;
        this.allocateMoney = allocateMoney;
        this.teamBillId = teamBillId;
        this.roleType = roleType;
    }


    /**
     * Runs with isCalculate already set by the confirm click. Every rejection below resets that
     * flag and cancelability before returning.
     */
    private void calCulateAllocate() {
        final String chooseMoney = etChooseMoney.getText().toString();
        // Empty input closes the dialog without sending anything. isCalculate stays set, which no
        // longer matters once the dialog is dismissed.
        if (TextUtils.isEmpty(chooseMoney)) {
            InputMethodUtils.hideKeyboard(etChooseMoney);
            if (isShowing()) {
                dismiss();
            }
            return;
        }

        final float choose;
        try {
            choose = Float.parseFloat(chooseMoney);
        } catch (NumberFormatException e) {
            isCalculate = false;
            setCancelable(true);
            ToastUtil.longShow("请输入正确的金额");
            return;
        }
        // With 120.5 left, an input of "150" is rejected here, while "80" goes on to the request.
        if (choose > allocateMoney) {
            isCalculate = false;
            setCancelable(true);
            ToastUtil.longShow("金额超限无法保存。");
            return;
        }
        RequestBuilder builder = new RequestBuilder();
        builder.api("workload_submitPersonBillModify");
        builder.put("roleId", memberIncomeId);
        // The typed string is sent as is, not the parsed float. An input of "80.0" reaches the
        // server as "80.0", while the listener receives 80.0f.
        builder.put("memberAmount", chooseMoney);
        builder.put("teamBillId", teamBillId); //团队账单ID（收益工时页面）
        builder.put("roleType", roleType); //角色分类-医生
        builder.request(new RequestCallbackV3<AllocateMoneyEntity>() {

            @Override
            public Class<AllocateMoneyEntity> getClazz() {
                return AllocateMoneyEntity.class;
            }

            @Override
            public boolean onSuccess(APIRequest request, AllocateMoneyEntity response) {
                // Success needs a non-null content block and a modifySuccess value of "1".
                // Anything else counts as a failed change and re-enables editing.
                if (response.content != null && "1".equals(response.content.modifySuccess)) {
                    if (listener != null) {
                        listener.allocateFinish(memberIncomeId, choose);
                    }
                    InputMethodUtils.hideKeyboard(etChooseMoney);
                    if (isShowing()) {
                        dismiss();
                    }
                } else {
                    ToastUtil.longShow("修改失败");
                    isCalculate = false;
                    setCancelable(true);
                }
                return false;
            }

            // On network or server errors, the dialog shows the returned message and resets the
            // flags for another try.
            @Override
            public boolean onFailed(APIRequest request, int errno, String msg) {
                ToastUtil.longShow(msg);
                isCalculate = false;
                setCancelable(true);
                return false;
            }
        });


    }

    /**
     * Implemented by the host screen to learn which member received which amount, once the server
     * has accepted it.
     */
    interface AllocateMoneyListener {
        void allocateFinish(String memberIncomeId, float chooseMoney);
    }
}
