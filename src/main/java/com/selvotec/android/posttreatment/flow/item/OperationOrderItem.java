/*
 * Renders a surgery order row: post time, an HTML body built from the entry's content list, and an
 * optional go-to label. When the entry has link targets, the first one's name labels the row, and
 * a click on the container opens the reservation info screen for the entry's postId from the
 * current top activity. Rows without links get an empty label and no listener, so a recycled view
 * cannot open an earlier row's order.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.LinkToEntity;
import com.selvotec.android.posttreatment.surgeryorder.activity.ReservationsInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

//**手术订单**/
public class OperationOrderItem extends BaseItem {

    @Override
    public View getConvertView(final Activity context, View convertView, int position, List<DetailInfoEntity> entity, String spaceId) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_operation_order, null);
            holder.mPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mTvGoto = (TextView) convertView.findViewById(R.id.tv_goto);
            holder.mLlContainer = (LinearLayout) convertView.findViewById(R.id.layout_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);

        // The entry is read directly from the list rather than through FlowDetailHelper, and both
        // postId and the content list come from this object.
        DetailInfoEntity detailInfoEntity = entity.get(position);
        // Final so the click listener keeps the postId of the row it was bound for.
        final String postId = detailInfoEntity.getPostId();
        holder.mContent.setText(Html.fromHtml(getContent(detailInfoEntity.getContentList())));
        List<LinkToEntity> linkTo = detailInfoEntity.getLinkTo();
        if (linkTo != null && linkTo.size() > 0) {
            LinkToEntity entity1 = linkTo.get(0);
            // Only the first link's name is used, followed by ">>". The click navigates by postId,
            // not by the link itself.
            holder.mTvGoto.setText(entity1.getName() + ">>");
            holder.mLlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/item/OperationOrderItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Records a click event named sliuorder_click before starting the screen. Both
                    // calls use the top activity from HelperFactory rather than the context passed
                    // to this method.
                    UmengUtil.umengClick(HelperFactory.getInstance().getTopActivity(), "sliuorder_click");
                    ReservationsInfoActivity.startReservationsInfoActivity(HelperFactory.getInstance().getTopActivity(), postId);
                }
            });
        } else {
            // Clearing the listener is required because a recycled container would otherwise keep
            // the previous row's click handler.
            holder.mTvGoto.setText("");
            holder.mLlContainer.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Appends each entry's filtered title, then its filtered content plus <br/> when that content
     * is not blank, and finally drops one trailing <br/>. For entries (A, x) and (B, y) the
     * builder holds "Ax<br/>By<br/>" and the result is "Ax<br/>By". With (B, "") it is "Ax<br/>B",
     * left unchanged. A null list returns null.
     */
    private String getContent(List<ContentListEntity> contentListEntities) {
        String content;
        if (contentListEntities == null) {
            content = null;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < contentListEntities.size(); i++) {
                //过滤字符串
                String title = FlowDetailHelper.turnString(contentListEntities.get(i).getTitle());
                String content1 = FlowDetailHelper.turnString(contentListEntities.get(i).getContent());
                stringBuilder.append(title);
                if (StringUtils.isNotBlank(content1)) {
                    //手机端用<br/>标签显示html
                    stringBuilder.append(content1).append("<br/>");
                }
            }
            // "<br/>" is five characters long, which is why five characters are removed from the
            // end.
            if (stringBuilder.toString().endsWith("<br/>")) {
                int length = stringBuilder.length();
                content = stringBuilder.replace(length - 5, length, "").toString();
            } else {
                content = stringBuilder.toString();
            }
        }
        return content;
    }

    /**
     * Holds the views found at inflation so recycled rows reuse them.
     */
    private static class ViewHolder {
        TextView mPostTime;
        TextView mTitle;
        TextView mContent;
        TextView mTvGoto;
        LinearLayout mLlContainer;
    }
}
