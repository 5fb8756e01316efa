/*
 * One article detail item: int type, text, image description and big image URL.
 */
package com.selvotec.android.posttreatment.article.ourinterface;

public interface IArticleDetailItem {
	public int getItemType();

	public String getItemContentMesage();
	
	public String getImageDiscribe();
	
	public String getImageBigURL();
}
