/*
 * Runs the current record state against the shared recorder and turns the recorder's callbacks
 * into calls on a RecordStateListener. The constructor registers this manager as both recording
 * and playback listener on the singleton, so a newer manager replaces an older one's callbacks.
 * Callers set a state and then call handle. onFinish stores the merged file and total seconds.
 * onCancel picks a paused state once time has been recorded and a no-permission state otherwise.
 * Playback position and completion are stored for polling.
 */
package com.selvotec.android.patienteducation.audio.manager;

import com.selvotec.android.patienteducation.audio.RecordStateListener;

public class RecordStateManager implements ExplainRecorder.ExplainRecordListener, ExplainRecorder.ExplainRecordPlayListener{

    private RecordState mRecordState;
    private ExplainRecorder mRecorder;
    private String mFilePath;
    private int mTime;
    private int currentPosition = 0;
    private boolean isPlayComplete = false;
    private RecordStateListener mRecordStateListener;

    public RecordStateManager(RecordStateListener recordStateListener) {
        mRecordStateListener = recordStateListener;
        // init also replaces the recorder's sound meter and clears its pause flag.
        mRecorder = ExplainRecorder.createRecorder().init().setListener(this).setPlayListener(this);
    }

    public void setState(RecordState state) {
        mRecordState = state;
    }

    /**
     * setState must have been called first, since handle dispatches to whatever state is stored.
     */
    public void handle() {
        mRecordState.handle(mRecorder);
    }

    public RecordState getCurrentState() {
        return mRecordState;
    }

    public void stopPlayVoice() {
        mRecorder.stopPlay(false);
    }

    @Override
    public void onFinish(String filePath, int time) {
        mFilePath = filePath;
        mTime = time;
    }

    @Override
    public void onCancel() {
    	
        // mTime comes from the last onFinish. A failure after a 3-second finish therefore moves to
        // pause, while a failure before any finish reports no permission.
        if ( mTime > 0) {
        	// The pause state is only stored here; its handle is not run.
        	setState(new PauseState(null));
        	mRecordStateListener.sendPauseRecordHandler();
            mRecordStateListener.changeToRecordPauseStatus();
        } else {
            mRecordStateListener.changeToNoPermissionState();
        }
    }

    @Override
    public void onTimeLess() {
        mRecordStateListener.deleteThisTime();
    }

    @Override
    public void onTimeEnough() {
        mRecordStateListener.initTempTimeCount();
    }

    @Override
    public void onStartRecord(long startTime) {
        mRecordStateListener.sendStartRecordHandler(startTime);
    }

    @Override
    public void onPauseRecord() {
        mRecordStateListener.sendPauseRecordHandler();
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getTime() {
        return mTime;
    }

    public void resetRecordSet() {
        mRecorder.resetRecord();
    }

    public int getCurrentPosition(){
        return currentPosition;
    }


    public boolean getIsPlayComplete(){
        return isPlayComplete;
    }

    @Override
    public void onPlayProgress(int currentPosition, int duration) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void onPlayStart() {
        isPlayComplete = false;
    }

    @Override
    public void onPlayComplete() {
        isPlayComplete = true;
    }

    /**
     * Cancellations are ignored here, so isPlayComplete keeps its last value.
     */
    @Override
    public void onPlayCancel() {

    }
}
