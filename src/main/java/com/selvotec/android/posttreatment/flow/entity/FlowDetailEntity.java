/*
 * Response model for a flow detail page, built as a tree of Serializable nested classes.
 * ContentEntity holds the case-wide caseInfo with its clinic and recipe blocks, the pageInfo, one
 * page of posts in detailInfo, workingDesk with its nextTask, unread red-packet info, the keyword
 * list and a few public tip fields. Each DetailInfoEntity post carries text blocks, attachments
 * grouped by kind, styled cards, colours, a button and links, plus four transient fields that
 * local code sets for view state. Almost every server value is a String, and only a few getters
 * turn "1" into true. Nothing initialises the nested objects or lists, so any of them may be null.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * 流程详情列表的返回: content holds the case info, the page info and one page of posts
 * (detailInfo).
 */
public class FlowDetailEntity extends ResponseData {

    /** 有新版流程时的提示 */
    public static class UpDateTipInfo implements Serializable {

        public String baseFlowId;
        public String btnContent;
        public String content;

    }

    /**
     * Payload of the response. Public fields are read directly, private ones through getters; the
     * getters return the stored objects themselves, so changes made through them affect this
     * response.
     */
    public static class ContentEntity implements Serializable {

        /**
         * One entry of the keyWord list; key and value are plain strings and nothing here checks
         * them for null or duplicates.
         */
        public static class KeyWord implements Serializable {

                /** 帖子里出现的关键字 */
                public String key;
                /** 关键字对应的任务提示 */
                public String value;

        }

        /**
         * Reached from a post through DetailInfoEntity.insurance; every field, price included, is
         * kept as text exactly as received.
         */
        public static class InsuranceEntity implements Serializable {

                public String bigImgUrl;
                public String insuranceDetailUrl;
                public String insuranceName;
                public String patientName;
                public String price;
                public String remark;

        }

        /** 工作台: 下一个待处理的任务 */
        public static class WorkingDesk implements Serializable {

            /**
             * Identifies the next case to open; the three ids are separate strings, any of which
             * may be null, so check nextCaseId before using the others.
             */
            public static class NextTask implements Serializable {

                private String nextCaseId;
                private String nextPatientId;
                private String nextCaseType;

                public String getNextCaseId() {
                    return nextCaseId;
                }

                public String getNextPatientId() {
                    return nextPatientId;
                }

                public String getNextCaseType() {
                    return nextCaseType;
                }

            }

            /**
             * Null when the response has no next task; a caller needs to check both workingDesk
             * and this value.
             */
            private NextTask nextTask;

            public NextTask getNextTask() {
                return nextTask;
            }

        }

        /**
         * Reached from a post through firstWarmheart. Every field is a raw string with a getter
         * only; status and statusDesc are stored separately and nothing here ties one to the
         * other.
         */
        public static class WarmHeartEntity implements Serializable {

            private String imageUrl;
            private String isSpaceRead;
            private String name;
            private String nameKey;
            private String spaceId;
            private String status;
            private String statusDesc;
            private String warmHeart;
            private String warmHeartRemark;
            private String warmHeartUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getIsSpaceRead() {
                return isSpaceRead;
            }

            public String getName() {
                return name;
            }

            public String getNameKey() {
                return nameKey;
            }

            public String getSpaceId() {
                return spaceId;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public String getWarmHeart() {
                return warmHeart;
            }

            public String getWarmHeartRemark() {
                return warmHeartRemark;
            }

            public String getWarmHeartUrl() {
                return warmHeartUrl;
            }

        }

        public static class SpeedNetTips implements Serializable {

            public String title;
            public List<String> tips;

        }

        /**
         * Held in ContentEntity.unreadRedPackageInfo; unreadRedPackage is a string flag, so test
         * it with equals on the expected value, not as a boolean.
         */
        public static class RedPacketInfo implements Serializable {

            private String unreadRedPackage;
            private String redPackageId;
            private String redPackageMsg;

            public String getUnreadRedPackage() {
                return unreadRedPackage;
            }

