/*
 * Event holding one boolean: reFreshShare stores it and returns the same instance for chaining,
 * and getData returns it boxed.
 */
package com.selvotec.android.basic.home;

import com.selvotec.android.base.event.IBaseEvent;

public class UpdateShareCallBack implements IBaseEvent {
    boolean showShare;
    public UpdateShareCallBack reFreshShare(boolean showShare) {
        this.showShare = showShare;
        return this;
    }

    @Override
    public Object getData() {
        return showShare;
    }

}
