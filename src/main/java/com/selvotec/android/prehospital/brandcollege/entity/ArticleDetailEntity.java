/*
 * Holds one article detail response: author information, flags, an optional PDF and an ordered
 * list of paragraph entities. jsonToArray builds an instance field by field from a JSON string,
 * substituting defaults for absent values, and arrayToJson serializes the object back with Gson.
 * The other methods read content.appContentInfo, which both construction and parsing set to a
 * list, to expose the paragraphs as IArticleDetailItem entries and to test whether the article has
 * any text.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.google.gson.Gson;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章草稿实体
 */
public class ArticleDetailEntity extends ResponseData implements Serializable {

	/**
	 * Starts as an empty ArticleContentInfo so the list helpers below work before any parse.
	 */
	public ArticleContentInfo content = new ArticleContentInfo();

	public static class ArticleContentInfo implements Serializable {

		/**
		 * 医生seriId 文章主键
		 */
		public String courseId = "";
		/**
		 * 文章标题
		 */
		public String courseTitle = "";
		/**
		 * 医生姓名
		 */
		public String doctorName = "";
		/**
		 * 头像
		 */
		public String headImage = "";
		/**
		 * 职称
		 */
		public String doctorGrade = "";
		/**
		 * 教职称
		 */
		public String doctorEducateGrade = "";
		/**
		 * 所在医院
		 */
		public String doctorHospital = "";
		/**
		 * 所在科室
		 */
		public String doctorFaculty = "";
		/**
		 * 文章类型（0.普通文章 1.优质文章 2.疾病文章）
		 */
		public String articleType;
		/**
		 * 是否可以编辑 (0:可以编辑 1:不可编辑)
		 */
		public String isEdit;
		/**
		 * 是否收藏
		 */
		public String isCollection;


		/**
		 * pdf的URL
		 */
		public String pdfUrl;
		/**
		 * pdf的大小
		 */
		public String pdfSize;

		/**
		 * 原生段落存储内容
		 */
		public ArrayList<ArticleBaseEntity> appContentInfo = new ArrayList<ArticleBaseEntity>();
		/**
		 * h5段落存储内容
		 */
		public String webContentInfo;
		/**
		 * 阅读量
		 */
		public String articleHits;
		/**
		 * 创建时间
		 */
		public String createTime = "";
	}

	/**
	 * 数据转化为json
	 * 
	 * @return
	 */
	public String arrayToJson() {
		return new Gson().toJson(this);
	}

