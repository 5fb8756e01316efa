/*
 * Reply model for the insurance order list. The content block carries one page of order items,
 * paging info, a detail link, the online-protocol flag, and a count and payout amount for each
 * insurance type. Counts and amounts arrive as strings, so the fragment compares them as text.
 * Only pages is numeric, which lets it be compared with the page index.
 */
package com.selvotec.android.posttreatment.insurance.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

/**
 * 保单列表的数据实体
 */
public class ReceivedInsuranceEntity extends ResponseData{

    public Content content;

    public class Content{

        public ArrayList<InsuranceOrderItem> InsuranceOrderList;//保单列表的数据

        public PageInfo pageInfo;//底部分页数据

        public String insuranceDetailUrl;//保单详情item处的链接

        public String isOpenZXZY;//是否已签了网络诊疗协议，"1"表示是

        public String doctorLicenseAmount;//执业责任险获赔金额

        public String doctorLicenseValidNum;//执业责任险保单数


        public String accidentInsuranceAmount;//意外险获赔金额

        public String accidentInsuranceValidNum;//意外险保单数


        //保单列表是否为空
        public boolean isDataEmpty(){
            // A null list and a list of size zero both count as empty.
            return InsuranceOrderList==null||InsuranceOrderList.size()==0;
        }

    }

    //保单中的一条数据
    public class InsuranceOrderItem{

        public String giveTime;//保单赠送时间

        public String patientName;//用户名

        public String insuranceName;//保险名称


    }

    public class PageInfo{

        public String nowpage;//当前页

        /**
         * The fragment compares this with its requested page to step back past the last page.
         */
        public int pages;//总页数

        public String pagesize;//每页的条数

        public String total;//总条数

    }
}
