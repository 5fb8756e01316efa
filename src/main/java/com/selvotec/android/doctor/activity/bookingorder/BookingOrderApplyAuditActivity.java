/*
 * Shows a booking screen whose btn_helpt_doctor click opens a call-assistant dialog with the
 * HdfBaseInfo phone number. onCall dials that same number through PhoneUtil and closes the dialog,
 * and onCancel only closes it. The dialog is kept in a field so that these later handlers can
 * reach it.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.PhoneUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.HdfBaseInfo;

public class BookingOrderApplyAuditActivity extends ProfileLogicActivity {
     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Content is laid out only while mIsFinishing is false after the base onCreate.
          if (!mIsFinishing) {
               setChildContentView(R.layout.activity_booking_order_apply_audit);
          }
     }
 
     @Override
     protected String onInitTitle() {
          return getString(R.string.booking);
     }
 
     public void onClick(View view) {
          switch (view.getId()) {
          case R.id.btn_helpt_doctor:
               // Each click builds a new dialog and overwrites the field, so the handlers below
               // always close the most recent one.
               selvotecDialogCallAssistant = new LoginSelvotecDialogCallAssistant();
               selvotecDialogCallAssistant.show(getSupportFragmentManager(), "");
               break;
 
          default:
               break;
          }
     }
 
     /**
      * This stays null until the first btn_helpt_doctor click, so onCancel and onCall need that
      * click to have happened first.
      */
     LoginSelvotecDialogCallAssistant selvotecDialogCallAssistant;
 
     public void onCancel(View view) {
          switch (view.getId()) {
          case R.id.tv_call_cancel:
               selvotecDialogCallAssistant.dismiss();
               break;
          }
     }
 
     public void onCall(View view) {
          // The number is read again from HdfBaseInfo at call time instead of being taken from the
          // dialog's text.
          String telNum = HdfBaseInfo.getInstance().getHdfPhone();
          PhoneUtil.callPhone(this, telNum);
          selvotecDialogCallAssistant.dismiss();
     }
 
     public static class LoginSelvotecDialogCallAssistant extends DialogFragment {
          @Override
          public Dialog onCreateDialog(Bundle savedInstanceState) {
               final Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
               View view = getActivity().getLayoutInflater().inflate(R.layout.activity_index_dialog_doc_assisant, null);
               String hdfPhone = HdfBaseInfo.getInstance().getHdfPhone();
 
               TextView tvPhone = (TextView) view.findViewById(R.id.tv_call_showtip);
               // The number is shown under a fixed label, separated from it by a line break.
               tvPhone.setText("客服电话\n" + hdfPhone);
 
               dialog.setContentView(view);
               return dialog;
          }
 
          @Override
          public void onStart() {
               super.onStart();
               if (getDialog() != null) {
                    // The window exists only after super.onStart. Widening it here makes the
                    // dialog span the screen width while its height follows its content.
                    WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    getDialog().getWindow().setAttributes(layoutParams);
               }
          }
     }
 
}
