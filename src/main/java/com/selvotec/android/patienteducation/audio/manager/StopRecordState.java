/*
 * Recording-stop state: stops the recorder first, then tells the listener that the recording time
 * has ended.
 */
package com.selvotec.android.patienteducation.audio.manager;

/**
 * 结束录制
 */
public class StopRecordState extends RecordState {

    public StopRecordState(IRecordHandleListener listener) {
        super(listener);
    }

    @Override
    public void handle(ExplainRecorder recorder) {
        recorder.stopRecord();
        mListener.changeToRecordTimeEnd();
    }

}
