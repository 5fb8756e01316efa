/*
 * Holds the string codes that tell discussion videos from course videos.
 */
package com.selvotec.android.prehospital.brandcollege.home;

public class UploadVideoType {

    /**
     * 讨论video
     */
    public static final String DISCUSS = "0";
    /**
     * 课程video
     */
    public static final String COURSE = "1";
}
