/*
 * Holds a parsed response for volunteer management: a description string plus a list of entries,
 * each with title, description, icon URL, number and type kept as strings.
 */
package com.selvotec.android.volunteermanage.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class VolunteerManageEntity extends ResponseEntity{
    public Content content;

    public class Content {
        public String freeDiagnoseDesc;
        public ArrayList<VolunteerListBean> freeDiagnoseList;
    }

    public class VolunteerListBean{
        public String describe;
        public String iconUrl;
        public String number;
        public String title;
        public String type;
    }
}
