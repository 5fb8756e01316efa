/*
 * Groups location entries under one header string; childList exists from construction, never null,
 * and addItem appends in call order.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VIPAllOrderCategory implements Serializable{

    public VIPAllOrderCategory(String head) {
        this.head = head;
    }

    public ArrayList<VIPAllOrderListEntity.locationBean> childList = new ArrayList<>();
    public String head;

    public void addItem(VIPAllOrderListEntity.locationBean orderListBean) {
        childList.add(orderListBean);
    }
}
