/*
 * Holds the summary of a course order from the reply: doctor, order name and number, service type,
 * class name and total payment.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

public class PlayCourseOrderEntity extends ResponseData {

    public Content content;

    public static class Content {
        public String drName;
        public String orderName;
        public String orderNumber;
        public String serviceType;
        public String className;
        /**
         * The total payment arrives as a string, so any arithmetic needs a parse first.
         */
        public String totoalPayment;
    }

}
