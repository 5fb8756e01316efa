/*
 * Holder for a video's playback address and its thumbnail address.
 */
package com.selvotec.android.prehospital.brandcollege.communication.entity;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

/**
 * 视频播放实体
 */

public class VideoEntity extends BaseEntity {
    public String videoUrl;
    public String thumbnailUrl;
}
