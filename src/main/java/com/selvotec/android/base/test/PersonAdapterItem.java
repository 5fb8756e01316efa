/*
 * List row for a Person. init finds the name and age text views in the row layout, and bindData
 * logs the person and fills both views. bindData relies on init having run first.
 */
package com.selvotec.android.base.test;

import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class PersonAdapterItem extends AbsAdapterItem<Person> {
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
        // The age is converted to a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        tvAge.setText(data.age + "");
    }

}
