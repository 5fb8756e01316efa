/*
 * Holds one network-area selection while it is built: province, city and area names, their list
 * positions (-1 meaning none chosen), plus price, apply and the isAddNet flag.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;

import java.io.Serializable;


public class AddConsultNetData implements Serializable {
    public String province = "";
    public String city = "";
    public String price;
    public String apply;
    public String area = "";
    public boolean isAddNet = false;

    public int provincePosition = -1, cityPosition = -1, areaPosition = -1;

    public void reset() {
        province = "";
        city = "";
        area = "";
        provincePosition = -1;
        cityPosition = -1;
        areaPosition = -1;
    }
}
