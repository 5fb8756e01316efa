/*
 * Binds the search field and the clear icon of SearchBankActivity, and routes clicks on the clear
 * icon and the cancel view to the activity's single onClick. The cancel view is wired but not
 * stored in a field. reset nulls the two stored fields and leaves the listeners attached.
 */
package com.selvotec.android.biz.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SearchBankActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchBankActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_key, "field 'etSearchKey'");
    target.etSearchKey = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_clear_key, "field 'ivClearKey' and method 'onClick'");
    target.ivClearKey = (ImageView) view;
    // DebouncingOnClickListener ignores further clicks that arrive before the previous click has
    // been handled, so a double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SearchBankActivity target) {
    target.etSearchKey = null;
    target.ivClearKey = null;
  }
}
