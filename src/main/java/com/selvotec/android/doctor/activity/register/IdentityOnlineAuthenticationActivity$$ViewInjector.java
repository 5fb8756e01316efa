/*
 * Binds the five views of IdentityOnlineAuthenticationActivity and sends clicks on both the
 * confirm button and the noAtHere text to its initListener, which tells them apart by view id.
 */
package com.selvotec.android.doctor.activity.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class IdentityOnlineAuthenticationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IdentityOnlineAuthenticationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_identityOnlineAuthentication_banner, "field 'mIvIdentityOnlineAuthenticationBanner'");
    target.mIvIdentityOnlineAuthenticationBanner = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_hint1, "field 'mTvHint1'");
    target.mTvHint1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_hint2, "field 'mTvHint2'");
    target.mTvHint2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_identityOnlineAuthentication_confirm, "field 'mBtnIdentityOnlineAuthenticationConfirm' and method 'initListener'");
    target.mBtnIdentityOnlineAuthenticationConfirm = (TextView) view;
    // Each clickable view gets its own DebouncingOnClickListener, which filters rapid repeat
    // clicks before passing the view on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.initListener(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_identityOnlineAuthentication_noAtHere, "field 'mTvTestNoAtHere' and method 'initListener'");
    target.mTvTestNoAtHere = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.initListener(view);
        }
      });
  }

  /**
   * Nulls all five fields; the click listeners stay attached to their views.
   */
  public static void reset(IdentityOnlineAuthenticationActivity target) {
    target.mIvIdentityOnlineAuthenticationBanner = null;
    target.mTvHint1 = null;
    target.mTvHint2 = null;
    target.mBtnIdentityOnlineAuthenticationConfirm = null;
    target.mTvTestNoAtHere = null;
  }
}
