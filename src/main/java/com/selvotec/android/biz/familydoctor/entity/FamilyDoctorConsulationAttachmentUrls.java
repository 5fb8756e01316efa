/*
 * Plain holder of five string fields describing one consultation attachment.
 */
package com.selvotec.android.biz.familydoctor.entity;

public class FamilyDoctorConsulationAttachmentUrls {

    public String murl;
    public String turl;
    public String id;
    public String size;
    public String url;
}
