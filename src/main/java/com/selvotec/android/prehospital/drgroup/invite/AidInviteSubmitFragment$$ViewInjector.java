/*
 * Binds AidInviteSubmitFragment's name label and its finish and continue buttons. inject finds
 * each required id in the source and casts the view to TextView or Button, failing when an id is
 * absent. reset clears the three fields so that no view stays referenced.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class AidInviteSubmitFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AidInviteSubmitFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_aid_invite_doctorname, "field 'pre_aid_invite_doctorname'");
    target.pre_aid_invite_doctorname = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_aid_invate_finish, "field 'pre_aid_invate_finish'");
    target.pre_aid_invate_finish = (Button) view;
    view = finder.findRequiredView(source, R.id.pre_aid_invite_continue, "field 'pre_aid_invite_continue'");
    target.pre_aid_invite_continue = (Button) view;
  }

  public static void reset(AidInviteSubmitFragment target) {
    target.pre_aid_invite_doctorname = null;
    target.pre_aid_invate_finish = null;
    target.pre_aid_invite_continue = null;
  }
}
