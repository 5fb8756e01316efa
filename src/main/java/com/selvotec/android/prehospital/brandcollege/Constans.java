/*
 * String constants shared by the college screens: account identifiers and the codes for course
 * states, case states, content source types and user roles, all compared as strings.
 */
package com.selvotec.android.prehospital.brandcollege;

public class Constans {

    /**
     * Being static final String literals, these are inlined into the classes that use them, so a
     * change needs those callers rebuilt.
     */
    public static final String UUID = "YOUR_UUID";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final String USER_ID = "YOUR_USER_ID";

    //课程状态：1：文章资料，2：视频资料，3：待学习，4：学习完成，5：讨论中1，6：讨论中2
    public static final String CourseType_Article = "1";
    public static final String CourseType_Video = "2";
    public static final String CourseType_ToStudy = "3";
    public static final String CourseType_StudyFinish = "4";
    public static final String CourseType_Discussion = "5";
    public static final String CourseType_Communicate = "6";


    //病例的状态	1：讨论中,2:待回复，3: 有最新动态
    public static final String PatientCaseStatus_Discussing = "1";
    public static final String PatientCaseStatus_WaitReplay = "2";
    public static final String PatientCaseStatus_NewsUpdate = "3";

    //内容类型 1：医生文章，2：视频资料，3：讲座，4：共同讨论，6：医生讨论
    public static final String ContentSourceType_Article = "1";
    /**
     * Content type codes skip "5"; discussion types use "4" and "6".
     */
    public static final String ContentSourceType_Video = "2";
    public static final String ContentSourceType_JiangZuo = "3";
    public static final String ContentSourceType_Discuss = "4";
    public static final String ContentSourceType_Communicate = "6";

    //用户角色
    public static final String ROLE_MANAGER = "0";
    /**
     * Manager is "0", student "1" and guest "2".
     */
    public static final String ROLE_STUDENT = "1";
    public static final String ROLE_GUEST = "2";
}
