/*
 * Renders one knowledge-order row. init injects the annotated views from the inflated item layout,
 * and bindData fills them from an OrderInfo. init has to run before bindData, because the view
 * fields remain unset until injection.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

public class NetConsultGradOrderKnowledgeAdapterItem extends AbsAdapterItem<GradOrderKnowledgeEntity.OrderInfo> {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @InjectView(R.id.tv_bonus)
    TextView tvBonus;
    @InjectView(R.id.iv_answering)
    ImageView ivAnswering;

    @Override
    public int getItemLayout() {
        return R.layout.item_gradorder_knowledge;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this,contentView);
    }

    @Override
    public void bindData(GradOrderKnowledgeEntity.OrderInfo orderInfo) {
        // Null or empty text fields are shown as an empty string.
        tvTitle.setText(TextUtils.isEmpty(orderInfo.askTitle) ? "" : orderInfo.askTitle);
        tvRemainTime.setText(TextUtils.isEmpty(orderInfo.remainTime) ? "" : orderInfo.remainTime);
        tvBonus.setText(TextUtils.isEmpty(orderInfo.priceText) ? "" : orderInfo.priceText);
        // The answering icon appears only when isLocked is exactly "1"; any other value, including
        // null, sets it to GONE so it takes up no space.
        if("1".equals(orderInfo.isLocked)){
            ivAnswering.setVisibility(View.VISIBLE);
        }else{
            ivAnswering.setVisibility(View.GONE);
        }
    }
}
