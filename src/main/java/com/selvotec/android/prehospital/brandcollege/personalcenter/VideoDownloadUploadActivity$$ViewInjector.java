/*
 * Binds the views of VideoDownloadUploadActivity from their resource ids into its package-visible
 * fields, and routes clicks on five of them to the activity's single onClick. inject must run
 * before any field is used, and reset clears the same ten fields again.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class VideoDownloadUploadActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent. The description string, naming the field and
   * method, is there to make that error readable.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.personalcenter.VideoDownloadUploadActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = (TextView) view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // forwarding to target.onClick. The same wrapper is used for the edit, delete, back,
    // download-tab and upload-tab views.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The delete bar and the two tab labels are bound without listeners.
    target.mRlDelete = (RelativeLayout) finder.findRequiredView(source, R.id.rl_delete, "field 'mRlDelete'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onClick'");
    target.mBtnDelete = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTvDownload = (TextView) finder.findRequiredView(source, R.id.tv_download, "field 'mTvDownload'");
    view = finder.findRequiredView(source, R.id.rl_download, "field 'mRlDownload' and method 'onClick'");
    target.mRlDownload = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTvUpload = (TextView) finder.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload'");
    view = finder.findRequiredView(source, R.id.rl_upload, "field 'mRlUpload' and method 'onClick'");
    target.mRlUpload = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The indicator stays a plain View because the activity only moves it through its layout
    // params.
    view = finder.findRequiredView(source, R.id.view_indicator, "field 'mViewIndicator'");
    target.mViewIndicator = view;
    target.mViewPagerBody = (VideoDownloadUploadViewPager) finder.findRequiredView(source, R.id.viewpager_body, "field 'mViewPagerBody'");
  }

  /**
   * Nulls every field set by inject, but does not remove the click listeners from the views.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.personalcenter.VideoDownloadUploadActivity target) {
    target.mTvEdit = null;
    target.mRlDelete = null;
    target.mBtnDelete = null;
    target.mIvBack = null;
    target.mTvDownload = null;
    target.mRlDownload = null;
    target.mTvUpload = null;
    target.mRlUpload = null;
    target.mViewIndicator = null;
    target.mViewPagerBody = null;
  }
}
