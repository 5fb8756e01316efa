/*
 * Binds the bank list and the no-result layout of SearchBankFragment and attaches an item-click
 * listener to the list. Each click first hands its four arguments and a method descriptor to
 * MobileDispatcher.monitorListener, then calls the fragment's onItemClick with the same values.
 * reset nulls both fields and leaves the listener in place.
 */
package com.selvotec.android.biz.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SearchBankFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchBankFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_bank, "field 'lvBank' and method 'onItemClick'");
    target.lvBank = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public void onItemClick(AdapterView p0, View p1, int p2, long p3) {
          // The int position p2 and long id p3 are boxed to Integer and Long when they are added
          // to this list.
          List<Object> _d_args = new ArrayList<Object>();
          _d_args.add(p0);
          _d_args.add(p1);
          _d_args.add(p2);
          _d_args.add(p3);
          MobileDispatcher.monitorListener(_d_args, "com/selvotec/android/biz/account/SearchBankFragment$$ViewInjector$1", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_no_search_result, "field 'rlNoSearchResult'");
    target.rlNoSearchResult = (RelativeLayout) view;
  }

  public static void reset(SearchBankFragment target) {
    target.lvBank = null;
    target.rlNoSearchResult = null;
  }
}
