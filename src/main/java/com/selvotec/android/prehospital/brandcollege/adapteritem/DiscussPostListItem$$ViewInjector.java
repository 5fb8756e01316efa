/*
 * Binds the eight view fields of DiscussPostListItem to views looked up by id, and clears them
 * again. The fields are the portrait, user info, time, patient name, sex, age, illness state and
 * status icon. inject requires each view through the ButterKnife Finder, naming the field in the
 * failure when an id is absent, and casts it to the field type. reset nulls every field.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DiscussPostListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscussPostListItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvUserInfo, "field 'tvUserInfo'");
    target.tvUserInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDiscussTime, "field 'tvDiscussTime'");
    target.tvDiscussTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPatientName, "field 'tvPatientName'");
    target.tvPatientName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPatientSex, "field 'tvPatientSex'");
    target.tvPatientSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPatientAge, "field 'tvPatientAge'");
    target.tvPatientAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvIllnessState, "field 'tvIllnessState'");
    target.tvIllnessState = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivDiscussionState, "field 'ivDiscussionState'");
    target.ivDiscussionState = (ImageView) view;
  }

  /**
   * After reset the item must be injected again before binding, because
   * DiscussPostListItem.bindData dereferences each of these fields.
   */
  public static void reset(DiscussPostListItem target) {
    target.ivPortrait = null;
    target.tvUserInfo = null;
    target.tvDiscussTime = null;
    target.tvPatientName = null;
    target.tvPatientSex = null;
    target.tvPatientAge = null;
    target.tvIllnessState = null;
    target.ivDiscussionState = null;
  }
}
