/*
 * Holds the response data for hospitals searched by location: a list of category names plus a list
 * of hospital lists. Each HospitalEntity carries its id, name, doctor count, grade and category as
 * strings.
 */
package com.selvotec.android.internethospital.checklist.searchbyhospital;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HospitalSearchByLocListEntity extends ResponseData {
    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }
    public ContentEntity getContent() {
        return content;
    }

    /**
     * Holds the category names and, separately, the nested hospital lists; nothing here links one
     * to the other by index.
     */
    public static class ContentEntity {
        private ArrayList<String> category;
        private List<ArrayList<HospitalEntity>> categoryHospital;

        public void setCategory(ArrayList<String> category) {
            this.category = category;
        }

        public void setHospital(List<ArrayList<HospitalEntity>> hospital) {
            this.categoryHospital = hospital;
        }

        public ArrayList<String> getCategory() {
            // A missing category list reads as a new empty list on each call; that list is not
            // stored, so adding to it changes nothing.
            if (category == null)
                return new ArrayList<>();
            return category;
        }

        public List<ArrayList<HospitalEntity>> getHospital() {
            // Unlike getCategory, this can return null.
            return categoryHospital;
        }

        public static class HospitalEntity {

            private String category;
            private String id;
            private String name;
            private String doctorCount;
            private String grade;

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDoctorCount(String doctorCount) {
                this.doctorCount = doctorCount;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            /**
             * Id, name and doctor count read as "" when they are null, empty or only whitespace;
             * category and grade are returned as stored and may be null.
             */
            public String getId() {
                return StringUtils.isBlank(id) ? "" : id;
            }

            public String getName() {
                return StringUtils.isBlank(name) ? "" : name;
            }

            public String getDoctorCount() {
                return StringUtils.isBlank(doctorCount) ? "" : doctorCount;
            }

            public String getGrade() {
                return grade;
            }
        }
    }
}
