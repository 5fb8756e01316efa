/*
 * One response type serves both the delete and the insert calls; serviceType carries one of the
 * two constants, so a shared handler can branch on it.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 删除帖子 / 插入帖子的返回 (FlowDeleteApi, FlowInsertApi): serviceType says which of the two it
 * answers, so one callback can tell them apart.
 */
public class FlowDeleteEntity extends ResponseData {

    public static final String DELETE = "delete";
    public static final String INSERT = "insert";

    /**
     * Compare it with the constants, as in DELETE.equals(getServiceType()); calling equals on the
     * constant gives false instead of a NullPointerException if the value was never set.
     */
    private String serviceType;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
