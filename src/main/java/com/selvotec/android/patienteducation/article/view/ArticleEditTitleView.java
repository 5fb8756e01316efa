/*
 * Builds the article's main title block. It inflates an ArticleEditRelativeLayout tagged
 * TITLE_VIEW and attaches a TextWatcher that strips line breaks and caps the trimmed title at 30
 * characters. Unlike the other blocks, it holds no entity and no delete handling; the title is
 * read back through getTitle.
 */
package com.selvotec.android.patienteducation.article.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

public class ArticleEditTitleView extends BaseArticleEditView {
    private EditText mTitleEdit;
    private ArticleEditRelativeLayout mTitleView;


    public ArticleEditTitleView(Activity activity) {
        initView(activity);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        mTitleView = (ArticleEditRelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.view_article_edit_title, null);
        mTitleView.setViewType(ArticleEditRelativeLayout.TITLE_VIEW);
        mTitleView.setBaseArticleEditView(this);
        mTitleEdit = (EditText) mTitleView.findViewById(R.id.et_title);
        // The title field goes into the body slot, so getBodyEditText on the layout returns it.
        mTitleView.setBodyEditText(mTitleEdit);
        mTitleEdit.setOnFocusChangeListener(onFocusChangeListener);
        mTitleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Newlines are removed first. The setText below re-enters this watcher, and only
                // that second pass checks the length. Example: 35 characters with one newline
                // become 34, and the second pass cuts them to 30.
                if (s.toString().contains("\n")) {
                    String withoutNewlines = s.toString().replaceAll("\n", "");
                    // The cursor is placed at the end of the cleaned (and possibly shortened) text.
                    mTitleEdit.setText(withoutNewlines);
                    mTitleEdit.setSelection(mTitleEdit.getText().length());
                } else if (s.toString().trim().length() > 30) {
                    // Trimming before and after the cut drops surrounding spaces. The toast states
                    // the 30-character limit.
                    String cutTitle = s.toString().trim().substring(0, 30).trim();
                    mTitleEdit.setText(cutTitle);
                    mTitleEdit.setSelection(cutTitle.length());
                    ToastUtil.shortShow("标题最长30个字");
                }
            }
        });
    }

    @Override
    public View getView() {
        return mTitleView;
    }

    public int getEditTextLength() {
        return mTitleEdit.getText().length();
    }

    public void setTitle(String title) {
        mTitleEdit.setText(title);
    }

    public String getTitle() {
        return mTitleEdit != null ? mTitleEdit.getText().toString() : "";
    }
}
