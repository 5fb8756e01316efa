/*
 * Shows a progress strip for background sync. It is driven by SynStateEvent posts from the
 * EventBus, and by the shared SynState when resumed. setSynData maps each event's display state
 * onto the strip: the progress state shows either an attachment counter or generic text with the
 * percent. Success and failure show a message and hide the strip five seconds later through
 * Resulthandler; the need and hide states hide it at once. Views and the bus registration are set
 * up in onCreateView and released in onDestroyView.
 */
package com.selvotec.android.doctor.async.view;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.app.BaseHandler;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.async.SynState;
import com.selvotec.android.doctor.async.SynStateEvent;

import de.greenrobot.event.EventBus;

public class SynOnlyProgressFragment extends Fragment {

    /**
     * Created lazily on the first success or failure event and reused for later delayed hide
     * messages.
     */
    private Resulthandler handler;

    /**
     * Serves only as the message code; the delay itself is the fixed 5000 ms passed with it.
     */
    private static final int RESULT_DELAY_SECONDS_ONLY_PROGRESS = 2;

    @InjectView(R.id.progress_number)
    TextView progressNumber;
    @InjectView(R.id.progress_percent)
    TextView progressPercent;
    @InjectView(R.id.progress_all)
    ProgressBar progressAll;
    @InjectView(R.id.rl_syn_ask_progress)
    RelativeLayout rlSynAskProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mRootView = inflater.inflate(R.layout.ptt_sync_ask_fragment, container, false);
        // Views are bound before registering, so an event delivered right after registration finds
        // non-null fields.
        ButterKnife.inject(this, mRootView);
        EventBus.getDefault().register(this);
        return mRootView;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Starts hidden on each resume. It is shown again here only if the shared result is 36,
        // the code getSynState maps to the progress state.
        rlSynAskProgress.setVisibility(View.GONE);

        if (SynState.getInstance().synStateEvent.getSynResult() == 36) {
            setSynData(SynState.getInstance().synStateEvent);
        }
    }

    public void onEvent(SynStateEvent event) {
        setSynData(event);
    }

    public void setSynData(SynStateEvent event) {

        switch (event.getSynState()) {
            case SynStateEvent.SYN_TIP_SHOW_PROGRESS:
                //同步中

                rlSynAskProgress.setVisibility(View.VISIBLE);
                String progressText = "";
                // Uses generic text when there are no attachments or the position is past the
                // count. For example, position 3 of 10 shows the counter "3/10", while position 11
                // of 10 shows the generic text.
                if (event.srcSize == 0 || event.srcPostition > event.srcSize) {
                    progressText = "正在同步数据";
                } else {
                    progressText = "正在同步附件（" + String.valueOf(event.srcPostition)
                            + "/" + String.valueOf(event.srcSize) + "）";
                }
                progressNumber.setText(progressText);
                // event.progress is used as-is for both the percent label and the bar value.
                progressPercent.setText(String.valueOf(event.progress) + "%");
                progressAll.setProgress(event.progress);
                break;

            case SynStateEvent.SYN_TIP_SHOW_SUCCESSFUL:
                if (handler == null) {
                    handler = new Resulthandler(this);
                }
                rlSynAskProgress.setVisibility(View.VISIBLE);
                //同步完成
                progressNumber.setText("同步完成");
                progressPercent.setText(String.valueOf("100%"));
                progressAll.setProgress(100);
                // The strip stays up for 5 seconds and then Resulthandler hides it. Repeated
                // success events queue more messages, and each one just hides the strip again.
                handler.sendEmptyMessageDelayed(RESULT_DELAY_SECONDS_ONLY_PROGRESS, 5000);
                break;

            case SynStateEvent.SYN_TIP_SHOW_NEED:
            // SYN_TIP_ERROR_NETNULL has no case here, so a network-missing event leaves the strip
            // as it was.
            case SynStateEvent.SYN_TIP_HIDE:
                rlSynAskProgress.setVisibility(View.GONE);
                break;

            case SynStateEvent.SYN_TIP_SHOW_FAILURE:
                if (handler == null) {
                    handler = new Resulthandler(this);
                }
                rlSynAskProgress.setVisibility(View.VISIBLE);
                //同步失败
                progressNumber.setText("同步失败");
                // Only the text changes on failure; the percent label and bar keep their last
                // progress values.
                handler.sendEmptyMessageDelayed(RESULT_DELAY_SECONDS_ONLY_PROGRESS, 5000);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked because onDestroy repeats the unregister, so whichever call runs second does
        // nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Nulls the bound views; a Resulthandler message still pending then finds rlSynAskProgress
        // null, which handleMessage checks for.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * BaseHandler passes the fragment in to handleMessage. Any message, whatever its code, hides
     * the strip if the view is still bound.
     */
    static class Resulthandler extends BaseHandler<SynOnlyProgressFragment> {

        public Resulthandler(SynOnlyProgressFragment reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(SynOnlyProgressFragment reference, Message msg) {
            if (reference.rlSynAskProgress != null) {
                reference.rlSynAskProgress.setVisibility(View.GONE);
            }
        }
    }
}
