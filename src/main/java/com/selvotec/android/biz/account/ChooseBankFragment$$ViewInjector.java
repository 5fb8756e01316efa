/*
 * Binds ChooseBankFragment's views. The view with the first numeric id becomes the lvBank ListView
 * and gets an item click listener, and the sidebar is stored. The view with the second numeric id
 * gets a debouncing click listener calling onClick. reset nulls both stored fields.
 */
package com.selvotec.android.biz.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.account.widget.SideBar;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseBankFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131692492, "field 'lvBank' and method 'onItemClick'");
    target.lvBank = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {

          // The four click arguments are boxed into a list and reported to MobileDispatcher
          // together with the listener's class and method descriptor before the fragment's
          // onItemClick runs.
          List<Object> lstArg = new ArrayList<Object>();
          lstArg.add(p0);
          lstArg.add(p1);
          lstArg.add(p2);
          lstArg.add(p3);
          MobileDispatcher.monitorListener(lstArg, "com/selvotec/android/biz/account/ChooseBankFragment$$ViewInjector$1", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
          target.onItemClick(p0, p1, p2, p3);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = (SideBar) view;
    view = finder.findRequiredView(source, 2131690435, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the listeners remain on the views.
   */
  public static void reset(ChooseBankFragment target) {
    target.lvBank = null;
    target.sidebar = null;
  }
}
