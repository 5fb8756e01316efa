/*
 * Response holder whose content carries a raw success string with no boolean helper.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class SuccesSetEntity extends ResponseData {

    public TipInfo content;

    public class TipInfo {
        public String isSuccess; //返回是否成功的状态   (0:表示失败  1:表示成功)

    }

}
