/*
 * Builds a dialog anchored to the bottom of the screen that shows a phone number and lets the user
 * call it or cancel. getInstance creates a new instance on each call. The constructor stores the
 * number and context and inflates the layout at once, so showDialog can be called right away. A
 * static nested listener holds a reference back to the dialog and reads its phone_number and
 * baseDialog fields when a button is pressed.
 */
package com.selvotec.android.posttreatment.surgeryorder.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.BaseDialog;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;

public class ContactAssistantDialog {
    public BaseDialog baseDialog;
    String phone_number;
    TextView phone_number_tv;
    Context context;

    private ContactAssistantDialog(String mphone_number, Context mcontext) {
        phone_number = mphone_number;
        context = mcontext;
        initDialog(context);
    }

    public static ContactAssistantDialog getInstance(String phone_number, Context context) {
        return new ContactAssistantDialog(phone_number, context);
    }

    private void initDialog(Context context) {
        // baseDialog is null on a fresh instance, and initDialog is called only from the
        // constructor, so this block runs once per instance.
        if (baseDialog == null) {
            baseDialog = new BaseDialog(context, R.style.dialog_down);
            View view = View.inflate(context, R.layout.ptt_dialog_contact_assistant_layout, null);
            phone_number_tv = ((TextView) view.findViewById(R.id.pre_contact_phone_number_tv));//联系号码
            Button cantact_call_tv = (Button) view.findViewById(R.id.pre_contact_call_bt);//预约
            Button cancel_bt = (Button) view.findViewById(R.id.pre_contact_cancel_bt);//取消
            DialogOnClickListener listener = new DialogOnClickListener(this, context);
            cantact_call_tv.setOnClickListener(listener);
            cancel_bt.setOnClickListener(listener);
            baseDialog.setContentView(view);
            baseDialog.getWindow().setGravity(Gravity.BOTTOM);
        }

    }

    public void showDialog() {
        // The number text is set again from phone_number on every show.
        if (phone_number_tv != null) {
            phone_number_tv.setText(phone_number);
        }
        baseDialog.showAllFill();
    }

    /**
     * Being static, the listener keeps no implicit outer reference, so the dialog it serves is
     * passed in explicitly. Both buttons share this one listener and are told apart by view id.
     */
    private static class DialogOnClickListener implements View.OnClickListener {
        private ContactAssistantDialog dialog;
        private Context context;


        DialogOnClickListener(ContactAssistantDialog mdialog, Context mcontext) {
            context = mcontext;
            dialog = mdialog;
        }

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // The click is reported to a monitoring dispatcher before the handler acts on it.
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/posttreatment/surgeryorder/Utils/ContactAssistantDialog$DialogOnClickListener",
                    "onClick", "onClick(Landroid/view/View;)V");
            if (v.getId() == R.id.pre_contact_call_bt) {//预约(拨打电话)
                // The call is started from the activity that HelperFactory reports as topmost
                // rather than from the stored context, and then the dialog is dismissed.
                PhoneUtil.callPhone(HelperFactory.getInstance().getTopActivity(), dialog.phone_number);
                dialog.baseDialog.dismiss();

            } else if (v.getId() == R.id.pre_contact_cancel_bt) {//取消
                dialog.baseDialog.dismiss();
            }
        }
    }
}
