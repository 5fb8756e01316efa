/*
 * Binds one doctor entry of an expert team to a list row. init looks up the row's views once and
 * styles the round portrait. bindData then fills the text from the entity's string fields. It
 * switches the badge, leader mark, divider and hot-count block on or off by comparing those
 * strings with fixed codes.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.entity.ExportAllDoctorEntity;

public class ExpertAllDoctorItem extends AbsAdapterItem<ExportAllDoctorEntity.ContentEntity.MemberListEntity> {

    private RoundImageView mDoctorPicture;
    private TextView mDoctorNameItem;
    private TextView mDoctorGrade;
    private TextView mDoctorHospitalItem;
    private TextView mDoctorHotNumber;
    private ImageView mDoctorHotLogo;
    private TextView mDividerLineDoctor;
    private ImageView mDoctorIsLeader;
    private LinearLayout mLlHot;


    @Override
    public int getItemLayout() {
        return R.layout.item_export_doctor_detail;
    }

    @Override
    public void init(View contentView) {
        mDoctorPicture = (RoundImageView) contentView.findViewById(R.id.doctor_picture);
        // The corner radius and light gray stroke are set once per row here, not on each bind.
        mDoctorPicture.setRectAdius(6.0f);
        mDoctorPicture.setStokeColor(Color.LTGRAY);
        mDoctorNameItem = (TextView) contentView.findViewById(R.id.doctor_name_item);
        mDoctorGrade = (TextView) contentView.findViewById(R.id.doctor_grade);
        mDoctorHospitalItem = (TextView) contentView.findViewById(R.id.doctor_hospital_item);
        mDoctorHotNumber = (TextView) contentView.findViewById(R.id.doctor_hot_number);
        mDoctorHotLogo = (ImageView) contentView.findViewById(R.id.doctor_hot_logo);
        mDividerLineDoctor = (TextView) contentView.findViewById(R.id.divider_line_doctor);
        mDoctorIsLeader = (ImageView) contentView.findViewById(R.id.doctor_isleader);
        mLlHot = (LinearLayout) contentView.findViewById(R.id.ll_hot);
    }

    /**
     * Sets every view on each call, since rows are reused. For the hospital line, an empty
     * hospitalName leaves only the faculty name; otherwise hospital and faculty are joined by two
     * spaces.
     */
    @Override
    public void bindData(ExportAllDoctorEntity.ContentEntity.MemberListEntity mItemDetail) {
        //1.头像
        HelperFactory.getInstance().getImaghelper().load(mItemDetail.headImgUrl, mDoctorPicture, R.drawable.default_doc);
        //2.姓名
        mDoctorNameItem.setText(mItemDetail.doctorName);
        //3.职称
        mDoctorGrade.setText(mItemDetail.grade + " " + mItemDetail.educateGrade);
        //4.医院
        mDoctorHospitalItem.setText(TextUtils.isEmpty(mItemDetail.hospitalName) ? mItemDetail.hospitalFacultyName : mItemDetail.hospitalName + "  " + mItemDetail.hospitalFacultyName);
        //5.热度数字
        mDoctorHotNumber.setText(mItemDetail.recommendIndex);
        //6.热度，推荐
        if ("1".equals(mItemDetail.status4RankShow)) { //热点
            // A status4RankShow of "1" sets the hot image here and "2" sets the recommend image
            // below, both as the view's background; any other value, null included, hides the
            // badge.
            mDoctorHotLogo.setVisibility(View.VISIBLE);
            mDoctorHotLogo.setBackgroundResource(R.drawable.brand_common_hot);
        } else if ("2".equals(mItemDetail.status4RankShow)) { //推荐
            mDoctorHotLogo.setVisibility(View.VISIBLE);
            mDoctorHotLogo.setBackgroundResource(R.drawable.brand_common_recommend);
        } else //都不是
        {
            mDoctorHotLogo.setVisibility(View.GONE);
        }
        //7.显示队长
        if ("1".equals(mItemDetail.isLeader)) {
            // Only an isLeader of exactly "1" shows the leader mark.
            mDoctorIsLeader.setVisibility(View.VISIBLE);
        } else {
            mDoctorIsLeader.setVisibility(View.GONE);
        }
        //8.分隔线
        if (TextUtils.isEmpty(mItemDetail.isShowLine) || "1".equals(mItemDetail.isShowLine)) {
            // The divider shows by default: a null or empty isShowLine counts the same as "1", and
            // only other values hide it.
            mDividerLineDoctor.setVisibility(View.VISIBLE);
        } else {
            mDividerLineDoctor.setVisibility(View.GONE);
        }
        //9.鲜花
        if (!TextUtils.isEmpty(mItemDetail.recommendIndex) && !"0".equalsIgnoreCase(mItemDetail.recommendIndex)) {
            // The hot block shows only for a non-empty recommendIndex other than "0", so a zero
            // count is hidden even though its text was already set above.
            mLlHot.setVisibility(View.VISIBLE);
        } else {
            mLlHot.setVisibility(View.GONE);
        }
    }
}
