/*
 * Lets the user pick one refund reason from a list supplied by the server, type a detail text and
 * submit the refund request. init reads the flow and order extras, wires the views and fetches the
 * reason list. initData then builds one checkbox row per reason, and each row click, like the text
 * watcher, updates btn_flag and the look of the commit button. A commit tap runs submitCount,
 * which checks the text and sends the request; on success it shows a blocking dialog that posts
 * FlowFreshEvent and closes the screen. Each network call sits between showProgress and
 * closeProgress, which share mDialog.
 */
package com.selvotec.android.posttreatment.flow;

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
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.api.ReasonAPI;
import com.selvotec.android.posttreatment.flow.api.submitDoctorRefundAPI;
import com.selvotec.android.posttreatment.flow.entity.ReasonEntity;
import com.selvotec.android.posttreatment.flow.entity.SubmitDoctorFlowEntity;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写退款原因的Activity
 */
public class RefundReasonActivity extends AbsBaseActivity implements View.OnClickListener {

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

    private Dialog mDialog;
    private Dialog mDetailDialog;

    /**
     * Minimum gap in milliseconds between two commit taps that isFastClick accepts.
     */
    private static final int MIN_CLICK_DELAY_TIME = 800;
    /**
     * Static, so the last tap time is shared by every instance of this activity and outlives
     * leaving and reopening it.
     */
    private static long lastClickTime;
    private String morderId;
    private String morderType;
    private String mprice;

    public String flowId;

    /**
     * Filled by initData in list order, so the checkbox at index i belongs to reason i;
     * checkPosition walks this list to keep one box checked.
     */
    public ArrayList<CheckBox> arrayList = new ArrayList<>();//记录每个退款原因的checkBox
    public String content = "";//退款原因详情
    /**
     * Stays empty until a reason row is tapped, and submitCount sends it even then.
     */
    public String refundType = "";//该退款原因的type
    /**
     * submitCount lets the detail text stay blank only when this holds "1".
     */
    public String isSubmit = "";//该退款原因是否需要详情说明

    /**
     * The extra keys must match the ones init reads back; an extra left out arrives there as null.
     */
    public static void startActivity(Activity activity, String flowId, String orderId, String orderType, String price) {
        Intent intent = new Intent(activity, RefundReasonActivity.class);
        intent.putExtra("flowId", flowId);
        intent.putExtra("orderType", orderType);
        intent.putExtra("price", price);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_reimburse_reason;
    }

