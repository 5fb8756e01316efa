/*
 * Binds BrowsePicturesActivity's views for ButterKnife. inject looks up the pager, the bottom bar
 * and the delete button in source and assigns them to the target's fields. It routes clicks on the
 * delete button to target.onClick through a debouncing listener, which drops rapid repeat clicks.
 * findRequiredView throws when an ID is absent from the layout. reset clears the two fields.
 */
package com.selvotec.android.doctor.recording;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.ViewPagerFixed;

public class BrowsePicturesActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final BrowsePicturesActivity target, Object source)
  {
    // The third argument is only used to describe the binding in the error thrown when the view is
    // missing.
    target.vp_lookPhoto = ((ViewPagerFixed)finder.findRequiredView(source, R.id.vp_lookohoto, "field 'vp_lookPhoto'"));
    target.mBottom_rl = ((RelativeLayout)finder.findRequiredView(source, R.id.browsepictures_rl_bottom, "field 'mBottom_rl'"));
    ((View) finder.findRequiredView(source, R.id.browsepictures_tv_delete, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  /**
   * The delete button's listener is left attached, because only the fields are cleared here.
   */
  public static void reset(BrowsePicturesActivity target)
  {
    target.vp_lookPhoto = null;
    target.mBottom_rl = null;
  }
}
