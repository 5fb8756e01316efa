/*
 * One content block of an article detail: its type, text, large image URL and image caption.
 */
package com.selvotec.android.patienteducation.article.ourinterface;

public interface IArticleDetailItem {
    int getItemType();

    String getItemContentMesage();

    String getImageBigURL();

    String getImageDiscribe();
}
