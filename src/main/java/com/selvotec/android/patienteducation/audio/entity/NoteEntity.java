/*
 * Holds one serializable paragraph of an audio article: its text, type, order, subtitle, sound URL
 * or local audio file path, duration and a playing flag. Plain getters and setters read and write
 * the fields. articleAttachmentId is reached through two accessor pairs, and isPlaying is set
 * through both setIsPlaying and setPlaying, so either name changes the same value. toString builds
 * a JSON-like string by hand from six of the fields.
 */
package com.selvotec.android.patienteducation.audio.entity;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class NoteEntity implements Serializable {
	private String articleAttachmentId;
	/**
	 * Until a setter replaces them, content is empty, type is "4" and order is 1.
	 */
	private String paragraphContent = "";
	private String paragraphType = "4";
	private String subTitle;
	private String soundUrl;
	private boolean isPlaying;
	private String audioFilePath;
	private int paragraphOrder = 1;
	private String paragraphDuration;
	
	/**
	 * Reads the same field as getArticleAttachmentId, so a value set through either pair is seen
	 * by both.
	 */
	public String getAttachmentId() {
		return articleAttachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.articleAttachmentId = attachmentId;
	}

	public String getSoundUrl() {
		return soundUrl;
	}

	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}

	public boolean isPlaying() {
		return isPlaying;
	}
	
	public void setIsPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public String getAudioFilePath() {
		return audioFilePath;
	}

	public void setAudioFilePath(String audioFilePath) {
		this.audioFilePath = audioFilePath;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getArticleAttachmentId() {
		return articleAttachmentId;
	}

	public void setArticleAttachmentId(String articleAttachmentId) {
		this.articleAttachmentId = articleAttachmentId;
	}

	public String getParagraphContent() {
		return paragraphContent;
	}

	public void setParagraphContent(String paragraphContent) {
		this.paragraphContent = paragraphContent;
	}

	public String getParagraphType() {
		return paragraphType;
	}

	public void setParagraphType(String paragraphType) {
		this.paragraphType = paragraphType;
	}

	public int getParagraphOrder() {
		return paragraphOrder;
	}

	public void setParagraphOrder(int paragraphOrder) {
		this.paragraphOrder = paragraphOrder;
	}

	public String getParagraphDuration() {
		// A null or empty duration reads as "0", so callers never get null here. toString prints
		// the raw field instead, so there an unset duration appears as null.
		return StringUtils.isNotEmpty(paragraphDuration) ? paragraphDuration : "0";
	}

	public void setParagraphDuration(String paragraphDuration) {
		this.paragraphDuration = paragraphDuration;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Values are appended as they are, with no escaping, so quotes inside paragraphContent or
		// subTitle are copied straight into the result. Null fields print as the text null.
		// paragraphOrder is written inside quotes even though it is an int.
		builder.append("{\"articleAttachmentId\":\"")
				.append(articleAttachmentId).append("\",\"paragraphContent\":\"")
				.append(paragraphContent).append("\",\"paragraphType\":\"")
				.append(paragraphType).append("\",\"subTitle\":\"")
				.append(subTitle).append("\",\"paragraphOrder\":\"")
				.append(paragraphOrder).append("\",\"paragraphDuration\":\"")
				.append(paragraphDuration);
		return builder.append("\"}").toString();
	}
}
