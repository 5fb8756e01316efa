/*
 * Renders a scale attached to a post: post time, body text and, when the post has a link, a
 * tappable link row whose width follows the body length. Views are inflated once and reused
 * through a ViewHolder stored as the view's tag. getConvertView passes the fetched text on to
 * setLink, which compares its length with the link name to choose MATCH_PARENT or WRAP_CONTENT. It
 * then attaches the click handler that opens the link via FlowDetailHelper.startIntents.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.LinkToEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * post 中 添加的量表
 *
 */
public class ScaleItem extends BaseItem {
    /**
     * Recomputed on every render and read at click time, so a tap sees the value from the latest
     * getConvertView call on this item.
     */
    private boolean isOtherFlow = false;

    @Override
    public View getConvertView(final Activity context, View convertView,
                               final int position, final List<DetailInfoEntity> entity,
                               String spaceId) {
        ViewHolder holder;
        // Inflate and look up views only for a new row; a recycled row takes its holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ptt_flow_item_scale, null);
            holder.mPostTime = (TextView) convertView
                    .findViewById(R.id.tv_post_time);// 发帖时间
            holder.mPostContent = (TextView) convertView
                    .findViewById(R.id.id_content);// 量表的Post正文
            holder.mLinkName = (TextView) convertView
                    .findViewById(R.id.id_patient_scale_link_tv);// 量表链接的名称
            holder.mLinkLayout = (RelativeLayout) convertView
                    .findViewById(R.id.id_patient_scale_link_layout);
            holder.mDividerLine = (TextView) convertView
                    .findViewById(R.id.id_divider_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // spaceId must be non-null; it is compared with the current user's id as text, and any
        // mismatch marks the flow as someone else's.
        isOtherFlow = !spaceId.equals(User.getInstance().getUserId() + "");
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);
        String postContent;
        // HTML content is rendered with newlines turned into <br/>; plain content comes from
        // getCommonContent and is set unchanged.
        if (FlowDetailHelper.isHasHtmlTag(position, entity)) {
            postContent = FlowDetailHelper.getContent(position, entity);
            holder.mPostContent.setText(Html.fromHtml(postContent.replace("\n", "<br/>")));
        } else {
            postContent = FlowDetailHelper.getCommonContent(position,
                    entity);
            holder.mPostContent.setText(postContent);
        }

        // postContent is the text as fetched, before newline replacement, so the width rule in
        // setLink measures the raw length including any HTML tags.
        setLink(context, holder, position, entity, postContent);
        return convertView;
    }

    private void setLink(final Activity context, ViewHolder holder,
                         int position, final List<DetailInfoEntity> entity,
                         String postContent) {
        final List<LinkToEntity> linkEntitys = FlowDetailHelper.getLink(
                position, entity);
        // Null or empty links hide the link row and divider and return before a listener is set.
        if (linkEntitys == null || linkEntitys.isEmpty()) {
            holder.mLinkLayout.setVisibility(View.GONE);
            holder.mDividerLine.setVisibility(View.GONE);

            return;

        }
        holder.mDividerLine.setVisibility(View.VISIBLE);
        holder.mLinkLayout.setVisibility(View.VISIBLE);
        final String linkName = FlowDetailHelper.getLinkName(position, entity);

        // When either string is null the link row stays visible, but its name, width and click
        // listener are not updated for this row.
        if (postContent != null && linkName != null) {
            // The cast requires the link layout's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) holder.mLinkLayout
                    .getLayoutParams();
            // A body longer than the link name plus one character stretches the link row; e.g. a
            // body of length 14 and the name "PHQ-9" (length 5) give 14 > 6, so MATCH_PARENT,
            // while a body of 6 characters gives WRAP_CONTENT.
            if (postContent.length() > linkName.length() + 1) {
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                holder.mLinkLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                holder.mLinkLayout.setLayoutParams(layoutParams);
            }
            holder.mLinkName.setText(linkName);

            // Url and type are captured here so the listener keeps the values from this render.
            final String url = FlowDetailHelper.getLinkUrl(position, entity);
            final String type = FlowDetailHelper.getType(position, entity);
            holder.mLinkLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/ScaleItem$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Plan-issue links take the patient id as the second argument where other
                    // links pass the type; when isOtherFlow is set, only a toast is shown.
                    if (url.contains("PlanIssueDetail")) {
                        if (isOtherFlow) {
                            ToastUtil.longShow("仅医生和患者本人可查看");
                        } else {
                            FlowDetailHelper.startIntents(context,
                                    getPatientId(context), url);
                        }
                    } else {
                        FlowDetailHelper.startIntents(context, type, url);
                    }
                }
            });

        }

    }

    /**
     * 获取PatientId
     *
     * @param context
     * @return
     */
    private String getPatientId(Activity context) {
        // Returns null when the context is neither a FlowDetailActivity nor an
        // OtherDetailActivity.
        String patientId = null;
        if (context instanceof FlowDetailActivity) {
            patientId = ((FlowDetailActivity) context).getPatientId();
        } else if (context instanceof OtherDetailActivity) {
            patientId = ((OtherDetailActivity) context).getPatientId();
        }
        return patientId;
    }

    private static class ViewHolder {
        TextView mPostTime, mPostContent, mLinkName, mDividerLine;
        RelativeLayout mLinkLayout;
    }

}
