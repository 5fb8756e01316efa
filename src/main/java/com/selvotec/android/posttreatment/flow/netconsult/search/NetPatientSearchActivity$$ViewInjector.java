/*
 * Binds the seven search view fields of NetPatientSearchActivity to their layout ids and clears
 * them again. inject looks up each id in source through the ButterKnife finder and casts the view
 * to the field's declared type. reset sets the same seven fields back to null. The activity calls
 * ButterKnife.inject(this) in onViewCreated, which fills these fields before any listener uses
 * them.
 */
package com.selvotec.android.posttreatment.flow.netconsult.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NetPatientSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.netconsult.search.NetPatientSearchActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing, so each of these
    // views must exist in the layout; a view of another type fails at the cast.
    view = finder.findRequiredView(source, R.id.et_search_home, "field 'etSearchContent'");
    target.etSearchContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_search_home_clear, "field 'ivSearchClear'");
    target.ivSearchClear = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_search_list_cancel, "field 'tvSearchAndCancel'");
    target.tvSearchAndCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_search_history, "field 'llSearchHistory'");
    target.llSearchHistory = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_fragment_view, "field 'llSearchResult'");
    target.llSearchResult = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_history_keywords, "field 'lvHistorys'");
    target.lvHistorys = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory'");
    target.tvClearHistory = (TextView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.flow.netconsult.search.NetPatientSearchActivity target) {
    target.etSearchContent = null;
    target.ivSearchClear = null;
    target.tvSearchAndCancel = null;
    target.llSearchHistory = null;
    target.llSearchResult = null;
    target.lvHistorys = null;
    target.tvClearHistory = null;
  }
}
