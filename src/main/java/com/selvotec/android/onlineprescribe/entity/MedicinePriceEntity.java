/*
 * Holds price and stock data for one medicine as plain strings; unlike the other entities here it
 * has no response base class.
 */
package com.selvotec.android.onlineprescribe.entity;

public class MedicinePriceEntity {

    /**
     *  1:正常药品、2:特殊管控药品、3:管控药品
     */
    public String prescriptionType;// 1
    public String drugCatalogueId; // 1
    public String productId; // 1
    public String medicineId; //2
    public String isShort; //2
    public String medicineContentCount;//2
    public String originalPrice; // 1
    public String medicineDetailUrl;//2
    public String boxCount; //1 2
    /**
     * Both prices are strings, so any price arithmetic must parse them first.
     */
    public String truePrice; // 1
    public String medicineName;//2
    public String icon; //2
    public String hasReplaceable; //1 2
}
