/*
 * Event whose only payload is the public mIsRefresh flag; getData always returns null.
 */
package com.selvotec.android.doctor.patients;

import com.selvotec.android.base.event.IBaseEvent;

/**
 * 标识编辑病例提交
 */
public class EditCaseEvent implements IBaseEvent{
    public boolean mIsRefresh;
    public EditCaseEvent(boolean isRefresh){
        this.mIsRefresh = isRefresh;
    }
    @Override
    public Object getData() {
        return null;
    }
}
