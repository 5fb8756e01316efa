/*
 * Response shape for the income period list, nested in three levels: content, then incomeList
 * periods, then each period's incomeItems member rows. Content adds paging through hasMore, a
 * String rather than a boolean, plus lastMonth and the leader flag. Each IncomeItem pairs its
 * total, reserve percent and order count with title and message text.
 */
package com.selvotec.android.pharma.doctorgroup.worktime.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * 分期及之前周期的分期数据 实体类
 */

public class WorkTimeListEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String emptyTip;
        public String hasMore;
        public String lastMonth;
        public String isLeader;

        public List<IncomeItem> incomeList;
    }

    public static class IncomeItem {
        /**
         * emptyTip appears both on content and on each period, so empty-state text can come at
         * either level.
         */
        public String emptyTip;
        public String subTip;          //次标题
        public String month;
        public String reserveAmount;
        public String incomeId;
        public String totalAmount;      //总金额
        public String totalAmountMsg;   //总额信息
        public String reservePercentTitle;
        public String totalAmountTitle; //总额标题
        public String reservePercent;
        public String reservePercentMsg;
        public String orderCntMsg;
        /**
         * Adjustability flag per period, a String like every other flag here.
         */
        public String isCanAdjust;
        public String orderCntTitle;    //订单数标题
        public String orderCnt;

        public List<IncomeEntity> incomeItems;
    }

    public static class IncomeEntity {
        /**
         * replyCnt        应约服务次数
         * isLeader        是否团长
         * name            名字
         * amount          在线工时金额
         * memberIncomeId  用于修改的id
         */

        public String replyCnt;
        public String isLeader;
        public String name;
        public String amount;

        public String memberIncomeId;
    }
}
