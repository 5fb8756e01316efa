/*
 * A DialogFragment that builds a full-screen dialog from the bas_dialog_multi layout and keeps a
 * reference to its ListView. onCreateDialog inflates the layout into a Dialog styled
 * health_confirm_dialog. onStart stretches the dialog window to fill the screen. onStart and
 * onStop also report the fragment's start and stop to NBSApplicationStateMonitor under its simple
 * class name.
 */
package com.selvotec.android.basic.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

@NBSInstrumented
public class MultiAlertDialog extends DialogFragment implements TraceFieldInterface {

    private ListView listView;
    private List<String> mDataStrs;

    private onDialogItemClickListtener onDialogItemClickListtener;

    private NBSTraceUnit traceUnit;

    @Override
    public void _nbs_setTrace(NBSTraceUnit traceUnit) {
        this.traceUnit = traceUnit;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.health_confirm_dialog);
        // The view is inflated with a null parent because it is attached afterwards through
        // setContentView on the new dialog.
        View mView = getActivity().getLayoutInflater().inflate(
                R.layout.bas_dialog_multi, null);
        initView(mView);

        dialog.setContentView(mView);
        return dialog;
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list);
    }

    @Override
    public void onStart() {
        // The start is reported before super.onStart, and onStop reports after super.onStop, so
        // the reports bracket the fragment's visible period.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog. In that case the
        // resize is skipped.
        if (getDialog() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow()
                    .getAttributes();
            // FILL_PARENT has the same value as MATCH_PARENT, so the window spans the full width
            // and height. The attributes take effect only once they are written back through
            // setAttributes.
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
    }

    /**
     * A callback with one int option argument. An instance of this type is held in the field of
     * the same name.
     */
    public interface onDialogItemClickListtener {
        public void onDialogItemClick(int option);
    }
}
