/*
 * Holds a cached video article draft and lets it appear in article lists through
 * ArticleListBaseEntityInterface. arrayToJson turns the whole object into JSON with Gson.
 * jsonToArray builds a new instance back from such a string with org.json, putting defaults in
 * place of missing or null keys. Several list-interface methods return constants rather than
 * stored data.
 */
package com.selvotec.android.patienteducation.video.entity;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.google.gson.Gson;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleListBaseEntityInterface;
import com.selvotec.android.patienteducation.audio.entity.NoteEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoArticleCacheEntity implements Serializable, ArticleListBaseEntityInterface {
	/**
	 * Field names are also the JSON keys: Gson writes them as named and jsonToArray reads the same
	 * names, so renaming a field stops older cached strings from loading that value.
	 */
	private String articleUrl;
	private String articalDraftName;
	private String articleIntro;
	private String articleId;
	private String articleTitle;
	private String totalLength;
	private String doctorInfo;
	private String createTime;
	private String articleHits;//文章阅读量
	/**
	 * New instances start at 6, but jsonToArray uses 4 when articleType is missing or empty, so
	 * the two paths give different defaults.
	 */
	private int articleType = 6;
	private long lastModifyTime;
	private String doctorId;
	private String isEdit;

	public String getArticleUrl() {
		return articleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getDoctorInfo() {
		return doctorInfo;
	}

	public void setDoctorInfo(String doctorInfo) {
		this.doctorInfo = doctorInfo;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setArticalDraftName(String articalDraftName) {
		this.articalDraftName = articalDraftName;
	}

	/**
	 * Stores into totalLength, the name used as the JSON key, not totalTimeLength.
	 */
	public void setTotalTimeLength(String totalTimeLength) {
		this.totalLength = totalTimeLength;
	}

	public String getTotalTimeLength() {
		return totalLength;
	}

	@Override
	public String getArticleId() {
		return articleId;
	}

	@Override
	public String getArticalListTitle() {
		return articleTitle;
	}

	public void setArticalListTitle(String mTitle) {
		this.articleTitle = mTitle;
	}

	public String getArticleIntro() {
		return articleIntro;
	}

	public void setArticleIntro(String articleIntro) {
		this.articleIntro = articleIntro;
	}

	@Override
	public String getArticalListTime() {
		return createTime;
	}

	@Override
	public int getArticleListType() {
		return articleType;
	}

	public void setArticleListType(int articleType) {
		this.articleType = articleType;
	}

	/**
	 * Right and up labels are always null for this type.
	 */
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
		return articleHits;
	}

	public void setArticalReadCound(String articalReadCound) {
		this.articleHits = articalReadCound;
	}

	/**
	 * From here on, readability, selection, top level, quote and activity values are constants,
	 * whatever the stored data.
	 */
	@Override
	public boolean getIsCanRead() {
		return true;
	}

	@Override
	public boolean getIsSelect() {
		return false;
	}

	@Override
	public String getTopLevel() {
		return "0";
	}

	@Override
	public boolean isQuote() {
		return false;
	}

	@Override
	public String getQuoteNum() {
		return "0";
	}

	@Override
	public String getActivityName() {
		return "";
	}

	@Override
	public String getActivityType() {
		return "";
	}

	@Override
	public String getActivityId() {
		return "";
	}

	@Override
	public String getDraftName() {
		return articalDraftName;
	}

	@Override
	public long getLastModifyTime() {
		return lastModifyTime;
	}

	@Override
	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	/**
	 * Pin state is not stored: the flag passed in is dropped and isBindTop always returns false.
	 */
	@Override
	public void setBindTop(boolean isTop) {
	}

	@Override
	public boolean isBindTop() {
		return false;
	}

	/**
	 * Serializes every non-transient field, including createTime and isEdit, which jsonToArray
	 * does not read back, so those come out null after a round trip.
	 */
	public String arrayToJson() {
		Gson data = new Gson();
		return data.toJson(this);
	}

	public static VideoArticleCacheEntity jsonToArray(String data) {
		// Stays null if building jsonObj throws, so callers get null for unreadable input.
		VideoArticleCacheEntity handler = null;
		try {
			JSONObject jsonObj = JSONObjectInjector.JSONObjectInjector(data, "com/selvotec/android/patienteducation/video/entity/VideoArticleCacheEntity", "jsonToArray");
            handler = new VideoArticleCacheEntity();

			// isNull is true for both a missing key and a JSON null, so either case takes the
			// default: an empty string for text, "0" for totalLength and 0 for lastModifyTime.
			handler.setArticalListTitle(jsonObj.isNull("articleTitle") ? "" : jsonObj.getString("articleTitle"));
			handler.setTotalTimeLength(jsonObj.isNull("totalLength") ? "0" : jsonObj.getString("totalLength"));
			handler.setArticalDraftName(jsonObj.isNull("articalDraftName") ? "" : jsonObj.getString("articalDraftName"));
			handler.setArticleIntro(jsonObj.isNull("articleIntro") ? "" : jsonObj.getString("articleIntro"));
			handler.setLastModifyTime(jsonObj.isNull("lastModifyTime") ? 0 : jsonObj.getLong("lastModifyTime"));
			handler.setDoctorInfo(jsonObj.isNull("doctorInfo") ? "" : jsonObj.getString("doctorInfo"));
			handler.setDoctorId(jsonObj.isNull("doctorId") ? "" : jsonObj.getString("doctorId"));
			handler.setArticleId(jsonObj.isNull("articleId") ? "" : jsonObj.getString("articleId"));
			// For example "articleHits": "" or null becomes "0", while "articleHits": "15" is kept
			// as "15".
			if (jsonObj.isNull("articleHits") || StringUtils.isEmpty(jsonObj.getString("articleHits"))) {
				handler.setArticalReadCound("0");
			} else {
				handler.setArticalReadCound(jsonObj.getString("articleHits"));
			}
			if (jsonObj.isNull("articleType") || StringUtils.isEmpty(jsonObj.getString("articleType"))) {
				handler.setArticleListType(4);
			} else {
				// getInt also accepts a numeric string such as "5"; a value like "abc" throws, and
				// the caught exception leaves the type at the initial 6.
				handler.setArticleListType(jsonObj.getInt("articleType"));
			}
            handler.setArticleUrl(jsonObj.isNull("articleUrl") ? "" : jsonObj.getString("articleUrl"));


			if (!jsonObj.isNull("newContentInfo")) {
				ArrayList<NoteEntity> list = new ArrayList<NoteEntity>();
				JSONArray jsonArr = jsonObj.getJSONArray("newContentInfo");
				for (int i = 0; i < jsonArr.length(); i++) {
					NoteEntity midd = new NoteEntity();
					JSONObject mobj = jsonArr.getJSONObject(i);
					midd.setAttachmentId(mobj.isNull("articleAttachmentId") ? "" : mobj.getString("articleAttachmentId"));
					midd.setAudioFilePath(mobj.isNull("audioFilePath") ? "" : mobj.getString("audioFilePath"));
					midd.setParagraphOrder(mobj.isNull("paragraphOrder") ? 1 : mobj.getInt("paragraphOrder"));
					midd.setParagraphContent("");
					midd.setParagraphType("4");
					midd.setSubTitle(mobj.isNull("subTitle") ? "" : mobj.getString("subTitle"));
					midd.setSoundUrl(mobj.isNull("soundUrl") ? "" : mobj.getString("soundUrl"));
					midd.setIsPlaying(mobj.isNull("isPlaying") ? false : mobj.getBoolean("isPlaying"));
					midd.setParagraphDuration(mobj.isNull("paragraphDuration") ? "" : mobj.getString("paragraphDuration"));
					list.add(midd);
				}
			}
		} catch (JSONException e) {
			// Any field already set before the failing key stays set, and the partly filled
			// instance is still returned.
			e.printStackTrace();
			UtilLog.e("文章草稿的数据格式有误", e);
		}
		return handler;
	}

	/**
	 * Only the exact string "1" counts as editable; null or any other value gives false.
	 */
	public boolean isEdit(){
		return "1".equals(isEdit);
	}

	public void setIsEdit(String isEdit){
		this.isEdit = isEdit;
	}
}
