/*
 * Renders one text paragraph in the article editor list and keeps the bound entity's
 * paragraphContent in step with its EditText. init binds the views and hides the keyboard for
 * touches outside the handle and the text field. bindData then wires focus, voice input, a text
 * watcher and touch handling for each entity, and loads the text last. Touches and voice input
 * report this item's position to the shared ArticleEditListAdapter, and touches also report the
 * cursor offset.
 */
package com.selvotec.android.posttreatment.article.adapter.item;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.posttreatment.article.activities.ArticleEditActivity;
import com.selvotec.android.posttreatment.article.adapter.ArticleEditListAdapter;
import com.selvotec.android.posttreatment.article.entity.BaseIArticleEntity;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class EditContentItem extends EditBaseItem<BaseIArticleEntity> {

    @InjectView(R.id.edit_content)
    EditText mContentEditText;

    @InjectView(R.id.handle)
    ImageView handle;

    @InjectView(R.id.iv_voice_input)
    ImageView mVoiceInput;

    private ArticleEditActivity articleEditActivity;

    private ArticleEditListAdapter adapter;

    /**
     * Watcher from the latest bind, kept so that the next bind can detach it before attaching one
     * for the new entity.
     */
    private TextWatcher mContentWatcher;

    public EditContentItem(ArticleEditActivity articleEditActivity, int position, ArticleEditListAdapter adapter) {
        super(articleEditActivity, position);
        this.articleEditActivity = articleEditActivity;
        this.adapter = adapter;
    }

    @Override
    public int getItemLayout() {
        return R.layout.ppt_article_edit_content_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                if (isTouchBlanKArea(event))
                {
                    KeyBoardManager.hide(articleEditActivity);
                }
                return false;
            }
        });
    }

    @Override
    public void bindData(final BaseIArticleEntity baseIArticleEntity) {
        mContentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The keyboard is shown only on the first focus after the adapter's
                // voice-input-finished flag is set. Clearing the flag here stops later focus
                // changes from reopening it.
                if (hasFocus && adapter.isFlyTekListenFinish())
                {
                    adapter.setIsFlyTekListenFinish(false);
                    KeyBoardManager.showDelay(mContentEditText);
                }
            }
        });

        mVoiceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The dialog is given mContentEditText, and this item's position is recorded
                // before the adapter is registered as the finish listener, so the adapter already
                // holds this row's position when listening ends.
                IFlyTekDialog mIFlyTekDialog = new IFlyTekDialog(HelperFactory.getInstance().getTopActivity(),mContentEditText);
                adapter.setTouchItemPosition(position);
                mIFlyTekDialog.setListenFinish(adapter);
                mIFlyTekDialog.beginListen();
            }
        });

        if (mContentWatcher != null)
            mContentEditText.removeTextChangedListener(mContentWatcher);
        mContentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit copies the full text into the entity, then asks the activity to
                // re-evaluate its delete view.
                baseIArticleEntity.paragraphContent = s.toString();
                articleEditActivity.adjustDeleteView();
            }
        };
        mContentEditText.addTextChangedListener(mContentWatcher);

        // Parent interception is blocked from each event until ACTION_UP, so the enclosing list
        // does not take over a gesture inside the field. Every event, not only the first, updates
        // the adapter's item position and the character offset under the finger. Returning false
        // lets the EditText handle the touch itself.
        mContentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                // 解决嵌套问题
                v.getParent().requestDisallowInterceptTouchEvent(true);
                adapter.setTouchItemPosition(position);
                adapter.setCursorPosition(mContentEditText.getOffsetForPosition(event.getX(), event.getY()));
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // The previous text watcher is removed on every bind, so only the current entity is written.
        mContentEditText.setText(baseIArticleEntity.paragraphContent);

    }

    /**
     * Does nothing. The content moves through the bound entity instead, and getData likewise
     * returns null.
     */
    @Override
    public void setData(Object data) {

    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public void setFocus() {
        // Focusability is switched on before requestFocus, because requestFocus has no effect on a
        // view that cannot take focus.
        mContentEditText.setFocusable(true);
        mContentEditText.setFocusableInTouchMode(true);
        mContentEditText.setClickable(true);
        mContentEditText.requestFocus();
    }

    @Override
    public void clearFocus() {
        mContentEditText.clearFocus();
    }

    @Override
    public void setEditTextCursorPosition(int position) {
        if (mContentEditText.getText().toString().length() >= position)
            mContentEditText.setSelection(position);
    }

    /**
     * A touch counts as blank only when it lies strictly outside the handle and also outside the
     * text field's bounds. For example, with the handle spanning x 0 to 40, a touch at x 20 within
     * the handle's height is never blank, even though it is outside the text field.
     */
    public boolean isTouchBlanKArea(MotionEvent event) {
        return !(event.getX() < handle.getRight()
                && event.getX() > handle.getLeft()
                && event.getY() > handle.getTop()
                && event.getY() < handle.getBottom())
                && (event.getX() < mContentEditText.getLeft()
                || event.getX() > mContentEditText.getRight()
                || event.getY() < mContentEditText.getTop()
                || event.getY() > mContentEditText.getBottom());
    }
}
