/*
 * Placeholder row for the college home list. It inflates a fixed layout and ignores its String
 * data, so init and bindData do nothing.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class CollegeHomeEmptyItem extends AbsAdapterItem<String> {
    @Override
    public int getItemLayout() {
        return R.layout.college_home_empty;
    }

    @Override
    public void init(View view) {

    }

    @Override
    public void bindData(String data) {

    }
}
