/*
 * Binds the activity's two view fields to the views with the matching ids in source, with the
 * finder failing if either is missing, and reset nulls both so the activity stops referencing
 * those views.
 */
package com.selvotec.android.volunteermanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class VolunteerManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.volunteermanage.VolunteerManageActivity target, Object source) {
    View view;
    // The string names the field for the finder's error message.
    view = finder.findRequiredView(source, R.id.tv_volunteer_manage, "field 'tvVolunteeManage'");
    target.tvVolunteeManage = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_volunteer_manage, "field 'llVolunteeManage'");
    target.llVolunteeManage = (LinearLayout) view;
  }

  public static void reset(com.selvotec.android.volunteermanage.VolunteerManageActivity target) {
    target.tvVolunteeManage = null;
    target.llVolunteeManage = null;
  }
}
