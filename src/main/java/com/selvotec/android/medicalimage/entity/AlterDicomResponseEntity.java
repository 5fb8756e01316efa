/*
 * Response model whose content carries a privacy flag as text, the patient's details as strings,
 * and a list of already added images, each with a text field and a thumbnail address.
 */
package com.selvotec.android.medicalimage.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class AlterDicomResponseEntity extends ResponseEntity{

    public ContentEntity content;

    public static class AlreadyAddedImagesEntity {
        public String str;
        public String thumbnailUrl;
    }

    public static class ContentEntity {

        public String isPrivate;
        public PatientInfoEntity patientInfo;
        /**
         * Each entry pairs str with thumbnailUrl; the list may be null if absent.
         */
        public ArrayList<AlreadyAddedImagesEntity> alreadyAddedImages;

        public static class PatientInfoEntity {

            public String patientName;
            public String birthday;
            public String sex;
            public String checkPoint;
            public String checkType;
            public String diagnose;
            public String description;
        }
    }
}
