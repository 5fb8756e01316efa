/*
 * Builds a removable subtitle block for the article editor. Like the body block, it inflates an
 * ArticleEditRelativeLayout, tags it LITTLE_TITLE_VIEW, binds it to a paragraph entity and stores
 * typed text in the entity's subTitle. Removal goes through the inherited onDeleteViewListener,
 * either from the delete icon or from two DEL presses on an empty field. A TextWatcher caps the
 * trimmed subtitle at 200 characters.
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
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;

import java.util.ArrayList;
import java.util.List;

public class ArticleEditLittleTitleView extends BaseArticleEditView {
    private EditText mTitleEdit;
    private ArticleEditRelativeLayout mTitleView;
    private ImageView ivDelete;
    private BaseIArticleEntity mLittleTitleEntity;
    /**
     * Holds the length seen at the previous DEL event. Starting at 1 means the first DEL on an
     * empty field only arms the deletion.
     */
    private int editLastButOne = 1;

    public ArticleEditLittleTitleView(Activity activity, BaseIArticleEntity baseIArticleEntity) {
        mLittleTitleEntity = baseIArticleEntity;
        initView(activity);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        mTitleView = (ArticleEditRelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.view_article_edit_little_title, null);
        mTitleView.setViewType(ArticleEditRelativeLayout.LITTLE_TITLE_VIEW);
        mTitleView.setBaseArticleEditView(this);
        mTitleEdit = (EditText) mTitleView.findViewById(R.id.et_title);
        mTitleEdit.setOnFocusChangeListener(onFocusChangeListener);
        // The subtitle field is registered through setBodyEditText, so the layout's
        // getBodyEditText returns it.
        mTitleView.setBodyEditText(mTitleEdit);
        // A null entity gets paragraphType "3" and an empty string in each other field set here.
        if (mLittleTitleEntity == null) {
            mLittleTitleEntity = new BaseIArticleEntity();
            mLittleTitleEntity.paragraphType = "3";
            mLittleTitleEntity.url = "";
            mLittleTitleEntity.paragraphContent = "";
            mLittleTitleEntity.turl = "";
            mLittleTitleEntity.subTitle = "";
            mLittleTitleEntity.paragraphId = "";
            mLittleTitleEntity.attachmentIds = "";
        }
        mTitleView.setBaseIArticleEntity(mLittleTitleEntity);
        // This loads before the watcher is added, so the initial text bypasses both the length
        // check and the write into the entity.
        setLittleTitle(TextUtils.isEmpty(mLittleTitleEntity.subTitle) ? "" : mLittleTitleEntity.subTitle);
        ivDelete = (ImageView) mTitleView.findViewById(R.id.iv_del);
        ivDelete.setOnClickListener(ivDeleteOnClickListener);

        mTitleEdit.setOnKeyListener(onKeyListener);
        mTitleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is stored first. When it is too long, the setText below fires this
                // watcher again, and that second call overwrites subTitle with the shortened text.
                mLittleTitleEntity.subTitle = s.toString();
                int titleLength = s.toString().trim().length();
                // Example: 205 characters after trimming are cut to the first 200, then trimmed
                // again so trailing spaces drop out. The re-entered call then sees at most 200 and
                // stops. The toast tells the user about the 200-character limit.
                if (titleLength > 200) {
                    String tempString = s.toString().trim().substring(0, 200).trim();
                    mTitleEdit.setText(tempString);
                    mTitleEdit.setSelection(tempString.length());
                    ToastUtil.shortShow("小标题最多200个字");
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

    public void setArticleEntity(BaseIArticleEntity baseIArticleEntity) {
        mLittleTitleEntity = baseIArticleEntity;
    }

    public BaseIArticleEntity getLittleTitleEntity() {
        return mLittleTitleEntity;
    }

    public void setLittleTitle(String littleTitle) {
        mTitleEdit.setText(littleTitle);
    }

    public String getLittleTitle() {
        return mTitleEdit != null ? mTitleEdit.getText().toString() : "";
    }

    private View.OnClickListener ivDeleteOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            // Passes the clicked view, together with the listener class and method signature
            // strings, to MobileDispatcher before the block is deleted.
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/patienteducation/article/view/ArticleEditLittleTitleView$2", "onClick",
                    "onClick(Landroid/view/View;)V");
            onDeleteViewListener.onDelete(mTitleView);
        }
    };

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                String editTextStr = mTitleEdit.getText().toString();
                int editLenth = editTextStr.length();
                // Same two-step rule as the body block: a DEL on an empty field records 0, and the
                // next DEL on a still empty field requests deletion.
                if ((editLastButOne == 0 && editLenth == 0)) {
                    onDeleteViewListener.onDelete(mTitleView);
                    editLastButOne = 1;
                }
                editLastButOne = editLenth;
            }
            // Returning false leaves the key to the EditText's own handling.
            return false;
        }
    };
}
