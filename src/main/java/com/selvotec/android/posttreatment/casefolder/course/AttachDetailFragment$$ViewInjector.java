/*
 * Binds the fragment's eight view fields by looking each view up in the given source and casting
 * it to the field's type. The send, save and delete text views also get click listeners that all
 * forward to the fragment's single onClick(View), which tells them apart by view id. The reset
 * method nulls the same eight fields so the fragment stops holding its views once they are
 * released.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.photo.FlowViewPager;

public class AttachDetailFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails if the id is absent from the source layout, and the quoted
   * text names the field in that error, so any id renamed in the layout must also change here.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.course.AttachDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
    target.vp_content = (FlowViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_textinformation, "field 'tv_textinformation'");
    target.tv_textinformation = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_textinformation, "field 'rl_textinformation'");
    target.rl_textinformation = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = (TextView) view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so rapid taps reach onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) view;
  }

  /**
   * Only clears references; the listeners stay attached to the views themselves.
   */
  public static void reset(com.selvotec.android.posttreatment.casefolder.course.AttachDetailFragment target) {
    target.vp_content = null;
    target.tv_textinformation = null;
    target.rl_textinformation = null;
    target.tv_send = null;
    target.tv_save = null;
    target.tv_delete = null;
    target.tv_date = null;
    target.ll_bottom = null;
  }
}
