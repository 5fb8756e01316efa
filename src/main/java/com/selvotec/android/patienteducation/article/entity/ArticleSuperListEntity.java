/*
 * Models a paged article-list response: the inherited ResponseData fields plus a ContentEntity
 * that holds the article list and its PageInfoEntity. Each ArticleListEntity keeps server values
 * as raw strings and turns them into display text or flags on demand through the list-item
 * interface. Parsing is lenient, so empty or malformed values mostly fall back to a default. The
 * static getArticleHitsCount formats the read count for getArticalReadCound. isSelect and topLevel
 * hold UI state that switchChecked and setBindTop change in place.
 */
package com.selvotec.android.patienteducation.article.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleListBaseEntityInterface;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArticleSuperListEntity extends ResponseData {

	/**
	 * List row bound from the server; apart from lastModifyTime and isSelect every value stays a
	 * string, so the getters below do the parsing.
	 */
	public static class ArticleListEntity implements ArticleListBaseEntityInterface {
		public String articleTitle;
		public String createTime;
		public String articleType;
		public String articleCategory;
		public String price;
		public String articleHits;
		public String id;
		public String articleUrl;
		public String isquote;
		public long lastModifyTime;
		public String isEdit;

		public String activityName;
		public String activityType;
		public String activityId;
		public boolean isSelect;
		public String topLevel;
		public String quoteNum;
		public String canRead;

		public void setArticleTitle(String articleTitle) {
			this.articleTitle = articleTitle;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setArticleType(String articleType) {
			this.articleType = articleType;
		}

		public void setArticleCategory(String articleCategory) {
			this.articleCategory = articleCategory;
		}

		public String getPrice() {
			return price;
		}

		public void setArticleHits(String articleHits) {
			this.articleHits = articleHits;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getArticleType() {
			return articleType;
		}

		public String getArticleCategory() {
			return articleCategory;
		}

		public String getArticleHits() {
			return articleHits;
		}

		@Override
		public String getTopLevel() {
			return topLevel;
		}

		public String getId() {
			return id;
		}

		@Override
		public String getArticleId() {
			return id;
		}

		@Override
		public String getArticalListTitle() {
			return articleTitle;
		}

		@Override
		public boolean isQuote() {
			// Null-safe comparison: only the exact string "1" marks a quoted article; null or any
			// other value is not quoted.
			return TextUtils.equals("1", isquote);
		}

		@Override
		public String getArticalListTime() {
			// Quoted wins over edited: with isquote "1" the quote suffix is used even if isEdit is
			// "1". Otherwise "1" in isEdit picks the updated suffix, and anything else, null
			// included, picks the published one.
			return isQuote() ? (createTime + "引用 ") : (("1".equals(isEdit)) ? (createTime + "更新") : (createTime + "发表"));
		}

		@Override
		public String getDraftName() {
			return "";
		}

		@Override
		public long getLastModifyTime() {
			return lastModifyTime;
		}

		@Override
		public void setLastModifyTime(long lastModifyTime) {
			this.lastModifyTime = lastModifyTime;
		}

		@Override
		public String getQuoteNum() {
			int quoteNumInt = 0;
			// Empty or null counts as zero, and so does "0"; both give the no-quotes text, while
			// "3" returns the raw string with the quote suffix.
			if (!TextUtils.isEmpty(quoteNum))
				quoteNumInt = Integer.parseInt(quoteNum);
			return quoteNumInt == 0 ? "暂无引用" : quoteNum + "引用";
		}

		@Override
		public String getActivityName() {
			return activityName;
		}

		@Override
		public String getActivityType() {
			return activityType;
		}

		@Override
		public String getActivityId() {
			return activityId;
		}

		@Override
		public int getArticleListType() {

			// Null also ends at -1, since Integer.valueOf rejects it just like non-numeric text.
			int articleTypeInt = -1;
			try {
				articleTypeInt = Integer.valueOf(articleType);
				return articleTypeInt;

			} catch (Exception e) {
				// not a number: fall back to -1
			}
			return articleTypeInt;
		}

		@Override
		public String getArticalRightLable() {

			// Reads the type through getArticleListType, so a null or non-numeric articleType
			// counts as -1 here.
			int articalType = getArticleListType();
			// Only the NET_PC_ARTICAL type gets the web label; every other value gets the phone
			// label.
			return (articalType == NET_PC_ARTICAL) ? "网页原创" : "手机原创";
		}

		@Override
		public String getArticalUpLable() {
			return articleCategory;
		}

		@Override
		public String getArticalReadCound() {

			// Null or empty hits give the no-reads text before any parsing. Parsed values go
			// through getArticleHitsCount, so "12345" shows as 1.2万 ahead of the reader suffix.
			if (StringUtils.isEmpty(articleHits)) {
				return "暂无已读";
			}
			int hit = 0;
			try {
				hit = Integer.parseInt(articleHits);
			} catch (Exception e) {
				// unparsable count is shown as no reads
			}
			return hit == 0 ? "暂无已读" : ArticleSuperListEntity.getArticleHitsCount(hit) + "人已读";
		}

		@Override
		public boolean getIsCanRead() {
			// Writes "0" back into canRead when it is empty, so the field itself changes on the
			// first call; only a value that parses to 1 reads as true.
			if (StringUtils.isEmpty(canRead)) {
				canRead = "0";
			}
			try {
				int canReadFlag = Integer.valueOf(canRead);
				if (canReadFlag == 1) {
					return true;
				}
				return false;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		public boolean getIsSelect() {
			return isSelect;
		}

		@Override
		public void setBindTop(boolean is) {
			// Stores the flag as "1" or "0", the same strings isBindTop parses, so the two stay
			// consistent.
			if (is) {
				topLevel = "1";
			} else {
				topLevel = "0";
			}
		}

		@Override
		public boolean isBindTop() {
			// Any positive integer counts as pinned; empty, zero, negative or unparsable values
			// leave 0 and read as not pinned.
			int topLevelI = 0;
			if (!TextUtils.isEmpty(topLevel)) {
				try {
					topLevelI = Integer.parseInt(topLevel);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return topLevelI > 0;
		}

		public boolean getIsChecked() {
			return isSelect;
		}

		public void switchChecked() {
			isSelect = !isSelect;

		}
	}

	/**
	 * Below 10000 the plain number is returned. From 10000 up it rounds to the nearest thousand
	 * and shows ten-thousands with one decimal: 12345 is 12 thousands with remainder 345, giving
	 * 1.2万, while 12567 rounds up to 13 and gives 1.3万.
	 */
	public static String getArticleHitsCount(int articleHits) {
		String hitsStr = "";
		int hitsTmp = 0;
		if (articleHits >= 10000) {
			hitsTmp = articleHits / 1000;
			int rem = articleHits % 1000;
			if (rem >= 500) {
				hitsStr = String.format("%.1f万", (hitsTmp + 1) / 10.0);
			} else {
				hitsStr = String.format("%.1f万", ((double) hitsTmp) / 10);
			}
		} else {
			hitsStr = String.valueOf(articleHits);
		}
		return hitsStr;

	}

	public static class PageInfoEntity {
		public String total;
		public String pages;
		public String limit;
		public String pageSize;
		public String nowpage;

		public void setTotal(String total) {
			this.total = total;
		}

		public void setPages(String pages) {
			this.pages = pages;
		}

		public void setLimit(String limit) {
			this.limit = limit;
		}

		public void setPageSize(String pageSize) {
			this.pageSize = pageSize;
		}

		public void setNowpage(String nowpage) {
			this.nowpage = nowpage;
		}

		public String getTotal() {
			return total;
		}

		public String getPages() {
			return pages;
		}

		public String getLimit() {
			return limit;
		}

		public String getPageSize() {
			return pageSize;
		}

		public String getNowpage() {
			return nowpage;
		}
	}

	public static class ContentEntity {
		public List<ArticleListEntity> articleList;
		public PageInfoEntity pageInfo;

		public void setArticleList(List<ArticleListEntity> articleList) {
			this.articleList = articleList;
		}

		public void setPageInfo(PageInfoEntity pageInfo) {
			this.pageInfo = pageInfo;
		}

		public List<ArticleListEntity> getArticleList() {
			return articleList;
		}

		public PageInfoEntity getPageInfo() {
			return pageInfo;
		}
	}

	public ContentEntity content;

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public ContentEntity getContent() {
		return content;
	}

	/**
	 * Returns null both when the list is null and when it is empty, so a caller needs only one
	 * null check; content must be non-null here.
	 */
	public List<ArticleListEntity> getContentList() {
		if (content.articleList != null && !content.articleList.isEmpty())
			return content.articleList;
		else
			return null;
	}

}
