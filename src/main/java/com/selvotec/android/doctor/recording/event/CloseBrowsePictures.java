/*
 * Event with no payload: getData always returns null, so receivers react to its type alone.
 */
package com.selvotec.android.doctor.recording.event;

import com.selvotec.android.base.event.IBaseEvent;

public class CloseBrowsePictures implements IBaseEvent {
    @Override
    public Object getData() {
        return null;
    }
}
