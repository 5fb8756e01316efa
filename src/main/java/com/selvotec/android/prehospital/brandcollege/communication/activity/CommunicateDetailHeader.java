/*
 * Builds and fills the header view of a communication detail screen and handles its clicks. The
 * constructor inflates the layout hidden and injects the view fields. bindData then stores a
 * CommunicateDetailEntity.Content, shows the view and calls setViewContent, which fills author
 * info, text, reply count, the attachment grid, the delete button and the case-record block.
 * Clicks on face, reply and delete come back through onClick, and clicks on thumbnails through
 * onMediaClick, which opens picture browsing or video playback. Deleting shows a confirm dialog
 * and then queues a DeleteCommunicateAPI, whose callback closes the activity on success.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.view.XListView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.HeaderPictureActivity;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.video.VideoActivity;
import com.selvotec.android.posttreatment.flow.views.SquareImageView;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.communication.api.DeleteCommunicateAPI;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CommunicateDetailEntity;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CommunicateDetailEntity.Attachment;
import com.selvotec.android.prehospital.brandcollege.communication.entity.DeleteCommunicateEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own click listener for the face area and the reply and delete buttons; the thumbnail
 * views use the separate onMediaClick instead.
 */
public class CommunicateDetailHeader implements OnClickListener {
    private View contentView;
    @InjectView(R.id.iv_doctor_face)
    public RoundImageView ivDoctorFace;
    @InjectView(R.id.layout_face)
    public RelativeLayout mLayoutFace;
    @InjectView(R.id.tv_doctor_name)
    public TextView tvDoctorName;
    @InjectView(R.id.tv_level_hospital)
    public TextView tvLevelAndHospital;
    @InjectView(R.id.tv_date)
    public TextView tvDate;
    @InjectView(R.id.tv_content)
    public TextView tvContent;
    @InjectView(R.id.layout_medias)
    public LinearLayout layoutMedias;
    @InjectView(R.id.btn_delete)
    public View btnDelete;
    @InjectView(R.id.btn_reply)
    public View btnReply;
    @InjectView(R.id.layout_reply_count)
    public View layoutReplyCount;
    @InjectView(R.id.tv_reply_count)
    public TextView rbReplyCount;

    @InjectView(R.id.ll_bingli)
    public LinearLayout ll_bingli;

    @InjectView(R.id.tv_sex_age)
    public TextView tv_sex_age;

    @InjectView(R.id.tv_diagnosis)
    public TextView tv_diagnosis;

    @InjectView(R.id.tv_beizhu)
    public TextView tv_beizhu;

    @InjectView(R.id.tv_beizhu_record)
    public TextView tv_beizhu_record;

    @InjectView(R.id.xlv_beizhu_content)
    public XListView xlv_beizhu_content;

    private CommunicateDetailActivity activity;
    private Resources resources;

    /**
     * Set only by bindData and read later by the click handlers, so clicks always act on the data
     * from the most recent bind.
     */
    private CommunicateDetailEntity.Content detailContent;
    private static final int DEFULT_THUMB_WIDTH = 400;
    /**
     * thumbWidth and thumbHeight are shared state: setMediasLayout writes them and getThumbView
     * reads them for each thumbnail, so they must be set before any getThumbView call. A width of
     * 0 means a weighted width.
     */
    private int thumbWidth = 0;
    private int thumbHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Created on the first delete tap and reused for later taps.
     */
    private Dialog delConfirmDialog;

    /**
     * Inflation must come before ButterKnife.inject, because inject searches contentView for the
     * annotated ids. The view starts GONE so an empty header is not shown before data arrives.
     */
    public CommunicateDetailHeader(CommunicateDetailActivity act) {
        activity = act;
        resources = act.getResources();
        contentView = View.inflate(act, R.layout.college_communicate_detail_header, null);
        contentView.setVisibility(View.GONE);
        ButterKnife.inject(this, contentView);
    }

    public View getHeaderView() {
        return contentView;
    }

    /**
     * Shows the header even when item is null; in that case setViewContent returns at once and the
     * views keep whatever content they already had.
     */
    public void bindData(CommunicateDetailEntity.Content item) {
        this.detailContent = item;
        contentView.setVisibility(View.VISIBLE);
        setViewContent();
    }

