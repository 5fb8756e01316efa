/*
 * Carries one snapshot of sync status as a bus event: a progress percent, an attachment count and
 * position, and a numeric result code. getSynState turns the result code into one of the SYN_TIP_*
 * display states that the views switch on.
 */
package com.selvotec.android.doctor.async;

import com.selvotec.android.base.event.IBaseEvent;

public class SynStateEvent implements IBaseEvent {

    public static final int SYN_TIP_SHOW_NEED = 1;
    public static final int SYN_TIP_SHOW_PROGRESS = 2;
    public static final int SYN_TIP_SHOW_SUCCESSFUL = 3;
    public static final int SYN_TIP_SHOW_FAILURE = 4;
    public static final int SYN_TIP_HIDE = 5;
    public static final int SYN_TIP_ERROR_NETNULL = 6;

    public int progress;

    public int srcSize;

    public int srcPostition;

    /**
     * Raw sync result code. getData returns it boxed as an Integer, and isSuccess treats only 4 as
     * success.
     */
    private int result;

    SynStateEvent(int progress, int srcSize, int srcPostition) {
        this.progress = progress;
        this.srcSize = srcSize;
        this.srcPostition = srcPostition;
    }

    @Override
    public Object getData() {
        return result;
    }

    public void setSynResult(int result) {
        this.result = result;
    }

    public int getSynState() {
        // Any code not listed below falls through to SYN_TIP_HIDE, including the default 0 before
        // setSynResult is called. For example, result 36 gives SYN_TIP_SHOW_PROGRESS (2), while
        // result 7 gives SYN_TIP_HIDE (5).
        int state = SYN_TIP_HIDE;
        int result = getSynResult();
        switch (result) {
            case 9:
                state = SYN_TIP_SHOW_NEED;
                break;
            case 36:
                state = SYN_TIP_SHOW_PROGRESS;
                break;
            case 4:
                state = SYN_TIP_SHOW_SUCCESSFUL;
                break;
            case 5:
                state = SYN_TIP_SHOW_FAILURE;
                break;
            case 8:
                state = SYN_TIP_ERROR_NETNULL;
                break;
        }
        return state;
    }

    public int getSynResult() {
        return result;
    }

    public boolean isSuccess() {
        return result == 4;
    }

}
