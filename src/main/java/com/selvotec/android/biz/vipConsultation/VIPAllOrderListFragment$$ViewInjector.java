/*
 * Binds the fragment's pinned list, its empty-state layout and the three empty-state counters by
 * ID. It also hooks the empty-state finished-count row and the temporary-stop row to the
 * fragment's single onClick, through debouncing listeners. The header's counters are not bound
 * here; the fragment finds them in its separately inflated header view. reset nulls the five view
 * fields but leaves both listeners attached. inject must finish before the fragment reads any of
 * these fields.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.biz.vipConsultation.widget.PinnedHeaderListView;
import com.selvotec.android.doctor.R;

public class VIPAllOrderListFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final VIPAllOrderListFragment target, Object source)
  {
    target.pinnedListView = ((PinnedHeaderListView)finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'"));
    target.emptyLayout = ((LinearLayout)finder.findRequiredView(source, R.id.ll_empty_layout, "field 'emptyLayout'"));
    target.tvEmptyFinishedOrderNum = ((TextView)finder.findRequiredView(source, R.id.empty_tv_finished_patient_num, "field 'tvEmptyFinishedOrderNum'"));
    target.tvEmptyFinishedOrderNumRight = ((TextView)finder.findRequiredView(source, R.id.empty_tv_finished_patient_num_right, "field 'tvEmptyFinishedOrderNumRight'"));
    target.tvEmptyNotFinishedOrderNum = ((TextView)finder.findRequiredView(source, R.id.empty_tv_not_finished_patient_num, "field 'tvEmptyNotFinishedOrderNum'"));
    ((View) finder.findRequiredView(source, R.id.empty_lay_finished_patient_num, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View) finder.findRequiredView(source, R.id.rl_temporary_stop, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // Both click targets share one onClick, which tells them apart by view ID.
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  public static void reset(VIPAllOrderListFragment target)
  {
    target.pinnedListView = null;
    target.emptyLayout = null;
    target.tvEmptyFinishedOrderNum = null;
    target.tvEmptyFinishedOrderNumRight = null;
    target.tvEmptyNotFinishedOrderNum = null;
  }
}
