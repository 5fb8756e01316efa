/*
 * Renders a scale post sent by the assistant: post time, body text, an optional avatar and, when
 * the post carries a link, a tappable link row. Views are inflated once and reused through a
 * ViewHolder stored as the view's tag. Tapping the link opens it through
 * FlowDetailHelper.startIntents, except that plan-issue links only show a toast when spaceId is
 * not the current user's id.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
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
 * 小管家代发的量表
 *
 */
public class ScaleFromAssistantItem extends BaseItem {
    /**
     * Recomputed on every render and read when a link is tapped, so a click sees the value from
     * the most recent getConvertView call, shared by all rows of this item.
     */
    private boolean isOtherFlow = false;

    @Override
    public View getConvertView(final Activity context, View convertView, final int position, final List<DetailInfoEntity> entity, String spaceId) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_scale_assistant, null);
            holder.mPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);// 发帖时间
            holder.mPostContent = (TextView) convertView.findViewById(R.id.id_content);// 量表的Post正文
            holder.mLinkName = (TextView) convertView.findViewById(R.id.id_patient_scale_link_tv);// 量表链接的名称
            holder.mLinkLayout = (LinearLayout) convertView.findViewById(R.id.id_patient_scale_link_layout);
            holder.mDividerLine = (TextView) convertView.findViewById(R.id.id_divider_line);
            holder.mHeadImg = (ImageView) convertView.findViewById(R.id.id_icon_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // spaceId must be non-null; it is compared with the current user's id as text, e.g. space
        // "42" and user 42 give false.
        isOtherFlow = !spaceId.equals(User.getInstance().getUserId() + "");
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);
        // Content with HTML tags goes through Html.fromHtml with newlines turned into <br/>; other
        // content is set as plain text from getCommonContent.
        if (FlowDetailHelper.isHasHtmlTag(position, entity)) {
            String postContent = FlowDetailHelper.getContent(position, entity);
            postContent = postContent.replace("\n", "<br/>");
            holder.mPostContent.setText(Html.fromHtml(postContent));
        } else {
            String postContent = FlowDetailHelper.getCommonContent(position, entity);
            holder.mPostContent.setText(postContent);
        }
        String headImg = entity.get(position).getHeadImg();
        // With no head image URL the image view is not touched, so it keeps whatever it last
        // showed, including on a recycled row.
        if (!TextUtils.isEmpty(headImg)) {
            HelperFactory.getInstance().getImaghelper()
                    .load(headImg, holder.mHeadImg,
                            R.drawable.assistant_doctor_icon_new);
        }
        setLink(context, holder, position, entity);
        return convertView;
    }

    private void setLink(final Activity context, ViewHolder holder, int position, final List<DetailInfoEntity> entity) {
        // Null or empty links hide the link row and divider and return before any listener is set.
        final List<LinkToEntity> linkEntitys = FlowDetailHelper.getLink(position, entity);
        if (linkEntitys == null || linkEntitys.isEmpty()) {
            holder.mLinkLayout.setVisibility(View.GONE);
            holder.mDividerLine.setVisibility(View.GONE);

            return;

        }
        holder.mDividerLine.setVisibility(View.VISIBLE);
        holder.mLinkLayout.setVisibility(View.VISIBLE);
        final String linkName = FlowDetailHelper.getLinkName(position, entity);
        holder.mLinkName.setText(linkName);

        final String url = FlowDetailHelper.getLinkUrl(position, entity);
        // Url and type are captured now so the listener uses the values from this render.
        final String type = FlowDetailHelper.getType(position, entity);
        holder.mLinkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/item/ScaleFromAssistantItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Plan-issue links take the patient id as the second argument where other links
                // pass the type; when isOtherFlow is set, only a toast is shown.
                if (url.contains("PlanIssueDetail")) {
                    if (isOtherFlow) {
                        ToastUtil.longShow("仅医生和患者本人可查看");
                    } else {
                        FlowDetailHelper.startIntents(context, getPatientId(context), url);
                    }
                } else {
                    FlowDetailHelper.startIntents(context, type, url);
                }
            }
        });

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
        ImageView mHeadImg;
        LinearLayout mLinkLayout;
    }

}
