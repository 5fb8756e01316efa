/*
 * Renders an assistant-doctor row in the flow list: post time, message text and the assistant's
 * avatar, each read through FlowDetailHelper from the entry at position. Views are looked up once
 * per inflated row and cached in a ViewHolder set as the view's tag, so a recycled row only
 * rebinds its data.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;

import java.util.List;

public class AssistantDoctorItem extends BaseItem {

    private static class ViewHolder {
        TextView mPostTime; // 发布时间
        TextView mContent; // 内容
        ImageView mAssistHeadImg;// 头像
    }

    @Override
    public View getConvertView(Activity activity, View convertView,
                               int position, List<DetailInfoEntity> entity, String patientFlowId) {
        // A null convertView means there is no row to recycle; the tag set in this branch is what
        // later calls read back in the else branch.
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Inflating with a null parent means the layout root's layout_* attributes are not
            // resolved against any parent.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.ptt_flow_item_assistant_doctor, null);
            mHolder.mPostTime = (TextView) convertView
                    .findViewById(R.id.tv_post_time);
            mHolder.mContent = (TextView) convertView
                    .findViewById(R.id.tv_content);
            mHolder.mAssistHeadImg = (ImageView) convertView
                    .findViewById(R.id.id_icon_img);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        String postTime = FlowDetailHelper.getPostTime(position, entity);
        mHolder.mPostTime.setText(postTime);
        String content = FlowDetailHelper.getContent(position, entity);
        mHolder.mContent.setText(content);
        String url = FlowDetailHelper.getAssistantHeadImg(position, entity);
        // TextUtils.isEmpty is true for both null and an empty string, and in either case no image
        // load is started.
        if (!TextUtils.isEmpty(url)) {
            HelperFactory.getInstance().getImaghelper()
                    .load(url, mHolder.mAssistHeadImg, R.drawable.assistant_doctor_icon_new);
        }
        return convertView;
    }

}
