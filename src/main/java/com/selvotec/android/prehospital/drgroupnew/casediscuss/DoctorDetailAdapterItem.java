/*
 * Binds a doctor row into pre_item_select_dis_doctor the same way as the picker fragment's
 * DoctorItemAdapterItem: checkbox state, invited icon, head image, name, and hospital with
 * faculty. Unlike that inner class, it reads no fragment state and always hides the divider line.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

class DoctorDetailAdapterItem extends AbsAdapterItem<CooperationDoctorEntity.DoctorListEntity> {
    private ImageView ivDrSelect;
    private RoundCornerImageView ivDrImg;
    private TextView tvDrName;
    private TextView tvDrHospital;
    private TextView dividerLineDoctor;

    @Override
    public int getItemLayout() {
        return R.layout.pre_item_select_dis_doctor;
    }

    @Override
    public void init(View contentView) {
        ivDrSelect = (ImageView) contentView.findViewById(R.id.pre_item_iv_coodr_sel);
        ivDrImg = (RoundCornerImageView) contentView.findViewById(R.id.pre_item_iv_coodr_img);
        tvDrName = (TextView) contentView.findViewById(R.id.pre_item_tv_coodr_name);
        tvDrHospital = (TextView) contentView.findViewById(R.id.pre_item_tv_coodr_hospital_faculty);
        dividerLineDoctor = (TextView) contentView.findViewById(R.id.divider_line_doctor);
    }

    @Override
    public void bindData(CooperationDoctorEntity.DoctorListEntity doctorDetail) {
        //选框样式
        if (doctorDetail.isSelect) {
            ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
        // Applied after the checkbox image, so a discussion member shows the invited icon whatever
        // isSelect holds.
        if (doctorDetail.isDiscuss) {
            ivDrSelect.setImageResource(R.drawable.pre_doctor_have_invite);
        }
        // Loads headImgUrl with default_doc as the fallback image.
        HelperFactory.getInstance().getImaghelper()//头像
                .check_load(doctorDetail.headImgUrl, ivDrImg,
                        R.drawable.default_doc);
        tvDrName.setText(doctorDetail.doctorName);//名字
        // Hospital and faculty share one text view, joined by four spaces.
        tvDrHospital.setText(doctorDetail.hospitalName + "    "
                + doctorDetail.hospitalFacultyName); //医院
        // Hidden for every row, whatever its position.
        dividerLineDoctor.setVisibility(View.GONE);
    }
}