            public String getRedPackageId() {
                return redPackageId;
            }

            public String getRedPackageMsg() {
                return redPackageMsg;
            }

        }

        public static class CaseTipsEntity implements Serializable {

            public String isAlert;
            public List<String> tips;
            public String leftButton;
            public String rightButton;

        }

        /**
         * All three values are strings, so parse them before comparing: compared as text "10"
         * sorts before "9", which would give a wrong answer for page 10 of 12.
         */
        public static class PageInfoEntity implements Serializable {

            private String nowpage;
            private String pages;
            private String total;

            public String getNowpage() {
                return nowpage;
            }

            public String getPages() {
                return pages;
            }

            public String getTotal() {
                return total;
            }

        }

        /**
         * Case-wide state for the page: patient identity, many string flags and the nested clinic
         * and recipe blocks. Most fields have getters only; isPrivate and isHaveFollowup also have
         * setters, so callers can change those two in this in-memory copy.
         */
        public static class CaseInfoEntity implements Serializable {

            /**
             * isOnlineMedicineHold is returned as a raw string, unlike ClinicInfo whose flags have
             * boolean getters, so callers compare it to the expected value themselves.
             */
            public static class RecipeDetailInfo implements Serializable {

                private String isOnlineMedicineHold;

                public String getIsOnlineMedicineHold() {
                    return isOnlineMedicineHold;
                }

            }

            /**
             * Clinic state of the case. Public and private fields are mixed: clinicLeftTime,
             * hasChecklist and isShowNotdeal are read directly, the rest through getters, two of
             * which convert "1" to a boolean.
             */
            public static class ClinicInfo implements Serializable {

                /** 剩余时间(秒) */
                public String clinicLeftTime;
                public String hasChecklist;
                public String isShowNotdeal;
                /**
                 * clinicId and clinicStatus are returned as raw strings; compare clinicStatus with
                 * "1" from the field note to test for an ongoing clinic.
                 */
                private String clinicId;
                /** 1 进行中 */
                private String clinicStatus;
                /**
                 * Read through isQuickMedicine(), which turns this string into a boolean.
                 */
                private String isQuickMedicine;
                private String hasRecipeDetail;
                /** 1 结束接诊时先弹框 */
                private String isShowDialog;
                /**
                 * Kept next to isShowDialog; nothing here checks that one is set whenever the
                 * other is.
                 */
                private String dialogContent;

                public String getIsShowDialog() {
                    return isShowDialog;
                }

                public String getDialogContent() {
                    return dialogContent;
                }

                public String getClinicId() {
                    return clinicId;
                }

                public String getClinicStatus() {
                    return clinicStatus;
                }

                /**
                 * Returns true only for exactly "1": null, "0", " 1" and "true" all give false,
                 * and calling equals on the literal keeps a null field from throwing.
                 */
                public boolean isQuickMedicine() {
                    return "1".equals(isQuickMedicine);
                }

                /**
                 * Same rule as isQuickMedicine(): only the exact string "1" gives true, and a
                 * missing value gives false.
                 */
                public boolean isHasRecipeDetail() {
                    return "1".equals(hasRecipeDetail);
                }

            }

            /**
             * The public fields below are read directly; they and the private fields after them
             * all belong to the same caseInfo object.
             */
            public String acceptNetConsultId;
            /** 2 为家庭医生 */
            public String isFamilyDoctor;
            public String isDoctorReply;
            public String isOneCase;
            public String isOpenDocument;
            public String isOpenRecipe;
            public String recipeServiceStatus;
            public String recipeSourceId;
            public String recipeSourceType;
            /**
             * The waiting order and consult ids are separate strings; nothing here checks that
             * only one of them is set.
             */
            public String waitFamilyDoctorOrderId;
            public String waitFamilyDoctorOrderTips;
            public String waitNetConsultId;
            public String waitRecipeOrderId;
            /** 1 显示剩余时间 */
            public String isShowRemainingTime;
            /** 剩余时间(秒) */
            public String remainingTime;
            /**
             * remainingTime, just above, is a String of seconds, so it must be parsed first, for
             * example "3600" becomes 3600 s, one hour; Integer.parseInt throws on null or
             * non-digits. This text field is stored beside it and not derived from it here.
             */
            public String remainingTimeText;
            /**
             * Case-level image; each post in detailInfo carries its own doctorImgUrl, and that
             * one, unlike this, has a setter.
             */
            private String doctorImgUrl;
            /** 1 为收费患者 */
            private String isChargePatient;
            /**
             * Stored beside isChargePatient; nothing here checks one against the other.
             */
            private String chargePatientMsg;

