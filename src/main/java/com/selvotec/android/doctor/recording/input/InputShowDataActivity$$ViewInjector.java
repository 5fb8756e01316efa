/*
 * Binds the txt_input view of InputShowDataActivity for ButterKnife and clears it again.
 */
package com.selvotec.android.doctor.recording.input;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class InputShowDataActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InputShowDataActivity target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.txt_input, "field 'txt_input'");
    target.txt_input = view;
  }

  public static void reset(InputShowDataActivity target) {
    target.txt_input = null;
  }
}
