/*
 * List row that shows a PatientInfoListTypeHead as a title, a time and optional remarks. init
 * binds the views from the inflated row and hides the line image, and bindData then writes each
 * head's fields into those views.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

public class PatientInfoListType1Adapteritem extends AbsAdapterItem<PatientInfoListTypeHead> {

    @InjectView(R.id.linehead)
    ImageView linehead;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.remarks)
    TextView remarks;

    @Override
    public int getItemLayout() {
        return R.layout.a_item_patientinfo_adapter_type1;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        // The line image stays hidden for every row of this type, since bindData never makes it
        // visible again.
        linehead.setVisibility(View.GONE);
    }


    @Override
    public void bindData(PatientInfoListTypeHead patientInfoListTypeHead) {
        // Title and time are copied unchanged, with no special case for any title; a null value
        // shows as empty text.
        title.setText(patientInfoListTypeHead.title);
        time.setText(patientInfoListTypeHead.time);

        // Remarks are shown when present and hidden otherwise, so a reused row follows its
        // current data.
        if (StringUtils.isNotEmpty(patientInfoListTypeHead.remarks)) {
            remarks.setText(patientInfoListTypeHead.remarks);
            remarks.setVisibility(View.VISIBLE);
        } else {
            remarks.setVisibility(View.GONE);
        }

    }
}
