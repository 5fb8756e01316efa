/*
 * Binds the details button of PublishSuccessFragment from a source view and forwards its clicks to
 * the fragment's onClick through a debouncing listener. reset clears that field so the fragment
 * drops the view.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PublishSuccessFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PublishSuccessFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.btn_go_to_details, "field 'btnGoToDetails' and method 'onClick'");
    target.btnGoToDetails = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(PublishSuccessFragment target) {
    target.btnGoToDetails = null;
  }
}
