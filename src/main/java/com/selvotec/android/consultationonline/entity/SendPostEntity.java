/*
 * Adds no fields or methods to ResponseData, so it carries only the inherited fields.
 */
package com.selvotec.android.consultationonline.entity;

import com.selvotec.android.base.api.ResponseData;

public class SendPostEntity
        extends ResponseData
{
}
