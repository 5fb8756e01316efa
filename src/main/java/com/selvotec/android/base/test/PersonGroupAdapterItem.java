/*
 * Group row for a Person. init finds the name and age text views, and bindData logs the person and
 * fills both views; bindData needs init to have run.
 */
package com.selvotec.android.base.test;

import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class PersonGroupAdapterItem extends AbsAdapterItem<Person> {
    public static final String TAG = "PersonAdapterItem";

    @Override
    public int getItemLayout() {
        return R.layout.a_item_test_adapter;
    }

    private TextView tvName;
    private TextView tvAge;


    @Override
    public void init(View contentView) {
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        tvAge = (TextView) contentView.findViewById(R.id.tv_age);
    }

    @Override
    public void bindData(Person data) {
        UtilLog.i(data.toString());
        tvName.setText(data.name);
        // The age is converted to a String, because setText(int) would be read as a resource id.
        tvAge.setText(data.age + "");
    }

}
