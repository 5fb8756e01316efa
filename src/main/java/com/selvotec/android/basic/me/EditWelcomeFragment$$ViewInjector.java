package com.selvotec.android.basic.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

/**
 * Handles view injection for a particular class.
 */
public class EditWelcomeFragment$$ViewInjector {
  /**
   * Injects views specifically referenced by {@code target} of type {@link com.selvotec.android.basic.me.EditWelcomeFragment}.
   *
   * @param finder The object providing utility methods for views injection.
   * @param target The target object that holds the views that will be injected.
   * @param source The view hierarchy root to use as the source for injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.me.EditWelcomeFragment target, Object source) {
    View view;
    // Every field here is required; a missing id in the layout fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'mTvHead'");
    target.mTvHead = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_head, "field 'mEtHead'");
    target.mEtHead = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mTvClear'");
    target.mTvClear = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
    target.mTvSend = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
    target.mRlRoot = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_voice_input, "field 'iv_voice_input'");
    target.iv_voice_input = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) view;
  }

  /**
   * Resets injected views on {@code target} of type {@link com.selvotec.android.basic.me.EditWelcomeFragment}.
   *
   * @param target The target object that holds the views that will be reset.
   */
  public static void reset(com.selvotec.android.basic.me.EditWelcomeFragment target) {
    // Called from onDestroyView through ButterKnife.reset; all bound views become null afterwards.
    target.mLlBottom = null;
    target.mTvHead = null;
    target.mEtHead = null;
    target.mTvContent = null;
    target.mEtContent = null;
    target.mTvClear = null;
    target.mTvSend = null;
    target.mRlRoot = null;
    target.iv_voice_input = null;
    target.tv_count = null;
  }
}
