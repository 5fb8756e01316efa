/*
 * Screen where a doctor picks a refund reason and writes a detailed explanation for one flow, then
 * submits it. On start, init wires up the views and requests the reason list. initData turns the
 * response into one checkbox row per reason. Row taps record the chosen reason's refundType and
 * isSubmit and decide whether commit is enabled. Commit runs submitCount, which validates the text
 * and posts it with flowId and refundType. On success a one-button dialog appears, and confirming
 * it returns RESULT_OK to the caller. A single wait dialog in mDialog is shown and closed around
 * each request.
 */
package com.selvotec.android.flow.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.entity.ReasonEntity;
import com.selvotec.android.posttreatment.flow.entity.SubmitDoctorFlowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款原因
 */

public class RefundReasonV2Activity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Filled by RefundReasonV2Activity$$ViewInjector.inject when init calls
     * ButterKnife.inject(this).
     */
    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_settings)
    ImageView ivSettings;
    @InjectView(R.id.ll_reimburse)
    LinearLayout ll_reimburse;
    @InjectView(R.id.et_reimburse)
    EditText et_reimburse;
    @InjectView(R.id.rl_edit_submitchange)
    RelativeLayout rl_edit_submitchange;
    @InjectView(R.id.btn_commit)
    Button btn_commit;

    /**
     * One checkbox per reason row, in refundList order, so a list index equals a reason's
     * position; checkPosition depends on this.
     */
    public ArrayList<CheckBox> arrayList = new ArrayList<CheckBox>();
    public String flowId;
    public String content = "";
    /**
     * refundType and isSubmit are copied from the reason the user last tapped and stay empty
     * strings until a reason is picked; refundType is sent as complainType.
     */
    public String refundType = "";
    public String isSubmit="";
    /**
     * Gates the commit button; both the text watcher and the reason-row handlers set it, and the
     * button background is switched to match.
     */
    public boolean btn_flag = false;
    /**
     * The success dialog; onClick only acts on btn_ok while this dialog is non-null and showing.
     */
    private Dialog mDetailDialog;
    private Dialog mDialog;

    /**
     * Started for a result: the caller gets RESULT_OK only after the user confirms the success
     * dialog, and flowId is later sent as baseFlowId.
     */
    public static void startActivity(Activity context, String flowId, int requestCode) {
        Intent intent = new Intent(context, RefundReasonV2Activity.class);
        intent.putExtra("flowId", flowId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_reimburse_reason;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        tvTitle.setText("退款原因");
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        ivSettings.setVisibility(View.GONE);
        btn_commit.setOnClickListener(this);
        // Empty when there is no intent, but null if the intent lacks the extra.
        flowId = getIntent() == null ? "" : getIntent().getStringExtra("flowId");
        et_reimburse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Whitespace-only input counts as empty; this runs on every edit, regardless of
                // which reason is selected.
                if ("".equals(charSequence.toString().trim())) {
                    btn_flag = false;
                    btn_commit.setBackgroundResource(R.drawable.a_shape_btn);
                } else {
                    btn_flag = true;
                    btn_commit.setBackgroundResource(R.drawable.a_shape_btn_blue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Called after the views are bound, because initData adds its rows to ll_reimburse.
        getTelOrderCount();
    }

    @Override
    public void onClick(View v) {
        // The view and the descriptor strings go only to the monitoring dispatcher; they do not
        // affect the switch below.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/haodf/android/flow/business/RefundReasonV2Activity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.btn_commit:
                // Because of short-circuiting, isFastClick is only evaluated while btn_flag is
                // true. Taps on a disabled button therefore do not reset the 800 ms window, while
                // a second enabled tap within it is ignored.
                if (btn_flag && isFastClick()) {
                    submitCount();
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            // The success dialog is created with this activity as its listener, and this case is
            // the branch that closes it. It dismisses the dialog, returns RESULT_OK and finishes.
            case R.id.btn_ok:
                if (mDetailDialog != null && mDetailDialog.isShowing()) {
                    mDetailDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * 防止连续点击
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 800;

    /**
     * Returns true only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call,
     * and records every call. For example, calls at 1000 and 1500 give false for the second (500 <
     * 800), and a call at 2200 is also false (700 since 1500). A call at 2300 instead of 2200
     * would give true (800 since 1500).
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    //选中
    public void checkPosition(int position) {
        // Checks exactly the box at position and clears all others. With three boxes and position
        // 1, only index 1 ends up checked; a position outside the list clears all of them.
        for (int i = 0; i < arrayList.size(); i++) {
            if (position == i) {

                arrayList.get(i).setChecked(true);

            } else {

                arrayList.get(i).setChecked(false);

            }
        }
    }

    public void initData(final ReasonEntity entity) {
        for (int i = 0; i < entity.getContent().refundList.size(); i++) {
            // Each reason gets its own inflated row, and both the row's checkbox and the row
            // itself get the same selection logic, so tapping either selects that reason.
            View view = View.inflate(this, R.layout.item_refund_reason, null);
            final CheckBox checkbox = (CheckBox) view.findViewById(R.id.choose_icon);
            arrayList.add(checkbox);
            // A final copy of i, so each listener reads its own reason rather than the loop's last
            // value.
            final int position = i;
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/business/RefundReasonV2Activity$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // The last reason in the list needs non-empty explanation text before commit
                    // is enabled; every other reason enables commit at once.
                    if (position == entity.getContent().refundList.size() - 1) {
                        if ("".equals(et_reimburse.getText().toString().trim())) {
                            btn_flag = false;
                            btn_commit.setBackgroundResource(R.drawable.a_shape_btn);
                        } else {
                            btn_flag = true;
                            btn_commit.setBackgroundResource(R.drawable.a_shape_btn_blue);
                        }
                    } else {
                        btn_flag = true;
                        btn_commit.setBackgroundResource(R.drawable.a_shape_btn_blue);
                    }
                    checkPosition(position);
                    // The explanation editor becomes visible as soon as any reason is chosen.
                    rl_edit_submitchange.setVisibility(View.VISIBLE);
                    refundType = entity.getContent().refundList.get(position).refundType;
                    isSubmit =entity.getContent().refundList.get(position).isSubmit;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/business/RefundReasonV2Activity$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (position == entity.getContent().refundList.size() - 1) {
                        if ("".equals(et_reimburse.getText().toString().trim())) {
                            btn_flag = false;
                            btn_commit.setBackgroundResource(R.drawable.a_shape_btn);
                        } else {
                            btn_flag = true;
                            btn_commit.setBackgroundResource(R.drawable.a_shape_btn_blue);
                        }
                    } else {
                        btn_flag = true;
                        btn_commit.setBackgroundResource(R.drawable.a_shape_btn_blue);
                    }
                    checkPosition(position);
                    rl_edit_submitchange.setVisibility(View.VISIBLE);
                    refundType = entity.getContent().refundList.get(position).refundType;
                    isSubmit =entity.getContent().refundList.get(position).isSubmit;
                }
            });
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText(entity.getContent().refundList.get(i).content);
            ll_reimburse.addView(view);
        }
    }

    //请求
    public void getTelOrderCount() {
        // The wait dialog is shown before the request, and both callbacks close it before acting
        // on the result.
        showProgress();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_getRefundList");
        builder.clazz(ReasonEntity.class);
        builder.request(new RequestCallbackV2<ReasonEntity>() {
            @Override
            public void onSuccess(long id, BaseRequest request, ReasonEntity entity) {
                closeProgress();
                initData(entity);
            }

            @Override
            public void onFailed(long id, BaseRequest request, ReasonEntity entity) {
                closeProgress();
                ToastUtil.longShow(entity.msg);
            }
        });
    }

    //提交
    public void submitCount() {
        showProgress();
        // Trimmed, so only the visible text is validated and sent.
        content = et_reimburse.getText().toString().trim();
        // When the chosen reason's isSubmit is "1", an empty explanation is allowed; any other
        // value, including the initial empty string, requires text.
        if(!"1".equals(isSubmit)){
          if("".equals(content)){
              ToastUtil.longShow("退款的具体原因不能为空");
              // showProgress already ran above, so the early return must close the wait dialog
              // itself.
              closeProgress();
              return;
          }
        }

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_submitDoctorRefund");
        builder.put("baseFlowId", flowId);
        builder.put("content", content);
        builder.put("complainType", refundType);
        builder.clazz(SubmitDoctorFlowEntity.class);
        builder.request(new RequestCallbackV2<SubmitDoctorFlowEntity>() {
            @Override
            public void onSuccess(long id, BaseRequest request, SubmitDoctorFlowEntity entity) {
                closeProgress();
                // The server's textDesc becomes the body of the success dialog.
                Dialog(entity.getContent().textDesc);
            }

            @Override
            public void onFailed(long id, BaseRequest request, SubmitDoctorFlowEntity entity) {
                closeProgress();
                ToastUtil.longShow(entity.msg);
            }
        });
    }

    /**
     * Builds a one-button dialog and passes this activity as its listener, so the tap is handled
     * in onClick.
     */
    public void Dialog(String msg) {
        mDetailDialog = DialogUtils.get1BtnDialog(this, "退款申请提交成功", msg, "我知道了", this);
        mDetailDialog.show();
    }

    /**
     * Success dialog that cannot be dismissed by an outside touch or the back key; its button
     * returns RESULT_OK and finishes directly, without going through onClick.
     */
    public void Dialog1(String msg) {
        GeneralDialog dialog = new GeneralDialog(this);
        dialog.builder()
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/business/RefundReasonV2Activity$6",
                                "onClick", "onClick(Landroid/view/View;)V");
                        setResult(RESULT_OK);
                        finish();
                    }
                }).setTitle("退款申请提交成功").setMsg(msg).setCancelableOnTouchOutside(false).setCancelable(false).show();
    }

    protected void closeProgress() {
        // isDestroyed exists only from API 17, hence the SDK check; nothing is dismissed once the
        // activity is finishing or gone.
        if (isFinishing() || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            // Cleared so that a later closeProgress call does nothing and showProgress starts
            // fresh.
            mDialog = null;
        }
    }

    public void showProgress() {
        // Any dialog still showing is dismissed before mDialog is replaced, so no earlier wait
        // dialog stays on screen without a reference.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = DialogUtils.getWaitDialog(this);
        mDialog.show();
    }
}
