/*
 * Binds ConsultantDetailFragment's five annotated view fields from the given source by view id,
 * and routes clicks on the voice, send and photo views to the fragment's single onClick, which
 * switches on the view id. The description strings passed to findRequiredView name the field and
 * method for the failure raised when a view id is absent. reset sets all five fields back to null.
 */
package com.selvotec.android.doctor.consultant.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ConsultantDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConsultantDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom_layout, "field 'mLayoutBottom'");
    target.mLayoutBottom = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_xunfei, "field 'mIv_recognise' and method 'onClick'");
    target.mIv_recognise = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mIv_send' and method 'onClick'");
    target.mIv_send = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEt_content'");
    target.mEt_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_take_photo, "field 'mIv_take_photo' and method 'onClick'");
    target.mIv_take_photo = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * After reset, any access to these views from the fragment would throw a NullPointerException
   * until inject runs again.
   */
  public static void reset(ConsultantDetailFragment target) {
    target.mLayoutBottom = null;
    target.mIv_recognise = null;
    target.mIv_send = null;
    target.mEt_content = null;
    target.mIv_take_photo = null;
  }
}
