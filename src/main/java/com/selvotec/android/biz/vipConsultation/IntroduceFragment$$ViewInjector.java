/*
 * Binds IntroduceFragment's introduction image to its field and sends debounced clicks on the
 * apply button to the fragment's onClick; both lookups are required, so a layout lacking either id
 * fails at inject.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class IntroduceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.vipConsultation.IntroduceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_introduce, "field 'mIntroduceImage'");
    target.mIntroduceImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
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
   * Clears only the image reference; the apply button keeps its listener.
   */
  public static void reset(com.selvotec.android.biz.vipConsultation.IntroduceFragment target) {
    target.mIntroduceImage = null;
  }
}