            public String getDoctorImgUrl() {
                return doctorImgUrl;
            }

            /**
             * Returns the raw string, not a boolean as isFamilyDoctorService() does, so compare it
             * with "1" from the field note.
             */
            public String getIsChargePatient() {
                return isChargePatient;
            }

            public String getChargePatientMsg() {
                return chargePatientMsg;
            }

            /** 1 为家庭医生服务 */
            private String isFamilyDoctorService;
            /**
             * Read and written through getIsHaveFollowup and setIsHaveFollowup; it is one of only
             * two string flags in this class with a setter.
             */
            private String isHaveFollowup;

            /**
             * Identity and patient fields are all strings, patientAge included, so any numeric use
             * of them needs parsing first.
             */
            private String id;
            private String type;
            private String title;
            private String patientId;
            private String patientName;
            private String patientAge;
            private String patientSex;
            private String patientProvince;
            private String mobile;
            private String patientGroupId;
            private String patientGroupName;
            private String spaceId;
            private String spacePostLeft;
            private String caseStatus;
            private String caseOpenStatus;
            private String announceToCallBack;
            private String cntPatientWithOtherSpace;
            private String haveValidDocument;
            private String isFamilyDoctorFlow;
            private String isFirstShowWarmHeart;
            private String isFullPickup;
            private String isHasWaitReceiveWarmHeart;
            private String isHaveAttachment;
            private String isPrivate;
            private String isRecipeCase;
            private String isRecommendCase;
            private String isReferralHidden;
            private String isShowTelPatientBtn;
            private String isTreated;
            /**
             * Private with a getter, while lastTimesToPassOtherDoctor below is public and also has
             * a getter; both ways read the same field, so a direct write is seen by
             * getLastTimesToPassOtherDoctor().
             */
            private String lastBannerTimesToPassOtherDoctor;
            public String lastTimesToPassOtherDoctor;
            private String notHasReplyBtnMsg;
            private String notHasReplyMsg;
            /**
             * Null when the response has no clinic block, so check getClinicInfo() before calling
             * isQuickMedicine() or the other ClinicInfo getters.
             */
            private ClinicInfo clinicInfo;
            private RecipeDetailInfo recipeDetailInfo;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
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

            public String getMobile() {
                return mobile;
            }

            public String getPatientGroupId() {
                return patientGroupId;
            }

            public String getPatientGroupName() {
                return patientGroupName;
            }

            public String getSpaceId() {
                return spaceId;
            }

            public String getSpacePostLeft() {
                return spacePostLeft;
            }

            public String getCaseStatus() {
                return caseStatus;
            }

            public String getCaseOpenStatus() {
                return caseOpenStatus;
            }

            public String getAnnounceToCallBack() {
                return announceToCallBack;
            }

            public String getCntPatientWithOtherSpace() {
                return cntPatientWithOtherSpace;
            }

            public String getHaveValidDocument() {
                return haveValidDocument;
            }

            public String getIsFamilyDoctorFlow() {
                return isFamilyDoctorFlow;
            }

            public String getIsFirstShowWarmHeart() {
                return isFirstShowWarmHeart;
            }

            public String getIsFullPickup() {
                return isFullPickup;
            }

            public String getIsHasWaitReceiveWarmHeart() {
                return isHasWaitReceiveWarmHeart;
            }

            public String getIsHaveAttachment() {
                return isHaveAttachment;
            }

