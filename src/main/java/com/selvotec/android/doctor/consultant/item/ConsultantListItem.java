/*
 * Renders one row of the consultant list: name, date, an unread red dot, and a message preview.
 * The base adapter class takes the layout from getItemLayout, init binds the fields by injection,
 * and bindData fills them from one interaction entity.
 */
package com.selvotec.android.doctor.consultant.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.consultant.entity.ConsultantListEntity;

public class ConsultantListItem extends AbsAdapterItem<ConsultantListEntity.InteractionEntity> {
    @InjectView(R.id.iv_consultant)
    ImageView mIvConsultant;
    @InjectView(R.id.iv_red_point)
    ImageView mIvRedPoint;
    @InjectView(R.id.tv_date)
    TextView mTvDate;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_message)
    TextView mTvMessage;

    @Override
    public int getItemLayout() {
        return R.layout.item_consultant_list;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(ConsultantListEntity.InteractionEntity entity) {
        // Only the exact string "1" shows the dot. Null or any other value makes it INVISIBLE,
        // which keeps its space in the row, unlike GONE.
        if ("1".equals(entity.isHaveRedPoint)) {
            mIvRedPoint.setVisibility(View.VISIBLE);
        } else {
            mIvRedPoint.setVisibility(View.INVISIBLE);
        }
        // Name and date are set directly, so a null value in the entity shows an empty text view.
        mTvName.setText(entity.roleName);
        mTvDate.setText(entity.displayTime);
        // A non-empty draft takes priority over the last message. Entity-like text "&nbsp" and
        // "&#160" is stripped from the draft only, not from lastMsgContent.
        if (!TextUtils.isEmpty(entity.draft)) {
            mTvMessage.setText(entity.draft.replaceAll("&nbsp", "").replaceAll("&#160", ""));
        } else {
            mTvMessage.setText(entity.lastMsgContent);
        }
    }
}
