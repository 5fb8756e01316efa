/*
 * Response listing consultation nets, each item giving a net id with its province and city as
 * strings.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;


public class ConsultNetsEntity extends ResponseData {
    public ArrayList<NetsItem> content;

    public static class NetsItem {

        public String netId;
        public String province;
        public String city;
    }
}
