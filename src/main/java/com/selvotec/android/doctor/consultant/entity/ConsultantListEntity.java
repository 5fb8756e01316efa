/*
 * Parsed shape of a list response. Its content carries a title and a list of interactions, each
 * holding adviser, message, draft and role fields as public strings read and written directly.
 */
package com.selvotec.android.doctor.consultant.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ConsultantListEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {
        public String title;
        public List<InteractionEntity> list;
    }

    public static class InteractionEntity {
        public String adviserId;
        public String adviserHeadImgUrl;
        public String displayTime;
        public String draft;
        public String interactionId;
        public String isHaveRedPoint;
        public String lastMsgContent;
        public String lastMsgTime;
        public String role;
        public String roleName;
    }
}
