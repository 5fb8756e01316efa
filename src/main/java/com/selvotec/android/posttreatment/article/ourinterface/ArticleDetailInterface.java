/*
 * Read-only contract for an article's detail data: time, title, read count, web URL, hospital and
 * doctor info, and an ArrayList of content items.
 */
package com.selvotec.android.posttreatment.article.ourinterface;

import java.util.ArrayList;

public interface ArticleDetailInterface {
	public static final int seeType = 0;

	public String getArticalCreateTime();

	public String getArticalDetailTitle();

	public String getArticalReadNum();

	public String getArticalNetDetailURL();

	public ArrayList<IArticleDetailItem> getArticalDetialContentList();

	public String getArticalDetailHospitalInfo();

	public String getArticalDetailDoctorInfo();
}
