/*
 * Binds each view of BeautyOrderDetail's layout to the matching field of that activity, wires its
 * three buttons to the activity's onClick, and can clear those fields again.
 * ButterKnife.inject(this) in BeautyOrderDetail.onViewCreated drives inject, so the fields are
 * filled before the activity fetches any data. reset is the counterpart that drops the view
 * references.
 */
package com.selvotec.android.beauty;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class BeautyOrderDetail$$ViewInjector {
  /**
   * Each step looks a view up by id in source, casts it to the field's declared type and assigns
   * it. findRequiredView fails with the quoted field description when the id is not in the layout.
   * A cast fails if the layout declares a different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.beauty.BeautyOrderDetail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fuzhen_tag, "field 'tvFuzhenTag'");
    target.tvFuzhenTag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_call_number, "field 'tvCallNumber'");
    target.tvCallNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_video_time, "field 'tvVideoTime'");
    target.tvVideoTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ask_purpose, "field 'tvAskPurpose'");
    target.tvAskPurpose = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commit_time, "field 'tvCommitTime'");
    target.tvCommitTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rv_attachment, "field 'rvAttachment'");
    target.rvAttachment = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (android.widget.LinearLayout) view;
    // tvEnterRoom, tvOneBtn and tvTwoBtn each get a debounced listener, so quick repeated taps do
    // not each reach target.onClick; the activity then tells the three apart by view id.
    view = finder.findRequiredView(source, R.id.tv_enter_room, "field 'tvEnterRoom' and method 'onClick'");
    target.tvEnterRoom = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_one_btn, "field 'tvOneBtn' and method 'onClick'");
    target.tvOneBtn = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_two_btn, "field 'tvTwoBtn' and method 'onClick'");
    target.tvTwoBtn = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_btns, "field 'llBtns'");
    target.llBtns = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_sex_age, "field 'tvSexAge'");
    target.tvSexAge = (android.widget.TextView) view;
    // Field names do not always mirror the ids: tv_img_tag fills tvImagTag, ll_image fills
    // llImages and view_padding2 fills viewPadding1.
    view = finder.findRequiredView(source, R.id.tv_img_tag, "field 'tvImagTag'");
    target.tvImagTag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_image, "field 'llImages'");
    target.llImages = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_submit_tip, "field 'tvSubmitTip'");
    target.tvSubmitTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_ask_question, "field 'llAskQuestion'");
    target.llAskQuestion = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
    target.viewPadding = view;
    view = finder.findRequiredView(source, R.id.view_padding2, "field 'viewPadding1'");
    target.viewPadding1 = view;
  }

  /**
   * Sets all twenty fields that inject assigned back to null; any access to these fields after
   * reset throws NullPointerException until inject runs again.
   */
  public static void reset(com.selvotec.android.beauty.BeautyOrderDetail target) {
    target.tvStatus = null;
    target.tvName = null;
    target.tvFuzhenTag = null;
    target.tvCallNumber = null;
    target.tvVideoTime = null;
    target.tvAskPurpose = null;
    target.tvCommitTime = null;
    target.rvAttachment = null;
    target.llBottom = null;
    target.tvEnterRoom = null;
    target.tvOneBtn = null;
    target.tvTwoBtn = null;
    target.llBtns = null;
    target.tvSexAge = null;
    target.tvImagTag = null;
    target.llImages = null;
    target.tvSubmitTip = null;
    target.llAskQuestion = null;
    target.viewPadding = null;
    target.viewPadding1 = null;
  }
}
