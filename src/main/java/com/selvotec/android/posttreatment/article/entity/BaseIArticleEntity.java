/*
 * One article paragraph, either text, image or subtitle, chosen by its numeric paragraphType;
 * getItemContentMesage picks the string that stands for it, which ArticleContentEntity uses to
 * test whether a draft is empty.
 */
package com.selvotec.android.posttreatment.article.entity;

import com.selvotec.android.posttreatment.article.ourinterface.IArticleDetailItem;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class BaseIArticleEntity implements Serializable, IArticleDetailItem {
    public String paragraphId;// 段落ID
    public String paragraphType;// 段落类型,1为文字,2为图片URL,3为小标题
    public String paragraphContent;// 段落文字描述内容
    public String subTitle;// 图片类型描述
    public String url;// 图片地址
    public String turl;// 图片缩略图URL
    public String attachmentIds;

    public static final int CONTENT = 1;// 文字
    public static final int IMAGE = 2;// 图片
    public static final int TITLE = 3;// 小标题

    @Override
    public int getItemType() {
        // paragraphType must be a numeric string; null or non-numeric text makes parseInt throw.
        return Integer.parseInt(paragraphType);
    }

    @Override
    public String getItemContentMesage() {
        String message = null;
        // An image prefers the thumbnail turl and falls back to url when turl is null or empty;
        // any type other than 1, 2 or 3, such as "0", leaves the message null.
        switch (getItemType()) {
            case CONTENT:
                message=paragraphContent;
                break;
            case IMAGE:
                if(StringUtils.isEmpty(turl)){
                    message=url;
                }else{
                    message=turl;
                }
                break;
            case TITLE:
                message=subTitle;
                break;
        }
        return message;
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
