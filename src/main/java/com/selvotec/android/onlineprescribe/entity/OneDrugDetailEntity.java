/*
 * Response wrapper that adds one CommonRecipeInUseEntity as its content on top of ResponseData.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * @describe 获取单个常用处方详情 Entity
 */
public class OneDrugDetailEntity extends ResponseData {

	public CommonRecipeInUseEntity content;

}
