/*
 * Shows sync status in a fragment. On each resume it either shows a no-network notice, redraws the
 * stored last event or starts a sync. Later SynStateEvent objects posted on the default EventBus
 * reach onEvent, and setSynData picks which of the ask row and the progress row to show from the
 * state code. For done and failed states a Resulthandler hides the progress row about five seconds
 * later. Views live from onCreateView to onDestroyView, but bus registration lasts until
 * onDestroy, so events in that gap are dropped by the null check in onEvent.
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
import butterknife.OnClick;

import com.selvotec.android.base.app.BaseHandler;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynManager;
import com.selvotec.android.doctor.async.SynState;
import com.selvotec.android.doctor.async.SynStateEvent;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class SynProgressFragment extends Fragment {
    /**
     * Base delay unit; multiplied by 5 and by 1000 it gives 5000 ms before the result row is
     * hidden.
     */
    public static final int RESULT_DELAY_SECONDS = 1;
    @InjectView(R.id.progress_number)
    TextView progressNumber;
    @InjectView(R.id.progress_percent)
    TextView progressPercent;
    @InjectView(R.id.progress_all)
    ProgressBar progressAll;
    @InjectView(R.id.rl_syn_ask_progress)
    RelativeLayout rlSynAskProgress;
    @InjectView(R.id.rl_syn_ask_new)
    RelativeLayout mRl_syn_ask;
    @InjectView(R.id.tv_syn_ask_new)
    TextView  mTvSynAsk;
    @InjectView(R.id.tv_syn_now_new)
    TextView  mTvSynNow;

    /**
     * Last state code drawn by setSynData; Resulthandler reads it when its delayed message fires.
     */
    private int synState;
    /**
     * Created lazily on the first done or failed state and reused after that.
     */
    private Resulthandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mRootView = inflater.inflate(R.layout.ptt_sync_ask_fragment, container, false);
        ButterKnife.inject(this, mRootView);
        // The check stops a repeated onCreateView from registering twice, because unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen re-checks the network and may start a
        // sync again.
        initTips();
    }

    private void initTips(){
        rlSynAskProgress.setVisibility(View.GONE);
        if (!NetWorkUtil.isNetworkConnected()) {
            mTvSynAsk.setText(getString(R.string.content_noNet_share_to_me));
            mRl_syn_ask.setVisibility(View.VISIBLE);

            mTvSynAsk.setVisibility(View.VISIBLE);
            mTvSynNow.setVisibility(View.GONE);
            // Without a network the row only shows a notice and ignores taps.
            mRl_syn_ask.setClickable(false);
        } else{
            mRl_syn_ask.setVisibility(View.GONE);
            mRl_syn_ask.setClickable(true);
            // When the stored last event has result 36, it is redrawn instead of starting a new
            // sync.
            if (SynState.getInstance().synStateEvent.getSynResult() == 36) {
                setSynData(SynState.getInstance().synStateEvent);
            } else {
               // A sync version of "0" starts a sync with code 17; any other version goes through
               // autoStartSyn.
               if(SynManager.getSynVer().equals("0")){
                   HelperFactory.getInstance().getSynHelper().startSyn(17);
               }else {
                   HelperFactory.getInstance().getSynHelper().autoStartSyn();
               }
            }

        }
    }

    @OnClick(R.id.rl_syn_ask_new)
    public void onSynClick(View v){
        if(!NetWorkUtil.isNetworkConnected()){
            ToastUtil.longShow(getResources().getString(R.string.ptt_noNet_syn));
        }else{
            // A manual tap starts the sync with code 16, unlike code 17 on the resume path.
            HelperFactory.getInstance().getSynHelper().startSyn(16);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(SynStateEvent event) {
        // Events can still arrive after onDestroyView has nulled the views; this check drops them.
        if (rlSynAskProgress == null) {
            return;
        }
        setSynData(event);
    }

    public void setSynData(SynStateEvent event) {
        // Stored before drawing, so the delayed handler later sees the latest state.
        synState = event.getSynState();
        switch (synState) {
            case 1: {
                mRl_syn_ask.setVisibility(View.VISIBLE);
                rlSynAskProgress.setVisibility(View.GONE);
                mTvSynAsk.setText(getString(R.string.ptt_syn_tip_string));
                mTvSynNow.setVisibility(View.VISIBLE);
                mRl_syn_ask.setClickable(true);
            }
            break;
            case 2: {
                if (mRl_syn_ask != null) {
                    mRl_syn_ask.setVisibility(View.GONE);
                }
                rlSynAskProgress.setVisibility(View.VISIBLE);
                String tip = "正在同步数据";
                // The attachment counter shows only when a size is known and the position is
                // within it. For example, position 3 of size 10 shows 3/10, while position 11 of
                // size 10 keeps the generic text.
                if(event.srcSize != 0){
                    if(event.srcPostition <= event.srcSize){
                        tip = "正在同步附件（";
                        tip = tip.concat(String.valueOf(event.srcPostition)).concat("/").concat(String.valueOf(event.srcSize)).concat("）");
                    }
                }
                progressNumber.setText(tip);
                // A progress of 42 becomes the label 42% and the bar value 42.
                progressPercent.setText(String.valueOf(event.progress).concat("%"));
                progressAll.setProgress(event.progress);
            }
            break;
            case 3: {
                if (handler == null) {
                    handler = new Resulthandler(this);
                }
                mRl_syn_ask.setVisibility(View.GONE);
                rlSynAskProgress.setVisibility(View.VISIBLE);
                String tip = "同步完成";
                progressNumber.setText(tip);
                progressPercent.setText(String.valueOf("100%"));
                progressAll.setProgress(100);
                // Message 1 fires after 5000 ms and makes Resulthandler hide the progress row; the
                // message content is never read.
                handler.sendEmptyMessageDelayed(1, RESULT_DELAY_SECONDS * 5 * 1000);
            }
            break;
            case 4: {
                if (handler == null) {
                    handler = new Resulthandler(this);
                }
                mRl_syn_ask.setVisibility(View.GONE);
                rlSynAskProgress.setVisibility(View.VISIBLE);
                String tip = "同步失败";
                progressNumber.setText(tip);

                // On failure the percent label and the bar keep their last values.
                handler.sendEmptyMessageDelayed(1, RESULT_DELAY_SECONDS * 5 * 1000);

            }
            break;
            // Any other code, 5 included, hides both rows; placing default before case 6 does not
            // change matching.
            default:
                mRl_syn_ask.setVisibility(View.GONE);
                rlSynAskProgress.setVisibility(View.GONE);
                break;
            case 6: {
                mTvSynAsk.setText(getString(R.string.content_noNet_share_to_me));
                mRl_syn_ask.setVisibility(View.VISIBLE);
                rlSynAskProgress.setVisibility(View.GONE);

                mTvSynAsk.setVisibility(View.VISIBLE);
                mTvSynNow.setVisibility(View.GONE);
                mRl_syn_ask.setClickable(false);
            }
            break;
        }
    }


    /**
     * 说明:显示同步结果
     */
    static class Resulthandler extends BaseHandler<SynProgressFragment> {
        public Resulthandler(SynProgressFragment reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(SynProgressFragment reference, Message msg) {
            // The views may already be null if onDestroyView ran before the delayed message.
            if (reference.rlSynAskProgress != null) {
                reference.rlSynAskProgress.setVisibility(View.GONE);
            }
            // The ask row is hidden again only for states 2, 4 or 5.
            if (reference.mRl_syn_ask != null
                    && (reference.synState == 2 || reference.synState == 4
                    || reference.synState == 5)) {
                reference.mRl_syn_ask.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, later events and delayed messages meet null views and take their null
        // checks.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onDestroyView keeps the fragment subscribed while it
        // has no views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
