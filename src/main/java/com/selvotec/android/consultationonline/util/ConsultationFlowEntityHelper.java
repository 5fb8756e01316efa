/*
 * Holds one ConsultationFlowEntity for the whole process and exposes a few fields of its content.
 * getInstance lazily creates a single helper. setData replaces the static entity, so every caller
 * sees the latest one, and the getters read from it.
 */
package com.selvotec.android.consultationonline.util;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;

import java.util.ArrayList;
import java.util.List;

public class ConsultationFlowEntityHelper {

    private static ConsultationFlowEntity mFirstConsultationFlowEntity;
    private static ConsultationFlowEntityHelper mConsultationFlowEntityHelper;
    private List<ConsultationFlowEntity.Posts> mPostsList;

    public static ConsultationFlowEntityHelper getInstance() {

        if (mConsultationFlowEntityHelper == null) {
            synchronized (mFirstConsultationFlowEntity) {

                if (mConsultationFlowEntityHelper == null) {
                    mConsultationFlowEntityHelper = new ConsultationFlowEntityHelper();
                }

            }
        }
        return mConsultationFlowEntityHelper;
    }

    static {
        // Supplies a default entity before any setData; getInstance also locks on this object.
        mFirstConsultationFlowEntity = new ConsultationFlowEntity();
    }

    public ConsultationFlowEntityHelper() {
        mPostsList = new ArrayList<>();

    }

    public void setData(ConsultationFlowEntity firstConsultationFlowEntity) {

        mFirstConsultationFlowEntity = firstConsultationFlowEntity;
    }

    public ConsultationFlowEntity getData() {

        UtilLog.d("ConsultationFlowEntityHelper:getData()" + mFirstConsultationFlowEntity.toString());
        return mFirstConsultationFlowEntity;
    }

    public String getAdvisoryId() {
        String advisoryId = "";
        // Any exception while reading, such as a null content, is swallowed and the default is
        // returned; a null field itself comes back as null. The two getters below work the same
        // way.
        try {
            advisoryId = mFirstConsultationFlowEntity.content.advisoryId;
        } catch (Exception e) {
        }
        return advisoryId;
    }

    public String getAssistantTel() {
        String assistantTel = "";
        try {
            assistantTel = mFirstConsultationFlowEntity.content.assistantTel;
        } catch (Exception e) {
        }
        return assistantTel;
    }

    public String getDesc() {
        String desc = "";
        try {
            desc = mFirstConsultationFlowEntity.content.desc;
        } catch (Exception e) {
        }
        return desc;
    }
}
