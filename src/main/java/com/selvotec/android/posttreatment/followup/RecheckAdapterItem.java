/*
 * Shows a follow-up entry of type ACCESSARY as a recheck row. init binds the title and content
 * views through ButterKnife. bindData then sets a fixed title from the app context and a content
 * line with the label "项目：" followed by the entry's item.
 */
package com.selvotec.android.posttreatment.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import org.apache.commons.lang.StringUtils;

public class RecheckAdapterItem extends AbsAdapterItem<FollowUpPlanEntity.MyFollowUpInfo>{


    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.tv_item)
    TextView mContent;

    @Override
    public int getItemLayout() {
        return R.layout.ptt_item_follow_up_recheck;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this,contentView);
    }

    @Override
    public void bindData(FollowUpPlanEntity.MyFollowUpInfo myFollowUpInfo) {
        mTitle.setText(HelperFactory.getInstance().getContext().getString(R.string.recheck));
        // A null, empty or whitespace-only item shows "无" after the label instead of leaving it
        // blank.
        if (StringUtils.isBlank(myFollowUpInfo.item)){
            mContent.setText("项目：无");
        }else{
            mContent.setText("项目：" + myFollowUpInfo.item);
        }
    }
}
