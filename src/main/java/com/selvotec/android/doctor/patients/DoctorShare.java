/*
 * Plain holder of the string fields for a patient case shared with a doctor; every field starts as
 * "" instead of null.
 */
package com.selvotec.android.doctor.patients;

public class DoctorShare {
    public String userId = "";
    public String spaceId = "";
    public String patientId = "";
    public String patientCaseId = "";
    public String patientName = "";
    public String patientSex = "";
    public String patientAge = "";
    public String patientNum = "";
    public String patientDia = "";
    public String patientPro = "";
    public String patientCity = "";
    public String patientCard = "";
    public String patientPhone = "";
    public String doctorName = "";
    public String hospital = "";
    public String section = "";
}