            public String getIsPrivate() {
                return isPrivate;
            }

            /**
             * Changes only this in-memory object; nothing in this class sends the value anywhere.
             */
            public void setIsPrivate(String isPrivate) {
                this.isPrivate = isPrivate;
            }

            public String getIsRecipeCase() {
                return isRecipeCase;
            }

            public String getIsRecommendCase() {
                return isRecommendCase;
            }

            public String getIsReferralHidden() {
                return isReferralHidden;
            }

            public String getIsShowTelPatientBtn() {
                return isShowTelPatientBtn;
            }

            public String getIsTreated() {
                return isTreated;
            }

            public String getLastBannerTimesToPassOtherDoctor() {
                return lastBannerTimesToPassOtherDoctor;
            }

            public String getLastTimesToPassOtherDoctor() {
                return lastTimesToPassOtherDoctor;
            }

            public String getNotHasReplyBtnMsg() {
                return notHasReplyBtnMsg;
            }

            public String getNotHasReplyMsg() {
                return notHasReplyMsg;
            }

            public ClinicInfo getClinicInfo() {
                return clinicInfo;
            }

            public RecipeDetailInfo getRecipeDetailInfo() {
                return recipeDetailInfo;
            }

            public String getIsHaveFollowup() {
                return isHaveFollowup;
            }

            /**
             * Like setIsPrivate, it only updates this object in memory.
             */
            public void setIsHaveFollowup(String isHaveFollowup) {
                this.isHaveFollowup = isHaveFollowup;
            }

            /**
             * True only for exactly "1". isFamilyDoctor above uses "2" for its family-doctor case,
             * so the two flags use different codes and must not be tested the same way.
             */
            public boolean isFamilyDoctorService() {
                return "1".equals(isFamilyDoctorService);
            }

        }

        /**
         * One post in the detailInfo list. Server data sits in the String and int fields and the
         * nested objects; the four transient fields hold view state that local code sets and reads
         * back, such as expansion, play state and measured height.
         */
        public static class DetailInfoEntity implements Serializable {

            /** 一个附件: type 为图片/语音/视频/报告等 */
            public static class AttachmentEntity implements Serializable {

                /**
                 * Unlike most classes here every field has a setter, so an attachment can be built
                 * or edited locally as well as parsed from a response.
                 */
                private String attachmentId;
                private String type;
                private String url;
                private String turl;
                private String murl;
                private String size;
                private String soundtime;
                private String reportTitle;
                private String innerHtml;

                public String getAttachmentId() {
                    return attachmentId;
                }

                public void setAttachmentId(String attachmentId) {
                    this.attachmentId = attachmentId;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getTurl() {
                    return turl;
                }

                public void setTurl(String turl) {
                    this.turl = turl;
                }

                public String getMurl() {
                    return murl;
                }

                public void setMurl(String murl) {
                    this.murl = murl;
                }

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getSoundtime() {
                    return soundtime;
                }

                public void setSoundtime(String soundtime) {
                    this.soundtime = soundtime;
                }

                public String getReportTitle() {
                    return reportTitle;
                }

                public void setReportTitle(String reportTitle) {
                    this.reportTitle = reportTitle;
                }

                public String getInnerHtml() {
                    return innerHtml;
                }

                public void setInnerHtml(String innerHtml) {
                    this.innerHtml = innerHtml;
                }

            }

            /** 按种类分开的附件 */
            public static class AttachmentListEntity implements Serializable {

                /** 附件区的标题, e.g. "资料照片（3）" */
                private String title;
                /**
                 * Each kind has its own list, and any of them may be null when that kind is
                 * absent, so check before iterating; the getters return the stored lists
                 * themselves, not copies.
                 */
                private List<AttachmentEntity> image;
                private List<AttachmentEntity> sound;
                private List<AttachmentEntity> video;
                private List<AttachmentEntity> writereport;
                private List<AttachmentEntity> other;

                public String getTitle() {
                    return title;
                }

