/*
 * Looks up the required my_zhidao_zhuanjia view in source and stores it as
 * DoctorWithTeamFragment's textView; reset sets that field back to null.
 */
package com.selvotec.android.prehospital.drgroup.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorWithTeamFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, DoctorWithTeamFragment target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.my_zhidao_zhuanjia, "field 'textView'");
    target.textView = ((TextView)view);
  }

  public static void reset(DoctorWithTeamFragment target)
  {
    target.textView = null;
  }
}
