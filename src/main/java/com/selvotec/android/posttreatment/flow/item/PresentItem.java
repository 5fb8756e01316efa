/*
 * Binds a gift entry to a recycled row: post time, gift image loaded from the icon URL, thank-you
 * message and gift name. When FlowDetailHelper reports HTML tags, the message is parsed as HTML
 * with each newline turned into a line break; otherwise it is set as plain text from the common
 * content.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.List;

//礼物 流程 item
public class PresentItem extends BaseItem{
    /**
     * Reads every value from entity.get(position) through FlowDetailHelper. The row view is
     * inflated and its holder cached in the tag only when convertView is null.
     */
    @Override
    public View getConvertView(final Activity context, View convertView, final int position, final List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId) {
        final ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_gift, null);
            holder.mPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.mPresentPhotos = (ImageView) convertView.findViewById(R.id.id_gift_photo);
            holder.mWords = (TextView) convertView.findViewById(R.id.id_gift_msg);
            holder.mGiftName = (TextView) convertView.findViewById(R.id.id_gift_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //设置post time
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);
        //设置图片
        String url = FlowDetailHelper.getIconUrl(position, entity);
        HelperFactory.getInstance().getImaghelper().load(url, holder.mPresentPhotos);

        //是否含有html标签
        if(FlowDetailHelper.isHasHtmlTag(position, entity)) {
            String thanksWords = FlowDetailHelper.getContent(position, entity);
            // Html.fromHtml treats a raw newline as ordinary whitespace, so each "\n" is replaced
            // with "<br/>" to keep the line breaks. For example, "Thanks\nDoctor" becomes two
            // lines.
            holder.mWords.setText(Html.fromHtml(thanksWords.replace("\n", "<br/>")));
        }else{
            String thanksWords = FlowDetailHelper.getCommonContent(position, entity);
            holder.mWords.setText(thanksWords);
        }

        //礼物名称
        String name = entity.get(position).getTitle();
        // A null or empty title clears the name to "", so a recycled row does not keep the
        // previous gift's name.
        holder.mGiftName.setText(TextUtils.isEmpty(name) ? "" : name);

        return convertView;
    }

    /**
     * Holds the four child views found when the row is first inflated.
     */
    private static class ViewHolder{
        TextView mPostTime;
        ImageView mPresentPhotos;
        TextView mWords;
        TextView mGiftName;
    }

}
