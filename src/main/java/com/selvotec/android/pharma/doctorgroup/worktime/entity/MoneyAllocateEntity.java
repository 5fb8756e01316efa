/*
 * Response shape for the allocation screen. Content carries paired title and message strings for
 * the team reservation, the team ratio and the remainder ratio, plus a list of per-member
 * AllocationInfo rows. Every value, including percentages and yes/no flags, is a String, so
 * numeric or boolean use needs parsing.
 */
package com.selvotec.android.pharma.doctorgroup.worktime.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * 咨询币分配实体
 */

public class MoneyAllocateEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String teamReservation;
        public String teamReservationTitile;
        public String teamReservationMsg;
        public String teamRatioTitle;
        public String teamAllocationRatioMsg;
        public String remainderRatioTitle;
        public String remainderAllocationRatioMsg;

        public List<AllocationInfo> teamAllocationRatioInfo; //分配信息列表
    }

    public static class AllocationInfo {
        public String spaceid;       //成员id
        public String maxpercent;    //最大分配比例
        public String leader;        //是否是团长
        public String ischange;      //是否可以修改
        public String spacename;     //成员名称
    }
}
