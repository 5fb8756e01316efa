/*
 * Serializable filter for finding patients by sex, province, city, group id g_id, source, sort and
 * a queryType integer.
 */
package com.selvotec.android.doctor.sqlite.entity;

import java.io.Serializable;

public class SearchByConditionEntity  implements Serializable{

    /**
     * sex : M
     * province : 广东
     * city : 深圳
     * g_id : 16581
     */

    public String sex;
    public String province;
    public String city;
    public long g_id;
    public String source;
    public String sort;
    public int queryType;
}
