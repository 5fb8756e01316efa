/*
 * Renders one pending join application as a list row and forwards the pass and refuse taps to the
 * owning UnApprovalListFragment. The adapter calls init once with the inflated
 * unapproved_list_item view, then calls bindData for each entry shown. bindData keeps the bound
 * entry so onClick can read its ids later. Pass hands the apply id and recruit id to the
 * fragment's quota check, while refuse hands only the apply id to the fragment's refuse dialog.
 * This item sends no request itself; every decision goes through the fragment.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.UnApprovedEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.UnApprovalListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 待审核的 item：申请人信息和申请理由，“通过”先检查招募名额，“拒绝”选择拒绝理由
 */
public class UnApprovedItem extends AbsAdapterItem<UnApprovedEntity.ContentBean.ListBean> implements View.OnClickListener {

    private ImageView ivDoctorPortrait;
    private TextView tvDoctorNameTitle;
    private TextView tvDoctorHospital;
    private TextView tvPersonalExperience;
    private TextView tvReasonContent;
    private TextView tvApplyTime;
    private TextView tvPass;
    private TextView tvRefuse;

    /**
     * The list screen that owns this row; every action on an application is delegated to it, so an
     * item only ever acts for the fragment that created it.
     */
    private final UnApprovalListFragment fragment;
    /**
     * The entry last passed to bindData. It is null before the first bind or after null is bound,
     * and onClick then does nothing.
     */
    private UnApprovedEntity.ContentBean.ListBean data;

    public UnApprovedItem(UnApprovalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.unapproved_list_item;
    }

    @Override
    public void init(View view) {
        ivDoctorPortrait = (ImageView) view.findViewById(R.id.iv_doctor_portrait);
        tvDoctorNameTitle = (TextView) view.findViewById(R.id.tv_doctor_name_and_title);
        tvDoctorHospital = (TextView) view.findViewById(R.id.tv_doctor_hospital);
        tvPersonalExperience = (TextView) view.findViewById(R.id.tv_personal_experience);
        tvReasonContent = (TextView) view.findViewById(R.id.tv_reason_content);
        tvApplyTime = (TextView) view.findViewById(R.id.tv_sign_up_time);
        tvPass = (TextView) view.findViewById(R.id.tv_unapproved_pass);
        tvRefuse = (TextView) view.findViewById(R.id.tv_unapproved_refuse);
        // Both buttons share this item as their listener, and onClick tells them apart by view id.
        tvPass.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
    }

    @Override
    public void bindData(UnApprovedEntity.ContentBean.ListBean data) {
        // Stored before the null check, so a recycled row bound to null also drops its earlier
        // entry and its buttons stop acting on it.
        this.data = data;
        if (data != null) {
            // Loads the portrait into the image view, with doctor_default_photo as the placeholder
            // resource.
            HelperFactory.getInstance().getImaghelper().load(data.headImage, ivDoctorPortrait, R.drawable.doctor_default_photo);
            // Name and grade are joined with two spaces; string concatenation turns a null field
            // into the text "null".
            tvDoctorNameTitle.setText(data.doctorName + "  " + data.doctorGrade);
            tvDoctorHospital.setText(data.doctorHospital + "  " + data.doctorFaculty);
            tvPersonalExperience.setText(data.experience);
            tvReasonContent.setText(data.applyReason);
            tvApplyTime.setText(data.applyTime);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // The click is reported to MobileDispatcher before the early return, so every tap is
        // reported even when no entry is bound.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/adapteritem/UnApprovedItem", "onClick",
                "onClick(Landroid/view/View;)V");
        if (data == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_unapproved_pass:
                // Passing is not completed here; the fragment first checks whether this
                // recruitment still has quota for the applicant.
                fragment.checkQuotaIsAvailable(data.applyId, data.recuritId);
                break;
            case R.id.tv_unapproved_refuse:
                // Refusing needs only the application id, because the reason is chosen in the
                // fragment's dialog.
                fragment.showRefuseDialog(data.applyId);
                break;
        }
    }
}
