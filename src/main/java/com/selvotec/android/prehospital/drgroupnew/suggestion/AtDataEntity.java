/*
 * Response model for the remind-list request. Its content holds a list of doctors, each with ids,
 * a name, an avatar URL and a local isSelect flag that the pickers toggle and read.
 */
package com.selvotec.android.prehospital.drgroupnew.suggestion;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

public class AtDataEntity extends ResponseData implements Serializable{

    public ContentEntity content;

    public class ContentEntity implements Serializable{

        public List<DoctorListEntity> doctorList;

        public class DoctorListEntity implements Serializable{
            public String doctorName;
            public String spaceId;
            public String doctorId;
            public String doctorOwnerId;
            public String headImgUrl;
            public boolean isSelect;
        }
    }
}
