/*
 * Wraps one page of the order list together with the two tab counts, so a single response
 * refreshes both the rows and the tab badges.
 */
package com.selvotec.android.beauty.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * 医美视频订单列表(进行中/已完成)
 */
public class BeautyOrderListResponseEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public List<BeautyOrderInfo> data;
        public DataNum dataNum;
    }

    /**
     * 两个页签上显示的数: 进行中(红点)和已完成
     */
    public static class DataNum {
        public String redPoint;
        public String doneNum;
    }
}
