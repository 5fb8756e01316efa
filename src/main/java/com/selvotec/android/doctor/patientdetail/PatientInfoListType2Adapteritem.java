package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import org.apache.commons.lang.StringUtils;

/**
 * Same layout as the type-1 row but keeps the line image and shows no time for the "未分类" head.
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
        // The "未分类" head shows no time; it is cleared so a reused row does not keep an old time.
        if (!"未分类".equals(patientInfoListTypeHead.title)) {
            time.setText(patientInfoListTypeHead.time);
        } else {
            time.setText("");
        }

        if (StringUtils.isNotEmpty(patientInfoListTypeHead.remarks)) {
            remarks.setText(patientInfoListTypeHead.remarks);
            remarks.setVisibility(View.VISIBLE);
        } else {
            remarks.setVisibility(View.GONE);
        }

    }
}
