/*
 * One DICOM record entry: type, id, two URLs, code and status, all public strings.
 */
package com.selvotec.android.consultationonline.entity;

public class PatientDicomInfos {
    public String type;
    public String patientDicomId;
    public String url;
    public String turl;
    public String dicomCode;
    //1为可查看
    public String status;
}
