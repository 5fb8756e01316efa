/*
 * Binds the five ServiceStarMainFragment view fields to views found by id in a source, and clears
 * them again in reset. inject must run before the fragment touches any of these fields, and after
 * reset they are null.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ServiceStarMainFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.me.servicestar.fragment.ServiceStarMainFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // names the missing binding in that failure. Each cast assumes the layout's view has that
    // type.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_go_introduce, "field 'tvGoIntroduce'");
    target.tvGoIntroduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_star, "field 'rbStar'");
    target.rbStar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recent, "field 'tvRecent'");
    target.tvRecent = (TextView) view;
  }

  public static void reset(com.selvotec.android.basic.me.servicestar.fragment.ServiceStarMainFragment target) {
    target.tvBack = null;
    target.tvGoIntroduce = null;
    target.rbStar = null;
    target.tvTotal = null;
    target.tvRecent = null;
  }
}
