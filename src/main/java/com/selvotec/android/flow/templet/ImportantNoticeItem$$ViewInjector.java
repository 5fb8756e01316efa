/*
 * Binds the time, title row, title text and content container of an important notice row, and
 * clears them again.
 */
package com.selvotec.android.flow.templet;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ImportantNoticeItem$$ViewInjector
{
   public static void inject(ButterKnife.Finder finder, final ImportantNoticeItem target, Object source)
  {
    // Each lookup is required; a missing id fails with the field named in the message.
    target.tvTime = ((TextView)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"));
    target.llContentContainer = ((LinearLayout)finder.findRequiredView(source, R.id.ll_content_container, "field 'llContentContainer'"));
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.rlTitle = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"));
  }

  public static void reset(ImportantNoticeItem target)
  {
    target.tvTime = null;
    target.llContentContainer = null;
    target.tvTitle = null;
    target.rlTitle = null;
  }
}
