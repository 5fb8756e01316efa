/*
 * Builds one row of a post-treatment flow list for a post: its time, its formatted text, an
 * optional admin comment, and attachment sections for photos, hand-written reports, other
 * documents and a video. getConvertView inflates a fresh layout on every call and fills a new
 * ViewHolder. It reads the time and content through FlowDetailHelper, then calls the four load
 * methods in turn. Each load method shows or hides its own section. The photo and report sections
 * get horizontal lists backed by SmallImageAdapter. The video section shows a thumbnail that opens
 * VideoActivity when tapped.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.posttreatment.flow.adapter.SmallImageAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.video.VideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LeftPostItem extends BaseItem {

    /**
     * Holds the row's child views so the load methods can take them as one parameter.
     */
    private static class ViewHolder {
        TextView mPostTime,mPostContent;
        // 资料照片
        TextView mPhotosCount;
        HorizontalListView mPhotos;
        // 手写报告
        TextView mHandWriteCount;
        HorizontalListView mHandWrites;
        // 其他资料
        TextView mOthersCount;
        LinearLayout mOthersLayout, mLinkLayout, mContentLayout;
        TextView mScaleName, mAdminComment;
        TextView mDividerLine;
        // 视频
        FrameLayout mVideoLayout;
        TextView mVideoSize,mVideoLength;
        ImageView mVideoThumb;
    }

    @Override
    public View getConvertView(Activity context, View convertView, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, String spaceId) {
        // The passed convertView is not reused: every call inflates a new layout and builds a new
        // holder.
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_scale_receipt, null);
        holder.mPostTime = (TextView) view.findViewById(R.id.tv_post_time);
        holder.mPostContent = (TextView) view.findViewById(R.id.id_content);
        holder.mPhotosCount = (TextView) view.findViewById(R.id.id_photo_counts);
        holder.mPhotos = (HorizontalListView) view.findViewById(R.id.id_photos);
        holder.mHandWriteCount = (TextView) view.findViewById(R.id.id_handwright_count);
        holder.mHandWrites = (HorizontalListView) view.findViewById(R.id.id_handwrights);
        holder.mOthersCount = (TextView) view.findViewById(R.id.id_other_count);
        holder.mOthersLayout = (LinearLayout) view.findViewById(R.id.id_other_layout);
        holder.mScaleName = (TextView) view.findViewById(R.id.id_patient_scale_link_tv);
        holder.mLinkLayout = (LinearLayout) view.findViewById(R.id.id_patient_scale_link_layout);
        holder.mDividerLine = (TextView) view.findViewById(R.id.id_divider_line);
        holder.mAdminComment = (TextView) view.findViewById(R.id.id_admin_comment);
        holder.mVideoLayout = (FrameLayout) view.findViewById(R.id.video_content);
        holder.mVideoSize = (TextView) view.findViewById(R.id.ptt_video_size);
        holder.mVideoLength = (TextView) view.findViewById(R.id.ptt_video_length);
        holder.mContentLayout = (LinearLayout) view.findViewById(R.id.post_content);
        holder.mVideoThumb = (ImageView) view.findViewById(R.id.ptt_video_thumbnail_pic);
        // 得到时间
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);
        // 得到内容
        String postStr = FlowDetailHelper.getContent(position,entity);
        // Newlines become <br> so Html.fromHtml keeps the line breaks, since HTML treats a raw
        // newline as a space; for example "a\nb" becomes "a<br>b".
        holder.mPostContent.setText(Html.fromHtml(postStr.replace("\n","<br>")));   //内容显示带换行和加粗格式

        // For a post with a video report, the video frame is shown and the text content is hidden;
        // otherwise both keep the layout's default visibility.
        if (!FlowDetailHelper.isNoVideoReport(entity, position)) {
            holder.mVideoLayout.setVisibility(View.VISIBLE);
            holder.mContentLayout.setVisibility(View.GONE);
        }

        String adminComment = entity.get(position).getAdminComment();
        // The admin comment and the divider above it are shown or hidden together; a null or empty
        // comment hides both.
        if (StringUtils.isNotEmpty(adminComment)) {
            holder.mAdminComment.setVisibility(View.VISIBLE);
            holder.mDividerLine.setVisibility(View.VISIBLE);
            holder.mAdminComment.setText(adminComment);
        } else {
            holder.mAdminComment.setVisibility(View.GONE);
            holder.mDividerLine.setVisibility(View.GONE);
        }

        // 图片、手写报告 以及其他文档
        loadImages(context, holder, position, entity);
        // The three attachment sections are filled the same way, each from its own
        // FlowDetailHelper query for this position.
        loadWriteReport(context, holder, position, entity);
        loadOtherAttachment(context, holder, position, entity);
        // 视频
        loadVideoImg(context, holder, position, entity);
        return view;
    }

    /**
     * Replaced on every call to loadImages, so it only refers to the adapter of the row bound most
     * recently.
     */
    SmallImageAdapter mImageAdapter;

    /**
     * Shows the photo section with its count label, for example 3 images give a label ending in
     * （3）, and fills the horizontal list. An empty or null list hides both the label and the list.
     */
    private void loadImages(Activity context, ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mImages = FlowDetailHelper.getImages(entity, position);
        if (null != mImages && mImages.size() > 0) {
            holder.mPhotosCount.setVisibility(View.VISIBLE);
            holder.mPhotos.setVisibility(View.VISIBLE);
            holder.mPhotosCount.setText("资料照片（" + mImages.size() + "）");
            // The "image" tag tells the shared SmallImageAdapter which kind of attachment it is
            // showing.
            mImageAdapter = new SmallImageAdapter(context, mImages, "image");
            holder.mPhotos.setAdapter(mImageAdapter);
        } else {
            holder.mPhotosCount.setVisibility(View.GONE);
            holder.mPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * Like mImageAdapter, this holds only the last row's hand-written report adapter.
     */
    SmallImageAdapter mWriteReportAdapter;

    /**
     * Follows the same show, count and adapter steps as loadImages for hand-written reports, using
     * the "writereport" tag.
     */
    private void loadWriteReport(Activity context, ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mWriteReports = FlowDetailHelper.getWritereports(entity, position);
        if (null != mWriteReports && mWriteReports.size() > 0) {
            holder.mHandWriteCount.setVisibility(View.VISIBLE);
            holder.mHandWrites.setVisibility(View.VISIBLE);
            holder.mHandWriteCount.setText("检查报告（" + mWriteReports.size() + "）");
            mWriteReportAdapter = new SmallImageAdapter(context, mWriteReports, "writereport");
            holder.mHandWrites.setAdapter(mWriteReportAdapter);
        } else {
            holder.mHandWriteCount.setVisibility(View.GONE);
            holder.mHandWrites.setVisibility(View.GONE);
        }
    }

    /**
     * Other attachments only toggle their label and layout and set the count; no list or adapter
     * is filled here.
     */
    private void loadOtherAttachment(Activity context, ViewHolder holder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> mOthers = FlowDetailHelper.getOtherAttachments(entity, position);
        if (null != mOthers && mOthers.size() > 0) {
            holder.mOthersCount.setVisibility(View.VISIBLE);
            holder.mOthersLayout.setVisibility(View.VISIBLE);
            holder.mOthersCount.setText("档案资料（" + mOthers.size() + "）");
        } else {
            holder.mOthersCount.setVisibility(View.GONE);
            holder.mOthersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the video section from the first video attachment only; any further videos are
     * ignored.
     */
    private void loadVideoImg(final Context context, ViewHolder viewHolder, int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity) {
        FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentListEntity listEntities = entity.get(position).getAttachments();
        // A post with no attachment object, or with no videos, leaves the video views untouched.
        if(null != listEntities){
            List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> videos = listEntities.getVideo();
            if(videos != null && videos.size() > 0){
                final FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity video = videos.get(0);
                // Size and duration are shown as the strings the entity gives, with no formatting.
                viewHolder.mVideoSize.setText(video.getSize());
                viewHolder.mVideoLength.setText(video.getSoundtime());
                // Loads the thumbnail from the video's thumbnail URL, with the default video
                // drawable as the fallback image.
                HelperFactory.getInstance().getImaghelper().load(video.getTurl(), viewHolder.mVideoThumb, R.drawable.ptt_item_video_img_default);
                // The final video and context are captured so a tap opens this row's video.
                viewHolder.mVideoThumb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/item/LeftPostItem$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // 友盟统计
                        UmengUtil.umengClick(context,"flowdetails_seevideo");

                        // Hands the selected video attachment to VideoActivity to start playback.
                        VideoActivity.startVideoActivity(video, context);
                    }
                });
            }
        }
    }
}
