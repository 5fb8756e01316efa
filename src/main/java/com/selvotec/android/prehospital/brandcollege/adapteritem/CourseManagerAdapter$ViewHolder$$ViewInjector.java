/*
 * Binds the seventeen row views of CourseManagerAdapter.ViewHolder from a layout and clears them
 * again. The inject method looks up each view by its resource id through the ButterKnife finder,
 * casts it to the field's widget type and stores it on the holder. The reset method sets the same
 * fields back to null. The holder's constructor in CourseManagerAdapter calls ButterKnife.inject,
 * which lets this class fill the annotated fields.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.view.XGridView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class CourseManagerAdapter$ViewHolder$$ViewInjector
{
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids fails at bind time
   * rather than leaving a null field. The quoted field name is the text used in that failure. Each
   * cast must match the widget type that the layout declares for that id.
   */
  public static void inject(ButterKnife.Finder finder, final CourseManagerAdapter.ViewHolder target, Object source)
  {
    target.rl_item = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_item, "field 'rl_item'"));
    target.mIvDoctorHeader = ((RoundImageView)finder.findRequiredView(source, R.id.iv_doctor_header, "field 'mIvDoctorHeader'"));
    target.mTvDoctorName = ((TextView)finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'"));
    target.mTvDoctorHospital = ((TextView)finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mTvDoctorHospital'"));
    target.mTvReplyTime = ((TextView)finder.findRequiredView(source, R.id.tv_reply_time, "field 'mTvReplyTime'"));
    target.mTvDoctorPublishContent = ((TextView)finder.findRequiredView(source, R.id.tv_doctor_publish_content, "field 'mTvDoctorPublishContent'"));
    target.mGvPictureVideo = ((XGridView)finder.findRequiredView(source, R.id.gv_picture_video, "field 'mGvPictureVideo'"));
    target.mTvNoticePerson = ((TextView)finder.findRequiredView(source, R.id.tv_notice_person, "field 'mTvNoticePerson'"));
    target.mllvote = ((LinearLayout)finder.findRequiredView(source, R.id.ll_vote, "field 'mllvote'"));
    target.mLlMoreReply = ((LinearLayout)finder.findRequiredView(source, R.id.ll_more_reply, "field 'mLlMoreReply'"));
    target.tv_free = ((TextView)finder.findRequiredView(source, R.id.tv_free, "field 'tv_free'"));
    target.tv_price = ((TextView)finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"));
    target.tv_alpay = ((TextView)finder.findRequiredView(source, R.id.tv_alpay, "field 'tv_alpay'"));
    target.tv_zan = ((TextView)finder.findRequiredView(source, R.id.tv_zan, "field 'tv_zan'"));
    target.tv_reply = ((TextView)finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'"));
    target.tv_more = ((TextView)finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'"));
    target.ll_reply = ((LinearLayout)finder.findRequiredView(source, R.id.ll_reply, "field 'll_reply'"));
  }

  /**
   * Clears every reference that inject sets, so the holder keeps no views once it is reset. It
   * touches no other state.
   */
  public static void reset(CourseManagerAdapter.ViewHolder target)
  {
    target.rl_item = null;
    target.mIvDoctorHeader = null;
    target.mTvDoctorName = null;
    target.mTvDoctorHospital = null;
    target.mTvReplyTime = null;
    target.mTvDoctorPublishContent = null;
    target.mGvPictureVideo = null;
    target.mTvNoticePerson = null;
    target.mllvote = null;
    target.mLlMoreReply = null;
    target.tv_free = null;
    target.tv_price = null;
    target.tv_alpay = null;
    target.tv_zan = null;
    target.tv_reply = null;
    target.tv_more = null;
    target.ll_reply = null;
  }
}
