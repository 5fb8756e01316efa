/*
 * Binds the publish screen's layout views into PublishDiscussActivity's public fields, and sends
 * taps on eleven views to its single onClick handler. inject looks up each view by resource id
 * through the Finder and casts it to the field's type. For click targets it also installs a
 * debouncing listener. reset later clears the field references. The activity calls
 * ButterKnife.inject in onViewCreated, which runs inject, so these fields are only usable after
 * that call and stay null before it.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.view.XGridView;
import com.selvotec.android.doctor.R;

public class PublishDiscussActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids makes injection fail
   * with the quoted description instead of leaving a null field. target is final so the anonymous
   * listeners below can capture it and forward clicks to the same activity instance.
   */
  public static void inject(ButterKnife.Finder finder, final PublishDiscussActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_description, "field 'mEtDescription'");
    target.mEtDescription = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = (XGridView) view;
    view = finder.findRequiredView(source, R.id.tv_refer, "field 'mTvRefer'");
    target.mTvRefer = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name_and_age, "field 'mTvCaseInfo'");
    target.mTvCaseInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_video_name, "field 'mTvVideoName'");
    target.mTvVideoName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_video_desc, "field 'mTvVideoDesc'");
    target.mTvVideoDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_diagnosis_info, "field 'mTvDiagnoseInfo'");
    target.mTvDiagnoseInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_from_pic, "field 'mIvFromPic'");
    target.mIvFromPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_from_case, "field 'mIvFromCase'");
    target.mIvFromCase = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_from_video, "field 'mIvFromVideo'");
    target.mIvFromVideo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_from_computer, "field 'mIvFromPC'");
    target.mIvFromPC = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_video_duration, "field 'mTvVideoDuration'");
    target.mTvVideoDuration = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_add_case, "field 'mLlAddCase'");
    target.mLlAddCase = (LinearLayout) view;
    // ll_to_bl is both a field and a click target, so it is assigned first and then given a
    // listener. The activity reads its field and also handles its tap in onClick.
    view = finder.findRequiredView(source, R.id.ll_to_bl, "field 'mLlBingLi' and method 'onClick'");
    target.mLlBingLi = (LinearLayout) view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick runs. The activity's
    // onClick adds its own ClickUtil.isFastClick guard on top, so a tap must pass both checks to
    // reach the switch on view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_add_video, "field 'mLlAddVideo'");
    target.mLlAddVideo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_add_file, "field 'mLlAddFile'");
    target.mLlAddFile = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_case_percent, "field 'mTvCasePercent'");
    target.mTvCasePercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_upload_case, "field 'mProgressBarCase'");
    target.mProgressBarCase = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.progress_upload_video, "field 'mProgressBarVideo'");
    target.mProgressBarVideo = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_sync_case, "field 'mTvSynCaseStatus'");
    target.mTvSynCaseStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sync_case_retry, "field 'mTvSynCaseRetry' and method 'onClick'");
    target.mTvSynCaseRetry = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_upload_video_retry, "field 'mTvUploadVideoRetry' and method 'onClick'");
    target.mTvUploadVideoRetry = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_video_percent, "field 'mTvUploadVideoPercent'");
    target.mTvUploadVideoPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'mTvFileName'");
    target.mTvFileName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'mTvFileSize'");
    target.mTvFileSize = (TextView) view;
    // Views from here to the end are click-only, so no field is assigned. They are looked up just
    // to attach the listener, and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_voice_input, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_to_album, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_to_video, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_to_computer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_refer, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete_file, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete_case, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_delete_video, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every injected field back to null: the twenty-six views that inject stored. Listeners
   * already attached to the views are left in place. Any activity code that runs after reset would
   * hit null views.
   */
  public static void reset(PublishDiscussActivity target) {
    target.mEtDescription = null;
    target.mEtTitle = null;
    target.mGvPhoto = null;
    target.mTvRefer = null;
    target.mTvCaseInfo = null;
    target.mTvVideoName = null;
    target.mTvVideoDesc = null;
    target.mTvDiagnoseInfo = null;
    target.mIvFromPic = null;
    target.mIvFromCase = null;
    target.mIvFromVideo = null;
    target.mIvFromPC = null;
    target.mTvVideoDuration = null;
    target.mLlAddCase = null;
    target.mLlBingLi = null;
    target.mLlAddVideo = null;
    target.mLlAddFile = null;
    target.mTvCasePercent = null;
    target.mProgressBarCase = null;
    target.mProgressBarVideo = null;
    target.mTvSynCaseStatus = null;
    target.mTvSynCaseRetry = null;
    target.mTvUploadVideoRetry = null;
    target.mTvUploadVideoPercent = null;
    target.mTvFileName = null;
    target.mTvFileSize = null;
  }
}
