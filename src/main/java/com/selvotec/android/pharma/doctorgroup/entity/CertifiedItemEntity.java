/*
 * Holds one visit entry, a day/time text and an address, with an id that the constructor stores as
 * "" when it is null or empty.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import android.text.TextUtils;

public class CertifiedItemEntity{
    public String dayTimeStr;
    public String address;

    private String id;
    public CertifiedItemEntity(String dayTimeStr, String address, String id){
        this.dayTimeStr=dayTimeStr;
        this.address=address;
        this.id= TextUtils.isEmpty(id)?"":id;
    }
}
