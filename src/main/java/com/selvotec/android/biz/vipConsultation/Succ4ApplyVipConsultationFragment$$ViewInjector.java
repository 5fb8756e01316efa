/*
 * Binds the fragment's price and audit-period TextViews by ID and routes confirm-button clicks to
 * its onClick through a debouncing listener. inject must run before the fragment writes to mPrice
 * or mAuditPeriod, and findRequiredView fails when an ID is absent from the source. reset nulls
 * the two fields but leaves the click listener attached.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class Succ4ApplyVipConsultationFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final Succ4ApplyVipConsultationFragment target, Object source)
  {
    target.mPrice = ((TextView)finder.findRequiredView(source, R.id.tv_price, "field 'mPrice'"));
    target.mAuditPeriod = ((TextView)finder.findRequiredView(source, R.id.tv_auditPeriod, "field 'mAuditPeriod'"));
    ((View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  public static void reset(Succ4ApplyVipConsultationFragment target)
  {
    target.mPrice = null;
    target.mAuditPeriod = null;
  }
}
