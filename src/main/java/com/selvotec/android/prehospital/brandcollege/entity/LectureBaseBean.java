/*
 * Shared lecture record that is the base of the enlisting, living and ended beans in
 * LectureEntity, so a field added here appears in all three lists. Every value except isLast is a
 * string with a plain getter and setter. Nothing is parsed, validated or derived, so times, counts
 * and the sign-up flag reach callers exactly as stored.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

/**
 * Every string field is null and isLast is false until a setter assigns it.
 */
public class LectureBaseBean {
    /**
     * courseId:课程id
     */
    private String courseId;
    /**
     * lectureId:讲座ID
     */
    private String lectureId;
    /**
     * lectureName:讲座名字
     */
    private String lectureName;
    /**
     * lectureTime:讲座时间
     */
    private String lectureTime;
    /**
     * 讲座时间间隔
     */
    private String lectureIntervalTime;
    /**
     * 讲座开始时间
     */
    private String lectureStartTime;
    /**
     * 是否报名
     */
    private String isSign;
    /**
     * 老师姓名
     */
    private String teacherName;

    /**
     * 当前页是否是最后一页
     */
    private boolean isLast;
    /**
     * 老师头像
     */
    private String teacherHeadImage;

    /**
     * 老师所属科室
     */
    private String teacherFaculty;
    /**
     * 老师等级，list.grade
     */
    private String teacherGrade;

    /**
     * 老师所属医院
     */
    private String teacherHospital;

    /**
     * 老师简介
     */
    private String teacherIntro;
    /**
     * 讲座简介
     */
    private String lectureIntro;
    /**
     * 视频直播地址
     */
    private String liveUrl;
    /**
     * 已报名人数
     */
    private String signNum;

    /**
     * isLast uses the boolean accessor pattern isLast()/setLast(boolean), while string flags such
     * as isSign use getIsSign/setIsSign.
     */
    public boolean isLast() {
        return isLast;
    }

    /**
     * This is the only setter that takes a primitive; all the others take strings that may be
     * null.
     */
    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * courseId and lectureId are stored separately, so either can be set without the other.
     */
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    /**
     * lectureTime, lectureStartTime and lectureIntervalTime are independent strings; no getter
     * derives one from another.
     */
    public String getLectureTime() {
        return lectureTime;
    }

    public void setLectureTime(String lectureTime) {
        this.lectureTime = lectureTime;
    }

    public String getLectureIntervalTime() {
        return lectureIntervalTime;
    }

    public void setLectureIntervalTime(String lectureIntervalTime) {
        this.lectureIntervalTime = lectureIntervalTime;
    }

    public String getLectureStartTime() {
        return lectureStartTime;
    }

    public void setLectureStartTime(String lectureStartTime) {
        this.lectureStartTime = lectureStartTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherHeadImage() {
        return teacherHeadImage;
    }

    public void setTeacherHeadImage(String teacherHeadImage) {
        this.teacherHeadImage = teacherHeadImage;
    }

    public String getTeacherGrade() {
        return teacherGrade;
    }

    public void setTeacherGrade(String teacherGrade) {
        this.teacherGrade = teacherGrade;
    }

    public String getTeacherFaculty() {
        return teacherFaculty;
    }

    public void setTeacherFaculty(String teacherFaculty) {
        this.teacherFaculty = teacherFaculty;
    }

    public String getTeacherHospital() {
        return teacherHospital;
    }

    public void setTeacherHospital(String teacherHospital) {
        this.teacherHospital = teacherHospital;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntro = teacherIntro;
    }

    public String getLectureIntro() {
        return lectureIntro;
    }

    public void setLectureIntro(String lectureIntro) {
        this.lectureIntro = lectureIntro;
    }

    /**
     * Returned as stored, so it is null if never set.
     */
    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * Returned as text, so sorting or summing needs parsing first; as strings, "12" sorts before
     * "9".
     */
    public String getSignNum() {
        return signNum;
    }

    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }

    /**
     * Returns the raw flag; nothing here compares it to a value.
     */
    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
