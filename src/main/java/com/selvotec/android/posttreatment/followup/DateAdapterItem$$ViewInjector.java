/*
 * Binds and clears the single view field of DateAdapterItem: inject looks up the required
 * format_time view in the source and casts it to TextView, and reset sets it back to null.
 */
package com.selvotec.android.posttreatment.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DateAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DateAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.format_time, "field 'mFormatTime'");
    target.mFormatTime = (TextView) view;
  }

  public static void reset(DateAdapterItem target) {
    target.mFormatTime = null;
  }
}
