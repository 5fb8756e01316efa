/*
 * Renders a card with one icon and one styled block of text. Text size, weight and colour come
 * from the card's content fields with fallbacks, and the icon is loaded from its URL through the
 * shared image helper.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.suirui.zhumu.R;

public class IconContentCard extends BaseCard {
	@InjectView(com.selvotec.media.R.id.icon)
	ImageView icon;
	@InjectView(R.id.content)
	TextView content;
	
	@Override
	public void initView(FlowDetailEntity.ContentEntity.DetailInfoEntity.Card card) {
		// Stays at 17sp when the size field is missing or unparsable; "30" gives 15sp.
		float size = 17f;
		try {
			size = Float.parseFloat(card.getContentSize()) / 2f;//假设服务器给的是2x
			
		} catch (Exception e) {
			
		}
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		// Carriage returns are turned into newlines so the TextView breaks lines where the data
		// used "\r".
		content.setText(card.getContent().replaceAll("\r", "\n"));
		if ("1".equals(card.getContentOverstriking())) {
			content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		// Only values starting with "#" are parsed as colours; anything else leaves the layout
		// colour.
		if (!TextUtils.isEmpty(card.getContentColor()) && card.getContentColor().startsWith("#")) {
			content.setTextColor(Color.parseColor(card.getContentColor()));
		}
		HelperFactory.getInstance().getImaghelper().load(card.getIconUrl(), icon, com.selvotec.android.doctor.R.drawable.booking_order_gray_point);
	}
	
	@Override
	public int getCardLayoutId() {
		return com.selvotec.android.doctor.R.layout.item_flowcard_icon_content;
	}
}
