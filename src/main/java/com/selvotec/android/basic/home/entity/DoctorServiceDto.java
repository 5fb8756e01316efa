/*
 * Holds home-page service state in one process-wide instance. The identity checks delegate to the
 * global helper and the user singleton. The nested service list is kept exactly as callers set it.
 * ServiceDto pairs an entrance key with its reminder count and two icon flags.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;

/**
 * 首页服务模块：医生身份（是否已认证、是否为预备医生）与各服务入口的提醒数
 */
public class DoctorServiceDto {
    /**
     * Created lazily by getInstance and never reset, so its service list lives as long as the
     * process.
     */
    private static DoctorServiceDto sInstance;

    /**
     * Starts empty and is null only if a caller passes null to setServiceList. getServiceList
     * hands out this same object, so an edit by one caller is seen by every other caller.
     */
    private ArrayList<ArrayList<ServiceDto>> serviceList = new ArrayList<>();

    private DoctorServiceDto() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot each create an
     * instance.
     */
    public static synchronized DoctorServiceDto getInstance() {
        if (sInstance == null) {
            sInstance = new DoctorServiceDto();
        }
        return sInstance;
    }

    /**
     * 已认证医生：用户角色为4且认证状态大于0
     */
    public boolean isConfirmedDocrtor() {
        return HelperFactory.getInstance().getGlobalHelper().isConfirmedSpace();
    }

    /**
     * 预备医生：用户角色小于4
     */
    public boolean isPreDoctor() {
        return User.getInstance().isPreDoctor();
    }

    public ArrayList<ArrayList<ServiceDto>> getServiceList() {
        return serviceList;
    }

    public void setServiceList(ArrayList<ArrayList<ServiceDto>> serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * 一个服务入口：key为入口标识（如case、phone、patient、vipconsultation），num为提醒数
     */
    public static class ServiceDto {
        private String key;
        /**
         * Kept as text. A ServiceDto built with the no-argument constructor reports "0" until
         * setNum is called.
         */
        private String num = "0";
        private boolean isShowSmallBell;
        private boolean isShowRewardIcon;

        public ServiceDto() {
        }

        public ServiceDto(String key, String num) {
            this.key = key;
            this.num = num;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public boolean getIsShowSmallBell() {
            return isShowSmallBell;
        }

        public void setIsShowSmallBell(boolean isShowSmallBell) {
            this.isShowSmallBell = isShowSmallBell;
        }

        public boolean getIsShowRewardIcon() {
            return isShowRewardIcon;
        }

        public void setIsShowRewardIcon(boolean isShowRewardIcon) {
            this.isShowRewardIcon = isShowRewardIcon;
        }
    }
}
