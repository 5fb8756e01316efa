/*
 * Fills one row of the invited-doctor list from a doctor record. init binds the row's text views
 * and fetches the shared InvitedDoctorHelper, and it must run before bindData. bindData asks the
 * helper for each string, shows or hides the date and result lines by state, then recolors the
 * texts and sets the state badge. Each branch sets visibility both ways, so the outcome does not
 * depend on what an earlier call left behind.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.item;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.helper.InvitedDoctorHelper;

import org.apache.commons.lang.StringUtils;

public class InvitedDoctorItem extends AbsAdapterItem<InvitedDoctorEntity.ContentEntity.DoctorsEntity> {

    private InvitedDoctorHelper mHelper;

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
        return R.layout.brand_item_invited_doctor;
    }

    @Override
    public void init(View itemView) {
        // The five view fields stay null until this fills them from itemView.
        ButterKnife.inject(this, itemView);
        mHelper = InvitedDoctorHelper.getInstance();
    }

    @Override
    public void bindData(InvitedDoctorEntity.ContentEntity.DoctorsEntity doctor) {
        String doctorName = mHelper.getDoctorName(doctor);
        if(StringUtils.isBlank(doctorName)) {
            tvDoctorName.setVisibility(View.GONE);
        } else {
            tvDoctorName.setVisibility(View.VISIBLE);
            tvDoctorName.setText(doctorName);
        }

        // The helper returns at least a single space, which isBlank treats as empty. A record with
        // neither hospital nor faculty therefore shows the website-closed text.
        String hospitalAndFaculty = mHelper.getHospitalandFacultyName(doctor);
        if(StringUtils.isBlank(hospitalAndFaculty)) {
            tvHospitalAndFaculty.setText(R.string.brand_invited_website_closed);
        } else {
            tvHospitalAndFaculty.setText(hospitalAndFaculty);
        }

        String state = mHelper.getState(doctor);
        // The constant comes first, so a null state gets past this check. The else branch then
        // calls state.equals, so state must be non-null there.
        if(InvitedDoctorHelper.STATE_UNAUTHERIZED.equals(state)) {
            tvDate.setVisibility(View.GONE);
            tvTaskResult.setVisibility(View.GONE);
        } else {
            String date = mHelper.getInvitedTime(doctor);
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(date);

            String result = mHelper.getTaskResult(doctor);
            tvTaskResult.setVisibility(View.VISIBLE);

            // Only the STATE_UNDONE text goes through Html.fromHtml, so markup in that resource is
            // rendered. Other results are set as plain strings.
            if(state.equals(InvitedDoctorHelper.STATE_UNDONE)) {
                tvTaskResult.setText(Html.fromHtml(result));
            } else {
                tvTaskResult.setText(result);
            }
        }
        // Runs for every state, including STATE_UNAUTHERIZED, after the content has been set.
        setTextColor(state);
        mHelper.setStateForTextView(HelperFactory.getInstance().getContext(), tvState, state);
    }

    private void setTextColor(String state) {
        int commonBlackColor = HelperFactory.getInstance().getContext().getResources().getColor(R.color.brand_666666);
        int secondBlackColor = HelperFactory.getInstance().getContext().getResources().getColor(R.color.brand_999999);
        int mainBlackColor = HelperFactory.getInstance().getContext().getResources().getColor(R.color.brand_000000);

        // Only STATE_OUTOFDATE switches the name and the three detail lines to secondBlackColor.
        // Every other state, STATE_INVALID included, gets mainBlackColor for the name and
        // commonBlackColor for the details.
        if (state.equals(InvitedDoctorHelper.STATE_OUTOFDATE)) {
            tvDoctorName.setTextColor(secondBlackColor);
            commonBlackColor = secondBlackColor;
        } else {
            tvDoctorName.setTextColor(mainBlackColor);
        }
        tvHospitalAndFaculty.setTextColor(commonBlackColor);
        tvDate.setTextColor(commonBlackColor);
        tvTaskResult.setTextColor(commonBlackColor);
    }
}
