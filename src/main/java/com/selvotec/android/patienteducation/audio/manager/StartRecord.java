/*
 * Recording-start state: switches the listener to its started display first, then tells the
 * recorder to start recording.
 */
package com.selvotec.android.patienteducation.audio.manager;

/**
 * 开始录制
 */
public class StartRecord extends RecordState {

    public StartRecord(IRecordHandleListener listener) {
        super(listener);
    }

    @Override
    public void handle(ExplainRecorder recorder) {
        mListener.changeToRecordStartStatus();
        recorder.startRecord();
    }
}
