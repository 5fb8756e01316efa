/*
 * Renders one invited-doctor row from a DoctorsEntity, deriving each text through
 * InvitedDoctorEntityHelper. The state string drives the layout: whether the date and task result
 * show, whether the result is read as HTML, and which text colors apply. After that, the helper
 * styles the state view itself. init must bind the views before bindData runs.
 */
package com.selvotec.android.basic.me.servicestar.item;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.basic.me.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.basic.me.servicestar.utils.InvitedDoctorEntityHelper;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import org.apache.commons.lang.StringUtils;

/**
 * @desc 被邀请医生列表Item
 */
public class InvitedDoctorItem extends AbsAdapterItem<InvitedDoctorEntity.ContentEntity.DoctorsEntity> {
    @InjectView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @InjectView(R.id.tv_doctor_hospital)
    TextView tvHospitalAndFaculty;
    @InjectView(R.id.tv_invited_date)
    TextView tvDate;
    @InjectView(R.id.tv_state)
    TextView tvState;
    @InjectView(R.id.tv_task_result)
    TextView tvTaskResult;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_invited_doctors_item;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(InvitedDoctorEntity.ContentEntity.DoctorsEntity entity) {
        //设置医生姓名
        String name = InvitedDoctorEntityHelper.getDoctorName(entity);
        // A blank name hides the view; otherwise it is made visible again, so each bind sets the
        // visibility either way.
        if (StringUtils.isBlank(name)) {
            tvDoctorName.setVisibility(View.GONE);
        } else {
            tvDoctorName.setVisibility(View.VISIBLE);
            tvDoctorName.setText(name);
        }

        //设置医院和科室
        String hospitalAndFaculty = InvitedDoctorEntityHelper.getHospitalandFacultyName(entity);
        if (StringUtils.isBlank(hospitalAndFaculty)) {
            // A blank hospital and faculty text is replaced with a fixed notice that the invited
            // doctor has closed their personal site.
            tvHospitalAndFaculty.setText("您邀请的医生关闭了个人网站");
        } else {
            tvHospitalAndFaculty.setText(hospitalAndFaculty);
        }

        String state = InvitedDoctorEntityHelper.getState(entity);//获取状态
        // The invite date and task result are shown only for states other than 未认证 (not
        // certified). For 未认证 both are hidden.
        if (!"未认证".equals(state)) {
            String date = InvitedDoctorEntityHelper.getInvitedTime(entity);//设置时间
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(date);
            String result = InvitedDoctorEntityHelper.getTaskResult(entity);//获取完成结果，有可能会有未完成的处理
            tvTaskResult.setVisibility(View.VISIBLE);
            // Under 未完成 (not completed) the task result is parsed as HTML markup. In other states
            // it is set as plain text.
            if (state.equals("未完成")) {
                tvTaskResult.setText(Html.fromHtml(result));
            } else {
                tvTaskResult.setText(result);
            }
        } else {
            tvDate.setVisibility(View.GONE);
            tvTaskResult.setVisibility(View.GONE);
        }

        setTextColor(state);
        InvitedDoctorEntityHelper.setStateForTextView(HelperFactory.getInstance().getContext(), tvState, state);//设置状态
    }

    /**
     * Starts from the 666 grey. For 已过期 (expired) the 999 grey is used for every view, including
     * the name; otherwise the name is black and the other three keep the 666 grey.
     */
    private void setTextColor(String state) {
        int grey = HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_text_666);
        if (state.equals("已过期")) {
            grey = HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_text_999);
            tvDoctorName.setTextColor(grey);
        } else {
            tvDoctorName.setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.color_text_black));
        }
        tvHospitalAndFaculty.setTextColor(grey);
        tvDate.setTextColor(grey);
        tvTaskResult.setTextColor(grey);
    }

}
