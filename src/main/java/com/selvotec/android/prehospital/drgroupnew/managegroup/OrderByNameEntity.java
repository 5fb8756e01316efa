/*
 * Response for the group-order request: content.infos lists groups in server order, and each
 * serverId is matched to a local group's sid to rebuild the list.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class OrderByNameEntity extends ResponseData {

    public ContentEntity content;

    public static class ContentEntity {

        public List<InfosEntity> infos;

        public static class InfosEntity {
            public String name;
            public int issetted;
            public String serverId;
        }
    }
}
