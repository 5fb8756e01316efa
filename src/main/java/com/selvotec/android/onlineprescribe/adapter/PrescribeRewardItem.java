/*
 * Binds one reward detail row: the completion time, the patient name cut to four characters, and
 * the reward amount capped by the limit for its order type.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.PrescribeRewardEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeRewardListEntity;

public class PrescribeRewardItem extends AbsAdapterItem<PrescribeRewardListEntity> {

    /**
     * Value of isFirst that marks a first-order reward. Any other value uses the general cap from
     * getMaxRecipePrice.
     */
    public static final String IS_FIRST = "1";

    private TextView mTvDoneTime;
    private TextView mTvPatientName;
    private TextView mTvReward;

    @Override
    public int getItemLayout() {
        return R.layout.item_prescribe_reward_detail;
    }

    @Override
    public void init(View contentView) {
        mTvDoneTime = contentView.findViewById(R.id.tv_done_time);
        mTvPatientName = contentView.findViewById(R.id.tv_patient_name);
        mTvReward = contentView.findViewById(R.id.tv_reward_count);
    }

    @Override
    public void bindData(PrescribeRewardListEntity bean) {
        PrescribeRewardEntity.ContentBean.DetailList.DetailBean detailBean = bean.getDetailBean();
        mTvDoneTime.setText(detailBean.getTime());
        String patientName = detailBean.getPatientName();
        // Names longer than four characters keep the first four plus "...", so a six-character
        // name shows four characters and the ellipsis.
        if (patientName.length() > 4) {
            patientName = patientName.substring(0, 4) + "...";
        }
        mTvPatientName.setText(patientName);
        // The reward string must parse as a number. A reward of exactly 0 shows 暂无 instead of an
        // amount.
        float reward = Float.parseFloat(detailBean.getReward());
        if (reward == 0) {
            mTvReward.setText("暂无");
        } else {
            String rewardShow = "";
            // The caps are whole numbers compared with the float reward. With a cap of 100, a
            // reward of 80 shows "80.0元" and a reward of 150 shows "100元(封顶)". The cap string must
            // parse as an int.
            if (IS_FIRST.equals(bean.isFirst())) {
                int maxFirstRecipePrice = Integer.parseInt(bean.getMaxFirstRecipePrice());
                if (maxFirstRecipePrice >= reward)
                    rewardShow = String.valueOf(reward) + "元";
                else
                    rewardShow = String.valueOf(maxFirstRecipePrice) + "元(封顶)";
            } else {
                int maxRecipePrice = Integer.parseInt(bean.getMaxRecipePrice());
                if (maxRecipePrice >= reward)
                    rewardShow = String.valueOf(reward) + "元";
                else
                    rewardShow = String.valueOf(maxRecipePrice) + "元(封顶)";
            }
            mTvReward.setText(rewardShow);
        }
    }
}
