/*
 * Shows a single string as a tip row: init finds the tip text view, and bindData sets the bound
 * string on it.
 */
package com.selvotec.android.internethospital.checklist.adapteritem;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class InspectionSheetStringItem extends AbsAdapterItem<String> {
    TextView mTvInspectionTip;

    @Override
    public int getItemLayout() {
        return R.layout.inspeciton_sheet_detail_item_string;
    }

    @Override
    public void init(View contentView) {
        mTvInspectionTip = (TextView) contentView.findViewById(R.id.tv_inspection_tip);
    }

    @Override
    public void bindData(String t) {
        // The string is shown as plain text, with no HTML parsing, unlike the doctor rows.
        mTvInspectionTip.setText(t);
    }
}
