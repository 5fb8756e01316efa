/*
 * A vertical LinearLayout that holds a multi-line EditText with a gray, right-aligned counter
 * below it. A length filter caps the input at mMaxLength, and a text watcher rewrites the counter
 * as "typed/max" after every edit. This keeps the filter and the counter on the same limit, and
 * setMaxLength changes both together.
 */
package com.selvotec.android.prehospital.base.components;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带剩余字数提示的多行输入框：上面是输入框，右下角显示“已输入/最多”字数
 */
public class EditTextCountDown extends LinearLayout {

    /**
     * 默认最多可输入的字数
     */
    private static final int DEFAULT_MAX_LENGTH = 500;

    private EditText mEditText;
    private TextView mCountView;
    private int mMaxLength = DEFAULT_MAX_LENGTH;

    public EditTextCountDown(Context context) {
        super(context);
        init(context);
    }

    public EditTextCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mEditText = new EditText(context);
        mEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        mEditText.setMinLines(4);
        // Removing the background drops the default edit-text underline, so the box blends into
        // its parent.
        mEditText.setBackgroundDrawable(null);
        // The length filter refuses input past the limit: with the default, 500 characters are
        // accepted and the 501st is dropped.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mCountView = new TextView(context);
        mCountView.setGravity(Gravity.RIGHT);
        mCountView.setTextColor(Color.GRAY);
        addView(mCountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Called once here so the counter shows "0/500" before any typing.
        updateCount();
    }

    private void updateCount() {
        // For example, 12 typed characters with the default limit read "12/500".
        mCountView.setText(mEditText.length() + "/" + mMaxLength);
    }

    /**
     * 设置最多可输入的字数
     */
    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        // setFilters replaces the whole filter array, so any filter added earlier through
        // getEditText() is removed.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        updateCount();
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    /**
     * 输入的内容，不会为 null
     */
    public String getContent() {
        return mEditText.getText().toString();
    }

    public void setContent(String content) {
        mEditText.setText(content);
        if (content != null) {
            // Moves the cursor to the end of the new text; this step is skipped when the content
            // is null.
            mEditText.setSelection(mEditText.length());
        }
    }

    public EditText getEditText() {
        return mEditText;
    }
}
