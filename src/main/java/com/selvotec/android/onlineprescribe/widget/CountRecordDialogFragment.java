/*
 * A single-button AlertDialog. Tapping the button stores true through the global helper's
 * putIstClickDialogBtn, then dismisses. The dialog is built on the activity given to setActivity,
 * or else on the fragment's own host.
 */
package com.selvotec.android.onlineprescribe.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.selvotec.android.doctor.app.HelperFactory;

/**
 * Shown on the 备案 screen before the first photo upload: what the uploaded papers are for. Its
 * button records that the doctor has read it (GlobalConfigHelper's IstClickDialogBtn), so later
 * taps on an item open the upload screen straight away.
 */
public class CountRecordDialogFragment extends DialogFragment {

    /**
     * Optional; used only as the builder's context.
     */
    private Activity mActivity;

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to getActivity() when setActivity was not called or was given null.
        return new AlertDialog.Builder(mActivity != null ? mActivity : getActivity())
                .setTitle("温馨提示")
                .setMessage("请上传清晰完整的证件照片，资料仅用于在线执业备案审核。")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HelperFactory.getInstance().getGlobalHelper().putIstClickDialogBtn(true);
                        // Dismissing this way avoids the exception a plain dismiss raises once the
                        // host's state has been saved.
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }
}
