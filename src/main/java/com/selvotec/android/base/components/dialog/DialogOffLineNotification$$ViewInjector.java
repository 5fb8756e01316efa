/*
 * Binds and clears the tvContent field of DialogOffLineNotification for ButterKnife. inject finds
 * R.id.tv_content in the source and casts it to TextView, and reset sets the field back to null.
 */
package com.selvotec.android.base.components.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DialogOffLineNotification$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, DialogOffLineNotification target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = ((TextView)view);
  }

  public static void reset(DialogOffLineNotification target)
  {
    target.tvContent = null;
  }
}
