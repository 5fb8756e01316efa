/*
 * Binds the fragment's area grid and area container from the given source into its fields.
 * findRequiredView fails if either id is missing. reset nulls both fields so the fragment holds no
 * views once its view is gone.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RecruitSelectAreaFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.recruit.RecruitSelectAreaFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_area, "field 'gv_area'");
    target.gv_area = (GridView) view;
    view = finder.findRequiredView(source, R.id.ll_area, "field 'll_area'");
    target.ll_area = (LinearLayout) view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.recruit.RecruitSelectAreaFragment target) {
    target.gv_area = null;
    target.ll_area = null;
  }
}
