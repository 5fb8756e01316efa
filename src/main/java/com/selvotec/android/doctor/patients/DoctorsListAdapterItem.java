package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import org.apache.commons.lang.StringUtils;

public class DoctorsListAdapterItem extends AbsAdapterItem<DoctorInfos.DoctorInfo> {

    @InjectView(R.id.tv_patient_name)
    TextView mTvFormName;
    @InjectView(R.id.tv_have_share)
    TextView tvHaveShare;
    @InjectView(R.id.tv_doctor_title)
    TextView mDoctorTitle;
    @InjectView(R.id.tv_patient_hospital)
    TextView mDoctorHospital;
    @InjectView(R.id.iv_index_doctor_photo)
    ImageView mDoctorPhoto;

    @Override
    public int getItemLayout() {
        return R.layout.a_item_doctors_new;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(DoctorInfos.DoctorInfo item) {
        // item is used without a null check, so a null item throws here.
        UtilLog.d("bindData-------" + item.toString());

        if (item.doctorName != null) {
            mTvFormName.setText(item.doctorName);
        }
        if (item.professionalTitle != null) {
            mDoctorTitle.setText(item.professionalTitle);
        }
        if (item.hospital != null) {
            mDoctorHospital.setText(item.hospital);
        } else {
            mDoctorHospital.setText("");
        }
        // Adds the section after whatever the view shows already; when hospital is null, the view
        // was cleared above.
        if (item.section != null) {
            mDoctorHospital.setText(mDoctorHospital.getText() + " " + item.section);
        }
        if (item.isHaveShare != null && item.isHaveShare.equals("1")) {
            tvHaveShare.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the row layout the same whether shared or not.
            tvHaveShare.setVisibility(View.INVISIBLE);
        }

        // The photo loads only when isHaveShare is non-null; when nothing loads, the view's
        // previous image and its url tag are cleared, so that url loads again when it comes back.
        if (item.isHaveShare != null && !StringUtils.isEmpty(item.headPortrait)) {
            HelperFactory.getInstance().getImaghelper().load(item.headPortrait, mDoctorPhoto);
        } else {
            mDoctorPhoto.setImageDrawable(null);
            mDoctorPhoto.setTag(null);
        }

    }

}
