/*
 * Binds one questionnaire-scale record into a row with post time, content and an optional link
 * area. getConvertView reuses the row through a ViewHolder kept in its tag and fills the time and
 * text from FlowDetailHelper. setLink then shows or hides the link area and installs its click
 * listener. On click, translate rewrites the url's userId when the flow is someone else's, and the
 * target is opened through FlowDetailHelper.startIntents.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 量表问卷流程单（时间 量表内容 预约报到信息）
 */
public class ScaleReceiptItem extends BaseItem {
    /**
     * Shared between getConvertView, which sets it on every bind, and the click listener, which
     * reads it when the click happens rather than when the row was bound.
     */
    private boolean isOtherFlow = false;

    @Override
    public View getConvertView(final Activity context, View convertView, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_scale_receipt, null);
            //时间
            holder.mPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);
            //记录内容
            holder.mPostContent = (TextView) convertView.findViewById(R.id.id_content);
            //预约报到 文字
            holder.mLinkName = (TextView) convertView.findViewById(R.id.id_patient_scale_link_tv);
            //预约报到 整个布局
            holder.mLinkLayout = (LinearLayout) convertView.findViewById(R.id.id_patient_scale_link_layout);

            holder.mDividerLine = (TextView) convertView.findViewById(R.id.id_divider_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // True when spaceId differs from the current user's id turned into a string; for example,
        // spaceId "12" with user id 34 gives true. spaceId must be non-null here.
        isOtherFlow = !spaceId.equals(User.getInstance().getUserId() + "");

        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);

        // HTML-tagged content has its newlines turned into <br/> before Html.fromHtml, because
        // HTML parsing would otherwise collapse them into spaces. Plain content uses the helper's
        // full common text and is not parsed.
        if (FlowDetailHelper.isHasHtmlTag(position, entity)) {
            String postContent = FlowDetailHelper.getContent(position, entity);
            holder.mPostContent.setText(Html.fromHtml(postContent.replace("\n", "<br/>")));
        } else {
            String postContent = FlowDetailHelper.getAllCommonContent(position, entity);
            //默认显示默认的样式
            holder.mPostContent.setText(postContent);
        }

        setLink(context, holder, position, entity);

        return convertView;
    }

    private void setLink(final Activity context, ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.LinkToEntity> linkEntitys = FlowDetailHelper.getLink(position, entity);
        // With no links, both the link area and its divider are hidden and no listener is set,
        // which also clears them on a recycled row that had a link.
        if (linkEntitys == null || linkEntitys.isEmpty()) {
            holder.mLinkLayout.setVisibility(View.GONE);
            holder.mDividerLine.setVisibility(View.GONE);
            return;
        }
        // Made visible again explicitly, because a recycled row may have been hidden by the
        // empty-link branch.
        holder.mDividerLine.setVisibility(View.VISIBLE);
        holder.mLinkLayout.setVisibility(View.VISIBLE);
        String linkName = FlowDetailHelper.getLinkName(position, entity);
        // 设置量表问卷预约报到跳转
        holder.mLinkName.setText(linkName);
        final String url = FlowDetailHelper.getLinkUrl(position, entity);
        final String type = FlowDetailHelper.getType(position, entity);
        holder.mLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/ScaleReceiptItem$1", "onClick", "onClick(Landroid/view/View;)V");
                String intentUrl = url;
                //判断是否别人的流程
                if (isOtherFlow) {
                    intentUrl = translate(url, String.valueOf(User.getInstance().getUserId()));
                }
                // PlanIssueDetail links open only on the user's own flow, and they are launched
                // with the patient id instead of the type. On someone else's flow a toast is shown
                // and nothing starts. Other links launch with the link type and the possibly
                // rewritten url.
                if(url.contains("PlanIssueDetail")){
                    if(isOtherFlow){
                        ToastUtil.longShow("仅医生和患者本人可查看");
                    }else{
                        FlowDetailHelper.startIntents(context, getPatientId(context), intentUrl);
                    }
                }else{
                    FlowDetailHelper.startIntents(context, type, intentUrl);
                }
            }
        });
    }

    /**
     * Replaces the userId query value by plain text substitution; for example, "a?userId=12&k=1"
     * with userId "34" gives "a?userId=34&k=1". A url without a userId parameter comes back
     * unchanged.
     */
    private String translate(String url, String userId) {
        String newUrl = url;
        String oldUserId = Uri.parse(url).getQueryParameter("userId");
        if (oldUserId != null) {
            newUrl = url.replace("userId="+ oldUserId, "userId="+ userId);
        }
        return newUrl;
    }

    /**
     * Reads the patient id from the hosting activity when it is a FlowDetailActivity or an
     * OtherDetailActivity; any other activity yields null.
     */
    private String getPatientId(Activity context) {
        String patientId = null;
        if (context instanceof FlowDetailActivity) {
            patientId = ((FlowDetailActivity) context).getPatientId();
        } else if (context instanceof OtherDetailActivity) {
            patientId = ((OtherDetailActivity) context).getPatientId();
        }
        return patientId;
    }

    private static class ViewHolder {
        TextView mPostTime;
        TextView mPostContent;
        TextView mLinkName;
        LinearLayout mLinkLayout;
        TextView mDividerLine;
    }
}
