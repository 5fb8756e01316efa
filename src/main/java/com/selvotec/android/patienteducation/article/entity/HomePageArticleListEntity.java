/*
 * Models a paged home-page article response: a Content block with the article list, the counts and
 * the page info, plus isLastPage and isEmpty checks for paging. Each Article is a list row that
 * keeps server values as strings and derives display text and flags on demand, and it adds price,
 * rating and label data. In getArticalReadCound the price chooses between reader and purchase
 * wording, and the article type chooses the verb. There are two hit-count formatters: the private
 * getHitsStr rounds to the nearest thousand, while the static getArticleHitsCount truncates.
 */
package com.selvotec.android.patienteducation.article.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleListBaseEntityInterface;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class HomePageArticleListEntity extends ResponseEntity {

	public Content content;

	public static class Content {
		public ArrayList<Article> articleList;
		public String articleCount;
		public String evalutionCount; // 评论
		public PageInfoEntity pageInfo;
	}

	public static class Article implements ArticleListBaseEntityInterface {
		public String articleCategory;
		public String id;
		public String articleTitle;
		public String articleUrl;
		public String articleType;
		public String createTime;
		public String isquote; // 是否引用文章
		public long lastModifyTime;
		public String isEdit; // "0|1",0未更新，1已更新

		public String activityName;
		public String activityType;
		public String activityId;
		public String topLevel; // 0代表没有置顶 1是置顶

		public String price;
		public String articleHits;// 文章浏览量
		public boolean isSelect;
		public String quoteNum;
		public String canRead;// 0不可以读，1可以读
		public String commentCount;
		/** 好评率 */
		public String positiveRate;
		/** 获得的赞的数量 */
		public String praiseNum;
		/** 标签的列表 */
		public ArrayList<Label> labelList;

		/** 是否有好评率 */
		public boolean isHaveRate() {
			// A rate containing "-" counts as absent, as does a null or empty one.
			return !TextUtils.isEmpty(positiveRate) && !positiveRate.contains("-");
		}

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
			return TextUtils.equals("1", isquote);
		}

		@Override
		public String getArticalListTime() {
			// The quote flag is checked first; after that, isEdit "1" gives the updated suffix and
			// anything else gives the published one.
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
			if (!TextUtils.isEmpty(quoteNum))
				quoteNumInt = Integer.parseInt(quoteNum);
			// Empty or "0" gives the no-quotes text; any other value is echoed with the quote
			// suffix.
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

			int articalType = getArticleListType();
			// Only NET_PC_ARTICAL gets the web label; null or non-numeric types parse to -1 and
			// get the phone label.
			return (articalType == NET_PC_ARTICAL) ? "网页原创" : "手机原创";
		}

		@Override
		public String getArticalUpLable() {
			return articleCategory;
		}

		public boolean isFree() {
			// An article is free unless price parses to a positive number. An empty price stays
			// free, and an unparsable one leaves priceNum at 0, so "abc" is free while "9.9" is
			// not.
			boolean isFree = true;
			if (!TextUtils.isEmpty(price)) {
				float priceNum = 0;
				try {
					priceNum = Float.parseFloat(price);
				} catch (Exception e) {
					e.printStackTrace();
				}
				isFree = priceNum <= 0;
			}

			return isFree;
		}

		@Override
		public String getArticalReadCound() {
			// Null, empty or unparsable hits count as 0. For free articles the type names the
			// action: 0 and 1 read, 3 and 7 listen, 5 watch. Paid articles always show purchases,
			// so price "9.9" with hits "15600" gives 1.6万 followed by the purchase suffix.
			boolean isFree = isFree();
			int hit = 0;
			if (!StringUtils.isEmpty(articleHits)){
				try {
					hit = Integer.parseInt(articleHits);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			StringBuffer stringBuffer = new StringBuffer();

			if (isFree) {
				if (hit == 0) {
					switch (getArticleListType()) {
						case 0:
						case 1: {
							return "暂无已读";
						}

						case 3: {
							return "暂无收听";
						}
						case 5: {
							return "暂无观看";
						}
						case 7:{
							return "暂无收听";
						}
						// With no hits and an unlisted type, control drops out of the switch and
						// the empty buffer makes the result "".
						default:
							break;
					}
				} else {
					stringBuffer.append(getHitsStr(hit)).append("人已");
					switch (getArticleListType()) {
						case 3: {
							stringBuffer.append("收听");
							break;
						}
						case 0:
						case 1: {
							stringBuffer.append("读");
							break;
						}
						case 5: {
							stringBuffer.append("观看");
							break;
						}
						case 7: {
							stringBuffer.append("收听");
							break;
						}
						// Other types keep just the count and the 人已 prefix, with no verb.
						default:
							break;
					}
				}
			} else {
				if (hit == 0) {
					return "暂无购买";
				}
				stringBuffer.append(getHitsStr(hit)).append("人已购买");
			}
			return stringBuffer.toString();
		}

		/**
		 * Rounds on the hundreds digit: 15600 is 15 thousands with remainder 600, giving 16 and so
		 * 1.6万, while 15400 stays 1.5万. Values under 10000 come back as plain digits.
		 */
		private String getHitsStr(int hit) {
			String hitsStr = "";
			int hitsTmp = 0;
			if (hit >= 10000) {
				hitsTmp = hit / 1000;
				int rem = hit % 1000;
				if (rem >= 500) {
					hitsStr = String.format("%.1f万", (hitsTmp + 1) / 10.0);
				} else {
					hitsStr = String.format("%.1f万", ((double) hitsTmp) / 10);
				}
			} else {
				hitsStr = String.valueOf(hit);
			}
			return hitsStr;
		}

		@Override
		public boolean getIsCanRead() {
			// Writes "0" into canRead when it is empty; only a value that parses to 1 is readable,
			// and anything else, or a parse failure, is not.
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
			// Keeps topLevel in the "1"/"0" form that isBindTop reads back.
			if (is) {
				topLevel = "1";
			} else {
				topLevel = "0";
			}
		}

		@Override
		public boolean isBindTop() {
			// Any positive integer counts as pinned; empty, zero or unparsable values do not.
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

	/**
	 * It is the last page when pages equals nowpage as integers, and a missing content or pageInfo
	 * also counts as last. If pages fails to parse, nowpage is never parsed, both stay 0 and the
	 * result is true; if only nowpage fails, it stays 0.
	 */
	public boolean isLastPage() {
		if (content != null && content.pageInfo != null) {
			int pages = 0;
			int nowpage = 0;
			try {
				pages = Integer.parseInt(content.pageInfo.pages);
				nowpage = Integer.parseInt(content.pageInfo.nowpage);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pages != nowpage) {
				return false;
			} else {
				return true;
			}
		}
		return true;
	}
	public static class Label {
		public String labelDetail;
		public String isPositive;
		public String labelId;
		public String voteCount;

		/** 是否是好评 */
		public boolean isPositive() {
			// Only the exact string "1" marks a positive label.
			return TextUtils.equals("1", isPositive);
		}
	}

	public boolean isEmpty() {
		// Null content, a null list or an empty list all count as empty.
		if (content == null || content.articleList == null || content.articleList.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Truncates to whole thousands instead of rounding, so 12999 gives 12 and then 1.2万. A whole
	 * number of ten-thousands drops the decimal, so 20000 gives 2万. Below 10000 the number is
	 * appended to "" as plain digits.
	 */
	public static String getArticleHitsCount(int articleHits) {

		String hitsStr = "";
		int hitsTmp = 0;
		if (articleHits >= 10000) {
			hitsTmp = articleHits / 1000;

			hitsStr = String.format(hitsTmp % 10 == 0 ? "%.0f万" : "%.1f万", ((double) hitsTmp) / 10);

		} else {
			hitsStr += articleHits;
		}
		return hitsStr;

	}

}
