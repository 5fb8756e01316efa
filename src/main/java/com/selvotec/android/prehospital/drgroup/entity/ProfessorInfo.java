/*
 * Response model for trust relations between first- and second-level experts. content holds
 * superiors, and each one carries its space, hospital, faculty, name, status code and
 * collaboration space names.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;
import java.util.UUID;

public class ProfessorInfo extends ResponseData {
    public Content content; // 专家协作空间一级及二级专家互相信任关系
    public static class Content {
        public ArrayList<Professor> superiors;
    }
    public static class Professor {
        public String spaceId;
        public String hospital;
        public String faculty;
        public String name;
        public String status; //查询关系状态(1已邀请 2空闲的 3已建立互信)
        public ArrayList<String> cooperation; //协作空间名称

        /**
         * Filled with a random UUID when the object is constructed, so the value does not come
         * from the response data.
         */
        public String signature = UUID.randomUUID().toString();
        /**
         * Client-side selection state, false until set.
         */
        public boolean isChecked;
    }

}
