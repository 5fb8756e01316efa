/*
 * Renders one post in a communication list: avatar, name, hospital, grade, time, text, a mention
 * line, attachments shown as one image or a grid, one row per reply in replyInfo, and a
 * more-replies row. init injects the views and makes the whole row clickable. bindData stores the
 * entity in mEntity, which the row, grid and button handlers read when clicked, so they act on the
 * most recently bound post. Most clicks first check the fragment's role: for "2" they show the
 * assistant-doctor dialog; otherwise they open CommunicateDetailActivity with varying extras or
 * call showDeleteCommunicateDialog.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.posttreatment.doctorbrand.base.util.TextViewTextUtil;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CommunicateDetailActivity;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.CommunicateListAdapter;
import com.selvotec.android.prehospital.brandcollege.communication.entity.VideoEntity;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingHomeEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 汇医院交流帖子列表的item
 */
public class CommunicatePostListItem extends AbsAdapterItem<TrainingHomeEntity.Course> {
    @InjectView(R.id.iv_attachment_cover)
    ImageView mIvAttachmentCover;
    @InjectView(R.id.iv_doctor_header)
    RoundImageView mIvDoctorHeader;
    @InjectView(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @InjectView(R.id.tv_doctor_hospital)
    TextView mTvDoctorHospital;
    @InjectView(R.id.tv_doctor_grade)
    TextView mTvDoctorGrade;
    @InjectView(R.id.tv_reply_time)
    TextView mTvReplyTime;
    @InjectView(R.id.tv_doctor_publish_content)
    TextView mTvDoctorPublishContent;
    @InjectView(R.id.iv_only_one_attachment)
    ImageView mIvOneAttachments;
    @InjectView(R.id.gv_picture_video)
    XGridView mGvPictureVideo;
    @InjectView(R.id.tv_delete_communicate)
    TextView mTvDeleteCommunicate;
    @InjectView(R.id.tv_notice_person)
    TextView mTvNoticePerson;
    @InjectView(R.id.ll_more_reply)
    LinearLayout mLlMoreReply;

    /**
     * Supplies the role, the activity used as Context and for navigation, and the dialogs used by
     * every click path.
     */
    TrainingHomeListFragment fragment;
    /**
     * Set only when bindData gets a non-null entity. A null entity skips all binding and leaves
     * the views and mEntity from the previous bind.
     */
    TrainingHomeEntity.Course mEntity;

    /**
     * Compared case-sensitively with each attachment's type. Any other value, including a
     * lowercase one, is treated as a photo.
     */
    public static final String ATTACHMENTS_TYPE_VIDEO = "VIDEO";

    public CommunicatePostListItem(TrainingHomeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_brandcollege_communicate;
    }

    @Override
    public void init(View view) {
        // Assigns every annotated field, so it must run before bindData. The row listener reads
        // mEntity at click time, not at init.
        ButterKnife.inject(this, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> args = new ArrayList<>();
                args.add(v);
                MobileDispatcher.monitorListener(args,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/CommunicatePostListItem$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (fragment.getRole().equals("2")) {
                    fragment.showAssistantDoctorDialog(null);
                } else {
                    CommunicateDetailActivity.startActivity(fragment.getActivity(), mEntity.communicationId);
                }
            }
        });
    }

    @Override
    public void bindData(final TrainingHomeEntity.Course entity) {
        if (entity != null) {
            mEntity = entity;
            HelperFactory.getInstance().getImaghelper()
                    .load(mEntity.headImgUrl, mIvDoctorHeader);
            if (StringUtils.isNotEmpty(mEntity.name)) {
                mTvDoctorName.setVisibility(View.VISIBLE);
                mTvDoctorName.setText(mEntity.name);
            } else {
                mTvDoctorName.setVisibility(View.GONE);
            }
            mTvDoctorGrade.setText(mEntity.grade);
            mTvDoctorHospital.setText(mEntity.hospital);
            if (StringUtils.isNotEmpty(mEntity.content)) {
                mTvDoctorPublishContent.setVisibility(View.VISIBLE);
                mTvDoctorPublishContent.setText(mEntity.content);
            } else {
                mTvDoctorPublishContent.setVisibility(View.GONE);
            }
            mTvReplyTime.setText(mEntity.ctime);

            //是否是自己发布的 显示删除按钮
            if (!fragment.getRole().equals("2") && StringUtils.isNotEmpty(mEntity.communicationUserId)
                    && mEntity.communicationUserId.equals(User.getInstance().getSpaceId() + "")) {
                mTvDeleteCommunicate.setVisibility(View.VISIBLE);
            } else {
                mTvDeleteCommunicate.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(mEntity.remindName)) {
                String remindNameStr = "";
                // When remindName is exactly "我", a fixed caption is used. Any other name is shown
                // after the "提到了:" prefix.
                if (mEntity.remindName.equals("我")) {
                    remindNameStr = "提到了我";
                } else {
                    remindNameStr = "提到了:" + mEntity.remindName;
                }
                mTvNoticePerson.setVisibility(View.VISIBLE);
                mTvNoticePerson.setText(remindNameStr);
            } else {
                mTvNoticePerson.setVisibility(View.GONE);
            }
            //动态和回复 列表添加
            addAttachments(mEntity);
            addReplyContent(mEntity);
        }
    }

