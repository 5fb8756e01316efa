/*
 * Models the reply behind the online consultation case list. ContentEntity carries the page data:
 * the case rows, CntOfCaseEntity counts with the reply tips and the order-pool filter info nested
 * inside it, the team reception rows, the stats shown when the doctor has no team, and the service
 * switches. Flags arrive as strings, and every boolean helper treats only the exact string "1" as
 * true, so null or any other value means false. Some fields are private with getters and others
 * are public with none, so read each one the way it is declared.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;
import java.io.Serializable;
import java.util.List;

/**
 * 网络咨询病例列表
 */
public class NetConsultEntity extends ResponseData {

    /**
     * The main payload. Any nested object or list in it stays null when the reply leaves it out.
     */
    public static class ContentEntity implements Serializable {

        /**
         * 一个病例(网络咨询列表的一行)
         */
        public static class CaseListEntity implements Serializable {

            /**
             * The fields from here through subtitle are private and are read only through the
             * getters below.
             */
            private String id;
            private String type;
            private String name;
            private String patientId;
            private String patientName;
            private String patientAge;
            private String patientSex;
            private String patientProvince;
            private String patientCity;
            private String caselevel;
            private String diseaseTag;
            private String hasPresent;
            private String isCharge;
            private String isPrivated;
            private String isRead;
            private String isRecipe;
            private String isTel;
            private String isWarmHeart;
            private String showtime;
            private String subtitle;
            /**
             * The fields from here on are public and have no getters; read them directly. Only the
             * ones with a helper below get a boolean form.
             */
            public String acceptDay;
            public String isBelongZX;
            public String isOneCase;
            public String isPeerRank;
            public String isSpeedNetCase;
            public String isYiZhen;
            public String peerRankId;
            public String serviceType;
            public String speedNetCasePrice;
            public String isFamilyDoctor;
            public String isVipCase;
            public String isVipMemberSpace;
            public String isAnybodyAtMeRedPoint;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getPatientId() {
                return patientId;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getPatientAge() {
                return patientAge;
            }

            public String getPatientSex() {
                return patientSex;
            }

            public String getPatientProvince() {
                return patientProvince;
            }

            public String getPatientCity() {
                return patientCity;
            }

            public String getCaselevel() {
                return caselevel;
            }

            public String getDiseaseTag() {
                return diseaseTag;
            }

            public String getHasPresent() {
                return hasPresent;
            }

            public String getIsCharge() {
                return isCharge;
            }

            public String getIsPrivated() {
                return isPrivated;
            }

            public String getIsRead() {
                return isRead;
            }

            public String getIsRecipe() {
                return isRecipe;
            }

            public String getIsTel() {
                return isTel;
            }

            public String getIsWarmHeart() {
                return isWarmHeart;
            }

            public String getShowtime() {
                return showtime;
            }

            public String getSubtitle() {
                return subtitle;
            }

            /** 本地状态: 是否为推荐的病例 */
            private transient boolean isRecommend;

            /**
             * Returns the flag set through setIsRecommend, not a value from the reply. Because the
             * field is transient, Java serialization drops it, so a copy read back from a stream
             * has false.
             */
            public boolean isRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(boolean isRecommend) {
                this.isRecommend = isRecommend;
            }

            /**
             * True only when the string is exactly "1"; null, "0" or any other value gives false.
             * Calling equals on the literal means a null field returns false instead of throwing a
             * NullPointerException.
             */
            public boolean isRead() {
                return "1".equals(isRead);
            }

            /**
             * Uses the same rule as isRead: a missing isFamilyDoctor reads as false.
             */
            public boolean isFamilyDoctor() {
                return "1".equals(isFamilyDoctor);
            }

            public boolean isVipCase() {
                return "1".equals(isVipCase);
            }

            public boolean isVipMemberSpace() {
                return "1".equals(isVipMemberSpace);
            }

            /**
             * Reads the public string of the same name, so changing that field directly also
             * changes what this returns.
             */
            public boolean isAnybodyAtMeRedPoint() {
                return "1".equals(isAnybodyAtMeRedPoint);
            }
        }

        /**
         * 网络咨询的接诊数据提示
         */
        public static class NetCaseTips implements Serializable {

            /**
             * A string flag with no helper; callers must compare it with "1" themselves to match
             * the rule the helpers use.
             */
            public String isShow;
            public String acceptCount;
            public String onlineServiceRate;
            public String onlineServiceRateTips;
            public String replyInOneDayRate;
            public String replyInOneDayRateTips;
            public String patientFeedbackRuleUrl;

        }

        /**
         * 抢单的筛选条件: 病种数、地区、省份
         */
        public static class QuestionPollInfo implements Serializable {

            /**
             * Public fields that also have getters and setters; both ways reach the same value.
             */
            public String proposalCount;
            public String toArea;
            public String toProvince;

            /**
             * The count as sent, a string; parse it before treating it as a number.
             */
            public String getProposalCount() {
                return proposalCount;
            }

            public void setProposalCount(String proposalCount) {
                this.proposalCount = proposalCount;
            }

            public String getToArea() {
                return toArea;
            }

            public void setToArea(String toArea) {
                this.toArea = toArea;
            }

            public String getToProvince() {
                return toProvince;
            }

