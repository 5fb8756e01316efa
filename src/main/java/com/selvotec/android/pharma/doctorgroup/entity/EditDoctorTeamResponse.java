/*
 * Holds the parsed team-edit details: name, specialty, price, leader, member count and list, page
 * addresses and intro sections. Every value stays a string as sent. MemberBean is Parcelable and
 * TeamIntro Serializable, so both can be put into an Intent or Bundle, while ContentBean itself is
 * neither.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.http.ResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑医生团队详情(doctorteam_getEditdTeamDetail)
 */
public class EditDoctorTeamResponse extends ResponseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Fields are set only from outside. The getters return them as stored, with no defaults, so
     * any of them may be null.
     */
    public static class ContentBean {
        private String teamName;
        private String specialty;
        private String price;
        private String leaderMemberId;
        /**
         * Price and member count are strings that callers must parse. Nothing here ties memberCnt
         * to the size of memberList.
         */
        private String memberCnt;
        private List<MemberBean> memberList;
        /** 添加成员页面地址 */
        public String addMemUrl;
        /** 修改团队介绍页面地址 */
        public String modifyIntroUrl;
        /** "1" 为可自行调整价格 */
        public String isAsk;
        public List<TeamIntro> teamIntro;

        public String getTeamName() {
            return teamName;
        }

        public String getSpecialty() {
            return specialty;
        }

        public String getPrice() {
            return price;
        }

        public String getLeaderMemberId() {
            return leaderMemberId;
        }

        public String getMemberCnt() {
            return memberCnt;
        }

        public List<MemberBean> getMemberList() {
            return memberList;
        }
    }

    /**
     * 团队介绍: 标题和内容
     */
    public static class TeamIntro implements Serializable {
        /**
         * Plain public pair with no getters. Being Serializable lets a list of intros be passed as
         * one extra.
         */
        public String title;
        public String content;
    }

    /**
     * 团队成员. 没有 memberId 的是新添加、尚未提交的成员
     */
    public static class MemberBean implements Parcelable {
        private String memberId;
        private String spaceId;
        private String doctorName;
        private String phoneNumber;
        private String headImgUrl;
        private String hospitalName;
        private String hospitalFacultyName;
        /** VALID 为有效成员 */
        private String status;
        /** "1" 为领衔专家 */
        private String isLeader;

        /**
         * Leaves every field null.
         */
        public MemberBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
         * field means changing both places together.
         */
        protected MemberBean(Parcel in) {
            memberId = in.readString();
            spaceId = in.readString();
            doctorName = in.readString();
            phoneNumber = in.readString();
            headImgUrl = in.readString();
            hospitalName = in.readString();
            hospitalFacultyName = in.readString();
            status = in.readString();
            isLeader = in.readString();
        }

        public String getMemberId() {
            return memberId;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getHospitalFacultyName() {
            return hospitalFacultyName;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Only the exact string "1" means leader; null or any other value gives false.
         */
        public boolean isLeader() {
            return "1".equals(isLeader);
        }

        @Override
        public int describeContents() {
            // Nothing inside is a file descriptor, hence 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(memberId);
            dest.writeString(spaceId);
            dest.writeString(doctorName);
            dest.writeString(phoneNumber);
            dest.writeString(headImgUrl);
            dest.writeString(hospitalName);
            dest.writeString(hospitalFacultyName);
            dest.writeString(status);
            dest.writeString(isLeader);
        }

        /**
         * Parcelable requires this public static CREATOR to rebuild members, either singly or as
         * arrays.
         */
        public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
            @Override
            public MemberBean createFromParcel(Parcel source) {
                return new MemberBean(source);
            }

            @Override
            public MemberBean[] newArray(int size) {
                return new MemberBean[size];
            }
        };
    }
}
