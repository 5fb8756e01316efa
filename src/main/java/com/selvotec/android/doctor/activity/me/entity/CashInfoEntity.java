/*
 * Response holding the account totals (income, withdrawn and subsidy) as Strings inside a nested
 * content object, which callers read through getters only.
 */
package com.selvotec.android.doctor.activity.me.entity;

import com.selvotec.android.base.api.ResponseData;

public class CashInfoEntity extends ResponseData {

    private Content content;

    public Content getContent() {
        return content;
    }

    /**
     * Static and read-only; any field is null when the response omits it.
     */
    public static class Content {
        private String incomeAmount;//总金额
        private String withdrawAmount;//已提现金额
        private String subsidyAmount;//补贴

        public String getIncomeAmount() {
            return incomeAmount;
        }

        public String getWithdrawAmount() {
            return withdrawAmount;
        }

        public String getSubsidyAmount() {
            return subsidyAmount;
        }
    }
}
