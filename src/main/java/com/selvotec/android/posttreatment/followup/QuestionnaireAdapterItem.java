/*
 * Shows a follow-up entry of type SCALE as a questionnaire row. getItemLayout names the row
 * layout, and init binds the three views through ButterKnife. bindData must run after init; it
 * sets a fixed title string taken from the app context and copies the entry's status and item into
 * the other two views.
 */
package com.selvotec.android.posttreatment.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

public class QuestionnaireAdapterItem extends AbsAdapterItem<FollowUpPlanEntity.MyFollowUpInfo>{

    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.tv_status)
    TextView mStatus;
    @InjectView(R.id.tv_item)
    TextView mName;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_follow_up_questionnaire;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this,contentView);
    }

    @Override
    public void bindData(FollowUpPlanEntity.MyFollowUpInfo myFollowUpInfo) {
        mTitle.setText(HelperFactory.getInstance().getContext().getString(R.string.questionnaire));
        mStatus.setText(myFollowUpInfo.status);
        // The entry's item is shown as the questionnaire name.
        mName.setText(myFollowUpInfo.item);
    }
}
