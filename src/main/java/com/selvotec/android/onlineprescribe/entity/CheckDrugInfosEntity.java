/*
 * Wraps one string flag, valid, inside content; no parsing or check is done here.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 带检测的处方单相关药品检测
 * 在发送处方单时接口是否允许开具该处方单 ,弹出提示框,已过期,需要重新申请数据
 */
public class CheckDrugInfosEntity extends ResponseData {
    public Content content;

    public static class Content {
        public String valid;//是否允许开具本处方单,1-开;0-不允许

    }

}
