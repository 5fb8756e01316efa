/*
 * Renders a card row: post time plus a container filled with one view per card in the entry's card
 * list. CardFactory maps each card's type to a class, which is instantiated, initialised against
 * the container and asked for its view. The container is emptied before each fill, so a recycled
 * row never keeps a previous row's cards.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;
import com.selvotec.android.posttreatment.flow.item.card.BaseCard;
import com.selvotec.android.posttreatment.flow.item.card.CardFactory;

import java.util.List;

public class CardItem extends BaseItem {
    static class ViewHolder {
        @InjectView(R.id.tv_post_time)
        TextView tvPostTime;
        @InjectView(R.id.ll_card_container)
        LinearLayout llCardContainer;

        ViewHolder() {
        }
    }

    /**
     * Set from the activity on every bind and used for the dp-to-px padding conversion.
     */
    private Context context;

    @Override
    public View getConvertView(Activity activity, View convertView, int position, List<DetailInfoEntity> entity, String patientFlowId) {
        context = activity;
        ViewHolder mHolder;
        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_flow_card, null);
            // ButterKnife fills the holder's @InjectView fields from the inflated view.
            ButterKnife.inject(mHolder, convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        //set time
        mHolder.tvPostTime.setText(FlowDetailHelper.getPostTime(position, entity));
        DetailInfoEntity detailInfoEntity = entity.get(position);
        List<DetailInfoEntity.Card> cardList = detailInfoEntity.getCardList();

        //no card
        if (null == cardList || 0 == cardList.size()) {
            // A null or empty card list still clears the container, because a recycled view may
            // hold another row's cards.
            mHolder.llCardContainer.removeAllViews();
            return convertView;
        }

        //set content
        if ("1".equals(detailInfoEntity.getCardTheme())) {
            mHolder.llCardContainer.setBackgroundResource(R.drawable.ptt_flow_item_service_bg);
        } else {
            mHolder.llCardContainer.setBackgroundResource(0);
        }
        mHolder.llCardContainer.setPadding(0, 0, 0, DensityUtils.dip2px(context, 20));
        mHolder.llCardContainer.removeAllViews();
        for (DetailInfoEntity.Card card : cardList) {
            // A card type with no mapped class is skipped.
            Class cardClass = CardFactory.CardType.getCardClass(card.getCardType());
            if (null == cardClass) {
                continue;
            }
            View cardView = null;
            // Any exception while creating or initialising a card is swallowed and that card is
            // left out, so the remaining cards are still added.
            try {
                BaseCard baseCard = CardFactory.createCard(cardClass);
                baseCard.init(activity, mHolder.llCardContainer, card);
                cardView = baseCard.getCardView();
            } catch (Exception ignore) {
            }
            if (null != cardView) {
                mHolder.llCardContainer.addView(cardView);
            }
        }
        return convertView;
    }
}
