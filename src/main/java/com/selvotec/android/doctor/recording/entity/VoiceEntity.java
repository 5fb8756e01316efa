/*
 * Voice item holding the recording time, a playing flag, the duration and a waveform peak.
 */
package com.selvotec.android.doctor.recording.entity;

public class VoiceEntity extends BaseEntity {
    public String time;
    public boolean isPlay;
    public int duationSeconds;// 语音时长
    public String maxPeakValue;// 音频波形峰值

    @Override
    public String getId() {
        // Joins server_id and time with an underscore, so "42" and "1530" give "42_1530".
        // server_id must be non-null and time must be non-null, or concat throws.
        return server_id.concat("_").concat(time);
    }

    @Override
    public String toString() {
        return "VoiceEntity{" +
                "url='" + url + '\'' +
                ", net_url='" + net_url + '\'' +
                ", time='" + time + '\'' +
                ", isPlay=" + isPlay +
                ", server_id='" + server_id + '\'' +
                '}';
    }
}
