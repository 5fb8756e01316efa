/*
 * Response model whose content holds a single string, required, left unparsed.
 */
package com.selvotec.android.doctor.activity.netcase.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * 设置每天自由抢单的数量Bean
 */
public class SetFreePerDayEntity extends ResponseData {

	public static class Content {
		public String required;
	}

	public Content content;
}
