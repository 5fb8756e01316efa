/*
 * Binds a thanks-letter row: a header image chosen by whether the letter carries cure experience,
 * the post time, two title-and-content pairs, and an optional main text in an ExpandableTextView.
 * Views are found once at inflation and reused through a ViewHolder kept in the view's tag. The
 * record's contentList is read by index: the first entry fills the first pair, the second fills
 * the second pair, and a third, if present, becomes the main text.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.views.ExpandableTextView;

import java.util.List;

/**
 * 感谢信
 */
public class ThanksLetterItem extends BaseItem {

    @Override
    public View getConvertView(Activity context, View convertView, int position,
                               List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ptt_flow_item_thanks_letter, null);
            //感谢信 图片
            holder.mThanksLetterTittle = (ImageView) convertView.findViewById(R.id.iv_thanks_letter_tittle);
            // 记录时间
            holder.mPostTime = (TextView) convertView
                    .findViewById(R.id.tv_post_time);
            holder.mTitle1 = (TextView) convertView
                    .findViewById(R.id.id_title_1);
            holder.mContent1 = (TextView) convertView
                    .findViewById(R.id.id_content_1);
            holder.mTitle2 = (TextView) convertView
                    .findViewById(R.id.id_title_2);
            holder.mContent2 = (TextView) convertView
                    .findViewById(R.id.id_content_2);
            //内容
            holder.mExpandableText = (ExpandableTextView) convertView
                    .findViewById(R.id.ll_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getIsCureExp equal to 0 selects the plain thanks-letter image, and any other value, such
        // as 1, selects the image for a letter with experience. Both branches set the image, so a
        // recycled row is always updated.
        if (entity.get(position).getIsCureExp() == 0) {
            holder.mThanksLetterTittle.setImageResource(R.drawable.ptt_flow_thansk_letter);
        } else {
            holder.mThanksLetterTittle.setImageResource(R.drawable.ptt_thanks_letter_with_experience);
        }
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);

        // Requires contentList to hold at least two entries, because indexes 0 and 1 are read
        // unconditionally. These texts are set as plain text and are not parsed as HTML.
        String title1 = entity.get(position).getContentList().get(0).getTitle();
        String content1 = entity.get(position).getContentList().get(0).getContent();
        holder.mTitle1.setText(title1);
        holder.mContent1.setText(content1);

        String title2 = entity.get(position).getContentList().get(1).getTitle();
        String content2 = entity.get(position).getContentList().get(1).getContent();
        holder.mTitle2.setText(title2);
        holder.mContent2.setText(content2);

        // The third entry is the optional main text. With only two entries, the expandable text
        // is cleared.
        if (entity.get(position).getContentList().size() > 2) {
            String mainContent = entity.get(position).getContentList().get(2).getContent();
            holder.mExpandableText.setText(mainContent);
        } else {
            holder.mExpandableText.setText("");
        }
        return convertView;

    }

    /**
     * Holds the views found once at inflation; mThanksLetterTittle is the header image swapped for
     * each record.
     */
    private static class ViewHolder {
        ImageView mThanksLetterTittle;
        TextView mPostTime;
        TextView mTitle1;
        TextView mContent1;
        TextView mTitle2;
        TextView mContent2;
        ExpandableTextView mExpandableText;

    }
}
