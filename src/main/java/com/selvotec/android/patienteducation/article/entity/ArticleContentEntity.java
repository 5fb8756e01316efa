/*
 * Represents one article or local draft: its metadata, the ordered list of paragraph modules and,
 * for paid articles, price, rating, labels and comments. jsonToArray rebuilds an entity from JSON
 * field by field, and arrayToJson writes the whole object back with Gson; this pair stores a draft
 * locally for editing. The interface methods feed the article detail screen and the article list,
 * where this class always reports itself as a local article. Most getters return null when content
 * is null, but several read content directly. lastModifyTime travels with the entity for draft
 * conflict handling.
 */
package com.selvotec.android.patienteducation.article.entity;

import android.text.TextUtils;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.google.gson.Gson;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.utils.ShowTimeUtils;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleDetailInterface;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleListBaseEntityInterface;
import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于实例化文章详情数据实体
 * 
 * 
 */
public class ArticleContentEntity extends ResponseData implements
		Serializable, ArticleDetailInterface,ArticleListBaseEntityInterface {

	/**
	 * jsonToArray never reads this field, so an entity parsed there starts at 0 whatever the
	 * stored JSON holds.
	 */
	private long lastModifyTime; // 用于草稿冲突处理

	public static class ArticleContentInfo implements Serializable {
		public String articleUrl; // 文章分享链接接口返回文章的H5连接
		public String articleType; // 文章的类型对应IArticleType
		public String doctorId = ""; // 文章的作者
		public String draftName = ""; // 文章草稿名称
		public String id = ""; // 文章的Id
		public String articleTitle = ""; // 文章的标题
		public String createTime = ""; // 文章创建时间
		public String articleHits = ""; // 文章阅读次数
		public String doctorInfo = ""; // 文章的创建者信息
		public String hospitalInfo = ""; // 文章添加对应的所在医院
		public String articleOperateType = ""; // 编辑草稿或者文章的操作状态对应DraftOperateType
		public String topLevel = ""; // 记录当前文章是否置顶
		public String isquote = ""; // 当前文章是否被引用
		/**
		 * The default comes from the current user when the object is created. jsonToArray replaces
		 * it, using "" when the JSON has no spaceId.
		 */
		public String spaceId = String.valueOf(User.getInstance().getSpaceId());
		/**
		 * Ordered paragraph modules. paragraphType "2" marks an image paragraph, whose url
		 * imageNotExistPosition checks as a local file path.
		 */
		public ArrayList<BaseIArticleEntity> newContentInfo = new ArrayList<BaseIArticleEntity>(); // 文章的各个模块集合
		public boolean visible;// 控制文章显示/隐藏

		// 文章付费相关
		public String price;// 文章标价
		public String isOriginal;// 0不是,1是专业
		public String isEdit;// 能否编辑(满意度不为空则不能编辑)
		public String positiveCnt;// 好评数
		public String negativeCnt;// 差评数
		public String positiveRate;// 好评率
		public PdfInfoEntity pdfInfo;
		public ArrayList<Label> labelList;
		public ArrayList<Comment> commentList;
        // 满意度评论相关--s
		public String isShowAllCommentEnter;// 是否评论入口进来、显示评论列表边框
		public String commentCount;// 评论总数
		public String doctorHeadImg;
		public String doctorName;
		// 满意度评论相关--e
        // 大客户相关--s
		public String tips;// 提示
		public String oldContentInfo;// 根据该字段判断当前数据源是文章还是语音
		// 大客户相关--e
		public String getPrice() {
			return price;
		}
		/**
		 * "95%" gives true; an empty rate or one containing "-" gives false.
		 */
		public boolean isHaveRate(){
			return !TextUtils.isEmpty(positiveRate) && !positiveRate.contains("-");
		}
		// 是否显示评论列表边框
		public boolean isShowAllCommentEnter() {
			return TextUtils.equals("1", isShowAllCommentEnter);
		}
		/**
		 * An empty price means free. Otherwise the price is parsed as a float, so "0" or "-1" is
		 * free and "9.9" is not. A non-numeric price makes parseFloat throw NumberFormatException.
		 */
		public boolean isFree() {
			return TextUtils.isEmpty(price) || Float.parseFloat(price)<=0;
		}
	}

	public static class Label implements Serializable{
		public String labelId;
		public String labelDetail;
		public String voteCount;
		public String isPositive;
		/**
		 * Only "1" marks a positive label.
		 */
		public boolean isPositive(){
			return TextUtils.equals("1",isPositive);
		}
	}
	public static class Comment implements Serializable{
		public String content;
		public String time;
		public String userName;
		public String commentType;
	}
	public static class PdfInfoEntity implements Serializable{
		public String file = "";
		public String url = "";
		public String size = "";

		/**
		 * Returns -1 both when size does not parse and when it is 0, so callers need test only for
		 * -1. For example, "2048" gives 2048, while "" or "0" gives -1.
		 */
		public long getPdfSize() {
			long pdfSize = -1l;
			try {
				pdfSize = Long.parseLong(size);
			} catch (Exception e) {
				
			}
			if(pdfSize == 0){
				pdfSize = -1l;
			}
			return pdfSize;
		}
	}

	/**
	 * Created eagerly, so a new entity has non-null content with an empty module list.
	 */
	public ArticleContentInfo content = new ArticleContentInfo();

	/** 用于存本地 编辑时候使用 */
	public String arrayToJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/** 用于解析传过来的内容 */
	public static ArticleContentEntity jsonToArray(String josn) {
		// Stays null when content is missing or JSON null, or when parsing throws JSONException,
		// so callers must check the result.
		ArticleContentEntity entity = null;
		try {

			// Builds the JSONObject from the string; the extra arguments name this class and
			// method.
			JSONObject bean = JSONObjectInjector.JSONObjectInjector(josn,"com/selvotec/android/patienteducation/article/entity/ArticleContentEntity","jsonToArray");
			if (!bean.isNull("content")) {
				entity = new ArticleContentEntity();
				ArticleContentInfo info = new ArticleContentInfo();
				JSONObject contentData = bean.getJSONObject("content");

				// Each string read here becomes "" when missing or JSON null. Fields not read,
				// such as price, topLevel, isEdit, tips and the other paid-article fields, stay
				// null or at their initial values.
				info.articleTitle = contentData.isNull("articleTitle") ? ""
						: contentData.getString("articleTitle");
				info.draftName = contentData.isNull("draftName") ? ""
						: contentData.getString("draftName");
				info.createTime = contentData.isNull("createTime") ? ""
						: contentData.getString("createTime");
				info.doctorInfo = contentData.isNull("doctorInfo") ? ""
						: contentData.getString("doctorInfo");
				info.hospitalInfo = contentData.isNull("hospitalInfo") ? ""
						: contentData.getString("hospitalInfo");
				info.doctorId = contentData.isNull("doctorId") ? ""
						: contentData.getString("doctorId");
				info.oldContentInfo = contentData.isNull("oldContentInfo") ? ""
						: contentData.getString("oldContentInfo");
				info.id = contentData.isNull("id") ? "" : contentData
						.getString("id");
				info.spaceId = contentData.isNull("spaceId") ? "" : contentData
						.getString("spaceId");

				// An absent or empty count becomes "0", so the read count is never empty after
				// parsing.
				if (contentData.isNull("articleHits")
						|| StringUtils.isEmpty(contentData
								.getString("articleHits"))) {
					info.articleHits = "0";
				} else {
					info.articleHits = contentData.getString("articleHits");
				}
				// articleType gets the same defaulting: missing or empty becomes "0".
				if (contentData.isNull("articleType")
						|| StringUtils.isEmpty(contentData
								.getString("articleType"))) {
					info.articleType = "0";
				} else {
					info.articleType = contentData.getString("articleType");
				}
				info.articleUrl = contentData.isNull("articleUrl") ? ""
						: contentData.getString("articleUrl");
				// Stays an empty list when "newContentInfo" is absent.
				ArrayList<BaseIArticleEntity> newContentInfo = new ArrayList<BaseIArticleEntity>();
				if (!contentData.isNull("newContentInfo")) {

					JSONArray articleDataArray = contentData
							.getJSONArray("newContentInfo");
					newContentInfo = new ArrayList<BaseIArticleEntity>();
					for (int i = 0; i < articleDataArray.length(); i++) {
						BaseIArticleEntity baseEntity = new BaseIArticleEntity();
						JSONObject itemData = articleDataArray
								.getJSONObject(i);
						baseEntity.paragraphId = itemData
								.isNull("paragraphId") ? "" : itemData
								.getString("paragraphId");
						// A missing or empty paragraphType becomes "0"; "2" is the image type that
						// imageNotExistPosition checks.
						if (itemData.isNull("paragraphType")
								|| StringUtils.isEmpty(itemData
										.getString("paragraphType"))) {
							baseEntity.paragraphType = "0";
						} else {
							baseEntity.paragraphType = itemData
									.getString("paragraphType");
						}
						baseEntity.paragraphContent = itemData
								.isNull("paragraphContent") ? ""
								: itemData.getString("paragraphContent");
						baseEntity.subTitle = itemData.isNull("subTitle") ? ""
								: itemData.getString("subTitle");
						baseEntity.url = itemData.isNull("url") ? ""
								: itemData.getString("url");
						baseEntity.turl = itemData.isNull("turl") ? ""
								: itemData.getString("turl");
						baseEntity.attachmentIds = itemData
								.isNull("attachmentIds") ? "" : itemData
								.getString("attachmentIds");
						newContentInfo.add(baseEntity);
					}
				}
				// Never null here, so methods that read newContentInfo without a check are safe.
				info.newContentInfo = newContentInfo;
				entity.content = info;
			} else {
				UtilLog.e("文章草稿的数据格式有误");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UtilLog.e("文章草稿的数据格式有误", e);
		}

		return entity;
	}

	@Override
	public String getArticleTips() {
		// Unlike most getters, this returns "" rather than null when content is null. content.tips
		// itself may still be null, since jsonToArray never sets it.
		return content==null?"":content.tips;
	}

	@Override
	public String getArticalDetailDoctorInfo() {
		return content == null ? null : content.doctorInfo;
	}

	public String getArticalDraftName() {
		return content == null ? null : content.draftName;
	}

	public String getDoctorId() {
		return content == null ? null : content.doctorId;
	}

	public void setDoctorId(String doctorId) {
		if (content != null) {
			content.doctorId = doctorId;
		}
	}


	@Override
	public String getArticalDetailTitle() {
		return content == null ? null : content.articleTitle;
	}

	public void setArticleTitle(String title) {
		if (content != null) {
			content.articleTitle = title;
		}
	}

	@Override
	public String getArticalDetailHospitalInfo() {
		return content == null ? null : content.hospitalInfo;
	}

	@Override
	public String getArticalNetDetailURL() {
		// Requires non-null content. The same holds for getArticalDetialContentList, isEdit,
		// getNewContentInfo, getTopLevel, isQuote, getDraftName and isInputContentNull.
		return content.articleUrl;
	}

	@Override
	public String getArticalReadNum() {
		return content == null ? null : content.articleHits;
	}

	@Override
	public String getArticalCreateTime() {
		return content == null ? null : content.createTime;
	}

	@Override
	public ArrayList<IArticleDetailItem> getArticalDetialContentList() {
		// Copies into a new list typed as the detail-item interface, so callers can change the
		// list without touching content.newContentInfo. The paragraph objects themselves are
		// shared.
		ArrayList<IArticleDetailItem> articleDetialContentList = new ArrayList<IArticleDetailItem>();
		articleDetialContentList.addAll(content.newContentInfo);
		return articleDetialContentList;
	}

	@Override
	public boolean isEdit() {
		// Only the string "1" allows editing; null or any other value gives false.
		return "1".equals(content.isEdit);
	}

	public ArrayList<BaseIArticleEntity> getNewContentInfo() {
		// Returns the live list, so changes made through it alter this entity.
		return content.newContentInfo;
	}

	@Override
	public String getArticleId() {
		return content == null ? null : content.id;
	}

	@Override
	public String getArticalListTitle() {

		return content == null ? null : content.articleTitle;
	}

	@Override
	public String getArticalListTime() {
		// createTime is parsed as epoch milliseconds and formatted with " 编辑" appended. If it does
		// not parse, for instance the "" that jsonToArray leaves for a missing value, the current
		// time is shown instead. Null content gives null.
		String listTime = null;
		if (content != null) {
			try {
				listTime = ShowTimeUtils.getShowTimeUtil(Long
						.parseLong(content.createTime))
						+ " 编辑";
			} catch (Exception e) {
				UtilLog.e("articleList_localListError_: " + e.toString());
				listTime = ShowTimeUtils.getShowTimeUtil(System
						.currentTimeMillis()) + " 编辑";
			}
		}
		return listTime;
	}

	/**
	 * Every entity of this class reports the local article type, whatever its content.
	 */
	@Override
	public int getArticleListType() {

		// 本地文章
		return LOCAL_ARTICAL;
	}

	@Override
	public String getArticalRightLable() {
		return null;
	}

	@Override
	public String getArticalUpLable() {
		return null;
	}

	@Override
	public String getArticalReadCound() {

		return content == null ? null : content.articleHits;
	}

	@Override
	public boolean getIsCanRead() {

		return true;
	}

	@Override
	public boolean getIsSelect() {

		return false;
	}

	@Override
	public void setBindTop(boolean isTop) {
		// Writes "1" or "0"; isBindTop treats any positive number as top.
		if (content != null) {
			if (isTop) {
				content.topLevel = "1";
			} else {
				content.topLevel = "0";
			}
		}

	}

	@Override
	public String getTopLevel() {

		return content.topLevel;
	}

	@Override
	public boolean isBindTop() {
		// An empty or unparsable topLevel counts as not top. "1" or "2" gives true; "0", "" or "x"
		// gives false.
		if (content != null) {
			if(TextUtils.isEmpty(content.topLevel)){
				return false;
			}
				
			int level = 0;
			try {
				level = Integer.parseInt(content.topLevel);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return level>0;
		}
		return false;
	}

	@Override
	public boolean isQuote() {
		// Only "1" marks the article as quoted.
		return TextUtils.equals("1", content.isquote);
	}

	@Override
	public String getQuoteNum() {
		return null;
	}

	@Override
	public String getActivityName() {
		return null;
	}

	@Override
	public String getActivityType() {
		return null;
	}

	@Override
	public String getActivityId() {
		return null;
	}

	/** 判断文章是否什么都没有输入 */
	public boolean isInputContentNull() {
		// Returns false as soon as one paragraph has non-empty text from getItemContentMesage. It
		// returns true for an empty list, or when every paragraph's text is empty.
		int moudleListSize = content.newContentInfo.size();
		if (moudleListSize > 0) {
			for (int i = 0; i < moudleListSize; i++) {
				String message = content.newContentInfo.get(i)
						.getItemContentMesage();
				if (!StringUtils.isEmpty(message)) {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * 作用：判空标题 and 内容
	 * 
	 * */
	public boolean isContentWordsEmpty() {
		// A non-empty title alone makes the article non-empty; the paragraphs are checked only
		// when the title is empty. The title must not be null.
		if (getArticalDetailTitle().length() > 0) {
			return false;
		} else if (!isInputContentNull()) {
			return false;
		}
		return true;
	}

	@Override
	public String getDraftName() {

		return content.draftName;
	}

	@Override
	public long getLastModifyTime() {
		return lastModifyTime;
	}

	@Override
	public void setLastModifyTime(long modifyTime) {
		lastModifyTime = modifyTime;
	}

	/**
	 * 判断文章中的本地图片是否已经删除
	 * @return 第一张失效图片的位置（从1开始），没有则返回-1
	 */
	public int imageNotExistPosition() {
		// position starts at -1 and is incremented for each paragraph, which gives the 0-based
		// index. A missing file increments it once more to make it 1-based. For example, if the
		// third paragraph is an image whose file is gone, position reaches 2 and 3 is returned.
		int position = -1;
		if (content != null && content.newContentInfo != null
				&& content.newContentInfo.size() != 0) {
			for (BaseIArticleEntity baseEntity : content.newContentInfo) {
				position++;
				// 2 为图片段落
				if (String.valueOf(2).equals(baseEntity.paragraphType) 
						&& !TextUtils.isEmpty(baseEntity.url)) {
					// Image paragraphs with an empty url are skipped; the others are checked as
					// local file paths.
					File file=new File(baseEntity.url);
					if (!file.exists()) {
						position++;
						return position;
					}
					
				}
			}
		}
		return -1;
	}

}
