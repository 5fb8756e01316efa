/*
 * Abstract base for the editable rows of the article edit list. Each row keeps a type and its list
 * position, and subclasses implement the focus, cursor and data hooks over their own edit box.
 */
package com.selvotec.android.patienteducation.article.adapter.item;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.patienteducation.article.activities.ArticleEditActivity;

/**
 * 编辑文章基类
 */
public abstract class  EditBaseItem<BaseArticleEntity> extends AbsAdapterItem<BaseArticleEntity> {
    /**
     * 条目类型
     */
    public int type;

    public int getType() {
        return type;
    }

    public EditBaseItem(ArticleEditActivity articleEditActivity, int position) {
        this.position = position;
    }

    /**
     * Row index given at construction. Subclasses pass it to the adapter whenever their edit box
     * or voice button is touched.
     */
    protected int position;

    /**
     * 设置光标位置
     * @param position 编辑框光标位置
     */
    public abstract void setEditTextCursorPosition(int position);

    public abstract void setData(Object object);

    public abstract String getData();

    public abstract void setFocus();

    /**
     * 置为无焦点
     */
    public abstract void clearFocus();
}
