/*
 * Holds the service-star response body as plain mutable data. ServiceStarEntity wraps one
 * ContentEntity, which carries the doctor's ranking summary and a list of DiseaseInfoEntity
 * records, one per disease. Every accessor just stores or returns its field with no checks or
 * copies, so nulls and any list passed to a setter reach readers unchanged. Unset String fields
 * read as null and unset int fields read as 0.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ServiceStarEntity extends ResponseData
{

    /**
     * Stays null until setContent is called, and getContent returns it as is, so callers must
     * check it before reading nested fields.
     */
    private ContentEntity content;

    public void setContent(ContentEntity content)
    {
        this.content = content;
    }

    public ContentEntity getContent()
    {
        return content;
    }

    /**
     * Static nested class, so it can be created without an outer ServiceStarEntity instance.
     */
    public static class ContentEntity
    {
        private String rewardUrl;
        private String spaceId;
        /**
         * 排名
         */
        private int rankList;
        private String patientCase;
        /**
         * 科室名
         */
        private String facultyName;
        /**
         * 星级
         */
        private String starNum;
        private String recentCase;
        /**
         * getDiseaseInfo returns the same list object that was given to setDiseaseInfo, so a
         * change made through either reference shows in both. It is null when never set.
         */
        private List<DiseaseInfoEntity> diseaseInfo;

        public String getRewardUrl()
        {
            return rewardUrl;
        }

        public void setRewardUrl(
            String rewardUrl)
        {
            this.rewardUrl = rewardUrl;
        }

        public void setSpaceId(String spaceId)
        {
            this.spaceId = spaceId;
        }

        public void setRankList(int rankList)
        {
            this.rankList = rankList;
        }

        public void setPatientCase(String patientCase)
        {
            this.patientCase = patientCase;
        }

        public void setFacultyName(String facultyName)
        {
            this.facultyName = facultyName;
        }

        public void setStarNum(String starNum)
        {
            this.starNum = starNum;
        }

        public void setRecentCase(String recentCase)
        {
            this.recentCase = recentCase;
        }

        public void setDiseaseInfo(List<DiseaseInfoEntity> diseaseInfo)
        {
            this.diseaseInfo = diseaseInfo;
        }

        public String getSpaceId()
        {
            return spaceId;
        }

        /**
         * The field is an int, so an unset rank reads as 0, and readers cannot tell it from a rank
         * actually set to 0.
         */
        public int getRankList()
        {
            return rankList;
        }

        public String getPatientCase()
        {
            return patientCase;
        }

        public String getFacultyName()
        {
            return facultyName;
        }

        /**
         * Returned as the stored String, not a number, so readers must parse it themselves before
         * doing any arithmetic on it.
         */
        public String getStarNum()
        {
            return starNum;
        }

        public String getRecentCase()
        {
            return recentCase;
        }

        public List<DiseaseInfoEntity> getDiseaseInfo()
        {
            return diseaseInfo;
        }

        /**
         * One entry of diseaseInfo. Like its parent it is static and does no validation.
         */
        public static class DiseaseInfoEntity
        {
            private String diseaseName;
            /**
             * Held as an int, while addCase4LastWeek beside it is a String.
             */
            private int diseaseCase;
            /**
             * 最近一周咨询量增加
             */
            private String addCase4LastWeek;
            /**
             * 疾病ID
             */
            private String diseaseId;
            /**
             * 疾病统计的排名
             */
            private int diseaseRankList;
            /**
             * Stored independently of diseaseCase, and nothing here keeps diseaseCase at or below
             * it.
             */
            private int maxDiseaseCase;

            public String getDiseaseId()
            {
                return diseaseId;
            }

            public void setDiseaseId(String diseaseId)
            {
                this.diseaseId = diseaseId;
            }

            public int getDiseaseRankList()
            {
                return diseaseRankList;
            }

            public void setDiseaseRankList(int diseaseRankList)
            {
                this.diseaseRankList = diseaseRankList;
            }

            public int getMaxDiseaseCase()
            {
                return maxDiseaseCase;
            }

            public void setMaxDiseaseCase(int maxDiseaseCase)
            {
                this.maxDiseaseCase = maxDiseaseCase;
            }

            public void setDiseaseName(String diseaseName)
            {
                this.diseaseName = diseaseName;
            }

            public void setDiseaseCase(int diseaseCase)
            {
                this.diseaseCase = diseaseCase;
            }

            public void setAddCase4LastWeek(String addCase4LastWeek)
            {
                this.addCase4LastWeek = addCase4LastWeek;
            }

            public String getDiseaseName()
            {
                return diseaseName;
            }

            public int getDiseaseCase()
            {
                return diseaseCase;
            }

            public String getAddCase4LastWeek()
            {
                return addCase4LastWeek;
            }
        }
    }
}
