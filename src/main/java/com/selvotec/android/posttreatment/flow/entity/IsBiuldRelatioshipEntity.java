/*
 * Reply saying whether the doctor has already replied to the patient, along with a charge flag and
 * a refusal message, all held as public strings.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 是否与患者建立了关系
 */
public class IsBiuldRelatioshipEntity extends ResponseData {

    /**
     * isHasReply 为 "1" 时医生已回复过(已建立关系)
     */
    public static class ContentEntity implements Serializable {

        public String isHasReply;
        public String isCharge;
        public String refuseMsg;

    }

    /**
     * Public and may be null, so check it before reading its fields.
     */
    public ContentEntity content;

}
