package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

/**
 * Same layout as the type-1 row but keeps the line image and skips the time for the "未分类" head.
 */
public class PatientInfoListType2Adapteritem extends AbsAdapterItem<PatientInfoListTypeHead> {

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
    }


    @Override
    public void bindData(PatientInfoListTypeHead patientInfoListTypeHead) {
        title.setText(patientInfoListTypeHead.title);
        // For the "未分类" title the time is not set, so a reused row keeps whatever time text it
        // showed before.
        if (!"未分类".equals(patientInfoListTypeHead.title)) {
            time.setText(patientInfoListTypeHead.time);
        }

        if (StringUtils.isNotEmpty(patientInfoListTypeHead.remarks)) {
            remarks.setText(patientInfoListTypeHead.remarks);
            remarks.setVisibility(View.VISIBLE);
        } else {
            remarks.setVisibility(View.GONE);
        }

    }
}
