/*
 * Response model whose content wraps a single letter string with a help letter's text.
 */
package com.selvotec.android.prehospital.drgroup.entity;

import com.selvotec.android.base.api.ResponseData;

public class ReceuveApplyLetterEntity extends ResponseData {
	public LetterEntity content;

	public static class LetterEntity {
		public String letter; //求助信内容
	}
}
