/*
 * Doctor row in a cooperation list whose identity is its spaceId alone. Sets and lists therefore
 * find a doctor no matter how its selection or other fields differ.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 合作圈医生 item entity. 两个 item 的 spaceId 相同即视为同一医生(用于 HashSet 去重)
 */
public class PhaCooperationItemEntity implements Serializable {
    public String spaceId;
    public String doctorId;
    public String doctorName;
    public String doctorGrade;
    public String headImgUrl;
    public String hospitalName;
    public String hospitalFacultyName;
    public String cooperationCnt;
    public boolean isSelect;
    public boolean isUnavailable;
    /** 搜索结果里选中该医生的集群 id */
    public HashSet<String> clusterList;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) return false;
        PhaCooperationItemEntity other = (PhaCooperationItemEntity) o;
        // Two null spaceIds count as equal, and hashCode returns 0 for null to stay consistent
        // with that.
        return spaceId == null ? other.spaceId == null : spaceId.equals(other.spaceId);
    }

    @Override
    public int hashCode() {
        return spaceId == null ? 0 : spaceId.hashCode();
    }
}
