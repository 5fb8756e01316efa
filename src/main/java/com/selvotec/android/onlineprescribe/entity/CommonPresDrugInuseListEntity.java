/*
 * Holds the doctor's common prescriptions in use, as a list of CommonRecipeInUseEntity.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

public class CommonPresDrugInuseListEntity extends ResponseData {

    public Content content;

    /**
     * Content is Serializable, but the outer response is not.
     */
    public static class Content implements Serializable {
        public List<CommonRecipeInUseEntity> commonPresList;
    }

}
