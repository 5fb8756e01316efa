/*
 * Plain patient summary with public string fields, listed in AllPatients.content.
 */
package com.selvotec.android.doctor.entity;

public class AccessPatient {

    public String name; //病人姓名
    public String sex;
    public String age; //年龄
    public String province; //省
    public String city; //市
    public String status; //病例状态
    public String patientId;//患者id

    @Override
    public String toString() {
        // patientId is left out of this string, and sex and status print without quotes.
        return "AccessPatient{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", age='" + age + '\'' +
                ", province='" + province + '\'' +
                ", city城市='" + city + '\'' +
                ", status=" + status +
                '}';
    }
}
