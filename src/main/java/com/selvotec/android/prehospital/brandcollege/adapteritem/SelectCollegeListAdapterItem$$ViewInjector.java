/*
 * Binds the logo image and the three text views of SelectCollegeListAdapterItem by id, and clears
 * them on reset. findRequiredView fails if any of the four ids is missing from the layout.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SelectCollegeListAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.SelectCollegeListAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_college_icon, "field 'itemCollegeIcon'");
    target.itemCollegeIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_tv_college_name, "field 'itemTvCollegeName'");
    target.itemTvCollegeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_tv_doctorname, "field 'itemTvDoctorname'");
    target.itemTvDoctorname = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_tv_introduce, "field 'itemTvIntroduce'");
    target.itemTvIntroduce = (TextView) view;
  }

  /**
   * Nulls the four bound fields so the item stops holding its views.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.SelectCollegeListAdapterItem target) {
    target.itemCollegeIcon = null;
    target.itemTvCollegeName = null;
    target.itemTvDoctorname = null;
    target.itemTvIntroduce = null;
  }
}
