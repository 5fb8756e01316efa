/*
 * Binds the four views of IdCardAuthenticationSuccessActivity, routes clicks on the complete text
 * to its onViewClicked, and clears the bindings in reset.
 */
package com.selvotec.android.doctor.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class IdCardAuthenticationSuccessActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IdCardAuthenticationSuccessActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus'");
    target.mIvPlus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_idauthentication_title, "field 'mTvIdauthenticationTitle'");
    target.mTvIdauthenticationTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_idauthentication_content, "field 'mTvIdauthenticationContent'");
    target.mTvIdauthenticationContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_idauthentication_complete, "field 'mTvIdauthenticationComplete' and method 'onViewClicked'");
    target.mTvIdauthenticationComplete = (TextView) view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Nulls all four fields; the click listener set on the complete view stays attached.
   */
  public static void reset(IdCardAuthenticationSuccessActivity target) {
    target.mIvPlus = null;
    target.mTvIdauthenticationTitle = null;
    target.mTvIdauthenticationContent = null;
    target.mTvIdauthenticationComplete = null;
  }
}
