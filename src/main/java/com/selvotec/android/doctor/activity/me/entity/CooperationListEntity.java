/*
 * Response listing cooperating doctors, each with a name, hospital, faculty and title; the list
 * sits in content and stays null when the response omits it.
 */
package com.selvotec.android.doctor.activity.me.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class CooperationListEntity extends ResponseData{

    public Content content;

    public class Content{
        public List<CooperationInfo> myCooperationDoctorInfos;
    }

    public class CooperationInfo{
        public String name;//名字
        public String hospitalName;//医院名
        public String hospitalFacultyName;//科室名
        public String grade;  //头衔
    }
}
