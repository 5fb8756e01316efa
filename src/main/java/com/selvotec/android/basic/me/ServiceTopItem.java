/*
 * Binds one leaderboard row, showing a doctor's rank, name, grade, hospital and department. The
 * adapter framework inflates getItemLayout, calls init once to bind the views, then calls bindData
 * for each entry shown.
 */
package com.selvotec.android.basic.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

/**
 * 排行榜列表项
 */
//CHECKSTYLE:OFF
public class ServiceTopItem extends AbsAdapterItem<ServiceTopItemEntity.ContentEntity.ServiceStarListEntity>
//CHECKSTYLE:ON
{
    @InjectView(R.id.tv_top_list_rank)
    public TextView tv_topListRank;
    @InjectView(R.id.tv_doctor_name)
    public TextView tv_doctorName;
    @InjectView(R.id.tv_doctor_grade)
    public TextView tv_doctorGrade;
    @InjectView(R.id.tv_hospital)
    public TextView tv_hospital;
    @InjectView(R.id.tv_section)
    public TextView tv_section;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_top_list;
    }

    @Override
    public void init(View contentView) {
        // Must run before bindData, since every text view is assigned here.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ServiceTopItemEntity.ContentEntity.ServiceStarListEntity item) {
        // A null item leaves the row's views as they were.
        if (item != null) {
            // Ranks 1 to 9 get a leading zero, e.g. 7 shows as "07"; 0, negative values and 10 or
            // more are shown as they are, e.g. 12 shows "12".
            if(item.getRankList() > 0 && item.getRankList() < 10 ){
                tv_topListRank.setVisibility(View.VISIBLE);
                tv_topListRank.setText("0"+item.getRankList());
            }else {
                tv_topListRank.setVisibility(View.VISIBLE);
                tv_topListRank.setText(item.getRankList() + "");
            }
            tv_doctorName.setText(item.getDoctorName());
            tv_doctorGrade.setText(item.getDoctorgrade());
            tv_hospital.setText(item.getHospital());
            tv_section.setText(item.getHospitalFaculty());
        }
    }
}
