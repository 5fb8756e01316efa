/*
 * Adapter row showing one doctor in the remind list. init binds five views through ButterKnife;
 * bindData then sets the check icon from the entity's selectable and selected flags, shows a role
 * badge chosen by the entity's type, and fills the avatar, the name with grade, and the hospital
 * text from the founder record the entity wraps.
 */
package com.selvotec.android.prehospital.brandcollege.communication.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.casediscuss.entity.DoctorSelectMemberEntity;
import com.selvotec.android.prehospital.brandcollege.communication.entity.RemindPeopleListEntity;

import org.apache.commons.lang.StringUtils;

/**
 * 提醒的人
 */
public class RemindDoctorMemberItem extends AbsAdapterItem<DoctorSelectMemberEntity> {
    @InjectView(R.id.tv_type)
    TextView mTvType;
    @InjectView(R.id.iv_check)
    ImageView mIvCheck;
    @InjectView(R.id.iv_image)
    ImageView mIvImage;
    @InjectView(R.id.tv_name_and_grade)
    TextView mTvNameAndGrade;
    @InjectView(R.id.tv_hospital)
    TextView mTvHospital;

    @Override
    public int getItemLayout() {
        return R.layout.college_item_remind_doctor_member;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(DoctorSelectMemberEntity data) {
        if (data != null) {
            mIvCheck.setEnabled(data.isSelectable() == true);
            mIvCheck.setSelected(data.isSelected());
            // Type 1 shows an orange 创始人 (founder) badge and type 2 a blue 管理员 (administrator)
            // badge; type 3 and any other value hide the badge with GONE, so it takes no space in
            // the row.
            switch (data.getType()) {
                case 1:
                    mTvType.setVisibility(View.VISIBLE);
                    mTvType.setBackgroundResource(R.drawable.shape_orange_bottom_corner3);
                    mTvType.setText("创始人");
                    break;
                case 2:
                    mTvType.setVisibility(View.VISIBLE);
                    mTvType.setBackgroundResource(R.drawable.shape_blue_bottom_corner3);
                    mTvType.setText("管理员");
                    break;
                case 3:
                    mTvType.setVisibility(View.GONE);
                    break;
                default:
                    mTvType.setVisibility(View.GONE);
                    break;
            }

            // getData() is cast to FounderEntity without a check, so every entity bound here must
            // wrap that type; any other object throws ClassCastException.
            RemindPeopleListEntity.ContentEntity.FounderEntity mFounder =(RemindPeopleListEntity.ContentEntity.FounderEntity)data.getData();
            HelperFactory.getInstance().getImaghelper().load(mFounder.getHeadImg(), mIvImage, R.drawable.default_doc);
            // Names longer than six characters are cut to six plus "...", so a nine-character name
            // shows its first six characters, the dots, two spaces and the grade; a null or empty
            // name leaves the text view holding whatever it showed before.
            if (StringUtils.isNotEmpty(mFounder.getDoctorName())) {
                if (mFounder.getDoctorName().length() > 6) {
                    mTvNameAndGrade.setText(String.format("%s  %s", mFounder.getDoctorName().substring(0, 6) + "...", mFounder.getGrade()));
                } else {
                    mTvNameAndGrade.setText(String.format("%s  %s", mFounder.getDoctorName(), mFounder.getGrade()));
                }
            }
            // String.format with %s turns a null faculty into the text "null".
            mTvHospital.setText(String.format("%s", mFounder.getHospitalFaculty()));
        }
    }
}
