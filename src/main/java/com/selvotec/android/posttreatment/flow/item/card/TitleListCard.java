/*
 * Renders a card with a styled title followed by one row per content entry. The title uses the
 * card's title fields, and each row is inflated from a row layout, styled from its own entry's
 * fields, given an icon through the shared image helper, and appended to the card view in list
 * order.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.suirui.zhumu.R;

import java.util.List;

public class TitleListCard extends BaseCard {
	@InjectView(R.id.title)
	TextView title;
	
	
	@Override
	public void initView(FlowDetailEntity.ContentEntity.DetailInfoEntity.Card card) {
		
		
		title.setText(card.getTitle());
		
		if ("1".equals(card.getTitleOverstriking())) {
			title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		
		// Stays at 16sp when the title size is missing or unparsable; "36" gives 18sp.
		float titleSize = 16f;
		try {
			titleSize = Float.parseFloat(card.getTitleSize()) / 2f;
		} catch (Exception e) {
		}
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		
		if (!TextUtils.isEmpty(card.getTitleColor()) && card.getTitleColor().startsWith("#")) {
			title.setTextColor(Color.parseColor(card.getTitleColor()));
		}
		
		List <FlowDetailEntity.ContentEntity.DetailInfoEntity.Card.Content> contentList = card.getContentList();
		// With a null or empty list the card shows only its title.
		if (contentList != null && contentList.size() > 0) {
			for (FlowDetailEntity.ContentEntity.DetailInfoEntity.Card.Content content : contentList) {
				// The row is inflated without being attached, and the line after the styling adds
				// it to cardView, whose root must be a ViewGroup.
				View contentlistView = LayoutInflater.from(context).inflate(com.selvotec.android.doctor.R.layout.item_flowcard_title_list_content, (ViewGroup) cardView.getParent(), false);
				ImageView icon = (ImageView) contentlistView.findViewById(com.selvotec.media.R.id.icon);
				TextView tvContent = (TextView) contentlistView.findViewById(R.id.content);
				
				
				if ("1".equals(content.getContentOverstriking())) {
					tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				}
				
				// Each row starts again from a 16sp default, so one entry's size never carries
				// over to the next.
				float contentSize = 16f;
				try {
					contentSize = Float.parseFloat(content.getContentSize()) / 2f;
				} catch (Exception e) {
				}
				tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
				
				if (!TextUtils.isEmpty(content.getContentColor()) && content.getContentColor().startsWith("#")) {
					tvContent.setTextColor(Color.parseColor(content.getContentColor()));
				}
				HelperFactory.getInstance().getImaghelper().load(content.getIconUrl(), icon, com.selvotec.android.doctor.R.drawable.booking_order_gray_point);
				// Carriage returns become newlines so the row breaks lines where the data used
				// "\r".
				tvContent.setText(content.getContent().replaceAll("\r", "\n"));
				
				((ViewGroup) cardView).addView(contentlistView);
			}
		}
		
	}
	
	@Override
	public int getCardLayoutId() {
		return com.selvotec.android.doctor.R.layout.item_flowcard_title_list;
	}
}
