/*
 * Wires the tv_to_detail button of ShouShuDianSendSuccessActivity to toDetailClick through
 * ButterKnife's debouncing listener. No field is bound, so reset has nothing to clear.
 */
package com.selvotec.android.shoushudan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ShouShuDianSendSuccessActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.shoushudan.ShouShuDianSendSuccessActivity target, Object source) {
    View view;
    // Only the click handler is attached; the view itself is not kept.
    view = finder.findRequiredView(source, R.id.tv_to_detail, "method 'toDetailClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0) {
        target.toDetailClick();
      }
    });
  }

  public static void reset(com.selvotec.android.shoushudan.ShouShuDianSendSuccessActivity target) {
  }
}
