/*
 * Binds CardItem.ViewHolder fields: inject finds the post-time TextView and the card container
 * LinearLayout by id in source through findRequiredView and casts them, and reset nulls both
 * fields.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CardItem$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardItem.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_post_time, "field 'tvPostTime'");
    target.tvPostTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_card_container, "field 'llCardContainer'");
    target.llCardContainer = (LinearLayout) view;
  }

  public static void reset(CardItem.ViewHolder target) {
    target.tvPostTime = null;
    target.llCardContainer = null;
  }
}
