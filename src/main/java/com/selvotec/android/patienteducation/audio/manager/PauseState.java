/*
 * Pause state: stops recording, keeping or dropping the segment by its length, stops playback,
 * then shows the paused UI.
 */
package com.selvotec.android.patienteducation.audio.manager;

public class PauseState extends RecordState {
    public PauseState(IRecordHandleListener listener) {
        super(listener);
    }

    @Override
    public void handle(ExplainRecorder recorder) {
        recorder.stopRecord();
        recorder.stopPlay(false);
        mListener.changeToRecordPauseStatus();
    }
}
