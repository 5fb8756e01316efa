/*
 * Models one page of patient comments. content holds the comment items and pageInfo the paging
 * values, all kept as strings except ident. The getters for content, patient and tag run the
 * stored text through Html.fromHtml and return plain text, so entities and markup are resolved on
 * each call. The other getters return the raw values.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.entity;

import android.text.Html;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class PatientCommentEntity extends ResponseData {

	/**
	 * May be null when the reply has no items; getContent returns it as stored.
	 */
	private List<ContentEntity> content;
	private PageInfoEntity pageInfo;

	public void setContent(List<ContentEntity> content) {
		this.content = content;
	}

	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}

	public List<ContentEntity> getContent() {
		return content;
	}

	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}

	/**
	 * Non-static inner class, so every instance needs an enclosing PatientCommentEntity; the same
	 * holds for ContentEntity.
	 */
	public class PageInfoEntity {

		private String recordCount;
		private String pageCount;
		private String pageId;
		private String pageSize;

		public void setRecordCount(String recordCount) {
			this.recordCount = recordCount;
		}

		public void setPageCount(String pageCount) {
			this.pageCount = pageCount;
		}

		public void setPageId(String pageId) {
			this.pageId = pageId;
		}

		public void setPageSize(String pageSize) {
			this.pageSize = pageSize;
		}

		/**
		 * Paging values come back as received strings, possibly null, with no default applied.
		 */
		public String getRecordCount() {
			return recordCount;
		}

		public String getPageCount() {
			return pageCount;
		}

		public String getPageId() {
			return pageId;
		}

		public String getPageSize() {
			return pageSize;
		}
	}

	public class ContentEntity {

		private String isIn2Years;
		private String patient;
		private String tag;
		private String effect;
		private String id;
		private String cost;
		private String isIp;
		private String type;
		private String content;
		private String attitude;
		/**
		 * The only int in an item, so a missing value reads 0.
		 */
		private int ident;
		private String time;

		public String getCost(){
			return cost;
		}

		public void setCost(String cost){
			this.cost=cost;
		}

		public String getIsIp(){
			return isIp;
		}

		public void setIsIp(String isIp){
			this.isIp=isIp;
		}

		public String getIsIn2Years(){
			return isIn2Years;
		}

		public void setIsIn2Years(String isIn2Years){
			this.isIn2Years=isIn2Years;
		}

		public int getIdent(){
			return ident;
		}

		public void setIdent(int ident){
			this.ident=ident;
		}




		public void setContent(String content){
			this.content=content;
		}

		public void setId(String id){
			this.id=id;
		}

		public void setAttitude(String attitude){
			this.attitude=attitude;
		}

		public void setTime(String time){
			this.time=time;
		}

		public void setPatient(String patient){
			this.patient=patient;
		}

		public void setEffect(String effect){
			this.effect=effect;
		}

		public void setTag(String tag){
			this.tag=tag;
		}

		public void setType(String type){
			this.type=type;
		}

		public String getContent(){
			// Converted on every call; for example "a&amp;b" is returned as "a&b".
			return Html.fromHtml(content).toString();
		}

		public String getId(){
			return id;
		}

		public String getAttitude(){
			return attitude;
		}

		public String getTime(){
			return time;
		}

		public String getPatient(){
			// Same HTML-to-text conversion as getContent, applied to the patient text.
			return Html.fromHtml(patient).toString();
		}

		public String getEffect(){
			return effect;
		}

		public String getTag(){
			// Same HTML-to-text conversion, applied to the tag text.
			return Html.fromHtml(tag).toString();
		}

		public String getType(){
			return type;
		}
	}
}
