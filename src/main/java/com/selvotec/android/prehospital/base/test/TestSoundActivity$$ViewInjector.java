/*
 * Binds the views of TestSoundActivity: inject looks up the required start and ivs views in
 * source, casts them into the activity's start and customHListView fields, and attaches a
 * debounced click listener on iv that calls oniv. reset clears both fields afterwards and leaves
 * the iv listener in place.
 */
package com.selvotec.android.prehospital.base.test;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.base.components.horizontallistview.library.widget.CustomHListView;
import com.selvotec.android.doctor.R;

public class TestSoundActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final TestSoundActivity target, Object source)
  {
    View startView = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = ((RelativeLayout)startView);
    View listView = finder.findRequiredView(source, R.id.ivs, "field 'customHListView'");
    target.customHListView = ((CustomHListView)listView);
    ((View) finder.findRequiredView(source, R.id.iv, "method 'oniv'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.oniv(view);
      }
    });
  }

  public static void reset(TestSoundActivity target)
  {
    target.start = null;
    target.customHListView = null;
  }
}
