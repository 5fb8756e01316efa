/*
 * Plain holder for a total count and a total phone count, both strings.
 */
package com.selvotec.android.biz.memberclub.entity;

public class TimeEntity {

    public String totalCnt;
    public String totalPhoneCnt;
}
