/*
 * Read-only holder for one DICOM entry with two URL strings, status, type, code and id, all kept
 * as text.
 */
package com.selvotec.android.consultationonline.entity;

/**
 * Only getters are declared, with no setters or constructor, so nothing in this class assigns
 * these fields.
 */
public class ConsulationDicoms {
    private String url;
    private String turl;
    private String status;
    private String type;
    private String dicomCode;
    private String patientDicomId;


    public String getPatientDicomId() {
        return patientDicomId;
    }

    public String getDicomCode() {
        return dicomCode;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTurl() {
        return turl;
    }

    public String getUrl() {
        return url;
    }
}
