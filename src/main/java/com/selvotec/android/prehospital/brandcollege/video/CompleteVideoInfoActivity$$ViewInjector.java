/*
 * Binds the upload button of CompleteVideoInfoActivity by id in inject and clears it in reset.
 * ButterKnife.inject(this) in the activity reaches this binding.
 */
package com.selvotec.android.prehospital.brandcollege.video;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CompleteVideoInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompleteVideoInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_upload_video_btn, "field 'preUploadVideoBtn'");
    target.preUploadVideoBtn = (Button) view;
  }

  public static void reset(CompleteVideoInfoActivity target) {
    target.preUploadVideoBtn = null;
  }
}
