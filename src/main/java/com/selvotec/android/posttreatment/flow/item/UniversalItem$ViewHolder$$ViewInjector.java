/*
 * Binds each view of the universal flow item layout to its field on UniversalItem.ViewHolder, and
 * clears those fields again. ButterKnife.inject in UniversalItem reaches inject with the inflated
 * item view as source before any holder field is read. reset nulls the same thirteen fields so the
 * holder stops referencing the views.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.media.R;

// Generated code from Butter Knife. Do not modify!
public class UniversalItem$ViewHolder$$ViewInjector {
  /**
   * Looks up each id in source and casts the result to the field's declared type. findRequiredView
   * fails with the quoted field description when an id is absent, and a view of another type fails
   * at the cast, so the layout must hold all thirteen ids with matching widget types.
   */
  public static void inject(ButterKnife.Finder finder, final UniversalItem.ViewHolder target, Object source) {
    View view;
    // The icon id comes from the media module's R class, while every other id comes from the
    // doctor module's R class; the ViewHolder annotation uses the same split.
    view = finder.findRequiredView(source, R.id.icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.id_flow_service_top, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.color_line, "field 'colorLine'");
    target.colorLine = (View) view;
    // Same lookup as the other fields, but it casts the result straight into the field without
    // going through the shared local.
    target.llContent = ((LinearLayout) finder.findRequiredView(source, com.selvotec.android.doctor.R.id.content_layout, "field 'llContent'"));
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_post_time, "field 'tvPostTime'");
    target.tvPostTime = (TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.id_photo_counts, "field 'mPhotosCount'");
    target.mPhotosCount = (TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.id_photos, "field 'mPhotos'");
    target.mPhotos = (HorizontalListView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.layout_link_link, "field 'llLinkLink'");
    target.llLinkLink = (LinearLayout) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.layout_link_button, "field 'llLinkButton'");
    target.llLinkButton = (LinearLayout) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.templage_image, "field 'ivImage'");
    target.ivImage = (ImageView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.id_tv_link, "field 'tvLinkLink'");
    target.tvLinkLink = (TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.id_expand_button, "field 'tvLinkButton'");
    target.tvLinkButton = (TextView) view;
  }

  /**
   * Nulls every field that inject sets, in the same order, and leaves the views themselves
   * untouched.
   */
  public static void reset(UniversalItem.ViewHolder target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.colorLine = null;
    target.llContent = null;
    target.tvPostTime = null;
    target.mPhotosCount = null;
    target.mPhotos = null;
    target.llLinkLink = null;
    target.llLinkButton = null;
    target.tvTip = null;
    target.ivImage = null;
    target.tvLinkLink = null;
    target.tvLinkButton = null;
  }
}
