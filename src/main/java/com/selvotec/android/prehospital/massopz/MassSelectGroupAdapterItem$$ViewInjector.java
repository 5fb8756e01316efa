/*
 * Binds the three views of one group row to the fields of its adapter item. inject looks each one
 * up by id as a required view, so a missing id fails and names the field, then casts it; reset
 * sets the same three fields back to null.
 */
package com.selvotec.android.prehospital.massopz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class MassSelectGroupAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MassSelectGroupAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_select_item, "field 'ivSelectItem'");
    target.ivSelectItem = (ImageView) view;
    view = finder.findRequiredView(source, R.id.group_name, "field 'tvGroupName'");
    target.tvGroupName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_num_in_group, "field 'tvNumInGroup'");
    target.tvNumInGroup = (TextView) view;
  }

  public static void reset(MassSelectGroupAdapterItem target) {
    target.ivSelectItem = null;
    target.tvGroupName = null;
    target.tvNumInGroup = null;
  }
}
