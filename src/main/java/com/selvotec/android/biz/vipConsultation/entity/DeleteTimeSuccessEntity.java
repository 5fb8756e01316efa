/*
 * Holds the reply to deleting a consultation time: a success flag, an order count and the
 * remaining orders grouped by date with their time strings. Every level implements Serializable,
 * which serializing content requires.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

public class DeleteTimeSuccessEntity extends ResponseData implements Serializable {

    public Content content;

    public static class Content implements Serializable{
        public String isSuccess;
        public String orderCnt;
        public List<OrderTimeIfo> orderList;
    }


    public static class OrderTimeIfo implements Serializable{
        public String date;
        public List<String> timeList;
    }



}
