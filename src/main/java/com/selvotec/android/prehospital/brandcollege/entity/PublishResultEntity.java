package com.selvotec.android.prehospital.brandcollege.entity;

/**
 * Wraps a publish reply whose content returns the ids of the new course and communication.
 */
public class PublishResultEntity extends com.selvotec.android.base.http.ResponseEntity {

    public ContentBean content;

    public class  ContentBean {
        public String courseId;
        public String communicationId;
    }

}
