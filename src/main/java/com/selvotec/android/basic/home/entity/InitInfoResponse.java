/*
 * Models the doctor home screen's init reply. The response wrapper holds one Content, which groups
 * doctor switches, a block of display figures, red-point tags, entry links, a service list and
 * member club data. Nearly every value, counts and rates included, arrives as a string, so callers
 * parse it where they need a number. Most access goes through getters and setters, with a few
 * public fields. Only the member club object adds logic: it turns its pending-invitation count
 * into badge text.
 */
package com.selvotec.android.basic.home.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public class InitInfoResponse extends ResponseEntity {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Payload of the reply; each part stays null until set, so read each one with a null check.
     */
    public static class Content {
        /**
         * {
         * errorCode: 0,
         * msg: "操作成功",
         * content: {
         * isUpdate: "0", // 是否有更新; 0:否，1:是
         * showInfo: {
         * doctorVoteCnt: "0",
         * replyRate24H: "46%",
         * patientCnt: "6",
         * lastDayHitCnt: "0",
         * telVisitDesc: "恢复海医分电话服务，让健康更有保障",
         * telVisitTip: "您的主页已开启电话服务",
         * rewardUrl: "",
         * telVisitTimeList: [ ]
         * },
         * doctorInfo: {
         * receivePatientStatus: 0,
         * isHaveVisitPlan: 0,
         * isDoctorQuestionProblemWork: 0,
         * isLightningInvite: 1, //1:开启  0:关闭
         * isRoundInvite: 1, //1:开启  0:关闭
         * isDoctorRewardProblemWork: 0,
         * isPatientNeedVisitSendWork: 0,
         * isBusy: false,
         * isVoteAuth: 0
         * }
         * }
         * }
         */
        private DoctorInfoBean doctorInfo;
        /**
         * Display figures; null when unset, like doctorInfo above.
         */
        private ShowInfoBean showInfo;
        /**
         * Kept as the text "0" or "1" rather than a boolean, so compare it with equals, never with
         * ==.
         */
        private String isUpdate;
        /**
         * Each entry pairs a red-point tag with its show flag; a null list means none was set,
         * which is distinct from an empty one.
         */
        private List<DataListBean> dataList;
        private String isHaveFreeFlow;

        private String materialApplyUrl;//我的资料申请入口
        private String chuTingInfo;//发私信+出诊入口
        private String telBtnType;//电话按钮类型
        private List<EntranceDto> serviceList;//服务列表入口
        /**
         * Public field with no accessor, read and written directly, unlike the private fields
         * around it.
         */
        public String isDisplay;
        /**
         * Read directly; null when unset, so check it before calling getAllMemberRedStr.
         */
        public MemberClubInfo memberClubInfo;//会员俱乐部信息

        public String getMaterialApplyUrl() {
            return materialApplyUrl;
        }

        public void setMaterialApplyUrl(String materialApplyUrl) {
            this.materialApplyUrl = materialApplyUrl;
        }

        public DoctorInfoBean getDoctorInfo() {
            return doctorInfo;
        }

        public void setDoctorInfo(DoctorInfoBean doctorInfo) {
            this.doctorInfo = doctorInfo;
        }

        public ShowInfoBean getShowInfo() {
            return showInfo;
        }

        public void setShowInfo(ShowInfoBean showInfo) {
            this.showInfo = showInfo;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }

        public String getIsHaveFreeFlow() {
            return isHaveFreeFlow;
        }

        public void setIsHaveFreeFlow(String isHaveFreeFlow) {
            this.isHaveFreeFlow = isHaveFreeFlow;
        }

        public String getTelBtnType() {
            return telBtnType;
        }

        public void setTelBtnType(String telBtnType) {
            this.telBtnType = telBtnType;
        }

        public List<EntranceDto> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<EntranceDto> serviceList) {
            this.serviceList = serviceList;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public String getChuTingInfo() {
            return chuTingInfo;
        }

        public void setChuTingInfo(String chuTingInfo) {
            this.chuTingInfo = chuTingInfo;
        }

        /**
         * Maps one red-point tag to whether its dot shows.
         */
        public static class DataListBean {
            /**
             * tag : mine_member_auth  认证红点tag
             * redPoint : true  是否显示
             */

            private String tag;
            /**
             * The show flag is text, not a boolean, so a check must compare strings such as
             * "true".
             */
            private String redPoint;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getRedPoint() {
                return redPoint;
            }

            public void setRedPoint(String redPoint) {
                this.redPoint = redPoint;
            }
        }

        /**
         * Figures shown on the home page; every number is held as text, even the reply rate with
         * its percent sign as in 58.33%, so parsing is left to the reader.
         */
        public static class ShowInfoBean {

            /**
             * doctorVoteCnt : 8  //患者投票总次数（原投票数、我的粉丝总数）
             * doctorVoteCntIn2Years : 8  //2年内患者投票总次数（原投票数、我的粉丝总数）
             * patientCnt : 22 //新老患者数（2年内数据）
             * replyRate24H : 58.33%  //24h回复率（近24小时收到患者提问数 & 回答数）
             * lastDayHitCnt : 0  //推荐命中量
             * telVisitTip： 您的主页已开启电话预约服务
             * telVisitDesc： 患者可以预约您来进行电话诊
             * telVisitTerminalTime： 电话服务固定结束时间
             * rewardUrl ： 电话服务激励入口跳转地址
             *
             */
            public String isShowAlert;//0无公告通知  1 有公告通知
            private String cheatTimes;//作弊次数
            private String doctorVoteCnt;//投票总数
            private String doctorVoteCntIn2Years;//2年内患者投票总次数（原投票数、我的粉丝总数）
            private String patientCnt;//新老患者数
            private String replyRate24H;//24h回复率
            private String lastDayHitCnt;//推荐命中量
            private String telVisitTerminalTime;//电话服务有效期
            private String telVisitTip;//电话服务时间提示
            private String recommendedHit;//推荐命中量数值 (在逛哪儿、急速问单的推荐点击量)
            private String telVisitDesc;// "恢复海医分电话服务，让健康更有保障",
            private String rewardUrl;
            /**
             * Each entry is one time text; the list may be empty, as in the sample reply, or null
             * when unset.
             */
            private List<String> telVisitTimeList;
            private String allTeamCnt;//我的团队入组医生总数，当团队总数大于3时展示
            /**
             * replyTips and replyValue are public fields read directly, with no getters.
             */
            public String replyTips;
            public String replyValue;
            private String workSiteNum;//工作地点数量

            public String getDoctorVoteCntIn2Years() {
                return doctorVoteCntIn2Years;
            }

            public void setDoctorVoteCntIn2Years(String doctorVoteCntIn2Years) {
                this.doctorVoteCntIn2Years = doctorVoteCntIn2Years;
            }

            public String getCheatTimes() {
                return cheatTimes;
            }

            public void setCheatTimes(String cheatTimes) {
                this.cheatTimes = cheatTimes;
            }

            public String getWorkSiteNum() {
                return workSiteNum;
            }

            public void setWorkSiteNum(String workSiteNum) {
                this.workSiteNum = workSiteNum;
            }

            public String getRecommendedHit() {
                return recommendedHit;
            }

            public void setRecommendedHit(String recommendedHit) {
                this.recommendedHit = recommendedHit;
            }

            public String getDoctorVoteCnt() {
                return doctorVoteCnt;
            }

            public void setDoctorVoteCnt(String doctorVoteCnt) {
                this.doctorVoteCnt = doctorVoteCnt;
            }

            public String getReplyRate24H() {
                return replyRate24H;
            }

            public void setReplyRate24H(String replyRate24H) {
                this.replyRate24H = replyRate24H;
            }

            public String getPatientCnt() {
                return patientCnt;
            }

            public void setPatientCnt(String patientCnt) {
                this.patientCnt = patientCnt;
            }

            public String getLastDayHitCnt() {
                return lastDayHitCnt;
            }

            public void setLastDayHitCnt(String lastDayHitCnt) {
                this.lastDayHitCnt = lastDayHitCnt;
            }

            public String getTelVisitTerminalTime() {
                return telVisitTerminalTime;
            }

            public void setTelVisitTerminalTime(String telVisitTerminalTime) {
                this.telVisitTerminalTime = telVisitTerminalTime;
            }

            public String getTelVisitTip() {
                return telVisitTip;
            }

            public void setTelVisitTip(String telVisitTip) {
                this.telVisitTip = telVisitTip;
            }

            public String getTelVisitDesc() {
                return telVisitDesc;
            }

            public void setTelVisitDesc(String telVisitDesc) {
                this.telVisitDesc = telVisitDesc;
            }

            public String getRewardUrl() {
                return rewardUrl;
            }

            public void setRewardUrl(String rewardUrl) {
                this.rewardUrl = rewardUrl;
            }

            public List<String> getTelVisitTimeList() {
                return telVisitTimeList;
            }

            public void setTelVisitTimeList(List<String> telVisitTimeList) {
                this.telVisitTimeList = telVisitTimeList;
            }

            public String getAllTeamCnt() {
                return allTeamCnt;
            }

            public void setAllTeamCnt(String allTeamCnt) {
                this.allTeamCnt = allTeamCnt;
            }
        }

        /**
         * 会员俱乐部信息
         */
        public static final class MemberClubInfo {
            public String text; // 文本
            public String show;//= 1 显示；= 0 不显示
            public String allMember;//全部会员
            public String processMember;//进行中会员
            public String allToAcceptImplementCnt;//全部会员未应邀数值
            public String lastMonthIncome;//上个月会员收入
            public String memberClubId;

            /**
             * Turns allToAcceptImplementCnt into badge text. Null or empty gives "", a number
             * above 99 gives "99+", any other parsed number returns the original text unchanged,
             * and text that fails to parse gives "". So "5" gives "5", "120" gives "99+", "007"
             * gives "007" and "12a" gives "".
             */
            public String getAllMemberRedStr() {
                // Starts empty so a parse failure falls through to return "".
                String redNum = "";
                // TextUtils.isEmpty treats null and a zero-length string alike, so both return at
                // once; whitespace-only text goes on to the parse and fails there.
                if (TextUtils.isEmpty(allToAcceptImplementCnt)) {
                    return "";
                } else {
                    try {
                        // Integer.valueOf throws NumberFormatException on non-numeric text and on
                        // values beyond int range, such as "3000000000"; both are caught below.
                        int i = Integer.valueOf(allToAcceptImplementCnt);
                        // Only the cap case rewrites the text; zero and negative values such as
                        // "-3" pass through as they are.
                        if (i > 99) {
                            redNum = "99+";
                        } else {
                            redNum = allToAcceptImplementCnt;
                        }
                    } catch (Exception e) {
                        // The failure is only logged; redNum keeps its empty value.
                        e.printStackTrace();
                    }
                }
                return redNum;
            }
        }
    }
}
