/*
 * Binds the history row's text view from source into TvContent by resource id; reset sets that
 * field back to null.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientsKeySearchHistoryAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PatientsKeySearchHistoryAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_patients_search_history_item, "field 'TvContent'");
    target.TvContent = (TextView) view;
  }

  public static void reset(PatientsKeySearchHistoryAdapterItem target) {
    target.TvContent = null;
  }
}
