/*
 * Collects a doctor's application to offer telephone consultation and submits it. The click
 * handler checks the price, ID card number, minutes and terms checkbox in turn, then sends
 * payment_addProduct through the old API helper; the answer comes back through onEntityCallback or
 * onErrorCallBack, matched by action name. When the answer carries a non-null entity it finishes
 * the TelOrderApplyShowActivity held in that class's static field, opens
 * TelOrderApplyAuditActivity and finishes itself. check_onclick and the button's enabled state
 * together stop a second request from starting while one is pending, and success, failure and
 * onDestroy reset both.
 */
package com.selvotec.android.doctor.activity.telorder.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelOrderApplyActivity extends ProfileLogicActivity {

    /**
     * Its text is sent as the price parameter and must not be exactly "0".
     */
    EditText tv_telorder_apply_fwfy;
    /**
     * Its text is sent as the minute parameter and must not be empty.
     */
    EditText tv_telorder_apply_zxsc;
    CheckBox chb_telorder_apply;
    Button btn_telorder_apply;
    /**
     * Tapping this view opens TelOrderApplyServerActivity, which shows the service terms.
     */
    TextView tv_telorder_apply_fwtk;
    /**
     * Guards against sending the apply request twice; set back to true on success, failure or destroy.
     */
    boolean check_onclick;
    TextView tv_price_tip;
    /**
     * Its text is sent as idCardNo and must pass TextUtil.isIDCard.
     */
    private EditText et_telorder_apply_sfz;

    @Override
    protected String onInitTitle() {
        return getResources().getString(R.string.tel_case);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before any view is looked up when the base class has already flagged the
        // activity as finishing, so the view fields stay null; this is why onDestroy checks the
        // button for null.
        if (mIsFinishing) {
            return;
        }
        setChildContentView(R.layout.activity_telorder_apply);
        check_onclick = true;
        tv_telorder_apply_fwfy = (EditText) findViewById(R.id.tv_telorder_apply_fwfy);
        tv_telorder_apply_zxsc = (EditText) findViewById(R.id.tv_telorder_apply_zxsc);
        chb_telorder_apply = (CheckBox) findViewById(R.id.chb_telorder_apply);
        btn_telorder_apply = (Button) findViewById(R.id.btn_telorder_apply);
        tv_telorder_apply_fwtk = (TextView) findViewById(R.id.tv_telorder_apply_fwtk);
        tv_price_tip = (TextView) findViewById(R.id.tv_price_tip);
        et_telorder_apply_sfz = (EditText) findViewById(R.id.et_telorder_apply_sfz);
        tv_telorder_apply_fwfy.requestFocus();
        initPriceTipView();
        tv_telorder_apply_fwtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click to the MobileDispatcher monitoring agent with this listener's
                // class and method signature before the handler does its own work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/telorder/apply/TelOrderApplyActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                Intent telOrder = new Intent(TelOrderApplyActivity.this, TelOrderApplyServerActivity.class);
                startActivity(telOrder);
            }
        });
        btn_telorder_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/telorder/apply/TelOrderApplyActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The checks run in a fixed order and stop at the first failure. For example, an
                // empty price with a malformed ID card number shows the ID card tip, because the
                // empty-price check only comes after it.
                final String fwfy = tv_telorder_apply_fwfy.getText().toString();
                if (fwfy != null && fwfy.equals("0")) {
                    showTip("您的服务价格不能为0元");
                    return;
                }
                final String sfz = et_telorder_apply_sfz.getText().toString();
                if (!TextUtil.isIDCard(sfz)) {
                    showTip("请输入正确的身份证号");
                    return;
                }
                if (fwfy == null || fwfy.length() < 1) {
                    showTip("请填写期望服务费用\n或电话咨询时长");
                    return;
                }
                final String zxsc = tv_telorder_apply_zxsc.getText().toString();
                if (zxsc == null || zxsc.length() < 1) {
                    showTip("请填写期望服务费用\n或电话咨询时长");
                    return;
                }
                // The terms box is checked last, so its tip appears only when every field above
                // has passed.
                boolean checked = chb_telorder_apply.isChecked();
                if (!checked) {
                    showTip("请选择服务条款");
                    return;
                }


                // The button is disabled before the guard and is enabled again when the request
                // fails.
                btn_telorder_apply.setEnabled(false);
                if (check_onclick) {
                    check_onclick = false;
                    // The anonymous request captures the final strings read on this click, so
                    // later edits to the fields do not change what is sent.
                    BaseAPIForOld api = new BaseAPIForOld(
                            TelOrderApplyActivity.this,
                            new AbsAPIRequest() {
                                @Override
                                public String getApi() {
                                    return "payment_addProduct";
                                }

                                @Override
                                public Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("userId", String.valueOf(User.getInstance().getUserId()));
                                    params.put("price", fwfy);
                                    params.put("minute", zxsc);
                                    params.put("idCardNo", sfz);
                                    params.put("source", "1");
                                    return params;
                                }

                            }, new APIResponseForOld());

                    HelperFactory.getInstance().getAPIHelper()
                            .putOldAPI(api);
                    // onEntityCallback removes this progress view again when the answer arrives.
                    showProgress();
                }

            }
        });

    }

    /**
     * Picks the suggested minimum price text from the doctor level kept by the global helper.
     * Levels 1 to 4 give 19, 29, 39 and 49 yuan, and any other value, such as 0, falls back to the
     * 39 yuan text.
     */
    private void initPriceTipView() {
        String priceTips;
        int doctorLevel = HelperFactory.getInstance().getGlobalHelper().getDoctorLevel();
        switch (doctorLevel) {
            case 1:
                priceTips = "(平台建议定价19元起)";
                break;
            case 2:
                priceTips = "(平台建议定价29元起)";
                break;
            case 3:
                priceTips = "(平台建议定价39元起)";
                break;
            case 4:
                priceTips = "(平台建议定价49元起)";
                break;
            default:
                priceTips = "(平台建议定价39元起)";
                break;
        }
        tv_price_tip.setText(priceTips);
    }


    @Override
    public void onEntityCallback(String action, int errorCode, String errMsg, Map<String, Object> entity) {
        super.onEntityCallback(action, errorCode, errMsg, entity);
        // Progress is removed for every action, before the action name is checked.
        removeProgress();
        if ("payment_addProduct".equals(action)) {
            if (entity != null) {
                // Closes the introduction screen through its static reference, so it is not left
                // behind the audit screen.
                if (TelOrderApplyShowActivity.telOrderApplyShowActivity != null)
                    TelOrderApplyShowActivity.telOrderApplyShowActivity.finish();
                Intent telOrder = new Intent(TelOrderApplyActivity.this, TelOrderApplyAuditActivity.class);
                startActivity(telOrder);
                check_onclick = true;
                finish();
                btn_telorder_apply.setEnabled(true);
            }

        }
    }

    @Override
    public void onErrorCallBack(String action, int errorCode, String errMsg) {
        super.onErrorCallBack(action, errorCode, errMsg);
        // Only a failed payment_addProduct re-arms the guard and the button; errors for other
        // actions leave them as they are.
        if ("payment_addProduct".equals(action)) {
            check_onclick = true;
            btn_telorder_apply.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that returned early from onCreate, where the button
        // was never looked up.
        if (btn_telorder_apply != null) {
            btn_telorder_apply.setEnabled(true);
        }
        check_onclick = true;
    }
}
