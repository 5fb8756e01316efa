/*
 * Binds the seven views of a ShareLeftItem row by resource id and releases them again. inject
 * fetches each id from source with findRequiredView and casts it to its field's type, keeping
 * viewTip as a plain View. reset nulls the same seven fields, so the two lists must change
 * together.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ShareLeftItem$$ViewInjector {
  /**
   * The quoted field name is the description findRequiredView uses when that id is missing from
   * source.
   */
  public static void inject(ButterKnife.Finder finder, final ShareLeftItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
    target.viewTip = view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) view;
  }

  public static void reset(ShareLeftItem target) {
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.viewTip = null;
    target.tvTip = null;
  }
}