    /**
     * 添加图片或者视频或者其他的附件列表
     *
     * @param course
     */
    private void addAttachments(final TrainingHomeEntity.Course course) {
        // Set before the branch, so it is in place even when the grid ends up hidden. It reads
        // mEntity, which bindData has just set to this same course.
        mGvPictureVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> args = new ArrayList<>();
                args.add(parent);
                args.add(view);
                args.add(Integer.valueOf(position));
                args.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(args,
                        "com/selvotec/android/prehospital/brandcollege/adapteritem/CommunicatePostListItem$2",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                if (fragment.getRole().equals("2")) {
                    fragment.showAssistantDoctorDialog(null);
                } else {
                    CommunicateDetailActivity.startActivity(fragment.getActivity(), mEntity.communicationId);
                }
            }
        });
        // More than one attachment uses the grid. Exactly one uses the single image view, with the
        // cover overlay shown only for a video. None hides all three views. For example, two
        // photos and a video give a grid of three entries in list order.
        if (course.attachments != null && course.attachments.size() > 0) {
            if (course.attachments.size() > 1) {
                mGvPictureVideo.setVisibility(View.VISIBLE);
                mIvOneAttachments.setVisibility(View.GONE);
                mIvAttachmentCover.setVisibility(View.GONE);
                List<BaseEntity> attachments = new ArrayList<>();
                for (TrainingHomeEntity.Attachments at : course.attachments) {
                    BaseEntity baseEntity = null;
                    // Videos supply their thumbnailUrl and photos their compressUrl, both through
                    // BaseEntity.net_url. The grid adapter therefore gets one list of mixed entity
                    // types.
                    if (at.type.equals(ATTACHMENTS_TYPE_VIDEO)) {
                        baseEntity = new VideoEntity();
                        baseEntity.net_url = at.thumbnailUrl;
                    } else {
                        baseEntity = new PhotoEntity();
                        baseEntity.net_url = at.compressUrl;
                    }
                    attachments.add(baseEntity);
                }
                CommunicateListAdapter communicateListAdapter = new CommunicateListAdapter(fragment.getActivity(), attachments);
                mGvPictureVideo.setAdapter(communicateListAdapter);
            } else {
                mGvPictureVideo.setVisibility(View.GONE);
                mIvOneAttachments.setVisibility(View.VISIBLE);
                if (course.attachments.get(0).type.equals(ATTACHMENTS_TYPE_VIDEO)) {
                    mIvAttachmentCover.setVisibility(View.VISIBLE);
                    HelperFactory.getInstance().getImaghelper()
                            .load(course.attachments.get(0).thumbnailUrl, mIvOneAttachments, R.drawable.icon_load_fail);
                } else {
                    mIvAttachmentCover.setVisibility(View.GONE);
                    HelperFactory.getInstance().getImaghelper()
                            .load(course.attachments.get(0).compressUrl, mIvOneAttachments, R.drawable.icon_load_fail);
                }
            }
        } else {
            mIvOneAttachments.setVisibility(View.GONE);
            mGvPictureVideo.setVisibility(View.GONE);
            mIvAttachmentCover.setVisibility(View.GONE);
        }
    }

    /**
     * 添加回复的list，以及回复回复列表
     *
     * @param course
     */
    private void addReplyContent(final TrainingHomeEntity.Course course) {
        // A null or empty replyInfo hides the whole reply area, including the more-replies row,
        // whatever replyCnt holds.
        if (course.replyInfo != null && course.replyInfo.size() > 0) {
            mLlMoreReply.setVisibility(View.VISIBLE);
            // Clears rows added by an earlier bind of this view. Without it, each rebinding would
            // append another copy of the replies.
            mLlMoreReply.removeAllViews();
            for (final TrainingHomeEntity.ReplyInfo info : course.replyInfo) {
                TextView tvReplyTitle = new TextView(fragment.getActivity());
                tvReplyTitle.setTextSize(15);
                tvReplyTitle.setMaxLines(3);
                tvReplyTitle.setEllipsize(TextUtils.TruncateAt.END);//...结尾
                tvReplyTitle.setTextColor(Color.BLACK);
                tvReplyTitle.setPadding(0, 20, 0, 0);//暂只设置下padding，其他默认
                // first is the issuer name's length; secondStart to secondEnd is the reply name's
                // range in the built text; all stay 0 when the names are missing. For example,
                // issuer "Li" and reply "Wang" build "Li回复Wang", so first = 2, secondStart = 8 - 4
                // = 4 and secondEnd = 8. With no issuer, the text starts "Wang" and the range is 0
                // to 4.
                int first = 0, secondStart = 0, secondEnd = 0;
                StringBuilder stringBuilder = new StringBuilder();
                if (StringUtils.isNotEmpty(info.issuerName)) {
                    stringBuilder.append(info.issuerName);
                    first = info.issuerName.length();
                }
                if (StringUtils.isNotEmpty(info.replyName)) {
                    if (StringUtils.isNotEmpty(info.issuerName)) {
                        stringBuilder.append("回复" + info.replyName);
                    } else {
                        stringBuilder.append(info.replyName);
                    }
                    // the reply name was just appended, so it sits at the end
                    secondStart = stringBuilder.length() - info.replyName.length();
                    secondEnd = secondStart + info.replyName.length();
                }
                // Content is appended after both names, so it does not move the offsets worked out
                // above.
                if (StringUtils.isNotEmpty(info.content)) {
                    stringBuilder.append(":" + info.content);
                }
                String content = stringBuilder.toString();
                SpannableStringBuilder ssb = new SpannableStringBuilder(TextViewTextUtil.convertToDbcCase(content));
                // Two span objects are needed because one span instance can sit in a Spannable
                // only once; setting it again would move it rather than add a second one.
                ForegroundColorSpan fch1 = new ForegroundColorSpan(Color.parseColor("#48aeff"));
                ForegroundColorSpan fch2 = new ForegroundColorSpan(Color.parseColor("#48aeff"));
                // Without an issuer, first is 0 and the first span is skipped. The second span is
                // set unconditionally.
                if (first!=0)
                ssb.setSpan(fch1, 0, first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(fch2, secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReplyTitle.setText(ssb);
                tvReplyTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> args = new ArrayList<>();
                        args.add(v);
                        MobileDispatcher.monitorListener(args,
                                "com/selvotec/android/prehospital/brandcollege/adapteritem/CommunicatePostListItem$3",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // A reply whose isSelf is "1" opens the delete dialog for that reply id
                        // with false, whereas the post delete passes true. Other replies, for
                        // non-"2" roles, open the detail screen with the reply id, issuer id and
                        // issuer name.
                        if (!fragment.getRole().equals("2") && info.isSelf != null && info.isSelf.equals("1")) {
                            fragment.showDeleteCommunicateDialog(info.id, false);
                        } else if (fragment.getRole().equals("2")) {
                            fragment.showAssistantDoctorDialog(null);
                        } else{
                            CommunicateDetailActivity.startActivity(fragment.getActivity(), course.communicationId,
                                    info.id, info.issuerId, info.issuerName);
                        }
                    }
                });
                // The parent is a LinearLayout, so addView converts these RelativeLayout params
                // into its own, keeping the wrap-content size.
                RelativeLayout.LayoutParams replyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLlMoreReply.addView(tvReplyTitle, replyParams);

            }
            // Only a positive replyCnt adds this centred grey row, and its number comes straight
            // from replyCnt, not from the size of replyInfo. For non-"2" roles, a tap opens the
            // post's detail screen with no reply extras.
            if (course.replyCnt > 0) {  //"更多2条回复"
                TextView tvMoreReply = new TextView(fragment.getActivity());
                tvMoreReply.setTextSize(15);
                tvMoreReply.setLines(1);
                tvMoreReply.setPadding(0, 20, 0, 0);//暂只设置下padding，其他默认
                tvMoreReply.setEllipsize(TextUtils.TruncateAt.END);//...结尾
                tvMoreReply.setTextColor(Color.parseColor("#999999"));
                tvMoreReply.setText("更多" + course.replyCnt + "条回复");
                tvMoreReply.setGravity(Gravity.CENTER);
                tvMoreReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> args = new ArrayList<>();
                        args.add(v);
                        MobileDispatcher.monitorListener(args,
                                "com/selvotec/android/prehospital/brandcollege/adapteritem/CommunicatePostListItem$4",
                                "onClick", "onClick(Landroid/view/View;)V");
                        if (fragment.getRole().equals("2")) {
                            fragment.showAssistantDoctorDialog(null);
                        } else{
                            CommunicateDetailActivity.startActivity(fragment.getActivity(), course.communicationId);
                        }
                    }
                });
                RelativeLayout.LayoutParams moreReplyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLlMoreReply.addView(tvMoreReply, moreReplyParams);
            }
        } else {
            mLlMoreReply.setVisibility(View.GONE);
        }
    }

    /**
     * Post-level buttons wired by the injector. Reply opens the detail screen with true as the
     * third argument for non-"2" roles. Delete passes the post's communicationId with true and has
     * no role check of its own; it is visible only when bindData showed it, which excludes role
     * "2".
     */
    @OnClick({R.id.tv_reply, R.id.tv_delete_communicate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reply:
                if (fragment.getRole().equals("2")) {
                    fragment.showAssistantDoctorDialog(null);
                } else {
                    CommunicateDetailActivity.startActivity(fragment.getActivity(), mEntity.communicationId, true);
                }
                break;
            case R.id.tv_delete_communicate:
                fragment.showDeleteCommunicateDialog(mEntity.communicationId, true);
                break;
        }

    }

}
