/*
 * Base for the rows of the article editor list. It keeps the row's position and a type value, and
 * it declares the focus, data and cursor hooks the editor can call without knowing the kind of
 * row.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement.item;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.prehospital.brandcollege.articleManagement.ArticleCreateActivity;

/**
 * ArticleBaseEntity here is the name of a type parameter, so it shadows any class of that name
 * inside this file.
 */
public abstract class EditBaseItem<ArticleBaseEntity> extends AbsAdapterItem<ArticleBaseEntity> {
    protected int position;
    /**
     * This class never assigns it, so getType returns 0 unless other code sets it.
     */
    public int type;

    /**
     * The activity argument is not stored here; subclasses keep their own reference.
     */
    public EditBaseItem(ArticleCreateActivity articleCreateActivity, int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public abstract void clearFocus();

    public abstract void setFocus();

    public abstract void setData(Object data);

    public abstract String getData();

    public abstract void setEditTextCursorPosition(int position);
}
