/*
 * Binds seven views of ReplyWorkbenchItemFragment's layout to its public fields and routes clicks
 * on eleven row views to its single onClick method, in the form ButterKnife uses for classes
 * annotated with InjectView and OnClick. inject fills the fields and attaches the listeners. reset
 * only clears the fields again, so the listeners stay on the views.
 */
package com.selvotec.android.posttreatment.flow.workbench;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ReplyWorkbenchItemFragment$$ViewInjector {
  /**
   * The finder looks the ids up in source. findRequiredView throws when an id is absent, and its
   * message names the quoted field or method. A layout that lacks any of these eighteen ids
   * therefore fails here, not later on a null field.
   */
  public static void inject(ButterKnife.Finder finder, final ReplyWorkbenchItemFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_container_1, "field 'llContainer1'");
    // The cast is only checked at run time. If the layout declares another widget type for this
    // id, a ClassCastException is thrown here, and the same holds for each field below.
    target.llContainer1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_container_2, "field 'llContainer2'");
    target.llContainer2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_container_3, "field 'llContainer3'");
    target.llContainer3 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_reply_set_private, "field 'tvSetPrivate'");
    target.tvSetPrivate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_reply_set_private, "field 'ivSetPrivate'");
    target.ivSetPrivate = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_reply_familydoctor, "field 'ivReplyFamilyDoctor'");
    target.ivReplyFamilyDoctor = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_familydoctor_red_tip, "field 'tvFamilyDoctorRedTip'");
    target.tvFamilyDoctorRedTip = (TextView) view;
    // From here each clickable row gets its own listener that only forwards the view to
    // target.onClick, which tells the rows apart by view id. The quoted text only feeds the error
    // message when the view is missing.
    view = finder.findRequiredView(source, R.id.rl_reply_voice, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // DebouncingOnClickListener runs doClick only for the first click. Further clicks on
          // this or any other debounced view are ignored until a reset posted to the main thread
          // has run, so a double tap cannot fire two actions.
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_photo, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_article, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_quick_reply, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_fucha, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_liangbiao, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_set_private, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_assistant, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_finish, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_telphone, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_reply_familydoctor, "method 'onClick'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls only the seven injected fields, so the fragment no longer references the old view
   * hierarchy. The listeners set in inject are not removed here.
   */
  public static void reset(ReplyWorkbenchItemFragment target) {
    target.llContainer1 = null;
    target.llContainer2 = null;
    target.llContainer3 = null;
    target.tvSetPrivate = null;
    target.ivSetPrivate = null;
    target.ivReplyFamilyDoctor = null;
    target.tvFamilyDoctorRedTip = null;
  }
}
