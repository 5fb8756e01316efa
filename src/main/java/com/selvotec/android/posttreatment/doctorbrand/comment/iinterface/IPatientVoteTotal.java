/*
 * Declares what a vote summary header reads to draw itself: a heat value and icon, visibility
 * flags, an IDiseaseValue list, a ticket count, two scores as float and text, and two rank labels.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.iinterface;

import java.util.List;

/**
 * 患者投票头部信息
 */
public interface IPatientVoteTotal {
    String getIPatientVoteHeatalue();
    int getIPatientVoteHeatRecouseId();
    boolean isIShowFacultyAndFacultyList();
    boolean getIPatientVoteFragmentHeadState();
    List<IDiseaseValue> getIDiseaseList();
    boolean getIsShowAdd();

    String getIPatientTickets();
    float getIEffcacyFloat();
    String getIEffcacyString();
    float getIMannerFloat();
    String getIMannerString();
    String getITechnicalRank();
    String getICollegeRank();
}
