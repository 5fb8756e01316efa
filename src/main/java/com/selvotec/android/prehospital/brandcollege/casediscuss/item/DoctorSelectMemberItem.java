/*
 * Renders one doctor row in a member-selection list. getItemLayout names the row layout, init
 * binds the view fields through ButterKnife.inject, and bindData fills them from a
 * DoctorSelectMemberEntity. init must run before bindData, because bindData writes to fields that
 * stay null until injection.
 */
package com.selvotec.android.prehospital.brandcollege.casediscuss.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.casediscuss.entity.DoctorSelectMemberEntity;
import com.selvotec.android.prehospital.brandcollege.entity.StudentListResponseEntity;

public class DoctorSelectMemberItem extends AbsAdapterItem<DoctorSelectMemberEntity> {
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
        return R.layout.college_item_doctor_select_member;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(DoctorSelectMemberEntity item) {

        // Enabled and selected are set independently, so a row can be shown as selected while not
        // selectable.
        mIvCheck.setEnabled(item.isSelectable());
        mIvCheck.setSelected(item.isSelected());

        // 1: founder, 2: admin, 3: common member
        switch (item.getType()) {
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
                // Type 3, like any value other than 1 or 2 through the default branch, hides the
                // label. A type of 0 or 4 therefore looks the same as a common member.
                mTvType.setVisibility(View.GONE);
                break;
            default:
                mTvType.setVisibility(View.GONE);
                break;
        }

        // The cast assumes getData holds a FounderEntity, and any other object throws
        // ClassCastException. A null result makes the calls below throw NullPointerException.
        StudentListResponseEntity.ContentBean.FounderEntity data = (StudentListResponseEntity.ContentBean.FounderEntity) item.getData();
        HelperFactory.getInstance().getImaghelper().load(data.getHeadImage(), mIvImage, R.drawable.default_doc);
        // Two spaces separate the parts, and String.format prints a null argument as the text
        // null. For example, name A with a null grade gives "A  null".
        mTvNameAndGrade.setText(String.format("%s  %s", data.getDoctorName(), data.getDoctorGrade()));
        mTvHospital.setText(String.format("%s  %s", data.getDoctorHospital(), data.getDoctorFaculty()));
    }
}
