/*
 * One row in the list of doctors a case is shared with. getItemLayout supplies the row layout,
 * init binds its views through ButterKnife, and bindData fills them from a DoctorEntity.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

public class ShareDoctorAdpterItem extends AbsAdapterItem<ShareDoctorEntity.DoctorEntity>{

    @InjectView(R.id.im_share_doctor_image)ImageView doctorImage;
    @InjectView(R.id.tv_share_doctor_name)TextView doctorName;
    @InjectView(R.id.tv_share_doctor_status)TextView doctorStatus;
    @InjectView(R.id.tv_share_doctor_hospitor)TextView doctorHospital;
    @InjectView(R.id.tv_share_doctor_shareperson)TextView sharePerson;



    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_share_doctor_list;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(ShareDoctorEntity.DoctorEntity entity) {
        doctorName.setText(entity.doctorName);
        doctorStatus.setText(entity.professionalTitle);
        // Hospital and section are joined with no separator, and a null part appears as the text
        // "null".
        doctorHospital.setText(entity.hospital+entity.section);

        // isDoctorOwner must be non-null, since equals is called on it; only "1" shows the
        // share-person label, and any other value hides it.
        if(entity.isDoctorOwner.equals("1")){
            sharePerson.setVisibility(View.VISIBLE);
        } else {
            sharePerson.setVisibility(View.GONE);
        }

        // headPortrait is loaded into the image view, with doctor_default_photo passed as the
        // default image.
        HelperFactory.getInstance().getImaghelper().load(entity.headPortrait, doctorImage, R.drawable.doctor_default_photo);
    }

}
