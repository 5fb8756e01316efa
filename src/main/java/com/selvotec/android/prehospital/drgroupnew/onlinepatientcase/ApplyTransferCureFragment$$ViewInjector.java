/*
 * Binds each widget of ApplyTransferCureFragment's layout to the matching fragment field by
 * resource id, and routes clicks on the doctor row and both voice buttons to fragment methods.
 * inject must run on the inflated root before the fragment touches any of these fields. reset
 * clears all ten fields afterwards.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;

public class ApplyTransferCureFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose description string names the field and any method in
   * the failure raised when the id is absent. The view is then cast to the field's declared type.
   * The fragment calls this through ButterKnife.inject(this, view) in its init, with source being
   * the inflated layout root.
   */
  public static void inject(ButterKnife.Finder finder, final ApplyTransferCureFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_showdoc_content, "field 'fragmentApplytransferShowdocContent'");
    target.fragmentApplytransferShowdocContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_showdoc, "field 'fragmentApplytransferShowdoc' and method 'onSelcectDoc'");
    target.fragmentApplytransferShowdoc = (LinearLayout) view;
    // The click is wrapped in ButterKnife's DebouncingOnClickListener, which limits how often
    // rapid repeated taps run the handler; doClick forwards the tapped view to onSelcectDoc.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSelcectDoc(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_video, "field 'fragmentApplytransferVideo' and method 'onTalk'");
    target.fragmentApplytransferVideo = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTalk(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_video_inform, "field 'fragmentApplytransferVideoInform' and method 'onTalkInform'");
    target.fragmentApplytransferVideoInform = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTalkInform(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_edit, "field 'fragmentApplytransferEdit'");
    target.fragmentApplytransferEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_edit_inform, "field 'fragmentApplytransferEditInform'");
    target.fragmentApplytransferEditInform = (EditText) view;
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_tv_inform, "field 'tvInform'");
    target.tvInform = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_tv_inform_title, "field 'tvInformTitle'");
    target.tvInformTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_ll_inform, "field 'llInformPatient'");
    target.llInformPatient = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_applytransfer_canv_inform, "field 'canvInformPatient'");
    target.canvInformPatient = (ChangeAttentionNewView) view;
  }

  /**
   * Only the field references are cleared; listeners stay on the views. Fragment code that reads
   * these fields after reset sees null.
   */
  public static void reset(ApplyTransferCureFragment target) {
    target.fragmentApplytransferShowdocContent = null;
    target.fragmentApplytransferShowdoc = null;
    target.fragmentApplytransferVideo = null;
    target.fragmentApplytransferVideoInform = null;
    target.fragmentApplytransferEdit = null;
    target.fragmentApplytransferEditInform = null;
    target.tvInform = null;
    target.tvInformTitle = null;
    target.llInformPatient = null;
    target.canvInformPatient = null;
  }
}
