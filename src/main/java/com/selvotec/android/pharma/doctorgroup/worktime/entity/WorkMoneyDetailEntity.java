/*
 * Response shape for the wallet detail screen. Content holds the month choices, the selected
 * billMonth, the team amount with its message text, the list of income rows and a PageInfo for
 * paging. Amounts, times and page numbers are all Strings. Here PageInfo sits inside content,
 * whereas the team list response keeps it beside content.
 */
package com.selvotec.android.pharma.doctorgroup.worktime.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

/**
 * 咨询钱包明细entity
 */

public class WorkMoneyDetailEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String lastMonthUnreservedMsg;

        public ArrayList<String> months;
        public String billMonth;
        public String teamAmount;
        public ArrayList<InComeDetail> incomeDetailArr;
        public PageInfo pageInfo;
        public String teamAmountMsg;
    }

    public static class InComeDetail {
        public String amount;      //金额
        public String transctime;  //交易时间
        public String title;       //标题
    }

    public static class PageInfo {
        public String total;      //总数
        public String nowpage;    //当前页数
        public String pages;      //总页数
        public String pagesize;   //每页大小
        public String limit;      //每页数据的限制
    }
}
