/*
 * Event with no payload: getData always returns null, so only its type carries meaning.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.base.event.IBaseEvent;

public class MyStopVoiceImp implements IBaseEvent {
    @Override
    public Object getData() {
        return null;
    }
}
