package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * Adds no fields to ResponseData, so only the base class's data can be read from it.
 */
public class RecmmendedShoolListEntity extends ResponseData {
}
