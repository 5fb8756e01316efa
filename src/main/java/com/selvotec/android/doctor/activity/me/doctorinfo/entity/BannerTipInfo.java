/*
 * One tip slide: an image id and the tip shown with it.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.entity;

public class BannerTipInfo {
    /**
     * 错误图片ID
     */
    public int imageId;
    /**
     * 当前切图的提示
     */
    public String tip;
}
