/*
 * Binds DeleteDiaPlaceFragment's mListView to the required view with id fragment_choice_place_list
 * found in source, and reset sets it back to null.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DeleteDiaPlaceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DeleteDiaPlaceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_choice_place_list, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(DeleteDiaPlaceFragment target) {
    target.mListView = null;
  }
}
