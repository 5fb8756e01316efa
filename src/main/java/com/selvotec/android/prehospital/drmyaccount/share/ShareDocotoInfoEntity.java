/*
 * Holds a doctor's profile from a ResponseData reply: one ContentEntity under content with name,
 * hospital, grade, education, specialties, avatar URL, counts and vote data. It has no logic.
 * Every value is a public field, and most fields also have a getter and setter.
 */
package com.selvotec.android.prehospital.drmyaccount.share;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * Description: 医生信息
 *
 */
public class ShareDocotoInfoEntity extends ResponseData{


    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * Public, and also reached through getContent and setContent; null until set.
     */
    public ContentEntity content;

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * ShareDocotoInfoEntity and can't be created without one.
     */
    public class ContentEntity {

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getSpecialize() {
            return specialize;
        }

        public void setSpecialize(String specialize) {
            this.specialize = specialize;
        }

        public String getDoctorEducate() {
            return doctorEducate;
        }

        public void setDoctorEducate(String doctorEducate) {
            this.doctorEducate = doctorEducate;
        }

        /**
         * The list is returned as stored, so a caller that changes it changes this entity.
         */
        public List<String> getDiseaseVoteList() {
            return diseaseVoteList;
        }

        public void setDiseaseVoteList(List<String> diseaseVoteList) {
            this.diseaseVoteList = diseaseVoteList;
        }

        /**
         * Counts such as bookingCnt, articleCnt, voteCount and patientCnt are kept as Strings, so
         * callers must parse them before doing arithmetic.
         */
        public String getBookingCnt() {
            return bookingCnt;
        }

        public void setBookingCnt(String bookingCnt) {
            this.bookingCnt = bookingCnt;
        }

        public String getArticleCnt() {
            return articleCnt;
        }

        public void setArticleCnt(String articleCnt) {
            this.articleCnt = articleCnt;
        }

        /**
         * This flag is a String too, and no value is checked here.
         */
        public String getSpaceIsOpened() {
            return spaceIsOpened;
        }

        public void setSpaceIsOpened(String spaceIsOpened) {
            this.spaceIsOpened = spaceIsOpened;
        }

        public String getVoteCount() {
            return voteCount;
        }

        public void setVoteCount(String voteCount) {
            this.voteCount = voteCount;
        }

        public String getAttitude() {
            return attitude;
        }

        public void setAttitude(String attitude) {
            this.attitude = attitude;
        }

        public List<String> getHospitalFacultyList() {
            return hospitalFacultyList;
        }

        public void setHospitalFacultyList(List<String> hospitalFacultyList) {
            this.hospitalFacultyList = hospitalFacultyList;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorGrade() {
            return doctorGrade;
        }

        public void setDoctorGrade(String doctorGrade) {
            this.doctorGrade = doctorGrade;
        }

        public String getPatientCnt() {
            return patientCnt;
        }

        public void setPatientCnt(String patientCnt) {
            this.patientCnt = patientCnt;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        /**
         * These fields are public, so the setters are not the only way their values change.
         */
        public String headImgUrl;
        public String specialize;
        public String doctorEducate;
        public List<String> diseaseVoteList;
        public String bookingCnt;
        public String articleCnt;
        public String spaceIsOpened;
        public String voteCount;
        public String attitude;
        public List<String> hospitalFacultyList;
        public String effect;
        public String doctorId;
        public String doctorGrade;
        public String patientCnt;
        public String doctorName;
        /**
         * isBookingOpened and personalWebsite have no getter or setter and are used only as
         * fields.
         */
        public String isBookingOpened;
        public String hospitalName;
        public String personalWebsite;

        /**
         * hospitalName's accessors sit after the field block, unlike the others.
         */
        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }
}
