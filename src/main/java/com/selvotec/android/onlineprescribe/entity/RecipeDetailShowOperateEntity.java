/*
 * Response holder for a prescription detail's operate state: patient, order and detail ids, an
 * edit-or-reopen value and the flag that isShowOperate reads.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class RecipeDetailShowOperateEntity extends ResponseData {
    public Content content;

    public class Content {
        public String patientId;
        public String isShowEditOperate;
        public String editOrReOpen;
        public String recipeOrderId;
        public String recipeDetailId;

        /**
         * 处方未被审核，开方人可以重新编辑处方
         */
        public boolean isShowOperate(){
            // Case-sensitive match; null gives false.
            return "1".equals(isShowEditOperate);
        }
    }
}
