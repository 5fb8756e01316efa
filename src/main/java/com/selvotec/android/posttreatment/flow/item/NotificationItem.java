/*
 * Renders a notification row with its title, post time and the text of the entry's first content
 * item. Views are cached in a ViewHolder tag at inflation and reused for recycled rows. When
 * FlowDetailHelper reports HTML tags in the entry, the text goes through turnString and
 * Html.fromHtml and its links become tappable; otherwise it is set as plain text.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;

import java.util.List;

//**通知**/
public class NotificationItem extends BaseItem {
    public NotificationItem() {
    }

    @Override
    public View getConvertView(final Activity context, View convertView, int position, List<DetailInfoEntity> entity, String spaceId) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_notification, null);
            holder = new ViewHolder();
            holder.mPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.mTitle = (TextView) convertView.findViewById(R.id.id_notification_title);
            holder.mContent = (TextView) convertView.findViewById(R.id.id_notification_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title = FlowDetailHelper.getPostTitle(position, entity);
        holder.mTitle.setText(title);
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);
        // Only the first content entry is shown, and an empty content list makes get(0) throw
        // IndexOutOfBoundsException.
        String content = FlowDetailHelper.getPostContentList(position, entity).get(0).getContent();
        if (FlowDetailHelper.isHasHtmlTag(position, entity)) {
            content = FlowDetailHelper.turnString(content);
            holder.mContent.setText(Html.fromHtml(content));
            // LinkMovementMethod lets taps on link spans in the rendered HTML be handled; without
            // it they would only be styled text.
            holder.mContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.mContent.setText(content);
        }
        return convertView;
    }

    /**
     * Holds the three text views found at inflation so recycled rows need no new lookups.
     */
    private static class ViewHolder {
        TextView mPostTime;
        TextView mTitle;
        TextView mContent;
    }
}
