/*
 * Base for record states. Each state holds a UI listener and, in handle, moves the shared recorder
 * through one transition.
 */
package com.selvotec.android.patienteducation.audio.manager;

public abstract class RecordState {
    public IRecordHandleListener mListener = null;

    public RecordState(IRecordHandleListener listener) {
        mListener = listener;
    }

    public abstract void handle(ExplainRecorder recorder);
}
