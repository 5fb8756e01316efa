/*
 * Plain data holder for a doctor's profile. Every field is a String with a matching getter and
 * setter, with no conversion, validation or defaults. Flag-like fields such as isConfirmed,
 * isShowWorkSpace, isLevel3Or4 and isApplying keep whatever string they were given and stay null
 * when never set.
 */
package com.selvotec.android.basic.home.entity;

public class DoctorInfoBean
{

    private String doctorId;
    /**
     * Kept as a string, not a boolean, so callers compare it as text.
     */
    private String isConfirmed;
    private String userName;
    private String specialize;
    private String intro;
    private String doctorName;
    /**
     * A string flag with the same handling as isConfirmed.
     */
    private String isShowWorkSpace;
    private String headImage;
    /**
     * The accessors use this same spelling, getAssisatntNum and setAssisatntNum, so a rename must
     * change all three together.
     */
    private String assisatntNum;
    private String spaceId;
    /**
     * Held as a string, so no numeric check happens on the level.
     */
    private String isLevel3Or4;
    private String doctorLevel;
    /**
     * Stored as given; neither this URL nor scaleUrl is checked for form.
     */
    private String followupUrl;
    private String scaleUrl;
    /**
     * Free text, passed through unchanged.
     */
    private String fdnIntroduceInfo;
    private String hospitalFacultyName;
    private String hospitalName;
    /**
     * A string flag set through setIsApplying, with no default.
     */
    private String isApplying;
    private String mobileNumber;
    /**
     * Plain string with no fixed set of values checked here.
     */
    private String userRole;



    public String getUserRole() {
        return userRole;
    }

    /**
     * Takes any value, null included.
     */
    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * No formatting or check is applied to the number.
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }


    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getIsConfirmed() {
        return isConfirmed;
    }

    /**
     * Stores the flag text as is; a null here makes getIsConfirmed return null.
     */
    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getSpecialize() {
        return specialize;
    }

    public void setSpecialize(String specialize) {
        this.specialize = specialize;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIsShowWorkSpace() {
        return isShowWorkSpace;
    }

    public void setIsShowWorkSpace(String isShowWorkSpace) {
        this.isShowWorkSpace = isShowWorkSpace;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getIsLevel3Or4() {
        return isLevel3Or4;
    }

    /**
     * Takes the level flag as text, null included.
     */
    public void setIsLevel3Or4(String isLevel3Or4) {
        this.isLevel3Or4 = isLevel3Or4;
    }

    public String getDoctorLevel() {
        return doctorLevel;
    }

    public void setDoctorLevel(String doctorLevel) {
        this.doctorLevel = doctorLevel;
    }

    public String getFollowupUrl() {
        return followupUrl;
    }

    public void setFollowupUrl(String followupUrl) {
        this.followupUrl = followupUrl;
    }

    public String getScaleUrl() {
        return scaleUrl;
    }

    public void setScaleUrl(String scaleUrl) {
        this.scaleUrl = scaleUrl;
    }

    public String getFdnIntroduceInfo() {
        return fdnIntroduceInfo;
    }

    public void setFdnIntroduceInfo(String fdnIntroduceInfo) {
        this.fdnIntroduceInfo = fdnIntroduceInfo;
    }

    public String getHospitalFacultyName() {
        return hospitalFacultyName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * The hospital and faculty names have separate setters, so one can be set without the other.
     */
    public void setHospitalFacultyName(String hospitalFacultyName) {
        this.hospitalFacultyName = hospitalFacultyName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setAssisatntNum(String assisatntNum) {
        this.assisatntNum = assisatntNum;
    }

    /**
     * Stores the flag as is; getIsApplying returns null until it is set.
     */
    public void setIsApplying(String isApplying) {
        this.isApplying = isApplying;
    }

    public String getAssisatntNum() {
        return assisatntNum;
    }

    public String getIsApplying() {
        return isApplying;
    }
}
