/*
 * Call screen reached from several places, each through its own static starter that puts a
 * different id extra into the intent. init reads every extra back into public fields, hides the
 * settings icon and picks the title from the "from" extra. That extra is 0 when absent, 1 from the
 * online consultation starter and 2 from the surgery starter. Back only finishes the activity.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class PhoneCallActivity extends AbsBaseActivity {
    public String flowId;
    public String patientId;
    public String advisoryId;// 网络咨询id
    public String mSurgeryId;
    public String baseFlowId;
    /**
     * Origin marker set by the starters: 0 by default, 1 for online consultation, 2 for surgery.
     */
    public int from;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_settings)
    ImageView ivSettings;

    /**
     * Passes only baseFlowId. "from" is not set, so init reads it as 0 and shows the family doctor
     * title.
     */
    public static void startActivity(Activity ctx, String baseFlowId) {
        Intent intent = new Intent(ctx, PhoneCallActivity.class);
        intent.putExtra("baseFlowId", baseFlowId);
        ctx.startActivity(intent);
    }

    public static void startActivity(Activity ctx, String flowId, String patientId) {
        Intent intent = new Intent(ctx, PhoneCallActivity.class);
        intent.putExtra("flowId", flowId);
        intent.putExtra("patientId", patientId);
        ctx.startActivity(intent);
    }

    public static void startActivityFromConsultationOnLine(Activity ctx, String advisoryId) {
        Intent intent = new Intent(ctx, PhoneCallActivity.class);
        intent.putExtra("advisoryId", advisoryId);
        intent.putExtra("from", 1);
        ctx.startActivity(intent);
    }

    /**
     * Stored under the key "surgeryId", which init reads into mSurgeryId.
     */
    public static void startActivityFromShouShuDan(Activity ctx, String mSurgeryId) {
        Intent intent = new Intent(ctx, PhoneCallActivity.class);
        intent.putExtra("surgeryId", mSurgeryId);
        intent.putExtra("from", 2);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.biz_familydoctor_activity_call;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        ivSettings.setVisibility(View.INVISIBLE);
        // An extra that the starter did not set comes back as null here. The empty-string fallback
        // applies only when there is no intent at all.
        flowId = getIntent() == null ? "" : getIntent().getStringExtra("flowId");
        patientId = getIntent() == null ? "" : getIntent().getStringExtra("patientId");
        from = getIntent() == null ? 0 : getIntent().getIntExtra("from", 0);
        advisoryId = getIntent() == null ? "" : getIntent().getStringExtra("advisoryId");
        mSurgeryId = getIntent() == null ? "" : getIntent().getStringExtra("surgeryId");
        baseFlowId = getIntent() == null ? "" : getIntent().getStringExtra("baseFlowId");
        // Any other from value matches no case and keeps the title from the layout.
        switch (from) {
            case 0:
                tvTitle.setText(getString(R.string.biz_family_doctor_call_title));
                break;
            case 1:
                tvTitle.setText(getString(R.string.biz_call_title_for_consultation_online));
                break;
            case 2:
                tvTitle.setText(getString(R.string.biz_call_title_for_consultation_online));
                break;
        }
    }

    @OnClick(R.id.tv_back)
    public void backClick() {
        finish();
    }
}
