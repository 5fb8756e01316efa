/*
 * Binds the two text views of a custom notice row by id and clears them again.
 */
package com.selvotec.android.flow.templet;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CustomNoticeItem$$ViewInjector
{
   public static void inject(ButterKnife.Finder finder, final CustomNoticeItem target, Object source)
  {
    // A required lookup fails when the id is absent from the row layout, naming the field in its
    // message.
    target.tvTime = ((TextView)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"));
    target.tvContent = ((TextView)finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"));
  }

  public static void reset(CustomNoticeItem target)
  {
    // Clearing both fields lets the row drop its view references.
    target.tvTime = null;
    target.tvContent = null;
  }
}
