/*
 * Shared base for the article editor's list items. It keeps the item's list position and a public
 * type value, and declares the focus, cursor and data hooks that each concrete item provides.
 */
package com.selvotec.android.posttreatment.article.adapter.item;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.posttreatment.article.activities.ArticleEditActivity;

/**
 * 编辑页面item 基类
 */
public abstract class EditBaseItem<BaseArticleEntity> extends AbsAdapterItem<BaseArticleEntity> {
    /**
     * Nothing here assigns type, so getType returns 0 unless a subclass or a caller sets it.
     */
    public int type;
    protected int position;

    /**
     * @param articleEditActivity 页面
     * @param position            item 位置
     */
    public EditBaseItem(ArticleEditActivity articleEditActivity, int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    /**
     * 为edit设置焦点
     */
    public abstract void setFocus();

    /**
     * 清楚焦点
     */
    public abstract void clearFocus();

    /**
     * 设置光标位置
     */
    public abstract void setEditTextCursorPosition(int position);

    public abstract void setData(Object data);

    public abstract String getData();

}
