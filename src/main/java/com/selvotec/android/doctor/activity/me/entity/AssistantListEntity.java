package com.selvotec.android.doctor.activity.me.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class AssistantListEntity extends ResponseData{

    public Content content;

    public class Content{
        public String addAssistantUrl;

        public List<Assistant> assistantList;
    }

    public class Assistant{
        /**
         * mobile doubles as the login name.
         */
        public String mobile; //登录用户名
        public String sourceId; //用户ID
        public String hospitalName; //当前所在医院的名称
        public String hospitalFacultyName; //当前所在科室的名称
        /**
         * A string code; 5 and 7 carry the same meaning.
         */
        public String role;    //0 教授 1 副教授 2 讲师 3 助教 4 医师  5 主任  6 副主任 7 主任
        /**
         * Kept as a string code, so -1 arrives as "-1".
         */
        public String assistantType;//助手类型0 住院 1 就诊在线 -1 普通
        public String name;   //用户名字（第一助手显示真名，分院或团队助手显示虚拟名字）
        public String headImage;    //头像URL
        /**
         * Used instead of role for team and branch assistants.
         */
        public String grade; //用来显示团队或分院助手的角色
        public String specialize;  //专业，比如神经内科专业,分院助手中有这个字段，显示在字母后面
    }
}
