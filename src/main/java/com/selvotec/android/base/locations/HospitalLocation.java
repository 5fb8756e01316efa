/*
 * A plain serializable bean, so a result can travel in an Intent or a Bundle. Every field has a
 * getter and a setter. Fields never set keep Java defaults: null texts, 0.0 coordinates and false
 * flags. The flags are read as boolean getters, so check isFail before using the place or
 * coordinates.
 */
package com.selvotec.android.base.locations;

import java.io.Serializable;

/**
 * 定位结果(省、市、区、经纬度): filled by BdLocationHelpter from a Baidu fix; msg tells how it
 * went ("定位成功", "定位失败", ...), fail whether there was no usable fix, isKeyArea whether the
 * result fell back to a key area.
 */
public class HospitalLocation implements Serializable {

    private String province;
    private String city;
    private String district;
    private double latitude;
    private double longitude;
    private String msg;
    private boolean fail;
    /**
     * Read with isKeyArea() and written with setIsKeyArea().
     */
    private boolean isKeyArea;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isFail() {
        return fail;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }

    public boolean isKeyArea() {
        return isKeyArea;
    }

    public void setIsKeyArea(boolean isKeyArea) {
        this.isKeyArea = isKeyArea;
    }
}
