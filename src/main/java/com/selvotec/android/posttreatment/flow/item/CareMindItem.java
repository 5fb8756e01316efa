/*
 * Builds a care-reminder row: post time, the reminder text and, where it applies, the patient's
 * reply section. A new view is inflated on every call and convertView is ignored, so no state
 * carries over from a recycled row.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;

import java.util.List;

public class CareMindItem extends BaseItem {
    @Override
    public View getConvertView(Activity activity, View convertView,
                               int position, List<DetailInfoEntity> entities, String patientFlowId) {

        View view = LayoutInflater.from(activity).inflate(R.layout.ptt_flow_item_care_remind, null, false);

        TextView careRemindContent = (TextView) view.findViewById(R.id.care_remind_content);
        TextView replyTitle = (TextView) view.findViewById(R.id.reply_title);
        ImageView replyIcon = (ImageView) view.findViewById(R.id.reply_icon);
        TextView replyContent = (TextView) view.findViewById(R.id.reply_content);
        View replyLayout = view.findViewById(R.id.reply_layout);

        TextView time = (TextView) view.findViewById(R.id.tv_post_time);

        String postTime = FlowDetailHelper.getPostTime(position, entities);
        time.setText(postTime);
        DetailInfoEntity entity = entities.get(position);
        // Only the first content entry is shown, so the entry needs at least one or get(0) throws.
        careRemindContent.setText(entity.getContentList().get(0).getContent());

        // Inside OtherDetailActivity the reply section is always hidden, whatever the feedback.
        if (activity instanceof OtherDetailActivity) {
            replyLayout.setVisibility(View.GONE);
        } else {
            // With isFeedback 1, feedbackType picks the title and icon, and only type 4 (状态不太好)
            // also shows the patient's feedbackContent text; a feedbackType outside 1 to 4 leaves
            // the inflated defaults.
            if (entity.isFeedback == 1) {
                switch (entity.feedbackType) {
                    case 1:
                        replyTitle.setText("谢谢大夫");
                        replyIcon.setImageResource(R.drawable.ptt_flow_item_care_remind_thanks);
                        // Types 1 to 3 carry no free text, so the content line is removed.
                        replyContent.setVisibility(View.GONE);
                        break;
                    case 2:
                        replyTitle.setText("我知道了");
                        replyIcon.setImageResource(R.drawable.ptt_flow_item_care_remind_iknow);
                        replyContent.setVisibility(View.GONE);
                        break;
                    case 3:
                        replyTitle.setText("恢复的不错");
                        replyIcon.setImageResource(R.drawable.ptt_flow_item_care_remind_nice);
                        replyContent.setVisibility(View.GONE);
                        break;
                    case 4:
                        replyTitle.setText("状态不太好");
                        replyIcon.setImageResource(R.drawable.ptt_flow_item_care_remind_notwell);
                        replyContent.setVisibility(View.VISIBLE);
                        replyContent.setText(entity.feedbackContent);
                        break;
                }
            } else if (entity.isFeedback == 0) {
                // isFeedback 0 hides the reply, and any other value leaves the layout as inflated.
                replyLayout.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
