/*
 * Binds one team member's record to a row view. init looks up the row's child views once and keeps
 * them in fields, and bindData fills them from a MemberListEntity. The layout comes from
 * getItemLayout, and init must run on that inflated view before bindData, because bindData uses
 * the fields init sets. Besides setting text, bindData sets the visibility of the hot-count block,
 * the divider, the rank badge and the leader mark from string flags. It also makes the head
 * picture open a larger picture screen when tapped.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.HeaderPictureActivity;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ExpertDoctorDeatilItem extends AbsAdapterItem<ExportDoctorDetailEntity.ContentEntity.MemberListEntity> {
    private RoundImageView mDoctorPicture;
    private LinearLayout llHotContent;
    private TextView mDoctorNameItem, mDoctorHotNumber;
    private TextView mDoctorGrade, mDoctorHospitalItem;
    private TextView mDividerLineDoctor;
    private ImageView mDoctorIsLeader,mDoctorHotLogo;
    /**
     * Activity used as the starting context when the head picture is tapped.
     */
    private Activity mActivity;

    public ExpertDoctorDeatilItem(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_export_doctor_detail;
    }

    @Override
    public void init(View contentView) {
        mDoctorPicture = (RoundImageView) contentView
                .findViewById(R.id.doctor_picture);
        // The rounded corner radius and light gray stroke are set once here, not on every bind.
        mDoctorPicture.setRectAdius(6.0F);
        mDoctorPicture.setStokeColor(Color.LTGRAY);
        mDoctorNameItem = (TextView) contentView
                .findViewById(R.id.doctor_name_item);
        mDoctorGrade = (TextView) contentView
                .findViewById(R.id.doctor_grade);
        mDoctorHospitalItem = (TextView) contentView
                .findViewById(R.id.doctor_hospital_item);
        mDoctorHotNumber = (TextView) contentView
                .findViewById(R.id.doctor_hot_number);
        mDoctorHotLogo = (ImageView) contentView.findViewById(R.id.doctor_hot_logo);
        mDividerLineDoctor = (TextView) contentView.
                findViewById(R.id.divider_line_doctor);
        mDoctorIsLeader = (ImageView) contentView.findViewById(R.id.doctor_isleader);
        llHotContent  = (LinearLayout) contentView.findViewById(R.id.ll_hot);
    }

    @Override
    public void bindData(final ExportDoctorDetailEntity.ContentEntity.MemberListEntity mItemDetail) {
        // Loads headImgUrl into the round picture, with icon_default_doctor_head as the fallback
        // drawable.
        HelperFactory.getInstance().getImaghelper().load(mItemDetail.headImgUrl, mDoctorPicture,R.drawable.icon_default_doctor_head);
        mDoctorPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The clicked view is passed to MobileDispatcher.monitorListener before the
                // picture screen opens.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/adapter/ExpertDoctorDeatilItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Opens with largeHeadImgUrl, not the headImgUrl shown in the row.
                HeaderPictureActivity.startActivityForResult(mActivity,
                        mItemDetail.largeHeadImgUrl, false, true);
            }
        });
        mDoctorNameItem.setText(mItemDetail.doctorName);
        mDoctorGrade.setText(mItemDetail.grade+" "+mItemDetail.educateGrade);
        // An empty or null hospitalName shows only the faculty; otherwise hospital and faculty are
        // joined by two spaces, so "City Hospital" and "Cardiology" give "City Hospital
        // Cardiology".
        mDoctorHospitalItem.setText(TextUtils.isEmpty(mItemDetail.hospitalName)?mItemDetail.hospitalFacultyName:
        mItemDetail.hospitalName+"  "+mItemDetail.hospitalFacultyName);
        // An empty, null or "0" index hides the whole hot block. The number below is set either
        // way, so it is seen only when the index is non-zero.
        if(TextUtils.isEmpty(mItemDetail.recommendIndex)||"0".equalsIgnoreCase(mItemDetail.recommendIndex)){
            llHotContent.setVisibility(View.GONE);
        }else{
            llHotContent.setVisibility(View.VISIBLE);
        }
        mDoctorHotNumber.setText(mItemDetail.recommendIndex);
        // The last doctor in the list has no divider below it.
        if(mItemDetail.isLastDoctor) {
            mDividerLineDoctor.setVisibility(View.GONE);
        }else {
            mDividerLineDoctor.setVisibility(View.VISIBLE);
        }
        // "1" shows the hot badge, "2" shows the recommend badge, and anything else, including
        // null, hides it. Each branch sets visibility explicitly, so the row reflects only this
        // item.
        if("1".equals(mItemDetail.status4RankShow)){
            mDoctorHotLogo.setVisibility(View.VISIBLE);
            mDoctorHotLogo.setBackgroundResource(R.drawable.brand_common_hot);
        }else  if("2".equals(mItemDetail.status4RankShow)){
            mDoctorHotLogo.setVisibility(View.VISIBLE);
            mDoctorHotLogo.setBackgroundResource(R.drawable.brand_common_recommend);
        }else {
            mDoctorHotLogo.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the leader mark.
        if("1".equals(mItemDetail.isLeader)){
            mDoctorIsLeader.setVisibility(View.VISIBLE);
        }else {
            mDoctorIsLeader.setVisibility(View.GONE);
        }
    }
}
