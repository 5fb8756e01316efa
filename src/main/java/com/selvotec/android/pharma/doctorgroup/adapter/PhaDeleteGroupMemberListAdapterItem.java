/*
 * Binds one group member to a row in a member-deletion list. A checkbox icon reflects the member's
 * isSelect flag, and the head picture, name and hospital-plus-faculty text come from the same
 * DoctorClusterInfoEntityMemberListItem. init must run on the inflated layout before bindData uses
 * the fields.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;

public class PhaDeleteGroupMemberListAdapterItem extends AbsAdapterItem<DoctorClusterInfoEntityMemberListItem> {
    private ImageView ivDrSelect;
    private RoundCornerImageView ivDrImg;
    private TextView  tvDrName,tvDrHospital,dividerLineDoctor;
    @Override
    public int getItemLayout() {
        return R.layout.item_pha_delete_group_member_list;
    }

    @Override
    public void init(View contentView) {
        ivDrSelect = (ImageView)contentView.findViewById(R.id.pre_item_iv_coodr_sel);//选中的Image
        ivDrImg = (RoundCornerImageView)contentView.findViewById(R.id.pre_item_iv_coodr_img);//医生头像
        tvDrName = (TextView)contentView.findViewById(R.id.pre_item_tv_coodr_name);//医生名字
        tvDrHospital = (TextView)contentView.findViewById(R.id.pre_item_tv_coodr_hospital_faculty);//医生信息：医院+科室
        dividerLineDoctor = (TextView)contentView.findViewById(R.id.divider_line_doctor);

    }

    @Override
    public void bindData(final DoctorClusterInfoEntityMemberListItem doctorDetail) {
        // The row only reads isSelect; toggling the flag and binding again changes the icon.
        if(doctorDetail.isSelect){
        ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        }else{
        ivDrSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
        // The head picture goes through check_load, with default_doc as the fallback drawable.
        HelperFactory.getInstance().getImaghelper().check_load(doctorDetail.headImgUrl, ivDrImg, R.drawable.default_doc);

        tvDrName.setText(doctorDetail.doctorName);//医生名字
        // Hospital and faculty are joined by four spaces.
        tvDrHospital.setText(doctorDetail.hospitalName+"    "+doctorDetail.hospitalFacultyName);
    }
}
