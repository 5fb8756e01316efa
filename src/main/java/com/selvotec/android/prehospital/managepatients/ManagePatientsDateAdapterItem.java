/*
 * Renders one date cell. init binds the text view through ButterKnife, and bindData then either
 * shows the entity's text or hides the view.
 */
package com.selvotec.android.prehospital.managepatients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.managepatients.entity.PatientManageDate;

import org.apache.commons.lang.StringUtils;

public class ManagePatientsDateAdapterItem extends AbsAdapterItem<PatientManageDate> {
    @InjectView(R.id.cell_content)
    TextView cellContent;

    @Override
    public int getItemLayout() {
        return R.layout.pre_item_patients_manage_date;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(PatientManageDate patientManageDate) {
        // StringUtils.isBlank treats null, empty and whitespace-only text alike. Any of those, or
        // the isShowNoData flag, removes the cell with GONE. Otherwise the cell is made visible
        // again, which matters when an earlier bind hid the same view.
        if (StringUtils.isBlank(patientManageDate.cellContent) || patientManageDate.isShowNoData) {
            cellContent.setVisibility(View.GONE);
        } else {
            cellContent.setVisibility(View.VISIBLE);
            cellContent.setText(patientManageDate.cellContent);
        }
    }
}
