/*
 * Holds a response whose content carries a doctor's patient-vote figures as strings and turns them
 * into display values through IPatientVoteTotal and IDiseaseValue. ContentEntity is filled through
 * its setters, and the interface methods then parse those strings on every call: into a drawable
 * id, a capped vote count, rank labels and scaled floats. Parsing failures never propagate; each
 * method falls back to a default or to the raw string. DiseaseListEntity forwards its fields to
 * the IDiseaseValue getters, and getIDiseaseList exposes the list under that interface type.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.entity;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.patientvoteinterface.IDiseaseValue;
import com.selvotec.android.posttreatment.doctorhonnrreflect.patientvoteinterface.IPatientVoteTotal;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Adds a single content object to the fields inherited from ResponseData.
 */
public class TabsEntity extends ResponseData {

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * All fields hold numbers as text, and nothing is cached, so a setter's new value shows up in
     * the very next interface call.
     */
    public static class ContentEntity implements IPatientVoteTotal {

        private String recommendIndex;
        private String tags;
        private String patientVote;
        private String effect;
        private String attitude;
        private String hospitalFacultyList;
        private String facultyList;
        private String voteCnt2YearsAgo;
        private List<DiseaseListEntity> diseaseList;

        public void setRecommendIndex(String recommendIndex) {
            this.recommendIndex = recommendIndex;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setPatientVote(String patientVote) {
            this.patientVote = patientVote;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public void setAttitude(String attitude) {
            this.attitude = attitude;
        }

        public void setHospitalFacultyList(String hospitalFacultyList) {
            this.hospitalFacultyList = hospitalFacultyList;
        }

        public void setFacultyList(String facultyList) {
            this.facultyList = facultyList;
        }

        public void setVoteCnt2YearsAgo(String voteCnt2YearsAgo) {
            this.voteCnt2YearsAgo = voteCnt2YearsAgo;
        }

        public void setDiseaseList(List<DiseaseListEntity> diseaseList) {
            this.diseaseList = diseaseList;
        }

        public String getRecommendIndex() {
            return recommendIndex;
        }

        public String getTags() {
            return tags;
        }

        public String getPatientVote() {
            return patientVote;
        }

        public String getEffect() {
            return effect;
        }

        public String getAttitude() {
            return attitude;
        }

        public String getHospitalFacultyList() {
            return hospitalFacultyList;
        }

        public String getFacultyList() {
            return facultyList;
        }

        public String getVoteCnt2YearsAgo() {
            return voteCnt2YearsAgo;
        }

        public List<DiseaseListEntity> getDiseaseList() {
            return diseaseList;
        }

        @Override
        public boolean getIPatientVoteFragmentHeadState() {

            // StringUtils.isEmpty treats both null and "" as empty, so the head state is true only
            // when effect and attitude both have text.
            return !StringUtils.isEmpty(effect) && !StringUtils.isEmpty(attitude);
        }

        @Override
        public int getIPatientVoteHeatRecouseId() {
            // Tag "1" maps to the hot drawable and "2" to the recommend drawable; any other tag
            // leaves 0, meaning no drawable id.
            int heat = 0;

            if (tags.equals("1")) {
                heat = R.drawable.hot;
            } else if (tags.equals("2")) {
                heat = R.drawable.recommend;
            }

            return heat;
        }

        @Override
        public String getIPatientVoteHeatalue() {
            return recommendIndex;
        }

        @Override
        public List<IDiseaseValue> getIDiseaseList() {

            // A new list is needed because Java generics don't allow a List<DiseaseListEntity> to
            // be cast to a List<IDiseaseValue>. A null diseaseList stays null rather than becoming
            // empty.
            if (diseaseList != null) {
                return new ArrayList<IDiseaseValue>(diseaseList);
            }

            return null;
        }

        @Override
        public String getIPatientTickets() {
            // An empty count shows "0", counts above 9999 are capped, so "12345" becomes "9999",
            // and text that doesn't parse, such as "abc", is returned unchanged.
            String num = "0";
            if (StringUtils.isEmpty(patientVote)) {
                return num;
            }
            try {
                int total = Integer.parseInt(patientVote);
                if (total > 9999) {
                    return "9999";
                }
            } catch (Exception e) {
                return patientVote;
            }
            return patientVote;
        }

        @Override
        public boolean getIsShowAdd() {
            // Pairs with getIPatientTickets: true exactly when that method capped the count. For
            // example, "10000" gives true, while "9999", empty or unparseable text gives false.
            boolean boo = false;
            if (StringUtils.isEmpty(patientVote)) {
                return boo;
            }
            try {
                int total = Integer.parseInt(patientVote);
                if (total > 9999) {
                    boo = true;
                }
            } catch (Exception e) {

            }
            return boo;
        }

        @Override
        public String getITechnicalRank() {
            // The 99+ department label covers both ranks above 99 and a hospitalFacultyList that
            // fails to parse, including null, since Integer.parseInt(null) throws
            // NumberFormatException. For example, "5" yields the department label with 5, and
            // "150" yields 99+.
            String rank = "科室：第 99+ 名";
            try {
                int r = Integer.parseInt(hospitalFacultyList);
                if (r > 99) {
                    return rank;
                } else {
                    rank = "科室：第 " + r + " 名";
                }
            } catch (Exception e) {

            }
            return rank;
        }

        @Override
        public String getICollegeRank() {
            // Same scheme as getITechnicalRank, but it reads facultyList and uses the specialty
            // prefix.
            String rank = "专科：第 99+ 名";
            try {
                int r = Integer.parseInt(facultyList);
                if (r > 99) {
                    return rank;
                } else {
                    rank = "专科：第 " + r + " 名";
                }
            } catch (Exception e) {

            }
            return rank;
        }

        @Override
        public String getIMannerString() {
            // Raw attitude text with the satisfied suffix appended; unlike getIMannerFloat,
            // nothing is parsed or trimmed here.
            return attitude + "满意";
        }

        @Override
        public String getIEffcacyString() {
            return effect + "满意";
        }

        @Override
        public float getIMannerFloat() {

            if (!StringUtils.isEmpty(attitude)) {
                try {
                    // drop the trailing character and scale the value down by ten
                    String manner = new String(attitude);
                    // Worked example: "955" becomes "95" and then 9.5f. A one-character value
                    // leaves "", so Float.parseFloat throws and the method falls through to 0.
                    manner = manner.substring(0, manner.length() - 1);
                    return Float.parseFloat(manner) / 10f;
                } catch (Exception e) {

                }
            }

            // Reached when attitude is empty or its trimmed text isn't a number.
            return 0f;
        }

        @Override
        public float getIEffcacyFloat() {
            if (!StringUtils.isEmpty(effect)) {
                try {
                    // drop the trailing character and scale the value down by ten
                    String efficacy = new String(effect);
                    // Follows the same rules as getIMannerFloat: "955" gives 9.5f, and empty or
                    // unparseable input returns 0f.
                    efficacy = efficacy.substring(0, efficacy.length() - 1).toString();
                    return Float.parseFloat(efficacy) / 10f;
                } catch (Exception e) {

                }
            }

            return 0f;
        }

        @Override
        public boolean isIShowFacultyAndFacultyList() {

            // The rank rows need both values, even though the rank methods would still build a 99+
            // label without them.
            return !StringUtils.isEmpty(hospitalFacultyList) && !StringUtils.isEmpty(facultyList);

        }

        /**
         * One disease entry; the IDiseaseValue getters read through the plain getters, so the
         * setters are the only way these values get in.
         */
        public static class DiseaseListEntity implements IDiseaseValue {
            private String name;
            private String diseaseId;
            private String voteCnt;

            public void setName(String name) {
                this.name = name;
            }

            public void setDiseaseId(String diseaseId) {
                this.diseaseId = diseaseId;
            }

            public void setVoteCnt(String voteCnt) {
                this.voteCnt = voteCnt;
            }

            public String getName() {
                return name;
            }

            public String getDiseaseId() {
                return diseaseId;
            }

            public String getVoteCnt() {
                return voteCnt;
            }

            @Override
            public String getDiseaseName() {
                return getName();
            }

            @Override
            public String getDiseaseID() {
                return getDiseaseId();
            }

            @Override
            public String getDiseaseVoteCount() {
                return getVoteCnt();
            }
        }
    }
}
