package com.selvotec.android.basic.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Handles view injection for a particular class.
 */
public class EditWelcomeActivity$$ViewInjector {
  /**
   * Injects views specifically referenced by {@code target} of type {@link com.selvotec.android.basic.me.EditWelcomeActivity}.
   *
   * @param finder The object providing utility methods for views injection.
   * @param target The target object that holds the views that will be injected.
   * @param source The view hierarchy root to use as the source for injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.me.EditWelcomeActivity target, Object source) {
    // findRequiredView fails with the quoted field name if iv_left is missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mTvLeft'");
    target.mTvLeft = (ImageView) view;
  }

  /**
   * Resets injected views on {@code target} of type {@link com.selvotec.android.basic.me.EditWelcomeActivity}.
   *
   * @param target The target object that holds the views that will be reset.
   */
  public static void reset(com.selvotec.android.basic.me.EditWelcomeActivity target) {
    // Clears the reference so the view is not held after reset.
    target.mTvLeft = null;
  }
}
