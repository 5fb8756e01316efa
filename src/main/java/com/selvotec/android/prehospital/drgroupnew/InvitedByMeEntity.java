/*
 * Response body whose content holds a list of invitations, each with an id, a doctor's name and
 * head image URL, hospital and faculty names and a status, all kept as strings.
 */
package com.selvotec.android.prehospital.drgroupnew;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class InvitedByMeEntity extends ResponseData {

    public ContentEntity content;

    public class ContentEntity {
        public List<InvitationListEntity> invitationList;

        public class InvitationListEntity {
            public String headImgUrl;
            public String invitationId;
            public String doctorName;
            public String hospitalName;
            public String status;
            public String hospitalFacultyName;
        }
    }
}
