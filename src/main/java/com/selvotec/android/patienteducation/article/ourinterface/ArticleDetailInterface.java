/*
 * Read-only contract a detail screen uses to get an article's title, tips, creation time, read
 * count, doctor and hospital info, web URL, content items and whether it is editable.
 */
package com.selvotec.android.patienteducation.article.ourinterface;

import java.util.ArrayList;

public interface ArticleDetailInterface {
    static final int seeType = 0;

    boolean isEdit();

    String getArticalDetailTitle();

    String getArticleTips();

    String getArticalCreateTime();

    String getArticalReadNum();

    String getArticalDetailDoctorInfo();

    String getArticalDetailHospitalInfo();

    String getArticalNetDetailURL();

    ArrayList<IArticleDetailItem> getArticalDetialContentList();
}
