/*
 * Binds ZWCText's button and routes its clicks to click through a DebouncingOnClickListener, which
 * drops clicks that come in quick succession; reset nulls the field.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ZWCText$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZWCText target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'click'");
    target.button = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  public static void reset(ZWCText target) {
    target.button = null;
  }
}
