/*
 * Immutable message payload for a patient case. It is built only through the four factories, which
 * set contentType to TEXT, ATTACHMENT, RECORD or DICOM.
 */
package com.selvotec.android.prehospital.drgroupnew.suggestion;

public final class PatientCaseBaseEntity {
    public final String sid;
    public final String contentType;
    public final String content;
    public final String second;


    /**
     * The third argument becomes contentType. A null case id is stored as an empty sid.
     */
    private PatientCaseBaseEntity(String patientCaseId, String text, String photo, String second) {

        this.sid = patientCaseId == null ? "" : patientCaseId;
        this.contentType = photo;
        this.content = text;
        this.second = second;
    }

    public static PatientCaseBaseEntity newText(String text, String patientCaseId) {
        return new PatientCaseBaseEntity(patientCaseId, text, "TEXT", "");
    }

    public static PatientCaseBaseEntity newPhoto(String attachmentId, String patientCaseId) {
        return new PatientCaseBaseEntity(patientCaseId, attachmentId, "ATTACHMENT", "");
    }

    /**
     * Only audio stores a duration in second. The other factories store an empty string there.
     */
    public static PatientCaseBaseEntity newAudio(String attachmentId, String second, String patientCaseId) {
        return new PatientCaseBaseEntity(patientCaseId, attachmentId, "RECORD", second);
    }

    public static PatientCaseBaseEntity newDicom(String attachmentId, String patientCaseId) {
        return new PatientCaseBaseEntity(patientCaseId, attachmentId, "DICOM", "");
    }
}
