/*
 * Event carrying an integer state. Its two constants have the same values as those in
 * StateCallBack.
 */
package com.selvotec.android.doctor.recording.location;

import com.selvotec.android.base.event.IBaseEvent;

/**
 * ShowDataCallBack
 */
public class ShowDataCallBack implements IBaseEvent<Integer> {
    //接收参数
    int state;

    public ShowDataCallBack(int val) {
        state = val;
    }


    public static final int STATE_STA_EMPTY = 1044481;
    public static final int STATE_STATUS_SUCCESS = 1044482;

    @Override
    public Integer getData() {
        return state;
    }
}
