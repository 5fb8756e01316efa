/*
 * Read-only contract for one row of an article list: title, read count, time, two labels,
 * readability, selection state, id and an int list type, for which three constants 0, 1 and 2 are
 * declared.
 */
package com.selvotec.android.posttreatment.article.ourinterface;

public interface ArticleListBaseEntityInterface {
	public static final int NET_PC_ARTICAL = 0;
	public static final int NET_PHONE_ARTICAL = 1;
	public static final int LOCAL_ARTICAL = 2;
	
	public String getArticalListTitle();

	public String getArticalReadCound();

	public boolean getIsCanRead();

	public String getArticalListTime();

	public String getArticalUpLable();

	public String getArticalRightLable();

	public int getArticleListType();

	public boolean getIsSelect();
	
	public String getArticleId();
}
