/*
 * Holds one past prescription: a head with doctor, hospital, department, time and diseases, the
 * drug list, and four title strings. The drug list reuses PrescribeDrugEntity, the same type sent
 * in CommitRecipeRequestEntity.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class HistoryPrescriptionEntity extends ResponseData {
    public Content content;

    public static class Content {
        public Head head;
        public List<PrescribeDrugEntity> commonDrugsList;
        public Title title;
    }

    public static class Head {
        public String doctorName;
        public String diseases;
        public String hospitalName;
        public String facultyName;
        public String ctime;
    }

    public static class Title {
        public String middleTitle;
        public String preTitle;
        public String doctorTitle;
        public String diseaseTitle;
    }
}
