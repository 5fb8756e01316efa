/*
 * Event with no payload: getData always returns null, so receivers recognise it by its class
 * alone.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.base.event.IBaseEvent;

public class MyViewPagerOnclickImp implements IBaseEvent {
    @Override
    public Object getData() {
        return null;
    }
}
