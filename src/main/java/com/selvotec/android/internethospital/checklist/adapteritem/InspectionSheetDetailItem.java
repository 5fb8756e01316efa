/*
 * Builds the main card of a request sheet detail screen from one ContentEntity. The owning
 * fragment supplies the activity, the resources, the fromPage switch and the cancel tip, so
 * bindData also updates the activity title and the fragment's tip as well as this view. init must
 * run before bindData, since bindData uses every view it finds. bindData fills the header fields,
 * inflates one title/content row per info entry into a container, and then greys the whole card
 * when isCancel is "1" or uses the active colours otherwise.
 */
package com.selvotec.android.internethospital.checklist.adapteritem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.internethospital.checklist.InspectionSheetDetailActivity;
import com.selvotec.android.internethospital.checklist.InspectionSheetDetailFragment;
import com.selvotec.android.internethospital.checklist.entity.InspectionSheetDetailEntity;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

public class InspectionSheetDetailItem extends AbsAdapterItem<InspectionSheetDetailEntity.ContentEntity> {
    /**
     * Read on every bind for fromPage, resources and the cancel tip, and its activity is cast to
     * InspectionSheetDetailActivity, so the host must be that activity.
     */
    InspectionSheetDetailFragment fragment;
    LayoutInflater mLayoutInflater;
    TextView tvInspectionName;
    TextView tvPatientName;
    TextView tvPatientAddress;
    LinearLayout llItemGroup;
    TextView tvApplyDoctorName;
    TextView tvApplyTime;
    ImageView ivCanceTag;
    View vGvLine;
    TextView tvCheckDetailTitle;

    public InspectionSheetDetailItem(InspectionSheetDetailFragment fragment) {
        this.fragment = fragment;
        // Created once from the fragment's activity and reused to inflate each info row.
        mLayoutInflater = LayoutInflater.from(fragment.getActivity());
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_inspection_sheet_layout;
    }

    @Override
    public void init(View contentView) {
        tvInspectionName = (TextView) contentView.findViewById(R.id.tv_inspection_name);
        tvPatientName = (TextView) contentView.findViewById(R.id.tv_patient_name);
        tvPatientAddress = (TextView) contentView.findViewById(R.id.tv_patient_address);
        llItemGroup = (LinearLayout) contentView.findViewById(R.id.ll_item_group);
        tvApplyDoctorName = (TextView) contentView.findViewById(R.id.tv_apply_doctor_name);
        tvApplyTime = (TextView) contentView.findViewById(R.id.tv_apply_time);
        tvCheckDetailTitle = (TextView) contentView.findViewById(R.id.tv_check_detail_title);
        vGvLine = contentView.findViewById(R.id.v_gv_line);
        ivCanceTag = (ImageView) contentView.findViewById(R.id.iv_cancel_tag);
    }

    @Override
    public void bindData(InspectionSheetDetailEntity.ContentEntity content) {
        // The divider is shown only when at least one attachment exists, and nothing here hides it
        // again.
        if (content.attachmentList != null && content.attachmentList.size() > 0)
            vGvLine.setVisibility(View.VISIBLE);

        // fromPage 0: check sheet; otherwise: inspection sheet
        if (fragment.fromPage == 0) {
            ((InspectionSheetDetailActivity) fragment.getActivity()).setActivityTitle("检查申请单");
            // Heading text comes from string resources, while the activity title and the cancel
            // tip are fixed Chinese strings chosen by the same branch.
            tvCheckDetailTitle.setText(fragment.getResources().getString(R.string.check_sheet_title));
            fragment.setCanceTip("该检查申请单已被医生取消，使用无效。");
        } else {
            ((InspectionSheetDetailActivity) fragment.getActivity()).setActivityTitle("检验申请单");
            tvCheckDetailTitle.setText(fragment.getResources().getString(R.string.inspection_sheet_title));
            fragment.setCanceTip("该检验申请单已被医生取消，使用无效。");
            // Only this branch changes the inspection name's visibility.
            tvInspectionName.setVisibility(View.GONE);
        }
        tvInspectionName.setText(content.primaryItem);
        // Any null patient field appears as the text "null" in the line.
        tvPatientName.setText("患者信息：" + content.patientName + "  " + content.patientSex + "  " + content.patientAge);
        tvPatientAddress.setText("所在地区：" + content.patientProvince + " " + content.patientCity);
        tvApplyDoctorName.setText("申请医师：" + content.createDoctor);
        tvApplyTime.setText("申请日期：" + content.createDate);

        // llItemGroup is cleared before rows are appended, so binding again does not add duplicates;
        // a null infoList throws NullPointerException.
        llItemGroup.removeAllViews();
        // Each info entry becomes one row, in list order.
        for (InspectionSheetDetailEntity.Info info : content.infoList) {
            // Inflated without a parent, so the row gets no layout params from the container, and
            // explicit ones are set next.
            View viewItem = mLayoutInflater.inflate(R.layout.item_item_inspection_sheet_layout, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 20dp top margin is converted to pixels with the context from HelperFactory,
            // spacing the rows apart.
            lp.topMargin = ACommonHelper.dp2px(HelperFactory.getInstance().getContext(), 20);
            viewItem.setLayoutParams(lp);
            TextView tvTitle = (TextView) viewItem.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) viewItem.findViewById(R.id.tv_content);
            tvTitle.setText(info.title);
            tvContent.setText(info.content);
            llItemGroup.addView(viewItem);

            // The comparison starts from the literal, so a null isCancel gives black rows instead
            // of an exception.
            if ("1".equalsIgnoreCase(content.isCancel)) {
                tvTitle.setTextColor(0xff999999);
                tvContent.setTextColor(0xff999999);
            } else {
                tvTitle.setTextColor(0xff000000);
                tvContent.setTextColor(0xff000000);
            }
        }
        // Card-wide state: a cancelled sheet shows the cancel tag and grey text, and an active
        // sheet hides the tag and uses black text.
        if ("1".equalsIgnoreCase(content.isCancel)) {
            ivCanceTag.setVisibility(View.VISIBLE);
            tvCheckDetailTitle.setTextColor(0xff999999);
            tvInspectionName.setTextColor(0xff999999);
            tvPatientName.setTextColor(0xff999999);
            tvPatientAddress.setTextColor(0xff999999);
            tvApplyDoctorName.setTextColor(0xff999999);
            tvApplyTime.setTextColor(0xff999999);
        } else {
            ivCanceTag.setVisibility(View.GONE);
            tvCheckDetailTitle.setTextColor(0xff000000);
            // Black in every other field, but the item name is orange (ARGB 0xffff8c28) in the
            // active state.
            tvInspectionName.setTextColor(0xffff8c28);
            tvPatientName.setTextColor(0xff000000);
            tvPatientAddress.setTextColor(0xff000000);
            tvApplyDoctorName.setTextColor(0xff000000);
            tvApplyTime.setTextColor(0xff000000);
        }
    }
}
