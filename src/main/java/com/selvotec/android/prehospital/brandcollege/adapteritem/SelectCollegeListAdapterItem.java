/*
 * A college list row. init binds the views of item_college_list_in_fragment, and bindData loads
 * the logo and fills the name, the founder and the introduction, shortening long names and
 * substituting text for empty fields.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.SelecteCollegeListResponseEntity;

public class SelectCollegeListAdapterItem extends AbsAdapterItem<SelecteCollegeListResponseEntity.ContentEntity>{
    @InjectView(R.id.item_college_icon)
    ImageView itemCollegeIcon;
    @InjectView(R.id.item_tv_college_name)
    TextView itemTvCollegeName;
    @InjectView(R.id.item_tv_doctorname)
    TextView itemTvDoctorname;
    @InjectView(R.id.item_tv_introduce)
    TextView itemTvIntroduce;

    @Override
    public int getItemLayout() {
        return R.layout.item_college_list_in_fragment;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(SelecteCollegeListResponseEntity.ContentEntity contentEntity) {

        // The logo is loaded through the shared image helper, with bas_home_nav_5_blue as the
        // drawable argument.
        HelperFactory.getInstance().getImaghelper().check_load(contentEntity.collegeLogo,
                itemCollegeIcon, R.drawable.bas_home_nav_5_blue);
        // Names longer than 8 chars are cut to their first 8 plus "...": a 10-char name shows 8
        // chars then "...". collegeName must not be null.
        if (contentEntity.collegeName.toCharArray().length > 8) {
            String collegename = contentEntity.collegeName.substring(0, 8);
            itemTvCollegeName.setText(collegename + "...");
        } else {
            itemTvCollegeName.setText(contentEntity.collegeName);
        }
        // An empty or null founder leaves the field blank instead of showing "(院长)" alone.
        if (TextUtils.isEmpty(contentEntity.founderName)) {
            itemTvDoctorname.setText("");
        } else {
            // Founders longer than 3 chars keep the first 3: a 4-char name shows 3 chars followed
            // by "...(院长)".
            if (contentEntity.founderName.toCharArray().length > 3) {
                String dname = contentEntity.founderName.substring(0, 3);
                itemTvDoctorname.setText(dname + "...(院长)");
            } else {
                itemTvDoctorname.setText(contentEntity.founderName + "(院长)");
            }
        }
        // An empty or null intro is replaced by a fixed prompt so the row never shows a blank
        // description.
        if (TextUtils.isEmpty(contentEntity.intro)) {
            itemTvIntroduce.setText("快来学院学习吧");
        } else {
            itemTvIntroduce.setText(contentEntity.intro);
        }
    }
}
