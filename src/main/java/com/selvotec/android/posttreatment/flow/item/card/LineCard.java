/*
 * Renders a separator line whose thickness and colour come from the card data.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

public class LineCard extends BaseCard {
	
	@InjectView(R.id.line)
	View line;
	
	@Override
	public void initView(FlowDetailEntity.ContentEntity.DetailInfoEntity.Card card) {
		
		//设置line height
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) line.getLayoutParams();
		// The height is set in pixels straight from the data, so "2" gives a 2px line. A missing
		// or non-integer value falls back to 1px.
		try {
			params.height = Integer.parseInt(card.getLineHeight());
		} catch (Exception e) {
			params.height = 1;
		}
		// The params are set back so the view picks up the changed height.
		line.setLayoutParams(params);
		
		// The colour is applied only when it starts with "#"; otherwise the layout's background
		// stays.
		if (!TextUtils.isEmpty(card.getLineColor()) && card.getLineColor().startsWith("#")) {
			line.setBackgroundColor(Color.parseColor(card.getLineColor()));
		}
		
	}
	
	@Override
	public int getCardLayoutId() {
		return R.layout.item_flowcard_line;
	}
}
