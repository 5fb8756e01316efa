/*
 * Binds the group-list fragment's views and click handling in one pass. inject looks up each id in
 * source, stores the view in the matching fragment field, and attaches a debouncing click listener
 * where a click is needed. Every listener calls the fragment's single onClick(View), which
 * branches on the view id. reset undoes only the field assignments. It nulls the stored views so
 * the fragment stops holding them and leaves the listeners on the views.
 */
package com.selvotec.android.doctor.groups.groups;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class GroupsFragment$$ViewInjector {
  /**
   * findRequiredView fails with the given description if source has no view with that id, so every
   * id listed here must exist in the inflated layout. Each cast after a lookup assumes the view is
   * of the field's type, or it throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.groups.groups.GroupsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_syn_ask, "field 'mRl_syn_ask' and method 'onClick'");
    target.mRl_syn_ask = (RelativeLayout) view;
    // The DebouncingOnClickListener drops quick repeat clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_syn_ask, "field 'mTvSynAsk'");
    target.mTvSynAsk = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_syn_now, "field 'mTvSynNow'");
    target.mTvSynNow = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'");
    target.llTitleBar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ptt_share2me_layout, "field 'mShare2MeLayout'");
    target.mShare2MeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ptt_mypatient_share, "field 'mMyPatientShare'");
    target.mMyPatientShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_groups_tips, "field 'mTvTips'");
    target.mTvTips = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_groups_search_edit, "field 'mEtSearchContent'");
    target.mEtSearchContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_groups_search_clear, "field 'mIvSearchClear' and method 'onClick'");
    target.mIvSearchClear = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_fragment_groups, "field 'll_fragment_groups'");
    target.ll_fragment_groups = (LinearLayout) view;
    // These last four ids only get a click listener and are stored in no field, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.groups_share2me, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.groups_share2others, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_groups_create_group, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_groups_search_senior, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the twelve fields that inject assigned. Views bound only for clicks are not
   * referenced here.
   */
  public static void reset(com.selvotec.android.doctor.groups.groups.GroupsFragment target) {
    target.mRl_syn_ask = null;
    target.mTvSynAsk = null;
    target.mTvSynNow = null;
    target.llTitleBar = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.mShare2MeLayout = null;
    target.mMyPatientShare = null;
    target.mTvTips = null;
    target.mEtSearchContent = null;
    target.mIvSearchClear = null;
    target.ll_fragment_groups = null;
  }
}
