/*
 * Binds the five view fields of a ConsultantListItem to views found by resource id in a source
 * object, and clears them again. inject finds each id through the ButterKnife finder and casts it
 * to the field's type. reset nulls the same fields.
 */
package com.selvotec.android.doctor.consultant.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ConsultantListItem$$ViewInjector
{
  /**
   * Each lookup is required, so a missing id fails with the quoted field description; a view of
   * another class throws at its cast.
   */
  public static void inject(ButterKnife.Finder finder, ConsultantListItem target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.iv_consultant, "field 'mIvConsultant'");
    target.mIvConsultant = (ImageView)view;
    view = finder.findRequiredView(source, R.id.iv_red_point, "field 'mIvRedPoint'");
    target.mIvRedPoint = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = (TextView)view;
  }

  /**
   * Clears only the five fields set by inject; inject must run again before the item can bind
   * data.
   */
  public static void reset(ConsultantListItem target)
  {
    target.mIvConsultant = null;
    target.mIvRedPoint = null;
    target.mTvDate = null;
    target.mTvName = null;
    target.mTvMessage = null;
  }
}
