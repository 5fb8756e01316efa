/*
 * Renders one right-aligned post row in a flow list: post time, poster avatar, HTML body, an
 * optional admin comment, a horizontal strip of attached photos and an optional voice clip with a
 * play animation. getConvertView fills a freshly inflated row, then loadImages and loadSound
 * adjust visibility, with loadSound running last so that a voice post hides the post layout.
 * Playback state lives in three places: the PostItem passed in tracks the play icon currently in
 * use, the static lastImageView remembers an icon restarted during rendering, and
 * mAnimationDrawable holds the animation this instance started most recently. AudioPlayUtil calls
 * back into OnCompletionListener to stop the animation and reset the entity's play flag.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.comm.utils.AudioPlayUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.FileUtils;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.LinkMovementClickMethod;
import com.selvotec.android.posttreatment.flow.OtherDetailActivity;
import com.selvotec.android.posttreatment.flow.adapter.SmallImageAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RightPostItem extends BaseItem implements AudioPlayUtil.PlayCompletListener {

    /**
     * Its imageView field is read and written as the play icon of the clip last started, so a tap
     * in one row can stop the animation of another.
     */
    PostItem postItem;

    /**
     * Animation most recently started by startAnimationDrawable on any row of this instance;
     * OnCompletionListener stops this one, which is not necessarily the finished row's.
     */
    AnimationDrawable mAnimationDrawable;
    SmallImageAdapter mImageAdapter;
    private String mSpaceId;

    public RightPostItem(PostItem postItem) {
        super();
        this.postItem = postItem;
    }

    /**
     * 播放完毕监听
     */
    @Override
    public void OnCompletionListener(ImageView image, final DetailInfoEntity entity) {

        // Only when an animation has been started: stop it, clear the finished icon's view
        // animation and, if a row restarted during rendering is remembered, reset that icon as
        // well.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            image.clearAnimation();
            if (lastImageView != null) {
                setImageViewClean();
            }
        }
        // Reset in every case, so a later rebind of this row shows the idle icon instead of
        // restarting the animation in setAnimationBackground.
        entity.setIsPlay(false);
        image.setImageResource(R.drawable.icon_voice_play_3);

    }

    /**
     * Static, so shared by every RightPostItem: set when a row whose entity is still playing is
     * rendered, and cleared by setImageViewClean once playback completes.
     */
    static ImageView lastImageView;

    /**
     * Requires lastImageView to be non-null; restores its idle icon and then forgets it.
     */
    public void setImageViewClean() {
        lastImageView.clearAnimation();
        lastImageView.setImageResource(R.drawable.icon_voice_play_3);
        lastImageView = null;
    }

    public RightPostItem() {
    }

    @Override
    public View getConvertView(final Activity context, View convertView, final int position, final List<DetailInfoEntity> entity, String spaceId) {
        // A new layout is inflated on every call; the passed convertView is replaced and no holder
        // is stored as a tag.
        ViewHolder holder = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.ptt_flow_item_right_post, null);
        holder.mIcon = (ImageView) convertView.findViewById(R.id.id_icon_img);
        holder.mPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);// 发帖时间
        holder.mPostLayout = (LinearLayout) convertView.findViewById(R.id.id_post_layout);
        holder.mPostContent = (TextView) convertView.findViewById(R.id.id_content);// 帖子的正文
        holder.mPhotosCount = (TextView) convertView.findViewById(R.id.id_photo_counts);// 图片数量
        holder.mPhotos = (HorizontalListView) convertView.findViewById(R.id.id_photos);// 资料照片
        holder.mSoundLabel = (LinearLayout) convertView.findViewById(R.id.id_voice_layout);// 音频信息
        holder.mSoundPlayLayout = (LinearLayout) convertView.findViewById(R.id.ll_voice_play);// 可点击的布局
        holder.mSoundTime = (TextView) convertView.findViewById(R.id.tv_voice_time);// 音频时间
        holder.mIv_SoundPlay = (ImageView) convertView.findViewById(R.id.iv_voice_play);// 音频图片
        holder.mSound_unClickable = (ImageView) convertView.findViewById(R.id.id_voice_unclickable);// 音频不可点击时显示该图片
        holder.mSoundWidth = (TextView) convertView.findViewById(R.id.tv_voice_width);// 显示长度
        holder.mAdminComment = (TextView) convertView.findViewById(R.id.id_admin_comment);// 小管家点评
        holder.mAdminCommentDividerLine = (TextView) convertView.findViewById(R.id.id_divider_line);// 小管家点评的分割线
        // Post time comes from FlowDetailHelper for this position; the avatar loaded next is taken
        // from the last entry of the list rather than from position, so the list must not be
        // empty.
        String postTime = FlowDetailHelper.getPostTime(position, entity);
        holder.mPostTime.setText(postTime);
        // 设置发帖人头像
        HelperFactory.getInstance().getImaghelper().load(entity.get(entity.size() - 1).getDoctorImgUrl(), holder.mIcon, R.drawable.icon_default_doctor_head);

        String postStr = FlowDetailHelper.getContent(position, entity);
        // Html.fromHtml treats raw newlines as whitespace, so they become <br/> to keep line
        // breaks; e.g. "a\nb" renders on two lines.
        String content = postStr.replace("\n", "<br/>");
        // The emptiness test uses the raw text; the layout may still be shown again by loadImages
        // or hidden by loadSound.
        if (StringUtils.isNotEmpty(postStr)) {
            holder.mPostLayout.setVisibility(View.VISIBLE);
            holder.mPostContent.setText(Html.fromHtml(content));
            // Lets links inside the HTML body respond to taps.
            holder.mPostContent.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            holder.mPostLayout.setVisibility(View.GONE);
        }

        // 小管家点评
        String adminComment = entity.get(position).getAdminComment();
        // The comment and its divider line are always shown or hidden together.
        if (StringUtils.isNotEmpty(adminComment)) {
            holder.mAdminComment.setVisibility(View.VISIBLE);
            holder.mAdminCommentDividerLine.setVisibility(View.VISIBLE);
            holder.mAdminComment.setText(adminComment);
        } else {
            holder.mAdminComment.setVisibility(View.GONE);
            holder.mAdminCommentDividerLine.setVisibility(View.GONE);
        }

        // If a play icon is tracked and it is not this row's icon, its view animation is cleared
        // before the row is bound.
        if (postItem.imageView != null) {// 当前正在播放的音频ImageView
            if (!holder.mIv_SoundPlay.equals(postItem.imageView)) {// 不是同一个ImageView
                postItem.imageView.clearAnimation();
            }
        }
        // Order matters: loadImages may make the post layout visible, and loadSound runs after it
        // so that a voice post ends with the post layout hidden.
        loadImages(context, holder, position, entity);
        loadSound(context, holder, convertView, position, entity);
        return convertView;
    }

    /**
     * Shows the photo count label and strip when the helper returns at least one image, building a
     * new SmallImageAdapter for them; a null or empty list hides both, e.g. three images give the
     * label 资料照片（3）.
     */
    private void loadImages(Activity context, ViewHolder holder, int position, List<DetailInfoEntity> entity) {
        // 加载Post中的资料照片
        List<AttachmentEntity> mImages = FlowDetailHelper.getImages(entity, position);
        // Any image forces the post layout visible even when the body text was empty.
        if (mImages != null && mImages.size() > 0) {
            holder.mPostLayout.setVisibility(View.VISIBLE);
            holder.mPhotosCount.setVisibility(View.VISIBLE);
            holder.mPhotos.setVisibility(View.VISIBLE);
            holder.mPhotosCount.setText("资料照片（" + mImages.size() + "）");
            // The field is replaced on each render, so it refers to the adapter of the last row
            // that had images.
            mImageAdapter = new SmallImageAdapter(context, mImages, "image");
            holder.mPhotos.setAdapter(mImageAdapter);
        } else {
            holder.mPhotosCount.setVisibility(View.GONE);
            holder.mPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * 加载音频信息
     */
    private void loadSound(final Activity context, final ViewHolder holder, final View convertView, final int position, final List<DetailInfoEntity> entity) {
        // Only the first sound attachment is used; a non-null list must hold at least one element
        // because get(0) is called on it.
        final List<AttachmentEntity> mSounds = FlowDetailHelper.getSounds(entity, position);
        if (mSounds != null) {
            // Voice posts hide the post layout set up earlier by getConvertView and loadImages.
            holder.mPostLayout.setVisibility(View.GONE);
            holder.mSoundLabel.setVisibility(View.VISIBLE);
            final String soundTime = mSounds.get(0).getSoundtime();
            // The duration gets a trailing double quote, e.g. 12 is shown as 12".
            holder.mSoundTime.setText(soundTime + "\"");

            // 分享过来的链接判断音频是否可听
            if (context instanceof OtherDetailActivity) {
                mSpaceId = ((OtherDetailActivity) context).getSpaceId();
                // The numeric user id is turned into text before matching the space id; for
                // another user's space, a private clip shows the unclickable icon and the method
                // returns before any listener is attached.
                String mUserId = "" + User.getInstance().getUserId();
                if (!mUserId.equals(mSpaceId)) {
                    if (FlowDetailHelper.isPostPrivate(entity, position)) {
                        holder.mSound_unClickable.setVisibility(View.VISIBLE);
                        holder.mSoundPlayLayout.setVisibility(View.GONE);
                        holder.mSoundPlayLayout.setClickable(false);
                        return;
                    }
                }
            }

            // Playable path: hide the unclickable icon, size the bar by duration (which also makes
            // it clickable) and restore the animation if the entity is still marked as playing.
            holder.mSound_unClickable.setVisibility(View.GONE);
            setLayoutWidth(context, holder, soundTime);
            final String soundUrl = mSounds.get(0).getUrl();
            setAnimationBackground(holder, entity.get(position));

            FileUtils.loadingPlay(soundUrl, convertView);

            // A long press forwards the row view and position plus one to the fragment of the
            // hosting FlowDetailActivity; returning true consumes the press so no click follows.
            holder.mSoundPlayLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/RightPostItem$1",
                            "onLongClick", "onLongClick(Landroid/view/View;)Z");
                    ((FlowDetailActivity) context).flowDetailFragment.longClick(convertView, (position + 1));
                    return true;
                }
            });

            holder.mSoundPlayLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/RightPostItem$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Stop the previous icon's animation and show its idle image, unless it is
                    // this same icon being tapped again.
                    if (postItem.imageView != null) {// 当前正在播放的音频ImageView
                        if (!postItem.imageView.equals(holder.mIv_SoundPlay)) {// 不是同一个ImageView
                            postItem.imageView.clearAnimation();
                            postItem.imageView.setImageResource(R.drawable.icon_voice_play_3);
                        }
                    }

                    // Cleared before handing off to AudioPlayUtil, which receives this same
                    // entity.
                    entity.get(position).setIsPlay(false);// 重置播放状态

                    // Record this icon as current so the next tap or render can stop it.
                    postItem.imageView = holder.mIv_SoundPlay;

                    startAnimationDrawable(holder.mIv_SoundPlay);

                    AudioPlayUtil apu = AudioPlayUtil.getInstance();
                    // This item is passed as the completion listener, so OnCompletionListener
                    // later receives this icon and entity.
                    apu.playSound(context, soundUrl, RightPostItem.this, holder.mIv_SoundPlay, entity.get(position));
                }
            });
        }
    }

    /**
     * 设置动画效果
     */
    private void setAnimationBackground(ViewHolder holder, DetailInfoEntity entity) {
        // A row re-rendered while its entity is still marked playing restarts the animation and is
        // remembered in the static lastImageView so completion can reset it; otherwise the idle
        // icon is shown.
        if (entity != null && entity.isPlay()) {// 没有停止播放
            lastImageView = holder.mIv_SoundPlay;
            startAnimationDrawable(holder.mIv_SoundPlay);
        } else {
            holder.mIv_SoundPlay.setImageResource(R.drawable.icon_voice_play_3);
        }
    }

    /**
     * 启动动画
     */
    private void startAnimationDrawable(ImageView view) {
        // The cast requires the animation2 drawable to be an AnimationDrawable; the field is
        // overwritten on every start.
        view.setImageResource(R.drawable.animation2);
        mAnimationDrawable = (AnimationDrawable) view.getDrawable();
        mAnimationDrawable.start();
    }

    /**
     * 按音频时长改变长度
     */
    private void setLayoutWidth(Activity context, ViewHolder holder, String soundTime) {
        // Non-numeric or null durations fall back to 0, e.g. "abc" gives 0 and the helper computes
        // the width for zero seconds.
        int mSecond = 0;
        try {
            mSecond = Integer.valueOf(soundTime);
        } catch (NumberFormatException e) {
            // 时长不是数字时按0处理
        }

        holder.mSoundWidth.setLayoutParams(FlowDetailHelper.getWidthByTime(context, mSecond));

        // Clickability is set here, so only rows that reach the playable path accept taps.
        holder.mSoundPlayLayout.setClickable(true);// 让它可点击
    }

    /**
     * Holds the views looked up in one freshly inflated row so the load methods can share them.
     */
    private static class ViewHolder {
        // post头部信息
        ImageView mIcon; // 头像
        HorizontalListView mPhotos;
        TextView mPostTime, mPostContent, mPhotosCount, mSoundTime, mSoundWidth, mAdminComment, mAdminCommentDividerLine;
        LinearLayout mPostLayout, mSoundLabel, mSoundPlayLayout;
        ImageView mIv_SoundPlay, mSound_unClickable;
        ProgressBar mPb;
    }
}
