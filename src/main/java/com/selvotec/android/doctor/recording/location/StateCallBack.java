/*
 * Event carrying an integer state, which getData boxes into an Integer for comparison with the
 * constants below.
 */
package com.selvotec.android.doctor.recording.location;

import com.selvotec.android.base.event.IBaseEvent;

public class StateCallBack  implements IBaseEvent<Integer> {
    //接收参数
    int state;

   public StateCallBack(int val){
        state = val;
    }


    public static final int STATE_STA_EMPTY =1044481;
    public static final int STATE_STATUS_SUCCESS =1044482;

    @Override
    public Integer getData() {
        return state;
    }
}
