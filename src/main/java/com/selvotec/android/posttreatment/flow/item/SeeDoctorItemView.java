/*
 * Shows a start-of-visit row: a title plus the first entry's content parsed as HTML, with the
 * content view hidden when that text is blank. The row is reused through a ViewHolder stored as
 * its tag.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 开始就诊
 */
public class SeeDoctorItemView extends BaseItem {

    @Override
    public View getConvertView(Activity context, View convertView, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_see_doctor, null);
            viewHolder.mTvTitle = (TextView)convertView.findViewById(R.id.see_doctor_lable);
            viewHolder.mTvContent = (TextView)convertView.findViewById(R.id.start_seedoctor_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FlowDetailEntity.ContentEntity.DetailInfoEntity contentEntity = entity.get(position);
        viewHolder.mTvTitle     .setText(contentEntity.getTitle());
        // Requires a non-null contentList with at least one entry; only the first entry's content
        // is shown.
        String content =  contentEntity.getContentList().get(0).getContent();

        // isBlank is true for null, empty or whitespace-only text. Visibility is set in both
        // branches, so a recycled row does not keep the previous record's state.
        if(StringUtils.isBlank(content)){
            viewHolder.mTvContent.setVisibility(View.GONE);
        }else{
            viewHolder.mTvContent.setVisibility(View.VISIBLE);
            viewHolder.mTvContent.setText(Html.fromHtml(content));
        }
        return convertView;
    }

    private static class ViewHolder{
        /**
         * 标题
         */
        TextView mTvTitle;
        /**
         * 就诊内容
         */
        TextView mTvContent;
    }
}
