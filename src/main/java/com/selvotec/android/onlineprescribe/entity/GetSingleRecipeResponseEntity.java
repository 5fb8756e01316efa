/*
 * Holds one common prescription, reusing CommonRecipeInUseEntity directly as content.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

public class GetSingleRecipeResponseEntity extends ResponseData {

    public CommonRecipeInUseEntity content;

}
