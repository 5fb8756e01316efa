/*
 * Gives one disease's name, id and vote count, all as strings.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.patientvoteinterface;

public interface IDiseaseValue {
    /**
     * 疾病的名称
     */
    public String getDiseaseName();

    /**
     * 疾病的Id
     */
    public String getDiseaseID();

    /**
     * 投票数
     */
    public String getDiseaseVoteCount();
}
