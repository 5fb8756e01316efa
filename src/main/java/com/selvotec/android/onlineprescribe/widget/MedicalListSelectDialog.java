/*
 * Builds an AlertDialog list from the argument array. A tap dismisses the dialog and then reports
 * the tapped row's 0-based position in that same array.
 */
package com.selvotec.android.onlineprescribe.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Picks one entry of the string array passed in the arguments under "strList" (the unit, frequency
 * or usage options of a medicine) and reports its index to the listener set with selecteListener.
 */
public class MedicalListSelectDialog extends DialogFragment {

    /**
     * Not saved with the fragment's state, so after the fragment is recreated it is null and a tap
     * only dismisses.
     */
    private GetContentListener mListener;

    public interface GetContentListener {
        void getIndex(int index);
    }

    public void selecteListener(GetContentListener listener) {
        this.mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] strList = getArguments() == null ? null : getArguments().getStringArray("strList");
        // Missing arguments or a missing array give an empty list instead of a crash; the dialog
        // then opens with no items.
        if (strList == null) {
            strList = new String[0];
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(strList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAllowingStateLoss();
                        if (mListener != null) {
                            mListener.getIndex(which);
                        }
                    }
                })
                .create();
    }
}