                public List<AttachmentEntity> getImage() {
                    return image;
                }

                public List<AttachmentEntity> getSound() {
                    return sound;
                }

                public List<AttachmentEntity> getVideo() {
                    return video;
                }

                public List<AttachmentEntity> getWritereport() {
                    return writereport;
                }

                public List<AttachmentEntity> getOther() {
                    return other;
                }

            }

            /**
             * A title and content pair inside ContentListEntity.contentArray.
             */
            public static class ContentArray implements Serializable {

                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

            }

            /**
             * A text block with its own title and content and an optional list of sub-pairs;
             * getContentArray() may return null when there are none.
             */
            public static class ContentListEntity implements Serializable {

                private String title;
                private String content;
                private List<ContentArray> contentArray;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public List<ContentArray> getContentArray() {
                    return contentArray;
                }

            }

            /**
             * A name and url pair; a post can carry several of them in linkTo, in list order.
             */
            public static class LinkToEntity implements Serializable {

                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

            }

            /** buttonType 1 链接样式, 2 按钮样式 */
            public static class ButtonContent implements Serializable {

                private String buttonName;
                private String buttonType;
                private String buttonUrl;

                public String getButtonName() {
                    return buttonName;
                }

                public String getButtonType() {
                    return buttonType;
                }

                public String getButtonUrl() {
                    return buttonUrl;
                }

            }

            /**
             * Separate colours for parts of a post: title, subtitle, content, attachment and
             * imageLine each get their own Css, any of which may be null, so callers need a
             * fallback colour.
             */
            public static class ContentCss implements Serializable {

                /** 一段文字的样式: color 为 #RRGGBB */
                public static class Css implements Serializable {

                    /**
                     * Kept as text, for example "#FF0000"; the caller turns it into a colour and
                     * has to handle a missing or malformed value before doing so.
                     */
                    private String color;

                    public String getColor() {
                        return color;
                    }

                }

                private Css title;
                private Css subtitle;
                private Css content;
                private Css attachment;
                private Css imageLine;

                public Css getTitle() {
                    return title;
                }

                public Css getSubtitle() {
                    return subtitle;
                }

                public Css getContent() {
                    return content;
                }

                public Css getAttachment() {
                    return attachment;
                }

                public Css getImageLine() {
                    return imageLine;
                }

            }

            /**
             * A styled block in cardList: title and content text, each with its own colour, size
             * and overstriking strings, an optional contentList of sub-entries, attachments
             * reusing AttachmentEntity, and line and icon settings.
             */
            public static class Card implements Serializable {

                /**
                 * One entry of a card's contentList; it has its own content colour, size and
                 * overstriking strings but no title styling.
                 */
                public static class Content implements Serializable {

                    private String title;
                    private String content;
                    private String contentColor;
                    private String contentSize;
                    private String contentOverstriking;
                    private String iconUrl;

                    public String getContentColor() {
                        return contentColor;
                    }

                    public String getContentSize() {
                        return contentSize;
                    }

                    public String getContentOverstriking() {
                        return contentOverstriking;
                    }

                    public String getIconUrl() {
                        return iconUrl;
                    }


                    public String getTitle() {
                        return title;
                    }

                    public String getContent() {
                        return content;
                    }

                }

                private String cardType;
                private String title;
                private String titleColor;
                /**
                 * Sizes are strings such as "14", so they must be parsed before use and may be
                 * null when the server leaves them out.
                 */
                private String titleSize;
                private String titleOverstriking;
                private String content;
                private String contentColor;
                private String contentSize;
                private String contentOverstriking;
                private List<Content> contentList;
                /**
                 * A flat list, unlike the post's own attachments, which are grouped by kind in
                 * AttachmentListEntity.
                 */
                private List<AttachmentEntity> attachments;
                private String foldType;
                private String iconUrl;
                private String lineColor;
                private String lineHeight;
                private String scheme;

                public String getCardType() {
                    return cardType;
                }

                public String getTitle() {
                    return title;
                }

