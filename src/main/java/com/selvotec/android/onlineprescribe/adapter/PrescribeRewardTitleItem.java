/*
 * Binds the header row of one reward period: the activity time, a label for the reward type, and
 * the period's total.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.PrescribeRewardListEntity;

public class PrescribeRewardTitleItem extends AbsAdapterItem<PrescribeRewardListEntity> {

    private TextView mTvTime;
    private TextView mTvTotalPrice;
    private TextView mTvRewardDes;

    @Override
    public int getItemLayout() {
        return R.layout.item_prescribe_reward_time;
    }

    @Override
    public void init(View contentView) {
        mTvTime = contentView.findViewById(R.id.tv_statistics_time);
        mTvTotalPrice = contentView.findViewById(R.id.tv_total_reward);
        mTvRewardDes = contentView.findViewById(R.id.tv_reward_des);
    }

    @Override
    public void bindData(PrescribeRewardListEntity prescribeRewardListEntity) {
        mTvTime.setText(prescribeRewardListEntity.getActivityTime());
        String isFirst = prescribeRewardListEntity.isFirst();
        // Compares with the same "1" that PrescribeRewardItem.IS_FIRST holds. A null or any other
        // value gets the second label, 翻倍奖励.
        if ("1".equals(isFirst))
            mTvRewardDes.setText("首单奖励");
        else
            mTvRewardDes.setText("翻倍奖励");
        // The total is placed between 奖金 and 元, so a total of 300 reads 奖金300元.
        mTvTotalPrice.setText("奖金" + prescribeRewardListEntity.getTotalPrice() + "元");
    }
}
