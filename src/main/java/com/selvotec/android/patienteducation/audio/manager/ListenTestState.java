/*
 * Listen-back state: switches the UI to listen mode, then plays the first kept recording segment.
 */
package com.selvotec.android.patienteducation.audio.manager;

public class ListenTestState extends RecordState {

    public ListenTestState(IRecordHandleListener listener) {
        super(listener);
    }

    @Override
    public void handle(ExplainRecorder recorder) {
        mListener.changeToRecordListenTest();
        recorder.playVoice();
    }
}
