/*
 * Wires CommunicatePostListItem's annotated fields to views found by id in a source, and sends
 * taps on the reply and delete views to the item's onClick. reset clears the same fields. Each
 * lookup uses findRequiredView, so a layout lacking any of these ids fails during inject, naming
 * the quoted field in the message. Both listeners are ButterKnife DebouncingOnClickListener
 * subclasses, which ignore a rapid repeat click.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.view.XGridView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class CommunicatePostListItem$$ViewInjector {
  /**
   * Fields are assigned in lookup order. Each cast assumes the view with that id has the field's
   * type; otherwise a ClassCastException is thrown here.
   */
  public static void inject(ButterKnife.Finder finder, final CommunicatePostListItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_attachment_cover, "field 'mIvAttachmentCover'");
    target.mIvAttachmentCover = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_doctor_header, "field 'mIvDoctorHeader'");
    target.mIvDoctorHeader = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    target.mTvDoctorName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mTvDoctorHospital'");
    target.mTvDoctorHospital = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_grade, "field 'mTvDoctorGrade'");
    target.mTvDoctorGrade = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_reply_time, "field 'mTvReplyTime'");
    target.mTvReplyTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_publish_content, "field 'mTvDoctorPublishContent'");
    target.mTvDoctorPublishContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_only_one_attachment, "field 'mIvOneAttachments'");
    target.mIvOneAttachments = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gv_picture_video, "field 'mGvPictureVideo'");
    target.mGvPictureVideo = (XGridView) view;
    view = finder.findRequiredView(source, R.id.tv_delete_communicate, "field 'mTvDeleteCommunicate' and method 'onClick'");
    target.mTvDeleteCommunicate = (TextView) view;
    // Same handler as tv_reply below; target.onClick tells the two apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_notice_person, "field 'mTvNoticePerson'");
    target.mTvNoticePerson = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_more_reply, "field 'mLlMoreReply'");
    target.mLlMoreReply = (LinearLayout) view;
    // tv_reply gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_reply, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the item stops holding its views. The click listeners
   * remain attached to the views themselves.
   */
  public static void reset(CommunicatePostListItem target) {
    target.mIvAttachmentCover = null;
    target.mIvDoctorHeader = null;
    target.mTvDoctorName = null;
    target.mTvDoctorHospital = null;
    target.mTvDoctorGrade = null;
    target.mTvReplyTime = null;
    target.mTvDoctorPublishContent = null;
    target.mIvOneAttachments = null;
    target.mGvPictureVideo = null;
    target.mTvDeleteCommunicate = null;
    target.mTvNoticePerson = null;
    target.mLlMoreReply = null;
  }
}
