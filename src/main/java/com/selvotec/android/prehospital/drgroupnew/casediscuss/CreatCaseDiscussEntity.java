/*
 * Holds the response to creating a case discussion: a success flag plus the returned
 * patientCaseRefId and pid values.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import com.selvotec.android.base.api.ResponseData;

public class CreatCaseDiscussEntity extends ResponseData {

    public ContentEntity content;

    public class ContentEntity {

        public String isSuccess;
        public Long patientCaseRefId;
        public Long pid;

    }

}
