/*
 * Groups order entries under one header string; childList exists from construction and addItem
 * appends in call order.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VIPOrderCategory implements Serializable{

    public VIPOrderCategory(String head) {
        this.head = head;
    }

    public ArrayList<VIPOrderEntity.orderListBean> childList = new ArrayList<>();
    public String head;

    public void addItem(VIPOrderEntity.orderListBean orderListBean) {
        childList.add(orderListBean);
    }
}
