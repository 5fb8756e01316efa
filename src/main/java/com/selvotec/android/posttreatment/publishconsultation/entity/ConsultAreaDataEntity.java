/*
 * Region response: a list of province names, city lists nested one level deeper, district lists
 * nested two levels deeper, plus a ver string.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;


public class ConsultAreaDataEntity extends ResponseData {
    public Content content;

    public class Content {
        public ArrayList<String> provinces;

        public ArrayList<ArrayList<String>> citys;

        public ArrayList<ArrayList<ArrayList<String>>> districts;

        public String ver;
    }
}
