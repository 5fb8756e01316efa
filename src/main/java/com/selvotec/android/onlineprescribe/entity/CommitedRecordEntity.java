/*
 * Holds a doctor's submitted documents (licence, certification, proCer, ID card, check record and
 * avatar), each with a status code, status text and image URLs. Accessors come in three tiers:
 * NoEmpty checks test that a section is present, ImageListNoEmpty checks also need a non-empty
 * list, and the PicUrl getters read the first image with no check. Callers must run the matching
 * check before a PicUrl or status getter, since those dereference content and the section
 * directly. The ID card has a presence check but no image-list check or first-picture getter.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class CommitedRecordEntity extends ResponseData {
    public Content content;

    /**
     * Reads statusCode through the section getter; throws if content or the licence section is
     * null, so check isLicenceNoEmpty first. The other five status getters follow the same
     * pattern.
     */
    public String getLicenceStatus() {
        return getLicence().statusCode;
    }

    public String getCertificationStatus() {
        return getCertification().statusCode;
    }

    public String getProCerStatus() {
        return getProCer().statusCode;
    }

    public String getIdCardStatus() {
        return getIdCardInfo().statusCode;
    }

    public String getCheckRecordStatus() {
        return getCheckRecord().statusCode;
    }

    public String getAvatarStatus() {
        return getAvatar().statusCode;
    }

    /**
     * Throws if content itself is null; each presence check tests only its section, not content.
     */
    public boolean isLicenceNoEmpty() {
        return content.licence != null;
    }

    public boolean isCertificationNoEmpty() {
        return content.certification != null;
    }

    public boolean isProCerNoEmpty() {
        return content.proCer != null;
    }

    public boolean isCheckRecordNoEmpty() {
        return content.checkRecord != null;
    }

    public boolean isAvatarNoEmpty() {
        return content.avatar != null;
    }

    /**
     * Tests the IDcard field; unlike the other presence checks its name has no NoEmpty suffix.
     */
    public boolean isIdCardInfo() {
        return content.IDcard != null;
    }

    /**
     * Returns the raw list, which may be null or empty; throws if the section is missing.
     */
    public List<String> getLicenceImageList() {
        return getLicence().imgUrlList;
    }

    public List<String> getCertificationImageList() {
        return getCertification().imgUrlList;
    }

    public List<String> getProCerImageList() {
        return getProCer().imgUrlList;
    }

    public List<String> getIdCardImageList() {
        return getIdCardInfo().imgUrlList;
    }

    public List<String> getCheckRecordImageList() {
        return getCheckRecord().imgUrlList;
    }

    public List<String> getAvatarImageList() {
        return getAvatar().imgUrlList;
    }

    /**
     * The presence check runs first, so a missing section gives false instead of throwing.
     * Example: a licence with an empty list gives false, one with a single URL gives true.
     */
    public boolean isLicenceImageListNoEmpty() {
        return isLicenceNoEmpty() && content.licence.imgUrlList != null && content.licence.imgUrlList.size() > 0;
    }

    public boolean isCertificationImageListNoEmpty() {
        return isCertificationNoEmpty() && content.certification.imgUrlList != null
                && content.certification.imgUrlList.size() > 0;
    }

    public boolean isProCerImageListNoEmpty() {
        return isProCerNoEmpty() && content.proCer.imgUrlList != null && content.proCer.imgUrlList.size() > 0;
    }

    public boolean isCheckRecordImageListNoEmpty() {
        return isCheckRecordNoEmpty() && content.checkRecord.imgUrlList != null
                && content.checkRecord.imgUrlList.size() > 0;
    }

    public boolean isAvatarImageListNoEmpty() {
        return isAvatarNoEmpty() && content.avatar.imgUrlList != null && content.avatar.imgUrlList.size() > 0;
    }

    /**
     * Returns the first URL unchecked: an empty list throws IndexOutOfBoundsException, and a null
     * list or section throws NullPointerException, so guard with isLicenceImageListNoEmpty.
     */
    public String getLicencePicUrl() {
        return content.licence.imgUrlList.get(0);
    }

    public String getCertificationPicUrl() {
        return content.certification.imgUrlList.get(0);
    }

    public String getProCerPicUrl() {
        return content.proCer.imgUrlList.get(0);
    }

    public String getCheckRecordPicUrl() {
        return content.checkRecord.imgUrlList.get(0);
    }

    public String getAvatarPicUrl() {
        return content.avatar.imgUrlList.get(0);
    }

    /**
     * The status and image-list getters above go through these section getters, which throw only
     * when content is null.
     */
    public Licence getLicence() {
        return content.licence;
    }

    public Certification getCertification() {
        return content.certification;
    }

    public ProCer getProCer() {
        return content.proCer;
    }

    public CheckRecord getCheckRecord() {
        return content.checkRecord;
    }

    public Avatar getAvatar() {
        return content.avatar;
    }

    public IdCardInfo getIdCardInfo() {
        return content.IDcard;
    }


    /**
     * Each of the six section fields may be null on its own; the presence checks above test them
     * one by one.
     */
    public static class Content {
        public Licence licence;
        public Certification certification;//执业资格
        public ProCer proCer;
        public IdCardInfo IDcard;
        public CheckRecord checkRecord;
        public Avatar avatar;

    }



    /**
     * The six section classes share the same three fields but no common supertype, so each
     * accessor above is written out per section.
     */
    public static class Licence  {
        /**
         * 审核状态图片（推荐）
         */
        public String statusCode;
        /**
         * 审核状态描述
         */
        public String status;


        public List<String> imgUrlList;

    }

    public static class Certification  {
        /**
         * 审核状态图片（推荐）
         */
        public String statusCode;
        /**
         * 审核状态描述
         */
        public String status;


        public List<String> imgUrlList;

    }

    public static class ProCer {
        /**
         * 审核状态图片（推荐）
         */
        public String statusCode;
        /**
         * 审核状态描述
         */
        public String status;


        public List<String> imgUrlList;

    }

    public static class IdCardInfo {
        /**
         * 审核状态图片（推荐）
         */
        public String statusCode;
        /**
         * 审核状态描述
         */
        public String status;


        public List<String> imgUrlList;


    }

    public static class CheckRecord  {
        /**
         * 审核状态图片（推荐）
         */
        public String statusCode;
        /**
         * 审核状态描述
         */
        public String status;


        public List<String> imgUrlList;

    }

    public static class Avatar  {
        /**
         * 审核状态图片（推荐）
         */
        public String statusCode;
        /**
         * 审核状态描述
         */
        public String status;


        public List<String> imgUrlList;

    }
}
