/*
 * Response shape for the received-invitations request. content holds invitationList, and each
 * entry carries a doctor's name, avatar URL, hospital, faculty, invitationId and a status code
 * kept as a string.
 */
package com.selvotec.android.prehospital.drgroupnew;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class InvitedMeEntity extends ResponseData {

    public ContentEntity content;

    public  class ContentEntity {

        public List<InvitationListEntity> invitationList;

        public  class InvitationListEntity {
            public String hospitalName;
            public String doctorName;
            public String headImgUrl;
            public String invitationId;
            public String hospitalFacultyName;
            public String status;
        }
    }
}