    @Override
    protected void init() {
        // Must run before any view field is used below, since it fills them from the inflated
        // layout.
        ButterKnife.inject(this);
        tvTitle.setText("退款原因");
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        ivSettings.setVisibility(View.GONE);
        btn_commit.setOnClickListener(this);
        // Each value falls back to an empty string only when there is no intent; a missing extra
        // still yields null.
        flowId = getIntent() == null ? "" : getIntent().getStringExtra("flowId");
        morderId = getIntent() == null ? "" : getIntent().getStringExtra("orderId");
        morderType = getIntent() == null ? "" : getIntent().getStringExtra("orderType");
        mprice = getIntent() == null ? "" : getIntent().getStringExtra("price");
        et_reimburse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-blank text enables the commit button, whether or not a reason is
                // selected. Clearing the text disables it again, even after picking a reason that
                // enabled it without text.
                if ("".equals(s.toString().trim())) {
                    btn_flag = false;
                    btn_commit.setBackgroundResource(R.drawable.a_shape_btn);
                } else {
                    btn_flag = true;
                    btn_commit.setBackgroundResource(R.drawable.a_shape_btn_blue);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Loads the reason list; the rows appear only after the request succeeds.
        getTelOrderCount();
    }


    /**
     * Gate for the commit tap. It is true while the button shows the blue background, and both the
     * text watcher and the reason rows set it.
     */
    public boolean btn_flag = false;

    @Override
    public void onClick(View v) {
        // Reports the click, with the view and this method's descriptor, to the monitoring agent
        // before handling it.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/RefundReasonActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.btn_commit:
                // isFastClick runs only when btn_flag is true, so taps on a disabled button do not
                // move the debounce clock.
                if (btn_flag && isFastClick()) {
                    submitCount();
                }
                break;

            // Reached when the button of the dialog built by Dialog() has this id, since that
            // dialog uses this activity as its listener; the branch closes both the dialog and the
            // screen.
            case R.id.btn_ok:
                if (mDetailDialog != null && mDetailDialog.isShowing()) {
                    mDetailDialog.dismiss();
                    RefundReasonActivity.this.finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Makes the checkboxes act as a single choice: only the box at position ends up checked.
     * Example: with three boxes and position 1 they end as off, on, off; a position outside the
     * list unchecks them all.
     */
    public void checkPosition(int position) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (position == i) {
                arrayList.get(i).setChecked(true);
            } else {
                arrayList.get(i).setChecked(false);
            }
        }
    }

    /**
     * 添加原因
     **/
    public void initData(final ReasonEntity reasonEntity) {
        // One pass per reason in the response; each row is appended to ll_reimburse after whatever
        // it already holds.
        for (int i = 0; i < reasonEntity.getContent().refundList.size(); i++) {
            View view = View.inflate(this, R.layout.item_refund_reason, null);
            final CheckBox checkbox = (CheckBox) view.findViewById(R.id.choose_icon);
            arrayList.add(checkbox);
            // Copied into a final local so the listeners below capture this row's index, not the
            // loop variable.
            final int position = i;

            checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/RefundReasonActivity$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // The last reason in the list enables commit only if detail text is already
                    // present; every other reason enables it at once. Example: with four reasons,
                    // tapping index 3 while the text box is blank leaves btn_flag false, while
                    // tapping index 2 sets it true.
                    if (position == (reasonEntity.getContent().refundList.size() - 1)) {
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
                    // Shows the detail text area once any reason is chosen.
                    rl_edit_submitchange.setVisibility(View.VISIBLE);
                    refundType = reasonEntity.getContent().refundList.get(position).refundType;//该退款原因的type
                    isSubmit = reasonEntity.getContent().refundList.get(position).isSubmit;//该退款原因是否需要详情说明
                }
            });

            // A tap anywhere on the row does the same as a tap on its checkbox, so both paths set
            // btn_flag, the selection and refundType the same way.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/RefundReasonActivity$3", "onClick",
                            "onClick(Landroid/view/View;)V");
                    if (position == (reasonEntity.getContent().refundList.size() - 1)) {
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
                    refundType = reasonEntity.getContent().refundList.get(position).refundType;
                    isSubmit = reasonEntity.getContent().refundList.get(position).isSubmit;
                }
            });

            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_content.setText(reasonEntity.getContent().refundList.get(i).content);
            ll_reimburse.addView(view);
        }
    }

    /**
     * 获取退款原因列表
     */
    public void getTelOrderCount() {
        // Posts the ReasonAPI request through the shared API helper. The results arrive in the
        // callbacks below, and both paths close the wait dialog first.
        showProgress();
        HelperFactory.getInstance().getAPIHelper().putAPI(new ReasonAPI(new ReasonAPI.ReasonAPIRequest(), new ReasonAPI.ReasonAPIResponse() {
            @Override
            public void onSuccess(ReasonEntity content) {
                closeProgress();
                // If the screen is already closing or the response has no content, the reason list
                // stays empty.
                if (RefundReasonActivity.this == null || RefundReasonActivity.this.isFinishing() || content.getContent() == null) {
                    return;
                }

                initData(content);
            }

            @Override
            public void onError(int errorCode, String msg) {
                closeProgress();
                // Shows the server message and leaves the list empty; the request is not retried.
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * 提交退款原因
     */
    public void submitCount() {
        // The wait dialog opens before the check, so the failing branch below has to close it
        // itself.
        showProgress();
        content = et_reimburse.getText().toString().trim();
        // Blocks an empty detail unless isSubmit is "1". Example: with isSubmit "0" and blank text
        // the toast shows and nothing is sent; with isSubmit "1" and blank text the request goes
        // out with an empty content.
        if (!"1".equals(isSubmit) && "".equals(content)) {
            ToastUtil.longShow("退款的具体原因不能为空");
            closeProgress();
            return;
        }
        // The order extras from the intent are sent along with the chosen reason type and the
        // trimmed text.
        HelperFactory.getInstance().getAPIHelper().putAPI(new submitDoctorRefundAPI(new submitDoctorRefundAPI.submitDoctorRefundAPIRequest(flowId, refundType, content, morderId, morderType, mprice), new submitDoctorRefundAPI.submitDoctorRefundAPIResponse() {
            @Override
            public void onSuccess(SubmitDoctorFlowEntity flowEntity) {
                closeProgress();
                if (RefundReasonActivity.this == null || RefundReasonActivity.this.isFinishing() || flowEntity.getContent() == null) {
                    return;
                }

                // textDesc from the response becomes the message of the success dialog.
                Dialog1(flowEntity.getContent().textDesc);
            }

            @Override
            public void onError(int errorCode, String msg) {
                closeProgress();
                ToastUtil.longShow(msg);
            }
        }));
    }

    /**
     * Builds a one-button success dialog and keeps it in mDetailDialog. The button's listener is
     * this activity, so its tap goes through onClick.
     */
    public void Dialog(String desc) {
        mDetailDialog = DialogUtils.get1BtnDialog(this, "退款申请提交成功", desc, "我知道了", this);
        mDetailDialog.show();
    }

    /**
     * Success dialog that neither the back key nor a tap outside can dismiss; only its button
     * closes it. That button posts FlowFreshEvent on the default EventBus before finishing, so
     * subscribers can reload the flow.
     */
    public void Dialog1(String desc) {
        GeneralDialog gDialog = new GeneralDialog(RefundReasonActivity.this);
        gDialog.builder().
                setCancelableOnTouchOutside(false)
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/RefundReasonActivity$6", "onClick",
                                "onClick(Landroid/view/View;)V");
                        EventBus.getDefault().post(new FlowFreshEvent(""));
                        finish();
                    }
                })
                .setTitle("退款申请提交成功")
                .setMsg(desc).
                setCancelableOnTouchOutside(false).setCancelable(false).show();

    }


    /**
     * Does nothing once the activity is finishing or destroyed; isDestroyed exists only from API
     * 17, hence the version check. Clearing mDialog lets showProgress start afresh.
     */
    protected void closeProgress() {
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void showProgress() {
        // Dismisses a wait dialog still showing from an earlier call, so at most one is on screen,
        // then replaces the reference.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = DialogUtils.getWaitDialog(this);
        mDialog.show();
    }

    /**
     * 防止按钮被疯狂触发
     */
    public static boolean isFastClick() {
        // Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call,
        // and records the time of every call. Example: taps at t, t+500 and t+1400 ms give true,
        // false, true, because the third comes 900 ms after the second.
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
