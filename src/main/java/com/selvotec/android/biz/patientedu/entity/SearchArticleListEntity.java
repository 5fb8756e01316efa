/*
 * Holds the reply to a keyword search. The reply has a content block and a page block as siblings.
 * Content carries a list of result items, per-category "more" flags and a key string. Each item
 * wraps one DataEntity, a wide union of fields grouped under patient, disease, faculty, hospital
 * and general comments. Callers read the fields that apply to the item. A few helpers turn "1"
 * flags into booleans, and getTag does a bounds-checked tag read.
 */
package com.selvotec.android.biz.patientedu.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询关键字返回的数据类
 */

public class SearchArticleListEntity extends ResponseData {
    /**
     * Private and reached only through getContent or setContent; it stays null until set.
     */
    private ContentEntity content;
    /**
     * Paging is kept at the top level, beside content, not inside it.
     */
    private PageInfoEntity pageInfo;
    /**
     * These constants are strings, so a comparison must use equals, not ==. Nothing in this class
     * compares against them.
     */
    public static final String VIDEO_TYPE = "5";
    public static final String AUDIO_TYPE = "3";

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public ContentEntity getContent() {
        return content;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    /**
     * Four paging values kept as strings with plain accessors; nothing here parses or validates
     * them.
     */
    public static class PageInfoEntity {
        private String recordCount;
        private String pageCount;
        private String pageId;
        private String pageSize;

        public void setRecordCount(String recordCount) {
            this.recordCount = recordCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getRecordCount() {
            return recordCount;
        }

        public String getPageCount() {
            return pageCount;
        }

        public String getPageId() {
            return pageId;
        }

        public String getPageSize() {
            return pageSize;
        }
    }

    /**
     * Groups the result items with the per-category more flags and a key string.
     */
    public static class ContentEntity {

        private List<ItemsEntity> items;
        private IsMoreEntity isMore;
        /**
         * Separate from DataEntity's own key field; both are plain strings.
         */
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public void setIsMore(IsMoreEntity isMore) {
            this.isMore = isMore;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public IsMoreEntity getIsMore() {
            return isMore;
        }

        /**
         * One raw string per category. Unlike DataEntity's flag helpers, none of these is turned
         * into a boolean here, so callers must compare the values themselves.
         */
        public static class IsMoreEntity {
            private String disease;
            private String faculty;
            private String hospital;
            private String doctor;
            private String article;
            private String flow;

            public String getDisease() {
                return disease;
            }

            public void setDisease(String disease) {
                this.disease = disease;
            }

            public String getFaculty() {
                return faculty;
            }

            public void setFaculty(String faculty) {
                this.faculty = faculty;
            }

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public String getDoctor() {
                return doctor;
            }

            public void setDoctor(String doctor) {
                this.doctor = doctor;
            }

            public String getArticle() {
                return article;
            }

            public void setArticle(String article) {
                this.article = article;
            }

            public String getFlow() {
                return flow;
            }

            public void setFlow(String flow) {
                this.flow = flow;
            }
        }

        /**
         * One search result: a DataEntity payload with targetType, more and title strings. No
         * method here interprets targetType.
         */
        public static class ItemsEntity {
            private DataEntity data;
            private String targetType;
            private String more;
            private String title;

            public void setData(DataEntity data) {
                this.data = data;
            }

            public void setTargetType(String targetType) {
                this.targetType = targetType;
            }

            public DataEntity getData() {
                return data;
            }

            public String getTargetType() {
                return targetType;
            }

            public String getMore() {
                return more;
            }

            public void setMore(String more) {
                this.more = more;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Every field is optional. Strings not filled stay null, and the int fields stay 0, so
             * an absent number cannot be told apart from zero.
             */
            public static class DataEntity {

                /* 病友接口 */
                private String postCount;
                /**
                 * title, content and the counters are kept as strings, so a count such as
                 * readCount must be parsed before numeric use.
                 */
                private String title;
                private String content;
                private String doctorName;
                private String readCount;
                private String doctorId;
                private String patientName;
                private String patientFrom;
                private String lastPostTime;
                private String lastPostUserName;
                private String userId;
                private String caseId;
                /**
                 * Kept raw; no boolean helper exists for this flag.
                 */
                private String isPrivated;

                /**
                 * Has no setter or raw getter; it is read only through getIsFromPhone as a
                 * boolean.
                 */
                private String isFromPhone;
                /**
                 * Reached only through setPrice and getPrice, whose names differ from the field
                 * name.
                 */
                private String articlePrice;
                /**
                 * Has a getter but no setter.
                 */
                private String articleType;

                private String caseType;

                /**
                 * Like descInfo below, reached through plain accessors.
                 */
                private String diseaseName;

                private String descInfo;

                /* 疾病接口 */
                private String voteCount;

                /* 科室列表 */
                private String city;
                /**
                 * The rating fields grade, attitude and effect, and the vote counts, are strings
                 * with plain accessors.
                 */
                private String grade;
                private String attitude;
                private String effect;
                private String voteCnt;
                private String voteCntIn2Years;
                private String hospitalName;
                private String specialize;
                private String homePageUrl;
                /**
                 * These three opened flags are raw strings. Only isPhoneOpened is combined into a
                 * boolean, by isPhoneOnline().
                 */
                private String isCaseOpened;
                private String isPhoneOpened;
                private String isBookingOpened;

                /* 医院列表接口 */
                private String logoUrl;
                /**
                 * fullGrade is kept apart from grade; both are plain strings.
                 */
                private String fullGrade;

                private String casePostCount2Week;
                private String onLineTime;
                private String voteDiseases;

                /* 通用接口 */
                private String doctorCount;
                private String hospitalCount;
                private String name;
                private String id;
                /**
                 * The four ranking fields are strings with plain accessors.
                 */
                private String status4RankShow;// 医生排行榜状态
                private String recommendIndex;// 医生推荐指数
                private String recommendStatus;// 推荐状态
                private String rankType;// 排行榜类型

                /**
                 * Like key below, a plain string with accessors.
                 */
                private String spaceId;

                private String key;

                /**
                 * Read by index through getTag, which needs this list to be non-null.
                 */
                private ArrayList<String> tags;
                /**
                 * Primitive int, so it defaults to 0 when never set.
                 */
                private int doctorCountInAll;
                /**
                 * Primitive int defaulting to 0, stored and returned without checks.
                 */
                private int position;
                /**
                 * Public with no accessor, so callers read the field directly. isOpenConsultation
                 * is public too but also has accessors.
                 */
                public int isServiceStar;
                public String isOpenConsultation;

                //文章收费价格
                public void setPrice(String price) {
                    this.articlePrice = price;
                }

                /**
                 * Returns articlePrice as stored, without formatting.
                 */
                public String getPrice() {
                    return articlePrice;
                }


                public String getArticleType() {
                    return articleType;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setDoctorCount(String doctorCount) {
                    this.doctorCount = doctorCount;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setHospitalCount(String hospitalCount) {
                    this.hospitalCount = hospitalCount;
                }

                /**
                 * True only for the exact string "1". A null field gives false, because
                 * "1".equals(null) is false.
                 */
                public boolean getIsFromPhone() {
                    return "1".equals(isFromPhone);
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getId() {
                    return id;
                }

                public String getDoctorCount() {
                    return doctorCount;
                }

                public String getName() {
                    return name;
                }

                public String getHospitalCount() {
                    return hospitalCount;
                }

                public String getKey() {
                    return key;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getGrade() {
                    return grade;
                }

                public void setGrade(String grade) {
                    this.grade = grade;
                }

                public String getVoteCnt() {
                    return voteCnt;
                }

                public void setVoteCnt(String voteCnt) {
                    this.voteCnt = voteCnt;
                }

                public String getVoteCntIn2Years() {
                    return voteCntIn2Years;
                }

                public void setVoteCntIn2Years(String voteCntIn2Years) {
                    this.voteCntIn2Years = voteCntIn2Years;
                }

                public String getRecommendStatus() {
                    return recommendStatus;
                }

                public void setRecommendStatus(String recommendStatus) {
                    this.recommendStatus = recommendStatus;
                }

                public String getEffect() {
                    return effect;
                }

                public void setEffect(String effect) {
                    this.effect = effect;
                }

                public String getAttitude() {
                    return attitude;
                }

                public void setAttitude(String attitude) {
                    this.attitude = attitude;
                }

                public String getStatus4RankShow() {
                    return status4RankShow;
                }

                public void setStatus4RankShow(String status4RankShow) {
                    this.status4RankShow = status4RankShow;
                }

                public String getRecommendIndex() {
                    return recommendIndex;
                }

                public void setRecommendIndex(String recommendIndex) {
                    this.recommendIndex = recommendIndex;
                }

                public String getRankType() {
                    return rankType;
                }

                public void setRankType(String rankType) {
                    this.rankType = rankType;
                }

                public String getFullGrade() {
                    return fullGrade;
                }

                public void setFullGrade(String fullGrade) {
                    this.fullGrade = fullGrade;
                }

                public String getHospitalName() {
                    return hospitalName;
                }

                public void setHospitalName(String hospitalName) {
                    this.hospitalName = hospitalName;
                }

                public String getVoteCount() {
                    return voteCount;
                }

                public void setVoteCount(String voteCount) {
                    this.voteCount = voteCount;
                }

                public String getSpecialize() {
                    return specialize;
                }

                public void setSpecialize(String specialize) {
                    this.specialize = specialize;
                }

                public String getHomePageUrl() {
                    return homePageUrl;
                }

                public void setHomePageUrl(String homePageUrl) {
                    this.homePageUrl = homePageUrl;
                }

                public String getIsCaseOpened() {
                    return isCaseOpened;
                }

                public void setIsCaseOpened(String isCaseOpened) {
                    this.isCaseOpened = isCaseOpened;
                }

                public String getIsPhoneOpened() {
                    return isPhoneOpened;
                }

                public void setIsPhoneOpened(String isPhoneOpened) {
                    this.isPhoneOpened = isPhoneOpened;
                }

                public String getIsBookingOpened() {
                    return isBookingOpened;
                }

                public void setIsBookingOpened(String isBookingOpened) {
                    this.isBookingOpened = isBookingOpened;
                }

                public String getLogoUrl() {
                    return logoUrl;
                }

                public void setLogoUrl(String logoUrl) {
                    this.logoUrl = logoUrl;
                }

                public String getCasePostCount2Week() {
                    return casePostCount2Week;
                }

                public void setCasePostCount2Week(String casePostCount2Week) {
                    this.casePostCount2Week = casePostCount2Week;
                }

                public String getOnLineTime() {
                    return onLineTime;
                }

                public void setOnLineTime(String onLineTime) {
                    this.onLineTime = onLineTime;
                }

                public String getVoteDiseases() {
                    return voteDiseases;
                }

                public void setVoteDiseases(String voteDiseases) {
                    this.voteDiseases = voteDiseases;
                }

                public int getDoctorCountInAll() {
                    return doctorCountInAll;
                }

                public void setDoctorCountInAll(int doctorCountInAll) {
                    this.doctorCountInAll = doctorCountInAll;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                public String getIsOpenConsultation() {
                    return isOpenConsultation;
                }

                public void setIsOpenConsultation(String isOpenConsultation) {
                    this.isOpenConsultation = isOpenConsultation;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDoctorName() {
                    return doctorName;
                }

                public void setDoctorName(String doctorName) {
                    this.doctorName = doctorName;
                }

                public String getReadCount() {
                    return readCount;
                }

                public void setReadCount(String readCount) {
                    this.readCount = readCount;
                }

                public String getDoctorId() {
                    return doctorId;
                }

                public void setDoctorId(String doctorId) {
                    this.doctorId = doctorId;
                }

                public String getPatientName() {
                    return patientName;
                }

                public void setPatientName(String patientName) {
                    this.patientName = patientName;
                }

                public String getPatientFrom() {
                    return patientFrom;
                }

                public void setPatientFrom(String patientFrom) {
                    this.patientFrom = patientFrom;
                }

                public String getLastPostUserName() {
                    return lastPostUserName;
                }

                public void setLastPostUserName(String lastPostUserName) {
                    this.lastPostUserName = lastPostUserName;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getCaseId() {
                    return caseId;
                }

                public void setCaseId(String caseId) {
                    this.caseId = caseId;
                }

                public String getCaseType() {
                    return caseType;
                }

                public void setCaseType(String caseType) {
                    this.caseType = caseType;
                }

                public String getDiseaseName() {
                    return diseaseName;
                }

                public void setDiseaseName(String diseaseName) {
                    this.diseaseName = diseaseName;
                }

                public String getDescInfo() {
                    return descInfo;
                }

                public void setDescInfo(String descInfo) {
                    this.descInfo = descInfo;
                }

                public String getPostCount() {
                    return postCount;
                }

                public void setPostCount(String postCount) {
                    this.postCount = postCount;
                }

                public String getLastPostTime() {
                    return lastPostTime;
                }

                public void setLastPostTime(String lastPostTime) {
                    this.lastPostTime = lastPostTime;
                }

                public String getIsPrivated() {
                    return isPrivated;
                }

                public void setIsPrivated(String isPrivated) {
                    this.isPrivated = isPrivated;
                }

                /**
                 * next is declared further down; Java lets the field be used here regardless of
                 * declaration order.
                 */
                public String getNext() {
                    return next;
                }

                public void setNext(String next) {
                    this.next = next;
                }

                private String next;

                public ArrayList<String> getTags() {
                    return tags;
                }

                public void setTags(ArrayList<String> tags) {
                    this.tags = tags;
                }

                /**
                 * Returns "" when position is at or past the end; for example, with 2 tags,
                 * position 2 gives "". A negative position still reaches tags.get and throws
                 * IndexOutOfBoundsException. A null tags list throws NullPointerException.
                 */
                public String getTag(int position) {
                    if (position >= tags.size())
                        return "";
                    return tags.get(position);
                }

                public String getSpaceId() {
                    return spaceId;
                }

                public void setSpaceId(String spaceId) {
                    this.spaceId = spaceId;
                }

                /**
                 * Returns the raw string. The boolean isPhoneOnline() below also needs
                 * isPhoneOpened.
                 */
                public String getIsPhoneOnline() {
                    return isPhoneOnline;
                }

                public void setIsPhoneOnline(String isPhoneOnline) {
                    this.isPhoneOnline = isPhoneOnline;
                }

                /**
                 * Both flags must be exactly "1". For example, isPhoneOpened "1" and isPhoneOnline
                 * "0" give false, and nulls give false without throwing.
                 */
                public boolean isPhoneOnline() {
                    return "1".equals(isPhoneOpened) && "1".equals(isPhoneOnline);
                }

                private String isPhoneOnline;
            }
        }
    }
}
