/*
 * One paragraph of an article, which can be text, an image or a subheading, exposed through
 * IArticleDetailItem; the numeric string paragraphType decides which field supplies the
 * paragraph's display content.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import android.text.TextUtils;

import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

/**
 * 文章段落的entity
 */
public class ArticleBaseEntity implements Serializable, IArticleDetailItem {
	/**
	 * 文字内容
	 */
	public static final int CONTENT = 1;
	/**
	 * 图片内容
	 */
	public static final int IMAGE = 2;
	/**
	 * 小标题
	 */
	public static final int TITLE = 3;

	/**
	 * 段落序号
	 */
	public String paragraphId;
	/**
	 * 段落类型1：文字内容，2图片内容，3小标题
	 */
	public String paragraphType;
	/**
	 * 段落内容
	 */
	public String paragraphContent;
	/**
	 * 小标题
	 */
	public String subTitle = "";
	/**
	 * 图片地址（原图）//当type=2时，表示图片
	 */
	public String url;
	/**
	 * 图片地址（缩略图)// 当type=2时，表示图片
	 */
	public String turl;
	/**
	 * 文件id string
	 */
	public String attachmentIds;

	public int getItemType() {
		// A null, empty or non-numeric type falls back to 0, which matches none of the three
		// constants; a parse failure is only printed, never thrown.
		if (!TextUtils.isEmpty(paragraphType)) {
			try {
				return Integer.parseInt(paragraphType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public String getItemContentMesage() {

		switch (getItemType()) {
		case CONTENT:
			return paragraphContent;
		case IMAGE:
			// Image paragraphs prefer the thumbnail turl and use the original url only when turl
			// is null or empty.
			return StringUtils.isEmpty(turl) ? url : turl;
		case TITLE:
			return subTitle;
		}
		return null;
	}

	@Override
	public String getImageDiscribe() {
		return subTitle;
	}

	@Override
	public String getImageBigURL() {
		return url;
	}

}
