/*
 * Builds a two-row menu in code, then asks the server for the doctor's online-practice agreement.
 * init creates the rows and queues GetOnlineDoctorProtocolApi. setOnlineDoctorProtocolData decides
 * whether the agreement row is shown and which address it opens, and dealErrorData only shows a
 * message. onClick routes each tap by comparing the clicked view with the stored row references.
 */
package com.selvotec.android.posttreatment.insurance.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.insurance.api.GetOnlineDoctorProtocolApi;
import com.selvotec.android.posttreatment.insurance.entity.OnlineProtocolEntity;

/**
 * 我的保险: the entry to the doctor's insurance policies and, for a doctor with the online
 * consultation sign (isZXZY = "1"), to the agreement on online practice.
 */
public class MyInsuranceActivity extends AbsBaseActivity implements View.OnClickListener {

    private TextView mTvReceivedInsurance;
    private TextView mTvProtocol;
    private String mProtocolUrl;

    @Override
    protected int getLayoutID() {
        // No layout resource is used; init builds the views itself and calls setContentView.
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "我的保险";
    }

    @Override
    protected void init() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFF5F5F5);
        mTvReceivedInsurance = addRow(content, "已领取的保险");
        mTvProtocol = addRow(content, "网上执业活动协议");
        // Shown once the server says the doctor practises online.
        mTvProtocol.setVisibility(View.GONE);
        setContentView(content);

        // The request is queued only after the rows exist, so mTvProtocol is never null when
        // setOnlineDoctorProtocolData uses it; until then the agreement row stays hidden.
        GetOnlineDoctorProtocolApi api = new GetOnlineDoctorProtocolApi(null, this,
                HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    private TextView addRow(LinearLayout content, String text) {
        // Converts 15dp to pixels for this screen (for example 45px at density 3.0). The value is
        // used both as each row's inner padding and as the gap above it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0xFFFFFFFF);
        row.setPadding(padding, padding, padding, padding);
        // Every row shares this activity as its click listener, and onClick tells the rows apart
        // by identity.
        row.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = padding;
        content.addView(row, lp);
        return row;
    }

    /**
     * The agreement row shows only for an online-practice doctor with an agreement address.
     */
    public void setOnlineDoctorProtocolData(OnlineProtocolEntity.Content content) {
        // All three conditions must hold: content is not null, isZXZY equals ONLINE_DOCTOR_STATUS,
        // and the address is not empty. Putting the constant first also handles a null isZXZY.
        if (content != null && OnlineProtocolEntity.ONLINE_DOCTOR_STATUS.equals(content.isZXZY)
                && !TextUtils.isEmpty(content.treatSafeguardUrl)) {
            mProtocolUrl = content.treatSafeguardUrl;
            mTvProtocol.setVisibility(View.VISIBLE);
        } else {
            // Clearing the address on any other reply keeps the row from opening an address from
            // an earlier reply; onClick also checks it for null.
            mProtocolUrl = null;
            mTvProtocol.setVisibility(View.GONE);
        }
    }

    /**
     * errorCode is not used. An empty message shows nothing, and the agreement row keeps its
     * current state.
     */
    public void dealErrorData(int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.shortShow(errorMsg);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTvReceivedInsurance) {
            startActivity(new Intent(this, ReceivedInsuranceActivity.class));
        } else if (v == mTvProtocol && mProtocolUrl != null) {
            SelvotecWebActivity.startActivity(this, mProtocolUrl, "网上执业活动协议");
        }
    }
}
