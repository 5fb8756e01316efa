/*
 * Binds the five views of the title-editing screen to the activity's fields and routes clicks on
 * four of them to one handler. The inject method looks each view up by id in the given source,
 * casts it and stores it on the target. It then attaches a debouncing listener that forwards each
 * click to target.onViewClicked. The reset method clears the same fields.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class DoctorGradeEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DoctorGradeEditActivity target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing, so every id below must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onViewClicked'");
    target.tvGrade = (EditText) view;
    // A debouncing listener collapses rapid repeated taps, so onViewClicked runs once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
    target.llGrade = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Only the image view is bound without a click listener, so tapping the picture does nothing.
    view = finder.findRequiredView(source, R.id.iv_grade_image, "field 'ivGradeImage'");
    target.ivGradeImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_select_grade_pic, "field 'tvSelectGradePic' and method 'onViewClicked'");
    target.tvSelectGradePic = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the field references are cleared here; the listeners set during inject stay attached to
   * the views.
   */
  public static void reset(DoctorGradeEditActivity target) {
    target.tvGrade = null;
    target.llGrade = null;
    target.ivGradeImage = null;
    target.tvSelectGradePic = null;
    target.tvSubmit = null;
  }
}
