/*
 * List row for one questionnaire entry. init binds the name and time views from the row view, and
 * bindData copies the title and time into them. A null title or time leaves that view's current
 * text unchanged.
 */
package com.selvotec.android.posttreatment.table;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class QuestionnaireListAdapterItem extends AbsAdapterItem<QuestionnaireInfos.QuestionnaireInfo> {


    @InjectView(R.id.tv_questionnaire_form_name)
    TextView mTvFormName;
    @InjectView(R.id.tv_questionnaire_form_time)
    TextView mTvFormTime;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_questionnaire_form;
    }

    @Override
    public void init(View convertView) {
        // Must run before bindData, which writes to the bound views.
        ButterKnife.inject(this, convertView);

    }

    @Override
    public void bindData(QuestionnaireInfos.QuestionnaireInfo data) {
        UtilLog.d("bindData-------" + data.toString());
        if (data.title != null) {
            mTvFormName.setText(data.title);
        }
        if (data.time != null) {
            mTvFormTime.setText(data.time);
        }
    }
}
