/*
 * Hosts the consultation sheet page, whose work is done by the ConsultationFlowFragment declared
 * in its layout. The advisory id is read at init from the launch URI or from an extra; most public
 * methods only forward to the fragment. Leaving the page stops audio playback and posts EventBus
 * events: RefreshEvent on back or action-bar left, StopEvent on every onStop, which also resets
 * the fragment. Album picks and successful ADD_REQUEST_CODE results are handed to the fragment.
 */
package com.selvotec.android.consultationonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.comm.utils.AudioPlayUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.consultationonline.fragment.ConsultationFlowFragment;
import com.selvotec.android.consultationonline.util.RefreshEvent;
import com.selvotec.android.consultationonline.util.StopEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

public class ConsultationFlowActivity extends AbsBaseActivity {
    /**
     * Used both as the extra key and as the URI query parameter name. It is not final, so
     * reassigning it would change both lookups.
     */
    public static String START_INTENT_KEY_ADVISORYID = "advisoryId";
    /**
     * Set only in handleIntent and may be null; getAdvisoryId is the null-free way to read it.
     */
    public String mAdvisoryId;
    /**
     * Only a RESULT_OK coming back with this code refreshes the posts.
     */
    public static final int ADD_REQUEST_CODE = 101;
    private ConsultationFlowFragment mFragment;
    private AwaitingDialog mLoadingDialog;

    @Override protected String getActionBarTitle() {
        return "会诊单";
    }

    @Override protected boolean isOpenActionBar() {
        return true;
    }

    @Override protected void onActionBarRight(View view) {
        super.onActionBarRight(view);

    }

    /**
     * Audio is stopped and RefreshEvent posted before the default left-button handling runs.
     */
    @Override protected void onActionBarLeft(View view) {
        AudioPlayUtil.getInstance().stopPlay();
        EventBus.getDefault().post(new RefreshEvent());
        super.onActionBarLeft(view);
    }

    @Override protected int getLayoutID() {
        return R.layout.activity_consultation_flow;
    }

    @Override protected void init() {
        mLoadingDialog = new AwaitingDialog();
        // The fragment comes from the layout. The forwarding methods below use mFragment without a
        // null check, refreshView excepted, so they rely on init having run.
        mFragment = (ConsultationFlowFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_consultation_flow);
        handleIntent();
    }

    /**
     * A launch URI takes precedence: when data is present, only its query parameter is read and
     * any extra is ignored. For example, a URI ending in ?advisoryId=42 gives "42".
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mAdvisoryId = uri.getQueryParameter(START_INTENT_KEY_ADVISORYID);
            } else {
                mAdvisoryId = intent.getStringExtra(START_INTENT_KEY_ADVISORYID);
            }
        }
    }

    public String getAdvisoryId() {
        // Blank or null ids come back as "", so a value of "  " is returned as "".
        return StringUtils.isBlank(mAdvisoryId) ? "" : mAdvisoryId;
    }

    /**
     * Always returns ""; setIsShowBasic writes to the fragment rather than to anything this getter
     * reads.
     */
    public String getIsShowBasic() {
        return "";
    }

    public void setTranscriptMode(int transcriptMode) {
        mFragment.setTranscriptMode(transcriptMode);
    }

    public void freshPosts() {
        mFragment.refreshPosts();
    }

    /**
     * Skips showing the dialog once the activity is finishing; hideLoading applies the same guard.
     */
    public void showLoadingDialog() {
        if (this.isFinishing()) {
            return;
        }
        mLoadingDialog.show(ConsultationFlowActivity.this, null);
    }

    public void hideLoading() {
        if (this.isFinishing()) {
            return;
        }
        mLoadingDialog.dismiss();
    }

    public void setFragmentStatus(int status) {
        mFragment.setFragmentStatus(status);
    }

    public void showFootReplyFragment() {
        mFragment.showFootReplyFragment();
    }

    public static void startActivity(Activity mContext, String advisoryId) {
        Intent intent = new Intent();
        intent.putExtra(START_INTENT_KEY_ADVISORYID, advisoryId);
        intent.setClass(mContext, ConsultationFlowActivity.class);
        mContext.startActivity(intent);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册选图返回
        if (requestCode == 17) {
            mFragment.onResultFromAlbum(data);
        }
        if (requestCode == ADD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refreshView();
        }
    }

    public void refreshView() {
        if (mFragment != null) {
            mFragment.refreshPosts();
        }
    }

    /**
     * Does not call super; it stops audio, hides the keyboard, posts RefreshEvent and finishes
     * directly.
     */
    @Override public void onBackPressed() {
        AudioPlayUtil.getInstance().stopPlay();
        KeyBoardManager.hide(this);
        EventBus.getDefault().post(new RefreshEvent());
        finish();
    }

    /**
     * Runs each time the page leaves the foreground, not only when it closes, so playback stops
     * and the fragment is reset even when another screen just covers it.
     */
    @Override protected void onStop() {
        AudioPlayUtil.getInstance().stopPlay();
        EventBus.getDefault().post(new StopEvent());
        reSet();
        super.onStop();
    }

    public void setIsShowBasic(String isShowBasic) {
        mFragment.setIsShowBasic(isShowBasic);
    }

    public boolean getPlay() {
        return mFragment.getPlay();
    }

    public void reSet() {
        mFragment.reSet();
    }

    /**
     * Hides the soft keyboard whenever the page is paused.
     */
    @Override protected void onPause() {
        super.onPause();
        // 清键盘
        KeyboardUtil.hideSoftInput(this);
    }
}
