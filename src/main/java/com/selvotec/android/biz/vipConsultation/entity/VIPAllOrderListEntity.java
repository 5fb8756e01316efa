/*
 * Models the full order list as nested levels: counts of successful and pending orders, then days,
 * each with its locations, each location with its orders. The nested classes are non-static, so
 * each instance needs an enclosing VIPAllOrderListEntity.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VIPAllOrderListEntity extends ResponseData {
    /**
     * The only constructor takes an already built Content.
     */
    public VIPAllOrderListEntity(Content content) {
        this.content = content;
    }

    public Content content;

    public class Content  implements Serializable{
        public String successOrderCnt;
        public String pendingOrderCnt;

        public ArrayList<dayOrderListBean> orderList;
    }
    public class dayOrderListBean implements Serializable{

        public String day;
        public String patientCnt;
        public List<locationBean> locationList;
    }

    public class locationBean implements Serializable {

        public String locationId;
        public String locationName;
        public List<orderBean> orders;
    }

    public class orderBean implements Serializable{

        public String orderId;
        public String patientName;
        public String diseaseName;
        public String time;
        public String orderType;
    }

}
