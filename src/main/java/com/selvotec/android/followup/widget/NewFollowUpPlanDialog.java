/*
 * Shows a full-width dialog with four tappable text views on a surrounding layout, and hands every
 * tap and back-key press to an IDialog set through setDOnClick. onCreateDialog inflates the layout
 * and injects the views. It then registers this fragment as the click listener of all five views,
 * including the outer layout, and installs a key listener. onStart then widens the window. Without
 * an IDialog, taps are only reported to MobileDispatcher and the back key gets the dialog's
 * default handling.
 */
package com.selvotec.android.followup.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class NewFollowUpPlanDialog extends DialogFragment implements View.OnClickListener {

    @InjectView(R.id.tv_add_new_plan)
    TextView tvAddNewPlan;
    @InjectView(R.id.tv_add_template)
    TextView tvAddTemplate;
    @InjectView(R.id.tv_contact)
    TextView tvContact;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.layout_out)
    RelativeLayout layoutOut;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.follow_up_new_plan_dialog, null);
        // Injection fills the view fields, so it has to run before any of them is given a
        // listener.
        ButterKnife.inject(this, view);

        tvAddNewPlan.setOnClickListener(this);
        tvAddTemplate.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        layoutOut.setOnClickListener(this);


        dialog.setContentView(view);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Only the key-down half of a back press is handled, so one press does not reach
                // the callback twice.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return onKeyBack();
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Runs after onCreateDialog has built the dialog; the window takes the full screen
            // width while its height follows the content.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            getDialog().getWindow().setAttributes(params);

        }
    }

    /**
     * A true result from the callback consumes the back press and keeps the dialog open; false
     * lets the dialog handle it as usual.
     */
    protected boolean onKeyBack() {
        if (iDialog != null) {
            return iDialog.onKeyBack();
        } else {
            return false;
        }
    }

    IDialog iDialog;

    /**
     * Returns the fragment so the call can be chained right after construction.
     */
    public NewFollowUpPlanDialog setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return NewFollowUpPlanDialog.this;
    }


    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/widget/NewFollowUpPlanDialog", "onClick",
                "onClick(Landroid/view/View;)V");

        if (iDialog != null)
            iDialog.onClickButton(view);

    }

}
