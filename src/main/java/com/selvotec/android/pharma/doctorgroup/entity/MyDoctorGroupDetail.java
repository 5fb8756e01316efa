/*
 * Holds the list of the user's doctor clusters, each with an id, a name, an owner, a member count,
 * a hospital and a department as strings.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.ArrayList;

public class MyDoctorGroupDetail extends ResponseData implements Serializable {
    public MyDoctorGrouopContent content;
    public static class MyDoctorGrouopContent implements Serializable{
        /**
         * May be null when the response holds no list; every item type implements Serializable.
         */
        public ArrayList<MyDoctorGroupItemDetail> doctorClusterList;

    }

    public static class MyDoctorGroupItemDetail implements Serializable{
        public String id;
        public String name;
        public String owner;
        public String memberCnt;
        public String hospital;
        public String faculty;
    }
}
