/*
 * Case-list entry held as public fields and marked Serializable; the row adapter reads these
 * fields to draw a row and passes the whole object to the detail screens.
 */
package com.selvotec.android.doctor.patientdetail;

import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class PatientInfoListTypeDataNew extends PatientInfoListType implements Serializable {

    /**
     * 类型名，如首诊、复诊等
     */
    public String type;
    /**
     * 列表项的文本内容
     */
    public String text;
    /**
     * 更新时间
     */
    public String time;

    public String refPatientSid;

    public String text_content;

    /**
     * 创建这条病例的医生名称（病例分享过来后创建病例的医生名称）
     */
    public String create_doctor_name;

    /**
     * Attachments of the entry; the row shows only the first five.
     */
    public List<BaseEntity> list;

    public int enterType;

    /**
     * Replaced by the row item's enterType each time the entry is bound.
     */
    public int shareType;
    /**
     * 病例分享用，如果是创建者就不用传
     */
    public String share_user_id;
    public String share_user_name;

    /**
     * 创建这条病例的医生id（病例分享过来后创建病例的医生id）
     */
    public long create_doctor_id;



    @Override
    public String toString() {
        return super.toString();
    }
}
