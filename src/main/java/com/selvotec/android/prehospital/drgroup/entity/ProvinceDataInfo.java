/*
 * One province name with its total, the total being an int unlike the string fields elsewhere.
 */
package com.selvotec.android.prehospital.drgroup.entity;

public class ProvinceDataInfo {
    public String province; //分期协作的各个省份
    public int total; //对应的总数
}
