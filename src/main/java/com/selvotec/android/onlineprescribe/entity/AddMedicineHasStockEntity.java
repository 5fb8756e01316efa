/*
 * Holds the reply after adding a medicine: whether it should become a common drug and whether it
 * is in stock, both as raw strings.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class AddMedicineHasStockEntity extends ResponseData {
    public Content content;

    public static class Content {
        /**
         * 返回0:自动设置为常用药 1:弹框提示是否设置为常用药 2/其他:不操作
         */
        public String isSuggest;

        /**
         * 是否有货，返回未null,前端设置为checkbox.unchecked和disable(不可选择，但需区分颜色)
         */
        public String hasStock;
    }
}
