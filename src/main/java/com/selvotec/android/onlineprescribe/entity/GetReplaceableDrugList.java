/*
 * Holds the drug in shortDrugCatalogue and a list of drugs that can replace it, both using the
 * same DrugInfo shape.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class GetReplaceableDrugList extends ResponseEntity {
    public Content content;


    public static class Content {
        public DrugInfo shortDrugCatalogue;
        /**
         * replaceables may be null or empty, and it is kept apart from shortDrugCatalogue rather
         * than merged into one list.
         */
        public ArrayList<DrugInfo> replaceables;
    }


    public static class DrugInfo {
        public String drugCatalogueId;
        public String drugWareId;
        public String drugName;
        public String drugSpacifictions;
        public String describe;
        public String drugInsUrl;
        public String imgUrl;
    }

}
