/*
 * Shows a modal dialog inflated against the app's top activity and exposes its content TextView
 * for callers to fill. Each show call builds a new Dialog, turns off cancel on outside touch and
 * swallows the back key, so only dismiss closes it. dialogContent stays null until show has run.
 */
package com.selvotec.android.posttreatment.casefolder.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

public class CreatePatientByPhotoSuccessDialog
{

    public TextView dialogContent;

    private Dialog mDialogShareContent;


    public void show()
    {
        View mViewPop = View.inflate(
                HelperFactory.getInstance().getTopActivity(),
                R.layout.ptt_create_patient_photo_success_dialog, null);
        dialogContent = (TextView) mViewPop.findViewById(R.id.tv_create_case_content);
        mDialogShareContent = new Dialog(
                HelperFactory.getInstance().getTopActivity(), R.style.NewBaseDialog);
        mDialogShareContent.setCanceledOnTouchOutside(false);
        //监听返回键
        mDialogShareContent.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning true consumes back-key events so back cannot close the dialog; every
                // other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });
        mDialogShareContent.setContentView(mViewPop);
        mDialogShareContent
                .show();
    }

    public void dismiss()
    {
        // Calling dismiss before show does nothing. Because each show replaces the field, dismiss
        // closes only the most recent dialog.
        if (mDialogShareContent != null)
        {
            mDialogShareContent.dismiss();
        }
    }
}
