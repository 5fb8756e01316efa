/*
 * Shared base for the recording items (text, photo, voice and others) that are kept in one ordered
 * list. It is Serializable so that items can be passed in bundles and events.
 */
package com.selvotec.android.doctor.recording.entity;

import java.io.Serializable;

/**
 * BaseEntity
 * List<BaseEntity> ---(PhotoEntity,InputEntity  VoiceEntity)
 */
public class BaseEntity implements Serializable {
    public enum TYPE_MODEL {
        PATIENT_COURSE,//病程
        PATIENT_COURSE_SUGGESTION//建议
    }

    /**
     * id         item有顺序
     * url        本地图片地址
     * net_url    网络图片地址
     * category_name 分类名称(只建议放在第一个item)
     */
    public long id;
    public String url;
    public String net_url;
    public String category_name;
    public TYPE_MODEL type;//类型
    public String md5;//图片md5
    /**
     * The base version returns an empty string. PhotoEntity and VoiceEntity override it to build
     * their ids from server_id.
     */
    public String getId(){
        return "";
    }
    public String server_id;//server_id
    public String sid;//会话id

    @Override
    public String toString() {
        // Prints id, url, net_url, server_id and category_name only; type, md5 and sid are left
        // out.
        return "BaseEntity{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", net_url='" + net_url + '\'' +
                ", server_id='" + server_id + '\'' +
                ", category_name='" + category_name + '\'' +
                '}';
    }
}
