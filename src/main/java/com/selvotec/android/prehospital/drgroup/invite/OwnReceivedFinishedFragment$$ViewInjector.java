/*
 * Binds the doctor-name text, the finish button and the work-detail text of
 * OwnReceivedFinishedFragment through ButterKnife's findRequiredView, casting each view to its
 * field type. reset sets the three fields back to null.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OwnReceivedFinishedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroup.invite.OwnReceivedFinishedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_ownreceived_doctorname, "field 'pre_ownreceived_doctorname'");
    target.pre_ownreceived_doctorname = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_finish, "field 'pre_finish'");
    target.pre_finish = (Button) view;
    // The work-detail id is bound to the field groupTotalnum, which OwnReceivedFinishedFragment
    // uses for the group-total text.
    view = finder.findRequiredView(source, R.id.pre_ownreceived_doctorworkdetail, "field 'groupTotalnum'");
    target.groupTotalnum = (TextView) view;
  }

  public static void reset(com.selvotec.android.prehospital.drgroup.invite.OwnReceivedFinishedFragment target) {
    target.pre_ownreceived_doctorname = null;
    target.pre_finish = null;
    target.groupTotalnum = null;
  }
}
