/*
 * Carries a list of tag entries, each with a tag id, a tag name and a count held as a String.
 */
package com.selvotec.android.doctor.activity.telorder.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class TelOrderRatingEntity extends ResponseData {

	public List<Content> content;

	public class Content {
		public String sumNum;
		public String tagId;
		public String tagName;
	}

}
