/*
 * Binds one doctor group to a row showing its creator, hospital, department, and name with member
 * count. A name of ten or more characters is cut to its first nine, followed by "..." and the
 * count in parentheses.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.MyDoctorGroupDetail;

public class MyExpertTeamListAdapterItem extends AbsAdapterItem<MyDoctorGroupDetail.MyDoctorGroupItemDetail>{
    private TextView groupCreator,groupName,groupHospital,groupDepartment;

    @Override
    public int getItemLayout() {
        return R.layout.item_my_expert_team_list;
    }

    @Override
    public void init(View contentView) {
        groupCreator = (TextView)contentView.findViewById(R.id.list_tv_creator_name);//创建者
        groupDepartment = (TextView)contentView.findViewById(R.id.list_tv_department);//科室
        groupName = (TextView)contentView.findViewById(R.id.list_tv_group_name);//组名
        groupHospital = (TextView)contentView.findViewById(R.id.list_tv_hospital);//医院
    }

    @Override
    public void bindData(MyDoctorGroupDetail.MyDoctorGroupItemDetail mItemDetail) {
        groupCreator.setText(mItemDetail.owner);
        // Length is counted in chars. A 12-character name with memberCnt 5 shows its first 9
        // characters and then "...(5)"; a 6-character name shows in full as "name(5)".
        if(mItemDetail.name.toCharArray().length>=10){
            String str = mItemDetail.name.substring(0, 9);
            groupName.setText(str +"...("+ mItemDetail.memberCnt + ")");
        }else{
            groupName.setText(mItemDetail.name + "("+ mItemDetail.memberCnt + ")");
        }
        groupHospital.setText(mItemDetail.hospital);
        groupDepartment.setText(mItemDetail.faculty);
    }
}
