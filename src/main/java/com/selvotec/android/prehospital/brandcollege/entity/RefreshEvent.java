package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.event.IBaseEvent;

/**
 * Carries one boolean through the IBaseEvent interface to tell a receiver whether to refresh.
 */
public class RefreshEvent implements IBaseEvent<Boolean>{

    private boolean isNeedRefresh;

    public RefreshEvent(boolean isNeedRefresh){
        this.isNeedRefresh = isNeedRefresh;
    }

    @Override
    public Boolean getData() {
        // Autoboxes the primitive, so getData never returns null.
        return isNeedRefresh;
    }
}
