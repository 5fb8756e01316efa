/*
 * Redo state: shows the redo UI first, then stops recording and discards all segments and
 * accumulated time, leaving the files on disk.
 */
package com.selvotec.android.patienteducation.audio.manager;

public class RecordAgainState extends RecordState {
    public RecordAgainState(IRecordHandleListener listener) {
        super(listener);
    }

    @Override
    public void handle(ExplainRecorder recorder) {
        mListener.changeToRecordAgainStatus();
        recorder.stopRecord();
        recorder.resetRecord();
    }
}
