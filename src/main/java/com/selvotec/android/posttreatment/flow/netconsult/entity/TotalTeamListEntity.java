/*
 * Holds the full team response: a list of patient flow rows and a list of teams, each team with
 * its leader, patient total, pending-reply flag and tip.
 */
package com.selvotec.android.posttreatment.flow.netconsult.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class TotalTeamListEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public ArrayList<TeamFlowEntity> flowList;
        public ArrayList<TeamEntity> teamList;
    }

    public static class TeamEntity {
        public String name;
        public String teamHotId;
        public String leaderName;
        public String patientNum;
        public String hasUnReply;//"是否有待回复的预约单 1. 是 "
        public String tipContent;


        /**
         * True only when hasUnReply is exactly "1"; null or "0" reads as no pending reply.
         */
        public boolean isHaveUnReply(){
            return TextUtils.equals("1",hasUnReply);
        }
    }

}
