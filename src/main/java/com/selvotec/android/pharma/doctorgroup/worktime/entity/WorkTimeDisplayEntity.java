/*
 * Response shape for the work-time detail screen, in one content object. It carries permission
 * flags (canDistribute, canModify, isLeader, isBlack) paired with message or tip text, and the
 * selectable months with the current billMonth. It also holds the reserved and total amounts with
 * their texts, the team bill id and the memberInfos rows. Flags, ids and amounts all arrive as
 * Strings.
 */
package com.selvotec.android.pharma.doctorgroup.worktime.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

/**
 * 工时分配详情数据实体类
 */

public class WorkTimeDisplayEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String canDistribute;
        public String canModify;           //是否可以修改在线工时
        public String isLeader;            //是否是团长
        public String teamId;              //团队id
        public String blackPageTip;
        public String canDistributeMsg;
        public String canModifyMsg;

        public ArrayList<String> months;
        public String billMonth;           //账单时间
        public String blackPageMsg;
        public String reservedAmount;      //预留金额
        public String totalAmount;         //总金额
        public String reservedAmountMsg;
        public String isBlack;             //是否有团员被加入黑名单

        public ArrayList<MemberInfo> memberInfos; //人员信息列表
        public String teamBillId;          //团队账单id
        public String reservedAmountTip;   //预留金额提示语
        public String totalAmountTip;      //收入总额提示语
        public String totalAmountMsg;      //收入总额显示文案
        public String openIncomeSwitch;    //收入开关标记
    }

    /**
     * One member row; amount and workCount are Strings, so arithmetic on them needs parsing first.
     */
    public static class MemberInfo {
        public String roleId;
        public String name;
        public String amount;
        public String roleType;
        public String memberType;
        public String workCount;
    }

}
