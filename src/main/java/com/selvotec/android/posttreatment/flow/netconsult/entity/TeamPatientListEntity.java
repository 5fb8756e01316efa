/*
 * Holds one team's patient list response: the flow rows plus the team name, organizer, department,
 * hospital and patient total, all as text.
 */
package com.selvotec.android.posttreatment.flow.netconsult.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class TeamPatientListEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public ArrayList<TeamFlowEntity> flowList;
        public String patientNum;
        public String teamName;
        public String leaderName; //组织人姓名
        public String facultyName;//科室
        public String hospitalName;//医院
    }
}
