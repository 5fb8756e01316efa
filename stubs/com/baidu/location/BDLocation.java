/* Stand-in for the Baidu location SDK's BDLocation (not served): one location result. The stand-in
 * client has no fix to give, so the results it hands out carry only an error type and no place. */
package com.baidu.location;

public class BDLocation {

    /** 无法获取有效定位依据导致定位失败 */
    public static final int TypeCriteriaException = 62;

    private int locType;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