            public void setToProvince(String toProvince) {
                this.toProvince = toProvince;
            }
        }

        /**
         * 各类病例的数量
         */
        public static class CntOfCaseEntity implements Serializable {

            /**
             * Public with no getter, while teamReceptionCnt below is private with one.
             */
            public String unReplyCnt;
            private String teamReceptionCnt;
            /**
             * Public and null when the reply has no tips, so check it before reading isShow.
             */
            public NetCaseTips netCaseTips;
            private QuestionPollInfo questionPollInfo;

            public String getTeamReceptionCnt() {
                return teamReceptionCnt;
            }

            public QuestionPollInfo getQuestionPollInfo() {
                return questionPollInfo;
            }
        }

        /**
         * 团队接诊的一个病例
         */
        public static class DoctorTeamListEntity implements Serializable {

            private String teamName;
            private String patientName;
            private String sex;
            private String age;
            private String diseaseName;
            private String replyContent;
            private String replyTime;
            /**
             * Returned as a raw string, with no "1" check here, unlike the flags in
             * CaseListEntity.
             */
            private String showRedPoint;
            public String hasTips;
            public String isAnybodyAtMeRedPoint;
            public String isClosed;
            public String patientArea;
            public String tipContent;
            /**
             * The public fields from here on have no getters.
             */
            public String proposalId;
            public String replyStatus;
            public String sourceId;
            public String sourceType;

            public String getTeamName() {
                return teamName;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getDiseaseName() {
                return diseaseName;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public String getShowRedPoint() {
                return showRedPoint;
            }
        }

        /**
         * 没有团队时的统计; createButton 为 "1" 时可创建团队
         */
        public static class TeamDataEnity implements Serializable {

            public String createButton;
            public String teamCount;
            public String doctorCount;
            public String patientCount;

        }

        /**
         * 网络咨询服务的开关, 值为 "1" 表示是
         */
        public static class ServiceInfoEntity implements Serializable {

            /**
             * A switch is on only when its value is exactly "1", so a reply that omits a switch
             * leaves it off.
             */
            public String caseOpened;
            public String caseApplyOpened;
            public String adminCloseCase;
            /**
             * Kept as a string; its helper only checks whether it is exactly "1".
             */
            public String allowNewMaxNumber;
            public String openRecommend;


                /** caseOpened */
                public boolean isCaseOpened() {
                    // Null or any value other than "1" reads as closed.
                    return "1".equals(caseOpened);
                }

                /** caseApplyOpened */
                public boolean isCaseApplyOpened() {
                    return "1".equals(caseApplyOpened);
                }

                /** adminCloseCase */
                public boolean isAdminCloseCase() {
                    return "1".equals(adminCloseCase);
                }

                /** allowNewMaxNumber */
                public boolean isAllowNewMaxNumber() {
                    return "1".equals(allowNewMaxNumber);
                }

                /** openRecommend */
                public boolean isOpenRecommend() {
                    return "1".equals(openRecommend);
                }
        }

        /**
         * Private with a getter, and null when the reply has no case rows.
         */
        private List<CaseListEntity> caseList;
        private CntOfCaseEntity cntOfCase;
        private List<DoctorTeamListEntity> doctorTeamList;
        private TeamDataEnity noTeamInfo;
        private ServiceInfoEntity serviceInfo;
        /**
         * The field and the isTeam() method share a name; Java keeps them apart, so isTeam holds
         * the raw string and isTeam() gives the boolean.
         */
        public String isTeam;
        /** 1 已开通网络咨询服务 */
        public String isOpenNetCaseService;
        /** 下一页的游标, 与最后一行的 replyStatus 一起传回服务器 */
        public String dataType;
        /** 搜索结果的分页 */
        public PageInfoEntity pageInfo;
        /**
         * Has a getter only; it stays null when the reply has no empty-state text.
         */
        private String emptyText;
        private String webUrl;

        public String getEmptyText() {
            return emptyText;
        }

        public String getWebUrl() {
            return webUrl;
        }


        public List<CaseListEntity> getCaseList() {
            return caseList;
        }

        public CntOfCaseEntity getCntOfCase() {
            return cntOfCase;
        }

        public List<DoctorTeamListEntity> getDoctorTeamList() {
            return doctorTeamList;
        }

        public TeamDataEnity getNoTeamInfo() {
            return noTeamInfo;
        }

        public ServiceInfoEntity getServiceInfo() {
            return serviceInfo;
        }

        /** 1 为团队接诊 */
        public boolean isTeam() {
            // Exactly "1" gives true; null or any other value gives false.
            return "1".equals(isTeam);
        }
    }

    /**
     * 分页
     */
    public static class PageInfoEntity implements Serializable {

        /**
         * Public fields; only pageId and pageCount have getters, so pages and total must be read
         * directly.
         */
        public String pageId;
        public String pageCount;
        public String pages;
        public String total;

        public String getPageId() {
            return pageId;
        }

        public String getPageCount() {
            return pageCount;
        }
    }

    private ContentEntity content;
    /**
     * A second PageInfoEntity that sits on the outer object, apart from content.pageInfo; each is
     * filled only from its own place in the reply, so read the one the reply actually fills.
     */
    private PageInfoEntity pageInfo;

    public ContentEntity getContent() {
        return content;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }
}
