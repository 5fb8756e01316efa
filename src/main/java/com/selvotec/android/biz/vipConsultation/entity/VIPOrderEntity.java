/*
 * Holds one page of order entries together with counts, a hasMore flag, paging info and a tip text
 * shown when there are no orders.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

public class VIPOrderEntity extends ResponseData {

    public VIPOrderEntity(Content content) {
        this.content = content;
    }

    public Content content;

    /**
     * Content implements Serializable, and so does each orderListBean in its list.
     */
    public class Content implements Serializable {
        public String succCnt;
        public String cntForDays;
        // 0：没有下一页，1有下一页
        public int hasMore;
        public ArrayList<orderListBean> orderList;
        public PageInfo pageInfo;
        /*
        * 左上角有订单显示
        * 左下角没有订单时显示
        * */
        public String noPatientOrderTip;

    }

    /**
     * PageInfo is static, unlike the other nested classes, so it can be created without a
     * VIPOrderEntity.
     */
    public static class PageInfo{
        public int pageId;
        public int pageSize;
        public int pageCount;

    }

    public class orderListBean implements Serializable{

        public String patientName;
        public String date;
        public String statusName;
        public String cntForDate;
        public String bookingTime;
        public String bookingPlace;
        public String orderType;
        public String orderId;
        public String orderStatus;
    }


}