                public String getTitleColor() {
                    return titleColor;
                }

                public String getTitleSize() {
                    return titleSize;
                }

                public String getTitleOverstriking() {
                    return titleOverstriking;
                }

                public String getContent() {
                    return content;
                }

                public String getContentColor() {
                    return contentColor;
                }

                public String getContentSize() {
                    return contentSize;
                }

                public String getContentOverstriking() {
                    return contentOverstriking;
                }

                public List<Content> getContentList() {
                    return contentList;
                }

                public List<AttachmentEntity> getAttachments() {
                    return attachments;
                }

                public String getFoldType() {
                    return foldType;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public String getLineColor() {
                    return lineColor;
                }

                public String getLineHeight() {
                    return lineHeight;
                }

                public String getScheme() {
                    return scheme;
                }

            }

            /**
             * feedbackContent is public and read directly; the int fields next to it are 0 unless
             * set, so an absent value looks the same as the code 0.
             */
            public String feedbackContent;
            /** 1 谢谢大夫, 2 ... (CareMindItem) */
            public int feedbackType;
            /** 1 已反馈, 0 未反馈 */
            public int isFeedback;
            /** 0 可取消, 2 已取消 */
            public String showCancelButton;
            /**
             * Public and null for posts that carry no insurance data, so check it before reading
             * its fields.
             */
            public InsuranceEntity insurance;
            private String subTitle;
            private String downloadUrl;
            /** 不能查看时链接处显示的文字 */
            private String privateText;
            /** 1 私密帖子 */
            private String isPrivate;
            /** 点击整行打开的地址 */
            private String touchUrl;

            /** 本地状态: 内容是否展开 (不来自服务器) */
            private transient boolean isExpand;
            /** 本地状态: 是否显示展开按钮 */
            private transient boolean hasExpandBtn;
            /** 本地状态: 语音是否在播放 */
            private transient boolean isPlay;
            /** 本地状态: 测得的内容高度, 0 表示尚未测量 */
            private transient int height;

            /**
             * postId identifies the post within the list; like the other ids it is a string and
             * may be null.
             */
            private String postId;
            private String userId;
            private String type;
            private String tplType;
            private String title;
            private String postTime;
            private String patientName;
            private String headImg;
            private String doctorImgUrl;
            private String iconUrl;
            private String image;
            private String remarks;
            private String action;
            private String adminComment;
            private String showstate;
            private String notice;
            private String formatPrice;
            private String recipedetailId;
            /**
             * itemNum and isCureExp are primitive ints, 0 unless set, so 0 can't be told apart
             * from a missing value.
             */
            private int itemNum;
            private int isCureExp;
            private String cardTheme;
            /**
             * The post's text blocks; null when the post has none.
             */
            private List<ContentListEntity> contentList;
            /**
             * Grouped by kind, unlike Card.attachments, which is a single flat list.
             */
            private AttachmentListEntity attachments;
            private List<Card> cardList;
            private ContentCss contentCss;
            private ButtonContent button;
            private List<LinkToEntity> linkTo;
            /**
             * Null unless the post carries a warm-heart item; check it before calling its getters.
             */
            private WarmHeartEntity firstWarmheart;

            public String getPostId() {
                return postId;
            }

            public String getUserId() {
                return userId;
            }

            public String getType() {
                return type;
            }

            public String getTplType() {
                return tplType;
            }

            public String getTitle() {
                return title;
            }

