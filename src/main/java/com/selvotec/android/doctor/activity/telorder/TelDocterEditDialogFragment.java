/*
 * Dialog fragment that lets the user edit one text value and hands it back to the host activity.
 * newInstance stores the type and starting value in the arguments. onAttach reads them and casts
 * the activity to ITelDocterEditDialogFragment; this runs before onCreateDialog, so init can
 * prefill the EditText. Confirm passes the unchanged type and the entered text to onCommit and
 * then dismisses, while cancel only dismisses. onStart and onStop report the lifecycle to the NBS
 * state monitor, and onStart also widens the window to full width.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.apache.commons.lang.StringUtils;

@NBSInstrumented
public class TelDocterEditDialogFragment extends DialogFragment implements TraceFieldInterface {

    String value;
    String type;
    EditText et_content;
    ITelDocterEditDialogFragment iTelDocterEditDialogFragment;


    /**
     * The values go into the arguments Bundle, which survives recreation of the fragment, unlike
     * ordinary fields.
     */
    public static TelDocterEditDialogFragment newInstance(String type, String value) {
        TelDocterEditDialogFragment m = new TelDocterEditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putString("type", type);
        m.setArguments(bundle);
        return m;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the callback interface; any other activity makes this
        // cast throw ClassCastException.
        iTelDocterEditDialogFragment = (ITelDocterEditDialogFragment) activity;
        value = getArguments().getString("value");
        type = getArguments().getString("type");
    }

    /**
     * Receives the type given to newInstance together with the text the user confirmed.
     */
    public interface ITelDocterEditDialogFragment {
        public void onCommit(String type, String content);


    }

    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field so the button listeners in init can dismiss it.
        dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_telorder_teldocter_edit, null);
        dialog.setContentView(view);
        init(view);
        return dialog;

    }

    Button tv_dialog_teledit_qd;
    Button tv_dialog_teledit_qx;

    public void init(View view) {
        et_content = (EditText) view.findViewById(R.id.et_content);
        et_content.setText(value);
        tv_dialog_teledit_qd = (Button) view.findViewById(R.id.tv_dialog_teledit_qd);
        tv_dialog_teledit_qx = (Button) view.findViewById(R.id.tv_dialog_teledit_qx);
        tv_dialog_teledit_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Empty input shows a toast and keeps the dialog open, so only non-empty text
                // reaches onCommit. Whitespace alone still passes, because StringUtils.isEmpty
                // checks only for null or zero length.
                if(StringUtils.isEmpty(et_content.getText().toString())){
                    Toast.makeText(getActivity(),"您尚未填写任何内容，请您填写内容后再重新通知医生助理，我们会及时处理",Toast.LENGTH_SHORT).show();
                }else{
                    iTelDocterEditDialogFragment.onCommit(type, et_content.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        tv_dialog_teledit_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();


        // getDialog is null when the fragment is not shown as a dialog, and there is then no
        // window to size.
        if (getDialog() == null) {
            return;
        }
        // The window is sized after super.onStart, which shows the dialog, so these attributes
        // apply to the live window.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    public void onStop() {
        super.onStop();

        // Stopping is reported after super.onStop, the reverse of onStart, which reports before
        // calling super.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
    }
}
