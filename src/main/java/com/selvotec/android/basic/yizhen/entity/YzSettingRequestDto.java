/*
 * Carries settings values to the request builders; each int field defaults to -1 when it is not
 * assigned.
 */
package com.selvotec.android.basic.yizhen.entity;

public class YzSettingRequestDto {

    public String userId;
    public int limitNum = -1;
    public int limitDuration = -1;
    public int helpDuration = -1;
    public String diseaseList;
    public int openTel;
}
