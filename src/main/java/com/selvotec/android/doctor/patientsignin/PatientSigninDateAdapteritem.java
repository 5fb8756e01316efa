/*
 * Renders a PatientSigninDate as a list row. getItemLayout names the row layout, init binds
 * cellContent through ButterKnife, and bindData writes the label. init has to run before bindData,
 * because cellContent stays null until injection.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class PatientSigninDateAdapteritem extends AbsAdapterItem<PatientSigninDate> {
    @InjectView(R.id.cell_content)
    TextView cellContent;

    @Override
    public int getItemLayout() {
        return R.layout.a_item_patientsignin_date;
    }

    @Override
    public void init(View contentView) {
        // Fills cellContent from the inflated row; the generated ViewInjector does the lookup.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(PatientSigninDate patientDate) {
        // A null label clears the text, so a recycled row does not show a previous date.
        if (patientDate.cellContent != null) {
            cellContent.setText(patientDate.cellContent);
        } else {
            cellContent.setText("");
        }
    }
}
