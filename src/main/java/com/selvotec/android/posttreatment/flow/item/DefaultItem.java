/*
 * Renders a flow post of a type the list has no special layout for, as an HTML notice plus an
 * update button. The notice is built from the post's content entries by
 * FlowDetailHelper.getAllExpandContent. Tapping the button downloads the post's APK with Updater,
 * under a name made from the app name and the post's subtitle.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.Updater;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DefaultItem extends BaseItem
{

	@Override
	public View getConvertView(final Activity context, View convertView, final int position, final List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.flow_item_default, null);
			viewHolder.mTvNoticeContent = (TextView) convertView.findViewById(R.id.tv_notice_content);
			viewHolder.mTvDoUpdate = (TextView) convertView.findViewById(R.id.tv_do_update);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> mContentListEntities = FlowDetailHelper.getPostContentList(position,entity);

		// All content entries are merged into one HTML string and shown through Html.fromHtml.
		String content = FlowDetailHelper.getAllExpandContent(mContentListEntities);
		viewHolder.mTvNoticeContent.setText(Html.fromHtml(content));
		viewHolder.mTvDoUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/DefaultItem$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// The app name comes from another module's string resource. Example: app name "X"
				// and subtitle "2.0" give "X-2.0", passed as the second argument to downloadApk.
				String appName = context.getResources().getString(com.suirui.zhumu.R.string.app_name);
				String subTitle = FlowDetailHelper.getSubTitle(position, entity);
				String url = appName + "-" + subTitle;
				String downloadUrl = FlowDetailHelper.getDownloadUrl(position, entity);
				// A null or blank download URL makes the tap do nothing.
				if (!StringUtils.isBlank(downloadUrl))
					new Updater(context).downloadApk(downloadUrl, url);
			}
		});
		return convertView;
	}

	private class ViewHolder
	{
		TextView mTvNoticeContent;
		TextView mTvDoUpdate;
	}
}
