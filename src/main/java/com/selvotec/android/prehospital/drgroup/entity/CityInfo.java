/*
 * Response model whose content is a plain list of strings, one per city.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class CityInfo extends ResponseData{
    public List<String> content;
}
