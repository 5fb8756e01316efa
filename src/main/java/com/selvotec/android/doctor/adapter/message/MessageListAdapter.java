/*
 * Binds each row of a paged message list from its map: the read status picks the dot icon and the
 * title is rendered from HTML, with the inherited ListAdapter calling getConverView once per
 * position.
 */
package com.selvotec.android.doctor.adapter.message;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class MessageListAdapter extends ListAdapter {

	public MessageListAdapter(FragmentActivity activity, List<Object> list, PageEntity page) {
		super(activity, list, page);
	}

	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflateView(R.layout.item_message);
		}

		Map<String, Object> entity = getEntity(position);
		if (entity != null) {
			Object obj = entity.get("status");
			// A missing status becomes an empty string, so it is unequal to "1" and the row shows
			// the blue unread dot.
			String status = obj == null ? "":obj.toString();
			boolean isRead = status.equals("1");
			ImageView icon_dote = (ImageView) convertView.findViewById(R.id.icon_dote);
			icon_dote.setBackgroundResource(isRead ? R.drawable.icon_dote_gray : R.drawable.icon_dote_blue);

			obj = entity.get("title");
			TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_message_titile);
			// Html.fromHtml interprets markup in the title, so tags are rendered as styling
			// instead of appearing as literal text.
			tvTitle.setText(Html.fromHtml(obj == null ? "":obj.toString()));
		}
		return convertView;
	}
}
