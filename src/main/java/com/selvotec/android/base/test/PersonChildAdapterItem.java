/*
 * List row for a Relative that reuses the person row layout. init finds only the name view, and
 * bindData logs the relative and writes its name there.
 */
package com.selvotec.android.base.test;

import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class PersonChildAdapterItem extends AbsAdapterItem<Person.Relative> {
    public static final String TAG = "PersonAdapterItem";

    @Override
    public int getItemLayout() {
        return R.layout.a_item_test_adapter;
    }

    private TextView tvName;


    @Override
    public void init(View contentView) {
        // The tv_age view in the shared layout is never set by this row.
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
    }

    @Override
    public void bindData(Person.Relative data) {
        UtilLog.i(data.toString());
        tvName.setText(data.mName);
    }

}
