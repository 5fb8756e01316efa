package com.selvotec.android.posttreatment.casefolder.patientcourse.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个相册: the album (bucket) name, the number of its images and the images themselves.
 */
public class PhotoUpImageBucketEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 相册中图片的数量 */
    public int count = 0;
    /** 相册名 */
    public String bucketName;
    /** 相册中的图片 */
    public List<ImageSelect> imageList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<ImageSelect> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageSelect> imageList) {
        this.imageList = imageList;
    }
}
