/*
 * Renders a card whose title and content share one TextView as HTML. constructContent builds the
 * markup from the card's style fields and initView shows it at a size taken from the title size. A
 * tap passes the view to the monitoring dispatcher first. If the card's scheme contains the
 * one-case marker, the tap then parses the scheme's key=value pairs and opens the recording screen
 * with four of them.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.onecase.RecordPlayActivity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.suirui.zhumu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitleContentCard extends BaseCard {
	
	@InjectView(R.id.content)
	TextView tvContent;
	
	@Override
	public void initView(final FlowDetailEntity.ContentEntity.DetailInfoEntity.Card card) {
		
		/**
		 * 拼接title 和 content.
		 */
		String content = constructContent(card);
		
		// Stays at 20sp when the title size is missing or unparsable, for example when parsing
		// null throws.
		float size = 20f;
		try {
			size = Float.parseFloat(card.getTitleSize()) / 2f;//假设服务器给的是2x
			
		} catch (Exception e) {
			
		}
		tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		try {
			// If HTML parsing throws, the raw markup is shown as plain text instead.
			tvContent.setText(Html.fromHtml(content));
		} catch (Exception e) {
			tvContent.setText(content);
		}
		
		tvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/card/TitleContentCard$1", "onClick", "onClick(Landroid/view/View;)V");
				// A tap does nothing without a scheme or when the scheme lacks the one-case
				// marker.
				if (card.getScheme() != null) {
					if (card.getScheme().contains(CardFactory.SCHEME_TYPE_ONECASE)) {
						Map <String, String> mapStr = strToMap(card.getScheme());
						// Keys missing from the scheme come back from the map as null and are
						// passed on as null.
						RecordPlayActivity.startActivity(context, mapStr.get("sourceId"), mapStr.get("sourceType"), mapStr.get("type"), mapStr.get("doctorTeamHotId"));
					}
				}
			}
		});
		
	}
	
	/**
	 * Title and content are each wrapped in a font tag, with "#000000" when the colour is missing
	 * or does not start with "#", and in bold tags when their overstriking flag is "1". An empty
	 * title or content adds nothing. The content goes on a new line only when foldType is "1" and
	 * always starts with two spaces. For example, title "A" in bold, content "B\nC", foldType "1"
	 * and no colours give <b><font color="#000000">A</font></b><br/><font color="#000000">
	 * B<br/>C</font>.
	 */
	private String constructContent(FlowDetailEntity.ContentEntity.DetailInfoEntity.Card card) {
		StringBuilder stringBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(card.getTitle())) {
			if ("1".equals(card.getTitleOverstriking())) {
				stringBuilder.append("<b>");
			}
			
			if (!TextUtils.isEmpty(card.getTitleColor()) && card.getTitleColor().startsWith("#")) {
				stringBuilder.append("<font color=\"" + card.getTitleColor() + "\">");
			} else {
				stringBuilder.append("<font color=\"#000000\">");
			}
			stringBuilder.append(card.getTitle());
			stringBuilder.append("</font>");
			
			if ("1".equals(card.getTitleOverstriking())) {
				stringBuilder.append("</b>");
			}
		}
		if (!TextUtils.isEmpty(card.getContent())) {
			
			if ("1".equals(card.getFoldType())) {
				stringBuilder.append("<br/>");
			}
			if ("1".equals(card.getContentOverstriking())) {
				stringBuilder.append("<b>");
			}
			if (!TextUtils.isEmpty(card.getContentColor()) && card.getContentColor().startsWith("#")) {
				stringBuilder.append("<font color=\"" + card.getContentColor() + "\">");
			} else {
				stringBuilder.append("<font color=\"#000000\">");
			}
			
			stringBuilder.append("  " + card.getContent());
			stringBuilder.append("</font>");
			if ("1".equals(card.getContentOverstriking())) {
				stringBuilder.append("</b>");
			}
		}
		
		// Line breaks become <br/> because HTML ignores raw newlines. A "\r\n" pair becomes two
		// <br/> tags.
		return stringBuilder.toString().replaceAll("\n", "<br/>").replaceAll("\r", "<br/>");
	}
	
	@Override
	public int getCardLayoutId() {
		return com.selvotec.android.doctor.R.layout.item_flowcard_title_content;
	}
	
	//String转化成Map
	private Map <String, String> strToMap(String spliStr) {
		// The string is split on "&" and then each piece on "=". A piece with no "=" maps to "",
		// and a value containing "=" keeps only the text up to the next "=". For example,
		// "a=1&b&c=x=y" gives a=1, b="" and c=x. Later duplicate keys overwrite earlier ones.
		String[] str = spliStr.split("&");
		Map <String, String> mapStr = new HashMap <String, String>();
		for (int i = 0; i < str.length; i++) {
			String[] mapStr1 = str[i].split("=");
			mapStr.put(mapStr1[0], mapStr1.length > 1 ? mapStr1[1] : "");
		}
		
		return mapStr;
	}
}
