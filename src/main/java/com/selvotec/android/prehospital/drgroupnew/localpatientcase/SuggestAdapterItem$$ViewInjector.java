/*
 * Binds the views of a SuggestAdapterItem row into the item's fields through ButterKnife's Finder.
 * It also wires the row container's click and long-click handlers to the item's methods, and reset
 * clears the fields again. inject must run before the item uses any view field. findRequiredView
 * fails if an id is missing from the inflated layout.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

public class SuggestAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.localpatientcase.SuggestAdapterItem target, Object source) {
    View view;
    // Each description string names the field it fills, so a failed lookup reports which binding
    // broke.
    view = finder.findRequiredView(source, R.id.pre_local_suggestion_create_time, "field 'preLocalSuggestionCreateTime'");
    target.preLocalSuggestionCreateTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_course_name, "field 'preLocalCourseName'");
    target.preLocalCourseName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_course_remark, "field 'preLocalCourseRemark'");
    target.preLocalCourseRemark = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_patient_grid_view, "field 'preLocalPatientGridView'");
    target.preLocalPatientGridView = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_attachment_size, "field 'preDrgroupPatientAttachmentSize'");
    target.preDrgroupPatientAttachmentSize = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_attachment_content, "field 'preDrgroupPatientAttachmentContent'");
    target.preDrgroupPatientAttachmentContent = (android.widget.RelativeLayout) view;
    // This one view fills the linearLayout field and carries both listeners, which is why its
    // description names all three uses.
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_suggest_layout, "field 'linearLayout', method 'onSuggestClicked', and method 'onSuggestLongClicked'");
    target.linearLayout = (android.widget.LinearLayout) view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so fast double taps open the update screen once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onSuggestClicked(view);
        }
      });
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View view
        ) {
        java.util.List<Object> list = new java.util.ArrayList<Object>();
        list.add(view);
        // The listener's view argument is passed to MobileDispatcher.monitorListener with this
        // class and method signature before the item handler runs. The handler's boolean goes back
        // to Android.
        MobileDispatcher.monitorListener(list,"com/selvotec/android/prehospital/drgroupnew/localpatientcase/SuggestAdapterItem$$ViewInjector$2","onLongClick","onLongClick(Landroid/view/View;)Z");
          return target.onSuggestLongClicked(view);
        }
      });
  }

  /**
   * Only the item's references are nulled; the listeners stay on the view, so the item needs
   * inject again before it binds.
   */
  public static void reset(com.selvotec.android.prehospital.drgroupnew.localpatientcase.SuggestAdapterItem target) {
    target.preLocalSuggestionCreateTime = null;
    target.preLocalCourseName = null;
    target.preLocalCourseRemark = null;
    target.preLocalPatientGridView = null;
    target.preDrgroupPatientAttachmentSize = null;
    target.preDrgroupPatientAttachmentContent = null;
    target.linearLayout = null;
  }
}
