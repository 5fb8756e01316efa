/*
 * Binds the views of a FlowDetailFragment by resource id and connects two of them to its
 * onPacketInfoClick handler; reset later drops the field references. ButterKnife.inject on the
 * fragment reaches inject here. The fragment's fields are filled in the order listed, and each
 * must match the type of the view at its id.
 */
package com.selvotec.android.posttreatment.flow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.view.CusRelativeLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.views.WorkSpaceMenuView;

public class FlowDetailFragment$$ViewInjector {
  /**
   * findRequiredView runs once per id and fails with the quoted description when source lacks that
   * id. A layout change that removes any one of these ids makes inject fail at that point, with
   * the fields before it already set.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.FlowDetailFragment target, Object source) {
    View view;
    // The id alone decides which view is bound; the description string is used only in the failure
    // message.
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_timer, "field 'llTimer'");
    target.llTimer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tvTimer'");
    target.tvTimer = (TextView) view;
    view = finder.findRequiredView(source, R.id.pre_flow_annotate_showbutton, "field 'pre_flow_annotate_showbutton'");
    target.pre_flow_annotate_showbutton = (Button) view;
    view = finder.findRequiredView(source, R.id.ll_fd_reverse_tip, "field 'llFdReverseTip'");
    target.llFdReverseTip = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_fd_call_tip, "field 'llFdCallTip'");
    target.llFdCallTip = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_call_tip, "field 'tvCallTip'");
    target.tvCallTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_reverse, "field 'fdBtnReverse'");
    target.fdBtnReverse = (Button) view;
    view = finder.findRequiredView(source, R.id.cr_root, "field 'mCrRoot'");
    target.mCrRoot = (CusRelativeLayout) view;
    view = finder.findRequiredView(source, R.id.left_reply_time, "field 'replyTimeLayout'");
    target.replyTimeLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.left_reply_time_tv, "field 'replyTimeText'");
    target.replyTimeText = (TextView) view;
    // The packet hint block binds its container, its text and its cancel image one after another.
    view = finder.findRequiredView(source, R.id.red_packet_hint_view, "field 'packetHintView'");
    target.packetHintView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.red_packet_hint_content, "field 'packetHintContent'");
    target.packetHintContent = (TextView) view;
    // This view is both stored in a field and given a click handler, as the description string
    // records.
    view = finder.findRequiredView(source, R.id.red_packet_hint_cancel, "field 'packetHintCancel' and method 'onPacketInfoClick'");
    target.packetHintCancel = (ImageView) view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, then passes the
    // clicked view to onPacketInfoClick. That handler receives either this cancel image or the
    // open view bound at the end of inject.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPacketInfoClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_patient_hint_layout, "field 'payPatientLayout'");
    target.payPatientLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pay_patient_hint_content, "field 'payPatientContent'");
    target.payPatientContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_patient_hint_cancel, "field 'payPatientCancel'");
    target.payPatientCancel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.clinic_time_view, "field 'clinicTimeView'");
    target.clinicTimeView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.clinic_time_text, "field 'clinicTimeText'");
    target.clinicTimeText = (TextView) view;
    view = finder.findRequiredView(source, R.id.clinic_time_view_close, "field 'clinicTimeCloseView'");
    target.clinicTimeCloseView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_next, "field 'flowNextButton'");
    target.flowNextButton = (LinearLayout) view;
    // doctorReplyFlow, mViewMoreFlow, mViewMoreThread and viewReplyUpdate are stored as plain View
    // without a cast, so their ids may point at any view type.
    view = finder.findRequiredView(source, R.id.vs_doctor_reply_flow, "field 'doctorReplyFlow'");
    target.doctorReplyFlow = view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_reply'");
    target.et_reply = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_more_red_point, "field 'tvMoreRedPoint'");
    target.tvMoreRedPoint = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_template_more_flow, "field 'mViewMoreFlow'");
    target.mViewMoreFlow = view;
    view = finder.findRequiredView(source, R.id.layout_template_more_thread, "field 'mViewMoreThread'");
    target.mViewMoreThread = view;
    view = finder.findRequiredView(source, R.id.workspace_view, "field 'mWorkSpaceView'");
    target.mWorkSpaceView = (WorkSpaceMenuView) view;
    view = finder.findRequiredView(source, R.id.ll_question, "field 'llQuestion'");
    target.llQuestion = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_popup_marker, "field 'llPopupMarker'");
    target.llPopupMarker = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.vs_reply_update, "field 'viewReplyUpdate'");
    target.viewReplyUpdate = view;
    view = finder.findRequiredView(source, R.id.tv_update_tip, "field 'tvUpdateTip'");
    target.tvUpdateTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_reply_update, "field 'btnReplyUpdate'");
    target.btnReplyUpdate = (TextView) view;
    // The tv_send id is bound to an ImageView field, so the view at that id must be an ImageView
    // or a subclass, whatever its name suggests.
    view = finder.findRequiredView(source, R.id.tv_send, "field 'sendImageView'");
    target.sendImageView = (ImageView) view;
    // Method-only binding: the view is not kept in a field, so reset has nothing to clear for it,
    // and its listener stays attached to the view.
    view = finder.findRequiredView(source, R.id.red_packet_open_view, "method 'onPacketInfoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPacketInfoClick(p0);
        }
      });
  }

  /**
   * Clears each field set by inject so the fragment stops referencing its views. Listeners
   * attached in inject remain on the views themselves.
   */
  public static void reset(com.selvotec.android.posttreatment.flow.FlowDetailFragment target) {
    target.mListView = null;
    target.ivStatus = null;
    target.llTimer = null;
    target.tvTimer = null;
    target.pre_flow_annotate_showbutton = null;
    target.llFdReverseTip = null;
    target.llFdCallTip = null;
    target.tvCallTip = null;
    target.fdBtnReverse = null;
    target.mCrRoot = null;
    target.replyTimeLayout = null;
    target.replyTimeText = null;
    target.packetHintView = null;
    target.packetHintContent = null;
    target.packetHintCancel = null;
    target.payPatientLayout = null;
    target.payPatientContent = null;
    target.payPatientCancel = null;
    target.clinicTimeView = null;
    target.clinicTimeText = null;
    target.clinicTimeCloseView = null;
    target.flowNextButton = null;
    target.doctorReplyFlow = null;
    target.et_reply = null;
    target.tvMoreRedPoint = null;
    target.mViewMoreFlow = null;
    target.mViewMoreThread = null;
    target.mWorkSpaceView = null;
    target.llQuestion = null;
    target.llPopupMarker = null;
    target.viewReplyUpdate = null;
    target.tvUpdateTip = null;
    target.btnReplyUpdate = null;
    target.sendImageView = null;
  }
}
