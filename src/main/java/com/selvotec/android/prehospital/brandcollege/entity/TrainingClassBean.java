/*
 * A plain data holder for one training school: its id, name and logo, the founder's name, hospital
 * and faculty, an intro, two doctor grades, and course and student counts. Every field is a
 * private string with a matching getter and setter, and no setter checks or converts its value.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

public class TrainingClassBean {
    private String schoolId;
    private String schoolName;
    private String schoolLogo;
    private String founderName;
    private String founderHospital;
    private String founderFaculty;
    private String intro;
    private String doctorGrade;
    private String doctorEducateGrade;
    /**
     * courseNum and studentNum are strings, so callers must parse them before doing arithmetic,
     * and they may be null when never set.
     */
    private String courseNum;
    private String studentNum;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public String getFounderName() {
        return founderName;
    }

    public void setFounderName(String founderName) {
        this.founderName = founderName;
    }

    public String getFounderHospital() {
        return founderHospital;
    }

    public void setFounderHospital(String founderHospital) {
        this.founderHospital = founderHospital;
    }

    public String getFounderFaculty() {
        return founderFaculty;
    }

    public void setFounderFaculty(String founderFaculty) {
        this.founderFaculty = founderFaculty;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDoctorGrade() {
        return doctorGrade;
    }

    public void setDoctorGrade(String doctorGrade) {
        this.doctorGrade = doctorGrade;
    }

    public String getDoctorEducateGrade() {
        return doctorEducateGrade;
    }

    public void setDoctorEducateGrade(String doctorEducateGrade) {
        this.doctorEducateGrade = doctorEducateGrade;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(String courseNum) {
        this.courseNum = courseNum;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }
}
