/*
 * Binds the activity's title and right-hand title TextViews by ID, and reset nulls both.
 * findRequiredView fails when either ID is missing from the source.
 */
package com.selvotec.android.biz.vipConsultation;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class VIPAllOrderListActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, VIPAllOrderListActivity target, Object source)
  {
    target.titleTv = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"));
    target.rightTv = ((TextView)finder.findRequiredView(source, R.id.tv_title_right, "field 'rightTv'"));
  }

  public static void reset(VIPAllOrderListActivity target)
  {
    target.titleTv = null;
    target.rightTv = null;
  }
}
