/*
 * Binds ExportTeamNoDataFragment's annotated view fields to views found in source. Taps on the
 * create-team text, the back image and the title_right view go to its onClick. Each
 * findRequiredView call is given a description naming the field or method for that id, which
 * ButterKnife uses in its error when the view is missing. reset clears the same six fields, so the
 * fragment no longer holds the views once they are released.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.basic.widget.BannerView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;

public class ExportTeamNoDataFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.ExportTeamNoDataFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count_info, "field 'mTvCountInfo'");
    target.mTvCountInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.banner_view, "field 'mBannerView'");
    target.mBannerView = (BannerView) view;
    view = finder.findRequiredView(source, R.id.tv_create_my_team, "field 'mTvCreateMyTeam' and method 'onClick'");
    target.mTvCreateMyTeam = (TextView) view;
    // DebouncingOnClickListener filters rapid repeat taps before passing the view to the shared
    // onClick, which then branches on the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_team_export_player, "field 'mTvPlayer'");
    target.mTvPlayer = (TextView) view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = (FlowLayout) view;
    // title_right only gets a click listener; no field holds this view, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.ExportTeamNoDataFragment target) {
    target.mTvCountInfo = null;
    target.mBannerView = null;
    target.mTvCreateMyTeam = null;
    target.mTvBack = null;
    target.mTvPlayer = null;
    target.mFlowLayout = null;
  }
}
