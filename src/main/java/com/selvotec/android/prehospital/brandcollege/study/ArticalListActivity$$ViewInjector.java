/*
 * Binds the three view fields of ArticalListActivity and is reached through ButterKnife.inject.
 * inject finds each required view by id in source and casts it to the field's type. reset sets the
 * same fields back to null.
 */
package com.selvotec.android.prehospital.brandcollege.study;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.view.LazyViewPager;
import com.selvotec.android.prehospital.brandcollege.views.HorizontalTabSTrip;

public class ArticalListActivity$$ViewInjector
{
public static void inject(final ButterKnife.Finder finder,final  ArticalListActivity target,Object source)
{
  // The quoted string names the field in the error findRequiredView raises when the id is not
  // found in source.
  View view1=(View)finder.findRequiredView(source,R.id.tabs,"field \'tabs\'");
  target.tabs=(HorizontalTabSTrip)view1;

  View view2=(View)finder.findRequiredView(source,R.id.ll_title,"field \'llTitle\'");
  target.llTitle=(LinearLayout)view2;

  View view3=(View)finder.findRequiredView(source,R.id.pager,"field \'pager\'");
  target.pager=(LazyViewPager)view3;

}

public static void reset(ArticalListActivity target){
  target.tabs=null;
  target.llTitle=null;
  target.pager=null;

}

}
