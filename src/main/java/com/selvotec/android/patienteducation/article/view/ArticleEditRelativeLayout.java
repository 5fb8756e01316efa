/*
 * Root layout of each editor block. It carries what other code needs to handle a block
 * generically: a view-type code, the owning BaseArticleEditView, the bound paragraph entity, slots
 * for three EditTexts and an image URL. The edit views fill these right after inflation; the
 * layout itself only stores and returns them.
 */
package com.selvotec.android.patienteducation.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;

public class ArticleEditRelativeLayout extends RelativeLayout {

    /**
     * Type codes passed to setViewType. The title, subtitle and body views set 0, 1 and 2.
     */
    public static final int TITLE_VIEW = 0;
    public static final int LITTLE_TITLE_VIEW = 1;
    public static final int BODY_VIEW = 2;
    public static final int PHOTO_VIEW = 3;

    /**
     * The title, subtitle and body views all register their text field in this slot, whatever
     * their type.
     */
    private EditText mBodyEditText;
    private EditText mTitleEditText;
    private EditText mPhotoEditText;
    private BaseIArticleEntity baseIArticleEntity;
    private BaseArticleEditView mBaseArticleEditView;
    private String imageUrl;
    private Context mContext;

    public void setBaseIArticleEntity(BaseIArticleEntity baseIArticleEntity) {
        this.baseIArticleEntity = baseIArticleEntity;
    }

    public BaseIArticleEntity getBaseIArticleEntity() {
        return baseIArticleEntity;
    }

    /**
     * Holds one of the type constants. It is 0 until setViewType is called, and 0 equals
     * TITLE_VIEW.
     */
    private int mViewType;

    public ArticleEditRelativeLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * This (Context, AttributeSet) form is the one LayoutInflater calls when a layout file names
     * this class.
     */
    public ArticleEditRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ArticleEditRelativeLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    public void setBaseArticleEditView(BaseArticleEditView baseArticleEditView) {
        mBaseArticleEditView = baseArticleEditView;
    }

    public BaseArticleEditView getBaseArticleEditView() {
        return mBaseArticleEditView;
    }

    public void setBodyEditText(EditText editText) {
        this.mBodyEditText = editText;
    }

    public void setTitleEditText(EditText editText) {
        this.mTitleEditText = editText;
    }

    public void setPhotoEditText(EditText editText) {
        this.mPhotoEditText = editText;
    }

    public EditText getBodyEditText() {
        return mBodyEditText;
    }

    public EditText getTitleEditText() {
        return mTitleEditText;
    }

    public EditText getPhotoEditText() {
        return mPhotoEditText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Protected, so only subclasses and classes in this package, such as the edit views, can set
     * the type.
     */
    protected void setViewType(int type) {
        mViewType = type;
    }

    public int getViewType() {
        return mViewType;
    }
}
