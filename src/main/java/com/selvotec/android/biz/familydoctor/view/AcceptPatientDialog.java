/*
 * Shows a confirm dialog with a title, a message and one row per patient need, then reports which
 * of two buttons was pressed. Callers put the texts in the argument Bundle under BUNDLE_TITLE,
 * BUNDLE_CONTENT and PAITENT_NEEDS, and may register a DialogButtonListener. onCreateDialog reads
 * the Bundle, inflates the need rows and sizes the window. onClick passes the press to the
 * listener and then dismisses. The listener is optional, so a dialog without one still closes on
 * either button.
 */
package com.selvotec.android.biz.familydoctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class AcceptPatientDialog extends DialogFragment implements View.OnClickListener {

    public static final String BUNDLE_CONTENT = "content";
    public static final String BUNDLE_TITLE = "title";
    /**
     * Key for a string ArrayList in the arguments; each entry becomes its own row in the dialog.
     */
    public static final String PAITENT_NEEDS = "patientNeeds";
    private Button btnPositive;
    private Button btnNegative;
    private DialogButtonListener mDialogButtonListener;
    /**
     * Set only when the arguments hold a list under PAITENT_NEEDS; otherwise it keeps an earlier
     * value or stays null, and no need rows are added.
     */
    private ArrayList<String> patientNeeds;

    public interface DialogButtonListener {
        public void onPositiveClick();

        public void onNegativeClick();
    }

    public void setDialogButtonListener(DialogButtonListener dialogButtonListener) {
        mDialogButtonListener = dialogButtonListener;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed to MobileDispatcher.monitorListener, together with the class
        // and method names, before the click is handled.
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/view/AcceptPatientDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        // Each button calls its callback first and then dismisses; a click from any other id does
        // nothing further.
        switch (view.getId()) {
            case R.id.btn_negative:
                if (mDialogButtonListener != null) {
                    mDialogButtonListener.onNegativeClick();
                }
                dismiss();
                break;
            case R.id.btn_positive:
                if (mDialogButtonListener != null) {
                    mDialogButtonListener.onPositiveClick();
                }
                dismiss();
                break;
        }

    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getActivity(), R.style.health_confirm_dialog);
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_familydoctor_accept_patient,
                null);
        LinearLayout llPatientNeeds = (LinearLayout) contentView
                .findViewById(R.id.ll_patient_needs);
        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView content = (TextView) contentView
                .findViewById(R.id.tv_content);
        btnPositive = (Button) contentView.findViewById(R.id.btn_positive);
        btnNegative = (Button) contentView.findViewById(R.id.btn_negative);
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        contentView.findViewById(R.id.btn_negative);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // A null string from the Bundle is shown as empty text.
            title.setText(bundle.getString(BUNDLE_TITLE) == null ? "" : bundle.getString(BUNDLE_TITLE));
            content.setText(bundle.getString(BUNDLE_CONTENT) == null ? "" : bundle.getString(BUNDLE_CONTENT));
            if (null != bundle.getStringArrayList(PAITENT_NEEDS)) {
                patientNeeds = bundle.getStringArrayList(PAITENT_NEEDS);
            }
        }
        // Removes any rows already in the container, so that only the rows built from patientNeeds
        // appear.
        if (llPatientNeeds.getChildCount() > 0) {
            llPatientNeeds.removeAllViews();
        }
        if (null != patientNeeds && !patientNeeds.isEmpty()) {
            for (int i = 0; i < patientNeeds.size(); i++) {
                // Each need gets its own inflated row, matching its parent's width and height,
                // with a 20-pixel bottom margin before the next row. A null entry shows as empty
                // text. For example, three needs give three rows in list order.
                LinearLayout view = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout
                        .biz_familydoctor_doctor_confirm_content, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, 20);
                view.setLayoutParams(lp);
                TextView tvPatientNeeds = (TextView) view.findViewById(R.id.tv_content);
                tvPatientNeeds.setText(patientNeeds.get(i) == null ? "" : patientNeeds.get(i));
                llPatientNeeds.addView(view);
            }
        }


        dlg.setContentView(contentView);
        /*
         * 获取对话框窗口对象及参数对象以修改对话框的布局设置
         */
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高度
        Window dialogWindow = dlg.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width becomes 85 % of the screen width in pixels, truncated: 1080 × 0.85 = 918. The
        // height stays as the window's attributes already had it.
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(p);
        return dlg;
    }
}
