/*
 * Holds one paragraph of an article detail and exposes it as a detail item whose type code picks
 * the field to show: body text, image url or subtitle.
 */
package com.selvotec.android.patienteducation.article.entity;

import android.text.TextUtils;

import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;

import java.io.Serializable;

public  class BaseIArticleEntity implements Serializable, IArticleDetailItem {


	@Override
	public int getItemType() {
		// Empty, null or non-numeric paragraphType gives 0, which matches none of the constants,
		// so getItemContentMesage returns null for it.
		int type = 0;
		try {
			if (TextUtils.isEmpty(paragraphType)) {
				type = 0;
			} else {
				type = Integer.parseInt(paragraphType);
			}
		}catch (NumberFormatException e){
			type = 0;
		}
		return type;
	}

    @Override
    public String getItemContentMesage() {
        switch (getItemType()) {
            case CONTENT:
                return paragraphContent;
            case IMAGE:
                return url;
            case TITLE:
                return subTitle;

            // Tips paragraphs reuse subTitle, the same as TITLE.
            case ORIGINAL_TIPS:
                return subTitle;
            default:
                return null;
        }
    }

	public static final int CONTENT = 1;
	public static final int IMAGE = 2;
	public static final int TITLE = 3;
	public static final int ORIGINAL_TIPS = 4;

    public String paragraphContent;
    public String paragraphType;
    public String url;
    public String attachmentIds;
    public String turl;
    public String subTitle;
    public String paragraphId;


	@Override
	public String getImageBigURL() {
		return url;
	}

	@Override
	public String getImageDiscribe() {
		return subTitle;
	}
}
