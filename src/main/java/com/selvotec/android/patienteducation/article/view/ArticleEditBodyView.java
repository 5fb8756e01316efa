/*
 * Builds the body-paragraph block of the article editor. initView inflates an
 * ArticleEditRelativeLayout, tags it BODY_VIEW and links it to this object and to a paragraph
 * entity. A TextWatcher copies typed text into the entity's paragraphContent. A key listener
 * passes the block's root view to the inherited onDeleteViewListener once DEL is pressed twice on
 * an empty field. A null entity from the caller is replaced by one with empty fields.
 */
package com.selvotec.android.patienteducation.article.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;

public class ArticleEditBodyView extends BaseArticleEditView {
    private EditText mContentEdit;
    private ArticleEditRelativeLayout mBodyView;
    /**
     * Holds the length seen at the previous DEL event. It starts at 1, so the first DEL on an
     * empty field only records 0 and does not delete.
     */
    private int editLastButOne = 1;
    private BaseIArticleEntity mBaseIArticleEntity;

    public ArticleEditBodyView(Activity context, BaseIArticleEntity baseIArticleEntity) {
        mBaseIArticleEntity = baseIArticleEntity;
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        mBodyView = (ArticleEditRelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.view_article_edit_body, null);
        mBodyView.setViewType(ArticleEditRelativeLayout.BODY_VIEW);
        mContentEdit = (EditText) mBodyView.findViewById(R.id.et_body);
        mBodyView.setBodyEditText(mContentEdit);
        mBodyView.setBaseArticleEditView(this);
        // A null entity gets paragraphType "1" and an empty string in each other field set here.
        if (mBaseIArticleEntity == null) {
            mBaseIArticleEntity = new BaseIArticleEntity();
            mBaseIArticleEntity.paragraphType = "1";
            mBaseIArticleEntity.url = "";
            mBaseIArticleEntity.paragraphContent = "";
            mBaseIArticleEntity.turl = "";
            mBaseIArticleEntity.subTitle = "";
            mBaseIArticleEntity.paragraphId = "";
            mBaseIArticleEntity.attachmentIds = "";
        }
        mBodyView.setBaseIArticleEntity(mBaseIArticleEntity);
        // This runs before the watcher is attached, so loading existing content does not write it
        // back into the entity. Null content becomes "".
        setEditText(TextUtils.isEmpty(mBaseIArticleEntity.paragraphContent) ? "" : mBaseIArticleEntity.paragraphContent);

        mContentEdit.setOnFocusChangeListener(onFocusChangeListener);
        mContentEdit.setOnKeyListener(onKeyListener);
        mContentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read at each change, so after setArticleEntity later edits go to
                // the new entity, while the layout keeps the one set in initView.
                mBaseIArticleEntity.paragraphContent = s.toString();
            }
        });
    }

    public void setArticleEntity(BaseIArticleEntity baseIArticleEntity) {
        mBaseIArticleEntity = baseIArticleEntity;
    }

    public BaseIArticleEntity getBaseIArticleEntity() {
        return this.mBaseIArticleEntity;
    }

    @Override
    public View getView() {
        return mBodyView;
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                String editTextStr = mContentEdit.getText().toString();
                int editLenth = editTextStr.length();
                // Deletion needs two DEL events in a row on an empty field. The first records 0,
                // and the second sees 0 and 0 and calls onDelete. The event's action is not
                // checked.
                if ((editLastButOne == 0 && editLenth == 0)) {
                    onDeleteViewListener.onDelete(mBodyView);
                    editLastButOne = 1;
                }
                editLastButOne = editLenth;
            }
            // Returning false lets the EditText still handle the key itself.
            return false;
        }
    };

    public void setEditText(String text) {
        mContentEdit.setText(text);
    }

    public String getContent() {
        return mContentEdit != null ? mContentEdit.getText().toString() : "";
    }

    public int getEditTextLength() {
        return mContentEdit.getText().length();
    }
}
