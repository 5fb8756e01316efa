/*
 * Holds the parsed detail of a medicine order as read-only data, extending ResponseEntity with one
 * EntityContent. EntityContent links the order id to a patient, a disease description, a list of
 * medicines and a medical record, each modelled by a nested class. Most values are strings, and
 * nothing here converts or checks them. The classes have only getters or public fields and never
 * assign their private fields, so they hold whatever the code that fills them sets, and any of
 * them may be null.
 */
package com.selvotec.android.patienteducation.article.entity;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class MedicineOrderDetailEntity extends ResponseEntity {
    private EntityContent content;

    public EntityContent getContent() {
        return this.content;
    }

    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing
     * MedicineOrderDetailEntity, and the same holds for the other nested classes here.
     */
    public class MedicineDetailEntity {
        public String dosage;
        private String drugCatalogueId;
        private String drugName;
        private String drugNum;
        public String drugPackingNum;
        public String drugPackingNumUnit;
        private String drugSpecifications;
        private String drugTrueNum;
        public String drugUtspecification;
        public String drugUtspecificationUnit;
        private String factoryName;
        public String frequency;
        private String imageUrl;
        public String isSpecialTerm;
        private String noticeInfo;
        private String prescriptionType;
        public String useAgeNum;
        private String useStatus;
        public String useage;

        /**
         * True only when prescriptionType is exactly "1", so "0", "2", an empty string or a null
         * field all give false. Calling equals on the literal means a null field gives false
         * instead of a NullPointerException.
         */
        public boolean isPrescription() {
            return "1".equals(this.prescriptionType);
        }

        public String getDrugTrueNum() {
            return this.drugTrueNum;
        }

        public String getDrugNum() {
            return this.drugNum;
        }

        public String getDrugCatalogueId() {
            return this.drugCatalogueId;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getDrugName() {
            return this.drugName;
        }

        public String getDrugSpecifications() {
            return this.drugSpecifications;
        }

        public String getFactoryName() {
            return this.factoryName;
        }

        public String getUseStatus() {
            return this.useStatus;
        }

        public String getNoticeInfo() {
            return this.noticeInfo;
        }
    }

    public class PatientDetail {
        private String city;
        private String patientAge;
        private String patientId;
        private String patientName;
        private String patientSex;

        public String getPatientId() {
            return this.patientId;
        }

        public String getPatientName() {
            return this.patientName;
        }

        public String getPatientSex() {
            return this.patientSex;
        }

        public String getCity() {
            return this.city;
        }

        public String getPatientAge() {
            return this.patientAge;
        }
    }

    /**
     * Its attachments use the imported PhotoEntity type, while MedicalRecord images use the local
     * Photo class below, so the two image lists are not interchangeable.
     */
    public class DiseaseDescripEntity {
        private String allergyHistory;
        private ArrayList<PhotoEntity> attachmentInfo;
        private String diseaseName;
        private String gestationType;
        private String kidneyType;
        private String liverType;

        public String getDiseaseName() {
            return this.diseaseName;
        }

        public String getLivertype() {
            return this.liverType;
        }

        public String getKidneytype() {
            return this.kidneyType;
        }

        public String getAllergyhistory() {
            return this.allergyHistory;
        }

        public String getGestationtype() {
            return this.gestationType;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this entity.
         */
        public ArrayList<PhotoEntity> getAttachmentInfo() {
            return this.attachmentInfo;
        }
    }

    public class Photo {
        public String murl;
        public String originalUrl;
        public String size;
        public String thumbnailUrl;
    }

    /**
     * Unlike the other content parts, it is reached through the public field medicalRecords on
     * EntityContent, not through a getter.
     */
    public class MedicalRecord {
        public ArrayList<Photo> images;
        public String records;
        public String title;
    }

    public class EntityContent {
        private DiseaseDescripEntity diseaseDescription;
        private String mdClinicOrderId;
        public MedicalRecord medicalRecords;
        private List<MedicineDetailEntity> medicineDetail;
        private PatientDetail patientDetail;

        public String getMdClinicOrderId() {
            return this.mdClinicOrderId;
        }

        /**
         * Returns the stored list itself, which may be null when the order lists no medicines.
         */
        public List<MedicineDetailEntity> getMedicineDetail() {
            return this.medicineDetail;
        }

        public DiseaseDescripEntity getDiseaseDescription() {
            return this.diseaseDescription;
        }

        public PatientDetail getPatientDetail() {
            return this.patientDetail;
        }
    }
}
