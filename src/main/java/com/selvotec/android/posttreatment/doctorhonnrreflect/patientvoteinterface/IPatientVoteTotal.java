/*
 * Getter-only source of the data for a patient vote summary. Most values are display strings,
 * while efficacy and manner come both as a float and as a string. Visibility choices arrive as
 * booleans, and the per-disease breakdown is a list of IDiseaseValue.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.patientvoteinterface;

import java.util.List;

public interface IPatientVoteTotal {
    /**
     * 是否显示Head
     */
    public boolean getIPatientVoteFragmentHeadState();

    /**
     * 是否显示添加
     */
    public boolean getIsShowAdd();

    /**
     * 获取柱形图具体Heat的图片资源Id.
     */
    public int getIPatientVoteHeatRecouseId();

    /**
     * 获取Heat值.
     */
    public String getIPatientVoteHeatalue();

    /**
     * 获取患者投票数
     */
    public String getIPatientTickets();

    /**
     * 获取患者肯定的效果
     */
    public float getIEffcacyFloat();

    public String getIEffcacyString();

    /**
     * 获取患者肯定的态度
     */
    public float getIMannerFloat();

    public String getIMannerString();

    /**
     * 是否显示学部.
     */
    public boolean isIShowFacultyAndFacultyList();

    /**
     * 获取职称Rank
     */
    public String getITechnicalRank();

    /**
     * 获取学部Rank
     */
    public String getICollegeRank();

    /**
     * 获取具体疾病名称&投票数。
     */
    public List<IDiseaseValue> getIDiseaseList();
}
