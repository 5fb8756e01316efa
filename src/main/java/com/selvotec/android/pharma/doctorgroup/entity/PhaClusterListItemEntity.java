/*
 * Holds one of the user's clusters: its id, names, hospital, department, two UI flags and the
 * member entries. getSpaceIdList builds a set of the members' space ids.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 我的集群itementity
 */
public class PhaClusterListItemEntity implements Serializable{
    public String clusterId;// 集群ID
    public String clusterName;//集群名称
    public String ownerName;//集群负责人
    public String hospitalName;//医院名称
    public String hospitalFacultyName;//科室名称
    /**
     * Both flags are plain booleans that start false.
     */
    public boolean isUnavailable;
    public boolean isSelect;

    public ArrayList<PhaCooperationItemEntity> spaceIdList;

    /**
     * Builds a new set on each call, so changes to it do not affect spaceIdList. A null list gives
     * an empty set, and duplicates collapse: ids a, b, a give {a, b}. A null spaceId is added as
     * null.
     */
    public HashSet<String> getSpaceIdList(){
        HashSet<String> spaceIdArray = new HashSet<>();
        if(spaceIdList!=null){
            for (int i = 0; i < spaceIdList.size(); i++) {
                String spaceId = spaceIdList.get(i).spaceId;
                spaceIdArray.add(spaceId);
            }
        }
        return spaceIdArray;
    }

}
