/*
 * Renders a service-card event row with a post time and an HTML content line, both read from
 * FlowDetailHelper for the given position. The layout is inflated once and reused through a
 * ViewHolder stored in the view's tag.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.List;

/**
 * 动态：服务卡
 */
public class ServiceCardItem extends BaseItem {
    @Override
    public View getConvertView(Activity context, View convertView, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent; the holder kept in the tag spares a recycled convertView
            // the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_hint_item, null);
            holder = new ViewHolder();
            // 记录时间
            holder.mPostTime = (TextView) convertView
                    .findViewById(R.id.tv_post_time);

            // 提示内容
            holder.mContent = (TextView) convertView
                    .findViewById(R.id.tv_flow_hint);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);
        String content = FlowDetailHelper.getContent(position, entity);
        // The content is always parsed as HTML here, so any tags in it are rendered rather than
        // shown as text.
        holder.mContent.setText(Html.fromHtml(content));

        return convertView;
    }

    private static class ViewHolder {
        /**
         * 记录时间
         */
        TextView mPostTime;
        /**
         * 记录内容
         */
        TextView mContent;
    }
}
