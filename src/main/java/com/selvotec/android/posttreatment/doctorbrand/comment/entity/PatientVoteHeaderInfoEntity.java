/*
 * Holds the parsed response for the header of a patient vote detail screen. It has a ContentBean
 * with one CommentInfoBean of summary figures and a list of name, id and count entries. Every
 * figure is kept as a String. The two rank getters parse their value at read time and turn it into
 * a display label. They fall back to a fixed 99+ label when the number is over 99 or cannot be
 * parsed.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * 患者评价详情头部评价
 */
public class PatientVoteHeaderInfoEntity extends ResponseEntity{

    /**
     * Null until it is set, so callers must check it before reading commentInfo or
     * diseaseVoteList.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private CommentInfoBean commentInfo;
        private List<DiseaseVoteListBean> diseaseVoteList;

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
        }

        public void setCommentInfo(CommentInfoBean commentInfo) {
            this.commentInfo = commentInfo;
        }

        public List<DiseaseVoteListBean> getDiseaseVoteList() {
            return diseaseVoteList;
        }

        public void setDiseaseVoteList(List<DiseaseVoteListBean> diseaseVoteList) {
            this.diseaseVoteList = diseaseVoteList;
        }

        /**
         * Counts, percents and ranks all arrive as unparsed strings.
         */
        public static class CommentInfoBean {

            /**
             * cheatTimes, noteUrl and isShowAlert are public and have no accessors, unlike the
             * private fields below.
             */
            public String cheatTimes;
            public String noteUrl;
            public String isShowAlert;
            private String  voteCnt;
            private String voteCntIn2Years;
            private String voteCnt2YearsAgo;
            private String rate1Precent;
            private String rate2Precent;
            private String hot;
            private String tags;
            /**
             * Raw rank text read by getITechnicalRank; it may be null or non-numeric.
             */
            private String hospitalFacultyList;
            /**
             * Raw rank text read by getICollegeRank, under the same parsing rules.
             */
            private String facultyList;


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

            public String getVoteCnt2YearsAgo() {
                return voteCnt2YearsAgo;
            }

            public void setVoteCnt2YearsAgo(String voteCnt2YearsAgo) {
                this.voteCnt2YearsAgo = voteCnt2YearsAgo;
            }

            public String getRate1Precent() {
                return rate1Precent;
            }

            public void setRate1Precent(String rate1Precent) {
                this.rate1Precent = rate1Precent;
            }

            public String getRate2Precent() {
                return rate2Precent;
            }

            public void setRate2Precent(String rate2Precent) {
                this.rate2Precent = rate2Precent;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getHospitalFacultyList() {
                return hospitalFacultyList;
            }

            public void setHospitalFacultyList(String hospitalFacultyList) {
                this.hospitalFacultyList = hospitalFacultyList;
            }

            public String getFacultyList() {
                return facultyList;
            }

            public void setFacultyList(String facultyList) {
                this.facultyList = facultyList;
            }


            /**
             * Returns a ready-to-show label rather than a number. For example, "12" gives "科室: 第
             * 12 名" and "150" gives the 99+ default. Null, "" or "12a" make parseInt throw
             * NumberFormatException, and the catch turns that into the default as well.
             */
            public String getITechnicalRank() {
                int rank;
                String info;
                String defaultInfo = "科室: 第 99+ 名";

                try {
                    rank = Integer.parseInt(hospitalFacultyList);
                    // Only values above 99 are capped, so zero and negative numbers are shown as
                    // they are: "-3" becomes "科室: 第 -3 名".
                    info = rank > 99 ? defaultInfo : "科室: 第 " + rank + " 名";
                } catch (Exception e) {
                    info = defaultInfo;
                }
                return info;
            }

            /**
             * Same rules as getITechnicalRank, but it reads facultyList and uses the 专科 prefix.
             * For example, "100" gives "专科: 第 99+ 名" and "99" gives "专科: 第 99 名".
             */
            public String getICollegeRank() {
                int rank;
                String info;
                String defaultInfo = "专科: 第 99+ 名";

                try {
                    rank = Integer.parseInt(facultyList);
                    info = rank > 99 ? defaultInfo : "专科: 第 " + rank + " 名";
                } catch (Exception e) {
                    info = defaultInfo;
                }
                return info;
            }
        }

        /**
         * One entry of diseaseVoteList: a name, an id and a count, all kept as strings.
         */
        public static class DiseaseVoteListBean {

            private String name;
            private String id;
            private String cnt;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCnt() {
                return cnt;
            }

            public void setCnt(String cnt) {
                this.cnt = cnt;
            }
        }
    }
}
