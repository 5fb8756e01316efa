package com.selvotec.android.posttreatment.doctorbrand.comment.iinterface;

/**
 * 病种数目
 */
public interface IDiseaseValue {
    /**
     * 获取病种名字
     */
    String getDiseaseName();

    /**
     * 获取病种id
     */
    String getDiseaseID();

    /**
     * 获取病种投票数目
     */
    String getDiseaseVoteCount();
}
