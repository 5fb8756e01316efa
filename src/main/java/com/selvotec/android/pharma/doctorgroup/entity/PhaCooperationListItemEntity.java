/*
 * Holds one group of the cooperation list: an initial and the doctors filed under it.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 合作圈列表item entity
 */
public class PhaCooperationListItemEntity implements Serializable{
    public String initial;
    public ArrayList<PhaCooperationItemEntity> doctorList;//合作圈列表

}