	/**
	 * 解析数据
	 * 
	 * @return
	 */
	public static ArticleDetailEntity jsonToArray(String result) {
		// Stays null unless the parsed object has a non-null content, so callers must handle a
		// null return.
		ArticleDetailEntity articleDraftEntityNew = null;
		try {
			JSONObject data = JSONObjectInjector.JSONObjectInjector(result,
					"com/selvotec/android/prehospital/brandcollege/entity/ArticleDetailEntity",
					"jsonToArray");
			// isNull treats both an absent key and a JSON null as missing, here and in every check
			// below.
			if (!data.isNull("content")) {
				articleDraftEntityNew = new ArticleDetailEntity();
				ArticleContentInfo articleContentInfo = new ArticleContentInfo();
				JSONObject contentObject = data.getJSONObject("content");
				articleContentInfo.courseId = contentObject.isNull("courseId") ? ""
						: contentObject.getString("courseId");
				articleContentInfo.courseTitle = contentObject.isNull("courseTitle") ? ""
						: contentObject.getString("courseTitle");
				articleContentInfo.doctorName = contentObject.isNull("doctorName") ? ""
						: contentObject.getString("doctorName");
				articleContentInfo.headImage = contentObject.isNull("headImage") ? ""
						: contentObject.getString("headImage");
				articleContentInfo.doctorGrade = contentObject.isNull("doctorGrade") ? ""
						: contentObject.getString("doctorGrade");
				articleContentInfo.doctorEducateGrade = contentObject.isNull("doctorEducateGrade") ? ""
						: contentObject.getString("doctorEducateGrade");
				articleContentInfo.doctorHospital = contentObject.isNull("doctorHospital") ? ""
						: contentObject.getString("doctorHospital");
				articleContentInfo.doctorFaculty = contentObject.isNull("doctorFaculty") ? ""
						: contentObject.getString("doctorFaculty");
				// articleType, isEdit and isCollection default to "0" when absent, null or empty;
				// for example an articleType of "" becomes "0", an ordinary article by the field's
				// note.
				if (contentObject.isNull("articleType")
						|| StringUtils.isEmpty(contentObject.getString("articleType"))) {
					articleContentInfo.articleType = "0";
				} else {
					articleContentInfo.articleType = contentObject
							.getString("articleType");
				}
				if (contentObject.isNull("isEdit")
						|| StringUtils
								.isEmpty(contentObject.getString("isEdit"))) {
					articleContentInfo.isEdit = "0";
				} else {
					articleContentInfo.isEdit = contentObject
							.getString("isEdit");
				}
				if (contentObject.isNull("isCollection")
						|| StringUtils.isEmpty(contentObject
								.getString("isCollection"))) {
					articleContentInfo.isCollection = "0";
				} else {
					articleContentInfo.isCollection = contentObject
							.getString("isCollection");
				}


				// The PDF fields default to an empty string rather than "0", so an article without
				// a PDF has pdfUrl "".
				if (contentObject.isNull("pdfUrl")
						|| StringUtils.isEmpty(contentObject
						.optString("pdfUrl"))) {
					articleContentInfo.pdfUrl = "";
				} else {
					articleContentInfo.pdfUrl = contentObject
							.getString("pdfUrl");
				}
				if (contentObject.isNull("pdfSize")
						|| StringUtils.isEmpty(contentObject
						.optString("pdfSize"))) {
					articleContentInfo.pdfSize = "";
				} else {
					articleContentInfo.pdfSize = contentObject
							.getString("pdfSize");
				}

				// A fresh list is built and assigned even when appContentInfo is missing, so a
				// parsed entity has an empty paragraph list rather than null.
				ArrayList<ArticleBaseEntity> articleBaseContentInfo = new ArrayList<ArticleBaseEntity>();
				if (!contentObject.isNull("appContentInfo")) {

					JSONArray longMessage = contentObject
							.getJSONArray("appContentInfo");
					// Paragraphs keep the array's order; missing text fields become "" and a
					// missing or empty paragraphType becomes "0", which getItemType treats as no
					// known type.
					for (int j = 0; j < longMessage.length(); j++) {
						ArticleBaseEntity articleBaseEntity = new ArticleBaseEntity();
						JSONObject jo = longMessage.getJSONObject(j);
						articleBaseEntity.paragraphId = jo
								.isNull("paragraphId") ? "" : jo
								.getString("paragraphId");
						if (jo.isNull("paragraphType")
								|| StringUtils.isEmpty(jo
										.getString("paragraphType"))) {
							articleBaseEntity.paragraphType = "0";
						} else {
							articleBaseEntity.paragraphType = jo
									.getString("paragraphType");
						}
						articleBaseEntity.paragraphContent = jo
								.isNull("paragraphContent") ? "" : jo
								.getString("paragraphContent");
						articleBaseEntity.subTitle = jo.isNull("subTitle") ? ""
								: jo.getString("subTitle");
						articleBaseEntity.url = jo.isNull("url") ? "" : jo
								.getString("url");
						articleBaseEntity.turl = jo.isNull("turl") ? "" : jo
								.getString("turl");
						articleBaseEntity.attachmentIds = jo
								.isNull("attachmentIds") ? "" : jo
								.getString("attachmentIds");
						articleBaseContentInfo.add(articleBaseEntity);
					}
				}
				articleContentInfo.appContentInfo = articleBaseContentInfo;
				articleDraftEntityNew.content = articleContentInfo;
			} else {
				// A missing or null content is only logged, and the method returns null.
				UtilLog.e("文章草稿的数据格式有误");
			}
		} catch (JSONException e) {
			// A JSONException, such as a non-array appContentInfo or a non-object element, is
			// logged and the method returns whatever articleDraftEntityNew holds; because content
			// is assigned last, a failure after the entity is created returns it with its default
			// empty content, while a failure before that returns null.
			e.printStackTrace();
			UtilLog.e("文章草稿的数据格式有误", e);
		}

		return articleDraftEntityNew;
	}

	/**
	 * Copies the paragraphs into a new interface-typed list, so callers can change that list
	 * without touching content.appContentInfo, though the paragraph objects are shared.
	 */
	public ArrayList<IArticleDetailItem> getArticalDetialContentList() {
		ArrayList<IArticleDetailItem> dataList = new ArrayList<IArticleDetailItem>();
		dataList.addAll(content.appContentInfo);
		return dataList;
	}

	public ArrayList<ArticleBaseEntity> getNewContentInfo() {
		// Returns the live list, so changes made by the caller alter this entity.
		return content.appContentInfo;
	}

	/**
	 * 检测文章原生内容是否为空字符串
	 * 
	 * @return
	 */
	public boolean isInputContentNull() {
		// Returns false as soon as one paragraph has non-blank display text, and true for an empty
		// list or when every paragraph's text is null, empty or whitespace; image paragraphs count
		// through their URL, and paragraphs of unknown type count as blank.
		int moudleListSize = content.appContentInfo.size();
		if (moudleListSize > 0) {
			for (int i = 0; i < moudleListSize; i++) {
				String message = content.appContentInfo.get(i)
						.getItemContentMesage();
				if (!StringUtils.isBlank(message)) {
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	}

	/**
	 * 判断文章内容是否为空
	 * 
	 * @return
	 */

	public boolean isContentWordsEmpty() {
		// Any non-empty title makes the article non-empty, even one of only spaces, whereas
		// paragraph text is checked with isBlank.
		if (this.content.courseTitle.length() > 0) {
			return false;
		}
		return isInputContentNull();
	}
}
