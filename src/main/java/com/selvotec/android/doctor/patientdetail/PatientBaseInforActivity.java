/*
 * Screen that shows a patient's basic details in labelled text fields, plus a toggle for following
 * the patient. AbsBaseActivity drives it through the overridden hooks: getLayoutID picks the
 * layout, and isOpenActionBar and getActionBarTitle set up the action bar. init binds the views
 * and registers this activity as the toggle's listener. Other screens open it through
 * startPatientBaseInforActivity, which puts the patient id into the intent.
 */
package com.selvotec.android.doctor.patientdetail;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class PatientBaseInforActivity extends AbsBaseActivity implements ChangeAttentionView.ChangeAttentionListener{


    /**
     * 创建时间
     */

    @InjectView(R.id.tv_creat_time_content)
    public TextView tv_creat_time_content;
    /**
     * 更新时间
     */

    @InjectView(R.id.tv_update_time_content)
    public TextView tv_update_time_content;
    /**
     * 姓名
     */

    @InjectView(R.id.tv_name_content)
    public TextView tv_name_content;
    /**
     * 性别
     */
    @InjectView(R.id.tv_sex_content)
    public TextView tv_sex_content;
    /**
     * 患者来源
     */
    @InjectView(R.id.tv_patient_source_content)
    public TextView tv_patient_source_content;
    /**
     * 出生日期
     */
    @InjectView(R.id.tv_birth_content)
    public TextView tv_birth_content;
    /**
     * 地域
     */
    @InjectView(R.id.tv_location_content)
    public TextView tv_location_content;
    /**
     * 电话
     */
    @InjectView(R.id.tv_phone_content)
    public TextView tv_phone_content;

    /**
     * 地址
     */
    @InjectView(R.id.tv_addres_content)
    public TextView tv_addres_content;
    /**
     * 病历号
     */
    @InjectView(R.id.tv_MRID_content)
    public TextView tv_MRID_content;
    /**
     * 身份证
     */
    @InjectView(R.id.tv_PID_content)
    public TextView tv_PID_content;
    /**
     * 关注
     */
    @InjectView(R.id.m_attention)
    public ChangeAttentionView m_attention;

    /**
     * Intent extra key under which startPatientBaseInforActivity stores the patient id.
     */
    private static String PATIENTID = "patientId";

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_patientbaseinfo;
    }

    @Override
    protected void init() {
        // Must run before m_attention is used: it fills the @InjectView fields from the layout
        // given by getLayoutID.
        ButterKnife.inject(this);
        // Registers this activity as the ChangeAttentionListener, so changes on the toggle arrive
        // in setAttention.
        m_attention.setChangeAttention(this);

    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.patient_base_info);

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * Static entry point that any Context can call; the patient id travels in the intent under
     * PATIENTID.
     */
    public static void startPatientBaseInforActivity(String patientId, Context context) {
        Intent intent = new Intent(context, PatientBaseInforActivity.class);
        intent.putExtra(PATIENTID, patientId);
        context.startActivity(intent);
    }

    /**
     * Callback from ChangeAttentionView. It shows a short toast for the new state with the boolean
     * appended, so true shows the follow message followed by "true".
     */
    @Override
    public void setAttention(boolean isFocus) {
        if (isFocus) {
            Toast.makeText(this, "您已重点关注此患者" + isFocus, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "您已取消关注此患者" + isFocus, Toast.LENGTH_SHORT).show();
        }

    }

}
