/*
 * Plain serializable record of one course video: ids, title, intro, screenshot and file paths,
 * plus duration and size as longs.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import java.io.Serializable;

/**
 * json解析来
 */
public class CompleteVideoEntity implements Serializable {

    public String courseVideoId;
    public String schoolId;
    public String videoTitle;
    public String videoIntroduce;
    public String screenshot;
    public String videoPath;
    public String screenShotPath;
    public long duration;
    public long size;
}
