/*
 * A response for the service-star summary: one content object with figures kept as strings and
 * ints, plus a list of per-disease entries. All are plain holders with no checks. getContent and
 * getDiseaseInfo return null until set, and every getter returns the stored value or object
 * itself.
 */
package com.selvotec.android.basic.me.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ServiceStarEntity extends ResponseData {

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * rankList is an int and stays 0 when never set, while starNum, patientCase and recentCase are
     * strings that stay null, so callers treat the two kinds of missing value differently.
     */
    public static class ContentEntity {
        private String spaceId;
        private int rankList;
        private String patientCase;
        private String facultyName;
        private String starNum;
        private String recentCase;
        /**
         * Returned as stored, so callers share the same list and must handle null when no entries
         * were set.
         */
        private List<DiseaseInfoEntity> diseaseInfo;

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }

        public void setRankList(int rankList) {
            this.rankList = rankList;
        }

        public void setPatientCase(String patientCase) {
            this.patientCase = patientCase;
        }

        public void setFacultyName(String facultyName) {
            this.facultyName = facultyName;
        }

        public void setStarNum(String starNum) {
            this.starNum = starNum;
        }

        public void setRecentCase(String recentCase) {
            this.recentCase = recentCase;
        }

        public void setDiseaseInfo(List<DiseaseInfoEntity> diseaseInfo) {
            this.diseaseInfo = diseaseInfo;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public int getRankList() {
            return rankList;
        }

        public String getPatientCase() {
            return patientCase;
        }

        public String getFacultyName() {
            return facultyName;
        }

        public String getStarNum() {
            return starNum;
        }

        public String getRecentCase() {
            return recentCase;
        }

        public List<DiseaseInfoEntity> getDiseaseInfo() {
            return diseaseInfo;
        }

        /**
         * One disease entry. diseaseCase, diseaseRankList and maxDiseaseCase are ints that stay 0
         * when never set, and nothing here keeps diseaseCase at or below maxDiseaseCase.
         * addCase4LastWeek and diseaseId are strings that stay null until set.
         */
        public static class DiseaseInfoEntity {
            private String diseaseName;
            private int diseaseCase;
            private String addCase4LastWeek;
            private String diseaseId;
            private int diseaseRankList;
            private int maxDiseaseCase;

            public String getDiseaseId() {
                return diseaseId;
            }

            public void setDiseaseId(String diseaseId) {
                this.diseaseId = diseaseId;
            }

            public int getDiseaseRankList() {
                return diseaseRankList;
            }

            public void setDiseaseRankList(int diseaseRankList) {
                this.diseaseRankList = diseaseRankList;
            }

            public int getMaxDiseaseCase() {
                return maxDiseaseCase;
            }

            public void setMaxDiseaseCase(int maxDiseaseCase) {
                this.maxDiseaseCase = maxDiseaseCase;
            }

            public void setDiseaseName(String diseaseName) {
                this.diseaseName = diseaseName;
            }

            public void setDiseaseCase(int diseaseCase) {
                this.diseaseCase = diseaseCase;
            }

            public void setAddCase4LastWeek(String addCase4LastWeek) {
                this.addCase4LastWeek = addCase4LastWeek;
            }

            public String getDiseaseName() {
                return diseaseName;
            }

            public int getDiseaseCase() {
                return diseaseCase;
            }

            public String getAddCase4LastWeek() {
                return addCase4LastWeek;
            }
        }
    }
}
