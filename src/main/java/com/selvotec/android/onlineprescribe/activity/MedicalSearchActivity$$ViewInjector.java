/*
 * Binds views from a source onto a MedicalSearchActivity's fields by resource ID and wires their
 * clicks back to it. inject looks up each view with findRequiredView, casts it to the field's type
 * and stores it. The clear icon, the cancel text and the search-string row also get a
 * DebouncingOnClickListener that forwards to target.onClick, which switches on the view ID. reset
 * nulls every field that inject sets, so it pairs with an earlier inject on the same target.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class MedicalSearchActivity$$ViewInjector
{
  /**
   * The third argument to findRequiredView describes the field and method, for the error report
   * when the view is absent. The casts assume the layout's views match the field types.
   */
  public static void inject(ButterKnife.Finder finder, final MedicalSearchActivity target, Object source)
  {
    target.etSearchHome = ((EditText)finder.findRequiredView(source, R.id.et_search_home, "field 'etSearchHome'"));
    View view = finder.findRequiredView(source, R.id.iv_search_home_clear, "field 'ivSearchHomeClear' and method 'onClick'");
    target.ivSearchHomeClear = ((ImageView)view);
    // Each of the three clickable views gets its own listener instance, and all of them call the
    // same onClick. target is final so the anonymous classes can capture it.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_list_cancel, "field 'tvSearchListCancel' and method 'onClick'");
    target.tvSearchListCancel = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.lvMedicalKeywords = ((ListView)finder.findRequiredView(source, R.id.lv_medical_keywords, "field 'lvMedicalKeywords'"));
    target.tvSearchStr = ((TextView)finder.findRequiredView(source, R.id.tv_search_str, "field 'tvSearchStr'"));
    view = finder.findRequiredView(source, R.id.ll_search_str, "field 'llSearchStr' and method 'onClick'");
    target.llSearchStr = ((LinearLayout)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.llFragmentView = ((LinearLayout)finder.findRequiredView(source, R.id.ll_fragment_view, "field 'llFragmentView'"));
    target.lvHistorywords = ((ListView)finder.findRequiredView(source, R.id.lv_history_keywords, "field 'lvHistorywords'"));
    target.ll_search_history = ((LinearLayout)finder.findRequiredView(source, R.id.ll_search_history, "field 'll_search_history'"));
    target.tv_clear_history = ((TextView)finder.findRequiredView(source, R.id.tv_clear_history, "field 'tv_clear_history'"));
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(MedicalSearchActivity target)
  {
    target.etSearchHome = null;
    target.ivSearchHomeClear = null;
    target.tvSearchListCancel = null;
    target.lvMedicalKeywords = null;
    target.tvSearchStr = null;
    target.llSearchStr = null;
    target.llFragmentView = null;
    target.lvHistorywords = null;
    target.ll_search_history = null;
    target.tv_clear_history = null;
  }
}
