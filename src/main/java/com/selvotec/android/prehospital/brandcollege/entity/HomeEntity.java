/*
 * Models the home screen response, where Content gathers flags, counters, banners, advertisement
 * data, dynamic items and two school lists. Flags are strings, and the boolean helpers treat only
 * exactly "1" as true. The advertisement getters walk nested objects and return null at the first
 * missing link, so callers must handle null. Dynamic is also reused by DybnamicListEntity.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;

import java.util.List;

/**
 * 首页数据
 */
public class HomeEntity extends ResponseData {

    public Content content;//列表数据

    /**
     * 首页数据
     */
    public static class Content {
        public String isShowAllRed;
        public String isShowAllDynamicBtn;
        public String isShowAllSchoolBtn;
        public String isShowCreateBtn;
        public String isConfirmed;
        public String collegeUserType;
        public String hdfCollegeRed;
        public String studyGardenRed;
        public String baseDoctorDesc;
        public String professorDesc;
        public String allSchoolsCnt;
        public String allCollegeUsersCnt;
        public String isNewMessage;
        /**
         * Taken directly from content; this is separate from the banner list reached through
         * advertisement.
         */
        public List<AdAboutInfoEntity.BannerListsBean> bannerInfos;
        public List<Dynamic> dynamics;
        public List<MyShoolEntity> recommendSchools; //推荐数据

        public List<MyShoolEntity> schools;//我的班级数据
        public AdAboutInfoEntity.AdvertisementBean advertisement;

        //获取广告弹窗
        public AdAboutInfoEntity.PopupBean getAdvertisementPopInfo() {
            // The result stays null if advertisement or its popup is null; getPopup is called
            // twice, once to test and once to return.
            AdAboutInfoEntity.PopupBean popupBean = null;
            if (advertisement != null && advertisement.getPopup() != null) {
                popupBean = advertisement.getPopup();
            }
            return popupBean;
        }

        //获取广告ListBanner
        public List<AdAboutInfoEntity.BannerListsBean> getAdvertisementBannerList() {
            // Each link is checked before the next call (advertisement, then its banner, then the
            // banner's list), so a missing level gives null instead of an exception.
            List<AdAboutInfoEntity.BannerListsBean> listsBeanList = null;
            if (advertisement != null
                    && advertisement.getBanner() != null
                    && advertisement.getBanner().getLists() != null) {
                listsBeanList = advertisement.getBanner().getLists();
            }
            return listsBeanList;
        }

        //是否设置了我的关注全部为红点
        public boolean isShowAllRed() {
            // Null, "0" or "true" all give false.
            return TextUtils.equals("1", isShowAllRed);
        }

        public boolean isConfirmed() {
            return TextUtils.equals("1", isConfirmed);
        }

        /**
         * Reads isShowCreateBtn; isShowAllDynamicBtn and isShowAllSchoolBtn have no helper and
         * stay raw strings.
         */
        public boolean isCouldCreate() {
            return TextUtils.equals("1", isShowCreateBtn);
        }
    }

    /**
     * 推荐数据、我的班级数
     */
    public static class MyShoolEntity {
        public String schoolLogo;
        public String schoolName;
        public String founderHospital;
        public String founderName;
        public String founderFaculty;
        public String courseNum;
        public String studentNum;
        public String doctorArea;
        public String doctorGrade;
        public String doctorEducateGrade;
        public String schoolId;
        public String isToStudy = "0";
        public String isToAudit = "0";
        public String collegeUserId;
        public String userId;
        public String intro;
        public String messageDesc;

        /**
         * True for any non-empty messageDesc; null or "" gives false.
         */
        public boolean isHaveReply() {
            return !TextUtils.isEmpty(messageDesc);
        }

        public boolean isToStudy() {
            return TextUtils.equals("1", isToStudy);
        }

        public boolean isToAudit() {
            return TextUtils.equals("1", isToAudit);
        }

    }

    /**
     * 动态列表
     */
    public static class Dynamic {
        public String dynamicId;
        public String schoolId;
        public String type;
        public String sourceId;
        public String content;
        public String updateTime;
        public String isAudit;
        public String isPay;
        public String courseType;
        public String body;
    }
}
