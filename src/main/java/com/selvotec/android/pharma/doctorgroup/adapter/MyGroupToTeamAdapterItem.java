/*
 * Binds one self-created doctor group to a selectable row. A radio icon reflects isSelected, the
 * cluster name is shown, and a leader line combines owner, hospital and faculty, cut to nine
 * characters when it is ten or longer.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.MyGroupBySelfCreatedDetail;

public class MyGroupToTeamAdapterItem extends AbsAdapterItem<MyGroupBySelfCreatedDetail.ContentEntity.DoctorClusterListEntity> {
    private ImageView iv_is_selected_group;
    private TextView tv_group_name,tv_group_hospital_faculty;

    @Override
    public int getItemLayout() {
        return R.layout.item_my_doctor_group_to_team;
    }

    @Override
    public void init(View contentView) {
        iv_is_selected_group = (ImageView)contentView.findViewById(R.id.iv_is_selected_group);
        tv_group_name = (TextView)contentView.findViewById(R.id.tv_group_name);
        tv_group_hospital_faculty = (TextView)contentView.findViewById(R.id.tv_group_hospital_faculty);
    }

    @Override
    public void bindData(MyGroupBySelfCreatedDetail.ContentEntity.DoctorClusterListEntity mItemDetail) {
        // The row only reads isSelected; a change in selection appears once the item is updated
        // and bound again.
        if(mItemDetail.isSelected){
            iv_is_selected_group.setImageResource(R.drawable.biz_radio_btn_selected);
        }else{
            iv_is_selected_group.setImageResource(R.drawable.pre_radio_button_icon_unchecked);
        }

        tv_group_name.setText(mItemDetail.clusterName);
        // Owner and the hospital text are separated by a newline, with no space between hospital
        // and faculty.
        String str = mItemDetail.owner + "\n" + mItemDetail.hospital+mItemDetail.faculty;
        if(!(TextUtils.isEmpty(str))){
            // The nine-character cut counts the newline: an owner "AB" leaves 6 characters of
            // hospital text after it. The fixed label is placed in front after the cut.
            if(str.toCharArray().length>=10){
                String strtemp = str.substring(0, 9);
                tv_group_hospital_faculty.setText("组长："+strtemp);
            }else{
                tv_group_hospital_faculty.setText("组长："+str);
            }

        }


    }
}
