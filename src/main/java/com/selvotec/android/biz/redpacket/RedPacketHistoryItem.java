/*
 * Renders one row of the red packet history list. init binds the row's three text views once per
 * row view, and bindData fills them from a packet record each time the row shows data.
 */
package com.selvotec.android.biz.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.redpacket.entity.RedPacketHistoryResponse;
import com.selvotec.android.doctor.R;

/**
 * Comment：红包历史记录列表项
 */
public class RedPacketHistoryItem extends AbsAdapterItem<RedPacketHistoryResponse.RedPackagesBean> {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_amount)
    TextView tvAmount;
    @InjectView(R.id.tv_sub_title)
    TextView tvSubTitle;

    @Override
    public int getItemLayout() {
        return R.layout.red_packet_history_item;
    }

    @Override
    public void init(View view) {
        // Uses the generated injector to set tvTitle, tvAmount and tvSubTitle from this row view.
        ButterKnife.inject(this,view);
    }

    @Override
    public void bindData(RedPacketHistoryResponse.RedPackagesBean redPacketHistoryBean) {
        tvTitle.setText(redPacketHistoryBean.getRedPackageType());
        tvSubTitle.setText(redPacketHistoryBean.getTime());
        // A valid packet shows its amount with a 元 suffix, for example 5.00 becomes "5.00元". Any
        // other packet shows its status text in the amount view instead.
        if (redPacketHistoryBean.isValid()) {
            tvAmount.setText(redPacketHistoryBean.getAmount() + "元");
        } else {
            tvAmount.setText(redPacketHistoryBean.getStatusDesc());
        }
    }
}
