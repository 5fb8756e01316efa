/*
 * Renders one telephone-hotline record as a list row. The base class takes the layout id from
 * getItemLayout. init must run on that inflated view before bindData, because the annotated fields
 * stay null until ButterKnife.inject fills them through the matching view injector. bindData then
 * copies the doctor's photo, name, and hospital and department text, plus the order status,
 * patient name and call time, into those views.
 */
package com.selvotec.android.biz.familydoctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.familydoctor.entity.TelephoneHotlineEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

public class TelephoneHotlineAdapterItem extends AbsAdapterItem<TelephoneHotlineEntity.ContentEntity.PhoneListEntity> {
    @InjectView(R.id.hotline_doctor_image)
    ImageView mIvHeader;
    @InjectView(R.id.hotline_doctor_name)
    TextView mTvDrName;
    @InjectView(R.id.hotline_status)
    TextView mTvStatus;
    @InjectView(R.id.hotline_doctor_hospital)
    TextView mTvHospital;
    @InjectView(R.id.hotline_patient_name)
    TextView mTvPatientName;
    @InjectView(R.id.hotline_time)
    TextView mTvTime;

    @Override
    public int getItemLayout() {
        return R.layout.biz_telephone_hotline_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(TelephoneHotlineEntity.ContentEntity.PhoneListEntity data) {
        HelperFactory.getInstance().getImaghelper().load(data.headImg, mIvHeader);
        mTvDrName.setText(data.doctorName);
        mTvHospital.setText(data.hospitialAndDepartMentMsg);
        // The patient name and the call time get fixed label prefixes; the other texts are shown
        // as received.
        mTvPatientName.setText("患者：" + data.patientName);
        mTvStatus.setText(data.orderStatus);
        mTvTime.setText("通话时间：" + data.telTimeStr);
    }
}