    /**
     * Past this check detailContent is non-null, which setDelBtn relies on, since it reads
     * detailContent without a check of its own.
     */
    private void setViewContent() {
        if (detailContent == null) { return; }
        CommunicateDetailEntity.Content item = detailContent;

        HelperFactory.getInstance().getImaghelper().load(item.headImgUrl, ivDoctorFace);
        mLayoutFace.setOnClickListener(this);
        String doctorName = item.name;
        tvDoctorName.setText(doctorName);

        // Joins grade and hospital with one space; through string concatenation a null field
        // appears as the text "null".
        tvLevelAndHospital.setText(item.grade + " " + item.hospital);
        tvDate.setText(item.ctime);

        if (TextUtils.isEmpty(item.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(item.content);
        }
        // A null reply list counts as zero replies. For example, three entries give the label
        // 回复(3), while zero hides the count area.
        int replySize = (item.replyInfo == null) ? 0 : item.replyInfo.size();
        if (replySize > 0) {
            layoutReplyCount.setVisibility(View.VISIBLE);
            String replyCountStr = String.format("回复(%d)", replySize);
            rbReplyCount.setText(replyCountStr);
        } else {
            layoutReplyCount.setVisibility(View.GONE);
        }
        btnReply.setOnClickListener(this);
        // A null list hides the media area; see setMediasLayout for how the thumbnails are
        // arranged.
        setMediasLayout(item.attachments);

        setDelBtn();
        setCaseHistory(item);
    }

    /**
     * 设置病例资料
     */
    private void setCaseHistory(CommunicateDetailEntity.Content content) {
        // The block is shown only when hasBingli is exactly "1"; any other value, including null,
        // hides it. Each text below falls back to a fixed "none" label when its field is empty.
        if ("1".equals(content.hasBingli)) {
            ll_bingli.setVisibility(View.VISIBLE);
            tv_sex_age.setText("患者 " + CollegeUtils.trimEmpty(content.bingliSex) + " " + CollegeUtils.trimEmpty(content.bingliAge));
            tv_diagnosis.setText(TextUtils.isEmpty(content.bingliDiagnose) ? "疾病诊断: 无" : "疾病诊断: " + content.bingliDiagnose);
            tv_beizhu.setText(TextUtils.isEmpty(content.bingliRemark) ? "病历备注: 无" : "病历备注: " + content.bingliRemark);
            doWithSupplement(xlv_beizhu_content, content.bingliRemarkInfo);
        } else {
            ll_bingli.setVisibility(View.GONE);
        }
    }


    /**
     * 重新补充资料处理
     */
    private void doWithSupplement(XListView xlv_beizhu_content, List<CommunicateDetailEntity.CaseHistoryRemark> bingliRemarkList) {
        // Null and empty lists are handled the same way and hide both the record title and the
        // list; a non-empty list makes the title visible.
        if (bingliRemarkList == null || bingliRemarkList.size() == 0) {
            tv_beizhu_record.setVisibility(View.GONE);
            xlv_beizhu_content.setVisibility(View.GONE);
        } else {
            tv_beizhu_record.setVisibility(View.VISIBLE);
        }
    }


    // //////////////////////////////////////////////////////////////////
    // ///////// 以下是删除交流 //////////////
    // //////////////////////////////////////////////////////////////////
    private AbsAPICallback deleteCalback = new AbsAPICallback() {
        @Override
        public void onSuccess(ResponseData entity) {
            if (activity.isFinishing()) { return; }
            activity.hiddenLoading();
            if (entity != null) {
                // The response is cast to DeleteCommunicateEntity, and isOk decides between
                // closing the activity and showing the server message. A null entity only hides
                // the loading indicator.
                DeleteCommunicateEntity delEntity = (DeleteCommunicateEntity) entity;
                if (delEntity.isOk()) {
                    ToastUtil.longShow("交流已被成功删除");
                    activity.finish();
                } else {
                    ToastUtil.longShow(entity.msg);
                }
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            if (activity.isFinishing()) { return; }
            activity.hiddenLoading();
            ToastUtil.longShow(msg);
        }
    };

    /**
     * Only the author's own post gets a delete listener. Other posts get INVISIBLE rather than
     * GONE, so the button still takes up its space and the row layout stays the same.
     */
    private void setDelBtn() {
        if (detailContent.isSelfPublish()) {
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(this);
        } else {
            btnDelete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null list hides the area. Otherwise old children are cleared first, so a second bind does
     * not append to the first. One attachment gets a fixed square thumbnail, and more are laid out
     * three per row with equal weighted widths. An empty but non-null list takes the else branch
     * with zero rows, which leaves the area visible and empty.
     */
    private void setMediasLayout(ArrayList<Attachment> medias) {
        if (medias == null) {
            layoutMedias.setVisibility(View.GONE);
        } else {
            if (layoutMedias.getChildCount() > 0) {
                layoutMedias.removeAllViews();
            }
            layoutMedias.setVisibility(View.VISIBLE);

            int size = medias.size();
            if (size == 1) {// 仅有一个附件时
                thumbWidth = resources.getDimensionPixelSize(R.dimen.dimen_137);
                thumbHeight = thumbWidth;// 仅有一个时按正方形处理
                Attachment media = medias.get(0);
                View thumbView = getThumbView(media);
                layoutMedias.addView(thumbView);
            } else {// 附件个数大于1时
                thumbWidth = 0;
                thumbHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The row count is size divided by 3, rounded up; for example, 5 attachments give
                // 2 rows and 6 also give 2.
                int rawSize = (size % 3 == 0) ? (size / 3) : (size / 3 + 1);
                for (int rawIndex = 0; rawIndex < rawSize; rawIndex++) {
                    LinearLayout rawLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (rawIndex > 0) {// 顶部插入间距
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_4);
                    }
                    rawLayout.setLayoutParams(params);
                    // Every row holds three slots with a margin view between them, five children
                    // in all. For 5 attachments the second row holds items 3 and 4 plus one empty
                    // filler, so its thumbnails keep the same width as those in the first row.
                    for (int index = 0; index < 3; index++) {
                        int realIndex = rawIndex * 3 + index;
                        if (realIndex >= size) {
                            View emptyView = getEmptyMediaView();
                            rawLayout.addView(emptyView);
                        } else {
                            Attachment media = medias.get(realIndex);
                            View thumbView = getThumbView(media);
                            rawLayout.addView(thumbView);
                        }
                        if (index < 2) {// 最后一个View后面不再添加间隔
                            View maginView = getMaginView();
                            rawLayout.addView(maginView);
                        }
                    }
                    layoutMedias.addView(rawLayout);
                }
            }
        }
    }

    /**
     * 各个图片、视频的缩略图
     *
     * @param media
     *            图片或者视频的实体
     */
    private View getThumbView(Attachment media) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbWidth, thumbHeight);
        if (thumbWidth == 0) {// 大于1时按weight，否则按固定大小
            params.weight = 1;
        }
        View thumbView = null;
        if (media.isImage()) {// 图片
            SquareImageView imageThumbView = new SquareImageView(activity);
            imageThumbView.setLayoutParams(params);
            imageThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            HelperFactory
                .getInstance()
                .getImaghelper()
                .load(media.compressUrl, imageThumbView,
                    R.drawable.icon_load_fail);
            imageThumbView.setOnClickListener(onMediaClick);
            imageThumbView.setTag(media);
            thumbView = imageThumbView;
        } else {// 视频
            RelativeLayout videoThumbLayout = new RelativeLayout(activity);
            videoThumbLayout.setLayoutParams(params);
            SquareImageView videoThumbView = new SquareImageView(activity);
            RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoThumbView.setLayoutParams(videoViewParams);
            videoThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            HelperFactory
                .getInstance()
                .getImaghelper()
                .load(media.thumbnailUrl, videoThumbView,
                    R.drawable.ptt_item_video_img_default);
            videoThumbLayout.addView(videoThumbView);
            SquareImageView playIconView = new SquareImageView(activity);
            playIconView.setLayoutParams(videoViewParams);
            playIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            playIconView.setImageResource(R.drawable.college_ico_vidoe_play);
            // Added after the thumbnail, so it is drawn on top of it.
            videoThumbLayout.addView(playIconView);
            videoThumbLayout.setTag(media);
            thumbView = videoThumbLayout;
        }
        thumbView.setOnClickListener(onMediaClick);
        return thumbView;
    }

    /**
     * 用于空缺附件位置的view
     */
    private View getEmptyMediaView() {
        View view = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        view.setLayoutParams(params);
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * 缩略图之间的间隔
     */
    private View getMaginView() {
        // A gap with the fixed dimen_4 width; setMediasLayout adds one only after the first two
        // slots of each row.
        View view = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dimen_4), ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Passes the clicked view to MobileDispatcher.monitorListener, then reads the Attachment tag
     * set in getThumbView; views without such a tag are ignored.
     */
    private OnClickListener onMediaClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/communication/activity/CommunicateDetailHeader$1",
                "onClick", "onClick(Landroid/view/View;)V");
            Object tag = v.getTag();
            if (tag instanceof Attachment) {
                Attachment media = (Attachment) tag;
                if (media.isImage()) {// 图片
                    onImageClick(media);
                } else {// 视频
                    onVideoClick(media);
                }
            }
        }
    };

    /**
     * The start index counts images only, skipping videos, and takes the first equal match. For
     * example, with [video, image A, image B], a click on B gives index 1 in a list of two photos.
     * If no attachment equals media, the index stays -1. Each photo gets the full url, not the
     * compressed one used for the thumbnail.
     */
    private void onImageClick(Attachment media) {
        int selectedIndex = -1;
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        for (Attachment attachment : detailContent.attachments) {
            if (attachment.isImage()) {
                // 位置按图片列表计算，不计视频
                if (selectedIndex < 0 && media.equals(attachment)) {
                    selectedIndex = photos.size();
                }
                PhotoEntity photo = new PhotoEntity();
                photo.net_url = attachment.url;
                photos.add(photo);
            }
        }
        BrowsePicturesActivity.startBrowsePicturesActivity(activity, selectedIndex, photos, 4386);
    }

    /**
     * The size is read as bytes and converted to megabytes; for example, "2097152" becomes 2.0 and
     * is sent as "2.0". An empty or null size gives "0.0".
     */
    private void onVideoClick(Attachment media) {
        FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity video = new FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity();
        video.setAttachmentId(media.id);
        float size = 0;
        if (StringUtils.isNotEmpty(media.size)) {
            size = Float.parseFloat(media.size) / 1024 / 1024;
        }
        video.setSize(size + "");// 字节转成M
        video.setUrl(media.url);
        video.setTurl(media.thumbnailUrl);
        VideoActivity.startVideoActivity(video, activity);
    }

    /**
     * Passes the view to MobileDispatcher.monitorListener first, then dispatches by view ID; the
     * face area opens largeHeadImgUrl through HeaderPictureActivity.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
            "com/selvotec/android/prehospital/brandcollege/communication/activity/CommunicateDetailHeader", "onClick",
            "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
        case R.id.btn_delete:
            showDelConfirmDialog();
            break;
        case R.id.btn_reply:
            activity.showReplyView();
            break;
        case R.id.layout_face:
            HeaderPictureActivity.startActivityForResult(activity,
                detailContent.largeHeadImgUrl,
                false,
                true);
            break;
        default:
            break;
        }
    }

    /**
     * Both buttons dismiss the dialog if it is showing; only the second one, labelled delete, goes
     * on to send the request.
     */
    private void showDelConfirmDialog() {
        if (delConfirmDialog == null) {
            delConfirmDialog = DialogUtils.get2BtnDialog(activity,
                "确定删除该交流吗？", "", "取消", "删除", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/communication/activity/CommunicateDetailHeader$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                        if (null != delConfirmDialog && delConfirmDialog.isShowing()) {
                            delConfirmDialog.dismiss();
                        }
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/communication/activity/CommunicateDetailHeader$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                        if (null != delConfirmDialog && delConfirmDialog.isShowing()) {
                            delConfirmDialog.dismiss();
                        }
                        deleteCommunicateRequest();
                    }
                });
        }
        delConfirmDialog.show();
    }

    /**
     * showLoading runs before the request is queued so that the hiddenLoading in deleteCalback has
     * a matching call. The ids sent are those of the last bound content.
     */
    private void deleteCommunicateRequest() {
        activity.showLoading();
        DeleteCommunicateAPI api = new DeleteCommunicateAPI(deleteCalback, detailContent.communicationId, detailContent.schoolId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }
}
