package com.selvotec.android.onlineprescribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.entity.InvitationRewardEntity;

/**
 * Shows one invite entry in an AbsAdapterItem list: the invited doctor's name, a status text, and
 * a reward icon. init must run before bindData, because bindData writes to the widgets that init
 * looks up from the item layout. The icon is visible only when the status equals the string "8"
 * and hidden otherwise. A null status also counts as "otherwise", since equals is called on the
 * literal.
 */
public class InvitationRewardItem extends AbsAdapterItem<InvitationRewardEntity.ContentBean.InviteDetailBean> {
    private TextView mTvDocInviteName;
    private TextView mTvInviteStatus;
    private ImageView mIvRewardIcon;


    @Override
    public int getItemLayout() {
        return R.layout.item_invitation_reward;
    }

    @Override
    public void init(View contentView) {
        mTvDocInviteName = (TextView) contentView.findViewById(R.id.tv_doctor_name);
        mTvInviteStatus = (TextView) contentView.findViewById(R.id.tv_doctor_status);
        mIvRewardIcon = (ImageView) contentView.findViewById(R.id.iv_reward_icon);
    }

    @Override
    public void bindData(InvitationRewardEntity.ContentBean.InviteDetailBean data) {
        mTvDocInviteName.setText(data.getInviteDocName());
        mTvInviteStatus.setText(data.getInviteStatusDes());
        if ("8".equals(data.getInviteStatus())){
            mIvRewardIcon.setVisibility(View.VISIBLE);
        }else{
            mIvRewardIcon.setVisibility(View.GONE);
        }
    }
}
