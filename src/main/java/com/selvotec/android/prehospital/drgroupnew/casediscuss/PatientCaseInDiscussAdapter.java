/*
 * Renders one in-discussion patient case row: getItemLayout names the row layout, init injects its
 * views, and bindData fills them from one case entity. The flag fields count as set only when they
 * are exactly "1".
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class PatientCaseInDiscussAdapter extends AbsAdapterItem<PatientCaseInDisCussEntity.ContentEntity.PatientCaseListEntity>
{
    @InjectView(R.id.iv_is_unread)
    ImageView ivIsUnread;

    @InjectView(R.id.tv_patient_name)
    TextView tvPatientName;

    @InjectView(R.id.tv_patient_sex)
    TextView tvPatientSex;

    @InjectView(R.id.tv_patient_age)
    TextView tvPatientAge;

    @InjectView(R.id.tv_dignose_content)
    TextView tvDignoseContent;

    @InjectView(R.id.tv_at_content)
    TextView tvAtContent;

    @InjectView(R.id.tv_is_important)
    ImageView tvIsImportant;

    @InjectView(R.id.tv_is_discuss)
    ImageView tvIsDiscuss;

    @InjectView(R.id.tv_case_time)
    TextView tvCaseTime;

    @InjectView(R.id.tv_is_at)
    TextView tvIsAt;


    @Override
    public int getItemLayout()
    {
        return R.layout.pre_fragment_in_discuss_patient_case_item;
    }

    @Override
    public void init(View contentView)
    {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(PatientCaseInDisCussEntity.ContentEntity.PatientCaseListEntity item)
    {
        // A null item leaves the row's previous contents untouched.
        if (item != null)
        {
            // The unread dot shows unless isRead is "1"; INVISIBLE keeps its space, so the rest of
            // the row does not shift.
            ivIsUnread.setVisibility("1".equals(item.isRead)?View.INVISIBLE:View.VISIBLE);
            // Only an empty name or diagnosis gets the placeholder text; any other value, null
            // included, goes to setText unchanged.
            tvPatientName.setText("".equals(item.name)?"姓名无":item.name);
            tvPatientSex.setText(item.sex);
            tvPatientAge.setText(item.age);
            tvDignoseContent.setText("".equals(item.diagnose)?"无":item.diagnose);
            tvAtContent.setText(item.attentionContent);
            tvIsImportant.setVisibility("1".equals(item.isAttention)?View.VISIBLE:View.GONE);
            tvIsDiscuss.setVisibility("1".equals(item.isDiscuss)?View.VISIBLE:View.GONE);
            tvCaseTime.setText(item.ctime);
            // The at-marker shows whenever attentionMsg is not the empty string, which includes
            // when it is null.
            tvIsAt.setVisibility(!"".equals(item.attentionMsg)?View.VISIBLE:View.GONE);
        }
    }
}
