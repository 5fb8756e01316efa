/*
 * Renders a card made of a styled title and a horizontal list of attachments. Title size, weight
 * and colour come from the card's string fields, with fallbacks when a field is missing or
 * malformed, and the attachments are handed to an AttachmentAdapter together with the card's
 * content text, which appears as the tip under the last item.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.InjectView;

import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.suirui.zhumu.R;

import java.util.List;

public class AttachmentCard extends BaseCard {
	@InjectView(R.id.title)
	TextView content;
	@InjectView(com.selvotec.android.doctor.R.id.rv_attachments)
	RecyclerView rvAttachments;
	
	@Override
	public void initView(FlowDetailEntity.ContentEntity.DetailInfoEntity.Card card) {
		
		// Used when the size field is missing or not a number, because parsing null or bad text
		// throws and the catch keeps this default.
		float titleSize = 16f;
		content.setText(card.getTitle());
		
		if ("1".equals(card.getTitleOverstriking())) {
			content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		
		try {
			// The size value is halved to get sp: "32" gives 16sp and "28" gives 14sp.
			titleSize = Float.parseFloat(card.getTitleSize()) / 2f;
		} catch (Exception e) {
		}
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		
		// Only values starting with "#" reach Color.parseColor; otherwise the layout's colour
		// stays.
		if (!TextUtils.isEmpty(card.getTitleColor()) && card.getTitleColor().startsWith("#")) {
			content.setTextColor(Color.parseColor(card.getTitleColor()));
		}
		
		List <FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> attachmentEntities = card.getAttachments();
		// With a null or empty attachment list the RecyclerView gets neither a layout manager nor
		// an adapter and shows nothing.
		if (attachmentEntities != null && attachmentEntities.size() > 0) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			rvAttachments.setLayoutManager(layoutManager);
			AttachmentAdapter attachmentAdapter = new AttachmentAdapter(context, attachmentEntities, card.getContent());
			rvAttachments.setAdapter(attachmentAdapter);
		}
	}
	
	@Override
	public int getCardLayoutId() {
		return com.selvotec.android.doctor.R.layout.item_flowcard_attachment;
	}
}
