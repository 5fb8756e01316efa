/*
 * Keeps @mentions whole inside an EditText. In beforeTextChanged a watcher notes which mention
 * spans an edit overlaps. In afterTextChanged it removes each such span and the text it still
 * covers, so a partly deleted mention disappears completely. mSelfChange stops the watcher from
 * reacting to its own deletions and to insertions made by addAtSpan.
 */
package com.selvotec.android.pharma.doctorgroup.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持 "@医生" 的输入框: addAtSpan 在光标处插入 "@姓名 ", 并用 TextSpan 记下被@医生的 id.
 * 删除时只要碰到一个@段落, 整段一起删除, 该段的 TextSpan 记为已删除(getDeleteTag()).
 */
public class AtEditText extends EditText {

    /**
     * Filled in beforeTextChanged and emptied in afterTextChanged of the same edit.
     */
    private final List<TextSpan> mBrokenSpans = new ArrayList<>();
    private boolean mSelfChange;

    public AtEditText(Context context) {
        super(context);
        init();
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count 0 is a pure insertion, which is never treated as breaking a mention.
                if (mSelfChange || count <= 0 || !(s instanceof Spanned)) {
                    return;
                }
                // 被删除或替换的文字落在哪些@段落里
                TextSpan[] spans = ((Spanned) s).getSpans(start, start + count, TextSpan.class);
                for (TextSpan span : spans) {
                    int spanStart = ((Spanned) s).getSpanStart(span);
                    int spanEnd = ((Spanned) s).getSpanEnd(span);
                    // Requires strict overlap, so a span that only touches the edit at an edge is
                    // left alone. For example, with "@Li " and span 0..3, deleting the space
                    // (start 3) keeps the mention, while deleting index 2 breaks it and the
                    // remaining "@L" is removed.
                    if (spanStart < start + count && spanEnd > start) {
                        mBrokenSpans.add(span);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSelfChange || mBrokenSpans.isEmpty()) {
                    return;
                }
                mSelfChange = true;
                try {
                    for (TextSpan span : mBrokenSpans) {
                        span.mDeleteTag = true;
                        int spanStart = s.getSpanStart(span);
                        // Read after the edit, so these are the span's shrunk bounds.
                        int spanEnd = s.getSpanEnd(span);
                        s.removeSpan(span);
                        // A detached span gives -1 and an empty one has nothing left to delete;
                        // both are skipped.
                        if (spanStart >= 0 && spanEnd > spanStart) {
                            s.delete(spanStart, spanEnd);
                        }
                    }
                } finally {
                    // Cleared in finally, so a failure cannot leave the guard set and the watcher
                    // switched off.
                    mBrokenSpans.clear();
                    mSelfChange = false;
                }
            }
        });
    }

    /**
     * 在光标处插入 atStr + showText 和一个空格
     *
     * @param atStr    "@"
     * @param showText 被@医生的姓名
     * @param userId   被@医生的 spaceId
     */
    public void addAtSpan(String atStr, String showText, String userId) {
        if (TextUtils.isEmpty(showText)) {
            return;
        }
        if (atStr == null) {
            atStr = "";
        }
        Editable editable = getText();
        int start = getSelectionStart();
        if (start < 0 || start > editable.length()) {
            // An invalid cursor position appends at the end.
            start = editable.length();
        }
        mSelfChange = true;
        try {
            String atText = atStr + showText;
            editable.insert(start, atText + " ");
            // The span covers the name but not the trailing space, so the space can be deleted
            // without breaking the mention.
            editable.setSpan(new TextSpan(showText, userId), start, start + atText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } finally {
            mSelfChange = false;
        }
        // Puts the cursor after the space. For example, "hi" with the cursor at 2, plus "@" and
        // "Li", gives "hi@Li " with span 2..5 and the cursor at 6.
        setSelection(Math.min(start + atStr.length() + showText.length() + 1, getText().length()));
    }

    /**
     * 一个@段落: 显示的姓名和医生 id
     */
    public static class TextSpan {
        private final String mShowText;
        private final String mUserId;
        /**
         * Set only by the watcher, just before the span is removed from the text, and never reset.
         */
        private boolean mDeleteTag;

        public TextSpan(String showText, String userId) {
            mShowText = showText;
            mUserId = userId;
        }

        public String getShowText() {
            return mShowText;
        }

        public String getUserId() {
            return mUserId;
        }

        /**
         * @return true 表示该段已被删除
         */
        public boolean getDeleteTag() {
            return mDeleteTag;
        }
    }
}
