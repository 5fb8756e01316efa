/*
 * Holds one course event: who shared it, which patient and record it belongs to, its category,
 * occurrence date, text, content id and BaseEntity media list, and the creating doctor. It
 * implements Serializable, so when an instance is serialized every object it reaches, including
 * each BaseEntity in baseEntityList, must be serializable too, or serialization throws.
 */
package com.selvotec.android.doctor.sqlite.entity;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class PatientCourseContentListEntity implements Serializable {

    public String shareUserName;//分享者姓名
    public String shareUserId;//分享者id

    public long patient_id;
    public long id;
    public String categoryName;     //分类名称
    public long occurDate;      //事件发生日期
    public String text;            //事件内容
    public long textContentId;             //事件内容Id
    public String textContent;  //文字内容
    public List<BaseEntity> baseEntityList; //voice & photo content

    public long createDoctorId;
    public String createDoctorName;

    /**
     * Includes every field except shareUserId.
     */
    @Override
    public String toString() {
        return "PatientCourseContentListEntity{" +
                "shareUserName='" + shareUserName + '\'' +
                ", patient_id=" + patient_id +
                ", id=" + id +
                ", categoryName='" + categoryName + '\'' +
                ", occurDate=" + occurDate +
                ", text='" + text + '\'' +
                ", textContentId=" + textContentId +
                ", textContent='" + textContent + '\'' +
                ", baseEntityList=" + baseEntityList +
                ", createDoctorName='" + createDoctorName + '\'' +
                ", createDoctorId=" + createDoctorId +
                '}';
    }
}
