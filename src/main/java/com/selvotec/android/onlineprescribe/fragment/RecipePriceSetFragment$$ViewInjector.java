/*
 * Binds RecipePriceSetFragment's annotated view fields and click handlers to views in an inflated
 * layout, and clears those fields again. inject looks up each id through the ButterKnife finder,
 * casts the view to the field's type and stores it on the target. Two views also get a click
 * listener that forwards to the target's single onClick, which tells them apart by id. reset only
 * nulls the fields.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class RecipePriceSetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecipePriceSetFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field and method, so that failure points at what could not be bound.
    view = finder.findRequiredView(source, R.id.recipe_price_tv, "field 'mPrice' and method 'onClick'");
    target.mPrice = (TextView) view;
    // The debouncing listener drops a click that comes right after another, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_page_end, "field 'mPageEnd'");
    target.mPageEnd = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.tv_head, "field 'mTvHead'");
    target.mTvHead = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_tuwen, "field 'mRlTuwen'");
    target.mRlTuwen = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_tel, "field 'mRlTel'");
    target.mRlTel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_video, "field 'mRlVideo'");
    target.mRlVideo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_tuwen_content, "field 'mTvTuwenContent'");
    target.mTvTuwenContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tel_content, "field 'mTvTelContent'");
    target.mTvTelContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_video_content, "field 'mTvVideoContent'");
    target.mTvVideoContent = (TextView) view;
    // This view gets only a listener and no field, which is why reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.contact_assistant, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(RecipePriceSetFragment target) {
    target.mPrice = null;
    target.mPageEnd = null;
    target.mTvHead = null;
    target.mRlTuwen = null;
    target.mRlTel = null;
    target.mRlVideo = null;
    target.mTvTuwenContent = null;
    target.mTvTelContent = null;
    target.mTvVideoContent = null;
  }
}
