/*
 * Binds a list of content items into rows that each show an optional title and an optional
 * HTML-formatted body. The title comes straight from each item, but the body text comes from
 * FlowDetailHelper, which is given the whole list and the row position, so it can look beyond the
 * single item. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.selvotec.android.posttreatment.flow.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AppandContentAdapter extends BaseAdapter {


	private Activity mContext;
	/**
	 * Held as given, not copied; getCount, getItem and getView all read this list directly.
	 */
	private List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> mContentListEntities;

	public AppandContentAdapter(Activity context, List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> contentListEntities) {
		mContext = context;
		mContentListEntities = contentListEntities;
	}

	@Override
	public int getCount() {
		return mContentListEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mContentListEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A new slot inflates the row and caches its two TextViews in the tag, so later calls
			// for recycled rows skip findViewById.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ptt_flow_item_textview_first_level, null);
			holder.mFirstTitle = (TextView) convertView.findViewById(R.id.id_first_title);
			holder.mContent = (TextView) convertView.findViewById(R.id.id_second_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String firstTitle = mContentListEntities.get(position).getTitle();
		// Visibility is set in both branches because a recycled row may still carry the state of
		// an earlier position; a null or empty title hides the view.
		if(StringUtils.isNotEmpty(firstTitle)){
			holder.mFirstTitle.setText(firstTitle);
			holder.mFirstTitle.setVisibility(View.VISIBLE);
		} else {
			holder.mFirstTitle.setVisibility(View.GONE);
		}

		// The body is requested by position rather than read from the item; an empty result hides
		// the body, otherwise the text is parsed as HTML.
		String content = FlowDetailHelper.getExpandContent(mContentListEntities,position);
		if(StringUtils.isNotEmpty(content)){
			holder.mContent.setVisibility(View.VISIBLE);
			holder.mContent.setText(Html.fromHtml(content));
		} else {
			holder.mContent.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder{
		TextView mFirstTitle, mContent;
	}

}
