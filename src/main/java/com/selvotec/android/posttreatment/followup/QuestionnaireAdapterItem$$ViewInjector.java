/*
 * Binds QuestionnaireAdapterItem's three text views. inject looks up tv_title, tv_status and
 * tv_item in the source as required views, casts each one to TextView and assigns tv_item to
 * mName. reset sets all three back to null.
 */
package com.selvotec.android.posttreatment.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class QuestionnaireAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuestionnaireAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mStatus'");
    target.mStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mName'");
    target.mName = (TextView) view;
  }

  public static void reset(QuestionnaireAdapterItem target) {
    target.mTitle = null;
    target.mStatus = null;
    target.mName = null;
  }
}