            public String getPostTime() {
                return postTime;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getDoctorImgUrl() {
                return doctorImgUrl;
            }

            /**
             * The only server-sent field of a post that has a setter, so its image url can be
             * replaced in memory.
             */
            public void setDoctorImgUrl(String doctorImgUrl) {
                this.doctorImgUrl = doctorImgUrl;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getImage() {
                return image;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getAction() {
                return action;
            }

            public String getAdminComment() {
                return adminComment;
            }

            public String getShowstate() {
                return showstate;
            }

            public String getNotice() {
                return notice;
            }

            public String getFormatPrice() {
                return formatPrice;
            }

            public String getRecipedetailId() {
                return recipedetailId;
            }

            public int getItemNum() {
                return itemNum;
            }

            public int getIsCureExp() {
                return isCureExp;
            }

            public String getCardTheme() {
                return cardTheme;
            }

            public List<ContentListEntity> getContentList() {
                return contentList;
            }

            public AttachmentListEntity getAttachments() {
                return attachments;
            }

            public List<Card> getCardList() {
                return cardList;
            }

            public ContentCss getContentCss() {
                return contentCss;
            }

            public ButtonContent getButton() {
                return button;
            }

            public List<LinkToEntity> getLinkTo() {
                return linkTo;
            }

            public WarmHeartEntity getFirstWarmheart() {
                return firstWarmheart;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public String getPrivateText() {
                return privateText;
            }

            /**
             * Post-level privacy flag, separate from CaseInfoEntity.isPrivate; returned as a raw
             * string.
             */
            public String getIsPrivate() {
                return isPrivate;
            }

            public String getTouchUrl() {
                return touchUrl;
            }

            /**
             * Transient, so Java serialization of this post drops it and a restored copy reads
             * false.
             */
            public boolean isExpand() {
                return isExpand;
            }

            /**
             * Only local code sets this; because the field is transient, the value lives only in
             * this instance.
             */
            public void setIsExpand(boolean isExpand) {
                this.isExpand = isExpand;
            }

            public boolean isHasExpandBtn() {
                return hasExpandBtn;
            }

            /**
             * Transient like isExpand, so it is false again after Java serialization until local
             * code sets it once more.
             */
            public void setHasExpandBtn(boolean hasExpandBtn) {
                this.hasExpandBtn = hasExpandBtn;
            }

            public boolean isPlay() {
                return isPlay;
            }

            /**
             * Transient, so a play state does not survive Java serialization and a restored post
             * reads false.
             */
            public void setIsPlay(boolean isPlay) {
                this.isPlay = isPlay;
            }

            /**
             * A restored post reads 0 because the field is transient, which by the field note
             * means not yet measured.
             */
            public int getHeight() {
                return height;
            }

            /**
             * Store the measured height here so later passes can reuse it instead of measuring
             * again.
             */
            public void setHeight(int height) {
                this.height = height;
            }

        }

        /**
         * Public and may be null, so check it before reading baseFlowId or the texts.
         */
        public UpDateTipInfo updateAppTips;
        /** 1 隐藏常用按钮 */
        public String hiddenCommonBtn;
        public String recipeBtnTip;
        /** 0 需要弹回复框, 1 不需要 */
        public String replyStatus;
        /** 帖子里的关键字和对应的任务提示 */
        private List<KeyWord> keyWord;

        public List<KeyWord> getKeyWord() {
            return keyWord;
        }

        /**
         * Case-wide data shared by every post in detailInfo on this page.
         */
        private CaseInfoEntity caseInfo;
        /**
         * Paging strings for this response; see PageInfoEntity for why they must be parsed before
         * comparing.
         */
        private PageInfoEntity pageInfo;
        /**
         * One page of posts in list order; it may be null or empty, so check before iterating.
         */
        private List<DetailInfoEntity> detailInfo;
        /**
         * May be null, and its nextTask may be null even when it is present.
         */
        private WorkingDesk workingDesk;
        /**
         * Null when the response has no red-packet block.
         */
        private RedPacketInfo unreadRedPackageInfo;

        public CaseInfoEntity getCaseInfo() {
            return caseInfo;
        }

        public PageInfoEntity getPageInfo() {
            return pageInfo;
        }

        public List<DetailInfoEntity> getDetailInfo() {
            return detailInfo;
        }

        public WorkingDesk getWorkingDesk() {
            return workingDesk;
        }

        public RedPacketInfo getUnreadRedPackageInfo() {
            return unreadRedPackageInfo;
        }

    }

    /**
     * Null when the response carries no content, so check getContent() before calling
     * getCaseInfo() or the other getters.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }
}
