/*
 * Displays a founded school as a list card with logo, name, founder, hospital and department, and
 * member and courseware counts. init binds the views and keeps the root view. bindData fills them
 * from a FoundSchoolEntity. No click handling is attached.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.MySchoolEntity;

public class MyManageSchoolItem extends AbsAdapterItem<MySchoolEntity.FoundSchoolEntity> {
    @InjectView(R.id.tz_item_shool_icon)
    ImageView school_icon;
    @InjectView(R.id.tz_item_shool_name_tv)
    TextView school_name;

    @InjectView(R.id.tz_item_founder_name)
    TextView founder_name;

    @InjectView(R.id.tz_item_hospital_departments)
    TextView hospital_departments;

    @InjectView(R.id.pre_item_content)
    TextView content;

    View contentView;

    @Override
    public int getItemLayout() {
        return R.layout.pre_item_myshool_manage_layout;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        ButterKnife.inject(this, contentView);
        // Kept so the item holds its root view; nothing here reads it.
        this.contentView = contentView;
    }

    @Override
    public void bindData(MySchoolEntity.FoundSchoolEntity entity) {
        // Uses the image helper's load, with tz_my_school_defult_icon as the third argument.
        HelperFactory.getInstance().getImaghelper().load(entity.schoolLogo, school_icon, R.drawable.tz_my_school_defult_icon);
        school_name.setText(entity.schoolName);
        founder_name.setText(entity.founderName);
        // String.concat is called on founderHospital and given founderFaculty, so both must be
        // non-null or this throws.
        hospital_departments.setText(entity.founderHospital.concat("  ").concat(entity.founderFaculty));
        // For example, studentNum 3 and courseNum 8 show "成员 3  课件 8".
        content.setText("成员 "+entity.studentNum+"  课件 "+entity.courseNum);
    }
}
